/*
 * Stores MTV entries in a collection table through an ORMLite RuntimeExceptionDao taken from the
 * shared DatabaseHelper, keyed by a String id. An entry gets a date on its first save, and page()
 * lists entries newest first by that date.
 */
package cn.zenrevik.sing.dao;

import android.content.Context;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.MTV;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.List;

public class CollectionDao {
    private final String daoName = "CollectionDao";

    private RuntimeExceptionDao<MTV, String> dao;

    public CollectionDao(Context context) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        dao = helper.getCollectionDao();
    }

    public void save(MTV mtv) {
        // Only an MTV whose kid has no row yet is dated and written, so saving an existing entry
        // keeps its first date and fields; update() changes a stored entry.
        if (findById(mtv.kid) == null) {
            mtv.date = System.currentTimeMillis();
            dao.createOrUpdate(mtv);
        }
    }

    public boolean exists(String k) {
        return dao.idExists(k);
    }

    @SuppressWarnings("unchecked")
    public List<MTV> page(long page, long pageSize) {
        List<MTV> list = null;
        try {
            // Pages are zero-based: page 2 with pageSize 20 skips 40 rows and returns up to 20. A
            // SQLException gives null.
            list = dao.queryBuilder().offset(page * pageSize).limit(pageSize)
                    .orderBy("date", false).query();
        } catch (SQLException e) {
            Logger.logException(e);
        }
        return list;
    }

    public int count() {
        int count = 0;
        try {
            // Loads every row and counts them in memory; any exception yields 0.
            count = dao.queryBuilder().query().size();
        } catch (Exception e) {
        }
        return count;
    }

    public MTV findById(String id) {
        return dao.queryForId(id);
    }

    public void removeById(String id) {
        dao.deleteById(id);
    }

    public void update(MTV mtv) {
        dao.update(mtv);
    }

}
