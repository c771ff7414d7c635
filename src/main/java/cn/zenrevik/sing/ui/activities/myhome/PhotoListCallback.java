/*
 * Loads the photo list for MyPhotoActivity and sets up its grid. A loading view shows on start; a
 * reply hides the content view and a failure shows it. On status 200 the URL and id lists are
 * rebuilt in the same order, the title states the count, the check states are reset to match the
 * new list, and the adapter is attached.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

class PhotoListCallback extends com.loopj.android.http.AsyncHttpResponseHandler{

    final MyPhotoActivity activity;

    PhotoListCallback(MyPhotoActivity myphotoactivity)
    {
        super();
        activity = myphotoactivity;
    }

    @Override
    public void onSuccess(int i, String s)
    {
        super.onSuccess(i, s);
        activity.hideContentView();
        try
        {
            // A null body, or one not starting with a brace, is treated as a server error and
            // shown as a toast without parsing.
            if(s == null || !s.startsWith("{"))
            {
                ToastUtils.showShortRes(R.string.tip_server_return_error);
                return;
            }
            JSONObject jsonobject = JSON.parseObject(s);
            // Any status other than 200, and any parse failure caught below, leave the lists and
            // grid untouched.
            if(jsonobject.getIntValue("status") == 200)
            {
                // Fresh lists replace any earlier ones, so a reload does not append to the
                // previous result. Index j in photoUrls and photoIds refers to the same photo.
                activity.photoUrls = new ArrayList();
                activity.photoIds = new ArrayList();
                JSONArray jsonarray = jsonobject.getJSONArray("msg");
                if(jsonarray != null && jsonarray.size() != 0)
                {
                    // The select button is updated only when there is at least one photo.
                    activity.updateSelectButton();
                    for(int j = 0; j < jsonarray.size(); j++)
                    {
                        activity.photoUrls.add(jsonarray.getJSONObject(j).getString("url"));
                        activity.photoIds.add(Long.valueOf(jsonarray.getJSONObject(j).getLong("id")));
                    }

                } else
                {
                    ToastUtils.showShortText("\u6682\u65E0\u7167\u7247");
                }
                // A missing array counts as zero; three entries give a title count of 3. The
                // owner's name is used when the album is not one's own.
                int count = jsonarray == null ? 0 : jsonarray.size();
                if(activity.isSelf)
                    activity.showTitleText((new StringBuilder("\u6211\u7684\u76F8\u518C\uFF0C\u5171")).append(count).append("\u5F20").toString());
                else
                    activity.showTitleText((new StringBuilder()).append(activity.uname).append("\u7684\u76F8\u518C\uFF0C\u5171").append(count).append("\u5F20").toString());
                // Check states are built for the new list after it is filled and before the
                // adapter is attached.
                activity.initCheckStates();
                activity.photoGrid.setAdapter(activity.photoAdapter);
            }
        }
        catch(JSONException jsonexception) { }
    }

    @Override
    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        activity.showContentView();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        activity.showLoadingView();
    }
}
