/*
 * Mutable record of one resource, holding identifiers, source URL and local path, sizes, stream
 * properties, quality and apply mode. The directory flag is a plain int that the from* predicates
 * compare against the DirFlag constants. One of those predicates is true only while the flag holds
 * one of the four defined values. Only the audio format is set by the constructor; every other
 * field keeps its declared default until its setter runs.
 */
package cn.zenrevik.sing.bean;

public class AudioResourceNode {
	/**
	 * Int codes 0 to 3 stored in mDirFlag and tested by fromLocal, fromCache, fromDownload and
	 * fromPrefetch.
	 */
	public static class DirFlag {
		public static final int LOCAL = 0;
		public static final int CACHE = 1;
		public static final int DOWNLOAD = 2;
		public static final int PREFETCH = 3;
	}
	
	public static enum ApplyMode {
		audition,
		download
	}
	
	public static enum ResourceQuality {
		adaptive, //自适应
		fluent, // 流畅
		standard, // 标准
		highquality, // 高品质
		perfect, // 完美
		lossless// 无损格式
	}
	
	/**
	 * Both ids start at -1 and stay there until setId or setMusicId is called.
	 */
	private int mId = -1;
	private int mMusicId = -1;
	private String mURL = null;
	private String mPath = null;
	/**
	 * Read and written by getSize/setSize, separate from mTotalSize, which has its own accessor
	 * pair.
	 */
	private int mCurrentSize = 0;
	/**
	 * Defaults to LOCAL, so a freshly built node answers true to fromLocal.
	 */
	private int mDirFlag = DirFlag.LOCAL;
	private boolean mIsComplete = false;
	private String mWrapperUrl = null;
	private int mBitrate = 0;
	private int mSampleRate = 0;
	private int mChannelNum = 0;
	private String mTrackInfo = null;
	/**
	 * Starts true; only setValid(false) marks the node invalid.
	 */
	private boolean mIsValid = true;
	private int mTotalSize = 0;
	private String mSig = null;
	private ResourceQuality mQuality = ResourceQuality.adaptive; // 资源品质
	private ApplyMode mMode = ApplyMode.audition; // 应用模式
	private String mAudioFormat = null;
	
	/**
	 * Takes just the format; a null argument is stored as is and getAudioFormat then returns null.
	 */
	public AudioResourceNode(String format) {
		mAudioFormat = format;
	}
	
	public int getId() {
		return mId;
	}

	public void setId(int id) {
		this.mId = id;
	}
	
	public int getMusicId() {
		return mMusicId;
	}
	
	public void setMusicId(int musicid) {
		this.mMusicId = musicid;
	}
	
	public String getURL() {
		return mURL;
	}

	public void setURL(String url) {
		this.mURL = url;
	}
	
	public String getPath() {
		return mPath;
	}
	
	public void setPath(String path) {
		this.mPath = path;
	}
	
	/**
	 * Returns the current size kept in mCurrentSize, not the total from getTotalSize.
	 */
	public int getSize() {
		return mCurrentSize;
	}
	
	public void setSize(int size) {
		this.mCurrentSize = size;
	}
	
	public int getDirFlag() {
		return mDirFlag;
	}
	
	/**
	 * Any int is accepted; a value such as 7 matches no DirFlag constant, so all four from* checks
	 * return false.
	 */
	public void setDirFlag(int flag) {
		this.mDirFlag = flag;
	}
	
	public boolean isComplete() {
		return mIsComplete;
	}
	
	public void setComplete(boolean complete) {
		mIsComplete = complete;
	}
	
	public String getWrapperUrl() {
		return mWrapperUrl;
	}
	
	public void setWrapperUrl(String url) {
		mWrapperUrl = url;
	}
	
	public int getBitrate() {
		return mBitrate;
	}
	
	public void setBitrate(int bitrate) {
		mBitrate = bitrate;
	}
	
	public int getSampleRate() {
		return mSampleRate;
	}
	
	public void setSampleRate(int samplerate) {
		mSampleRate = samplerate;
	}
	
	public int getChannelNum() {
		return mChannelNum;
	}
	
	public void setChannelNum(int channel_num) {
		mChannelNum = channel_num;
	}
	
	public String getTrackInfo() {
		return mTrackInfo;
	}
	
	public void setTrackInfo(String trackinfo) {
		mTrackInfo = trackinfo;
	}
	
	public String getAudioFormat() {
		return mAudioFormat;
	}
	
	public void setAudioFormat(String format) {
		mAudioFormat = format;
	}
	
	public boolean isValid() {
		return mIsValid;
	}
	
	public void setValid(boolean valid) {
		mIsValid = valid;
	}
	
	public boolean fromLocal() {
		return mDirFlag == DirFlag.LOCAL;
	}
	
	public boolean fromCache() {
		return mDirFlag == DirFlag.CACHE;
	}
	
	public boolean fromDownload() {
		return mDirFlag == DirFlag.DOWNLOAD;
	}
	
	public boolean fromPrefetch() {
		return mDirFlag == DirFlag.PREFETCH;
	}
	
	public void setTotalSize(int total){
		mTotalSize = total;
	}
	
	public int getTotalSize(){
		return mTotalSize;
	}

	public void setSig(String sig){
		mSig = sig;
	}
	
	public String getSig(){
		return mSig;
	}
	
	public void setQuality(ResourceQuality quality) {
		mQuality = quality;
	}
	
	public ResourceQuality getQuality() {
		return mQuality;
	}
	
	public void setApplyMode(ApplyMode mode) {
		mMode = mode;
	}
	
	public ApplyMode getApplyMode() {
		return mMode;
	}
	
}
