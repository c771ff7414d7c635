/*
 * Plays an MV, taken from the "mtv" serializable extra, through a SystemPlayer onto a SurfaceView,
 * pausing MainActivity's player first. AppConfig.playState is 1 while this screen lives and 2
 * after onDestroy. Player position and state changes, the seek bar, the play button and the
 * surface are all handled by helper listener classes that get this activity and update its
 * package-visible views and player.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.logic.media.SystemPlayer;

public class MVPlayActivity extends BaseActivity {
    private SurfaceView surfaceView;
    int duration;
    Button playButton;
    TextView currentTimeView, totalTimeView;
    SeekBar seekBar;
    private ImageView fullscreenButton;
    SystemPlayer player;
    SurfaceHolder surfaceHolder;
    private MVPlaySurfaceCallback surfaceCallback;
    MTV mtv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // playState is set before super.onCreate, so it is already 1 while the base class
        // initialises.
        AppConfig.playState = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_malc_play);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);
        initViews4();
        surfaceView = (SurfaceView) findViewById(R.id.malibu_play_surface_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        // startPlayback later replaces this height with two thirds of the screen width.
        layoutParams.height = AppContext.screenWidth;
        params.width = AppContext.screenWidth;
        surfaceView.setLayoutParams(layoutParams);
        // The intent must carry extras with an MTV under "mtv", otherwise this line throws.
        mtv = (MTV) getIntent().getExtras().getSerializable("mtv");
        startPlayback(mtv);
    }

    private void initViews4() {
        initBackButton();
        currentTimeView = (TextView) findViewById(R.id.current_time);
        totalTimeView = (TextView) findViewById(R.id.total_time);
        playButton = (Button) findViewById(R.id.button_play_toggle);
        playButton.setOnClickListener(new MVPlayToggleListener(this));
        seekBar = (SeekBar) findViewById(R.id.pb_music);
        seekBar.setOnSeekBarChangeListener(new MVPlaySeekBarListener(this));
        fullscreenButton = (ImageView) findViewById(R.id.iv_show_full_screen);
        fullscreenButton.setOnClickListener(new MVPlayOpenWorkListener(this));
    }

    private void startPlayback(MTV mtv) {
        if (MainActivity.getPlayer() != null) {
            MainActivity.getPlayer().pause();
        }
        initPlayer();
        // The player is prepared with the MTV's collectionPath before the surface callback is
        // registered in bindSurface.
        player.prepare(mtv.collectionPath);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        // Multiplying before dividing keeps precision: width 1001 gives 2002/3 = 667, where
        // 1001/3*2 would give 666.
        layoutParams.height = (AppContext.screenWidth * 2) / 3;
        layoutParams.width = AppContext.screenWidth;
        surfaceView.setLayoutParams(layoutParams);
        bindSurface(surfaceView, player);
    }


    /**
     * MainActivity's player is always paused first, then this player toggles on isActive.
     */
    final void togglePlayPause() {
        if (MainActivity.getPlayer() != null) {
            MainActivity.getPlayer().pause();
        }
        if (player != null) {
            if (player.isActive()) {
                player.pause();
            } else {
                player.start();
            }
        }
    }

    /**
     * Seeks by percent of duration, e.g. 240000 ms at 25 gives 60000 ms; ignored when there is no
     * player or it is not active.
     */
    void seekToPercent(int percent) {
        if (player != null && player.isActive()) {
            int newposition = player.getDuration() * percent / 100;
            player.seek(newposition);
        }
    }

    private void initPlayer() {
        player = new SystemPlayer();
        player.setPositionChangedListener(new MVPlayPositionListener(this));
        player.setStateChangedListener(new MVPlayStateListener(this));
    }

    public void bindSurface(SurfaceView surfaceView, SystemPlayer systemPlayer) {
        surfaceHolder = surfaceView.getHolder();
        // Sets the surface buffer to 320 by 320 pixels; the system scales it to the view's size.
        surfaceHolder.setFixedSize(320, 320);
        surfaceCallback = new MVPlaySurfaceCallback(this);
        surfaceHolder.addCallback(surfaceCallback);
    }

    /**
     * Stops and releases the player, then nulls it so togglePlayPause and seekToPercent become
     * no-ops.
     */
    public void releaseAndFinish() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        AppConfig.playState = 2;
        super.onDestroy();
        if (MainActivity.getPlayer() != null) {
            // MainActivity's player is stopped and reported when this screen is destroyed.
            MainActivity.getPlayer().stopAndReport();
        }
        if (surfaceHolder != null) {
            // Removing the callback stops the holder from calling into this destroyed activity.
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceHolder = null;
        }
    }
}
