/*
 * Turns one push message's custom JSON payload into either a chat broadcast or a system
 * notification. The raw payload is first written with FileUtil.writeCrashLog and then parsed. A
 * payload with a uid key is a chat message; any other payload carries a nested JSON string under
 * e, whose t field picks the notification type and whose c field gives its target id. Each type
 * uses the callback's builder for that type plus a notification_item RemoteViews and posts under a
 * fixed id, so a newer push of the same type replaces the older one. Any exception is printed and
 * the push is dropped.
 */
package cn.zenrevik.sing.login;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.util.FileUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class PushMessageTask implements Runnable {
	
	final PushNotificationHandler callback;
	
	final UMessage message;
	
	final Context context;
	
	PushMessageTask(PushNotificationHandler callback, UMessage message, Context context){
		
		this.callback = callback;
		
		this.message = message;
		
		this.context = context;
	}
	
	@Override
	public void run() {
		
		FileUtil.writeCrashLog(this.message.custom);
		
		try {
			
			JSONObject jsonText = JSON.parseObject(this.message.custom);
			
			// callback.messageText is reset to the app name on every push and serves as the default title
			// below.
			this.callback.messageText = this.context.getString(R.string.app_name);
			
			// Chat pushes are click-tracked at once. When the app is running they go out as an
			// ordered broadcast with nick, content and id extras; otherwise they post as
			// notification 111, titled with the sender's nickname in quotes.
			if (jsonText.containsKey("uid")) {
				
				UTrack.getInstance(this.context).trackMsgClick(this.message);
				
				String senderNickname = jsonText.getString("nick");
				
				String senderContent = jsonText.getString("content");
				
				String senderUid = jsonText.getString("uid");
				
				if (AppConfig.running) {
					
					Intent intent = new Intent("cn.zenrevik.sing.msg.chating");
					
					intent.putExtra("nick", senderNickname);
					
					intent.putExtra("content", senderContent);
					
					intent.putExtra("id", senderUid);
					
					this.context.sendOrderedBroadcast(intent, null);
					
				} else {
					
					Notification notification = this.callback.buildMessageNotification(this.context, 
																  "\"" + senderNickname + "\"" + " 给你发了一个消息，快去看看吧！", 
																  senderContent, 
																  senderUid);	
					
					NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
					
					manager.notify(111, notification);
				}
				
				// Chat pushes return here and never reach lastMessage or the typed branches.
				return;
			}
			
			// Only non-chat pushes are kept as AppConfig.lastMessage.
			AppConfig.lastMessage = message;
			
			String messageText = jsonText.getString("e");
			
			String pushContent = jsonText.getString("content");
			
			JSONObject extraJsonText = JSON.parseObject(messageText);
			
			// getIntValue yields 0 when t is absent, so such a payload takes the type 0 branch.
			int pushType = extraJsonText.getIntValue("t");
			
			String pushId = extraJsonText.getString("c");
			
			// Type 1 is built with buildNewSongNotification and posts as 112; its title is the app
			// name unless the payload supplies title.
			if (pushType == 1) {
				
				String pushTitle = this.callback.messageText;
				
				if (extraJsonText.containsKey("title")) {
					
					pushTitle = extraJsonText.getString("title");
				}
				
				RemoteViews contentViews = new RemoteViews(this.context.getPackageName(), R.layout.notification_item);
				
				contentViews.setTextViewText(R.id.warn, pushContent);
				
				contentViews.setTextViewText(R.id.title, pushTitle);
				
				Notification notification = this.callback.buildNewSongNotification(this.context, pushId, pushContent);
				
				notification.contentView = contentViews;
				
				NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
				
				manager.notify(112, notification);
				
			} else if (pushType == 2) {
				
				// Type 2 always uses the app name as its title and posts as 113.
				RemoteViews contentViews = new RemoteViews(this.context.getPackageName(), R.layout.notification_item);
				
				contentViews.setTextViewText(R.id.warn, pushContent);
				
				contentViews.setTextViewText(R.id.title, this.callback.messageText);
				
				Notification notification = this.callback.buildContestNotification(this.context, pushId, pushContent);
				
				notification.contentView = contentViews;
				
				NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
				
				manager.notify(113, notification);
				
			} else if (pushType == 0) {
				
				// Type 0 posts notification 114 only when the app is not running; while it runs,
				// the push is only click-tracked.
				if (AppConfig.running) {
					
					UTrack track = UTrack.getInstance(this.context);
					
					track.trackMsgClick(this.message);
					
				} else {
					
					RemoteViews contentViews = new RemoteViews(this.context.getPackageName(), R.layout.notification_item);
					
					contentViews.setTextViewText(R.id.warn, pushContent);
					
					contentViews.setTextViewText(R.id.title, this.callback.messageText);
					
					Notification notification = this.callback.buildGreetingNotification(this.context, pushId, pushContent);
					
					notification.contentView = contentViews;
					
					NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
					
					manager.notify(114, notification);
				}
				
			} else if (pushType == 3) {
				
				// Type 3 takes an optional title like type 1, also passes it to its builder, and
				// posts as 115.
				String pushTitle = this.callback.messageText;
				
				if (extraJsonText.containsKey("title")) {
					
					pushTitle = extraJsonText.getString("title");
				}
				
				RemoteViews contentViews = new RemoteViews(this.context.getPackageName(), R.layout.notification_item);
				
				contentViews.setTextViewText(R.id.warn, pushContent);
				
				contentViews.setTextViewText(R.id.title, pushTitle);
				
				Notification notification = this.callback.buildSongListNotification(this.context, pushId, pushContent, pushTitle);
				
				notification.contentView = contentViews;
				
				NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
				
				manager.notify(115, notification);
				
			} else if (pushType == 4) {
				
				String pushTitle = this.callback.messageText;
				
				if (extraJsonText.containsKey("title")) {
					
					pushTitle = extraJsonText.getString("title");
				}
				
				String pushArtist = this.callback.messageText;
				
				if (extraJsonText.containsKey("artist")) {
					
					pushArtist = extraJsonText.getString("artist");
				}
				
				// Type 4 needs both title and artist. Each defaults to the app name, so this
				// return fires only when the payload sends one of them as null or empty, such as
				// artist "".
				if (TextUtils.isEmpty(pushTitle) || TextUtils.isEmpty(pushArtist)) {
					
					return;
				}
				
				RemoteViews contentViews = new RemoteViews(this.context.getPackageName(), R.layout.notification_item);
				
				contentViews.setTextViewText(R.id.warn, pushContent);
				
				// The title line joins the two with two dashes, so title A and artist B show as
				// A--B; this push posts as 116.
				contentViews.setTextViewText(R.id.title, pushTitle + "--" + pushArtist);
				
				Notification notification = this.callback.buildSingleSongNotification(this.context, pushId, pushContent, pushTitle, pushArtist);
				
				notification.contentView = contentViews;
				
				NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
				
				manager.notify(116, notification);
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
