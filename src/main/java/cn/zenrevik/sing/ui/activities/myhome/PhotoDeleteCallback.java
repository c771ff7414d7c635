/*
 * Tracks a request that deletes a batch of photos from MyPhotoActivity, showing a progress dialog
 * from start until a reply or failure. On status 200 the deleted URLs are dropped from the grid's
 * list, the check states are rebuilt and the grid is redrawn. Any other status shows the server's
 * msg as a toast.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class PhotoDeleteCallback extends com.loopj.android.http.AsyncHttpResponseHandler{
    final MyPhotoActivity activity;
    final List photos;
    PhotoDeleteCallback(MyPhotoActivity myphotoactivity, List list){
        super();
        activity = myphotoactivity;
        photos = list;
    }

    @Override
    public void onSuccess(int i, String s)
    {
        super.onSuccess(i, s);
        activity.dismissProgressDialog();
        try
        {
            // A body that fastjson cannot parse is swallowed by the catch below with no toast,
            // after the dialog has already been dismissed.
            JSONObject jsonobject = JSON.parseObject(s);
            int j = jsonobject.getIntValue("status");
            String s1 = jsonobject.getString("msg");
            if(j == 200)
            {
                ToastUtils.showShortText("\u5220\u9664\u6210\u529F");
                // removeAll drops every URL equal to one in the deleted list, so duplicates of a
                // deleted URL also disappear.
                activity.photoUrls.removeAll(photos);
                activity.initCheckStates();
                activity.photoAdapter.notifyDataSetChanged();
            } else
            {
                ToastUtils.showShortText(s1);
            }
        }
        catch(JSONException jsonexception) { }
    }

    @Override
    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        ToastUtils.showShortRes(R.string.tip_net_timeout);
        activity.dismissProgressDialog();
    }

    @Override
    public void onStart()
    {
        activity.showProgressDialog("\u6B63\u5728\u5220\u9664...");
    }
}
