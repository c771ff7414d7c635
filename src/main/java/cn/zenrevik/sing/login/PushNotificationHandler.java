/*
 * Receives custom push messages and builds the notifications they lead to. dealWithCustomMessage
 * moves each non-empty message onto the main thread inside a PushMessageTask. Each build method
 * starts from createBuilder and attaches a PendingIntent. When AppConfig.running is true, the
 * new-song, contest, song-list and single-song builders open their target screen directly.
 * Otherwise they open EntryActivity with the same data plus a notifyType code from 1 to 4. The
 * message and greeting builders open EntryActivity in every case.
 */
package cn.zenrevik.sing.login;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.activities.EntryActivity;
import cn.zenrevik.sing.ui.activities.GameDetailActivity;
import cn.zenrevik.sing.ui.activities.PlayActivity;
import cn.zenrevik.sing.ui.activities.songset.SingleSonglistActivity;
import cn.zenrevik.sing.ui.activities.songset.SongListActivity;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class PushNotificationHandler extends UmengMessageHandler
{
    String messageText;

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg)
    {
        // Null messages and empty custom payloads are dropped. A Handler on context.getMainLooper
        // runs the task on the main thread, whichever thread delivered the push.
        if (msg != null && !TextUtils.isEmpty(msg.custom))
        {
            new Handler(context.getMainLooper()).post(new PushMessageTask(this,msg,context));
        }
    }

    /**
     * text becomes the title and ticker becomes the content text, since setTicker is never called;
     * tapping opens EntryActivity with newMsg set to true.
     */
    final Notification buildMessageNotification(Context context, String text,
                                                String ticker, String summary) {
        NotificationCompat.Builder builder = createBuilder(context,text,ticker);
        Intent msgIntent = new Intent(context,EntryActivity.class);
        msgIntent.putExtra("newMsg", true);
        msgIntent.putExtra("", summary);
        // FLAG_ACTIVITY_NEW_TASK is needed because a PendingIntent starts its activity from
        // outside any existing activity context.
        msgIntent
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each kind's request code is its notification id (111 to 116), so that a push of one
        // kind leaves the extras of another kind's pending intent as they are.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 111,
                msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    final Notification buildNewSongNotification(Context context,String songId, String summary)
    {
        String title = "酷我K歌又出新歌曲了，快来看看！";
        NotificationCompat.Builder builder = createBuilder(context,title,summary);
        // The two branches share request code 112 but target different activities, so their
        // pending intents stay distinct. A second new-song push in the same state replaces the
        // first one's extras through FLAG_UPDATE_CURRENT, and either notification then opens the
        // newer song.
        if(AppConfig.running)
        {
            Intent songIntent = new Intent(context, PlayActivity.class);
            // PlayActivity receives the song as a one-element kids array, and position 0 selects
            // that single entry.
            songIntent.putExtra("position", 0);
            songIntent.putExtra("isPush", true);
            songIntent.putExtra("kids", new String[]{songId});
            songIntent.putExtra("from", "other");
            songIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 112,
                    songIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        else
        {
            Intent songIntent = new Intent(context,EntryActivity.class);
            songIntent.putExtra("kids", new String[]{songId});
            songIntent.putExtra("notifyType",1);
            songIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 112,
                    songIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        return builder.build();
    }

    final Notification buildContestNotification(Context context, String url, String summary)
    {
        String title = "酷我K歌又出新比赛了，快来看看！";
        NotificationCompat.Builder builder = createBuilder(context,title,summary);
        if(AppConfig.running)
        {
            // The contest URL and isPush are carried on both paths; only the EntryActivity path
            // adds notifyType 2.
            Intent contestIntent = new Intent(context,GameDetailActivity.class);
            contestIntent.putExtra("url",url);
            contestIntent.putExtra("isPush",true);
            contestIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 113,
                    contestIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        else
        {
            Intent contestIntent = new Intent(context,EntryActivity.class);
            contestIntent.putExtra("url",url);
            contestIntent.putExtra("isPush",true);
            contestIntent.putExtra("notifyType",2);
            contestIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 113,
                    contestIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        return builder.build();
    }

    final Notification buildSongListNotification(Context context, String listId, String summary,String listName)
    {
        String title = "酷我K歌榜单，快来看看！";
        NotificationCompat.Builder builder = createBuilder(context,title,summary);
        if(AppConfig.running)
        {
            // Both paths carry the same list extras; only the direct path sets isPush, and only
            // the EntryActivity path adds notifyType 3.
            Intent songListIntent = new Intent(context,SongListActivity.class);
            songListIntent.putExtra("flag","subSongList");
            songListIntent.putExtra("title",listName);
            songListIntent.putExtra("listID",listId);
            songListIntent.putExtra("type",3);
            songListIntent.putExtra("isPush",true);
            songListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 115,
                    songListIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        else
        {
            Intent songListIntent = new Intent(context,EntryActivity.class);
            songListIntent.putExtra("flag","subSongList");
            songListIntent.putExtra("title",listName);
            songListIntent.putExtra("listID",listId);
            songListIntent.putExtra("type",3);
            songListIntent.putExtra("notifyType",3);
            songListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 115,
                    songListIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        return builder.build();
    }

    final Notification buildSingleSongNotification(Context context,String id,String summary,String songName,String userName)
    {
        String title = "酷我K歌又出新比赛了，快来看看！";
        NotificationCompat.Builder builder = createBuilder(context,title,summary);
        // The id, song name and user name are packed into one Music object; passing it through
        // putExtra requires Music to be Parcelable or Serializable.
        Music song = new Music();
        song.setId(id);
        song.setName(songName);
        song.setArtist(userName);
        if(AppConfig.running)
        {
            Intent songIntent = new Intent(context, SingleSonglistActivity.class);
            songIntent.putExtra("music",song);
            songIntent.putExtra("isPush",true);
            songIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 116,
                    songIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        else
        {
            Intent songIntent = new Intent(context,EntryActivity.class);
            songIntent.putExtra("music",song);
            songIntent.putExtra("notifyType",4);
            songIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 116,
                    songIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        return builder.build();
    }

    /**
     * Shows the fixed greeting as the title and originalmsg as the text; tapping opens
     * EntryActivity with only isPush set.
     */
    final Notification buildGreetingNotification(Context context,String summary, String originalmsg)
    {
        String ticker = "小酷约你一起K歌";
        String title = ticker;
        NotificationCompat.Builder builder = createBuilder(context,title,originalmsg);
        Intent mainIntent = new Intent(context,EntryActivity.class);
        mainIntent.putExtra("isPush",true);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 114,
                mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    /**
     * Shared base for every notification: icon_msg as the small icon, the given title and text,
     * and setAutoCancel so that tapping dismisses it.
     */
    private NotificationCompat.Builder createBuilder(Context context, String title, String summary)
    {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icon_msg)
                        .setContentTitle(title)
                        .setContentText(summary);
        mBuilder.setAutoCancel(true);
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        return mBuilder;
    }
}
