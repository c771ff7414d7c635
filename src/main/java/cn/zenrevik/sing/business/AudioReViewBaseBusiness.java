/*
 * Contract for reviewing a recorded work: prepare it by name, control playback, seek and sync
 * offset, set volumes and reverb type, and receive state, position and data callbacks.
 */
package cn.zenrevik.sing.business;

import cn.zenrevik.sing.logic.media.OnDataProcessListener;
import cn.zenrevik.sing.logic.media.OnPositionChangedListener;
import cn.zenrevik.sing.logic.media.OnStateChangedListener;

public interface AudioReViewBaseBusiness {
    /**
     * Value -1, which AudioReViewBusiness.prepare returns when the work name, export path or
     * exported file is missing.
     */
    public static final int EXCEPTION_FILE_NOT_FOND = -1;
    
    void setMusicVolume(float f);

    void setOnStateChanged(OnStateChangedListener onStateChanged);

    void setOnPositionChangedListener(OnPositionChangedListener positionChangedListener);

    void setSingerVolume(float f);

    void setOnDataProcessListener(OnDataProcessListener dataProcessListener);

    void setRev(int type);
    
    void release();

    void start();

    void pause();

    void toggle();

    void seekTo(int seek);

    boolean setSync(int time);

    int getSyncTime();
    
    float getMusicVolume();
    
    float getSingerVolume();

    boolean isCanSeekto();

    int prepare(String workName);
    
    boolean isPlaying();

    long getDuration();
}
