/*
 * Loads lyrics for a rid. Cached files are tried in the order .kdtx, .lrcx, .lrc, and only when
 * all are absent or unreadable are lyrics fetched through MusicService. The fetched bytes are
 * parsed into a LyricResult whose own type decides how the text is parsed and saved. A successful
 * parse is cached through LyricUtils and counted with an analytics event.
 */
package cn.zenrevik.sing.business;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.bean.LyricResult;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.logic.LyricUtils;
import cn.zenrevik.sing.logic.service.MusicService;
import cn.zenrevik.sing.util.lyric.LyricData;
import cn.zenrevik.sing.util.lyric.LyricParser;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

/**
 * 音乐业务，处理歌词加载相关业务
 */
public class MusicBusiness extends BaseBusiness {
	private final String tag = "MusicBusiness";


	/**
	 * 根据rid加载歌词
	 */
	public LyricData loadLyric(String rid) throws IOException,
			URISyntaxException {
		// Standard path: request type 2 without the kdatx request.
		return downloadLyric(rid, 2, false);
	}

	/**
	 * 根据rid下载歌词，优先使用本地缓存
	 */
	public LyricData downloadLyric(String rid, int type, boolean isKdatx)
			throws IOException, URISyntaxException {

		// 查找kdtx
		LyricData data = findCachedLyric(rid, ".kdtx");
		// 查找lrcx
		data = data == null ? findCachedLyric(rid, ".lrcx") : data;
		// 查找lrc
		data = data == null ? findCachedLyric(rid, ".lrc") : data;

		if (data == null) {
			Logger.debug(tag, "download Lyric");

			MusicService service = new MusicService();

			byte[] lyricResByte = null;
			// If the kdatx request throws, this falls back to loadLyric, which checks the cache
			// again and then requests type 2.
			if (isKdatx) {
				try {
					lyricResByte = service.fetchKdatxBytes(rid);
				} catch (Exception e) {

					return loadLyric(rid);
				}

			} else {

				// Exceptions from this request are not caught and reach the caller.
				lyricResByte = service.fetchLyricByRid(rid, type);
			}

			InputStream resStream = new ByteArrayInputStream(lyricResByte);
			// 解析歌词结果对象
			LyricResult result = service.parseLyricResult(resStream);
			if (result != null) {
				// The type from the response replaces the argument, so a request for type 2 can be
				// parsed and saved under another type.
				type = result.type;
				data = service.parseLyric(result.lyric, type);
				// Only a successful parse is saved and counted; the event value is the lyric size
				// as a string.
				if (data != null) {
					LyricUtils lu = new LyricUtils();
					lu.saveLyricFile(result.lyric, rid, type);
					MobclickAgent.onEvent(AppContext.context, "KS_DOWN_LYRIC", data.getSize() + "");
				}
			}
		}

		return data;
	}

	/**
	 * 查找指定rid和后缀的缓存歌词
	 */
	private LyricData findCachedLyric(String rid, String suffix) {
		LyricParser parser = new LyricParser();

		File file = StoragePaths.getFile(PathConfig.lyricsKey, rid + suffix);

		LyricData data = null;
		// An IOException while parsing counts as a cache miss and yields null, so the next suffix
		// is tried.
		try {
			data = parser.parse(file);
		} catch (IOException e) {
			// 读取失败时视为无缓存
		}
		return data;
	}

}
