/*
 * Counters-only handler for the work detail response. It fills the gift, comment, share and play
 * counts and the top-fan list, but does not touch the media URL or start playback.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.bean.WorkDetailInfo;
import cn.zenrevik.sing.util.LevelUtil;

import com.alibaba.fastjson.JSON;

// 作品详情加载回调
class WorkDetailLoadCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final LoadWorkDetailRunnable owner;

    WorkDetailLoadCallback(LoadWorkDetailRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);

        try {
            WorkDetailInfo info = JSON.parseObject(response, WorkDetailInfo.class);
            if(info != null) {
                // The fields map as gift and comment through the setters, trans to the share count
                // and play to the fan count label.
                this.owner.controller.setGiftCount(String.valueOf(info.getGift()));
                this.owner.controller.setCommentCount(String.valueOf(info.getComment()));
                this.owner.controller.shareCountText.setText(LevelUtil.formatNumber(info.getTrans()));
                this.owner.controller.fanCountText.setText(LevelUtil.formatNumber(info.getPlay()));
                this.owner.controller.showVipUsers(info.getHotfans(), info.getMycost());
            }
        } catch (Exception e) {
            // Failures are only printed, and any counter not yet set keeps its earlier value.
            e.printStackTrace();
        }

    }
}
