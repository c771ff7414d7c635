/*
 * Runs one DownloadTask on its own thread through an HttpProvider, appending bytes to the task
 * path plus ".tmp", which DownloaderDownloadListener renames to the target on finish. Provider
 * events go first to the inner listeners, which handle the file, byte counts and speed, and these
 * then forward to the listeners the manager sets. A Handler on the main looper shows toasts, and
 * cancelDownload stops the provider and can delete files.
 */
package cn.zenrevik.framework.download;

import android.os.Handler;
import android.os.Looper;

import cn.zenrevik.framework.network.BaseProvider;
import cn.zenrevik.framework.network.HttpProvider;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.context.App;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class Downloader implements Runnable {
	private SpeedMeter speedMeter;
	BaseProvider.OnErrorListener errorListener;
	BaseProvider.OnDownloadListener downloadListener;

	DownloadTask task; // download task
	private final String tag = "Downloader";
	BaseProvider provider;
	/**
	 * Set only once the thread enters run and cleared on exit; start() checks it.
	 */
	private boolean running = false;

	FileOutputStream outputStream = null;
	
	/**
	 * 0 enables the analytics events below; any other value suppresses them.
	 */
	int statsMode = 0;
	
	public void setStatsMode(int mode){
		statsMode = mode;
	}

	/**
	 * Does nothing when no main-looper handler could be built or the message is null.
	 */
	void postToast(String message) {
		if (handler != null && message != null) {
			handler.post(new ToastRunnable(this, message));
		}
	}

	private Handler handler;

	/**
	 * The provider always reports to the inner listeners; the manager's listeners are stored
	 * separately by the setters and called from those.
	 */
	public Downloader(DownloadTask task) {
		this.task = task;
		provider = new HttpProvider();
		provider.setDownloadListener(this.innerDownloadListener);
		provider.setErrorListener(this.innerErrorListener);

		App app = App.getInstance();

		if (app != null) {
			Looper looper = app.getMainLooper();
			if (looper != null) {
				handler = new Handler(looper);
			}
		}

	}

	public void setErrorListener(BaseProvider.OnErrorListener l) {
		this.errorListener = l;
	}

	public void setDownloadListener(BaseProvider.OnDownloadListener l) {
		this.downloadListener = l;
	}

	public void setConnectionListener(BaseProvider.OnConnectionListener l) {
		this.provider.setConnectionListener(l);

	}

	
	// 入口函数，启动下载
	public void start() {
		if (!running) {
			Thread runner=new Thread(this);
			runner.setName("downloader");
			runner.start();
		}
	}

	/**
	 * With clearFile true, both the final file and the .tmp file are deleted.
	 */
	public void cancelDownload(boolean clearFile) {
		provider.cancel();
		if (clearFile) {
			new File(task.getPath()).delete();
			new File(getTempPath()).delete();
		}
	}

	/**
	 * For example, "/sd/a.mp3" gives "/sd/a.mp3.tmp".
	 */
	final String getTempPath() {
		return task.getPath() + ".tmp";
	}

	/**
	 * Opens in append mode, so a resumed download adds to the bytes already on disk; the retry
	 * path passes false to suppress the event.
	 */
	boolean openOutputStream(boolean reportStat) {
		try {
			outputStream = new FileOutputStream(getTempPath(), true);
			return true;
		} catch (Exception e) {
			if(reportStat && this.statsMode == 0){
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", "acc");
				map.put("res", "-71");
				MobclickAgent.onEvent(App.getInstance(), "KS_DOWN_MUSIC", map);
			}
		}
		return false;
	}

	public void run() {
		Logger.trace(tag, "URLRunner");
		running = true;
		// if download completed;
		if (task.getDownloadedBytes() == task.getTotalBytes()
				&& task.getTotalBytes() > 0) {
			File musicFile = new File(task.getPath());
			if (musicFile.exists()) {
				running = false;
				return;
			}
		}
		try {
			// Resumes from the downloaded byte count as the offset.
			int result = provider.downloadFrom(task.getSource(), task
					.getDownloadedBytes());
			// A result of -4 leads to one retry from the same offset after reopening the output
			// stream; the event is sent only if the retry returns 0.
			if (result == -4) {
				// retry
				if (openOutputStream(false)) {
					result = provider.retryDownload(task.getSource(), task
							.getDownloadedBytes(), 0L, 4096);
					
					if(result == 0 && this.statsMode == 0){
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("type", "acc");
						map.put("res", "11");
						MobclickAgent.onEvent(App.getInstance(), "KS_DOWN_MUSIC", map);
					}
				}
			}

		} catch (Exception e) {
			// Exceptions are only logged; running is still cleared below.
			Logger.logError(e);
		}
		
		running = false;
	}

	/*---------------------------------------------------------------*
	 * Listener
	 *----------------------------------------------------------------*/

	// download listener is used to handle download events reported from
	// provider
	private BaseProvider.OnDownloadListener innerDownloadListener = new DownloaderDownloadListener(this);

	private BaseProvider.OnErrorListener innerErrorListener = new DownloaderErrorListener(this);

	public SpeedMeter getSpeedMeter() {
		return speedMeter;
	}
	
	/**
	 * The start offset becomes the baseline, so the first sample counts only newly received bytes.
	 */
	protected void startSpeedMeter(int start) {
		if (speedMeter == null) {
			speedMeter = new SpeedMeter();
		}
		speedMeter.start(start);
	}

	/**
	 * Drops the meter, so getSpeedMeter returns null until the next start.
	 */
	protected void stopSpeedMeter() {
		if (speedMeter != null) {
			speedMeter.reset();
			speedMeter = null;
		}
	}

	protected void updateSpeed(long completedBytes) {
		if (speedMeter != null) {
			speedMeter.update(completedBytes);
		}
	}
		
}
