/*
 * Hand-parses square-page responses with org.json into SuperStar lists and XiaoKuRecommendMore
 * objects. Both methods read a status field and a msg object. On status 200 they read an array
 * from msg; on any other status they show msg as a short toast and return an empty result. Empty
 * input also gives an empty list or an empty XiaoKuRecommendMore, and malformed JSON throws
 * JSONException to the caller.
 */
package cn.zenrevik.sing.parser;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.SuperStar;
import cn.zenrevik.sing.bean.square.XiaoKuRecommend;
import cn.zenrevik.sing.bean.square.XiaoKuRecommendMore;
import cn.zenrevik.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SquareParser {
    /**
     * Builds one SuperStar per element of msg.ph. Fields are copied with optString and optInt, so
     * a missing key becomes an empty string or 0 rather than an error.
     */
    public static List<SuperStar> parseSuperStars(String data)
            throws JSONException {
        List<SuperStar> ls = new ArrayList<SuperStar>();
        if (!TextUtils.isEmpty(data)) {
            JSONObject object = new JSONObject(data);
            int status = object.optInt("status");
            if (status == 200) {
                JSONObject msgobject = object.optJSONObject("msg");
                // A missing ph array leaves the returned list empty.
                JSONArray ph = msgobject.optJSONArray("ph");
                if (ph != null) {
                    int length = ph.length();
                    for (int i = 0; i < length; i++) {
                        SuperStar st = new SuperStar();
                        JSONObject item = ph.optJSONObject(i);
                        st.setUid(item.optString("uid"));
                        st.setFans(item.optString("fans"));
                        st.setFM_BADGE(item.optString("FM_BADGE"));
                        st.setFM_ID(item.optString("FM_ID"));
                        st.setFmlel(item.optInt("fmlel"));
                        st.setFmlname(item.optString("fmlname"));
                        st.setHEAD_PIC_PATH(item.optString("HEAD_PIC_PATH"));
                        st.setHOT_NAME(item.optString("HOT_NAME"));
                        st.setUSER_ID(item.optString("USER_ID"));
                        st.setUSER_NAME(item.optString("USER_NAME"));
                        st.setVS_COUNT(item.optString("VS_COUNT"));
                        // optString turns a JSON null into the text "null". Here that text is
                        // mapped to "0", so {"works": null} is stored as "0".
                        String works = item.optString("works");
                        if ("null".equals(works)) {
                            works = "0";
                        }
                        st.setWorks(works);
                        st.setRANK_NAME(item.optString("RANK_NAME"));
                        ls.add(st);
                    }
                }
            } else {
                // msg is read as text here and shown in a toast, and the empty list is still
                // returned.
                ToastUtils.showShortText(object.optString("msg"));
            }
        }
        return ls;
    }

    /**
     * Reads msg.list into XiaoKuRecommend items, plus msg.content and msg.tital. All three are set
     * together and only when the list array exists, so a response without list yields an object
     * with none of them set.
     */
    public static XiaoKuRecommendMore parseRecommendMore(String data)
            throws JSONException {
        XiaoKuRecommendMore recommendMore = new XiaoKuRecommendMore();
        if (!TextUtils.isEmpty(data)) {
            JSONObject object = new JSONObject(data);
            int status = object.optInt("status");
            if (status == 200) {
                JSONObject msgobject = object.optJSONObject("msg");
                JSONArray msgarray = msgobject.optJSONArray("list");
                if (msgarray != null) {
                    int length = msgarray.length();
                    ArrayList<XiaoKuRecommend> list = new ArrayList<XiaoKuRecommend>();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = msgarray.optJSONObject(i);
                        XiaoKuRecommend xiaoKuRecommend = new XiaoKuRecommend();
                        // Every field is copied as a string except fmlel, which is read as an int
                        // that defaults to 0.
                        xiaoKuRecommend.setAi(item.optString("ai"));
                        xiaoKuRecommend.setBadge(item.optString("badge"));
                        xiaoKuRecommend.setFmlel(item.optInt("fmlel"));
                        xiaoKuRecommend.setFmlname(item.optString("fmlname"));
                        xiaoKuRecommend.setM(item.optString("m"));
                        xiaoKuRecommend.setSort(item.optString("sort"));
                        xiaoKuRecommend.setTm(item.optString("tm"));
                        xiaoKuRecommend.setUid(item.optString("uid"));
                        xiaoKuRecommend.setWa(item.optString("wa"));
                        xiaoKuRecommend.setWid(item.optString("wid"));
                        xiaoKuRecommend.setWn(item.optString("wn"));
                        xiaoKuRecommend.setTjz(item.optString("tjz"));
                        xiaoKuRecommend.setWi(item.optString("wi"));
                        list.add(xiaoKuRecommend);
                    }
                    recommendMore.setList(list);
                    recommendMore.setContent(msgobject.optString("content"));
                    recommendMore.setTital(msgobject.optString("tital"));
                }
            } else {
                ToastUtils.showShortText(object.optString("msg"));
            }
        }
        return recommendMore;
    }
}
