package cn.zenrevik.sing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.dao.DatabaseHelper;
import cn.zenrevik.sing.dao.KgeDao;
import cn.zenrevik.sing.logic.SingFilePaths;
import cn.zenrevik.sing.ui.activities.AudioHardwareTipActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.ui.activities.cropimage.CropImageActivity;
import cn.zenrevik.sing.ui.activities.record.SingActivity;
import cn.zenrevik.sing.ui.activities.record.SingAddCoverActivity;
import cn.zenrevik.sing.ui.activities.record.SingNoMusicProcessActivity;
import cn.zenrevik.sing.ui.activities.record.SingProcessedActivity;

/** Recording from the app's start: songs tab, a song's sing button, the sing screen and on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RecordingTest {
	@BeforeClass
	public static void server() throws Exception {
		AppStartTest.server();
		// the microphone: 3 s of a 440 Hz tone, 16-bit mono 44.1 kHz, at the path SING_MIC_PCM names (pom)
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(System.getenv("SING_MIC_PCM")))) {
			for (int i = 0; i < 3 * 44100; i++) {
				short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100));
				out.writeShort(Short.reverseBytes(s));
			}
		}
	}

	@AfterClass
	public static void stop() throws Exception {
		AppStartTest.stop();
	}

	@Before
	public void platform() {
		// the platform's players and codecs: a 4 s accompaniment of stereo silence, AAC passed through
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 0));
		ShadowMediaExtractor.addTrack(DataSource.toDataSource(new SingFilePaths().getExportFilePath("501")),
				MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), new byte[4 * 44100 * 4]);
		ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
		ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
	}

	@After
	public void drain() throws Exception {
		new AppStartTest().drain();
		// the next test starts as a new user, with a new database
		if (UserSession.isLoggedIn())
			UserSession.logout();
		DatabaseHelper db = ReflectionHelpers.getStaticField(DatabaseHelper.class, "instance");
		if (db != null)
			db.close();
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
	}

	/** The view with this id in the list row that shows the text. */
	static View inRow(Activity a, String text, int id) {
		for (View v = find(a.getWindow().getDecorView(), text); v != null; v = (View) v.getParent())
			if (v.findViewById(id) != null)
				return v.findViewById(id);
		return null;
	}

	static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().endsWith(text))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	/** What the app sent the stand-in server. */
	static String requests() throws Exception {
		File data = org.robolectric.util.ReflectionHelpers.getStaticField(cn.zenrevik.stub.server.StandInServer.class, "data");
		return new String(Files.readAllBytes(new File(data, "requests.log").toPath()), "UTF-8");
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static MainActivity main;
	static boolean tipsShown;

	/** Songs tab, the song's sing button (the accompaniment downloads), the sing button again. */
	static Activity sing() throws Exception {
		main = (MainActivity) AppStartTest.launch(true);
		// the user lets the app record
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
		Activity songs = AppStartTest.tab(main, "songs");
		AppStartTest.shows(songs, "小幸运");
		Dialog shown = ShadowDialog.getLatestDialog();
		inRow(songs, "小幸运", R.id.start_btn).performClick();
		File accomp = new File(new SingFilePaths().getExportFilePath("501"));
		for (int i = 0; i < 100 && !accomp.exists(); i++) {
			Thread.sleep(100);
			idle(100);
		}
		// a song already downloaded (by an earlier test) is ready at the first tap
		if (shadowOf(songs).peekNextStartedActivity() == null && ShadowDialog.getLatestDialog() == shown)
			inRow(songs, "小幸运", R.id.start_btn).performClick();
		// the tips before the first song sung
		tipsShown = shadowOf(songs).peekNextStartedActivity() == null;
		if (tipsShown)
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		return AppStartTest.next(songs);
	}

	/** Real time and the looper's time run on together (the recorder plays the mic in real time). */
	static void run(long ms) throws Exception {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			idle(50);
		}
	}

	/** The screen the activity opens next, once it is opened (real time runs on meanwhile). */
	static Activity nextAfter(Activity a, long ms) throws Exception {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end && shadowOf(a).peekNextStartedActivity() == null;)
			run(50);
		return AppStartTest.next(a);
	}

	@Test
	public void singAndSave() throws Exception {
		Activity sing = sing();
		// the accompaniment ends: the recording is saved and its preview opens
		SingProcessedActivity processed = (SingProcessedActivity) nextAfter(sing, 6000);
		// the lines sung at the lyric's pitch got a score
		String s = AppStartTest.text(sing.getWindow().getDecorView());
		assertTrue(s, s.contains("单句得分：") && !s.contains("| 0分"));
		processed.findViewById(R.id.back_button4).performClick();
		Activity cover = nextAfter(processed, 5000);
		// mixed and encoded into the records folder, and listed
		Kge kge = new KgeDao(processed).findByDate(processed.startTime);
		assertEquals("小幸运", kge.title);
		assertTrue(new File(new SingFilePaths().getRecordPath(kge)).length() > 0);
		assertEquals(SingAddCoverActivity.class, cover.getClass());
		// the server ranks the score above 3 of 4 singers: the hint says 75%
		AsyncHttpResponseHandler rank = (AsyncHttpResponseHandler) ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(processed.getClassLoader(),
				"cn.zenrevik.sing.ui.activities.record.ScoreResultHandler"), ReflectionHelpers.ClassParameter.from(SingProcessedActivity.class, processed));
		rank.onSuccess(200, "{\"result\":\"\",\"lower\":3,\"total\":4}");
		assertEquals("恭喜您击败了全国75%的K友", ((TextView) processed.findViewById(R.id.ksing_recording_finished_rate)).getText().toString());
		// saved already: a second save tap leaves the delete button usable
		processed.findViewById(R.id.back_button4).performClick();
		assertTrue(processed.findViewById(R.id.ksing_recording_finished_option_delete).isClickable());
	}

	@Test
	public void singScreenControlsPauseOriginalVolumeRoomAndFinish() throws Exception {
		Activity sing = sing();
		run(1000);
		sing.findViewById(R.id.start_record_button).performClick();
		String at = ((TextView) sing.findViewById(R.id.position)).getText().toString();
		run(1000);
		assertEquals(at, ((TextView) sing.findViewById(R.id.position)).getText().toString());
		sing.findViewById(R.id.clear_view).performClick();
		assertEquals(View.VISIBLE, sing.findViewById(R.id.editvoice_rl).getVisibility());
		sing.findViewById(R.id.hall_room).performClick();
		sing.findViewById(R.id.start_record_button).performClick();
		// the original singer's track is fetched first
		sing.findViewById(R.id.original_button).performClick();
		assertEquals("正在下载原唱", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		sing.findViewById(R.id.recording_complete).performClick();
		// the preview opens with the hall room (1) chosen
		Activity processed = nextAfter(sing, 3000);
		assertEquals(1, processed.getIntent().getIntExtra("mixRev", -1));
	}

	@Test
	public void singWithoutMusic() throws Exception {
		Activity main = AppStartTest.launch(true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
		// on mobile data a song's sing button offers singing without accompaniment
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);
		Activity songs = AppStartTest.tab((MainActivity) main, "songs");
		AppStartTest.shows(songs, "光年之外");
		inRow(songs, "光年之外", R.id.start_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle(100);
		Activity sing = AppStartTest.next(songs);
		run(2000);
		sing.findViewById(R.id.title_bar_right_button).performClick();
		SingNoMusicProcessActivity process = (SingNoMusicProcessActivity) nextAfter(sing, 1000);
		process.findViewById(R.id.title_bar_right_button).performClick();
		// a work without a song is named first, then mixed and saved
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(3000);
		Kge kge = new KgeDao(process).findByDate(process.createdTime);
		assertTrue(new File(new SingFilePaths().getRecordPath(kge)).length() > 0);
		assertEquals(SingAddCoverActivity.class.getName(), shadowOf(process).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSilentMicOpensTheHardwareTip() throws Exception {
		Path mic = Paths.get(System.getenv("SING_MIC_PCM"));
		byte[] tone = Files.readAllBytes(mic);
		Files.write(mic, new byte[tone.length]);
		try {
			Activity sing = sing();
			run(3800);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle(100);
			assertEquals(AudioHardwareTipActivity.class, AppStartTest.next(sing).getClass());
		} finally {
			Files.write(mic, tone);
		}
	}

	/** Sings the song to its end and saves it from the preview; returns the cover screen. */
	static SingAddCoverActivity save() throws Exception {
		SingProcessedActivity processed = (SingProcessedActivity) nextAfter(sing(), 6000);
		processed.findViewById(R.id.back_button4).performClick();
		return (SingAddCoverActivity) nextAfter(processed, 5000);
	}

	@Test
	public void myRecordingsListPlayAndDeleteTheWork() throws Exception {
		Kge kge = ReflectionHelpers.getField(save(), "songInfo");
		Activity songs = AppStartTest.tab(main, "songs");
		songs.findViewById(R.id.rBtn3).performClick();
		for (int i = 0; i < 50 && inRow(songs, "分", R.id.song_item_layout) == null; i++)
			run(100);
		// the work's row: its title and score; a tap opens its player
		assertEquals("小幸运", ((TextView) inRow(songs, "分", R.id.song_title)).getText().toString());
		inRow(songs, "分", R.id.song_item_layout).performClick();
		run(300);
		assertEquals(View.VISIBLE, inRow(songs, "分", R.id.expand_layout).getVisibility());
		// a long tap deletes it, file and row
		inRow(songs, "分", R.id.song_item_layout).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(1000);
		assertEquals(null, new KgeDao(songs).findByDate(kge.date));
		assertFalse(new File(new SingFilePaths().getRecordPath(kge)).exists());
	}

	@Test
	public void previewDeleteSingsTheSongAgain() throws Exception {
		SingProcessedActivity processed = (SingProcessedActivity) nextAfter(sing(), 6000);
		processed.findViewById(R.id.ksing_recording_finished_option_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(processed.isFinishing());
		Intent again = shadowOf(processed).getNextStartedActivity();
		assertEquals(SingActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("501", ((Music) again.getSerializableExtra("music")).getId());
	}

	@Test
	public void aFailedSaveShowsTheSaveError() throws Exception {
		SingProcessedActivity processed = (SingProcessedActivity) nextAfter(sing(), 6000);
		// the accompaniment cannot be read: the mix fails
		ShadowMediaExtractor.reset();
		processed.findViewById(R.id.back_button4).performClick();
		run(2000);
		assertEquals("保存失败（错误码：-1），请联系客服", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals(null, new KgeDao(processed).findByDate(processed.startTime));
	}

	@Test
	public void backGivesUpSingingAndTheTipsShowOnce() throws Exception {
		SharedPrefs.putBoolean2("is_first_sing", true).commit();
		Activity sing = sing();
		assertTrue(tipsShown);
		run(1000);
		sing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(sing.isFinishing());
		// nothing is saved: no preview opens when the song would have ended
		run(4000);
		assertEquals(null, shadowOf(sing).peekNextStartedActivity());
		// the next song opens without the tips
		Activity songs = AppStartTest.tab(main, "songs");
		AppStartTest.shows(songs, "小幸运");
		inRow(songs, "小幸运", R.id.start_btn).performClick();
		assertEquals(SingActivity.class, AppStartTest.next(songs).getClass());
	}

	@Test
	public void previewSavesWithTheRoomChosen() throws Exception {
		SingProcessedActivity processed = (SingProcessedActivity) nextAfter(sing(), 6000);
		processed.findViewById(R.id.hall_room_icon2).performClick();
		assertEquals(R.drawable.icon_room_hall_sel, shadowOf(((ImageView) processed.findViewById(R.id.hall_room_icon2)).getDrawable()).getCreatedFromResId());
		// 播放/暂停: once the short mix has played through (the play image shows), it plays it again
		View play = processed.findViewById(R.id.finish_button);
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && ((boolean) ReflectionHelpers.getField(processed, "playing")
				|| shadowOf(play.getBackground()).getCreatedFromResId() != 2130838313);)
			run(50);
		play.performClick();
		assertEquals("正在加载播放资源...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		run(1000);
		processed.findViewById(R.id.back_button4).performClick();
		nextAfter(processed, 5000);
		assertTrue(new File(new SingFilePaths().getRecordPath(new KgeDao(processed).findByDate(processed.startTime))).length() > 0);
	}

	/** Adds a picture from the gallery (an app that hands one back), through the crop screen. */
	static void addCover(SingAddCoverActivity cover) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		ResolveInfo gallery = new ResolveInfo();
		gallery.activityInfo = new ActivityInfo();
		gallery.activityInfo.packageName = "gallery";
		gallery.activityInfo.name = "Gallery";
		shadowOf(cover.getPackageManager()).addResolveInfoForIntent(pick, gallery);
		File picture = new File(cover.getCacheDir(), "picture.png");
		try (FileOutputStream png = new FileOutputStream(picture)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		while (shadowOf(cover).getNextStartedActivityForResult() != null)
			; // the screens opened before this one
		// the first picture from the button that opens the strip, later ones from the strip's add cell
		ViewGroup strip = cover.findViewById(R.id.sing_addcover_linlayout);
		(strip.getChildCount() == 1 ? cover.findViewById(R.id.sing_addcover_rl_add) : strip.getChildAt(0).findViewById(R.id.set_bg_img_btn)).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPhoto).performClick();
		shadowOf(cover).receiveResult(shadowOf(cover).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		Intent crop = shadowOf(cover).getNextStartedActivityForResult().intent;
		Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		cropper.findViewById(R.id.cropimage_confirm).performClick();
		run(1000);
		shadowOf(cover).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
	}

	@Test
	public void addACoverFromTheGallery() throws Exception {
		SingAddCoverActivity cover = save();
		addCover(cover);
		// the picture joins the strip beside the add button and is kept with the work
		assertEquals(2, ((ViewGroup) cover.findViewById(R.id.sing_addcover_linlayout)).getChildCount());
		assertEquals(1, new File((String) ReflectionHelpers.getField(cover, "coverDirectory")).list().length);
		// a second picture goes first; removing the older one deletes its own file
		addCover(cover);
		ViewGroup strip = cover.findViewById(R.id.sing_addcover_linlayout);
		String newer = (String) strip.getChildAt(1).getTag();
		strip.getChildAt(2).findViewById(R.id.set_bg_delete_btn).performClick();
		assertArrayEquals(new String[] {new File(newer).getName()}, new File((String) ReflectionHelpers.getField(cover, "coverDirectory")).list());
	}

	/** Logs in as the app does: the side menu's avatar, the login screen, account and password. */
	static void logIn(MainActivity main) throws Exception {
		main.findViewById(R.id.side_avatar).performClick();
		main.findViewById(R.id.personalsite).performClick();
		Activity login = AppStartTest.next(main);
		((EditText) login.findViewById(R.id.account)).setText("xiaohong");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
		login.findViewById(R.id.login).performClick();
		for (int i = 0; i < 50 && !UserSession.isLoggedIn(); i++)
			run(100);
	}

	@Test
	public void uploadSendsTheWorkAndItsCover() throws Exception {
		SingAddCoverActivity cover = save();
		logIn(main);
		addCover(cover);
		Kge kge = ReflectionHelpers.getField(cover, "songInfo");
		// the work's length as the platform reads it: 4 s is too short for a song's work
		MediaFormat work = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2);
		work.setLong(MediaFormat.KEY_DURATION, 4000000L);
		ShadowMediaExtractor.addTrack(DataSource.toDataSource(new SingFilePaths().getRecordPath(kge)), work, new byte[4]);
		cover.findViewById(R.id.bottom_sing_middle_text).performClick();
		assertEquals("作品不足50秒不能上传", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// a work of a minute
		work.setLong(MediaFormat.KEY_DURATION, 60000000L);
		ShadowMediaExtractor.addTrack(DataSource.toDataSource(new SingFilePaths().getRecordPath(kge)), work, new byte[4]);
		cover.findViewById(R.id.bottom_sing_middle_text).performClick();
		for (int i = 0; i < 50 && !new KgeDao(cover).findByDate(kge.date).hasUpload; i++)
			run(100);
		// the cover's zip, then the work, each with its file; the work is marked uploaded
		String sent = requests();
		assertTrue(sent, sent.contains("UploadWork?type=audio&step=1") && sent.contains("PK"));
		assertTrue(sent, sent.contains("UploadWork?type=audio&step=2") && sent.contains("&size=" + new File(new SingFilePaths().getRecordPath(kge)).length()));
		assertEquals("9001", new KgeDao(cover).findByDate(kge.date).kid);
		// the songs screen offers to share the work; a share opens a red packet there, with 打开 alone
		Activity songs = nextAfter(cover, 3000);
		// on its finished-records page
		assertEquals(2, ((ViewPager) songs.findViewById(R.id.pager)).getCurrentItem());
		String s = AppStartTest.shows(songs, "分享到:");
		assertFalse(s, s.contains("打开"));
		AppStartTest.tap(songs, songs.findViewById(R.id.wechat_friend));
		s = AppStartTest.shows(songs, "打开");
		assertTrue(s, s.contains("关闭 | 打开 | 5") && !s.contains("分享 | 5"));
		// 打开 shows 分享 in its place; a tap on the packet closes it (the screen's own packet: each
		// page of its pager holds one too)
		Object packet = ReflectionHelpers.getField(songs, "recordManager");
		AppStartTest.tap(songs, ReflectionHelpers.getField(packet, "openButton"));
		s = AppStartTest.shows(songs, "分享 | 5");
		assertFalse(s, s.contains("打开"));
		View container = ReflectionHelpers.getField(packet, "container");
		AppStartTest.tap(songs, container);
		assertFalse(container.isShown());
	}
}
