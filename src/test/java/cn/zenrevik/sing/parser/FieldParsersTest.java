/*
 * Checks the parsers that read each key of a reply by hand: which key holds the list, how values
 * are decoded or renamed, and what is dropped or defaulted. Replies use single quotes and are
 * converted by j from BeanParsersTest. The search test passes a SongListState so the parser can
 * write the reply's total into it.
 */
package cn.zenrevik.sing.parser;

import static cn.zenrevik.sing.parser.BeanParsersTest.j;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.zenrevik.sing.bean.FamilyRank;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.bean.SuperStar;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.bean.family.FamilyMemberManage;
import cn.zenrevik.sing.bean.square.XiaoKuRecommendMore;
import cn.zenrevik.sing.ui.activities.songset.SongListState;

/** The parsers that read each key of a server reply by hand. */
@RunWith(RobolectricTestRunner.class)
public class FieldParsersTest {

	@Test
	public void familyMembersFromUlist() throws Exception {
		// The members are read from the top-level ulist array.
		FamilyMemberManage m = FamilyMemberParser.parseFamilyMembers(j("{'status':200,'ulist':[{'nickName':'n',"
				+ "'hotLevel':'3','uid':'1','pic':'p.jpg','richLevel':'2'}]}")).get(0);
		assertEquals("n", m.getNickName());
		assertEquals("3", m.getHotLevel());
		assertEquals("1", m.getUid());
		assertEquals("p.jpg", m.getPic());
		assertEquals("2", m.getRichLevel());
	}

	@Test
	public void familyRankListsFromMsg() throws Exception {
		// The three lists are read from daylastlist, weeklist and totallist under msg.
		FamilyRank r = FamilyRankParser.parseFamilyRank(j("{'status':200,'msg':{'daylastlist':[{'fid':'1','fname':'日',"
				+ "'fhotcost':'99'}],'weeklist':[{'fid':'2'}],'totallist':[{'fid':'3'}]}}"));
		assertEquals("日", r.getDaylastlist().get(0).getFname());
		assertEquals("99", r.getDaylastlist().get(0).getFhotcost());
		assertEquals("2", r.getWeeklist().get(0).getFid());
		assertEquals("3", r.getTotallist().get(0).getFid());
	}

	@Test
	public void workDetailDecodesTextAndPictures() {
		// title and uname are percent-decoded ("A%20B" gives "A B"). commCnt goes to comment and
		// giftCnt to flower, and each piclist path is decoded to a plain URL.
		MTV m = new MtvParser().parseMtv(j("{'status':200,'kid':'k1','uid':'u1','title':'%E6%AD%8C','uname':'A%20B',"
				+ "'commCnt':'3','giftCnt':'4','tm':12,'playCnt':9,'piclist':[{'path':'http%3A%2F%2Fimg-cdn.example%2F1.jpg'}]}"));
		assertEquals("k1", m.kid);
		assertEquals("歌", m.title);
		assertEquals("A B", m.uname);
		assertEquals("3", m.comment);
		assertEquals("4", m.flower);
		assertEquals(12, m.tm);
		assertEquals(9, m.playCnt);
		assertEquals("http://img-cdn.example/1.jpg", m.picList.get(0));
	}

	@Test
	public void songListAfterTheKsDataPrefix() {
		Music m = new MusicListParser().parseMusicList(
				j("ks_data={'musiclist':[{'id':'1','name':'歌','artist':'歌手','album':'专辑'}]}")).get(0);
		assertEquals("1", m.getId());
		assertEquals("歌", m.getName());
		assertEquals("歌手", m.getArtist());
	}

	@Test
	public void searchKeepsSongsWithAllFourSignaturesAndTakesTheTotal() {
		SongListState state = new SongListState(null);
		// Only entries carrying all four signature keys are kept, and id 2 has just acmpsig1. The
		// string total "12" is stored as the number 12 in state.index.
		List<Music> l = new MusicListParser().parseSearchMusic(j("ks_data={'result':'ok','total':'12','datalist':["
				+ "{'id':'1','name':'有','acmpsig1':'5','acmpsig2':'6','acmporisig1':'7','acmporisig2':'8'},"
				+ "{'id':'2','name':'无','acmpsig1':'5'}]}"), state);
		assertEquals(1, l.size());
		assertEquals("有", l.get(0).getName());
		assertEquals(12, state.index);
	}

	@Test
	public void ridListKeepsTheIdAfterTheLastUnderscoreOnce() {
		// MUSIC_123 keeps the part after the last underscore, "123". The second entry with the
		// same id is dropped, so the first entry's artist "a" remains.
		List<Music> l = new MusicListParser().parseRidMusicList(j("{'status':200,'list':[{'rid':'MUSIC_123',"
				+ "'name':'歌','artist':'a'},{'rid':'MUSIC_123','name':'歌'}]}"));
		assertEquals(1, l.size());
		assertEquals("123", l.get(0).getId());
		assertEquals("a", l.get(0).getArtist());
	}

	@Test
	public void superStarsFromMsgPhWithNullWorksAsZero() throws Exception {
		// A null works value is read as "0".
		SuperStar s = SquareParser.parseSuperStars(j("{'status':200,'msg':{'ph':[{'uid':'1','USER_NAME':'星',"
				+ "'fans':'8','fmlel':3,'works':null}]}}")).get(0);
		assertEquals("1", s.getUid());
		assertEquals("星", s.getUSER_NAME());
		assertEquals("8", s.getFans());
		assertEquals(3, s.getFmlel());
		assertEquals("0", s.getWorks());
	}

	@Test
	public void recommendMoreFromMsgList() throws Exception {
		XiaoKuRecommendMore m = SquareParser.parseRecommendMore(j("{'status':200,'msg':{'content':'c','tital':'t',"
				+ "'list':[{'wid':'1','wn':'歌','tjz':'小酷'}]}}"));
		assertEquals("t", m.getTital());
		assertEquals("歌", m.getList().get(0).wn);
		assertEquals("小酷", m.getList().get(0).tjz);
	}

	@Test
	public void loginReplyGivesTheUser() {
		// The birthday keeps only its date part. The key spelled constellaion fills constellation,
		// and the absent gender key gives "" rather than null.
		User u = new UserParser().parse(j("{'result':'succ','uid':'1','sid':'s','nickName':'n','pic':'p.jpg',"
				+ "'richLevel':'2','birthday':'1990-01-02 00:00:00','constellaion':'白羊'}"));
		assertEquals("1", u.uid);
		assertEquals("s", u.sid);
		assertEquals("n", u.nickname);
		assertEquals("p.jpg", u.headUrl);
		assertEquals("2", u.richLevel);
		assertEquals("1990-01-02", u.birthday);
		assertEquals("白羊", u.constellation);
		assertEquals("", u.gender);
	}
}
