/*
 * Stores MsgListBean entries per owner and per msgType label through ORMLite, with the owner uid
 * taken from UserSession at construction. Batch methods stamp the owner on each item and pass it
 * to save(), which also sets msgType and a fresh id before inserting. Reads return the owner's
 * entries of one msgType, newest tm first.
 */
package cn.zenrevik.sing.dao;

import android.content.Context;

import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.ui.manager.UserSession;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MsgListDao {

	private RuntimeExceptionDao<MsgListBean, String> dao;
	private String owner;

	public MsgListDao(Context context) {
		dao = DatabaseHelper.getInstance(context).getMsgListDao();
		owner = UserSession.getUid();
	}

	public void save(MsgListBean msg, String type) {
		msg.setMsgType(type);
		msg.setOwner(owner);
		// The id is the current millisecond time followed by the first 8 characters of a random
		// UUID, e.g. a 13-digit time plus 8 hex characters, so each call makes a new key and
		// createIfNotExists inserts a new row rather than matching an earlier one.
		msg.setId(System.currentTimeMillis()
				+ UUID.randomUUID().toString().substring(0, 8));
		dao.createIfNotExists(msg);
	}

	public void saveAll(List<MsgListBean> msgList, String type) {
		if (msgList != null && msgList.size() > 0) {
			for (int i = 0; i < msgList.size(); i++) {
				msgList.get(i).setOwner(owner);
				if (type.equals(String.valueOf(3))) {
					// type 3 entries take their type from fbk and their content from fkb
					msgList.get(i).setType(msgList.get(i).getFbk());
					msgList.get(i).setContent(String.valueOf(msgList.get(i).getFkb()));
				}
				save(msgList.get(i), type);
			}
		}
	}

	/**
	 * Saves all entries except those of type 1.
	 * @param msgList
	 * @param type
	 */
	public void saveFiltered(List<MsgListBean> msgList, String type) {
		if (msgList != null && msgList.size() > 0) {
			for (int i = 0; i < msgList.size(); i++) {
				// The owner is set on every item, including the type 1 entries that are then not
				// saved.
				msgList.get(i).setOwner(owner);
				if(msgList.get(i).getType() != 1){
					save(msgList.get(i), type);
				}
			}
		}
	}

	public List<MsgListBean> listByType(String type) {
		List<MsgListBean> msgList = new ArrayList<MsgListBean>();
		QueryBuilder<MsgListBean, String> builder;
		try {
			builder = dao.queryBuilder();
			Where<MsgListBean, String> where = builder.where();
			where.eq("owner", owner).and().eq("msgType", type);
			builder.setWhere(where);
			builder.orderBy("tm", false);
			// On SQLException the empty list created above is returned instead of null.
			msgList = builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return msgList;
	}

	public List<MsgListBean> pageByType(String type, long page, long pageSize) {
		List<MsgListBean> msgList = new ArrayList<MsgListBean>();
		QueryBuilder<MsgListBean, String> builder;
		try {
			builder = dao.queryBuilder();
			Where<MsgListBean, String> where = builder.where();
			where.eq("owner", owner).and().eq("msgType", type);
			builder.setWhere(where);
			// Zero-based paging: page 1 with pageSize 10 skips 10 rows; errors return an empty
			// list.
			msgList = builder.offset(page * pageSize).limit(pageSize)
					.orderBy("tm", false).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msgList;
	}

	public boolean deleteByType(String type) {
		int ret = 0;
		try {
			DeleteBuilder<MsgListBean, String> builder = dao.deleteBuilder();
			builder.setWhere(dao.deleteBuilder().where().eq("msgType", type)
					.and().eq("owner", owner));
			ret = builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// True only when at least one row of this owner and msgType was removed.
		if (ret > 0) {
			return true;
		}
		return false;
	}

	public boolean delete(MsgListBean msg) {
		return (dao.delete(msg) > 0) ? true : false;
	}

}
