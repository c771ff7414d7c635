/*
 * Parses the ranking reply and fills the rank page. The flag panel.hasMyRank decides the shape msg
 * is read in: either an object holding the array under key ph and optionally the viewer's own
 * entry under myph, or a bare array. When myph is present, that entry's fields are normalised, its
 * cost is taken from the matching ranking entry and it is shown in the header. Every status-200
 * reply hands a new list to the adapter. Status 202 shows the empty-ranking text; JSON errors are
 * caught and leave the page as it was.
 */
package cn.zenrevik.sing.login;

import android.text.TextUtils;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.FansBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

class RankCallback extends AsyncHttpResponseHandler {

    final GiftPanel panel;

    RankCallback(GiftPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);

        try {
            // Unlike the gift callbacks, a reply that is not a JSON object shows a network-error
            // toast.
            if (TextUtils.isEmpty(response) || !response.startsWith("{")) {
                ToastUtils.showShortRes(R.string.net_error);
                return;
            }

            DefaultBean result = JSON.parseObject(response, DefaultBean.class);
            if (result.getStatus() == 200) {
                List<FansBean> fans = new ArrayList<FansBean>();
                if (panel.hasMyRank) {
                    JSONObject jsonObject = JSON.parseObject(result.getMsg());
                    if (jsonObject.containsKey("myph")) {
                        String myPh = jsonObject.getString("myph");
                        FansBean myRank = JSON.parseObject(myPh, FansBean.class);
                        // The viewer's entry arrives with uid and ph; copying them into USER_ID
                        // and pm fills the fields that ranking rows are read from.
                        myRank.setUSER_ID(myRank.getUid());
                        myRank.setPm(myRank.getPh());
                        panel.hasMyRank = true;

                        List<FansBean> list = JSON.parseArray(jsonObject.getString("ph"), FansBean.class);
                        // fillCost runs before showMyRank, so the header shows the cost from the
                        // ranking list whenever the viewer appears in it.
                        panel.fillCost(list, myRank);
                        panel.showMyRank(myRank);
                        // The viewer's own entry goes into the header only; the rows come from the
                        // ph array alone.
                        fans.addAll(list);
                    } else {
                        fans.addAll(JSON.parseArray(jsonObject.getString("ph"), FansBean.class));
                    }
                } else {
                    fans.addAll(JSON.parseArray(result.getMsg(), FansBean.class));
                }
                panel.rankAdapter.setItems(fans);
                panel.rankList.setAdapter(panel.rankAdapter);
            } else {
                // Only status 202 has a branch; any other status leaves the page unchanged.
                switch (result.getStatus()) {
                    case 202:
                        // 排行榜为空
                        panel.showMyRank(null);
                        break;
                }
            }
        } catch (JSONException e) {
        }
    }

}
