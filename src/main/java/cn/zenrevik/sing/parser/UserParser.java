/*
 * Maps a flat user JSON object onto a User, one field per key. Every missing or null value
 * defaults to an empty string through getStringOrEmpty. The result is null only when the input is
 * null or empty.
 */
package cn.zenrevik.sing.parser;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.User;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class UserParser extends ResultParser<User> {

    public UserParser() {
    }

    public User parse(String userinfo) {
        User singeruser = null;
        if (userinfo != null && !"".equals(userinfo)) {
            JSONObject userjo = JSON.parseObject(userinfo);
            singeruser = new User();
            singeruser.headUrl = getStringOrEmpty(userjo, "pic");
            singeruser.nickname = getStringOrEmpty(userjo, "nickName");
            singeruser.constellation = getStringOrEmpty(userjo, "constellaion");
            singeruser.uname = getStringOrEmpty(userjo, "name");
            // name is a copy of uname, and both come from the name key.
            singeruser.name = singeruser.uname;
            singeruser.uid = getStringOrEmpty(userjo, "uid");
            singeruser.sid = getStringOrEmpty(userjo, "sid");
            // richLevel and hotLevel come from separate keys. The local here holds the richLevel
            // value.
            String hotLevel = getStringOrEmpty(userjo, "richLevel");
            singeruser.richLevel = hotLevel;
            singeruser.hotLevel = getStringOrEmpty(userjo, "hotLevel");
            singeruser.gender = getStringOrEmpty(userjo, "gender");
            singeruser.resident_city = getStringOrEmpty(userjo, "address");
            String data = getStringOrEmpty(userjo, "birthday");
            // When the value splits on spaces into at least two pieces, only the first piece is
            // kept, so "day time" becomes "day". A value without a space is kept whole.
            if (!TextUtils.isEmpty(data)) {
                String[] array = data.split(" ");
                if (array != null && array.length >= 2) {
                    data = array[0];
                }
            }
            singeruser.birthday = data;
            singeruser.signature = getStringOrEmpty(userjo, "signature");
            singeruser.lev = getStringOrEmpty(userjo, "lev");
            singeruser.vip_lev = getStringOrEmpty(userjo, "vip_lev");
            singeruser.vip_type = getStringOrEmpty(userjo, "vip_type");
            singeruser.dcinfo = getStringOrEmpty(userjo, "dcinfo");
            singeruser.vip_expire = getStringOrEmpty(userjo, "vip_expire");
            singeruser.next_avail_date = getStringOrEmpty(userjo, "next_avail_date");
            singeruser.mp3 = getStringOrEmpty(userjo, "mp3");
            singeruser.ape = getStringOrEmpty(userjo, "ape");
            singeruser.mkv = getStringOrEmpty(userjo, "mkv");
            singeruser.multi_dev = getStringOrEmpty(userjo, "multi_dev");
            singeruser.multi_devir = getStringOrEmpty(userjo, "multi_devir");
            // provinceID is filled from the FAMILYID key.
            singeruser.provinceID = getStringOrEmpty(userjo, "FAMILYID");
        }
        return singeruser;
    }

    /**
     * Returns "" when the object is null, the key is absent, or the stored value is JSON null, so
     * callers never see null.
     */
    private String getStringOrEmpty(JSONObject jo, String key) {
        String s = "";
        if (jo != null && jo.containsKey(key)) {
            s = jo.getString(key);
            if (s == null) {
                s = "";
            }
        }
        return s;
    }
}
