/*
 * Drives the DAOs that store collected works, recorded works, chat messages and notice lists, each
 * built on the Robolectric application context. Before every test, logIn puts a user with uid 42
 * into UserSession, so every DAO runs with a logged-in session. Each test then takes one DAO
 * through save, query, update and delete calls. It checks the counts, the newest-first order and
 * which copy of a duplicate is kept.
 */
package cn.zenrevik.sing.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.bean.MessageEntry;
import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.ui.manager.UserSession;

/** Collections, works, chat messages and notice lists stored through DatabaseHelper. */
@RunWith(RobolectricTestRunner.class)
public class DaosTest {
	private Context context;

	@Before
	public void logIn() {
		// The application context shared by every DAO constructor in this class.
		context = RuntimeEnvironment.getApplication();
		User user = new User();
		user.uid = "42";
		UserSession.login(user);
	}

	@Test
	public void collectionKeepsEachWorkOnceNewestFirst() throws Exception {
		CollectionDao dao = new CollectionDao(context);
		MTV a = new MTV(), b = new MTV();
		a.kid = "1";
		a.wn = "a";
		b.kid = "2";
		b.wn = "b";
		dao.save(a);
		// The 5 ms pause gives b a later save time than a. Re-saving a afterwards must not add a
		// row, move a ahead of b, or replace its stored name "a" with "again", as the next three
		// asserts show.
		Thread.sleep(5);
		dao.save(b);
		a.wn = "again";
		dao.save(a);
		assertEquals(2, dao.count());
		assertEquals("b", dao.page(0, 10).get(0).wn);
		assertEquals("a", dao.findById("1").wn);
		dao.removeById("1");
		assertFalse(dao.exists("1"));
	}

	@Test
	public void workIsReplacedByDateAndFoundByKid() {
		KgeDao dao = new KgeDao(context);
		Kge k = new Kge();
		// The date 100 is the work's key: a second save with the same date replaces the row, so
		// the title reads "b" and only one row matches kid k1.
		k.date = 100;
		k.kid = "k1";
		k.title = "a";
		dao.save(k);
		k.title = "b";
		dao.save(k);
		assertEquals("b", dao.findById(100L).title);
		assertEquals(1, dao.findByKid("k1").size());
		k.hasUpload = true;
		// update rewrites the stored row in place, so findByDate(100) returns it with hasUpload
		// set.
		dao.update(k);
		assertTrue(dao.findByDate(100).hasUpload);
		assertEquals(1, dao.page(0, 10).size());
		dao.removeById(100L);
		assertNull(dao.findById(100L));
	}

	/**
	 * Builds a chat message whose type acts as the conversation key that pageByType,
	 * listLatestPerType, markReadByType and deleteByType group by.
	 */
	private static MessageEntry msg(String id, String type, long time, String content) {
		MessageEntry m = new MessageEntry();
		m.setMsgId(id);
		m.setType(type);
		m.setTimestamp(time);
		m.setContent(content);
		return m;
	}

	@Test
	public void chatMessagesOncePerTextAndTimeReadAndTrimmed() {
		MessageDao dao = new MessageDao(context);
		// m1 and m2 share the text "hi" and time 1, so only one of them is stored: four inputs
		// give three unread rows.
		dao.saveAll(Arrays.asList(msg("m1", "u7", 1, "hi"), msg("m2", "u7", 1, "hi"), msg("m3", "u7", 2, "yo"),
				msg("m4", "u8", 3, "hey")));
		assertEquals(3, dao.countUnread());
		// Newest first within u7: "yo" at time 2 comes before "hi" at time 1.
		assertEquals("yo", dao.pageByType("u7", 0, 10).get(0).getContent());
		// One latest row per type, u7 and u8, gives 2.
		assertEquals(2, dao.listLatestPerType().size());
		dao.markReadByType("u7");
		// With u7 marked read, only m4 of u8 is still unread.
		assertEquals(1, dao.listUnread().size());
		// Keeping the two newest rows (times 3 and 2) removes the row at time 1, so u7 is left
		// with only m3.
		assertTrue(dao.keepLatest(2));
		assertEquals(1, dao.pageByType("u7", 0, 10).size());
		assertTrue(dao.deleteByType("u8"));
		assertTrue(dao.deleteById("m3"));
	}

	/**
	 * Builds a notice with only its type and time set.
	 */
	private static MsgListBean notice(int type, long tm) {
		MsgListBean m = new MsgListBean();
		m.setType(type);
		m.setTm(tm);
		return m;
	}

	@Test
	public void noticeListsPerTypeNewestFirst() {
		MsgListDao dao = new MsgListDao(context);
		MsgListBean reply = notice(0, 1);
		reply.setFbk(5);
		reply.setFkb(9);
		// Both notices are stored under list type "3". The asserts show that the older one (index
		// 1 in newest-first order, time 1) reads back type 5 and content "9", so fbk and fkb end
		// up in type and content.
		dao.saveAll(Arrays.asList(reply, notice(0, 2)), "3");
		dao.saveFiltered(Arrays.asList(notice(1, 3), notice(6, 4)), "7");
		List<MsgListBean> replies = dao.listByType("3");
		assertEquals(2, replies.size());
		assertEquals(5, replies.get(1).getType());
		assertEquals("9", replies.get(1).getContent());
		// The type-6 notice has the later time 4, so it heads the page for list "7".
		assertEquals(6, dao.pageByType("7", 0, 10).get(0).getType());
		// Deleting the newest notice leaves only one under "3".
		assertTrue(dao.delete(replies.get(0)));
		assertEquals(1, dao.listByType("3").size());
		assertTrue(dao.deleteByType("7"));
		assertTrue(dao.listByType("7").isEmpty());
	}
}
