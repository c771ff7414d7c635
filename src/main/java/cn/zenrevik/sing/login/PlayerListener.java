/*
 * Reacts to play service callbacks for the player screen. State changes switch the play button and
 * wake lock and decide what follows completion. Position updates drive the time label, the
 * progress bar, the current lyric line and a one-time cover fade. Buffering updates set the
 * secondary bar and tab colour, a play count bumps the shown counter, and errors are reported back
 * to the service.
 */
package cn.zenrevik.sing.login;

import android.media.MediaPlayer;

import cn.zenrevik.framework.utils.TimeUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.logic.LyricUtils;
import cn.zenrevik.sing.logic.MediaUrlBuilder;
import cn.zenrevik.sing.logic.media.PlayerState;
import cn.zenrevik.sing.service.PlayService;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.lyric.LyricLine;

import com.umeng.analytics.MobclickAgent;

// 播放状态/进度/错误回调，处理进度条、歌词同步、计数
class PlayerListener implements PlayService.PlayListener {
    final PlayController controller;

    PlayerListener(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onStateChanged(PlayerState state) {
        // Until both the activity and the service exist, every state is ignored.
        if(this.controller.activity != null && this.controller.playService != null) {
            if(state == PlayerState.Active) {
                // Active takes the wake lock and Pause releases it.
                this.controller.activity.acquireWakeLock();
                this.controller.playButton.setBackgroundResource(R.drawable.play_btn_pause);
            } else if(state == PlayerState.Pause) {
                this.controller.activity.releaseWakeLock();
                this.controller.playButton.setBackgroundResource(R.drawable.play_btn_play);
            } else if(state == PlayerState.Stop) {
                this.controller.progressBar.setThumbText("00:00");
                this.controller.playButton.setBackgroundResource(R.drawable.play_btn_play);
            } else if(state == PlayerState.Complete) {
                this.controller.progressBar.setThumbText("00:00");
                // Repeat mode 0 advances to the next item; any other mode rewinds the same work to
                // 0.
                if(this.controller.playService.getRepeatMode() == 0) {
                    this.controller.playNext();
                } else if(this.controller.playService != null) {
                    this.controller.playService.seek(0);
                }
            }

        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if(this.controller.mtv != null && this.controller.playService != null) {
            // The maximum is 100 because onPositionChanged sets the progress as a percentage.
            this.controller.progressBar.setMax(100);
            this.controller.timeText.setText(TimeUtils.formatDuration(this.controller.playService.getDuration()));
            // A saved currentPosition above 0 is resumed instead of starting at the beginning.
            if(this.controller.currentPosition > 0) {
                this.controller.playService.seek(this.controller.currentPosition);
            }
            // Value "1" marks a successful prepare; PlaySurfaceCallback sends "2" when play fails.
            MobclickAgent.onEvent(this.controller.activity, "KS_PLAY_MUSIC", "1");
        }
    }

    @Override
    public void onPositionChanged(long position) {
        if(this.controller.mtv != null && this.controller.playService != null && this.controller.mediaUrl != null) {
            // PlaySurfaceCallback sets isFirstPlay to false. The first update for media type 1
            // then sets it true and fades the cover once.
            if(!this.controller.isFirstPlay && MediaUrlBuilder.getMediaType(this.controller.mediaUrl) == 1) {
                this.controller.isFirstPlay = true;
                this.controller.fadeOutCover();
            }

            this.controller.progressBar.setThumbText(TimeUtils.formatDuration(position));
            long elapsed;
            // The bar is not moved while seeking is set.
            if(!this.controller.seeking) {
                elapsed = System.currentTimeMillis() - this.controller.updateTime;
                // The bar moves only when more than 2000 ms have passed since updateTime; an
                // update inside that window moves updateTime to now instead.
                if(elapsed > 2000L) {
                    int duration = this.controller.playService.getDuration();
                    // A duration of 0 would divide by zero, so the update is skipped.
                    if(duration != 0) {
                        // The long arithmetic avoids overflow; for example, position 45000 of
                        // duration 180000 gives 4500000 / 180000 = 25.
                        int percent = (int)(position * 100L / (long) duration);
                        this.controller.progressBar.setProgress(percent);
                    }
                } else {
                    this.controller.updateTime = System.currentTimeMillis();
                }
            }

            if(this.controller.lyric != null) {
                // A line with null text shows as empty, and a null line leaves the previous text
                // in place.
                LyricLine line = (new LyricUtils()).getSentenceAt(position, this.controller.lyric, 1);
                if(line != null) {
                    String text = line.getText();
                    if(text == null) {
                        text = "";
                    }

                    this.controller.loadingText.setText(text);
                }
            } else {
                // Without lyrics, the label is cleared on every update.
                this.controller.loadingText.setText("");
            }

        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        this.controller.progressBar.setSecondaryProgress(percent);
        // Fully buffered media (100 or more) shows colorPrimary on the tab; anything less shows
        // colorSecondary.
        if(percent >= 100) {
            this.controller.tabView.setBackgroundColor(this.controller.colorPrimary);
        } else {
            this.controller.tabView.setBackgroundColor(this.controller.colorSecondary);
        }
    }

    @Override
    public void playCount(MTV mtv) {
        // Only a play of the work currently shown, matched by kid, is counted.
        if(mtv != null && this.controller.mtv != null && mtv.kid.equals(controller.mtv.kid) && null != this.controller.fanCountText) {
            String countText = this.controller.fanCountText.getText().toString().trim();
            // The counter is bumped only when its text parses as an integer; for example, "41"
            // becomes formatNumber(42). Any other text is left as is.
            if(LevelUtil.isInteger(countText)) {
                this.controller.fanCountText.setText(LevelUtil.formatNumber(Integer.parseInt(countText) + 1));
            }
        }
    }

    @Override
    public void playError(MediaPlayer player, int what, int extra) {
        if(this.controller.playService != null) {
            // The service is told the extra code with 0; the what code is not passed on.
            this.controller.playService.reportPlay(extra, 0);
        }
    }
}
