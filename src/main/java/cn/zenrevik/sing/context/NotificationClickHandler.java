/*
 * Push notification click handler registered in App.onCreate. A custom-action click only prints
 * the message's custom payload to standard output.
 */
package cn.zenrevik.sing.context;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class NotificationClickHandler extends UmengNotificationClickHandler {

    final App app;

    NotificationClickHandler(App app) {
        this.app = app;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        System.out.println("notificationClickHandler message : ------------ " + msg.custom);
    }
}
