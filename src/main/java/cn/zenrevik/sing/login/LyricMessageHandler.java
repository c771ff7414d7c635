/*
 * Receives lyrics that LyricLoadRunnable loaded off the main thread and applies them to the
 * controller's LrcView on the thread the handler was created on.
 */
package cn.zenrevik.sing.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zenrevik.sing.util.lyric.LyricData;

 class LyricMessageHandler extends Handler
{

    final LyricViewController owner;

     LyricMessageHandler(LyricViewController ownerLyricViewController)
    {
        this.owner = ownerLyricViewController;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Shows the view again if hideLyric left it gone, installs the new lyric and rewinds
            // to position 0 so later updatePosition calls start from the top; any other code is
            // ignored.
            case 0:
                if (owner.lrcView.getVisibility() == View.GONE)
                {
                    owner.lrcView.setVisibility(View.VISIBLE);

                }
                LyricData lyric = (LyricData) msg.obj;

                owner.lrcView.setLyric(lyric);

                owner.lrcView.setPosition(0L);
                break;
        }

    }
}
