package cn.zenrevik.stub.server;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zenrevik.base.network.AsyncSocket;
import cn.zenrevik.base.network.SocketManager;
import cn.zenrevik.base.network.SocketSender;
import cn.zenrevik.framework.network.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

/** The app's HTTP and chat socket clients against the stand-in server, with this test's own data. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File data;
	private int[] ports;

	@Before
	public void start() throws Exception {
		data = tmp.getRoot();
		File f = new File(data, "app-server.example/nks/mobile/GetFocus/itemKey=kge.ktvpic");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), "{\"pic\":\"ktv\"}".getBytes(UTF_8));
		ports = StandInServer.start(data, 0, 0);
		// points HttpURLConnection at the stand-in on its free port (runs use the hosts file and port 80)
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + ports[0]);
	}

	@After
	public void stop() throws Exception {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		StandInServer.stop();
	}

	@Test
	public void getAnswersFromTheDataFileAndPostIsLogged() throws Exception {
		HttpURLConnection get = HttpUtil.open("http://app-server.example/nks/mobile/GetFocus?pn=1&itemKey=kge.ktvpic");
		assertEquals(200, get.getResponseCode());
		assertEquals("{\"pic\":\"ktv\"}", new String(get.getInputStream().readAllBytes(), UTF_8));
		assertEquals(404, HttpUtil.open("http://app-server.example/nks/mobile/none").getResponseCode());
		HttpURLConnection post = HttpUtil.open("http://app-server.example/nks/mobile/comment?uid=7");
		post.setDoOutput(true);
		post.getOutputStream().write("msg=hi".getBytes(UTF_8));
		assertEquals(404, post.getResponseCode());
		String log = new String(Files.readAllBytes(new File(data, "requests.log").toPath()), UTF_8);
		assertTrue(log, log.contains("POST http://app-server.example/nks/mobile/comment?uid=7\nmsg=hi\n"));
	}

	@Test
	public void roomChatComesBackToTheRoom() throws Exception {
		Client alice = new Client("11", "alice"), bob = new Client("12", "bob");
		// ChatMessageUtil.sendChannelText to everyone ("0"), the text URL-encoded twice
		alice.send(String.format("id=%d&sig=&t=1&channel=%s&type=1&content=", 3, "77") + "0:hi%2520all");
		for (Client c : new Client[] {alice, bob}) {
			Element chat = c.next();
			assertEquals("1", chat.getAttribute("t"));
			assertEquals("11", chat.getAttribute("f"));
			assertEquals("alice", chat.getAttribute("n"));
			assertEquals("#|hi%2520all", chat.getFirstChild().getNodeValue());
		}
		// ChatMessageUtil.sendChatText: a private message to chat id 12
		alice.send(String.format("id=%d&sig=0&t=0&channel=5&type=2&content=", 4) + "12:psst");
		Element chat = bob.next();
		assertEquals("2", chat.getAttribute("t"));
		assertEquals("psst", chat.getFirstChild().getNodeValue());
	}

	/** One chat connection opened, logged in and joined to room 77 as LiveRoomActivity does. */
	private class Client {
		final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
		final StringBuilder buffer = new StringBuilder();
		AsyncSocket socket;

		Client(String chatid, String name) throws Exception {
			SocketManager.getInstance().connect("127.0.0.1", ports[1], (ex, s) -> {
				s.setDataCallback((emitter, bb) -> received.add(new String(bb.getBytes(), UTF_8)));
				socket = s;
			});
			for (int i = 0; i < 500 && socket == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			send(String.format("id=%d&sig=%s&t=%s&channel=0&type=0&content=login:%s:%s", 1, "sig", "9", chatid, name));
			Element login = next();
			assertEquals("1", login.getAttribute("t"));
			assertEquals("ok", ((Element) login.getFirstChild()).getAttribute("status"));
			send(String.format("id=%d&sig=%s&t=%s&channel=%s&type=0&content=join:%s", 2, "sig", "9", "77", chatid));
			assertEquals("0", next().getAttribute("t"));
		}

		/** One line as ChatMessageUtil writes it (its formats), ended by CRLF. */
		void send(String line) {
			SocketSender.send(socket, (line + "\r\n").getBytes(UTF_8), null);
		}

		/** The next packet, cut at "</resp>\r\n" as LiveRoomActivity.onSocketData does. */
		Element next() throws Exception {
			int end;
			while ((end = buffer.indexOf("</resp>\r\n")) < 0) {
				String text = received.poll(5, TimeUnit.SECONDS);
				assertNotNull("no packet", text);
				buffer.append(text);
			}
			String packet = buffer.substring(0, end + 9);
			buffer.delete(0, end + 9);
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(packet.getBytes(UTF_8))).getDocumentElement();
		}
	}
}
