/*
 * Loads province lists from a bundled JSON asset and looks provinces up by name or by id.
 * loadProvinces returns six groups in the asset's order. findProvince and getProvinceNameById walk
 * those groups group by group and entry by entry, and return the first match. The list they
 * receive may be empty when the asset could not be parsed.
 */
package cn.zenrevik.sing.util;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.Province;
import cn.zenrevik.sing.context.App;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ProvinceLoader {
   /**
    * Returns null for an empty name or when no province matches.
    */
   public static Province findProvince(List<List<Province>> provinceGroups, String name) {
      if(!TextUtils.isEmpty(name)) {
         if(name.contains("")) {
            name = name.substring(0, name.indexOf(""));
         } else if(name.contains("")) {
            name = name.substring(0, name.indexOf(""));
         } else if(name.contains("")) {
            name = name.substring(0, name.indexOf(""));
         }

         // Matching is by substring: a province wins when its name appears inside the given name,
         // so the first match in group order is returned even if a later entry would also match.
         for(int groupIndex = 0; groupIndex < provinceGroups.size(); ++groupIndex) {
            List<Province> group = provinceGroups.get(groupIndex);

            for(int index = 0; index < group.size(); ++index) {
               if(name.contains(group.get(index).getProvinceName())) {
                  return group.get(index);
               }
            }
         }

         return null;
      }

      return null;
   }

   /**
    * Reads provinces.txt from the app's assets and parses it with fastjson into six province
    * lists. A JSONException gives an empty list, other exceptions propagate, and the stream is
    * closed whenever it was opened.
    */
   public static List<List<Province>> loadProvinces() {
      List<List<Province>> emptyResult = new ArrayList<>();
      InputStream stream = null;

      List<List<Province>> result;
      try {
         // If opening fails, the error is printed and stream stays null for the read below.
         stream = App.getInstance().getAssets().open("provinces.txt");
      } catch (IOException e) {
         e.printStackTrace();
      }

      try {
         // The asset is a JSON object holding an array; each of the array's first six entries is
         // itself an object whose array field is parsed into Province beans.
         JSONArray groups = JSON.parseObject(UrlUtils.readStream(stream)).getJSONArray("");
         JSONObject group0 = JSON.parseObject(groups.getString(0));
         List<Province> provinces0 = JSON.parseArray(group0.getString(""), Province.class);
         JSONObject group1 = JSON.parseObject(groups.getString(1));
         List<Province> provinces1 = JSON.parseArray(group1.getString(""), Province.class);
         JSONObject group2 = JSON.parseObject(groups.getString(2));
         List<Province> provinces2 = JSON.parseArray(group2.getString(""), Province.class);
         JSONObject group3 = JSON.parseObject(groups.getString(3));
         List<Province> provinces3 = JSON.parseArray(group3.getString(""), Province.class);
         JSONObject group4 = JSON.parseObject(groups.getString(4));
         List<Province> provinces4 = JSON.parseArray(group4.getString(""), Province.class);
         JSONObject group5 = JSON.parseObject(groups.getString(5));
         List<Province> provinces5 = JSON.parseArray(group5.getString(""), Province.class);
         // Group order in result follows the array order, so index 0 holds the first entry's
         // provinces.
         result = new ArrayList<>();
         result.add(provinces0);
         result.add(provinces1);
         result.add(provinces2);
         result.add(provinces3);
         result.add(provinces4);
         result.add(provinces5);
      } catch (JSONException e) {
         return emptyResult;
      } finally {
         // Runs both on success and on the JSONException return, so the asset stream does not stay
         // open.
         if(stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

      }

      return result;
   }

   /**
    * Looks up a province name by exact id match; an empty id, the id 0, or an id not found all
    * give an empty string.
    */
   public static String getProvinceNameById(List<List<Province>> provinceGroups, String id) {
      String name = "";
      if(!TextUtils.isEmpty(id)) {
         if(!id.equals("0")) {
            for(int groupIndex = 0; groupIndex < provinceGroups.size(); ++groupIndex) {
               List<Province> group = provinceGroups.get(groupIndex);

               for(int index = 0; index < group.size(); ++index) {
                  if(id.equals(group.get(index).getId())) {
                     return group.get(index).getProvinceName();
                  }
               }
            }

            return "";
         }
      }

      return name;
   }
}
