/*
 * Tracks accompaniment downloads for each song through a download manager that every instance
 * shares, keyed by task ids of the form musicId + "_accomp". Progress and status come from three
 * sources: the live task's byte counts, the final and temporary files on disk, and the total size
 * stored in the MusicDao record. startDownload queues a task that resumes from the temp file's
 * length and saves the song record. cancelDownload deletes the files and the record and dequeues
 * the task.
 */
package cn.zenrevik.sing.logic;

import android.content.Context;
import android.util.Log;

import cn.zenrevik.framework.download.DownloadManager;
import cn.zenrevik.framework.download.DownloadManager.OnDownloadListener;
import cn.zenrevik.framework.download.DownloadManager.OnManagerListener;
import cn.zenrevik.framework.download.DownloadTask;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.dao.MusicDao;

import java.io.File;
import java.util.HashMap;

public class AccompDownloadLogic {
	/**
	 * Static, so all instances queue into and read from the same manager and its task lists.
	 */
	private static DownloadManager downloadManager;
	private SingFilePaths paths = new SingFilePaths();
	/**
	 * Static map of durations by musicId, shared by all instances; getTaskProgress uses it as the
	 * divisor when the task reports no total.
	 */
	private static HashMap<String,Long> durations = new HashMap<String, Long>();
	private Context context;
	public AccompDownloadLogic(Context context) {
		this(true, context);
	}
	/**
	 * @param hasInstance  true时复用已有的下载管理器
	 */
	public AccompDownloadLogic(boolean hasInstance,Context context) {
		this.context=context;
		// With hasInstance true, a manager is created only when none exists yet; with false a new
		// one replaces it, and every instance then uses the new manager.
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

	public void setManagerListener(OnManagerListener managerListener) {
		downloadManager.setManagerListener(managerListener);
	}
	
	public void putDuration(String musicId,Long duration){
		durations.put(musicId, duration);
	}
	
	public long getDuration(String musicId){
		// Unboxes the stored Long, so a musicId that was never given to putDuration throws
		// NullPointerException instead of returning 0.
		return durations.get(musicId);
	}
	
	public int getProgress(String musicId) {
		int progress = 0;
		File segFile = new File(paths.getExportFilePath(musicId));
		File tempFile = new File(paths.getExportTempPath(musicId));
		// A finished export file means 100; otherwise temp length over the recorded total, e.g.
		// 2,500,000 of 5,000,000 bytes gives 50.
		if(segFile.exists()){
			progress = 100;
		}else{
			long fileLen = tempFile.length();
			MusicDao musicDao = new MusicDao(context);
			Music music = musicDao.findById(musicId);
			if(music == null){
				Logger.warn("DownloadLogic4Accompaniment", "music can not find in db, return 0");
				return progress;
			}
			double precent = music.getAccompTotal()!=0?(fileLen/(double)music.getAccompTotal()):0;
			progress = (int) (precent * 100);
			// A temp file longer than the recorded total, or a negative ratio, falls back to 0
			// rather than -1.
			if(progress<0||progress>100)
				progress = 0;
		}
		return progress;
	}
	
	/**
	 * Returns a fraction from 0 to 1 rather than a percentage, and 0 when there is no record or
	 * its total is zero.
	 */
	private double estimateProgress(String musicId){
		File accompSegFile = new File(paths.getExportFilePath(musicId));
		File accompFile = new File(paths.getExportTempPath(musicId));
		long downloadedFileLen = 0;
		if(accompSegFile.exists()){
			downloadedFileLen = accompSegFile.length();
		}else{
			downloadedFileLen+=accompFile.length();
		}
		
		MusicDao musicDao = new MusicDao(context);
		Music music = musicDao.findById(musicId);
		double R = 0;
		if(music!=null&&music.getAccompTotal()!=0){
			R = downloadedFileLen/((double)music.getAccompTotal());
		}
		return R;
	}
	
	private boolean isAccompNotDownloaded(String musicId){
		boolean hasAccompTask = false;
		// The task counts as present if its id is in any of the preparing, waiting or running
		// lists.
		if(downloadManager.findByIdInList(musicId + "_accomp", downloadManager.getPreparingTasks()) != null
				|| downloadManager.findByIdInList(musicId +"_accomp", downloadManager.getWaitingTasks()) != null
				|| downloadManager.findByIdInList(musicId +"_accomp", downloadManager.getRunningTasks())!= null){
			hasAccompTask = true;
		}

		return !hasAccompTask;
	}
	/**
	 * Returns -1 when no accompaniment task is queued; otherwise a percentage from the task's
	 * bytes, the finished file, the duration map or the files on disk, in that order of
	 * preference.
	 */
	public int getTaskProgress(String musicId) {
		if(isAccompNotDownloaded(musicId))
			return -1;
		
		DownloadTask accompTask = downloadManager.findById(musicId + "_accomp");
		long accompTotalLen = 0;
		long accompDownloadedLen = 0;
		MusicDao musicDao = new MusicDao(context);
		Music music = musicDao.findById(musicId);
		// Without a live task, an existing export file counts as complete, with both lengths set
		// to the recorded total.
		if (accompTask != null) {
			accompTotalLen = accompTask.getTotalBytes();
			accompDownloadedLen = accompTask.getDownloadedBytes();
		} else {
			SingFilePaths paths = new SingFilePaths();
			File accompFile = new File(paths.getExportFilePath(musicId));
			if (accompFile.exists()) {
				accompTotalLen = music.getAccompTotal();
				accompDownloadedLen = music.getAccompTotal();
			}
		}
		
		double precent = 0;
		// A zero total, whether unknown to the task or stored as zero, divides the downloaded
		// bytes by the stored duration, or falls back to the file-based estimate when no duration
		// was put.
		if(accompTotalLen==0){
			if(durations.containsKey(musicId)){
				if((music!=null&&music.getAccompTotal()==0)){
					precent = ((double)(accompDownloadedLen)/(double)(getDuration(musicId)));
				}else{
					precent = ((double)(accompDownloadedLen)/(double)(getDuration(musicId)));
				}
			}else{
				precent = estimateProgress(musicId);
			}
		}else{
			precent = (double)accompDownloadedLen/(double)(accompTotalLen);
		}
		
		// Any result outside 0 to 100 becomes -1, unlike getProgress, which uses 0.
		int progress = (int) (precent * 100);
		if(progress<0||progress>100)
			progress = -1;
		
		return progress;
	}
	
	// 24文件存在；25文件不存在；27 未添加到本地数据中
	public int checkStatus(Context context,String songId){
        SingFilePaths paths = new SingFilePaths();
        File segFile = new File(paths.getExportFilePath(songId));
        MusicDao musicDao = new MusicDao(context);
        Music music = musicDao.findById(songId);
        // The database check comes first, so a song with an export file but no record still
        // returns 27.
        if(music ==null)
        	return 27;
        if(segFile.exists())//已下载
        	return 24;
        else
        	return 25;
	}
	
	/**
	 * 为下载做准备
	 * @return 24：文件已存在 |25：文件不存在，可以接着下载|  27：数据库中无音乐信息
	 */
	public int prepareDownload(Context context,Music music){
        SingFilePaths paths = new SingFilePaths();
        File segFile = new File(paths.getExportFilePath(music.getId()));
        MusicDao musicDao = new MusicDao(context);
        Music musicDb = musicDao.findById(music.getId());
        
        // With no record, the song is saved and 24 is returned only when the export file already
        // exists; a record without a file gives 25.
        if(musicDb ==null){
        	//只有文件存在，数据库中才add
	        if(segFile.exists()&&!musicDao.exists(music.getId()))
	        	musicDao.save(music);	
	        else
	        	return 27;
        }else if(!segFile.exists())
        	return 25;
        
        return 24;  
	}
	/**
	 * 返回值：伴唱文件已存在时为1，否则为提交下载任务的结果
	 */
	public int startDownload(Context context,Music music) {
		// Only one task may run at a time while accompaniments are downloading.
		downloadManager.setMaxRunning(1);
		SingFilePaths paths = new SingFilePaths();

		DownloadTask accompTask = new DownloadTask();
		accompTask.setId(music.getId() + "_accomp");
		accompTask.setPath(paths.getExportFilePath(music.getId()));
		File accompFile = new File(paths.getExportFilePath(music.getId()));
		File accompTemp = new File(paths.getExportTempPath(music.getId()));
		boolean isAccompDownloaded = accompFile.exists();
		
		// Stays 1 when the export file already exists and nothing is submitted.
		int retry = 1;
		if(!isAccompDownloaded){
			int accompTempLen = 0;
			if(accompTemp.exists())
				accompTempLen = (int) accompTemp.length();
			// Starting from the temp file's length lets the task resume. The length is cast to
			// int, so it is only exact for files under 2 GB.
			accompTask.setDownloadedBytes(accompTempLen);
			retry = downloadManager.submitTask(accompTask);
			Logger.debug("DownloadLogic4Accompaniment","添加伴唱task，musicId="+music.getId());
		}

		MusicDao musicDao = new MusicDao(context);
		// The record is saved whether or not a task was submitted, so later progress lookups can
		// find the total.
		if (!musicDao.exists(music.getId())) {
			musicDao.save(music);
		}
		return retry;
	}
	
	public void cancelDownload(Context context,String musicId){
		DownloadTask accompTask = downloadManager.findById(musicId + "_accomp");
		Log.i("DownloadLogic4Accompaniment", "取消伴唱任务：" + accompTask);
		SingFilePaths paths = new SingFilePaths();
		File accompSeg = new File(paths.getExportFilePath(musicId));
		File accompFile = new File(paths.getExportTempPath(musicId));
		// Also deletes the original-song cache and temp files, not only the accompaniment ones.
		File originSeg = new File(paths.getCacheFilePath(musicId));
		File originFile = new File(paths.getCacheTempPath(musicId));
		if(accompSeg.exists()){
			accompSeg.delete();
		}
		if(accompFile.exists()){
			accompFile.delete();
		}
		if(originSeg.exists()){
			originSeg.delete();
		}
		if(originFile.exists()){
			originFile.delete();
		}
		MusicDao musicDao = new MusicDao(context);
		musicDao.removeById(musicId);
		// The files and the database record are removed even when no task was ever queued.
		if (accompTask == null) {
			Logger.debug("DownloadLogic4Accompaniment","原唱伴唱还没有add，不必取消");
		} else {
			downloadManager.removeTask(accompTask);
		}
	}
	
	public void cancelOriginalTask(Context context,String musicId){
		// Looks up the "_accomp" task, then removes the database record and that task; files on
		// disk are left in place.
		DownloadTask accompTask = downloadManager.findById(musicId + "_accomp");
		Log.i("DownloadLogic4Accompaniment", "取消原唱任务：" + accompTask);
		MusicDao musicDao = new MusicDao(context);
		musicDao.removeById(musicId);
		if (accompTask == null) {
			Logger.debug("DownloadLogic4Accompaniment","原唱伴唱还没有add，不必取消");
		} else {
			downloadManager.removeTask(accompTask);
		}
	}

}
