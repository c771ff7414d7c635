/*
 * Handles the work detail response. fastjson parses it into WorkDetailInfo, which fills the gift,
 * comment, share and play counters and the top-fan list. The URL is stored in stripped form as the
 * collection URL, and the unstripped URL is played.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.bean.WorkDetailInfo;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;

// 作品详情加载回调，更新计数并开始播放
class WorkDetailCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final PlayController controller;

    WorkDetailCallback(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);

        try {
            WorkDetailInfo info = JSON.parseObject(response, WorkDetailInfo.class);
            if(info != null) {
                // setGiftCount -> gift
                this.controller.setGiftCount(String.valueOf(info.getGift()));
                // setCommentCount -> comment
                this.controller.setCommentCount(String.valueOf(info.getComment()));
                // shareCountText -> trans
                this.controller.shareCountText.setText(LevelUtil.formatNumber(info.getTrans()));
                // fanCountText -> play
                this.controller.fanCountText.setText(LevelUtil.formatNumber(info.getPlay()));

                String url = info.getUrl();
                // This runs even when url is null and needs controller.mtv to be set; otherwise
                // the exception is caught below and the later steps are skipped.
                this.controller.mtv.collectionUrl = UrlUtils.stripResourcePath(url);
                if(url != null) {
                    // Playback uses the URL as returned; only collectionUrl gets the stripped
                    // form.
                    this.controller.mediaUrl = url;
                    this.controller.playMedia(this.controller.mediaUrl);
                }
                // showVipUsers -> hotfans + mycost
                this.controller.showVipUsers(info.getHotfans(), info.getMycost());
            }
        } catch (Exception e) {
            // Parse or binding failures are only printed.
            e.printStackTrace();
        }

    }
}
