package cn.zenrevik.sing.util.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.zip.DeflaterOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.zenrevik.framework.base64.Base64;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.business.MusicBusiness;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.logic.service.MusicService;
import cn.zenrevik.stub.server.StandInServer;

/** Lyrics as the server packs them (sizes, then zlib), parsed as MusicService and MusicBusiness do. */
@RunWith(RobolectricTestRunner.class)
public class LyricParsersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * An 8-byte header holds the compressed size, then the raw size, each a little-endian int, and
	 * the zlib stream follows; 40 text bytes deflating to 30 give 38 bytes starting 30, 40.
	 * Closing the deflater in the try block finishes the stream before z's size is read.
	 */
	private static byte[] pack(byte[] text) throws Exception {
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream out = new DeflaterOutputStream(z)) {
			out.write(text);
		}
		return ByteBuffer.allocate(8 + z.size()).order(ByteOrder.LITTLE_ENDIAN).putInt(z.size())
				.putInt(text.length).put(z.toByteArray()).array();
	}

	@Test
	public void lrcLinesInTimeOrderLessTheOffset() throws Exception {
		// The offset of 100 is taken off each time: 00:01.10 gives 1000, 00:03.00 gives 2900 and
		// 00:05.50 gives 5400. The line with two stamps becomes two lines and the ti tag becomes
		// none, so there are 3 lines in time order, the first lasting 2900 - 1000 = 1900.
		LyricData d = new MusicService().parseLyric(
				pack("[ti:歌]\n[offset:100]\n[00:03.00][00:05.50]重复\n[00:01.10]第一句\n".getBytes("GBK")), 0);
		assertEquals(0, d.getType());
		assertEquals(3, d.getSize());
		LyricLine first = d.getLines().get(0);
		assertEquals("第一句", first.getContent());
		assertEquals(1000, first.getStartTime());
		assertEquals(1900, first.getDuration());
		assertEquals(5400, d.getLines().get(2).getStartTime());
		assertEquals(2, d.getLines().get(2).getIndex());
		assertTrue(first.getWords().isEmpty());
	}

	@Test
	public void downloadedLrcxIsDecodedIntoTimedWordsAndCached() throws Exception {
		// Word stamps are offset,length from the line start: 好 starts at 1000 + 300 = 1300 and
		// lasts 400, and the line lasts 300 + 400 = 700.
		byte[] text = "[00:01.00]<0,300>你<300,400>好\n".getBytes("GBK");
		byte[] coded = new String(Base64.encode(text, text.length, "LYRIC_KEY_PLACEHOLDER")).getBytes("GBK");
		File reply = new File(tmp.getRoot(), "singserver.example/ksong.s/_");
		reply.getParentFile().mkdirs();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write("TP=content\nlrcx=1\n\n".getBytes("GBK"));
		body.write(pack(coded));
		Files.write(reply.toPath(), body.toByteArray());
		int[] ports = StandInServer.start(tmp.getRoot(), 0, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + ports[0]);
		LyricData d;
		try {
			d = new MusicBusiness().downloadLyric("7", 1, false);
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			StandInServer.stop();
		}
		LyricLine line = d.getLines().get(0);
		assertEquals(1, d.getType());
		assertEquals("你好", line.getContent());
		assertEquals(700, line.getDuration());
		LyricWord word = line.getWords().get(1);
		assertEquals("好", word.getText());
		assertEquals(1300, word.getStartTime());
		assertEquals(400, word.getDuration());
		assertEquals(1, word.getIndex());
		// the second load reads the saved file, the server being gone
		assertEquals("你好", new MusicBusiness().downloadLyric("7", 1, false).getLines().get(0).getContent());
		assertTrue(StoragePaths.getFile(PathConfig.lyricsKey, "7.lrcx").isFile());
	}

	@Test
	public void kdtxWordsCarryTheirPitch() throws Exception {
		// A word's third number is its pitch: 哈 starts at 2000 + 500 = 2500 with pitch 62.
		LyricData d = new MusicService().parseLyric(pack("[00:02.00]<0,500,60>啊<500,250,62>哈\n".getBytes("GBK")), 2);
		LyricWord word = d.getLines().get(0).getWords().get(1);
		assertEquals(2, d.getType());
		assertEquals(62, word.getPitch());
		assertEquals(2500, word.getStartTime());
	}
}
