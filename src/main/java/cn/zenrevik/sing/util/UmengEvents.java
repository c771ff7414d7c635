/*
 * Sends two analytics events through MobclickAgent.onEvent. KS_LIST carries the given type id, res
 * "1" and a position label; UM_PUSH carries a type string. The type* fields hold labels for
 * content kinds.
 */
package cn.zenrevik.sing.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengEvents {

	public static String typeSong="单曲";
	public static String typeRecommend="作品推荐";
	public static String typeContest="比赛";
	public static String typePlaylist="歌单";

	public static void logListEvent(Context context,String playId,int position){
		Map<String, String>map=new HashMap<String,String>();
		map.put("type", playId);
		map.put("res", "1");
		// The position is sent as text, e.g. "position = 3".
		map.put("pos", "position = "+position);
		MobclickAgent.onEvent(context, "KS_LIST", map);
		
	}
	

	public static void logPushEvent(Context context,String typeString){
		Map<String, String>map=new HashMap<String,String>();
		map.put("type", typeString);
		map.put("res", "1");
		MobclickAgent.onEvent(context, "UM_PUSH", map);
		
	}
}
