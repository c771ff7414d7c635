/*
 * Handles the points response for a profile page. It checks the status, reads the point and wealth
 * values, turns each into a level with LevelUtil, stores both on the user and shows them as
 * labelled spans on the host's views. For the host's own profile the levels are also copied into
 * the persisted config and saved. Status 1002 logs the session out.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import org.apache.http.Header;

class PointsInfoHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final User user;
	final MyHomeProfile host;
	
	PointsInfoHandler(MyHomeProfile myHomeProfile, User user) {
		this.host = myHomeProfile;
		this.user = user;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			if (UrlUtils.isJsonObject(content)) {
				JSONObject body = JSON.parseObject(content);
				int status = body.getIntValue("status");
				if (status == 200) {
					// msg, point and wealth each hold JSON encoded as a string, so each one is
					// parsed again rather than read as a nested object.
					JSONObject msg = JSON.parseObject(body
							.getString("msg"));
					JSONObject pointsObject = JSON.parseObject(msg
							.getString("point"));
					JSONObject weathObject = JSON.parseObject(msg
							.getString("wealth"));
					String points = pointsObject.getString("value");
					String weath = weathObject.getString("value");
					// Wealth drives the rich level and points drive the hot level; appending ""
					// turns the numeric level into the string the User fields hold.
					user.richLevel = LevelUtil.levelFromExp(weath)
							+ "";
					user.hotLevel = LevelUtil.levelFromExp(points)
							+ "";
					// Only the own profile writes to persistence, so viewing someone else never
					// overwrites the saved user; fc is copied from the user passed in, unchanged.
					if (host.isSelf) {
						Config.getPersistence().user.richLevel = user.richLevel;
						Config.getPersistence().user.hotLevel = user.hotLevel;
						Config.getPersistence().user.fc = user.fc;
						Config.savePersistence();
					}
					LevelSpanBuilder builder = new LevelSpanBuilder(host.activity);
					host.richLevelView.setText(builder.buildWealthSpanWithLabel(user.richLevel));
					host.hotLevelView.setText(builder
							.buildPopularitySpanWithLabel(user.hotLevel));

				} else if (status == 1002) { // token
													// 过期
					ToastUtils.showShortRes(R.string.no_login_or_sid_expired);
					UserSession.logout();
				}

			}

		} catch (JSONException EE) {
		}
	}

}
