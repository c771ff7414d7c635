/*
 * Turns three kinds of song response into Music lists. Two of them, a musiclist array and a search
 * datalist, have any ks_data= text removed before parsing; the third is a status-200 list keyed by
 * rid. Search results keep only songs whose acmpsig1, acmpsig2, acmporisig1 and acmporisig2 fields
 * are all positive integers. The search also writes the reported total into the caller's
 * SongListState. getStringField supplies an empty string for absent keys.
 */
package cn.zenrevik.sing.parser;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.ui.activities.songset.SongListState;
import cn.zenrevik.sing.util.LevelUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MusicListParser extends
		ResultParser<List<cn.zenrevik.sing.bean.Music>> {
	public List<cn.zenrevik.sing.bean.Music> parseMusicList(String result) {
		List<cn.zenrevik.sing.bean.Music> musicList = null;
		// Null or empty input returns null rather than an empty list.
		if (result == null || "".equals(result)) {
			return null;
		}
		// String.replace removes every occurrence of ks_data=, not only a leading one.
		JSONObject json = JSONObject.parseObject(result.replace("ks_data=", ""));
		JSONArray jsonArray = json.getJSONArray("musiclist");
		musicList = new ArrayList<cn.zenrevik.sing.bean.Music>();

		for (int i = 0; i < jsonArray.size(); i++) {
			cn.zenrevik.sing.bean.Music item = new cn.zenrevik.sing.bean.Music();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			String id = getStringField("id", jsonObject);
			String name = getStringField("name", jsonObject);
			String artist = getStringField("artist", jsonObject);
			String album = getStringField("album", jsonObject);
			String date = getStringField("releasedata", jsonObject);

			item.setId(id);
			item.setName(name);
			item.setAlbum(album);
			item.setArtist(artist);
			musicList.add(item);
		}
		return musicList;
	}

	public List<cn.zenrevik.sing.bean.Music> parseSearchMusic(String result,
			SongListState locationStateObj) {
		List<cn.zenrevik.sing.bean.Music> searchMusicList = null;
		if (result == null || "".equals(result)) {
			return null;
		}
		searchMusicList = new ArrayList<cn.zenrevik.sing.bean.Music>();
		JSONObject json = JSONObject
				.parseObject(result.replace("ks_data=", ""));
		String status = getStringField("result", json);
		String stotal = getStringField("total", json);
		// Any result other than ok returns the empty list created above.
		if ("ok".equals(status)) {
			if (LevelUtil.isInteger(stotal)) {
				int total = Integer.parseInt(stotal);
				// index changes only for a positive integer total, so a total of 0 or non-numeric
				// text keeps the caller's previous value.
				if (total > 0) {
					locationStateObj.index = total;
				}
			}
			JSONArray jsonArray = json.getJSONArray("datalist");
			for (int i = 0; i < jsonArray.size(); i++) {
				cn.zenrevik.sing.bean.Music item = new cn.zenrevik.sing.bean.Music();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String id = getStringField("id", jsonObject);
				String name = getStringField("name", jsonObject);

				String artist = getStringField("artist", jsonObject);
				String album = getStringField("album", jsonObject);
				String acmpsig1 = getStringField("acmpsig1", jsonObject);
				String acmpsig2 = getStringField("acmpsig2", jsonObject);

				String acmporisig1 = getStringField("acmporisig1", jsonObject);
				String acmporisig2 = getStringField("acmporisig2", jsonObject);
				// Songs failing any of the four checks are skipped, so the returned list can be
				// shorter than datalist.
				boolean hasSig = isPositiveLong(acmpsig1) && isPositiveLong(acmpsig2) && isPositiveLong(acmporisig1) && isPositiveLong(acmporisig2);
				if (hasSig) { //只添加有资源的歌曲
					item.setId(id);
					item.setName(name);
					item.setAlbum(album);
					item.setArtist(artist);
					searchMusicList.add(item);
				}
			}
		}
		return searchMusicList;
	}

	private boolean isPositiveLong(String stotal) {
		// The && short-circuits, so Long.parseLong runs only on text that LevelUtil.isInteger
		// accepts; a value of 0 always gives false.
		return LevelUtil.isInteger(stotal)&&Long.parseLong(stotal)>0;
	}

	public List<cn.zenrevik.sing.bean.Music> parseRidMusicList(String result) {
		List<cn.zenrevik.sing.bean.Music> musics = null;

		if (!TextUtils.isEmpty(result)) {
			JSONObject jd = JSON.parseObject(result);
			int status = jd.getIntValue("status");
			// Any status other than 200, or empty input, returns null; a status-200 response
			// returns a list even when list is absent.
			if (status == 200) {
				JSONArray jsonArray = jd.getJSONArray("list");
				musics = new ArrayList<cn.zenrevik.sing.bean.Music>();
				if (jsonArray != null)
					for (int i = 0; i < jsonArray.size(); i++) {
						cn.zenrevik.sing.bean.Music item = new cn.zenrevik.sing.bean.Music();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String id = getStringField("rid", jsonObject);
						String name = getStringField("name", jsonObject);
						String artist = getStringField("artist", jsonObject);
						String artistid = getStringField("artistId", jsonObject);
						String album = getStringField("album", jsonObject);
						String date = getStringField("releasedata", jsonObject);

						// Keeps the text after the last underscore, so rid x_123 gives 123;
						// without an underscore lastIndexOf is -1 and the whole rid is kept.
						item.setId(id.substring(id.lastIndexOf("_")+1));
						item.setName(name);
						item.setAlbum(album);
						item.setArtist(artist);
						// Entries already present according to Music.equals are skipped, so the
						// first occurrence keeps its place.
						if (!musics.contains(item)) {
							musics.add(item);
						}
					}
			}
		}

		return musics;
	}

	private String getStringField(String fieldName, JSONObject obj) {
		if(obj.containsKey(fieldName)){
			return obj.getString(fieldName);
		}
		return "";

	}

}
