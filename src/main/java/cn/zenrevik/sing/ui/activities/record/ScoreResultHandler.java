/*
 * Handles the ranking reply for the finished song. It parses the JSON body, derives the percentage
 * of singers beaten and picks share texts by tier. The on-screen hint is built from
 * defaultShareText with the number shown in green, and then the share dialog opens through
 * shareResult. Bodies that are empty, that do not start with "{", or that arrive after the
 * activity is destroyed are ignored.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.text.Html;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class ScoreResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final SingProcessedActivity activity;

    ScoreResultHandler(SingProcessedActivity singProcessedActivity) {
        activity = singProcessedActivity;
    }

    @Override
    public void onSuccess(int i, String content) {
        if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
            if (!activity.isDestroyed) {
                try {
                    JSONObject json = JSON.parseObject(content);
                    String result = json.getString("result");
                    if ("".equals(result)) {
                        int lower = json.getIntValue("lower");
                        int total = json.getIntValue("total");
                        // A zero total would divide by zero, so fixed 99% texts are used instead
                        // and beatPercent keeps its previous value.
                        if (total == 0) {
                            activity.defaultShareText = "恭喜您击败了99%的K友";
                            activity.shareText = "我击败了99%的K友，即将成为歌星，走向人生巅峰了！";
                        } else {
                            // Integer percent, truncated. For example, lower 45 of total 100 gives
                            // 45, which falls in the 30 to 60 tier; lower 7 of 9 gives 77.
                            activity.beatPercent = ((lower * 100) / total);
                            // The four tiers are below 30, 30 to 59, 60 to 79, and 80 and up. They
                            // share the same default text and differ only in the closing phrase of
                            // the share sentence.
                            if (activity.beatPercent < 30) {
                                activity.defaultShareText = "恭喜您击败了全国"
                                        + ((lower * 100) / total) + "%的K友";

                                activity.shareText = "我击败了全国"
                                        + ((lower * 100) / total)
                                        + "%的K友，别人唱歌要钱,我唱歌要命啊！";
                            } else if (activity.beatPercent >= 30 && activity.beatPercent < 60) {
                                activity.defaultShareText = "恭喜您击败了全国"
                                        + ((lower * 100) / total) + "%的K友";

                                activity.shareText = "我击败了全国"
                                        + ((lower * 100) / total)
                                        + "%的K友，唱歌不走调的歌手不是好歌手！";
                            } else if (activity.beatPercent >= 60 && activity.beatPercent < 80) {
                                activity.defaultShareText = "恭喜您击败了全国"
                                        + ((lower * 100) / total) + "%的K友";

                                activity.shareText = "我击败了全国"
                                        + ((lower * 100) / total)
                                        + "%的K友，不愧是人才啊，再努力下就能当歌手了！";
                            } else if (activity.beatPercent >= 80) {

                                activity.defaultShareText = "恭喜您击败了全国"
                                        + ((lower * 100) / total) + "%的K友";

                                activity.shareText = "我击败了全国"
                                        + ((lower * 100) / total)
                                        + "%的K友，即将成为歌星，走向人生巅峰了！";
                            }
                        }

                        // Splits defaultShareText into three parts: the first 8 characters, then
                        // the text up to and including the first "%" wrapped in a green font tag,
                        // then the rest. For a tier text with 45, the green part is "45%".
                        StringBuilder scoreText = new StringBuilder();
                        scoreText
                                .append(activity.defaultShareText
                                        .subSequence(0, 8))
                                .append("<font color=\"#07d37f\">"
                                        + activity.defaultShareText
                                        .subSequence(
                                                8,
                                                activity.defaultShareText
                                                        .indexOf("%") + 1)
                                        + "</font>")
                                .append(activity.defaultShareText
                                        .subSequence(
                                                activity.defaultShareText
                                                        .indexOf("%") + 1,
                                                activity.defaultShareText
                                                        .length()));
                        // Html.fromHtml turns the font tag into a colored span on the hint view.
                        activity.hintView.setText(Html.fromHtml(scoreText
                                .toString()));
                    } else if ("err".equals(result)) {
                    }
                    // Runs for any parsed reply, including "err", so the share dialog opens even
                    // without a score. An exception anywhere above skips it.
                    activity.shareResult(activity.shareButton);
                } catch (Exception e) {

                }
            }
        }
    }
}
