/*
 * Builds each song-server query from a type and name-value pairs through request, which drops null
 * values and returns the fetched text.
 */
package cn.zenrevik.sing.logic.service;

import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Song types, board lists, singers and search from the song server. Each method returns the reply
 * text, or null when the request fails. A list reply starts with a "key=token" line; the caller
 * passes the token back with the next request of that kind (null at first, and then not sent).
 */
public class MusicListService extends DefaultNetworkService {

	public String requestCategoryList(String mark, String token) {
		return request("song_type", "mark", mark, "token", token);
	}

	public String requestSubList(String mark, int rankId, int rankType, String token) {
		return request("sub_list", "mark", mark, "rankid", String.valueOf(rankId), "ranktype",
				String.valueOf(rankType), "token", token);
	}

	public String requestSingerSubList(String rankType, String token) {
		return request("singer_list", "ranktype", rankType, "token", token);
	}

	public String requestSingerSongList(String rid, int page, int count, String token) {
		return request("singer_song", "rid", rid, "pn", String.valueOf(page), "rn", String.valueOf(count),
				"token", token);
	}

	public String requestSearchTips(String key) {
		// Only the search key is URL-encoded; the other values go into the map as given.
		return request("search_tips", "key", encode(key));
	}

	public String requestSearch(String key, int page, int pageSize) {
		return request("search", "key", encode(key), "pn", String.valueOf(page), "rn", String.valueOf(pageSize));
	}

	/** keyValues alternate name and value; null values are left out. */
	private String request(String type, String... keyValues) {
		// LinkedHashMap keeps the parameters in argument order.
		Map<String, String> params = new LinkedHashMap<>();
		// keyValues must have an even length; each step reads a name and its value.
		for (int i = 0; i < keyValues.length; i += 2) {
			// Example: requestCategoryList("a", null) sends only mark=a, as on a first request.
			if (keyValues[i + 1] != null) {
				params.put(keyValues[i], keyValues[i + 1]);
			}
		}
		try {
			return fetchText(buildRequestUrl(type, params).toString());
		} catch (IOException e) {
			// A failed fetch is logged under its type and reported as null.
			Log.w("MusicListService", type + " failed", e);
			return null;
		}
	}

	private static String encode(String text) {
		try {
			// For example, "a b" becomes "a+b"; UTF-8 is always supported, so the fallback to the
			// raw text is not reached in practice.
			return URLEncoder.encode(text, "utf-8");
		} catch (IOException e) {
			return text;
		}
	}
}
