/*
 * Each test feeds one JSON reply to a parser and checks that named keys land in the matching bean
 * fields or getters. Several parsers read their rows from inside msg or msg.ph rather than the top
 * level. The rank parsers return four lists in day, week, month and total order whatever order the
 * keys arrive in. One reply with a non-200 status and a string msg shows how each list parser
 * reports a refusal. The action-aware message parser also writes to UserSession, so that test logs
 * a user in first.
 */
package cn.zenrevik.sing.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.Family;
import cn.zenrevik.sing.bean.GameBean;
import cn.zenrevik.sing.bean.Inform;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.bean.RichBean;
import cn.zenrevik.sing.bean.SingerInfo;
import cn.zenrevik.sing.bean.TaskBean;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.bean.songfriend.FriendLive;
import cn.zenrevik.sing.bean.square.XiaoKuRecommendMore;
import cn.zenrevik.sing.ui.manager.UserSession;

/** The parsers that bind server replies to beans by name (fastjson). */
@RunWith(RobolectricTestRunner.class)
public class BeanParsersTest {

	/**
	 * Turns single quotes into double quotes so JSON can be written inside Java strings without
	 * escapes. Any apostrophe in the content would be converted too.
	 */
	static String j(String s) {
		return s.replace('\'', '"');
	}

	@Test
	public void defaultBeanKeepsNestedListsAsText() {
		// The nested object and array are not bound to beans. They come back as their raw JSON
		// text, as the myfamily and list checks show.
		DefaultBean b = new DefaultBeanParser().parseDefaultBean(
				j("{'status':200,'msg':'ok','tm':'60','totalPage':3,'myfamily':{'id':'f1'},'list':[1]}"));
		assertEquals(200, b.getStatus());
		assertEquals("ok", b.getMsg());
		assertEquals("60", b.getTm());
		assertEquals(3, b.getTotalPage());
		assertEquals(j("{'id':'f1'}"), b.getMyfamily());
		assertEquals("[1]", b.getList());
	}

	@Test
	public void familiesComeFromMsgPh() {
		// The rows sit under msg.ph, not at the top level.
		List<Family> f = new FamilyListParser().parseFamilies(
				j("{'status':200,'msg':{'ph':[{'fid':'7','fname':'星光','flevel':'3','fmembers':'20'}]}}"));
		assertEquals("7", f.get(0).getFid());
		assertEquals("星光", f.get(0).getFname());
		assertEquals("20", f.get(0).getFmembers());
	}

	@Test
	public void friendLivesCarryWorkAndUser() {
		// FriendLive exposes public fields. tm is read as a long, and work and user are bound as
		// nested objects.
		FriendLive l = new FriendLiveListParser().parseFriendLives(j("{'status':200,'list':[{'id':5,'type':1,"
				+ "'tm':1400000000,'intro':'hi','work':{'id':'w1','name':'歌'},'user':{'uid':'u1','nick':'小明'}}]}")).get(0);
		assertEquals(5, l.id);
		assertEquals(1400000000L, l.tm);
		assertEquals("歌", l.work.name);
		assertEquals("小明", l.user.nick);
	}

	@Test
	public void games() {
		GameBean g = new GameListParser().parseGames(j("{'status':200,'list':[{'text':'歌王','link':"
				+ "'http://h5app.example/g','attach':'http://img-cdn.example/g.jpg','type':1,'status':3}]}")).get(0);
		assertEquals("歌王", g.getText());
		assertEquals("http://h5app.example/g", g.getLink());
		assertEquals("http://img-cdn.example/g.jpg", g.getAttach());
		assertEquals(1, g.getType());
		assertEquals(3, g.getStatus());
	}

	@Test
	public void informsComeFromMsg() {
		// Here msg is itself the array of rows. The key tital is matched exactly as the bean
		// spells it.
		Inform i = new InformListParser().parseInforms(
				j("{'status':200,'msg':[{'id':'1','tital':'通知','content':'内容'}]}")).get(0);
		assertEquals("1", i.getId());
		assertEquals("通知", i.getTital());
		assertEquals("内容", i.getContent());
	}

	@Test
	public void msgListBindsByName() {
		// fbk and fkb are separate keys with separate values (4 and 9), so the test can catch one
		// being bound to the other.
		MsgListBean m = new MsgListParser().parseMsgList(j("{'status':200,'list':[{'type':2,'content':'赞',"
				+ "'uid':'u1','nick':'n','tm':1400000000,'num':3,'mtype':6,'url':'http://x.example/a','fbk':4,'fkb':9}]}")).get(0);
		assertEquals(2, m.getType());
		assertEquals("赞", m.getContent());
		assertEquals("u1", m.getUid());
		assertEquals("n", m.getNick());
		assertEquals(1400000000L, m.getTm());
		assertEquals(3, m.getNum());
		assertEquals(6, m.getMtype());
		assertEquals("http://x.example/a", m.getUrl());
		assertEquals(4, m.getFbk());
		assertEquals(9, m.getFkb());
	}

	@Test
	public void familyMessagesMapKeysAndSetTheSessionFamily() {
		User u = new User();
		u.uid = "42";
		// A user is logged in first, so a session exists for the parser to record the family id
		// in.
		UserSession.login(u);
		List<MsgListBean> l = new MsgListParser().parseMsgListWithActions(j("{'status':200,'list':["
				+ "{'id':'9','type':6,'transtype':1,'fid':'f3','fname':'家族','reason':'同意','num':2,'tm':5,'nick':'n'},"
				+ "{'id':'10','type':10,'uid':'u7','content':'%E4%BD%A0%E5%A5%BD','avatar':'a.jpg'}]}"));
		assertEquals("f3", UserSession.getFamilyId());
		MsgListBean a = l.get(0), b = l.get(1);
		// For a type 6 row, the parser moves fid into uid, fname into wname, reason into content,
		// transtype into level and id into sourceId.
		assertEquals("f3", a.getUid());
		assertEquals("家族", a.getWname());
		assertEquals("同意", a.getContent());
		assertEquals(1, a.getLevel());
		assertEquals("9", a.getSourceId());
		assertEquals("u7", b.getUid());
		assertEquals("你好", b.getContent());
		assertEquals("a.jpg", b.getAvatar());
	}

	@Test
	public void workRanksInDayWeekMonthTotalOrder() {
		// The keys arrive week first. The result is still ordered day, week, month, total, and the
		// empty lists still count toward the size of 4.
		List<List<MTV>> r = new MtvRankParser().parse(j("{'status':200,'msg':{'lastweeklist':[{'wid':'2','wn':'周'}],"
				+ "'lastdaylist':[{'wid':'1','wn':'日','wa':'歌手','uid':'u'}],'lastmonthlist':[],'totallist':[]}}"));
		MTV day = r.get(0).get(0);
		assertEquals("日", day.wn);
		assertEquals("歌手", day.wa);
		// The row's wid is exposed as kid.
		assertEquals("1", day.kid);
		assertEquals("周", r.get(1).get(0).wn);
		assertEquals(4, r.size());
	}

	@Test
	public void richListComesFromMsgPh() {
		RichBean b = new RichBeanListParser().parseRichList(j("{'status':200,'msg':{'ph':[{'USER_ID':'1',"
				+ "'USER_NAME':'富','PH_TOTAL':'100','fmlel':2}]}}")).get(0);
		assertEquals("1", b.getUSER_ID());
		assertEquals("富", b.getUSER_NAME());
		assertEquals("100", b.getPH_TOTAL());
		assertEquals(2, b.getFmlel());
	}

	@Test
	public void aRefusalWithAPlainTextMsgGivesNoList() {
		String refused = j("{'status':500,'msg':'服务器忙'}");
		// A refusal gives an empty list from parseRichList but null from the two other parsers, so
		// callers must handle both forms.
		assertTrue(new RichBeanListParser().parseRichList(refused).isEmpty());
		assertNull(new RichBeanListsParser().parseRichLists(refused));
		assertNull(new FamilyListParser().parseFamilies(refused));
	}

	@Test
	public void richListsInDayWeekMonthTotalOrder() {
		List<List<RichBean>> r = new RichBeanListsParser().parseRichLists(j("{'status':200,'msg':{"
				+ "'lastweeklist':[{'USER_ID':'w'}],'lastdaylist':[{'USER_ID':'d'}],'lastmonthlist':[{'USER_ID':'m'}],"
				+ "'totallist':[{'USER_ID':'t'}]}}"));
		assertEquals("d", r.get(0).get(0).getUSER_ID());
		assertEquals("w", r.get(1).get(0).getUSER_ID());
		assertEquals("m", r.get(2).get(0).getUSER_ID());
		assertEquals("t", r.get(3).get(0).getUSER_ID());
	}

	@Test
	public void singersAfterTheKsDataPrefix() {
		// The reply starts with a ks_data= prefix, and the JSON after it is parsed.
		SingerInfo s = new SingerListParser().parseSingers(
				j("ks_data={'datalist':[{'id':'3','name':'歌手','pic':'http://artist-pic.example/3.jpg'}]}")).get(0);
		assertEquals("3", s.getId());
		assertEquals("歌手", s.getName());
		assertEquals("http://artist-pic.example/3.jpg", s.getPic());
	}

	@Test
	public void tasks() {
		// Every task field, including coin and status, stays a string.
		TaskBean t = new TaskListParser().parse(
				j("{'status':200,'list':[{'tid':'1','title':'签到','context':'每天','coin':'5','status':'0'}]}")).get(0);
		assertEquals("1", t.getTid());
		assertEquals("签到", t.getTitle());
		assertEquals("每天", t.getContext());
		assertEquals("5", t.getCoin());
		assertEquals("0", t.getStatus());
	}

	@Test
	public void recommendMoreBindsMsg() {
		// msg is bound to a single bean, and its list items expose public fields such as wn, tjz
		// and the int fmlel.
		XiaoKuRecommendMore m = new XiaoKuRecommendMoreParser().parse(j("{'status':200,'msg':{'content':'c',"
				+ "'tital':'推荐','list':[{'wid':'1','wn':'歌','tjz':'小酷','fmlel':2}]}}"));
		assertEquals("c", m.getContent());
		assertEquals("推荐", m.getTital());
		assertEquals("歌", m.getList().get(0).wn);
		assertEquals("小酷", m.getList().get(0).tjz);
		assertEquals(2, m.getList().get(0).fmlel);
	}
}
