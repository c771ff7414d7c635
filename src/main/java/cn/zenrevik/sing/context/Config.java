/*
 * Keeps one Persistence object per process, read lazily from a file in the persistence directory
 * registered by PathConfig and written back on demand. getPersistence loads it on first use
 * through loadPersistence, which falls back to a fresh object when the file is absent or
 * unreadable.
 */
package cn.zenrevik.sing.context;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.framework.utils.ObjectFileUtils;

import java.io.File;
import java.io.IOException;

public class Config {

    private static final String PERSISTENCE_NAME = "persistence";

    private static String persistencePath = null;

    private static Persistence persistence = null;

    static {
        persistencePath = StoragePaths.getFilePath(PathConfig.persistenceKey,
                PERSISTENCE_NAME);
    }

    public static Persistence getPersistence() {
        if (persistence == null) {
            persistence = loadPersistence();
        }
        return persistence;
    }

    /**
     * Does nothing before getPersistence has loaded the object. Write errors are only logged.
     */
    public static void savePersistence() {
        try {
            if (persistence != null) {
                ObjectFileUtils.writeObject(persistencePath, persistence);
            }
        } catch (IOException ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Read failures are logged and any other exception is swallowed. Either way a new empty
     * Persistence is returned.
     */
    public static Persistence loadPersistence() {
        File f = new File(persistencePath);
        try {
            if (f.exists()) {
                return (Persistence) ObjectFileUtils.readObject(persistencePath);
            }
        } catch (IOException e) {
            Logger.logException(e);
        } catch (ClassNotFoundException e) {
            Logger.logException(e);
        } catch (Exception e) {

        }

        return new Persistence();
    }
}
