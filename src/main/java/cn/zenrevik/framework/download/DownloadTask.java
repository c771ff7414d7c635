/*
 * Holds one download's id, source URL, target path, byte counters and priority; compareTo orders
 * tasks by priority so DownloadManager picks the highest with Collections.max. Equality is object
 * identity, which the manager's downloaders map relies on.
 */
package cn.zenrevik.framework.download;

public class DownloadTask implements Comparable {
	
    private String mId = null; 

    private String mTitle = null;

    private String mDesc = null;

    private String mSource = null;

    private String mPath = null;

    /**
     * Also serves as the resume offset handed to the provider, and grows with each written chunk.
     */
    private long mDownloadedBytes = 0;  // 已经下载了的字节

    private long mTotalBytes = 0;       // 总共需下载的字节
    
    private int mState = 0;

    private int mProirity = 0;

    private long mCreateTime = -1;

    private long mLastModifyTime = -1;
    
    /**
     * Expected file size set by the caller; when positive, ManagerDownloadListener rejects a start
     * whose offset plus length differs from it.
     */
    private long size;
    
    private Object mTag = null;

    /**
     * The argument is cast to DownloadTask, so comparing with any other type throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        DownloadTask cur = (DownloadTask) another;
        return comparePriority(cur);
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public long getDownloadedBytes() {
        return mDownloadedBytes;
    }

    public void setDownloadedBytes(long completedBytes) {
        this.mDownloadedBytes = completedBytes;
    }

    public long getTotalBytes() {
        return mTotalBytes;
    }

    /**
     * Takes an int, so a total above Integer.MAX_VALUE cannot be set here.
     */
    public void setTotalBytes(int totalBytes) {
        this.mTotalBytes = totalBytes;
    }

    public int getPriority() {
        return mProirity;
    }

    /**
     * Priority 5 against 2 gives 3, a positive result, so this task ranks higher.
     */
    public int comparePriority(DownloadTask task) {
        return mProirity - task.getPriority();
    }

    public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	@Override
    public String toString() {
        return "DownloadTask{" +
                "mId='" + mId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mDesc='" + mDesc + '\'' +
                ", mSource='" + mSource + '\'' +
                ", mPath='" + mPath + '\'' +
                ", mDownloadedBytes=" + mDownloadedBytes +
                ", mTotalBytes=" + mTotalBytes +
                ", mState=" + mState +
                ", mProirity=" + mProirity +
                ", mCreateTime=" + mCreateTime +
                ", mLastModifyTime=" + mLastModifyTime +
                ", size=" + size +
                ", mTag=" + mTag +
                '}';
    }
}
