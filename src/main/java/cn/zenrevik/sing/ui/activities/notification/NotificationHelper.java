/*
 * Shared builder for the ongoing playback notification. setContext must be called before the first
 * getInstance, because the constructor gets the notification service from that static context.
 * show builds a notification only for id 10086, using the MTV's title and uname or a loading
 * placeholder. The notification has custom layouts whose buttons send previous, play/pause, next
 * and exit broadcasts. Two sparse maps keyed by id record which notifications are posted and which
 * are suppressed, and show posts nothing for a suppressed id.
 */
package cn.zenrevik.sing.ui.activities.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.RemoteViews;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.ui.activities.PlayActivity;

public class NotificationHelper {
    /**
     * Application context used by the constructor and by every builder; it is null until
     * setContext runs.
     */
    private static Context appContext;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static NotificationHelper helper;
    private NotificationManager manager;
    /**
     * Set to true after a successful notify and to false by cancel; an id that was never set reads
     * false.
     */
    private SparseBooleanArray showingMap;
    /**
     * Checked by show; an id that was never suppressed reads false, so show goes ahead.
     */
    private SparseBooleanArray supressMap;

    private NotificationHelper() {
        // Both maps start with room for one id and grow as needed.
        this.showingMap = new SparseBooleanArray(1);
        this.supressMap = new SparseBooleanArray(1);
        this.manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static NotificationHelper getInstance() {
        if (helper == null) {
            helper = new NotificationHelper();
        }
        return helper;
    }

    /**
     * Tapping the notification body opens PlayActivity with kids and index in its extras. Request
     * code 0 plus FLAG_UPDATE_CURRENT means each rebuild replaces the extras of the existing
     * pending intent, so a tap always carries the latest list and position.
     */
    @SuppressLint({"NewApi", "NewApi"})
    private Notification buildNotification(Bitmap bg, String title, String artist, String ticker, String[] kids, int index, boolean isPlaying) {
        Notification notification;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
        Intent intent = new Intent(appContext, PlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("kids", kids);
        bundle.putInt("position", index);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Each button broadcasts a bare intent that holds only an action. The actions differ, so
        // the four pending intents stay distinct even though they share request code 0.
        PendingIntent preIntent = createBroadcastIntent("cn.zenrevik.sing.notification.pre");
        PendingIntent nextIntent = createBroadcastIntent("cn.zenrevik.sing.notification.next");
        PendingIntent playIntent = createBroadcastIntent("cn.zenrevik.sing.notification.pause");
        PendingIntent exitIntent = createBroadcastIntent("cn.zenrevik.sing.notification.exit");
        builder.setSmallIcon(R.drawable.ic_notify);
        builder.setContentTitle(title);
        builder.setContentText(artist);
        // show passes an empty ticker, so no ticker is set.
        if (!TextUtils.isEmpty(ticker)) {
            builder.setTicker(ticker);
        }
        builder.setContentIntent(resultPendingIntent);
        // Ongoing notifications cannot be swiped away; the exit button's broadcast is the exit
        // path offered here.
        builder.setOngoing(true);
        // Custom compact layout with play, next and exit buttons
        if (Build.VERSION.SDK_INT >= 11) {
            // Custom content views are used from API 11 on; below that, the notification shows the
            // icon, title and text set above.
            RemoteViews remoteViewsV10 = new RemoteViews(appContext.getPackageName(), R.layout.notification_play);
            // When there is no cover bitmap, the app logo is used, in both layouts.
            if (bg == null) {
                remoteViewsV10.setImageViewResource(R.id.albumart, R.drawable.app_logo);
            } else {
                remoteViewsV10.setImageViewBitmap(R.id.albumart, bg);
            }
            remoteViewsV10.setTextViewText(R.id.trackname, title);
            remoteViewsV10.setTextViewText(R.id.artistalbum, artist);
            // The icon follows isPlaying, but both states send the same pause action.
            remoteViewsV10.setImageViewResource(R.id.playpause, isPlaying ? R.drawable.notify_pause : R.drawable.notify_play);
            remoteViewsV10.setOnClickPendingIntent(R.id.playpause, playIntent);
            remoteViewsV10.setOnClickPendingIntent(R.id.next, nextIntent);
            remoteViewsV10.setOnClickPendingIntent(R.id.notification_exit_button, exitIntent);
            builder.setContent(remoteViewsV10);
        }
        // The notification is built before the expanded view is attached, because bigContentView
        // is a field of the built Notification.
        notification = builder.build();
        // Expanded layout, which also has a previous button
        if (Build.VERSION.SDK_INT >= 16) {
            // bigContentView exists from API 16, so the expanded layout, which adds the previous
            // button, is attached only there.
            RemoteViews remoteViewsV16 = new RemoteViews(appContext.getPackageName(), R.layout.notification_play_big);
            if (bg == null) {
                remoteViewsV16.setImageViewResource(R.id.albumart, R.drawable.app_logo);
            } else {
                remoteViewsV16.setImageViewBitmap(R.id.albumart, bg);
            }
            remoteViewsV16.setTextViewText(R.id.trackname, title);
            remoteViewsV16.setTextViewText(R.id.artistalbum, artist);
            remoteViewsV16.setImageViewResource(R.id.playpause, isPlaying ? R.drawable.notify_pause : R.drawable.notify_play);
            remoteViewsV16.setOnClickPendingIntent(R.id.prev, preIntent);
            remoteViewsV16.setOnClickPendingIntent(R.id.playpause, playIntent);
            remoteViewsV16.setOnClickPendingIntent(R.id.next, nextIntent);
            remoteViewsV16.setOnClickPendingIntent(R.id.notification_exit_button, exitIntent);
            notification.bigContentView = remoteViewsV16;
        }
        return notification;
    }

    /**
     * With forceRefresh, the old notification is cancelled before the new one is posted. For
     * example, show(10086, false, null, ...) posts the loading placeholder without a cover, and
     * avatar is used only when mtv is non-null. Any other id builds and posts nothing.
     */
    public void show(int notificationId, boolean forceRefresh, MTV mtv, Bitmap avatar, String[] kids, int position, boolean isPlaying) {
        Notification notification = null;
        if (forceRefresh) {
            cancel(notificationId);
        }
        // A suppressed id is still cancelled when forceRefresh is set, so the call just removes
        // its notification.
        if (!this.supressMap.get(notificationId)) {
            if (notificationId == 10086) {
                if (mtv != null) {
                    notification = buildNotification(avatar, mtv.title, mtv.uname, "", kids, position, isPlaying);
                } else {
                    notification = buildNotification(null, "正在加载歌曲", "", "", kids, position, isPlaying);
                }
            }
            if (notification != null) {
                try {
                    // showingMap is updated only after notify returns. If notify throws, the
                    // exception is dropped and the id keeps its earlier state.
                    this.manager.notify(notificationId, notification);
                    this.showingMap.put(notificationId, true);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Reflects only the posts and cancels made through this helper.
     */
    public boolean isShowing(int notificationId) {
        if (this.showingMap != null) {
            return this.showingMap.get(notificationId);
        }
        return false;
    }

    /**
     * Suppression only blocks later show calls; a notification that is already posted stays until
     * cancel is called.
     */
    public void suppress(int notificationId) {
        if (this.supressMap != null) {
            this.supressMap.put(notificationId, true);
        }
    }

    public void unsuppress(int notificationId) {
        if (this.supressMap != null) {
            this.supressMap.put(notificationId, false);
        }
    }

    public void cancel(int notificationId) {
        if (this.manager != null) {
            this.manager.cancel(notificationId);
            this.showingMap.put(notificationId, false);
        }
    }

    /**
     * NotificationManager.cancelAll removes every notification this app has posted, and every
     * showing flag is then reset.
     */
    public void cancelAll() {
        if (this.manager != null) {
            this.manager.cancelAll();
            this.showingMap.clear();
        }
    }

    /**
     * Returns null when no context has been set. Flags of 0 mean an existing matching pending
     * intent is reused unchanged.
     */
    private PendingIntent createBroadcastIntent(String action) {
        PendingIntent pendingIntent = null;
        if (appContext != null) {
            pendingIntent = PendingIntent.getBroadcast(appContext, 0, new Intent(action), 0);
        }
        return pendingIntent;
    }
}
