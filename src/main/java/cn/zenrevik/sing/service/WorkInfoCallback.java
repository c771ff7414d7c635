/*
 * First step of loading a playlist track. It parses the track info reply, shows the track in the
 * notification and starts the cover load. It then requests the track detail, which WorkUrlCallback
 * handles to get the play URL.
 */
package cn.zenrevik.sing.service;

import cn.zenrevik.sing.parser.MtvParser;
import cn.zenrevik.sing.ui.activities.notification.NotificationHelper;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

class WorkInfoCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final PlayService service;
    WorkInfoCallback(PlayService service){
        this.service = service;
    }

    /**
     * 更新now playing 界面&提示栏图片
     */
    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        MtvParser mtvParser = new MtvParser();
        try{
            // Assigned directly rather than through setMtv, so a null parse result clears the
            // current track and ends the chain.
            service.mtv = mtvParser.parseMtv(content);
            if (service.mtv != null) {
                // Shown with a null cover first; CoverLoadListener replaces it when the image
                // arrives.
                NotificationHelper.getInstance().show(10086, false, service.mtv, null, service.playlist, service.index, service.isPlaying());
                service.loadCover(service.mtv.userpic);
                // 获取作品下载url
                NetworkRequestUtil.getAsync(
                        KsingUrls.buildWorkDetailUrl(service.playlist[service.index]),
                        service,
                        new WorkUrlCallback(this));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
