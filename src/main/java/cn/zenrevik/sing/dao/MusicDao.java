/*
 * Keeps Music records keyed by a String id through an ORMLite RuntimeExceptionDao from the shared
 * DatabaseHelper, stamping a date on first save and listing pages newest first by that date.
 */
package cn.zenrevik.sing.dao;

import android.content.Context;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.Music;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.List;

public class MusicDao {
    private final String daoName = "MusicDao";

    private RuntimeExceptionDao<Music, String> dao;

    public MusicDao(Context context) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        dao = helper.getMusicDao();
    }

    public void save(Music music) {
        // Only a Music id with no existing row is dated and inserted; stored records stay
        // unchanged, and update() is the way to change them.
        if (findById(music.getId()) == null) {
            music.setDate(System.currentTimeMillis());
            dao.create(music);
        }
    }

    public boolean exists(String k) {
        return dao.idExists(k);
    }

    @SuppressWarnings("unchecked")
    public List<Music> page(long page, long pageSize) {
        List<Music> list = null;
        try {
            // page is zero-based (page 3, size 10 skips 30 rows); a SQLException is logged and
            // null returned.
            list = dao.queryBuilder().offset(page * pageSize).limit(pageSize)
                    .orderBy("date", false).query();
        } catch (SQLException e) {
            Logger.logException(e);
        }
        return list;
    }

    public Music findById(String id) {
        return dao.queryForId(id);
    }

    public void removeById(String id) {
        dao.deleteById(id);
    }

    public void update(Music music) {
        dao.update(music);
    }

}
