/*
 * Handles the ranking response for FamilyRankAdapter. It reads the status wrapper, parses the msg
 * field again as the ranking page, and replaces the adapter's lists with exactly two entries,
 * points then wealth. It records success or failure under tab flag 4 on the activity.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.family.FansContrbute;
import cn.zenrevik.sing.bean.family.FansContributePage;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.List;

class RankLoadCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyRankAdapter adapter;

    RankLoadCallback(FamilyRankAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(int i, String response) {
        try {
            DefaultBean defaultBean = JSON.parseObject(response, DefaultBean.class);
            // The flag is set as soon as the status is 200, before the nested msg payload is
            // parsed.
            if (defaultBean.getStatus() == 200) {
                adapter.activity.setTabLoadedFlag(true, 4);
                // The msg field carries a nested JSON document, not display text, when the status
                // is 200.
                FansContributePage page = JSON.parseObject(defaultBean.getMsg(),
                        FansContributePage.class);
                // The existing list object is reused when there is one and created only on first
                // load, so repeated loads never add more than two rows.
                if (adapter.contributeLists != null) {
                    adapter.contributeLists.clear();
                } else {
                    adapter.contributeLists = new ArrayList<List<FansContrbute>>();
                }
                // The order of these two adds decides which row gets which title in getView: point
                // list first, wealth list second.
                adapter.contributeLists.add(page.getPointlist());
                adapter.contributeLists.add(page.getWealthlist());
                adapter.notifyDataSetChanged();
            } else {
                adapter.activity.setTabLoadedFlag(false, 4);
                ToastUtils.showShortText(defaultBean.getMsg());
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        // A network failure clears the same flag that a non-200 status clears, but it shows no
        // toast.
        adapter.activity.setTabLoadedFlag(false, 4);
    }
}
