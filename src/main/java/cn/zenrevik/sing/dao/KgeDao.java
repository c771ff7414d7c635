/*
 * Stores Kge records keyed by a Long id through an ORMLite RuntimeExceptionDao from the shared
 * DatabaseHelper. save() first deletes by the record's date value and then inserts, and lookups
 * query by id, by the date column or by the kid column.
 */
package cn.zenrevik.sing.dao;

import android.content.Context;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.Kge;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

@SuppressWarnings("unchecked")
public class KgeDao {
    private final String daoName = "KgeDao";
    private RuntimeExceptionDao<Kge, Long> dao;

    public KgeDao(Context context) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        dao = helper.getKgeDao();
    }

    public void save(Kge item) {
        // The delete is keyed by item.date and runs before create(), so any row stored under that
        // id is replaced by the new one.
        removeById(item.date);
        dao.create(item);
    }

    public Kge findById(Long id) {
        return dao.queryForId(id);
    }

    public Kge findByDate(long date) {
        List<Kge> list = dao.queryForEq("date", date);
        // Returns the first match when several rows share the date, or null when none does.
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public void removeById(Long id) {
        dao.deleteById(id);
    }

    public List<Kge> page(long page, long pageSize) {
        List<Kge> list = null;
        try {
            // Zero-based paging, newest date first; any exception is logged and null is returned.
            list = dao.queryBuilder().offset(page * pageSize).limit(pageSize)
                    .orderBy("date", false).query();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return list;
    }

    public int update(Kge kge) {
        return dao.update(kge);
    }

    public List<Kge> findByKid(String kid) {
        List<Kge> list = null;
        try {
            list = dao.queryForEq("kid", kid);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return list;
    }

}
