/*
 * Tracks and starts accompaniment downloads for collected songs by combining a download manager,
 * the final and temp files named by SingFilePaths, and the song records read through
 * CollectionDao. Download task ids are always the music id plus "_accomp". Progress comes from the
 * live task's byte counts when one is found; otherwise it comes from file lengths measured against
 * the record's accompaniment total or a size cached through putTotalSize. The manager and the size
 * cache are static, so every instance shares them.
 */
package cn.zenrevik.sing.logic;

import android.content.Context;
import android.util.Log;

import cn.zenrevik.framework.download.DownloadManager;
import cn.zenrevik.framework.download.DownloadTask;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.dao.CollectionDao;

import java.io.File;
import java.util.HashMap;

public class CollectionDownloadLogic {
	/**
	 * Shared by all instances; a constructor call with isSingleDownload false replaces it, and
	 * listeners set earlier stay on the previous manager object.
	 */
	private static DownloadManager downloadManager;
	private SingFilePaths filePaths2 = new SingFilePaths();
	private Context context;
	/**
	 * Fallback denominators keyed by music id, used by getCollectionProgress when neither the task
	 * nor the file path gives a total.
	 */
	private static HashMap<String , Long> totalSizes = new HashMap<String , Long>();

	public CollectionDownloadLogic(boolean isSingleDownload, Context context) {
		this.context = context;
		// The shared manager is reused unless a new one is requested or none exists yet
		if (!isSingleDownload || downloadManager == null) {
			downloadManager = new DownloadManager();
		}
	}

	public CollectionDownloadLogic(Context context) {
		this(true, context);
	}

	public void addDownloadListener(DownloadManager.OnDownloadListener listener) {
		downloadManager.setDownloadListener(listener);
	}

	public void addManagerListener(DownloadManager.OnManagerListener managerListener) {
		downloadManager.setManagerListener(managerListener);
	}
	
	public void putTotalSize(String musicId , Long totalSize){
		totalSizes.put(musicId, totalSize);
	}
	
	public long getTotalSize(String musicId){
		// Unboxes the stored value, so callers check containsKey first, as getCollectionProgress
		// does.
		return totalSizes.get(musicId);
	}

	/**
	 * Returns 100 as soon as the final file exists; otherwise returns temp-file length over the
	 * record's accompaniment total, so 3,000,000 of 4,000,000 bytes gives 75.
	 */
	public int getDownloadProgress(String musicId) {
		int progress = 100;
		File fileDownload = new File(filePaths2.getDownloadFilePath(musicId));
		File fileTmp = new File(filePaths2
				.getDownloadTempPath(musicId));
		long downloadedBytes;
		if (!fileDownload.exists()) {// 文件不存在
			downloadedBytes = fileTmp.length();
			final MTV C = new CollectionDao(context).findById(musicId);
			if(C == null) {
				Logger.warn("DownloadLogic4Collection","music can not find in db, return 0");
				// A song with no record reports 0 rather than a ratio.
				return 0;
			}
			long totalBytes = C.getAccompTotal();
			double percent = 0.0;
			if(totalBytes != 0){
				 percent = downloadedBytes / (totalBytes * 1.0);
			}
			progress = (int)(100*percent);
			// A temp file larger than the total, or a zero total, ends as 0 here.
			if(progress < 0 || progress > 100) {
				progress = 0;
			}
		}
		return progress;
	}
	
	/**
	 * Prefers the finished file's length, then the temp file's length, and divides by the record's
	 * total; it returns 0.0 when the record is missing or its total is 0, and the ratio is not
	 * clamped.
	 */
	private double calcProgressRatio(String musicId) {
		File fileDownload = new File(filePaths2.getDownloadFilePath(musicId));
		File fileTmp = new File(filePaths2.getDownloadTempPath(musicId));
		long downloadedBytes = 0;
		double ret = 0.0;
		// 文件是否存在
		if (fileDownload.exists()) {
			downloadedBytes = fileDownload.length();
		} else if (fileTmp.exists()) {// 文件不存在
			downloadedBytes = fileTmp.length();
		}
		final MTV C = new CollectionDao(context).findById(musicId);
		long totalBytes = 0;
		if(C != null && 0 != (totalBytes = C.getAccompTotal())) {
			ret =  downloadedBytes / (double)totalBytes;
		}
		
		return ret;
	}
	
	/**
	 * True when the accompaniment task sits in any of the preparing, waiting or running lists.
	 */
	private boolean hasAccompDownload(String musicId) {
		boolean result = false;

			DownloadTask task = downloadManager.findByIdInList(musicId + "_accomp", downloadManager.getPreparingTasks());
			result |= (task != null);
			task = downloadManager.findByIdInList(musicId
					+ "_accomp", downloadManager.getWaitingTasks());
			result |= (task != null);
			task = downloadManager.findByIdInList(musicId
					+ "_accomp", downloadManager.getRunningTasks());
			result |= (task != null);

		return result;
	}

	/**
	 * Returns -1 when no accompaniment task is pending, and also for any result outside 0..100.
	 */
	public int getCollectionProgress(String musicId) {
		int progress = -1;
		if (!hasAccompDownload(musicId)) {
			return progress;
		}

		DownloadTask task = downloadManager.findById(musicId + "_accomp");
		long total = 0l;
		long downloadedBytes = 0l;
		final MTV collectionEntity = new CollectionDao(context)
					.findById(musicId);
		if (task != null) {
			total = task.getTotalBytes();
			downloadedBytes = task.getDownloadedBytes();
		} else {
			SingFilePaths filePaths = new SingFilePaths();
			File file = new File(
					filePaths.getDownloadFilePath(musicId));
			if (file.exists()) {
				total = collectionEntity.getAccompTotal();
				downloadedBytes = collectionEntity
						.getAccompTotal();
			}

		}

		double percent = 0.0;
		// Without a total, it falls back first to the cached size and then to a file-based ratio.
		if (0 != total) {
			percent = downloadedBytes / (total * 1.0);
		} else {
			if(totalSizes.containsKey(musicId)){
				if(collectionEntity != null && 0 == collectionEntity.getAccompTotal()){
					percent = downloadedBytes / (getTotalSize(musicId)*1.0);
				}else{
					percent = downloadedBytes / (getTotalSize(musicId)*1.0);
				}
				
			}else{
				percent = calcProgressRatio(musicId);
			}
			
		}
		// For example, 512,000 of 2,048,000 bytes gives 0.25, which becomes 25.
		progress = (int) (100 * percent);
		if(progress < 0 || progress > 100) {
			progress = -1;
		}
		return progress;
	}

	public int getCollectionState(Context context, String musicId) {
		SingFilePaths filePaths = new SingFilePaths();
		File file = new File(filePaths.getDownloadFilePath(musicId));
		// Returns 27 with no record, 24 when the record and finished file both exist, and 25
		// otherwise.
		int collectionType = 27;

		final MTV collectionEntity = new CollectionDao(context)
					.findById(musicId);
		if (collectionEntity == null) {
			// not in the collection
			collectionType = 27;
		} else if (file.exists()) {
			// collected and downloaded
			collectionType = 24;
		} else {
			// collected but not downloaded yet
			collectionType = 25;
		}
		return collectionType;
	}

	/**
	 * Limits the shared manager to one running download, and writes the collection path into msc
	 * before saving it.
	 */
	public int addCollection(Context context, MTV msc) {
		downloadManager.setMaxRunning(1);
		int resultCode = 1;
		SingFilePaths filePaths = new SingFilePaths();
		DownloadTask task = new DownloadTask();
		task.setId(msc.kid + "_accomp");
		msc.collectionPath = filePaths.getDownloadFilePath(msc.kid);
		task.setPath(msc.collectionPath);
		File musicFile = new File(filePaths.getDownloadFilePath(msc.kid));
		File musicTmpFile = new File(filePaths.getDownloadTempPath(msc.kid));
		boolean isMusicExist = false;
		boolean isMusicTmpExist = false;

		isMusicExist = musicFile.exists();
		isMusicTmpExist = musicTmpFile.exists();
		long downLoadSize = 0;
		// Only songs without a finished file get a task, which resumes from the temp file's
		// current length; otherwise resultCode stays 1.
		if (!isMusicExist) {
			if (isMusicTmpExist) {
				downLoadSize = (int) musicTmpFile.length();
			}
			task.setDownloadedBytes(downLoadSize);
			resultCode = downloadManager.submitTask(task);
			Logger.info("DownloadLogic4Collection", "添加收藏task，musicId=" + msc.kid);
		}
		CollectionDao dao = new CollectionDao(context);
		// 添加此首歌到数据库中
		if (!dao.exists(msc.kid)) {
			dao.save(msc);
		}
		return resultCode;
	}

	/**
	 * Removes the accompaniment task if the manager knows it; otherwise it only logs, and context
	 * is not read.
	 */
	public void cancelAccompTask(Context context, String musicId) {
		DownloadTask task = downloadManager.findById(musicId + "_accomp");
		Log.i("DownloadLogic4Collection", "取消原唱任务：" + task);
		if(task == null) {
			Logger.info("DownloadLogic4Collection", "原唱伴唱还没有add，不必取消");
			return;
		}
		downloadManager.removeTask(task);
	}

}
