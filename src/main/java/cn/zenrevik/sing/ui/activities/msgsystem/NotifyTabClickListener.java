/*
 * Opens the notification list for a tapped tab. The tab's tag gives the type, the tab's unread
 * badge is hidden and that type's unread counter is zeroed. The summed total is passed to
 * MsgActivity's setNotifyCount, and MsgListActivity starts with the category title and type.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import android.content.Intent;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.widget.BadgeView;

class NotifyTabClickListener implements View.OnClickListener {
    final MsgNotifyFragment fragment;

    NotifyTabClickListener(MsgNotifyFragment msgNotifyFragment) {
        this.fragment = msgNotifyFragment;
    }

	@Override
	public void onClick(View v) {
		int type = (Integer) v.getTag();
		String category = null;
		
		// The badge is found by a tag equal to R.id.msg_unreadCount plus the type.
		BadgeView badge = (BadgeView) v.findViewWithTag(R.id.msg_unreadCount + type);
		badge.setVisibility(View.GONE);
		
		switch (type) {
		case 1:
			category = "关注";
            fragment.followCount = 0;
			break;
		case 2:
			category = "评论";
            fragment.commentCount = 0;
			break;
		case 3:
			category = "礼物";
            fragment.giftCount = 0;
			break;
		case 4:
			category = "分享";
            fragment.shareCount = 0;
			break;
		case 6:
			// Tab 6 is the system tab and is passed on as type 100.
			type = 100;
			category = "系统";
            fragment.systemCount = 0;
			break;
		default:
			break;
		}
        fragment.unreadTotal = fragment.followCount + fragment.commentCount + fragment.giftCount + fragment.shareCount
                + fragment.systemCount;
        ((MsgActivity) fragment.getActivity()).setNotifyCount(fragment.unreadTotal);

        Intent intent = new Intent(fragment.getActivity(), MsgListActivity.class);
		intent.putExtra("title", category);
		intent.putExtra("type", type);
        fragment.startActivity(intent);
	}

}
