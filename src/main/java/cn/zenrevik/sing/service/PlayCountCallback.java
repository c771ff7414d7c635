/*
 * Handles the server's reply to the play-count log request. When the parsed status is 200, it
 * tells the bound listener which track was counted.
 */
package cn.zenrevik.sing.service;

import cn.zenrevik.sing.bean.DefaultBean;

import com.alibaba.fastjson.JSON;

class PlayCountCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final PlayService service;
    PlayCountCallback(PlayService service){
        this.service = service;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // Parse failures, including a null result, are swallowed, so a bad reply only skips the
        // listener call.
        try{
            DefaultBean result = JSON.parseObject(content, DefaultBean.class);
            if(result.getStatus() == 200){
                if (service.playListener != null) {
                    service.playListener.playCount(service.mtv);
                }
            }
        }catch(Exception e){
        }
    }

}
