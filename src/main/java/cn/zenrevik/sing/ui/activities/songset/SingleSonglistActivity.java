/*
 * A detail screen for the song passed as the serializable "music" extra. It shows the name and
 * artist and requests the song's top-work list, which SingleSonglistCallback handles. It also
 * drives a ProgressButtonView that shows the accompaniment download state.
 * AccompDownloadLogic.checkStatus, together with the MusicDao record and the task progress, picks
 * the button's text and percentage. onPlayClicked uses the same status and the network state to
 * start a download, offer to cancel it, or start recording. AccompDownloadReceiver listens for the
 * download progress action from onCreate until onDestroy. onDownloadProgress, onDownloadPause and
 * cancelDownload update the button from outside.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.business.RecordSaver;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.dao.MusicDao;
import cn.zenrevik.sing.login.DownloadController;
import cn.zenrevik.sing.logic.AccompDownloadLogic;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.adapter.SingleSongAdapter;
import cn.zenrevik.sing.ui.compatibility.ProgressButtonView;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UmengEvents;

import com.umeng.message.UTrack;

public class SingleSonglistActivity extends BaseActivity {

	ProgressButtonView actionButton;
	private String musicName;
	private String artistName;
	private TextView nameView;
	private TextView artistView;
	TextView tipView;
	ListView listView;
	SingleSongAdapter adapter;
	private String musicId;
	private MusicDao downloadDao;
	AccompDownloadLogic downloadManager;
	Music music;
	private String bid;

	private AccompDownloadReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_song_main_layout);

		// For a push launch, the click is tracked only when a last message is stored.
		if (getIntent().getBooleanExtra("isPush", false)) {
			if (AppConfig.lastMessage != null) {
				UTrack.getInstance(this).trackMsgClick(AppConfig.lastMessage);
				UmengEvents.logPushEvent(this, UmengEvents.typeSong);
			}
		}

		bid = getIntent().getStringExtra("bid");
		// The extra must be present; a null music fails at the next line.
		music = (Music) getIntent().getSerializableExtra("music");
		musicName = music.getName();
		artistName = music.getArtist();
		musicId = music.getId();
		downloadDao = new MusicDao(this);

		// Registered with the same action that sendPlayBroadcast sends, so this activity also
		// receives its own broadcast.
		receiver = new AccompDownloadReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.zenrevik.sing.download.progress");
		registerReceiver(receiver, filter);

		// setupViews must run after music and downloadDao are set, and onContentReady needs
		// musicId.
		initViews();

		setupViews();

		initBackButton();

		onContentReady();
	}

	private void setupViews() {

		showTitleText(musicName);
		nameView = (TextView) this.findViewById(R.id.single_music_name);
		artistView = (TextView) this.findViewById(R.id.single_music_artist);
		tipView = (TextView) this.findViewById(R.id.single_music_topwork);
		actionButton = (ProgressButtonView) this.findViewById(R.id.action_btn);
		actionButton.setForeground(getResources().getDrawable(
				R.drawable.local_sing_btn));

		listView = (ListView) this.findViewById(R.id.singlesong_list);
		listView.setOnItemClickListener(new SingleSongItemClickListener(this));
		nameView.setText(musicName);
		artistView.setText(artistName);

		downloadManager = new AccompDownloadLogic(this);
		DownloadController controller = new DownloadController(this,
				downloadManager);
		// One controller serves as both the download listener and the manager listener.
		downloadManager.setDownloadListener(controller);
		downloadManager.setManagerListener(controller);

		actionButton.setOnClickListener(new SingleSonglistRefreshClickListener(
				this));

		// Needs downloadManager, which is created just above.
		updateButtonStatus();
	}

	@Override
	protected void onContentReady() {
		super.onContentReady();
		String url = KsingUrls.buildTopWorkUrl(musicId);
		NetworkRequestUtil.getAsync(url, this, new SingleSonglistCallback(this));
	}

	// Status 27: not downloaded, 25: downloading, 24: downloaded
	private void updateButtonStatus() {

		int downloadStatus = downloadManager.checkStatus(this, music.getId());

		if (downloadStatus == 27) {
			// Status 27 with a stored record is shown as queued at 0%.
			if (downloadDao.findById(music.getId()) != null) {
				Logger.debug("DownloadStatus", "0%等待下载");
				updateButton(actionButton, 0, "下载中0%");
			} else {
				Logger.debug("DownloadStatus", "未下载");
				updateButton(actionButton, 0, "演唱");
			}
			return;
		}

		if (downloadStatus == 25) {
			Logger.debug("DownloadStatus", "正在下载中...");
			int progress = downloadManager.getTaskProgress(music.getId());
			// With -1, the stored progress from getProgress is shown as paused, but only when a
			// record exists; otherwise the button keeps its setup look.
			if (progress == -1) {
				if (downloadDao.findById(music.getId()) != null) {
					int p = downloadManager.getProgress(music.getId());
					updateButton(actionButton, p, "暂停" + p + "%");
				}
			} else if (progress == 100) {
				// A task at 100% gets the same look as a finished download.
				resetButton(actionButton);
			} else {
				updateButton(actionButton, progress, "下载中" + progress + "%");
			}
			return;
		}

		if (downloadStatus == 24) {
			Logger.debug("DownloadStatus", "已下载");
			resetButton(actionButton);
		}
	}

	/**
	 * Sets the normal progress style, 12 sp white text, the label and the bar; for example
	 * progress 40 fills the bar to 40 behind "下载中40%".
	 */
	final void updateButton(ProgressButtonView button, int progress,
			String text) {

		button.setBackgroundResource(R.drawable.progress_button_normal_style);
		button.setTextSize(12);
		button.setTextColor(getResources().getColor(R.color.white_color));
		button.setText(text);
		button.setPercent(progress);
	}

	private Handler handler = new SingleSonglistHandler(this);

	final void onPlayClicked() {

		int status = downloadManager.checkStatus(SingleSonglistActivity.this,
				musicId);

		// With no network, only a finished download can be sung.
		if (AppContext.getNetworkHelper().isNetworkAvailable()) {

			if (status == 27) {
				// Shows 0% before the download starts, so the tap gets feedback at once.
				updateButton(actionButton, 0, "下载中0%");
				if (AppContext.getNetworkHelper().isMobileNetwork()) {
					// AppConfig keeps a static flag, so the mobile data dialog is shown once per
					// process; later taps start the download directly.
					if (!AppConfig.mobileWarningShown) {
						AppConfig.mobileWarningShown = true;
						showMobileDataDialog("您当前使用的是2G/3G网络，演唱将产生一定的流量", music);
					} else {
						sendPlayBroadcast(
								downloadManager.startDownload(
										SingleSonglistActivity.this, music),
								music.getId());
					}

				} else {
					sendPlayBroadcast(downloadManager.startDownload(
							SingleSonglistActivity.this, music), music.getId());
				}

			} else if (status == 25) {
				// With -1 the download is started again; any other value means a live task, so the
				// user is asked whether to cancel.
				int pro = downloadManager.getTaskProgress(music.getId());
				if (pro == -1) {
					if (downloadDao.findById(music.getId()) != null) {
						int p = downloadManager.getProgress(music.getId());
						updateButton(actionButton, p, "下载中" + p + "%");
					}
					if (AppContext.getNetworkHelper().isMobileNetwork()) {
						if (!AppConfig.mobileWarningShown) {
							AppConfig.mobileWarningShown = true;
							showMobileDataDialog("您当前使用的是2G/3G网络，演唱将产生一定的流量",
									music);
						} else {
							sendPlayBroadcast(
									downloadManager.startDownload(
											SingleSonglistActivity.this, music),
									music.getId());
						}
					} else {
						sendPlayBroadcast(downloadManager.startDownload(
								SingleSonglistActivity.this, music),
								music.getId());
					}

				} else {
					showCancelDialog(music.getId());
				}
			} else if (status == 24) {
				// A finished download goes straight to recording, passing the bid from the intent.
				new RecordSaver(SingleSonglistActivity.this).startRecord(music, "audio",
						null,bid);
			}
		} else {
			if (status == 24) {
				new RecordSaver(SingleSonglistActivity.this).startRecord(music, "audio",
						null,bid);
			} else {
				ToastUtils.showShortText("网络不通，您可以演唱本地歌曲");
			}
		}

	}

	private void showMobileDataDialog(String msg, Music music) {
		// Only the first dialog passes the extra text; later ones pass -1.
		int resId = R.string.text_alert_single;

		if (AppConfig.alertSingleShown) {
			resId = -1;
		} else {
			AppConfig.alertSingleShown = true;
		}

		SingleSongDialogListener listener = new SingleSongDialogListener(this,
				music);
		DialogUtils.createAlertDialogWithTextMessage(
				SingleSonglistActivity.this, listener, R.string.text_alert,
				R.string.text_ok, resId, R.string.text_cancel, msg);
	}

	void sendPlayBroadcast(int status, String musicId) {
		// Only a startDownload result of 1 sends anything. It broadcasts flag 24 so receivers
		// treat the accompaniment as already downloaded.
		if (status == 1) {
			ToastUtils.showShortText("已经点播过该歌曲，可以直接演唱");
			Intent sendIntent = new Intent();
			sendIntent.setAction("cn.zenrevik.sing.download.progress");
			sendIntent.putExtra("flag", 24);
			sendIntent.putExtra("type", "accomp");
			sendIntent.putExtra("musicId", musicId);
			sendBroadcast(sendIntent);
		}
	}

	private void showCancelDialog(String musicId) {

		SingleSongDeleteDialogListener listener = new SingleSongDeleteDialogListener(
				SingleSonglistActivity.this, musicId);
		DialogUtils.createAlertDialogWithTextMessage(
				SingleSonglistActivity.this, listener, R.string.text_alert,
				R.string.back_to_queue, -1, R.string.no,
				"是否要取消演唱？");
	}

	public void cancelDownload(String musicId) {
		// After cancelling, the button goes back to the sing label at 0%.
		downloadManager.cancelOriginalTask(this, musicId);
		if (actionButton != null) {
			updateButton(actionButton, 0, "演唱");
		}
	}

	public void onDownloadPause(String musicId, int flag) {
		if (actionButton != null) {
			if (downloadManager != null) {
				// Flag 1 shows the stored progress as paused; any other flag resets the button to
				// the sing label.
				if (flag == 1) {
					int p1 = downloadManager.getProgress(musicId);
					updateButton(actionButton, p1, "暂停" + p1 + "%");
				} else {
					updateButton(actionButton, 0, "演唱");
				}
			}

		}
	}

	public void onDownloadProgress(String musicId, int progress) {

		// 100 switches to the finished look, -1 is ignored, and any other value such as 37 shows
		// "下载中37%".
		if (progress == 100) {
			if (actionButton != null) {
				resetButton(actionButton);
			}

		} else if (progress != -1) {
			if (actionButton != null) {
				updateButton(actionButton, progress, "下载中" + progress + "%");
			}

		}
	}

	private void resetButton(ProgressButtonView button) {

		// The finished look has no text and an empty bar.
		button.setBackgroundResource(R.drawable.local_sing_btn_selected);
		button.setText("");
		button.setPercent(0.0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skipped when onCreate did not reach the registration.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
}
