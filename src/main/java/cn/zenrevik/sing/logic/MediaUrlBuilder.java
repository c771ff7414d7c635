/*
 * Builds work-upload URLs by appending a query string to the base from
 * KsingUrls.buildUploadWorkAudioUrl, with sid and userid taken from the persisted user when one is
 * set. It also classifies a file path by its extension.
 */
package cn.zenrevik.sing.logic;

import android.text.TextUtils;

import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.util.KsingUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MediaUrlBuilder {

	/**
	 * Returns -1 for a null or empty path, 1 for a "mp4" suffix in any case ("clip.MP4"), and 0
	 * otherwise; a path with no dot is compared whole.
	 */
	public static int getMediaType(String filePath) {
		int type = 0;
		if (TextUtils.isEmpty(filePath)) {
			type = -1;
		} else {
			String suffix = filePath.substring(filePath.lastIndexOf(".") + 1);
			type = suffix.equalsIgnoreCase("mp4") ? 1
					: 0;
		}
		return type;
	}

	/**
	 * Substitutes "" for a missing kid, title or artist and "0" for bid; other nulls, including
	 * sid and userid without a user, are formatted as the text "null".
	 */
	public String buildUploadQuery(String title, String kid, String rid, String artist, String size,
			String from, String score, String ver, String intro, String bid) throws UnsupportedEncodingException {
		if (kid == null) {
			kid = "";
		}
		String sid2 = null;
		String userid2 = null;
		if (Config.getPersistence().user != null) {
			sid2 = Config.getPersistence().user.sid;
			userid2 = Config.getPersistence().user.uid;
		}
		if (title != null && !"".equalsIgnoreCase(title)) {
			title = URLEncoder.encode(title, "utf-8");
		} else
			title = "";

		if (artist != null && !"".equalsIgnoreCase(artist)) {
			artist = URLEncoder.encode(artist, "utf-8");
		} else
			artist = "";

		if (intro != null) {
			intro = URLEncoder.encode(intro, "utf-8");
		}
		if(bid == null){
			bid = "0";
		}
		String uploadUrl = KsingUrls.buildUploadWorkAudioUrl("2");
		String url = uploadUrl + String.format("&title=%s&kid=%s&userid=%s&rid=%s&mediaType=aac&artist=%s&sid=%s&size=%s&from=%s&score=%s&ver=%s&intro=%s&bid=%s",
				title, kid, userid2, rid, artist, sid2, size, from, score, ver, intro, bid);
		return url;
	}

	/**
	 * Uses upload type "1" and encodes title with the platform default charset, so title must not
	 * be null.
	 */
	public String buildQuery(String title, String rid, String artist,
			String size, String from, String intro, String bid) throws UnsupportedEncodingException {
		String sid2 = null;
		String userid2 = null;
		if (Config.getPersistence().user != null) {
			sid2 = Config.getPersistence().user.sid;
			userid2 = Config.getPersistence().user.uid;
		}
		title = URLEncoder.encode(title);
		if (artist != null) {
			artist = URLEncoder.encode(artist);
		}
		if (intro != null) {
			intro = URLEncoder.encode(intro, "utf-8");
		}
		String uploadUrl = KsingUrls.buildUploadWorkAudioUrl("1");
		String url = uploadUrl + String.format("&title=%s&userid=%s&rid=%s&mediaType=aac&artist=%s&sid=%s&size=%s&from=%s&intro=%s&bid=%s",
				title, userid2, rid, artist, sid2, size, from, intro, bid);
		return url;
	}

}
