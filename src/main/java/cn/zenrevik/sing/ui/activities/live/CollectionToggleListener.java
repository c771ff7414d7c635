/*
 * Handles taps on a row's toggle. A room with status "cancel" is re-added with optype "1" through
 * AddCollectionHandler. Otherwise its room id goes into the activity's defaultText and the delete
 * dialog opens, and that dialog's confirm listener reads defaultText.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;

import cn.zenrevik.sing.bean.live.FavRoomInfo;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

// 切换收藏的监听器
class CollectionToggleListener implements View.OnClickListener {
	final CollectionRoomAdapter adapter;
	final int position;

	CollectionToggleListener(CollectionRoomAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The entry is found through the view's position tag, while the requests use the position
		// captured here. getView sets both from the same bind.
		FavRoomInfo favRoomInfo = adapter.activity.favRooms
				.get(((Integer) v.getTag()).intValue());
		if ("cancel".equals(favRoomInfo.getCollectionstatus())) {
			// 添加收藏
			NetworkRequestUtil.getAsync(KsingUrls.buildRoomOptypeUrl(adapter.activity.favRooms.get(position).getRid(),
					UserSession.getUid(), UserSession.getSid(), "1"),
					adapter.activity, new AddCollectionHandler(this, v));
		} else {
			// defaultText must be set before showDeleteDialog, because
			// CancelCollectionDialogListener builds its URL from it.
			adapter.activity.defaultText = (adapter.activity.favRooms
					.get(position)).getRid();
			adapter.activity.showDeleteDialog(position);
		}
	}
}
