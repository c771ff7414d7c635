/*
 * Drives the karaoke lyric view: loadLyric fetches lyrics on a new thread and LyricMessageHandler
 * applies them, while updatePosition and hideLyric act on the view directly from the caller's
 * thread.
 */
package cn.zenrevik.sing.login;

import android.os.Handler;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.compatibility.LrcView;

public class LyricViewController
{
    LrcView lrcView = null;

    public LyricViewController(BaseActivity context)
    {
        lrcView = (LrcView) context.findViewById(R.id.karaokeLrcView);
    }
    /**
     * Field initializers run before the constructor body, so the handler is bound to the looper of
     * the thread that constructs the controller.
     */
    Handler handler = new LyricMessageHandler(this);

    public void loadLyric(final String lyricUrl)
    {
        // Each call starts its own thread; if calls overlap, whichever load finishes last sets the
        // lyric.
        new Thread(new LyricLoadRunnable(this, lyricUrl))
                .start();
    }

    public void updatePosition(long position)
    {
        lrcView.setPosition(position);
    }

    public void hideLyric()
    {
        if (lrcView.getVisibility() == View.VISIBLE)
        {
            lrcView.setVisibility(View.GONE);
        }
    }

}
