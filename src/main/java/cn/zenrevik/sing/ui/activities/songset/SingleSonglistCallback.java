/*
 * Loads and shows the list of people who sang a song. The loading view appears at start, and the
 * reply decides between the song list, an error view or a toast.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.SingleSongItem;
import cn.zenrevik.sing.ui.adapter.SingleSongAdapter;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class SingleSonglistCallback extends AsyncHttpResponseHandler {
	SingleSonglistActivity activity;

	SingleSonglistCallback(SingleSonglistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingView();
	}

	@Override
	public void onSuccess(int arg0, String content) {
		super.onSuccess(arg0, content);
		// The loading state is cleared before any branch, so each path below starts from hidden
		// content.
		activity.hideContentView();
		if (TextUtils.isEmpty(content)) {
			activity.showErrorView("暂无记录");
			return;
		}

		// Only a body starting with "{" is parsed as JSON; any other non-empty body shows 数据出错.
		if (content.startsWith("{")) {
			DefaultBean songItems = JSON.parseObject(content,
					DefaultBean.class);
			// Status 200 carries the count shown as "N人唱过" and a list field that is JSON text,
			// parsed a second time into SingleSongItem objects. Status 500 and other statuses only
			// show a toast.
			if (songItems.getStatus() == 200) {
				activity.tipView.setText(songItems.getSum() + "人唱过");
				List<SingleSongItem> songList = JSON.parseArray(songItems.getList(),
						SingleSongItem.class);

				// With an empty list the count text stays, but the error view replaces the
				// adapter.
				if (songList.size() > 0) {
					activity.adapter = new SingleSongAdapter(activity, songList);
					activity.listView.setAdapter(activity.adapter);
				} else {
					activity.showErrorView("暂时没有人登上翻唱排行榜");
				}
			} else if (songItems.getStatus() == 500) {
				ToastUtils.showShortText("系统错误");
			} else {
				ToastUtils.showShortText(songItems.getMsg());
			}
		} else {
			activity.showErrorView("数据出错");
		}
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		// On failure the content view is shown again with no error message.
		activity.showContentView();
	}
}
