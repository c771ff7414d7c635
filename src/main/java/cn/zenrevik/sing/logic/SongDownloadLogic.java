/*
 * Downloads a song as two tasks, the original to the cache path and the accompaniment to the
 * export path, through a download manager that every instance shares. Task ids are musicId +
 * "_original" and musicId + "_accomp", and both tasks resume from their temp files. getProgress
 * weights each file as half of the song, combining task bytes, finished files, stored durations
 * and MusicDao totals. sendProgressMessage posts a percentage to a Handler.
 */
package cn.zenrevik.sing.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.zenrevik.framework.download.DownloadManager;
import cn.zenrevik.framework.download.DownloadManager.OnDownloadListener;
import cn.zenrevik.framework.download.DownloadTask;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.dao.MusicDao;

import java.io.File;
import java.util.HashMap;

public class SongDownloadLogic {
	/**
	 * Static, so every instance submits to and queries the same manager; passing false for
	 * hasInstance replaces it for all of them.
	 */
	private static DownloadManager downloadManager;
	private SingFilePaths paths = new SingFilePaths();
	private static HashMap<String,Long> durations = new HashMap<String, Long>();
	private Context context;
	public SongDownloadLogic(boolean hasInstance,Context context) {
		this.context=context;
		if(hasInstance) {
			if (downloadManager == null) {
				downloadManager = new DownloadManager();
			}
		} else {
			downloadManager = new DownloadManager();
		}
	}
	
	public void setDownloadListener(OnDownloadListener downloadListener) {
		downloadManager.setDownloadListener(downloadListener);
	}
	
	public long getDuration(String musicId){
		// Throws NullPointerException when no duration is stored for musicId, because the null
		// Long is unboxed.
		return durations.get(musicId);
	}
	
	private double estimateProgressFromFiles(String musicId){
		File originalSegFile = new File(paths.getCacheFilePath(musicId));
		File accompSegFile = new File(paths.getExportFilePath(musicId));
		File originalFile = new File(paths.getCacheTempPath(musicId));
		File accompFile = new File(paths.getExportTempPath(musicId));
		long downloadedFileLen = 0;
		// A finished original file counts with the accompaniment temp, and a finished
		// accompaniment counts with the original temp; otherwise the two temp files are summed.
		if(originalSegFile.exists()){
			downloadedFileLen = originalSegFile.length();
			if(accompFile.exists()){
				downloadedFileLen+=accompFile.length();
			}
		}else if(accompSegFile.exists()){
			downloadedFileLen = accompSegFile.length();
			if(originalFile.exists()){
				downloadedFileLen+=originalFile.length();
			}
		}else{
			//整个文件都没下载好
			if(originalFile.exists()&&accompFile.exists()){
				downloadedFileLen = originalFile.length()+accompFile.length();
			}else if(originalFile.exists()&&!accompFile.exists()){
				downloadedFileLen = originalFile.length();
			}else if(!originalFile.exists()&&accompFile.exists()){
				downloadedFileLen = accompFile.length();
			}else{
				downloadedFileLen=0;
			}
		}
		
		MusicDao musicDao = new MusicDao(context);
		Music music = musicDao.findById(musicId);
		double R = 0;
		// Divides by the sum of both totals. When only one total is known, it divides by twice
		// that total, so one file fully downloaded reads 0.5.
		if(music!=null&&music.getOriginalTotal()!=0&&music.getAccompTotal()!=0){
			R = downloadedFileLen/((double)(music.getOriginalTotal()+music.getAccompTotal()));
		}else if(music!=null&&music.getOriginalTotal()!=0&&music.getAccompTotal()==0){
			R = downloadedFileLen/((double )music.getOriginalTotal()*2);
		}else if(music!=null&&music.getAccompTotal()!=0&&music.getOriginalTotal()==0){
			R= downloadedFileLen/((double )music.getAccompTotal()*2);
		}
		return R;
	}
	
	private boolean isNotDownloaded(String musicId){
		boolean hasOriginalTask = false;
		// Each of the two tasks counts as present if it appears in the preparing, waiting or
		// running list.
		if(downloadManager.findByIdInList(musicId +"_original", downloadManager.getPreparingTasks()) != null
				|| downloadManager.findByIdInList(musicId +"_original", downloadManager.getWaitingTasks()) != null
				||downloadManager.findByIdInList(musicId +"_original", downloadManager.getRunningTasks()) != null){
			hasOriginalTask = true;
		}
		
		boolean hasAccompTask = false;
		if(downloadManager.findByIdInList(musicId + "_accomp", downloadManager.getPreparingTasks()) != null
				|| downloadManager.findByIdInList(musicId +"_accomp", downloadManager.getWaitingTasks()) != null
				|| downloadManager.findByIdInList(musicId +"_accomp", downloadManager.getRunningTasks())!= null){
			hasAccompTask = true;
		}
		// True only when neither task is queued, and getProgress then returns -1.
		return !hasOriginalTask&&!hasAccompTask;
	}
	
	public int getProgress(String musicId) {
		if(isNotDownloaded(musicId))
			return -1;
		
		DownloadTask task = downloadManager.findById(musicId +"_original");
		DownloadTask accompTask = downloadManager.findById(musicId + "_accomp");
		long originTotalLen = 0;
		long accompTotalLen = 0;
		long originDownloadedLen = 0;
		long accompDownloadedLen = 0;
		MusicDao musicDao = new MusicDao(context);
		Music music = musicDao.findById(musicId);
		// A live task supplies its own byte counts; without one, a finished file with a record
		// counts as complete at its recorded total.
		if (task != null) {
			originTotalLen = task.getTotalBytes();
			originDownloadedLen = task.getDownloadedBytes();
		} else {
			SingFilePaths paths = new SingFilePaths();
			File originFile = new File(paths.getCacheFilePath(musicId));
			if (originFile.exists() && music != null) {
				originTotalLen = music.getOriginalTotal();
				originDownloadedLen = music.getOriginalTotal();
			}
		}
		if (accompTask != null) {
			accompTotalLen = accompTask.getTotalBytes();
			accompDownloadedLen = accompTask.getDownloadedBytes();
		} else {
			SingFilePaths paths = new SingFilePaths();
			File accompFile = new File(paths.getExportFilePath(musicId));
			if (accompFile.exists() && music != null) {
				accompTotalLen = music.getAccompTotal();
				accompDownloadedLen = music.getAccompTotal();
			}
		}
		
		//R代表文件大小占原唱和伴唱文件总和的比例
		double precent = 0;
		//1，两首歌的长度其中一首为0
		if(originTotalLen!=0&&accompTotalLen==0){
			// With a duration stored, the combined bytes are divided by the duration, doubled when
			// either recorded total is zero. Without one, the known file is halved, e.g. 3 of 6 MB
			// gives 0.25.
			if(durations.containsKey(musicId)){
				if((music!=null&&(music.getOriginalTotal()==0||music.getAccompTotal()==0))){
					precent = ((double)(accompDownloadedLen+originDownloadedLen)/(double)(2*getDuration(musicId)));
				}else{
					precent = ((double)(accompDownloadedLen+originDownloadedLen)/(double)(getDuration(musicId)));
				}
			}else{
				precent = (double)originDownloadedLen/(double)(originTotalLen*2);
			}
		}else if(originTotalLen==0&&accompTotalLen!=0){
			if(durations.containsKey(musicId)){
				if((music!=null&&(music.getOriginalTotal()==0||music.getAccompTotal()==0))){
					precent = ((double)(accompDownloadedLen+originDownloadedLen)/(double)(2*getDuration(musicId)));
				}else{
					precent = ((double)(accompDownloadedLen+originDownloadedLen)/(double)(getDuration(musicId)));
				}
			}else{
				precent = (double)accompDownloadedLen/(double)(accompTotalLen*2);
			}
		}
		//2，两首歌的长度都为0
		else if(originTotalLen==0&&accompTotalLen==0){
			if(durations.containsKey(musicId)){
				if((music!=null&&(music.getOriginalTotal()==0||music.getAccompTotal()==0))){
					precent = ((double)(accompDownloadedLen+originDownloadedLen)/(double)(2*getDuration(musicId)));
				}else{
					precent = ((double)(accompDownloadedLen+originDownloadedLen)/(double)(getDuration(musicId)));
				}
			}else{
				precent = estimateProgressFromFiles(musicId);
			}
		}
		//两首歌的长度都不为0
		else{
			// Each file is weighted as half: original 3 of 6 MB plus accompaniment 1 of 4 MB gives
			// 0.25 + 0.125 = 0.375, or 37.
			precent = ((double) accompDownloadedLen / (double) (accompTotalLen*2)) + ((double) originDownloadedLen / (double) (originTotalLen*2));
		}
		Log.i("DownloadLogic", "name="+(music!=null?music.getName():null)+",progress="+precent);
		int progress = (int) (precent * 100);
		// Any result outside 0 to 100 is reported as -1.
		if(progress<0||progress>100)
			progress = -1;
		
		return progress;
	}

	public void sendProgressMessage(Handler handler,String musicId,int progress){
		Message msg = Message.obtain();
		// The receiving Handler tells these messages apart by what == 44, and reads the "musicId"
		// and "progress" entries from the data Bundle.
		msg.what = 44;
		msg.getData().putString("musicId", musicId);
		msg.getData().putInt("progress", progress);
		handler.sendMessage(msg);
	}
	
	public void startDownload(Context context, Music music,String originalUrl,String accompUrl,boolean playNow) {
		SingFilePaths paths = new SingFilePaths();

		// Allows the original and the accompaniment to download at the same time.
		downloadManager.setMaxRunning(2);
		
		DownloadTask originalTask = new DownloadTask();
		originalTask.setId(music.getId()+"_original");
		originalTask.setSource(originalUrl);
		originalTask.setPath(paths.getCacheFilePath(music.getId()));
		DownloadTask accompTask = new DownloadTask();
		accompTask.setId(music.getId() + "_accomp");
		accompTask.setSource(accompUrl);
		accompTask.setPath(paths.getExportFilePath(music.getId()));
		File originalFile = new File(paths.getCacheFilePath(music.getId()));
		File accompFile = new File(paths.getExportFilePath(music.getId()));
		File originalTemp = new File(paths.getCacheTempPath(music.getId()));
		File accompTemp = new File(paths.getExportTempPath(music.getId()));
		boolean isOriginalDownloaded = originalFile.exists();
		boolean isAccompDownloaded = accompFile.exists();
		boolean hasOriginalTemp = originalTemp.exists();
		boolean hasAccompTemp = accompTemp.exists();
		// With playNow set, the method returns before any task is queued or any record is saved.
		if(playNow){
			Logger.debug("DownloadLogic", "接收到取消指令，就此返回，不加入下载队列");
			return;
		}
		
		if (!isOriginalDownloaded) {
			int originalTempLen = 0;
			if(hasOriginalTemp)
				originalTempLen = (int) originalTemp.length();
			// Resumes from the temp file's length, cast to int.
			originalTask.setDownloadedBytes(originalTempLen);
			downloadManager.submitTask(originalTask);
		}
		
		if(!isAccompDownloaded){
			int accompTempLen = 0;
			if(hasAccompTemp)
				accompTempLen = (int) accompTemp.length();
			accompTask.setDownloadedBytes(accompTempLen);
			downloadManager.submitTask(accompTask);
		}
		
		// The record is saved only when neither temp file exists, that is on a fresh download; a
		// resumed download keeps the record it already has.
		if(!hasOriginalTemp&&!hasAccompTemp){
			MusicDao musicDao = new MusicDao(context);
			Logger.debug("DownloadLogic", "downloadShakelightAndAccompaniment====musicId="+music.getId());
			musicDao.save(music);
		}
			
		
	}

}
