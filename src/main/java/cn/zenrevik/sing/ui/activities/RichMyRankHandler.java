/*
 * Fills the seven-day popularity ranking on RichSecondActivity, along with the current user's own
 * entry. The reply is read as a DefaultBean whose msg is itself a JSON object. That object's myph
 * field holds the user's own rank and its ph field holds the contributor list. The user's row is
 * filled only when myph parses and the page's familyId equals the session's family id; otherwise
 * the row is hidden. The list adapter, type 10, is created only when none exists, and an empty
 * list shows the "暂无数据" empty view.
 */
package cn.zenrevik.sing.ui.activities;

import android.graphics.drawable.Drawable;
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
 * 七日人气榜请求的回调，同时显示自己的排名。
 */
class RichMyRankHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final RichSecondActivity activity;

    RichMyRankHandler(RichSecondActivity richSecondActivity) {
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
            DefaultBean db = JSON.parseObject(content, DefaultBean.class);
            // A null bean or any status other than 200 skips everything below, so after the
            // loading view shown in onStart nothing more is changed.
            if (db != null && db.getStatus() == 200) {
                JSONObject myobj = JSON.parseObject(db.getMsg());
                FansBean myRank = JSON.parseObject(myobj.getString("myph"), FansBean.class);   //自己的排名信息
                if (null != myRank && activity.familyId.equals(UserSession.getFamilyId())) {
                    this.activity.myNameText.setText(myRank.getUSER_NAME());
                    // The drawable is looked up by name, e.g. HOT_NAME 3 gives "gradelevel3".
                    // A HOT_NAME value with no drawable of that name shows no level icon.
                    int grade = activity.getResources().getIdentifier("gradelevel" + myRank.getHOT_NAME(), "drawable", this.activity.getPackageName());
                    if (grade != 0) {
                        Drawable drawable = this.activity.getResources().getDrawable(grade);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        this.activity.myLevelText.setCompoundDrawables(null, null, drawable, null);
                    }
                    // The label text is fixed, and the level itself appears only as the icon set
                    // above.
                    this.activity.myLevelText.setText("人气：");
                    this.activity.myRankText.setVisibility(View.VISIBLE);
                    activity.imageLoader.displayImage(UserSession.getUser().headUrl, this.activity.myAvatarImage, this.activity.avatarOptions);
                    // A ph of -1 shows the "outside the top 100" text. Any other value is printed
                    // as is, so 7 gives "当前排名第7名".
                    if (myRank.getPh() == -1) {
                        this.activity.myRankText.setText("当前排名100名开外");
                    } else {
                        this.activity.myRankText.setText("当前排名第" + myRank.getPh() + "名");
                    }
                } else {
                    this.activity.myRankLayout.setVisibility(View.GONE);
                }
                String qs = myobj.getString("ph");
                // contributeList is replaced on every 200 reply, even when no adapter is built
                // below.
                this.activity.contributeList = JSON.parseArray(qs, FansContrbute.class); //贡献
                // An existing adapter is neither replaced nor notified here, and the total text is
                // not updated. Only the first non-empty load sets the list and the total.
                if (this.activity.rankAdapter == null) {
                    if (this.activity.contributeList != null && this.activity.contributeList.size() > 0) {
                        this.activity.rankAdapter = new RankAdapter(this.activity, this.activity.richList, this.activity.contributeList, 10);
                        this.activity.listView.setAdapter(this.activity.rankAdapter);
                        this.activity.hideContentView();
                        // The total is the value returned by sumContribution for the whole
                        // contributor list.
                        this.activity.totalText.setText("七日获得人气 " + activity.sumContribution(this.activity.contributeList));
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
