/*
 * Last step of loading a track: reads the play URL from the detail reply, then either plays it or
 * skips to the next track.
 */
package cn.zenrevik.sing.service;

import cn.zenrevik.sing.bean.WorkDetailInfo;
import cn.zenrevik.sing.logic.MediaUrlBuilder;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;

class WorkUrlCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * Holds the info callback only to reach its service.
     */
    final WorkInfoCallback parent;

    WorkUrlCallback(WorkInfoCallback parent){
        this.parent = parent;
    }
    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        try{
            WorkDetailInfo workInfo = JSON.parseObject(content,
                    WorkDetailInfo.class);
            if (workInfo != null) {
                // 获取播放地址
                String url = workInfo.getUrl();

                // A missing URL and a media type 1 URL both call playNext. At the end of the
                // playlist, playNext only shows its toast.
                if (url != null) {
                    // 视频 停止缓冲 直接下一曲
                    if ( MediaUrlBuilder.getMediaType(url) == 1) {
                        //播放视频,直接跳过
                        parent.service.playNext();
                    } else {
                        // play rebuilds the player unless the stripped URL equals the current one.
                        parent.service.play(UrlUtils.stripResourcePath(url));
                    }
                } else {
                    parent.service.playNext();
                }
            }
        }catch (Exception e){
            // Parse failures are only printed; no track change happens.
            e.printStackTrace();
        }
    }
}
