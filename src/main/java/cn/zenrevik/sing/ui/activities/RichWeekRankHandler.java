/*
 * Fills the seven-day wealth contribution ranking on RichSecondActivity, along with the current
 * user's own entry. The reply is a DefaultBean whose msg is a JSON object, with the user's rank in
 * myph and the contributor list in ph. The user's row is filled only when myph parses and the
 * page's familyId equals the session's family id; otherwise the row is hidden. The level text is
 * built by rankNameHelper from RANK_NAME. The total is set before the adapter check, and the type
 * 11 adapter is created only when none exists.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.FansBean;
import cn.zenrevik.sing.bean.family.FansContrbute;
import cn.zenrevik.sing.ui.adapter.RankAdapter;
import cn.zenrevik.sing.ui.manager.UserSession;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * 七日财富贡献榜请求的回调，同时显示自己的排名。
 */
class RichWeekRankHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final RichSecondActivity activity;

    RichWeekRankHandler(RichSecondActivity richSecondActivity) {
        this.activity = richSecondActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        try {
            DefaultBean uc = JSON.parseObject(content, DefaultBean.class);
            // A null bean or a status other than 200 changes nothing after the loading view from
            // onStart.
            if (uc != null && uc.getStatus() == 200) {
                JSONObject myobj = JSON.parseObject(uc.getMsg());
                FansBean myRank = JSON.parseObject(myobj.getString("myph"), FansBean.class);  //自己的排名信息
                // familyId is compared with the session's id, so the own-rank row is shown only
                // when viewing the user's own family.
                if (null != myRank && activity.familyId.equals(UserSession.getFamilyId())) {
                    this.activity.myNameText.setText(myRank.getUSER_NAME());
                    this.activity.myLevelText.setText(this.activity.rankNameHelper.buildWealthSpanFromString(myRank.getRANK_NAME()));
                    this.activity.myRankText.setVisibility(View.VISIBLE);
                    activity.imageLoader.displayImage(UserSession.getUser().headUrl, this.activity.myAvatarImage, this.activity.avatarOptions);
                    // -1 is shown as the "outside the top 100" text; otherwise the number is
                    // printed, so 12 gives "当前排名第12名".
                    if (myRank.getPh() == -1) {
                        this.activity.myRankText.setText("当前排名100名开外");
                    } else {
                        this.activity.myRankText.setText("当前排名第" + myRank.getPh() + "名");
                    }
                } else {
                    this.activity.myRankLayout.setVisibility(View.GONE);
                }
                String qs = myobj.getString("ph");
                this.activity.contributeList = JSON.parseArray(qs, FansContrbute.class); //贡献
                // Unlike the popularity handler, the total is set on every 200 reply, before the
                // adapter check. It is therefore also set when the list is empty or an adapter
                // already exists.
                this.activity.totalText.setText("七日贡献财富 " + activity.sumContribution(this.activity.contributeList));
                // An adapter that already exists is left as it is and not notified of the new
                // contributeList.
                if (this.activity.rankAdapter == null) {
                    if (this.activity.contributeList != null && this.activity.contributeList.size() > 0) {
                        this.activity.rankAdapter = new RankAdapter(this.activity, this.activity.richList, this.activity.contributeList, 11);
                        this.activity.listView.setAdapter(this.activity.rankAdapter);
                        this.activity.hideContentView();
                    } else {
                        this.activity.showEmptyView("暂无数据");
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.showContentView();
    }
}
