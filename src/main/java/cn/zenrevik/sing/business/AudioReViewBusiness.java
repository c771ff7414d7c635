/*
 * Plays back a finished recording for review through a single DecodeRawPlayer. prepare gives the
 * player the exported file as its source path and opens the raw record file. State and data
 * callbacks pass through PlayStateRelay and DataProcessRelay, which read this object's listener
 * fields on each call, so listeners can be set or replaced after prepare. Position listeners are
 * handed straight to the player, and volumes and the sync offset are stored and echoed by the
 * getters.
 */
package cn.zenrevik.sing.business;

import cn.zenrevik.sing.logic.SingFilePaths;
import cn.zenrevik.sing.logic.media.DecodeRawPlayer;
import cn.zenrevik.sing.logic.media.OnDataProcessListener;
import cn.zenrevik.sing.logic.media.OnPositionChangedListener;
import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;

import java.io.File;

public class AudioReViewBusiness implements AudioReViewBaseBusiness {
    /**
     * Both volumes report 0.5 until a setter runs; the player is not told these defaults.
     */
    private float singerVolume = 0.5f;
    private float musicVolume = 0.5f;
    private int syncTime = 0;
    /**
     * Package-private and read by the relays on each callback; null means events are dropped.
     */
    OnStateChangedListener stateListener;
    OnDataProcessListener dataProcessListener;
    DecodeRawPlayer player;

    public AudioReViewBusiness(int bufferSizeInBytes) {
        player = new DecodeRawPlayer(bufferSizeInBytes);
    }

    private OnStateChangedListener stateRelay = new PlayStateRelay(this);
    private OnDataProcessListener dataRelay = new DataProcessRelay(this);

    @Override
    public int prepare(String workName) {
        // Result codes: -1 for a null name, a null export path or a missing exported file; -2 when
        // the raw record file is missing; 1 once the file is opened.
        int result = EXCEPTION_FILE_NOT_FOND;
        SingFilePaths paths = new SingFilePaths();
        if(workName != null) {
            String encoding = paths.getExportFilePath(workName);
            if(encoding != null) {
                // Relays are attached before openFile so no state or data event from opening is
                // missed.
                player.setDataListener(dataRelay);
                player.setStateChangedListener(stateRelay);
                File audioFile = new File(encoding);
                if (audioFile.exists()) {
                    File tempRaw = paths.getRecordFile();
                    if(tempRaw != null && tempRaw.exists()) {
                        // The source path is set before the raw file is opened.
                        player.setSourcePath(encoding);
                        player.openFile(tempRaw.getAbsolutePath());
                        
                        result =  1;
                    } else {
                        result = -2;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public boolean isCanSeekto() {
        // Returns false when there is no player; otherwise it reports whether the player's last
        // seek has finished.
        return player != null ? player.isSeekComplete() : false;
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }

    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }

    }
    
    @Override
    public boolean isPlaying() {
        // PlayStateRelay writes Complete into player.state, so a finished track reports false
        // here.
        return player != null && player.state == PlayerState.Active;
    }

    @Override
    public void toggle() {
        // Any state other than Active, including Complete, leads to start.
        if (player.state == PlayerState.Active) {
            pause();
        } else {
            start();
        }
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public void seekTo(int seek) {
        if (player != null) {
            player.seek(seek);
        }

    }

    @Override
    public void setRev(int type) {
        if (player != null) {
            player.setMixerMode(type);
        }

    }

    @Override
    public int getSyncTime() {
        return syncTime;
    }

    @Override
    public void setOnDataProcessListener(OnDataProcessListener dataProcessListener) {
        this.dataProcessListener = dataProcessListener;
    }

    @Override
    public void setOnPositionChangedListener(
            OnPositionChangedListener positionChangedListener) {
        // Unlike the state and data listeners, this one goes directly to the player, and a
        // listener set earlier is replaced there.
        player.setPositionChangedListener(positionChangedListener);
    }

    @Override
    public void setOnStateChanged(OnStateChangedListener onStateChanged) {
        this.stateListener = onStateChanged;
    }

    @Override
    public void release() {
        if (player != null) {
            player.stop();
            player.release();

        }

    }

    @Override
    public void setSingerVolume(float f) {
        this.singerVolume = f;
        if(player != null) {
            player.setVolume(singerVolume);
        }
    }
    

    @Override
    public void setMusicVolume(float f) {
        musicVolume = f;
        if (player != null) {
            // The music volume reaches the player through setRate, while the singer volume uses
            // setVolume.
            player.setRate(musicVolume);
        }

    }

    @Override
    public boolean setSync(int time) {
        // Always returns true; the offset is passed to the player first and then kept for
        // getSyncTime.
        player.setSeekPosition(time);
        syncTime = time;
        return true;

    }

    @Override
    public float getSingerVolume() {
        return singerVolume;
    }

    @Override
    public float getMusicVolume() {
        return musicVolume;
    }

}
