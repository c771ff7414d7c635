/*
 * Opens what a tapped notification row points to, chosen by the activity's message type. Types 1,
 * 3 and 4 open the sender's home page, 2 opens the comment reply page, 7 opens the family, and
 * 100, a system message, dispatches on the subtype kept in the avatar field. Row 0 is skipped and
 * the other rows map to adapter item pos - 1.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.activities.ReplyCommentActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;

class MsgListItemClickListener implements AdapterView.OnItemClickListener {
    final MsgListActivity activity;

    MsgListItemClickListener(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if (pos >= 1) {
			MsgListBean item = (MsgListBean) activity.adapter.getItem(pos - 1);
			
			switch (activity.type) {
			case 1:
                activity.openUserHome(item.getUid(), item.getNick());
				break;
			case 2:
				// 打开评论回复页面
				Bundle b = new Bundle();
				b.putInt("type", 0);
				b.putString("wid", item.getWid());
				b.putString("wname", item.getWname());
				b.putString("id", item.getSourceId());
				b.putLong("tm", item.getTm());
				b.putString("content", item.getContent());
				b.putString("headUrl", item.getAvatar());
				b.putString("nick", item.getNick());
				b.putString("uid", item.getUid());
                ActivityNavigator.startActivity(activity, ReplyCommentActivity.class, b);
				break;
			case 3:
                activity.openUserHome(item.getUid(), item.getNick());
				break;
			case 4:
                activity.openUserHome(item.getUid(), item.getNick());
				break;
			case 7:
                activity.openFamily(item);
				break;
			case 100:
				// 系统消息的类型保存在 avatar 字段中
				if(!TextUtils.isEmpty(item.getAvatar())){
					// Subtype 6 opens the game named in gname, 100 previews the single work in
					// wid, and 5 opens the user's own home page with currentPosition 4 when logged
					// in, or shows a login prompt otherwise; other subtypes do nothing.
					if(item.getAvatar().equals("6") && !TextUtils.isEmpty(item.getGname())){
                        activity.openGameDetail(item.getGname());
					}else if(item.getAvatar().equals("100")){
						String wids = item.getWid();
                        ActivityNavigator.openWorkPreview(activity, new String[] {wids}, 0, "msg");
					}else if(item.getAvatar().equals("5")) {
						if(UserSession.isLoggedIn()){
							Bundle bundle = new Bundle();
							bundle.putString("uid", Config.getPersistence().user.uid);
							bundle.putInt("currentPosition", 4);
                            ActivityNavigator.startActivity(activity, MyHomeNewActivity.class, bundle);
						}else{
                            activity.showErrorDialog(R.string.msg_please_login);
						}
						
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
