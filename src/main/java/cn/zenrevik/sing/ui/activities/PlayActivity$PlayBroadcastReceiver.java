package cn.zenrevik.sing.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses playback on any received intent. activity must be set before the first broadcast, or
 * onReceive throws NullPointerException.
 */
public class PlayActivity$PlayBroadcastReceiver extends BroadcastReceiver
{
	PlayActivity activity;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (activity.playController != null)
		{
			activity.playController.pausePlayback();
		}
	}

}
