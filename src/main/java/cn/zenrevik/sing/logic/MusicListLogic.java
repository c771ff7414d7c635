/*
 * Fetches music catalogue lists (song types, ranked sub-lists, singer categories and sections, a
 * singer's songs) and search data from MusicListService, stores the raw text in FileCache and
 * parses it into beans. Most list kinds use three methods: an isXCacheValid check, a loadX that
 * parses the cached file without checking its age, and a fetchX that requests the server, saves
 * the body and parses it. Callers choose load or fetch from the check, while the two search
 * methods make that choice themselves. A list response starts with a header line, and the text
 * after its '=' becomes a token that is sent with the next request of that kind.
 */
package cn.zenrevik.sing.logic;

import android.text.TextUtils;
import android.util.Xml;

import cn.zenrevik.framework.cache.FileCache;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.bean.SearchResult;
import cn.zenrevik.sing.bean.SongTypeInfo;
import cn.zenrevik.sing.logic.service.MusicListService;
import cn.zenrevik.sing.util.LevelUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * The tokens are instance fields, so a new MusicListLogic sends null on its first request of each
 * kind. Reusing one instance carries each kind's token from one response into the next request.
 */
public class MusicListLogic {

    // 歌曲标注tag
    public static int songTypeMarker = -1;
    public static int subListMarker = -1;
    public static int singerListMarker = -1;
    public static int singerSubListMarker = -1;
    public static int hotSingerSubListMarker = -1;
    public static int singerSongListMarker = -1;

    // 调试log
    private final String logTag = "MusicListLogic";
    // 子榜单
    private String subListToken = null;
    // 歌手分类
    private String categoryListToken = null;
    // 歌手分区
    private String singerSubListToken = null;
    // 热门歌手分区
    private String hotSingerSubListToken = null;
    // 歌手歌曲列表
    private String singerSongListToken = null;
    // 歌曲类型
    private String songTypeToken = null;

    // 加载歌曲类型

    /**
     *
     * @param mark 歌曲类型标注
     */
    public List<SongTypeInfo> getSongTypes(String mark) {
        // Stays null unless the response has a header line ended by "\r\n", so an empty or
        // header-less response gives null rather than an empty list.
        List<SongTypeInfo> listMusicTypes = null;
        MusicListService musicListService = new MusicListService();
        // songTypeToken is sent with the request and replaced below from the response header;
        // unlike the other fetch methods, this one writes no cache file.
        String response = musicListService.requestCategoryList(mark, songTypeToken);
        if(!TextUtils.isEmpty(response)) {
            // Example: for the response "x=abc\r\n<xml/>" the header ends at index 5 and the
            // header line is "x=abc". The '=' sits at index 1, so the token becomes "abc". If the
            // header has no '=', the old token is kept.
            int lineEndMarker = response.indexOf("\r\n");
            if(lineEndMarker <= response.length() && lineEndMarker != -1) {
                String firstLineInfomation = response.substring(0, lineEndMarker);
                int tokenLocation = firstLineInfomation.indexOf('=');
                if(tokenLocation != -1) {
                    songTypeToken = firstLineInfomation.substring(tokenLocation + 1);
                }
                // The body starts one character past '\r', so it begins with the '\n' of the line
                // break; trim removes that character along with any other surrounding whitespace.
                String clientList = response.substring(lineEndMarker + 1).trim();
                InputStream is = new ByteArrayInputStream(clientList.getBytes());
                listMusicTypes = parseSongTypes(is);
            }
        }

        return listMusicTypes;
    }

    /**
     * Builds one SongTypeInfo from the id and name attributes of each <list> element and adds it
     * to the result when that element closes.
     */
    private List<SongTypeInfo> parseSongTypes(InputStream inputXmlStream) {
        List<SongTypeInfo> listSongTypeInfos = null;
        SongTypeInfo songTypeInfo = null;
        XmlPullParser parser= Xml.newPullParser();
        try {
            parser.setInput(inputXmlStream, "UTF-8");
            int eventType = parser.getEventType();
            while ( eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType){
                    case XmlPullParser.START_DOCUMENT:
                        // The parser reports START_DOCUMENT before anything else, so the list
                        // exists before any tag is read; a document without <list> elements gives
                        // an empty list, not null.
                        listSongTypeInfos = new ArrayList<SongTypeInfo>();
                        break;
                    case XmlPullParser.START_TAG:
                        if(parser.getName().equalsIgnoreCase("list")) {
                            // A nested <list> replaces the pending entry. The inner end tag adds
                            // that entry and clears the reference, so the outer end tag adds
                            // nothing.
                            songTypeInfo = new SongTypeInfo();
                            songTypeInfo.setId(parser.getAttributeValue(null, "id"));
                            songTypeInfo.setName(parser.getAttributeValue(null, "name"));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if(parser.getName().equalsIgnoreCase("list") && songTypeInfo != null) {
                            listSongTypeInfos.add(songTypeInfo);
                            songTypeInfo = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
            inputXmlStream.close();
        } catch (Exception e) {
            // Any parse or I/O failure throws away the partly built list and returns null, so
            // callers never get half a result.
            e.printStackTrace();
            listSongTypeInfos = null;
        }
        return listSongTypeInfos;
    }

    // 根据歌曲类型获取歌曲列表，先从缓存中读取，如果没有，则返回null
    public List<Music> loadSubList(final String mark, final int rankId, final int rankType) throws IOException {
        List<Music> listMusic = null;
        // The name must match the one fetchSubList writes: for mark "2", rankId 17 and rankType 1
        // it is "SubList2a17a1".
        String cacheFileName = "SubList" + mark + "a" + rankId + "a" + rankType;
        // Reads the file whatever its age; freshness is checked only by isSubListCacheValid, so a
        // caller that wants current data has to call that first.
        String musicListInfo = FileCache.readCache(cacheFileName);
        if (!TextUtils.isEmpty(musicListInfo)) {
            InputStream is = new ByteArrayInputStream(musicListInfo.getBytes());
            listMusic = parseMusicListByIndex(is);
        }
        return listMusic;
    }

    /**
     * 歌曲列表缓存中是否有效
     * @param mark 歌曲类型标注
     */
    public boolean isSubListCacheValid(final String mark, final int rankId, final int rankType) {
        String cacheFileName = "SubList" + mark + "a" + rankId + "a" + rankType;
        // The window 30000 is the smallest passed to isCacheFresh in this class, against 172800000
        // for the singer categories and 2592000000 for singer sections.
        return FileCache.isCacheFresh(cacheFileName, 30000l);
    }

    // 重新获取歌曲列表
    public List<Music> fetchSubList(String mark, int rankId, int rankType) throws IOException{
        List<Music> listMusic = null;
        MusicListService musicListService = new MusicListService();
        // The last subListToken goes out with this request. It is one field shared by all mark and
        // rank combinations on this instance, not one token per cache file.
        String response = musicListService.requestSubList(mark, rankId, rankType, subListToken);
        if(!TextUtils.isEmpty(response)) {
            int lineEndMarker = response.indexOf("\r\n");
            if(lineEndMarker <= response.length() && lineEndMarker != -1) {
                String firstLineInfomation = response.substring(0, lineEndMarker);
                int tokenLocation = firstLineInfomation.indexOf('=');
                if(tokenLocation != -1) {
                    subListToken = firstLineInfomation.substring(tokenLocation + 1);
                }
                // clientList 为实际返回的歌曲列表信息，格式为xml
                String clientList = response.substring(lineEndMarker + 1).trim();
                // 将返回的ClientList写缓存文件
                String cacheFileName = "SubList" + mark + "a" + rankId + "a" + rankType;
                // Only the XML body is cached, without the token header, so loadSubList can pass
                // the file straight to the same parser.
                FileCache.writeFile(cacheFileName, clientList);
                InputStream is = new ByteArrayInputStream(clientList.getBytes());
                // Parsing happens after the write, so a body that fails to parse is still stored,
                // and a later loadSubList on it also returns null.
                listMusic = parseMusicListByIndex(is);
            }
        }

        return listMusic;
    }

    /**
     * 加载缓存文件中的歌手分类列表信息
     */
    public List<Music> loadCategoryList() throws IOException {
        List<Music> listMusic = null;
        // Singer categories use one fixed cache file, whatever the caller.
        String cacheFileName = "SingerList";
        String musicListInfo = FileCache.readCache(cacheFileName);
        if (!TextUtils.isEmpty(musicListInfo)) {
            InputStream is = new ByteArrayInputStream(musicListInfo.getBytes());
            listMusic = parseCategoryList(is);
        }

        return listMusic;
    }

    /**
     * 歌手分类列表缓存是否有效
     */
    public boolean isCategoryListCacheValid() {
        String cacheFileName = "SingerList";
        // The window is longer than for sub-lists and song lists, but shorter than for singer
        // sections.
        return FileCache.isCacheFresh(cacheFileName, 172800000l);
    }

    /**
     * 获取歌手分类列表
     */
    public List<Music> fetchCategoryList() {
        List<Music> listMusic = null;
        MusicListService musicListService = new MusicListService();
        // Category kind "3" is fixed here. It uses the same request as getSongTypes, but keeps its
        // own token field and, unlike getSongTypes, caches the body.
        String response = musicListService.requestCategoryList("3", categoryListToken);
        if(!TextUtils.isEmpty(response)) {
            int lineEndMarker = response.indexOf("\r\n");
            if(lineEndMarker <= response.length() && lineEndMarker != -1) {
                String firstLineInfomation = response.substring(0, lineEndMarker);
                int tokenLocation = firstLineInfomation.indexOf('=');
                if(tokenLocation != -1) {
                    categoryListToken = firstLineInfomation.substring(tokenLocation + 1);
                }
                // clientList 为实际返回的歌曲列表信息，格式为xml
                String clientList = response.substring(lineEndMarker + 1).trim();
                // 将返回的ClientList写缓存文件
                String cacheFileName = "SingerList";
                // This overwrites the single category file, so the last successful fetch is what
                // loadCategoryList returns later.
                FileCache.writeFile(cacheFileName, clientList);
                InputStream is = new ByteArrayInputStream(clientList.getBytes());
                listMusic = parseCategoryList(is);
            }
        }

        return listMusic;
    }

    /**
     * 加载缓存中的歌手分区信息
     * @throws java.io.IOException
     */
    public HashMap<String, List<Music>> loadSingerSubList(final String rankType) throws IOException {
        HashMap<String, List<Music>> hashMapListMusic = null;
        // There is one cache file per section id; rankType "A" gives "SingerSubListA".
        String cacheFileName = "SingerSubList" + rankType;
        String musicListInfo = FileCache.readCache(cacheFileName);
        if (!TextUtils.isEmpty(musicListInfo)) {
            InputStream is = new ByteArrayInputStream(musicListInfo.getBytes());
            hashMapListMusic = parseSingerSubList(is);
        }

        return hashMapListMusic;
    }

    /**
     * 歌手分区信息缓存是否有效
     */
    public boolean isSingerSubListCacheValid(final String rankType) {
        String cacheFileName = "SingerSubList" + rankType;
        // 2592000000 is the longest freshness window in this class, so singer sections are
        // refetched least often.
        return FileCache.isCacheFresh(cacheFileName, 2592000000l);
    }

    /**
     * 获取歌手分区信息
     * @param rankType 分区ID
     */
    public HashMap<String, List<Music>> fetchSingerSubList(String rankType) {
        HashMap<String, List<Music>> hashMapListMusic = null;
        MusicListService musicListService = new MusicListService();
        // singerSubListToken is shared across all rankType values requested through this instance.
        String response = musicListService.requestSingerSubList(rankType, singerSubListToken);
        if(!TextUtils.isEmpty(response)) {
            int lineEndMarker = response.indexOf("\r\n");
            if(lineEndMarker <= response.length() && lineEndMarker != -1) {
                String firstLineInfomation = response.substring(0, lineEndMarker);
                int tokenLocation = firstLineInfomation.indexOf('=');
                if(tokenLocation != -1) {
                    singerSubListToken = firstLineInfomation.substring(tokenLocation + 1);
                }
                // clientList 为实际返回的歌曲列表信息，格式为xml
                String clientList = response.substring(lineEndMarker + 1).trim();
                // 将返回的ClientList写缓存文件
                String cacheFileName = "SingerSubList" + rankType;
                // The cache is written before parsing, as in the other fetch methods, so
                // loadSingerSubList reads exactly what was received.
                FileCache.writeFile(cacheFileName, clientList);
                InputStream is = new ByteArrayInputStream(clientList.getBytes());
                hashMapListMusic = parseSingerSubList(is);
            }
        }

        return hashMapListMusic;
    }

    /**
     * 加载缓存中的热门歌手信息
     * @throws java.io.IOException
     */
    public List<Music> loadHotSingerSubList(final String rankType) throws IOException {
        List<Music> listHotSingers = null;
        // The prefix differs from loadSingerSubList's, so hot singers and sections with the same
        // rankType are cached in separate files.
        String cacheFileName = "HotSingerSubList" + rankType;
        String musicListInfo = FileCache.readCache(cacheFileName);
        if (!TextUtils.isEmpty(musicListInfo)) {
            InputStream is = new ByteArrayInputStream(musicListInfo.getBytes());
            listHotSingers = parseHotSingerSubList(is);
        }

        return listHotSingers;
    }

    /**
     * 缓存中热门歌手信息是否有效
     */
    public boolean isHotSingerSubListCacheValid(final String rankType) {
        String cacheFileName = "HotSingerSubList" + rankType;
        return FileCache.isCacheFresh(cacheFileName, 864000000l);
    }

    /**
     * 获取热门歌手信息
     * @param rankType 分区ID
     */
    public List<Music> fetchHotSingerSubList(String rankType) {
        List<Music> listHotSingers = null;
        MusicListService musicListService = new MusicListService();
        // Makes the same request as fetchSingerSubList, but with its own token and cache file, and
        // parses the body as one flat list instead of a map of sections.
        String response = musicListService.requestSingerSubList(rankType, hotSingerSubListToken);
        if(!TextUtils.isEmpty(response)) {
            int lineEndMarker = response.indexOf("\r\n");
            // indexOf returns either -1 or an index below the length, so these bounds accept
            // exactly the same responses as the checks in the other fetch methods.
            if(lineEndMarker < response.length() && lineEndMarker >= 0) {
                String firstLineInfomation = response.substring(0, lineEndMarker);
                int tokenLocation = firstLineInfomation.indexOf('=');
                if(tokenLocation != -1) {
                    hotSingerSubListToken = firstLineInfomation.substring(tokenLocation + 1);
                }
                // clientList 为实际返回的歌曲列表信息，格式为xml
                String clientList = response.substring(lineEndMarker + 1).trim();
                // 将返回的ClientList写缓存文件
                String cacheFileName = "HotSingerSubList" + rankType;
                FileCache.writeFile(cacheFileName, clientList);
                InputStream is = new ByteArrayInputStream(clientList.getBytes());
                listHotSingers = parseHotSingerSubList(is);
            }
        }

        return listHotSingers;
    }

    // 解析歌手分区信息
    private HashMap<String, List<Music>> parseSingerSubList(InputStream inputXmlStream) {
        // The map is created before parsing, so input without sections gives an empty map; only a
        // failure returns null.
        HashMap<String, List<Music>> hashMapListMusics = new HashMap<String, List<Music>>();
        List<Music> listMusics = null;
        Music music = null;
        String rankType = null;
        XmlPullParser parser= Xml.newPullParser();
        try {
            parser.setInput(inputXmlStream, "UTF-8");
            int eventType = parser.getEventType();
            while ( eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType){
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("section")) {
                            listMusics = new ArrayList<Music>();
                            rankType = parser.getAttributeValue(null, "name");
                        }
                        // An <artist> outside any <section> finds listMusics null when it closes;
                        // the exception that follows makes the whole result null.
                        if(tagName.equalsIgnoreCase("artist")) {
                            music = new Music();
                            music.setId(parser.getAttributeValue(null, "id"));
                            music.setName(parser.getAttributeValue(null, "name"));
                            music.setImg(parser.getAttributeValue(null,"img"));
                            // num is set only when LevelUtil.isInteger accepts the attribute;
                            // otherwise the Music keeps its default count.
                            String recordNumStr = parser.getAttributeValue(null, "num");
                            if(LevelUtil.isInteger(recordNumStr)) {
                                music.setNum(Integer.parseInt(recordNumStr));
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if(parser.getName().equalsIgnoreCase("artist") && music != null) {
                            listMusics.add(music);
                            music = null;
                        }
                        if(parser.getName().equalsIgnoreCase("section") && listMusics != null) {
                            // The key is the section name read at its start tag, so a section
                            // without a name attribute is stored under a null key.
                            hashMapListMusics.put(rankType, listMusics);
                            listMusics = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
            inputXmlStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            hashMapListMusics = null;
        }
        return hashMapListMusics;
    }

    // 解析热门歌手信息
    private List<Music> parseHotSingerSubList(InputStream inputXmlStream) {
        List<Music> listMusics = null;
        Music music = null;
        XmlPullParser parser= Xml.newPullParser();
        try {
            parser.setInput(inputXmlStream, "UTF-8");
            int eventType = parser.getEventType();
            while ( eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("section")) {
                            // Each <section> start tag replaces the list, so with several sections
                            // only the last section's artists are returned. With no section at all
                            // the result is null, and any <artist> makes the parse fail.
                            listMusics = new ArrayList<Music>();
                        }
                        if(tagName.equalsIgnoreCase("artist")) {
                            music = new Music();
                            music.setId(parser.getAttributeValue(null, "id"));
                            music.setName(parser.getAttributeValue(null, "name"));
                            music.setImg(parser.getAttributeValue(null,"img"));
                            String recordNumStr = parser.getAttributeValue(null, "num");
                            if(LevelUtil.isInteger(recordNumStr)) {
                                music.setNum(Integer.parseInt(recordNumStr));
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if(parser.getName().equalsIgnoreCase("artist") && music != null) {
                            listMusics.add(music);
                            music = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
            inputXmlStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            listMusics = null;
        }
        return listMusics;
    }

    /**
     * 加载缓存文件中的歌手歌曲信息
     * @param rid 歌曲所属歌手ID
     * @throws java.io.IOException
     */
    public List<Music> loadSingerSongList(final String rid, final int page, final int count) throws IOException {
        List<Music> listMusic = null;
        // Page and count are part of the name, so each page is cached separately: rid "9", page 2,
        // count 30 gives "SingerSongList9a2a30".
        String cacheFileName = "SingerSongList" + rid + "a" + page + "a" + count;
        String musicListInfo = FileCache.readCache(cacheFileName);
        if (!TextUtils.isEmpty(musicListInfo)) {
            InputStream is = new ByteArrayInputStream(musicListInfo.getBytes());
            listMusic = parseSingerSongList(is);
        }

        return listMusic;
    }

    /**
     * 缓存中歌手歌曲信息是否有效
     * @param rid 歌曲所属歌手ID
     */
    public boolean isSingerSongListCacheValid(final String rid, final int page, final int count) {
        String cacheFileName = "SingerSongList" + rid + "a" + page + "a" + count;
        // The window 14400000 lies between the sub-list window and the search windows.
        return FileCache.isCacheFresh(cacheFileName, 14400000l);
    }

    /**
     * 获取歌手歌曲信息
     * @param rid 歌曲所属歌手ID
     */
    public List<Music> fetchSingerSongList(String rid, int page, int count) {
        List<Music> listMusic = null;
        MusicListService musicListService = new MusicListService();
        // One singerSongListToken serves every singer and page requested through this instance.
        String response = musicListService.requestSingerSongList(rid, page, count, singerSongListToken);
        if(!TextUtils.isEmpty(response)) {
            int lineEndMarker = response.indexOf("\r\n");
            if(lineEndMarker <= response.length() && lineEndMarker != -1) {
                String firstLineInfomation = response.substring(0, lineEndMarker);
                int tokenLocation = firstLineInfomation.indexOf('=');
                if(tokenLocation != -1) {
                    singerSongListToken = firstLineInfomation.substring(tokenLocation + 1);
                }
                // clientList 为实际返回的歌曲列表信息，格式为xml
                String clientList = response.substring(lineEndMarker + 1).trim();
                // 将返回的ClientList写缓存文件
                String cacheFileName = "SingerSongList" + rid + "a" + page + "a" + count;
                // The cache file is keyed like loadSingerSongList, so a later load for the same
                // rid, page and count reads this body.
                FileCache.writeFile(cacheFileName, clientList);
                InputStream is = new ByteArrayInputStream(clientList.getBytes());
                listMusic = parseSingerSongList(is);
            }
        }

        return listMusic;
    }

    // 解析歌手歌曲列表
    private List<Music> parseSingerSongList(InputStream inputXmlStream) {
        List<Music> listMusics = null;
        Music music = null;
        XmlPullParser parser= Xml.newPullParser();
        try {
            parser.setInput(inputXmlStream, "UTF-8");
            int eventType = parser.getEventType();
            while ( eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType){
                    case XmlPullParser.START_DOCUMENT:
                        // The list is created at document start, so a body without <music>
                        // elements gives an empty list.
                        listMusics = new ArrayList<Music>();
                        break;
                    case XmlPullParser.START_TAG:
                        if(parser.getName().equalsIgnoreCase("music")) {
                            music = new Music();
                            music.setId(parser.getAttributeValue(null, "rid"));
                            music.setName(parser.getAttributeValue(null, "name"));
                            music.setArtist(parser.getAttributeValue(null, "artist"));
                            music.setAlbum(parser.getAttributeValue(null, "album"));
                            music.setDuration(LevelUtil.parseIntOrZero(parser.getAttributeValue(null, "duration")));
                            music.setFormat(parser.getAttributeValue(null, "format"));
                            music.setHot(LevelUtil.parseIntOrZero(parser.getAttributeValue(null, "hot")));
                            music.setRes(parser.getAttributeValue(null, "res"));
                            music.setImg(parser.getAttributeValue(null, "img"));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if(parser.getName().equalsIgnoreCase("music") && music != null) {
                            listMusics.add(music);
                            music = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
            inputXmlStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            listMusics = null;
        }
        return listMusics;
    }

    /**
     * Fills the same <music> fields as parseSingerSongList, but by position: attribute 0 is the
     * id, 1 the name, and so on up to 8, the image. The server has to send the attributes in
     * exactly that order.
     */
    private List<Music> parseMusicListByIndex(InputStream inputXmlStream) {
        List<Music> listMusics = null;
        Music music = null;

        XmlPullParser parser= Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        try {
            parser.setInput(inputXmlStream, "UTF-8"); //设置输入流 并指明编码方式
            int eventType = parser.getEventType();
            while ( eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType){
                    case XmlPullParser.START_DOCUMENT:
                        listMusics = new ArrayList<Music>();
                        break;
                    case XmlPullParser.START_TAG:
                        if(parser.getName().equalsIgnoreCase("music")) {
                            music = new Music();
                            // A <music> tag with fewer than nine attributes makes
                            // getAttributeValue throw IndexOutOfBoundsException. The catch below
                            // then turns the whole list into null.
                            music.setId(parser.getAttributeValue(0));
                            music.setName(parser.getAttributeValue(1));
                            music.setArtist(parser.getAttributeValue(2));
                            music.setAlbum(parser.getAttributeValue(3));
                            music.setDuration(LevelUtil.parseIntOrZero(parser.getAttributeValue(4)));
                            music.setFormat(parser.getAttributeValue(5));
                            music.setHot(LevelUtil.parseIntOrZero(parser.getAttributeValue(6)));
                            music.setRes(parser.getAttributeValue(7));
                            music.setImg(parser.getAttributeValue(8));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if(parser.getName().equalsIgnoreCase("music") && music != null) {
                            listMusics.add(music);
                            music = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
            inputXmlStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            listMusics = null;
        }
        return listMusics;
    }

    /**
     * Reads <list> elements into Music beans. Besides id, name and img it takes child, desc and
     * digest, which goes through parseIntOrZero.
     */
    private List<Music> parseCategoryList(InputStream inputXmlStream) {
        List<Music> listMusics = null;
        Music music = null;
        XmlPullParser parser= Xml.newPullParser();
        try {
            parser.setInput(inputXmlStream, "UTF-8");
            int eventType = parser.getEventType();
            while ( eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType){
                    case XmlPullParser.START_DOCUMENT:
                        listMusics = new ArrayList<Music>();
                        break;
                    case XmlPullParser.START_TAG:
                        if(parser.getName().equalsIgnoreCase("list")) {
                            music = new Music();
                            music.setId(parser.getAttributeValue(null, "id"));
                            music.setChild(parser.getAttributeValue(null, "child"));
                            music.setName(parser.getAttributeValue(null, "name"));
                            music.setDigest(LevelUtil.parseIntOrZero(parser.getAttributeValue(null, "digest")));
                            music.setImg(parser.getAttributeValue(null, "img"));
                            music.setDesc(parser.getAttributeValue(null, "desc"));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if(parser.getName().equalsIgnoreCase("list") && music != null) {
                            listMusics.add(music);
                            music = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
            inputXmlStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            listMusics = null;
        }
        return listMusics;
    }

    // 从缓存中获取搜索歌词的数据
    private List<HashMap<String, String>> loadSearchTips(final String key) throws IOException {
        List<HashMap<String, String>> listTipsInfo = null;
        // The search key goes into the file name unchanged, so each distinct key has its own tip
        // file.
        String cacheFileName = "getSearchTips" + key;
        String tipInfo = FileCache.readCache(cacheFileName);
        if(!TextUtils.isEmpty(tipInfo)) {
            // Cached tips are parsed again each time they are read, so a cached body with a zero
            // hit count would give null.
            listTipsInfo = parseSearchTips(tipInfo);
        }

        return listTipsInfo;
    }

    // 缓存中是否有搜索歌词的数据
    private boolean isSearchTipsCacheValid(final String key) {
        String cacheFileName = "getSearchTips" + key;
        // Tips and search results share the window 10800000.
        return FileCache.isCacheFresh(cacheFileName, 10800000l);
    }


    /**
     * 优先从缓存中获取搜索歌词的数据。
     */
    public List<HashMap<String, String>> fetchSearchTips(final String key) throws IOException {
        // The cache is used only when it is fresh and parses to a non-null list; in every other
        // case the server is asked.
        List<HashMap<String, String>> listHashMap = null;
        // 优先从缓存中读取数据
        if(isSearchTipsCacheValid(key)) {
            listHashMap = loadSearchTips(key);
        }
        // 再从服务端获取数据
        if(listHashMap == null) {
            MusicListService musicListService = new MusicListService();
            String searchTipInfo = musicListService.requestSearchTips(key);
            if(!TextUtils.isEmpty(searchTipInfo)) {
                listHashMap = parseSearchTips(searchTipInfo);
                // The tips are cached only when parsing gives non-null, that is, when the header
                // does not contain "HITNUM=0". Searches with no hits therefore go to the server
                // every time.
                if(listHashMap != null) {
                    String cacheFileName = "getSearchTips" + key;
                    FileCache.writeFile(cacheFileName, searchTipInfo);
                }
            }
        }

        return listHashMap;
    }

    // 从缓存中获取搜索歌曲数据
    private SearchResult loadSearchResult(final String key, final int page, final int pageSize) throws IOException {
        SearchResult searchResult = null;
        // Key, page and page size make up the name: key "ab", page 3 and pageSize 20 give
        // "getSearchab3a20".
        String cacheFileName = "getSearch" + key + page + "a" + pageSize;
        String searchResultInfo = FileCache.readCache(cacheFileName);
        if(!TextUtils.isEmpty(searchResultInfo)) {
            searchResult = parseSearchResult(searchResultInfo, key, page, pageSize);
        }

        return searchResult;

    }

    /**
     * 缓存中是否有搜索歌曲的数据
     */
    private boolean isSearchResultCacheValid(final String key, final int page, final int pageSize) {
        String cacheFileName = "getSearch" + key + page + "a" + pageSize;
        return FileCache.isCacheFresh(cacheFileName, 10800000l);
    }

    /**
     * 优先从缓存中获取搜索歌曲的数据，如果没有，从网络上获取数据
     */
    public SearchResult fetchSearchResult(final String key, final int page, final int pageSize) throws IOException {
        SearchResult searchResult = null;
        // 优先从缓存中读取数据
        if(isSearchResultCacheValid(key, page, pageSize)) {
            // A null here, from a missing file or a failed parse, falls through to the network
            // request below.
            searchResult = loadSearchResult(key, page, pageSize);
        }
        // 再从服务端获取数据
        if(searchResult == null) {
            MusicListService musicListService = new MusicListService();
            // This path writes no cache itself; parseSearchResult does that when it finds at least
            // one song.
            String searchInfo = musicListService.requestSearch(key, page, pageSize);
            if(!TextUtils.isEmpty(searchInfo)) {
                searchResult = parseSearchResult(searchInfo, key, page, pageSize);
            }
        }

        return searchResult;
    }

    /**
     * The input is split into blocks at blank lines. The first block is a header, and the value of
     * its second line becomes the result count. Each later block holds the key=value lines of one
     * song.
     */
    private SearchResult parseSearchResult(String srcTipInfo, final String key, final int pageIndex, final int pageSize) {
        SearchResult searchResult = null;
        String[] splitInfos = null;
        String[] singleTipInfos = null;
        String[] singleInfos = null;
        try {
            Music music = null;
            // One map is reused and cleared for each block, so keys from one song never carry over
            // to the next.
            HashMap<String, String> hashMapInfo = new HashMap<String, String>();
            splitInfos = srcTipInfo.split("\\r\\n\\r\\n");
            searchResult = new SearchResult();
            List<Music> listMusic = new ArrayList<Music>();
            singleTipInfos = (splitInfos[0]).split("\\r\\n");
            // Example: the header "k=1\r\nn=42" gives resultNum "42". A header with only one line
            // throws, and the whole result becomes null.
            searchResult.resultNum = singleTipInfos[1].split("=")[1];

            for (int i = 1; i < splitInfos.length; i++) {
                if (splitInfos[i] == "") {
                    continue;
                }
                singleInfos = splitInfos[i].split("\\r\\n");
                music = new Music();
                hashMapInfo.clear();
                for (int j = 0; j < singleInfos.length; j++) {
                    String[] values = singleInfos[j].split("=");
                    if (values[0] == "") {
                        continue;
                    }
                    // A line such as "ALBUM=" splits to just ["ALBUM"], because split drops
                    // trailing empty strings, so it is stored with an empty value.
                    if (values.length == 1) {
                        hashMapInfo.put(values[0], "");
                    } else {
                        hashMapInfo.put(values[0], values[1]);
                    }
                }
                music.setName(hashMapInfo.get("SONGNAME"));
                music.setArtist(hashMapInfo.get("ARTIST"));
                music.setAlbum(hashMapInfo.get("ALBUM"));

                String temp = hashMapInfo.get("MUSICRID");
                // Keeps the text after the first '_': "MUSIC_123" gives "123". An id without '_'
                // is kept whole, because indexOf returns -1 and -1 plus 1 is 0. A block without
                // MUSICRID throws and nulls the whole result.
                music.setId(temp.substring(temp.indexOf('_') + 1));
                // Duration is set only when present and non-empty; otherwise the bean keeps its
                // default.
                if (!TextUtils.isEmpty(hashMapInfo.get("DURATION"))) {
                    music.setDuration(LevelUtil.parseIntOrZero(hashMapInfo.get("DURATION")));
                }
                music.setRes(hashMapInfo.get("TAG"));
                music.setFormat(hashMapInfo.get("FORMATS"));

                listMusic.add(music);
            }

            // The cache is written inside the parser, so it is also rewritten when
            // loadSearchResult parses cached text. Results with no songs are never cached.
            if(listMusic != null && listMusic.size() > 0) {
                String cacheFileName = "getSearch" + key + pageIndex + "a" + pageSize;
                FileCache.writeFile(cacheFileName, srcTipInfo);
            }
            searchResult.musicList = listMusic;

        } catch (Exception e) {
            Logger.logException(e);
            searchResult = null;
        }

        return searchResult;
    }

    /**
     * Turns each block after the header into one map of key/value pairs; the header is only
     * checked for a zero hit count.
     */
    private List<HashMap<String, String>> parseSearchTips(String srcTipInfo) {
        String[] splitInfos = null;
        String[] singleTipInfos = null;
        List<HashMap<String, String>> result_list = null;

        splitInfos = srcTipInfo.split("\\r\\n\\r\\n");
        result_list = new ArrayList<HashMap<String, String>>();
        // Returns null when the header reports no hits, so fetchSearchTips neither caches nor
        // returns an empty list.
        if (splitInfos[0].contains("HITNUM=0")) {// 得到搜索结果个数，如果为0，直接跳出去
            result_list = null;
        } else {
            for (int i = 1; i < splitInfos.length; i++) {
                if (splitInfos[i] == "") {
                    continue;
                }
                singleTipInfos = splitInfos[i].split("\\r\\n");
                // Each block gets its own map, unlike parseSearchResult, because every map is kept
                // in the returned list.
                HashMap<String, String> hashMapInfo = new HashMap<String, String>();
                for (int j = 0; j < singleTipInfos.length; j++) {
                    String[] values = singleTipInfos[j].split("=");
                    if (values[0] == "") {
                        continue;
                    }
                    if (values.length == 1) {
                        hashMapInfo.put(values[0], "");
                    } else {
                        hashMapInfo.put(values[0], values[1]);
                    }
                }
                result_list.add(hashMapInfo);
            }
            Logger.log(logTag, "result_list.size():" + result_list.size());
        }

        return result_list;
    }
}
