/*
 * Parses the billboard response for ThemeSongActivity. A JSON object with status 200 has its list
 * parsed into BillBoard items, which the activity shows and which are cached to file when the list
 * is non-empty. Any other status shows the server message as a toast. Bodies that are not JSON
 * objects, and JSON parse errors, are dropped without any feedback.
 */
package cn.zenrevik.sing.ui.activities.songset;

import cn.zenrevik.base.log.LogUtil;
import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.bean.BillBoard;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class ThemeSongResponseHandler extends AsyncHttpResponseHandler {
	final ThemeSongActivity activity;

	ThemeSongResponseHandler(ThemeSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		try {
			if (UrlUtils.isJsonObject(content)) {
				DefaultBean result = JSON.parseObject(content, DefaultBean.class);
				if (result.getStatus() == 200) {
					// Only on a new install, reports one count entry and the elapsed milliseconds
					// since lastLoadTime; for example, a request started 1.2 s earlier gives 1200.
					if (AppContext.newInstall) {
						long currentTime = System.currentTimeMillis();
						long timePass = currentTime - activity.lastLoadTime;
						LogUtil.send(LogUtil.countEntry("", 1));
						LogUtil.send(LogUtil.timeEntry("", timePass));
					}
					List<BillBoard> billboards = JSON.parseArray(result.getList(), BillBoard.class);
					activity.showBillBoards(billboards);
					// Only a non-empty list is written to the cache, so an empty reply is not
					// saved.
					if (null != billboards && billboards.size() > 0) {
						FileCacheUtils.saveFile(content, "songsetBillBoard");
					}
				} else {
					ToastUtils.showShortText(result.getMsg());
				}
			}
		} catch (JSONException e) {

		}
	}
}
