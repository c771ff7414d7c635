/*
 * Declares the app's storage layout: each key names a subdirectory placed under one of three roots
 * (music, record, data) taken from FileUtils. App.initFramework passes a PathConfig to
 * StoragePaths.createDirectories, and Config looks up its file path by persistenceKey.
 */
package cn.zenrevik.sing.context;

import cn.zenrevik.framework.storage.DirectoryHolder;
import cn.zenrevik.framework.storage.FileUtils;

public class PathConfig extends FileUtils {

    /**
     * Lookup keys for StoragePaths. Each one is registered exactly once in registerPaths, with the
     * directory name given there.
     */
    public static String configKey = "CONFIG";
    public static String persistenceKey = "PERSISTENCE";
    public static String musicKey = "MUSIC";
    public static String collectionKey = "COLLECTION";
    public static String accompanimentKey = "ACCOMPANIMENT";
    public static String accompanimentDecodeKey = "ACCOMPANIMENT_DECODE";
    public static String recordKey = "RECORD";
    public static String lyricsKey = "LYRICS";
    public static String downloadKey = "DOWNLOAD";
    public static String codecKey = "CODEC";
    public static String pictureKey = "PICTURE";
    public static String recordPictureKey = "RECORD_PICTURE";
    public static String mtvPictureKey = "MTV_PICTURE";
    public static String myPictureKey = "MY_PICTURE";
    public static String squareActivityPictureKey = "SQUARE_ACTIVITY_PICTURE";
    public static String entryPicKey = "ENTRYPIC";


    public PathConfig(String rootName) {
        super(rootName);
    }


    @Override
    protected void registerPaths() {
        DirectoryHolder musicDir = getMusicRoot();
        DirectoryHolder recordDir = getRecordRoot();
        DirectoryHolder dataDir = getDataRoot();

        addPath(dataDir, configKey, "config");
        addPath(dataDir, persistenceKey, "persistence");
        addPath(musicDir, musicKey, "music");
        addPath(musicDir, collectionKey, "collection");
        addPath(musicDir, accompanimentKey, "accompaniment");
        addPath(musicDir, accompanimentDecodeKey, "accompaniment_decode");
        addPath(musicDir, lyricsKey, "lyrics");
        addPath(musicDir, downloadKey, "download");
        addPath(musicDir, codecKey, "codec");
        addPath(dataDir, recordPictureKey, "record_pic");
        addPath(musicDir, entryPicKey, "entrypic");
        addPath(recordDir, recordKey, "record");
        addPath(recordDir, mtvPictureKey, "mtv_picture");
        addPath(dataDir, pictureKey, "picture");
        addPath(recordDir, myPictureKey, "my_picture");
        addPath(dataDir, squareActivityPictureKey, "square_activity_picture");

    }

}
