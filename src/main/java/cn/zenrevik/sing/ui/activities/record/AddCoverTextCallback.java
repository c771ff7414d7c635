/*
 * Builds the cover description from a server template. The body is parsed as JSON, its "msg" field
 * is parsed again as JSON, and its "content" gets song title, score and bitPeople filled into the
 * ####, **** and @@@@ placeholders. Empty content, any exception while parsing or filling, and
 * request failure all put a fixed default sentence naming the song title into descriptionEdit.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class AddCoverTextCallback extends com.loopj.android.http.AsyncHttpResponseHandler
{
    final SingAddCoverActivity activity;
    
    AddCoverTextCallback(SingAddCoverActivity singaddcoveractivity)
    {
        super();
        this.activity = singaddcoveractivity;
    }

    @Override
    public void onSuccess(int statusCode, String response)
    {
        super.onSuccess(statusCode, response);
        // Any other status changes nothing and leaves the description as it was.
        if (statusCode == 200) {
            try {
                JSONObject root = JSON.parseObject(response);
                JSONObject msg = JSON.parseObject(root.getString("msg"));
                String content = msg.getString("content");
                if (!TextUtils.isEmpty(content))
                {
                    // Example: the template "#### scored ****, beat @@@@" with title "Song", score
                    // "92" and bitPeople 80 becomes "Song scored 92, beat 80%".
                    if (content.contains("####")) {
                        content = content.replace("####", this.activity.songInfo.title);
                    }
                    if (content.contains("****")) {
                        content = content.replace("****", this.activity.songInfo.score);
                    }
                    if (content.contains("@@@@")) {
                        content = content.replace("@@@@", this.activity.songInfo.bitPeople + "%");
                    }
                    // Only show the text once every placeholder has been filled in
                    if (!content.contains("@@@@") && !content.contains("****") && !content.contains("####"))
                        activity.descriptionEdit.setText(content);
                }
                else
                {
                    activity.descriptionEdit.setText("来听听我唱的歌《" + this.activity.songInfo.title + "》，请大家支持我哟！！");
                }
            } catch (Exception e) {
                activity.descriptionEdit.setText("来听听我唱的歌《" + this.activity.songInfo.title + "》，请大家支持我哟！！");
            }
        }
    }

    @Override
    public void onFailure(Throwable e, String response)
    {
        super.onFailure(e, response);
        activity.descriptionEdit.setText("来听听我唱的歌《" + this.activity.songInfo.title + "》，请大家支持我哟！！");
    }
}
