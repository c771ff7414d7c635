/*
 * Runs the singing and recording screen. onCreate keeps the screen on and suppresses the
 * notification with id 10086. It tells MainActivity that a sing session has started, reads the
 * Music extra, builds a SingController for it, asks for storage and audio-record permission, and
 * creates a wake lock. ensureOriginalAudio either starts playback at once or shows a progress
 * dialog and sets downloading while the accompaniment downloads. The public flags downloading,
 * recorded and pendingResume decide whether onResume resumes playback. onDestroy undoes the
 * onCreate registrations and stops the controller.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.zenrevik.base.log.LogUtil;
import cn.zenrevik.base.utils.permission.PermissionManager;
import cn.zenrevik.base.utils.permission.handler.PermissionDeniedHandler;
import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.download.DownloadManager;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.login.DownloadController;
import cn.zenrevik.sing.login.OrigMusicDownloader;
import cn.zenrevik.sing.login.SingController;
import cn.zenrevik.sing.logic.AccompDownloadLogic;
import cn.zenrevik.sing.logic.SingFilePaths;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.notification.NotificationHelper;
import cn.zenrevik.sing.ui.listener.HomeListener;
import cn.zenrevik.sing.ui.listener.MobliePhoneState;

import java.io.File;

public class SingActivity extends BaseActivity {
	private final String tag = "SingActivity";
	Music music;
	SingController recordController;
	HomeListener homeListener;
	DownloadProgressReceiver networkReceiver;
	// 锁屏wake锁
	private PowerManager.WakeLock wakeLock;

	ProgressDialog downloadDialog;
	/**
	 * Set to true only in ensureOriginalAudio when the download dialog is shown; while true,
	 * onResume will not toggle playback.
	 */
	public boolean downloading;
	/**
	 * Set by startOriginalDownload; while true, onResume will not toggle playback.
	 */
	public boolean recorded;

	/**
	 * onResume reads this and always resets it to false, so one request to resume is acted on at
	 * most once.
	 */
	public boolean pendingResume;
	/**
	 * Cleared on both paths that start playback straight away in ensureOriginalAudio.
	 */
	String localPath;
	private DownloadController downloadListener;

	AccompDownloadLogic musicDownloader;

	// 原唱下载
	OrigMusicDownloader chorusDownloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.debug(tag, "onCreate");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_sing);
		// The cancel and suppress calls pair with the unsuppress call in onDestroy, so
		// notification 10086 stays suppressed only while this activity exists.
		if (NotificationHelper.getInstance().isShowing(10086)) {
			NotificationHelper.getInstance().cancel(10086);
		}
		NotificationHelper.getInstance().suppress(10086);
		if (MainActivity.getInstance()!=null) {
			MainActivity.getInstance().onSingStart();
		}

		if (AppContext.newInstall) {
			LogUtil.send(LogUtil.create("",
					1));
		}
		// Without extras music stays null; isOriginalAvailable allows for that, but
		// ensureOriginalAudio calls music.getId() directly and so needs a non-null music.
		if (getIntent().getExtras() != null) {
			music = (Music) getIntent().getExtras().getSerializable("music");
		}
		// 整个录制控制逻辑交给SingController
		recordController = new SingController(SingActivity.this, music);
		initBackButton();
		PermissionManager.request(this,
				1,
				new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
						android.Manifest.permission.RECORD_AUDIO},
				new SingPermissionCallback(this),
				new PermissionDeniedHandler(this));

		// The lock is only created here; onResume acquires it and onPause releases it, so it is
		// held only while the activity is in the foreground.
		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, tag);
	}

	/**
	 * Passes 0 to startRecording when isOriginalAvailable returns true (this includes a null
	 * music) and 1 otherwise.
	 */
	final void startPlayback() {
		if (isOriginalAvailable()) {
			recordController.startRecording(0);
		} else {
			recordController.startRecording(1);
		}
	}

	/**
	 * Makes a 0–100 horizontal dialog that back and outside touches cannot close, so only its
	 * buttons or dismissDownloadDialog dismiss it.
	 */
	private ProgressDialog createProgressDialog(String message) {
		ProgressDialog progressDialog = new ProgressDialog(SingActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(message);
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		return progressDialog;
	}

	final void ensureOriginalAudio() {

		SingFilePaths fileNames = new SingFilePaths();
		// This checks the export path for the song; isOriginalAvailable checks the cache path
		// instead.
		String origInfoPath = fileNames.getExportFilePath(music.getId());

		File file = new File(origInfoPath);
		if (file.exists()) {
			localPath = null;
			startPlayback();
		} else {
			musicDownloader = new AccompDownloadLogic(false,
					SingActivity.this);
			downloadListener = new DownloadController(SingActivity.this,
					musicDownloader);
			// The casts need DownloadController to implement both DownloadManager listener
			// interfaces; otherwise they throw ClassCastException here.
			musicDownloader.setDownloadListener((DownloadManager.OnDownloadListener) downloadListener);
			musicDownloader.setManagerListener((DownloadManager.OnManagerListener) downloadListener);

			int state = musicDownloader.startDownload(SingActivity.this, music);
			// State 1 plays at once like an existing file; any other state keeps the user behind a
			// dialog whose negative button uses ExitDialogClickListener.
			if (state == 1) {
				localPath = null;
				startPlayback();
			} else {
				downloadDialog = createProgressDialog("");
				downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "",
						new ExitDialogClickListener(this));
				downloadDialog.show();
				downloading = true;
			}
		}
	}

	public void dismissDownloadDialog() {
		if (downloadDialog != null && downloadDialog.isShowing()) {
			downloadDialog.dismiss();
		}
	}

	public void showDownloadProgress() {
		// This overwrites downloadDialog, so dismissDownloadDialog acts only on the most recently
		// created dialog.
		downloadDialog = createProgressDialog("正在下载原唱");
		downloadDialog.setButton(DialogInterface.BUTTON_POSITIVE, "",
				new ResetDialogClickListener(this));
		downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "",
				new DismissDialogClickListener(this));
		downloadDialog.show();
	}

	public void startOriginalDownload() {
		chorusDownloader = new OrigMusicDownloader(this, music);
		chorusDownloader.start();

		// Marking recorded stops onResume from toggling playback while the original track
		// downloads; onDestroy cancels this downloader.
		recorded = true;
		showDownloadProgress();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed; an open controller popup is closed first, and only when there
		// is none does the exit confirmation appear.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!recordController.dismissPopup()) {
				exitActivity();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void exitActivity() {
		recordController.showErrorDialog(R.string.sing_exit_tip,
				2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (wakeLock != null) {
			wakeLock.acquire();
		}
		if (pendingResume && !recorded && !downloading && recordController != null) {
			recordController.togglePlayback();
		}
		pendingResume = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			// Releasing a wake lock that is not held throws, so isHeld guards the release when
			// onPause runs without a matching acquire.
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// networkReceiver is unregistered only if it was set, because unregistering a receiver
		// that was never registered throws.
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		if(chorusDownloader!=null){
			chorusDownloader.cancel();
		}
		if(homeListener!=null){
			homeListener.stopListening();
		}
		if (recordController != null) {
			recordController.stopRecording();
			recordController.closeAll();
		}
		MobliePhoneState.getInstance().unregister(this);
		NotificationHelper.getInstance().unsuppress(10086);
		if (MainActivity.getInstance()!=null) {
			MainActivity.getInstance().onSingEnd();
		}
	}


	/**
	 * 录歌时判断本地是否有原唱
	 *
	 */
	public boolean isOriginalAvailable() {

		// Defaults to true, so a null music or a null cache path counts as available; only when a
		// cache path exists does the file's existence decide the result.
		boolean isAccompAvailable = true;

		if (music != null) {
			String currentMusicRid = music.getId();
			SingFilePaths fileNames = new SingFilePaths();
			String origInfoPath = fileNames
					.getCacheFilePath(currentMusicRid);
			if (origInfoPath != null) {
				File file = new File(origInfoPath);
				isAccompAvailable = file.exists();
			}
		}

		return isAccompAvailable;
	}


}
