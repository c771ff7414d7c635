/*
 * Loads one class of family ranking into the activity, writing straight into the activity's
 * fields. onStart shows the loading view. onSuccess parses the family list and the "myph" entry of
 * the msg JSON, fills the header for the user's own family and sets the list adapter. onFailure
 * shows an empty-data error.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.parser.FamilyListParser;
import cn.zenrevik.sing.ui.adapter.FamilyListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * 类排行档次请求回调
 */
class FamilyRankClassCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyRankClassActivity activity;

    FamilyRankClassCallback(FamilyRankClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(int i, String s) {
        super.onSuccess(i, s);
        activity.hideContentView();
        // Only a body that starts with "{" is parsed; an empty or other body leaves the content
        // hidden and shows no error view.
        if(!TextUtils.isEmpty(s) && s.startsWith("{")) {
            try {
                activity.families = new ArrayList<>();
                FamilyListParser parser = new FamilyListParser();
                // The parser's result replaces the list; the size check below also covers a null
                // result.
                activity.families = parser.parseFamilies(s);
                DefaultBean bean = JSON.parseObject(s, DefaultBean.class);
                JSONObject jsonObject = JSON.parseObject(bean.getMsg());
                // "myph" is parsed again as its own JSON string; a null result skips the whole
                // header block and leaves the header as it was.
                JSONObject myFamilyObj = JSON.parseObject(jsonObject.getString("myph"));
                if(myFamilyObj != null) {
                    activity.searchUrl = myFamilyObj.getString("fid");
                    // An empty fid means the user has no family, so the header is hidden.
                    if(!TextUtils.isEmpty(activity.searchUrl)) {
                        activity.headerLayout.setVisibility(View.VISIBLE);
                        //有家族
                        activity.dailyUrl = myFamilyObj.getString("fname");
                        activity.weeklyUrl = myFamilyObj.getString("ph");
                        activity.totalUrl = myFamilyObj.getString("fpic");
                        activity.cachedUrl = myFamilyObj.getString("flevel");
                        activity.titleText.setText(activity.dailyUrl);
                        // A ph of "-1" shows as ranked outside the top 100; any other value is
                        // shown as is, e.g. "12" gives 当前排名：12.
                        if(activity.weeklyUrl.equals("-1")) {
                            activity.subtitleText.setText("当前排名：100名开外");
                        } else {
                            activity.subtitleText.setText("当前排名：" + activity.weeklyUrl);
                        }
                        activity.imageLoader
                                .displayImage(activity.totalUrl, activity.backIcon, activity.displayOptions);
                        // The badge drawable is looked up by name in this package, so flevel "3"
                        // resolves badge_3.
                        int flevelId = activity.getResources().getIdentifier("badge_"
                                + activity.cachedUrl, "drawable", activity.getPackageName());
                        activity.shareIcon.setImageResource(flevelId);
                    } else {
                        //没有家族
                        activity.headerLayout.setVisibility(View.GONE);
                    }
                }
                if(activity.families == null || activity.families.size() <= 0) {
                    activity.showErrorView("暂无数据");
                } else {
                    // The adapter is built only once, and later successes do not hand the new list
                    // to an existing adapter.
                    if(activity.rankAdapter == null) {
                        activity.rankAdapter = new FamilyListAdapter(activity, activity.families,
                                activity.imageLoader, activity.displayOptions, activity.type);
                        activity.rankList.setAdapter(activity.rankAdapter);
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.showErrorView("暂无数据");
    }
}
