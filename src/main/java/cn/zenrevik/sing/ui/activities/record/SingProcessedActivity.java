/*
 * Post-recording review screen that plays the take back through an AudioReViewBusiness, shows the
 * score as animated digit stars and lets the user change room reverb, vocal and accompaniment
 * volume and vocal sync before saving. onCreate reads the intent, binds views, starts playback and
 * requests a percent result for the score, in that order: bindViews and initSing read intent
 * values, and playback writes into bound views. Listener objects in this package get the activity
 * and call back into its package-private fields and methods such as showScore, applySync,
 * mixAndSave and finishSave. Saving fills a Kge record, asks for a title first when there is no
 * song, mixes with AudioLogic on AudioProcessThread and stores the record through KgeDao when
 * finishSave is called with true.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrevik.base.log.LogUtil;
import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.framework.utils.TimeUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.business.AudioReViewBaseBusiness;
import cn.zenrevik.sing.business.AudioReViewBusiness;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.dao.KgeDao;
import cn.zenrevik.sing.login.LyricViewController;
import cn.zenrevik.sing.logic.AudioLogic;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.listener.MobliePhoneState;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.BitmapUtils;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.PreferenceUtils;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.HintSeekBar;
import cn.zenrevik.sing.widget.TextThumbSeekbar;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

public class SingProcessedActivity extends BaseActivity {

    /**
     * Reverb room code: 0 none, 1 hall, 2 small, 3 big, 4 middle, as mapped in updateRoomIcons and
     * selectRoom; the first value comes from the mixRev extra.
     */
    private int roomType;
    private int rate;
    /**
     * Set by startPlayback and read by mixAndSave, where it halves the first volume handed to
     * AudioLogic.
     */
    private boolean audioPrepared;
    private String musicId;
    Kge kgeRecord;
    /**
     * Slider levels from the intent, 5 when the extra is missing; they pass through
     * AudioLogic.toLogGain before reaching the player and seed the panel sliders in showPanel.
     */
    int accompanimentVolume;
    int vocalVolume;
    private ImageView backButton4;
    private ImageView smallRoomIcon;
    private ImageView bigRoomIcon;
    private ImageView hallRoomIcon;
    private ImageView middleRoomIcon;
    private ImageView noRoomIcon;
    TextThumbSeekbar progressSeekBar;
    Button finishButton;
    private TextView totalTimeView;
    private TextView songNameView;
    /**
     * Read once from the player right after prepare and shown as the total time.
     */
    long duration;
    TextView shareButton;
    TextView deleteButton;
    boolean isFinished;
    /**
     * Value of the bid extra; when non-empty, mixAndSave stores it in shared prefs under a key
     * built from the record date.
     */
    String saveKey;
    boolean isSaving;
    TextView hintView;
    boolean isSeeking = false;
    boolean playing, titleConfirmed;
    int beatPercent, progressPercent;
    boolean isCompleted = false;
    int processProgress;
    int processResult;
    ProgressDialog progressDialog4;
    String squareActivityName;
    LyricViewController musicLoader;
    private boolean isPanelShown = false;
    HintSeekBar vocalSeekBar;
    HintSeekBar accompanimentSeekBar;
    public long startTime;
    private TextView syncHintView;
    String mode;
    HintSeekBar syncSeekBar;
    /**
     * Sync slider position in 0..200, where 100 means no offset; kept here so showPanel can
     * restore it whenever the panel is rebuilt.
     */
    int syncProgress = 100;
    private ImageView syncMinusButton;
    private ImageView syncPlusButton;
    private ImageView coverImage;
    String defaultShareText = "我在星光卡拉OK演唱了一首歌，整个人都醉了";
    /**
     * Hint text passed to the share card; it starts equal to defaultShareText.
     */
    String shareText = "我在星光卡拉OK演唱了一首歌，整个人都醉了";
    /**
     * Guards reportSaveEvent so at most one save event is sent per activity instance.
     */
    private boolean eventSent;
    String tag = "SingProcessedActivity";

    String score;
    private ImageView scoreStar1;
    private ImageView scoreStar2;
    private ImageView scoreStar3;
    private ImageView scoreStar4;
    private LinearLayout scoreLayout;
    /**
     * Step the star animation has reached; showScoreStar compares each digit against it and picks
     * the drawable named score plus this value.
     */
    int currentScore = 1;

    Handler handler = new Handler();
    /**
     * Posted to handler once from bindViews when the score is an integer.
     */
    Runnable scoreRunnable = new PlayProgressRunnable(this);

    AudioReViewBaseBusiness audioBusiness;

    Music music;

    private View.OnClickListener buttonClickListener = new ControlClickListener(this);

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    private HintSeekBar.OnSeekBarHintProgressChangeListener hintProgressListener = new SingProcessedHintListener(this);
    /**
     * Self reference set in onCreate; views are looked up through it.
     */
    SingProcessedActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_ui_sing_recording_sing_processed);
        activity = this;
        // readIntent must run first: bindViews reads music and score, and initSing uses music,
        // roomType and the volumes.
        readIntent();
        bindViews();
        initSing();
        requestScore();
        if (AppContext.newInstall) {
            LogUtil.sendLog(LogUtil.addCommonElement("", 1));
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            music = (Music) intent.getSerializableExtra("music");
            musicId = music == null ? null : music.getId();
            saveKey = intent.getStringExtra("bid");
            mode = intent.getStringExtra("mode");
            // Missing extras fall back to room 0 (no reverb), both volumes 5 and rate 0.
            roomType = intent.getIntExtra("mixRev", 0);
            squareActivityName = intent.getStringExtra("fromSquareActivity");
            score = intent.getStringExtra("score");
            accompanimentVolume = intent.getIntExtra("banzou_volume", 5);
            vocalVolume = intent.getIntExtra("rensheng_volume", 5);
            rate = intent.getIntExtra("rate", 0);
        }
    }

    private void initSing() {
        startTime = System.currentTimeMillis();
        musicLoader = new LyricViewController(this);
        if (music != null) {
            musicLoader.loadLyric(music.getId());
        }
        // Unregistered in onDestroy.
        MobliePhoneState.getInstance().register(this, new PhoneCallListener(this));
        progressSeekBar.setThumbText("00:00");
        startPlayback();
    }

    private void startPlayback() {
        audioPrepared = true;
        audioBusiness = new AudioReViewBusiness(roomType);
        // Slider levels are mapped to gains with AudioLogic.toLogGain before the player gets them.
        audioBusiness.setSingerVolume(AudioLogic.toLogGain(vocalVolume));
        audioBusiness.setMusicVolume(AudioLogic.toLogGain(accompanimentVolume));
        audioBusiness.prepare(musicId);
        audioBusiness.setOnPositionChangedListener(new PositionChangeListener(this));
        audioBusiness.setOnStateChanged(new MediaStateListener(this));
        // totalTimeView must already be bound here, which is why bindViews runs before initSing.
        duration = audioBusiness.getDuration();
        totalTimeView.setText(TimeUtils.formatDuration(duration));
        audioBusiness.start();
    }

    /**
     * Can be called more than once: the field is nulled after release, and onDestroy, finishRecord
     * and mixAndSave all call it; later code checks audioBusiness for null before use.
     */
    private void releaseBusiness() {
        if (audioBusiness != null) {
            audioBusiness.release();
            audioBusiness = null;
        }
    }

    private void bindViews() {
        initBackButton();
        bindFinishButton();

        deleteButton = (TextView) activity.findViewById(R.id.ksing_recording_finished_option_delete);
        deleteButton.setText("");
        deleteButton.setOnClickListener(buttonClickListener);
        // scoreStar1 shows the ones digit, scoreStar2 tens, scoreStar3 hundreds and scoreStar4
        // thousands (see showScore), so they bind to score_4 down to score_1.
        scoreStar1 = (ImageView) activity.findViewById(R.id.score_4);
        scoreStar2 = (ImageView) activity.findViewById(R.id.score_3);
        scoreStar3 = (ImageView) activity.findViewById(R.id.score_2);
        scoreStar4 = (ImageView) activity.findViewById(R.id.score_1);
        scoreLayout = (LinearLayout) activity.findViewById(R.id.score_layout);
        totalTimeView = (TextView) activity.findViewById(R.id.time_total);
        songNameView = (TextView) activity.findViewById(R.id.song_name);
        progressSeekBar = (TextThumbSeekbar) activity.findViewById(R.id.time_seek_bar);
        progressSeekBar.setOnSeekBarChangeListener(seekBarListener);

        shareButton = (TextView) findViewById(R.id.share_button);
        shareButton.setOnClickListener(buttonClickListener);
        hintView = (TextView) findViewById(R.id.ksing_recording_finished_rate);
        TextView soundButton = (TextView) findViewById(R.id.ksing_recording_finished_sound);
        soundButton.setText("");
        soundButton.setOnClickListener(buttonClickListener);
        if (music != null) {
            // An integer score starts the star animation; any other value greys every star.
            if (LevelUtil.isInteger(score)) {
                handler.post(scoreRunnable);
            } else {
                scoreStar1.setBackgroundResource(R.drawable.score_star_grey);
                scoreStar2.setBackgroundResource(R.drawable.score_star_grey);
                scoreStar3.setBackgroundResource(R.drawable.score_star_grey);
                scoreStar4.setBackgroundResource(R.drawable.score_star_grey);
            }
            songNameView.setText(music.getName());
        } else {
            // With no song the score becomes "0" and the score row is hidden; requestScore runs
            // after this and so sees "0" instead of the intent value.
            score = "0";
            scoreLayout.setVisibility(View.GONE);
            songNameView.setText("");
        }
        backButton4 = (ImageView) activity.findViewById(R.id.back_button4);
        backButton4.setOnClickListener(buttonClickListener);
        noRoomIcon = (ImageView) activity.findViewById(R.id.no_room_icon2);
        noRoomIcon.setOnClickListener(buttonClickListener);
        smallRoomIcon = (ImageView) activity.findViewById(R.id.small_room_icon2);
        smallRoomIcon.setOnClickListener(buttonClickListener);
        middleRoomIcon = (ImageView) activity.findViewById(R.id.middle_room_icon2);
        middleRoomIcon.setOnClickListener(buttonClickListener);
        bigRoomIcon = (ImageView) activity.findViewById(R.id.big_room_icon2);
        bigRoomIcon.setOnClickListener(buttonClickListener);
        hallRoomIcon = (ImageView) activity.findViewById(R.id.hall_room_icon2);
        hallRoomIcon.setOnClickListener(buttonClickListener);
        // Highlights the room taken from the mixRev extra.
        updateRoomIcons();

        if (music != null) {
            coverImage = (ImageView) activity.findViewById(R.id.cover_image);
            try {
                // The cover is looked up in CACHE storage as url-encoded artist, a dash and the
                // song id; when the file is absent the default cover drawable is shown.
                File localFile = StoragePaths.getFile("CACHE", UrlUtils
                        .urlEncode(music.getArtist())
                        + "-" + music.getId());
                if (localFile != null && localFile.exists()) {
                    // Decoded with the screen size as target bounds.
                    Bitmap bitmap = BitmapUtils.decodeSampledFile(
                            localFile.getAbsolutePath(), AppContext.screenWidth, AppContext.screenHeight);
                    coverImage.setImageBitmap(bitmap);
                } else {
                    coverImage.setImageResource(R.drawable.image_cover);
                }
            } catch (OutOfMemoryError e) {
                // the cover is optional; skip it when the bitmap does not fit in memory
            }
        }
    }

    private void bindFinishButton() {
        finishButton = (Button) activity.findViewById(R.id.finish_button);
        finishButton.setOnClickListener(buttonClickListener);
    }

    /**
     * Splits the score into its last four decimal digits and hands each with its star to
     * showScoreStar, e.g. 385 gives ones 5, tens 8, hundreds 3, thousands 0. Integer.parseInt
     * throws NumberFormatException for a non-integer string.
     */
    void showScore(String mscore) {
        int singleDigit = Integer.parseInt(mscore) % 10;
        int tensDigit = (Integer.parseInt(mscore) / 10) % 10;
        int hundredsDigit = (Integer.parseInt(mscore) / 100) % 10;
        int thousandsDigit = (Integer.parseInt(mscore) / 1000) % 10;

        showScoreStar(singleDigit, scoreStar1);
        showScoreStar(tensDigit, scoreStar2);
        showScoreStar(hundredsDigit, scoreStar3);
        showScoreStar(thousandsDigit, scoreStar4);
    }

    /**
     * A star changes only while currentScore has not passed its digit. It takes the drawable named
     * score plus currentScore, looked up by name; the step where currentScore equals the digit
     * plays anim_score_star_2, earlier steps play anim_score_star_1. E.g. digit 3 at currentScore
     * 1, 2, 3 shows score1, score2, score3, and only the last gets the second animation; at 4 the
     * star is left as it is.
     */
    private void showScoreStar(int score, ImageView scoreImageView) {
        if (currentScore < score + 1) {
            scoreImageView.setImageResource(getResources().getIdentifier("score" + currentScore, "drawable", getPackageName()));
            if (currentScore == score) {
                scoreImageView.startAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.anim_score_star_2));
            } else {
                scoreImageView.startAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.anim_score_star_1));
            }

        }
    }

    /**
     * Does nothing once the activity is marked destroyed. A logged-out user gets an error dialog;
     * otherwise the card shows the user's nickname and avatar, the song name (empty without a
     * song), shareText and score, and is attached to the parent of the clicked view.
     */
    void shareResult(View view) {
        if (!isDestroyed) {
            if (!UserSession.isLoggedIn()) {
                showErrorDialog(R.string.a_ui_sing_share_error);
            } else {
                User user = UserSession.getUser();
                SingShareDialog shareDialog = new SingShareDialog(activity);
                shareDialog.show((ViewGroup) view.getParent(), (music == null ? ""
                                : music.getName()), user.nickname,
                        user.headUrl, shareText, score, new ShareClickAdapter(this,
                                shareDialog));

            }
        }
    }

    /**
     * Rebuilds listeners and slider positions each time it is shown: the accompaniment and vocal
     * sliders start from the stored volumes, the sound layout is hidden, and the top strip hides
     * the panel again through HideViewClickListener.
     */
    final void showPanel() {
        isPanelShown = true;
        View panel = activity.findViewById(R.id.ksing_recording_panel_layout);
        playAnimation(panel.findViewById(R.id.ksing_recording_pannel), 0);
        panel.findViewById(R.id.ksing_recording_finished_sound_layout).setVisibility(View.GONE);
        accompanimentSeekBar = (HintSeekBar) panel.findViewById(R.id.banzou);
        vocalSeekBar = (HintSeekBar) panel.findViewById(R.id.rensheng);
        syncSeekBar = (HintSeekBar) panel.findViewById(R.id.sync);
        syncMinusButton = (ImageView) panel.findViewById(R.id.minus);
        syncPlusButton = (ImageView) panel.findViewById(R.id.plus);
        syncHintView = (TextView) panel.findViewById(R.id.syn_hint_text);
        accompanimentSeekBar.setOnSeekBarChangeListener(seekBarListener);
        accompanimentSeekBar.setOnProgressChangeListener(hintProgressListener);
        accompanimentSeekBar.setProgress(accompanimentVolume);

        vocalSeekBar.setOnProgressChangeListener(hintProgressListener);
        vocalSeekBar.setOnSeekBarChangeListener(seekBarListener);
        vocalSeekBar.setProgress(vocalVolume);

        syncSeekBar.setSyncStyle();
        syncSeekBar.setOnProgressChangeListener(hintProgressListener);
        // setMax(200) must come before setProgress, or a stored position above a SeekBar's default
        // max of 100 would be clamped.
        syncSeekBar.setMax(200);
        syncSeekBar.setProgress(syncProgress);
        syncSeekBar.setOnSeekBarChangeListener(seekBarListener);
        syncMinusButton.setOnClickListener(buttonClickListener);
        syncPlusButton.setOnClickListener(buttonClickListener);
        panel.findViewById(R.id.ksing_recording_panel_top).setOnClickListener(new HideViewClickListener(this, panel));
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * Only an integer score is sent; the URL carries the song id (empty without a song) and the
     * score, and ScoreResultHandler gets the reply. Requests tagged with this activity are
     * cancelled in finishRecord.
     */
    private void requestScore() {
        if (LevelUtil.isInteger(score)) {
            String url = KsingUrls.buildUserPercentUrl(music == null ? ""
                    : music.getId(), score);
            NetworkRequestUtil.getAsync(url, this, new ScoreResultHandler(this));
        }
    }

    /**
     * Shows an advice dialog with the given message; type3 goes to RecordDialogClickListener along
     * with the user's choice, and handleBack passes 2.
     */
    void showConfirm(int messageStr, final int type3) {
        DialogUtils.createAlertDialogWithResMessage(activity,
                new RecordDialogClickListener(this, type3),
                R.string.dialog_title_advise,
                R.string.dialog_now_add_music,
                -1,
                R.string.btn_cancel,
                messageStr);
    }

    /**
     * Marks the activity destroyed first so shareResult stops acting, cancels pending requests,
     * releases the player and then finishes.
     */
    public void finishRecord() {
        isDestroyed = true;
        NetworkRequestUtil.cancelRequests(this, true);
        String musicNumber = "";
        if (music != null) {
            musicNumber = music.getId();
        }
        releaseBusiness();
        finish();
    }

    // progress 100 means no offset; each step moves the vocal track by 10
    boolean updateSyncHint(int progress) {
        // Slider range 0..200 maps to -1000..1000: e.g. 95 gives -50 (forward 50), 100 gives 0 and
        // clears the text, and 120 gives 200 (backward 200).
        int syncValue = (progress * 10) - 1000;
        if (syncValue < 0) {
            syncHintView.setText("人声向前移动" + syncValue * -1 + "");
        } else if (syncValue > 0) {
            syncHintView.setText("人声向后移动" + syncValue + "");
        } else {
            syncHintView.setText("");
        }
        // Always returns true; only the label changes and the player is not touched.
        return true;
    }

    /**
     * Pushes the offset to the player first and updates the label only when setSync reports
     * success; the result tells the caller whether to keep the new slider position. audioBusiness
     * must be non-null.
     */
    boolean applySync(int progress) {
        int syncValue = (progress * 10) - 1000;
        boolean success = audioBusiness.setSync(syncValue);
        if (success) {
            if (syncValue < 0) {
                syncHintView.setText("人声向前移动" + syncValue * -1 + "");
            } else if (syncValue > 0) {
                syncHintView.setText("人声向后移动" + syncValue + "");
            } else {
                syncHintView.setText("");
            }
        }
        return success;
    }

    /**
     * Moves the sync slider by amount within 0..max; an out-of-range step shows a toast and
     * changes nothing, e.g. at 198 with max 200 a step of +5 gives 203 and is refused. The slider
     * and syncProgress change only when applySync succeeds, and with no player nothing happens.
     */
    final void adjustSync(int amount) {
        int curProgress = syncSeekBar.getProgress();
        int syncValue = curProgress + amount;
        if (syncValue >= 0 && syncValue <= syncSeekBar.getMax()) {
            if (audioBusiness != null) {
                if (applySync(syncValue)) {
                    syncSeekBar.setProgress(syncValue);
                    syncProgress = syncValue;
                }
            }
        } else {
            ToastUtils.showShortText("不能再调节了");
        }
    }

    /**
     * With a song, the record takes the song's id, title and artist plus the square activity name
     * and goes straight to mixAndSave. Without one, a rename dialog comes first, prefilled with
     * the stored name or 1 and limited to 9 characters; RenameDialogClickListener and
     * CancelDialogClickListener decide what follows.
     */
    void saveWork(final boolean type) {
        kgeRecord = new Kge();
        if (music != null) {
            kgeRecord.id = music.getId();
            kgeRecord.title = music.getName();
            kgeRecord.squareActivityName = squareActivityName;
            kgeRecord.artist = music.getArtist();
            mixAndSave(type);
        } else {
            kgeRecord.id = null;
            kgeRecord.title = "";

            String name;
            if (PreferenceUtils.getPreference(activity, "", "String").equalsIgnoreCase("")) {
                name = "1";
            } else {
                name = PreferenceUtils.getPreference(activity, "", "String");
            }

            View inflate = View.inflate(activity, R.layout.view_sing_processed, null);
            final EditText editText = (EditText) inflate
                    .findViewById(R.id.et_rename);
            editText.setText(name + "");
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setView(inflate);
            dialog.setTitle("为你的作品起个名字吧");
            dialog.setPositiveButton("",
                    new RenameDialogClickListener(this, editText, name, type));
            dialog.setNegativeButton("",
                    new CancelDialogClickListener(this));
            AlertDialog dialog2 = dialog.create();
            // Neither an outside touch nor the back key dismisses it, so the user has to pick a
            // button.
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.setCancelable(false);
            dialog2.show();
        }
    }

    /**
     * The record date is set to startTime, the value handleBack later looks up to tell whether
     * this take was saved; the author is filled only when a persisted user exists.
     */
    void mixAndSave(boolean type5) {
        kgeRecord.date = startTime;
        if (Config.getPersistence() != null && Config.getPersistence().user != null) {
            kgeRecord.author = Config.getPersistence().user.nickname;
        }
        kgeRecord.score = score;
        if (!TextUtils.isEmpty(saveKey)) {
            SharedPrefs.putString2("bid-" + kgeRecord.date, saveKey).commit();
        }
        // When type5 is true the method stops after filling the record fields; only false starts a
        // mix.
        if (!type5) {
            if (audioBusiness != null) {
                progressDialog4 = new ProgressDialog(activity);
                progressDialog4.setMessage("正在合成录音...");
                progressDialog4.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog4.setCancelable(false);
                progressDialog4.setCanceledOnTouchOutside(false);
                progressDialog4.show();
                // Volumes and sync are read before releaseBusiness, because the player is gone
                // afterwards; the mix then runs on AudioProcessThread while the non-cancelable
                // progress dialog blocks input.
                float accompVolumeR = audioBusiness.getMusicVolume();
                float vocalVolumeR = audioBusiness.getSingerVolume();
                int syncTimeR = audioBusiness.getSyncTime();
                releaseBusiness();
                AudioLogic logic = new AudioLogic();
                // The first volume value is halved while audioPrepared is set.
                if (audioPrepared) {
                    logic.setVocalVolume(accompVolumeR / 2);
                } else {
                    logic.setVocalVolume(accompVolumeR);
                }
                logic.setAccompVolume(vocalVolumeR);
                logic.setSyncTime(syncTimeR);
                logic.setSoundEffect(roomType);
                logic.setProcessListener(new ProcessProgressListener(this));
                // Progress reaches the activity through ProcessProgressListener.
                new AudioProcessThread(this, logic).start();
            } else {
                ToastUtils.showLongText("");
            }
        }
    }

    /**
     * With type6 true the record is saved through KgeDao and result 1 is reported; otherwise type7
     * is reported. The UI follow-up is posted with runOnUiThread, so this can be called from the
     * processing thread.
     */
    void finishSave(boolean type6, int type7) {
        if (type6) {
            KgeDao dao = new KgeDao(activity);
            dao.save(kgeRecord);
            reportSaveEvent(1);
        } else {
            reportSaveEvent(type7);
        }
        activity.runOnUiThread(new ProcessResultRunnable(this, type6, type7));
    }

    /**
     * Shows a message dialog with its int argument formatted into save_fail_contact_info_txt.
     */
    final void showToast(int roomType) {
        DialogUtils.showMessageDialog(this, String.format(getResources()
                .getString(R.string.save_fail_contact_info_txt), roomType));
    }

    /**
     * Only sets the selected icon, so it relies on the others still showing their layout images; a
     * code outside 0..4 highlights nothing.
     */
    private void updateRoomIcons() {
        switch (roomType) {
            case 0:
                noRoomIcon.setImageResource(R.drawable.icon_room_off_sel);
                break;
            case 1:
                hallRoomIcon.setImageResource(R.drawable.icon_room_hall_sel);
                break;
            case 2:
                smallRoomIcon.setImageResource(R.drawable.icon_room_small_sel);
                break;
            case 3:
                bigRoomIcon.setImageResource(R.drawable.icon_room_big_sel);
                break;
            case 4:
                middleRoomIcon.setImageResource(R.drawable.icon_room_middle_sel);
                break;
        }
    }

    /**
     * Resets all five icons, then highlights the tapped one and sets its room code; an unknown id
     * leaves every icon unselected and roomType unchanged.
     */
    final void selectRoom(int id) {
        noRoomIcon.setImageResource(R.drawable.icon_room_off);
        smallRoomIcon.setImageResource(R.drawable.icon_room_small);
        middleRoomIcon.setImageResource(R.drawable.icon_room_middle);
        bigRoomIcon.setImageResource(R.drawable.icon_room_big);
        hallRoomIcon.setImageResource(R.drawable.icon_room_hall);
        switch (id) {
            case R.id.no_room_icon2:
                noRoomIcon.setImageResource(R.drawable.icon_room_off_sel);
                roomType = 0;
                Logger.log("", "set to no room");
                break;
            case R.id.small_room_icon2:
                smallRoomIcon.setImageResource(R.drawable.icon_room_small_sel);
                roomType = 2;
                Logger.log("", "set to small room");
                break;
            case R.id.middle_room_icon2:
                middleRoomIcon.setImageResource(R.drawable.icon_room_middle_sel);
                roomType = 4;
                Logger.log("", "set to middle room");
                break;
            case R.id.big_room_icon2:
                bigRoomIcon.setImageResource(R.drawable.icon_room_big_sel);
                roomType = 3;
                Logger.log("", "set to big room");
                break;
            case R.id.hall_room_icon2:
                hallRoomIcon.setImageResource(R.drawable.icon_room_hall_sel);
                roomType = 1;
                Logger.log("", "set to hall room");
                break;
        }
        // The new reverb is applied to the running player right away; the same roomType also feeds
        // the mix in mixAndSave.
        if (audioBusiness != null) {
            audioBusiness.setRev(roomType);
        }
    }

    /**
     * exitActivity and the back key share handleBack.
     */
    @Override
    public void exitActivity() {
        handleBack();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    // ask before leaving when this recording has not been saved yet
    private void handleBack() {
        KgeDao dao = new KgeDao(this);
        // A saved record is found by its date, which mixAndSave sets to startTime; if none exists
        // the user is asked before leaving.
        Kge kgeRecord = dao.findByDate(startTime);
        if (kgeRecord == null) {
            showConfirm(R.string.dialog_not_save, 2);
        } else {
            finishRecord();
        }
    }

    /**
     * Playback resumes on return to the foreground only if not already playing; it is skipped once
     * the player is released.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (audioBusiness != null) {
            if (!audioBusiness.isPlaying()) {
                audioBusiness.start();
            }
        }
    }

    /**
     * Pauses playback when the screen leaves the foreground, so audio does not keep running in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (audioBusiness != null) {
            if (audioBusiness.isPlaying()) {
                audioBusiness.pause();
            }
        }
    }

    /**
     * Unregisters the phone listener added in initSing and releases the player if finishRecord or
     * mixAndSave has not already done so.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobliePhoneState.getInstance().unregister(this);
        releaseBusiness();
    }

    /**
     * Sends one analytics event carrying the rate extra and the result code; later calls do
     * nothing because eventSent stays true.
     */
    final void reportSaveEvent(int result) {
        if (!eventSent) {
            HashMap<String, String> events = new HashMap<>();
            events.put("rate", String.valueOf(rate));
            events.put("res", String.valueOf(result));
            MobclickAgent.onEvent(activity, "KS_SAVE_MUSIC", events);
            eventSent = true;
        }
    }

    /**
     * Forwards activity results to the handler held in App when one is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (App.tencent != null) {
            App.tencent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
