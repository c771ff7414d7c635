/*
 * Maps a song id to ".aac" paths under three storage keys, collection, music cache and
 * accompaniment export, each with a ".aac.tmp" partial sibling. It also builds recording paths.
 */
package cn.zenrevik.sing.logic;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.context.PathConfig;

import java.io.File;

public class SingFilePaths {

    /**
     * A null id yields null instead of a path; CollectionDownloadLogic pairs this path with
     * getDownloadTempPath.
     */
    public String getDownloadFilePath(String kid) {
        if (kid == null) return null;
        return StoragePaths.getPath(PathConfig.collectionKey, kid + ".aac");
    }
    
    public String getDownloadTempPath(String kid) {
        if (kid == null) return null;
        return StoragePaths.getPath(PathConfig.collectionKey, kid + ".aac.tmp");
    }
    
    public String getCacheFilePath(String kid) {
        if (kid == null) return null;
        return StoragePaths.getPath(PathConfig.musicKey, kid + ".aac");
    }
    
    public String getCacheTempPath(String kid) {
        if (kid == null) return null;
        return StoragePaths.getPath(PathConfig.musicKey, kid + ".aac.tmp");
    }
    
    public String getExportFilePath(String kid) {
        if (kid == null) return null;
        return StoragePaths.getPath(PathConfig.accompanimentKey, kid + ".aac");
    }
    
    public String getExportTempPath(String kid) {
        if (kid == null) return null;
        return StoragePaths.getPath(PathConfig.accompanimentKey, kid + ".aac.tmp");
    }
    
    public File getRecordFile() {
        return StoragePaths.getFile(PathConfig.recordKey, "record.raw");
    }
    
    /**
     * Joins id and the integer field date, so id "abc" with date 42 gives "abc_42.aac", and a null
     * id gives "_42.aac".
     */
    public String getRecordPath(Kge kge) {
        String kgeId = (kge.id == null) ? "" : kge.id;
        String fileName = String.format("%s_%d.aac", kgeId, kge.date);
        return StoragePaths.getPath(PathConfig.recordKey, fileName);
    }
}
