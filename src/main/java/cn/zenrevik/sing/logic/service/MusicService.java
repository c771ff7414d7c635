/*
 * Requests song resources from the server and decodes the replies. Accompaniment lookups send a
 * convert_url request through the inherited encrypted URL builder and parse a line-based key=value
 * reply into an ASLResult. Lyric methods download the payload, read its optional text header, and
 * inflate and parse the body with a parser chosen by lyric type. Failures mostly return null and
 * record a code through setLastError, so callers check getLastError after a null result.
 */
package cn.zenrevik.sing.logic.service;

import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.device.NetworkHelper;
import cn.zenrevik.framework.base64.Base64;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.utils.BinaryUtils;
import cn.zenrevik.sing.bean.ASLResult;
import cn.zenrevik.sing.bean.AudioResourceNode;
import cn.zenrevik.sing.bean.LyricResult;
import cn.zenrevik.sing.util.lyric.DecodedLyricParser;
import cn.zenrevik.sing.util.lyric.DefaultLyricParser;
import cn.zenrevik.sing.util.lyric.ExtendedLyricParser;
import cn.zenrevik.sing.util.lyric.LyricData;
import cn.zenrevik.sing.util.lyric.LyricHeader;
import cn.zenrevik.sing.util.lyric.LyricParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class MusicService extends DefaultNetworkService {
    private final String cipherKey = "LYRIC_KEY_PLACEHOLDER";

    public MusicService() {
    }

    @Override
    public void cancel() {
    }

    /**
     * Uses standard quality and download mode with ktype 2; the fallback differs only in sending
     * ktype 1.
     */
    public ASLResult fetchAccompanimentUrl(String rid, String br, String format) {
        return requestAccompanimentUrl(rid, AudioResourceNode.ResourceQuality.standard, AudioResourceNode.ApplyMode.download, br, format, null, 2);
    }

    public ASLResult fetchAccompanimentUrlFallback(String rid,String br, String format) {
        return requestAccompanimentUrl(rid, AudioResourceNode.ResourceQuality.standard, AudioResourceNode.ApplyMode.download, br, format, null, 1);
    }

    public ASLResult requestAccompanimentUrl(String rid, AudioResourceNode.ResourceQuality quality,
                                             AudioResourceNode.ApplyMode mode, String br, String format, String sig, int ktype) {
        Logger.debug("MusicService", "fetchAccompanimentURL rid: " + rid + ", br: " + br +
                ", format: " + format + ", sig: " + sig + ", type: "
                + quality + ", mode: " + mode + ", ktype:" + ktype);

        // LinkedHashMap keeps insertion order, so parameters reach the query string in the order
        // they are put here.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("rid", String.valueOf(rid));
        map.put("quality", quality.toString());
        map.put("mode", mode.toString());
        NetworkHelper networkHelper = AppContext.getNetworkHelper();
        // Stays unknown when there is no helper or no connection; an empty type from the helper
        // drops the network field.
        String network_type = "unknown";
        if (networkHelper != null && networkHelper.isConnected()) {
            network_type = networkHelper.getNetworkType();
        }
        if (!TextUtils.isEmpty(network_type)) {
            map.put("network", network_type);
        }

        // format is sent whenever it is non-null, even if empty, while br and sig are sent only
        // when non-empty.
        if (format != null) {
            map.put("format", format);
        }
        if (!TextUtils.isEmpty(br)) {
            map.put("br", br);
        }
        if (!TextUtils.isEmpty(sig)) {
            map.put("sig", sig);
        }
        map.put("ktype", String.valueOf(ktype));
        CharSequence urlSig = buildRequestUrl("convert_url", map);
        Log.e("MusicService", "request accomp safe url=" + urlSig);
        String text = null;
        try {
            // The reply is decoded as GBK; a fetch failure returns null without touching
            // lastError.
            text = fetchUrl(urlSig.toString(), "gbk");
        } catch (IOException e) {
            Logger.error(e);
            return null;
        }
        return parseAslResult(text);
    }

    private ASLResult parseAslResult(String text) {
        Logger.info("MusicService", "asl: " + text);
        ASLResult result = null;
        if (TextUtils.isEmpty(text)) {
            result = null;
        } else {
            // Splits on LF or CRLF; a reply with fewer than three lines fails with -1 before any
            // field is read.
            String[] fields = text.split("\\n|\\r\\n");
            if (fields.length < 3) {
                Logger.debug("MusicService",
                        "get real url failed for lack of fields!");
                setLastError(-1);
                result = null;
            } else {
                result = new ASLResult();
                // Lines are matched by prefix, and unknown ones are ignored; a repeated key
                // overwrites the earlier value. For example, lines format=aac, bitrate=128 and
                // url=... give a valid result, while bitrate=abc fails at once with -1.
                for (int i = 0; i < fields.length; ++i) {
                    if (fields[i].startsWith("format=")) {
                        result.format = fields[i].substring("format=".length()).trim();
                    } else if (fields[i].startsWith("bitrate=")) {
                        String bitrateStr = fields[i].substring("bitrate=".length()).trim();
                        try {
                            result.bitrate = Integer.parseInt(bitrateStr);
                        } catch (NumberFormatException e) {
                            Logger.error(e);
                            setLastError(-1);
                            return null;
                        }
                    } else if (fields[i].startsWith("url=")) {
                        result.url = fields[i].substring("url=".length()).trim();
                    } else if (fields[i].startsWith("sig=")) {
                        result.sig = fields[i].substring("sig=".length()).trim();
                    } else if(fields[i].startsWith("haskdatx=")) {
                        result.haskdatx = fields[i].substring("haskdatx=".length()).trim();
                    } else if(fields[i].startsWith("filesize=")) {
                        result.filesize = fields[i].substring("filesize=".length()).trim();
                    }
                }
                // format, a nonzero bitrate and url are required; sig, haskdatx and filesize stay
                // optional.
                if (TextUtils.isEmpty(result.format) || result.bitrate == 0
                        || TextUtils.isEmpty(result.url)) {
                    Logger.debug("MusicService",
                            "get real url failed for field invalid!");
                    setLastError(-1);
                    result = null;
                }
            }
        }
        return result;
    }

    public LyricResult parseLyricResult(InputStream input) throws IOException {

        LyricResult lyricResult = new LyricResult();
        if (input == null) {
            setLastError(-1);
            return null;
        } else {
            // Header lines are read with BinaryUtils.readLine and stripped of CRLF; an empty first
            // line fails with -4.
            String firstLine = BinaryUtils.readLine(input).replace("\r\n", "");
            if (TextUtils.isEmpty(firstLine)) {
                setLastError(-4);
                return null;
            } else {
                Logger.debug("MusicService", "lyrics first line: " + firstLine);
            }
            String secodeLine = null;
            // TP=none still returns a result with TP set, while also recording -3, so callers must
            // check TP and not only null.
            if (firstLine.equals("TP=none")) {
                // 找不到歌词
                setLastError(-3);
                lyricResult.TP = "none";
                return lyricResult;
            } else if (firstLine.equals("TP=content")) {
                lyricResult.TP = "content";
                // 包含歌词内容
                secodeLine = BinaryUtils.readLine(input).replace("\r\n", "");
                Logger.debug("MusicService", "secodeLine: " + secodeLine);
            }
            // Any first line other than the two TP values leaves secodeLine null and ends here
            // with -3.
            if (secodeLine == null || !secodeLine.startsWith("lrcx=")) {
                setLastError(-3);
                return null;
            }
            // skip the third line
            BinaryUtils.readLine(input);
            // The last character of the lrcx line picks the type, so lrcx=1 gives type 1. Any
            // other ending returns null without changing lastError.
            if (secodeLine.endsWith("0")) {
                lyricResult.type = 0;
            } else if (secodeLine.endsWith("1")) {
                lyricResult.type = 1;
            } else if (secodeLine.endsWith("2")) {
                lyricResult.type = 2;
            } else {
                return null;
            }
            // The rest of the stream is the lyric body; input is closed only on this path.
            byte[] bytes = BinaryUtils.readAllBytes(input);
            input.close();
            lyricResult.lyric = bytes;
        }
        return lyricResult;
    }

    public byte[] fetchLyricByRid(String rid, int type) throws IOException, URISyntaxException {
        // Sends only req and rid, since song name and artist are passed as null.
        return fetchLyricBytes(null, null, type, rid);
    }

    public byte[] fetchKdatxBytes(String rid) throws IOException, URISyntaxException {
        return downloadBytes("http://wmvkdat.example/wmv.dat?type=kdatx&id=" + rid);
    }

    public byte[] fetchLyricBytes(String songName, String artist, int requestType, String rid) throws IOException, URISyntaxException {
        Map<String, String> maps = new LinkedHashMap<>();
        if (songName != null) {
            // Name and artist are GBK URL-encoded before the whole parameter string is encrypted.
            maps.put("songname", URLEncoder.encode(songName, "gbk"));
        }
        if (artist != null) {
            maps.put("artist", URLEncoder.encode(artist, "gbk"));
        }
        maps.put("req", String.valueOf(requestType));
        maps.put("rid", rid);
        CharSequence sq = buildRequestUrl("lyric", maps);
        Logger.info("MusicService", "GetLyric: url: " + sq);
        byte[] bytes = downloadBytes(sq.toString());
        Logger.info("MusicService", "GetLyric: bytes lenth: " + bytes.length);

        return bytes;
    }

    public LyricData parseLyric(byte[] bytes, int lyricType) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // Payload layout is two ints, the compressed length and then the expected inflated length,
        // followed by the compressed body; the first int is only logged.
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        int unzipLength;
        byte[] results;
        try {
        int zipLength = BinaryUtils.readInt(in);
        unzipLength = BinaryUtils.readInt(in);
        Logger.debug("MusicService",
                String.format("zipLength: %s     unzipLength:%s", zipLength,
                        unzipLength));
        results = BinaryUtils.readAllBytes(in);
        } catch (IOException e) {
            setLastError(-4);
            return null;
        }
        // Inflated output is capped at unzipLength; a negative value or corrupt data makes inflate
        // record -4 and return null.
        results = inflate(results, 0, unzipLength);
        if (results == null) {
            return null;
        }
        LyricParser parser = null;
        if (lyricType == 0) {
            parser = new DefaultLyricParser();
        } else if (lyricType == 1) {
            // Type 1 bodies are GBK text that Base64.decodeXor decodes with cipherKey, then turned
            // back into GBK bytes for DecodedLyricParser.
            String lyric = EncodingUtils.getString(results, "gbk");
            lyric = Base64.decodeXor(lyric, "gbk", cipherKey);
            results = EncodingUtils.getBytes(lyric, "gbk");
            parser = new DecodedLyricParser();
        } else if (lyricType == 2) {
            parser = new ExtendedLyricParser();
        } else {
            // do nothing
        }
        // Header and lyrics are parsed from the same byte array; an IOException while parsing
        // lyrics gives null with -4.
        LyricHeader lyricHeader = parser.parserHeader(results);

        LyricData data = null;
        try {
            data = parser.parserLyrics(lyricHeader, results);
        } catch (IOException e) {
            setLastError(-4);
            Logger.error(e);
            data = null;
        }
        try {
            in.close();
        } catch (Exception e) {
        }
        return data;
    }


}
