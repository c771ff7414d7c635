/*
 * Persists MessageEntry rows through ORMLite and scopes most reads, deletes and updates to the
 * owner uid read from UserSession when the DAO is built. saveAll and save stamp the owner and skip
 * entries whose timestamp and content already exist. listLatestPerType gives one newest entry per
 * type for the inbox, and pageByType pages through one type. Unread counts and mark-read work on
 * the isReaded column, and keepLatest trims the table to the newest rows.
 */
package cn.zenrevik.sing.dao;

import android.content.Context;

import cn.zenrevik.sing.bean.MessageEntry;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.LogUtils;
import cn.zenrevik.sing.util.ToastUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MessageDao {
	private RuntimeExceptionDao<MessageEntry, String> dao;
	/**
	 * Read once in the constructor, so a DAO built before a user change keeps filtering by the
	 * earlier uid.
	 */
	private String owner;

	public MessageDao(Context context) {
		dao = DatabaseHelper.getInstance(context).getMessageDao();
		owner = UserSession.getUid();
	}

	public void save(MessageEntry msg) {

		// The owner is set even when the message is then skipped as a duplicate.
		msg.setOwner(owner);
		if (isNew(msg)) {
			dao.createOrUpdate(msg);
		}
	}

	/**
	 *
	 * @param msg
	 * @return true if msg is a new record, else return false
	 */
	private boolean isNew(MessageEntry msg) {
		// Duplicates are matched on timestamp, compared as a string, and content only, not owner;
		// if the query throws, the message counts as new and is saved.
		QueryBuilder<MessageEntry, String> builder = dao.queryBuilder();

		try {
			Where<MessageEntry, String> where = builder.where();
			where.eq("timestamp", String.valueOf(msg.getTimestamp()));
			where = where.and();
			where.eq("content", msg.getContent());
			builder.setWhere(where);
			if (builder.query().size() == 0) {
				return true;
			} else {
				return false;
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return true;
	}

	public void saveAll(List<MessageEntry> msgLst) {
		if (msgLst != null && msgLst.size() > 0) {
			for (int i = 0; i < msgLst.size(); i++) {
				save(msgLst.get(i));
			}
		}
	}

	public List<MessageEntry> pageByType(String type, long page, long pageSize) {
		List<MessageEntry> list = null;
		try {
			QueryBuilder<MessageEntry, String> builder = dao.queryBuilder();
			Where<MessageEntry, String> where = builder.where();
			where.eq("owner", owner).and().eq("type", type);
			builder.setWhere(where);
			list = builder.offset(page * pageSize).limit(pageSize)
					.orderBy("timestamp", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<MessageEntry> listLatestPerType() {
		List<MessageEntry> latest = null;
		List<MessageEntry> types = null;
		try {
			QueryBuilder<MessageEntry, String> builder = dao.queryBuilder();
			Where<MessageEntry, String> w = builder.where();
			w.eq("owner", owner).and().isNotNull("type");
			builder.setWhere(w);
			// Grouping by type returns one row per distinct non-null type for this owner; only
			// getType() of these rows is used.
			types = builder.groupBy("type").query();
			latest = new ArrayList<MessageEntry>();
            for (int i = 0; i < types.size(); i++) {
                builder = dao.queryBuilder();
                w = builder.where();
                w.eq("type", types.get(i).getType()).and().eq("owner", owner);
                builder.setWhere(w);
                builder.orderBy("timestamp", false);
                // Adds the newest row by timestamp for each type, giving one entry per type in the
                // order the grouped query returned them.
                latest.add(builder.queryForFirst());
            }
		} catch (SQLException e) {
			e.printStackTrace();
			// After a long toast and an error log, latest is still null if the group query failed,
			// or holds the entries gathered so far.
			ToastUtils.showLongText("私信太多了，清理一下缓存");
	        LogUtils.writeErrorLog("e_toString\t" + e.toString() + "\t error \t" + e.getMessage());
		}
		return latest;
	}

	public int countUnread() {
		int count = 0;
		try {
			QueryBuilder<MessageEntry, String> builder = dao.queryBuilder();
			Where<MessageEntry, String> where = builder.where();
			where = where.eq("isReaded", false).and().eq("owner", owner)
                    .and().isNotNull("type");
			builder.setWhere(where);
			// Uses the same filter as listUnread but counts the loaded rows in memory.
			count = builder.query().size();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	public List<MessageEntry> listUnread() {
		List<MessageEntry> msgLst = null;
		try {
			QueryBuilder<MessageEntry, String> builder = dao.queryBuilder();
			Where<MessageEntry, String> where = builder.where();
			where = where.eq("isReaded", false).and().eq("owner", owner)
                    .and().isNotNull("type");
			builder.setWhere(where);
			msgLst = builder.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msgLst;
	}

	public boolean deleteById(String msgId) {
		return (dao.deleteById(msgId) > 0) ? true : false;
	}

	public boolean deleteByType(String type) {
		try {
			DeleteBuilder<MessageEntry, String> deleteBuilder = dao
					.deleteBuilder();
			Where<MessageEntry, String> where = deleteBuilder.where();
			where.eq("owner", owner).and().eq("type", type);
			deleteBuilder.setWhere(where);
			// True only when at least one row was deleted; an error also gives false.
			if (deleteBuilder.delete() > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void markReadByType(String type) {
		UpdateBuilder<MessageEntry, String> ub = dao.updateBuilder();
		try {
			ub.updateColumnValue("isReaded", true);
			ub.setWhere(ub.where().eq("type", type).and().eq("owner", owner));
			ub.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes every row whose msgId is not among the count newest by timestamp, across all owners:
	 * with 150 rows and count 100, the 50 oldest go. Returns true whenever no SQLException occurs,
	 * even if nothing was deleted.
	 */
	public boolean keepLatest(long count) {
		try {
			DeleteBuilder<MessageEntry, String> db = dao.deleteBuilder();
			QueryBuilder<MessageEntry, String> qb = dao.queryBuilder();
			qb.orderBy("timestamp", false).limit(count);
			qb.selectColumns("msgId");
			Where<MessageEntry, String> w = db.where();
			w.notIn("msgId", qb);
			db.setWhere(w);
			db.delete();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
}
