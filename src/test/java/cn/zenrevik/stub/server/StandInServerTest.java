package cn.zenrevik.stub.server;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.zenrevik.base.network.AsyncSocket;
import cn.zenrevik.base.network.SocketManager;
import cn.zenrevik.framework.network.FileUploadProvider;
import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.ui.activities.live.ChatMessageUtil;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayInputStream;
import java.io.File;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Element;

/** The app's HTTP provider and room chat against the stand-in server, with this test's own data. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File data;
	private int[] ports;

	@Before
	public void start() throws Exception {
		data = tmp.getRoot();
		File f = new File(data, "app-server.example/nks/mobile/UploadWork");
		f.getParentFile().mkdirs();
		// UploadWork is a plain file, so every request to that path gets these bytes whatever its
		// query.
		Files.write(f.toPath(), "200|ok|9".getBytes(UTF_8));
		ports = StandInServer.start(data, 0, 0);
		// points HttpURLConnection at the stand-in on its free port (runs use the hosts file and port 80)
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + ports[0]);
		// a device on WiFi (Robolectric's default network has no type name, which NetworkHelper reads)
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
	}

	@After
	public void stop() throws Exception {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		StandInServer.stop();
	}

	@Test
	public void uploadIsPostedAndAnsweredFromTheDataFile() throws Exception {
		// HttpProvider's POST as AacUploadTask sends a work: the file as the "muc" part (its GET: DownloadManagerTest)
		File aac = tmp.newFile("w.aac");
		Files.write(aac.toPath(), "AAC".getBytes(UTF_8));
		FileUploadProvider.uploadType = "muc";
		assertEquals("200|ok|9", new FileUploadProvider().uploadFileWithRetry(
				"http://app-server.example/nks/mobile/UploadWork?type=audio&step=2", aac.getPath(), 5));
		String log = new String(Files.readAllBytes(new File(data, "requests.log").toPath()), UTF_8);
		assertTrue(log, log.contains("POST http://app-server.example/nks/mobile/UploadWork?type=audio&step=2&"));
		// The body is logged after its request line, so the file's multipart part shows there byte
		// for byte.
		assertTrue(log, log.contains("filename=\"muc\"\r\nContent-Type: application/octet-stream\r\n\r\nAAC\r\n"));
	}

	@Test
	public void roomChatComesBackToTheRoom() throws Exception {
		Client alice = new Client("11", "alice"), bob = new Client("12", "bob");
		// LiveRoomActivity.sendChatMessage: to everyone ("0") in room 77, the text URL-encoded twice
		ChatMessageUtil.sendChannelText(3, alice.socket, "0", "hi%2520all", "77");
		for (Client c : new Client[] {alice, bob}) {
			Element chat = c.next();
			assertEquals("1", chat.getAttribute("t"));
			assertEquals("11", chat.getAttribute("f"));
			assertEquals("alice", chat.getAttribute("n"));
			assertEquals("#|hi%20all", chat.getFirstChild().getNodeValue());
		}
		// LiveRoomActivity.sendCommand: a private message to chat id 12
		ChatMessageUtil.sendChatText(4, alice.socket, "12", "psst");
		// Type 2 goes only to connections logged in as chat id 12, so only bob's packets are read.
		Element chat = bob.next();
		assertEquals("2", chat.getAttribute("t"));
		assertEquals("psst", chat.getFirstChild().getNodeValue());
	}

	/** One chat connection opened, logged in and joined to room 77 as LiveRoomActivity does. */
	private class Client {
		final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
		/**
		 * Holds text received but not yet cut into packets; one chunk may hold part of a packet or
		 * several.
		 */
		final StringBuilder buffer = new StringBuilder();
		AsyncSocket socket;

		Client(String chatid, String name) throws Exception {
			// the room as LiveRoomEnterHandler reads it from the enter-room reply
			RoomInfo room = JSON.parseObject(String.format("{chatid:'%s',chatroom:{tm:'9',channel:{login:{chatname:'%s',"
					+ "sig:'sig'},join:{id:'77',sig:'sig'}}}}", chatid, name), RoomInfo.class);
			SocketManager.getInstance().connect("127.0.0.1", ports[1], (ex, s) -> {
				s.setDataCallback((emitter, bb) -> received.add(new String(bb.getBytes(), UTF_8)));
				socket = s;
			});
			// Waits about 5 s at most (500 × 10 ms) for the connect callback, idling the main
			// looper between checks.
			for (int i = 0; i < 500 && socket == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			// Login must come before join: the relay matches private messages by the chat id set
			// at login, and room messages by the channel set at join.
			ChatMessageUtil.sendLoginMessage(1, socket, room);
			Element login = next();
			assertEquals("1", login.getAttribute("t"));
			assertEquals("ok", ((Element) login.getFirstChild()).getAttribute("status"));
			ChatMessageUtil.sendJoinMessage(2, socket, room);
			assertEquals("0", next().getAttribute("t"));
		}

		/** The next packet, cut at "</resp>\r\n" as LiveRoomActivity.onSocketData does. */
		Element next() throws Exception {
			int end;
			while ((end = buffer.indexOf("</resp>\r\n")) < 0) {
				// poll gives null after 5 s with no data, which fails the test as "no packet".
				String text = received.poll(5, TimeUnit.SECONDS);
				assertNotNull("no packet", text);
				buffer.append(text);
			}
			// 9 is the length of the end marker with its CRLF; any text after it stays in buffer
			// as the start of the next packet, for example a second resp that came in the same
			// chunk.
			String packet = buffer.substring(0, end + 9);
			buffer.delete(0, end + 9);
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(packet.getBytes(UTF_8))).getDocumentElement();
		}
	}
}
