/*
 * Opens one shared ORMLite helper for the "ksing.db" database at version 1 and hands out DAOs for
 * the five entity tables. onCreate creates every table listed in TABLES. onUpgrade drops them all
 * and then calls onCreate, so raising the version discards every stored row.
 */
package cn.zenrevik.sing.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.bean.MessageEntry;
import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.bean.Music;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's one database: collections (MTV), works (Kge), chat messages, notice lists and
 * downloaded music.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Both onCreate and onUpgrade walk this array, so a new entity needs only an entry here.
	 */
	private static final Class<?>[] TABLES = {MTV.class, Kge.class, MessageEntry.class,
			MsgListBean.class, Music.class};
	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, "ksing.db", null, 1);
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the singleton from holding an activity alive.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource source) {
		try {
			for (Class<?> table : TABLES) {
				// createTableIfNotExists makes a repeated onCreate harmless.
				TableUtils.createTableIfNotExists(source, table);
			}
		} catch (SQLException e) {
			// The catch sits outside the loop, so one failure skips the later tables.
			Logger.logException(e);
		}
	}

	/** The tables only cache server data, so an upgrade recreates them. */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
		try {
			for (Class<?> table : TABLES) {
				// With ignoreErrors true, a table that is already missing does not stop the drops.
				TableUtils.dropTable(source, table, true);
			}
		} catch (SQLException e) {
			Logger.logException(e);
		}
		onCreate(db, source);
	}

	public RuntimeExceptionDao<MTV, String> getCollectionDao() {
		// RuntimeExceptionDao turns ORMLite's checked SQLException into an unchecked exception.
		return getRuntimeExceptionDao(MTV.class);
	}

	public RuntimeExceptionDao<Kge, Long> getKgeDao() {
		return getRuntimeExceptionDao(Kge.class);
	}

	public RuntimeExceptionDao<MessageEntry, String> getMessageDao() {
		return getRuntimeExceptionDao(MessageEntry.class);
	}

	public RuntimeExceptionDao<MsgListBean, String> getMsgListDao() {
		return getRuntimeExceptionDao(MsgListBean.class);
	}

	public RuntimeExceptionDao<Music, String> getMusicDao() {
		return getRuntimeExceptionDao(Music.class);
	}
}
