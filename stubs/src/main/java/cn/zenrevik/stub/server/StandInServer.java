// Stand-in for the app's servers (the *.example HTTP hosts, the login host list, the live-room chat
// socket), not rebuilt: on loopback it answers HTTP from a data folder and relays the room chat.
package cn.zenrevik.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * HTTP: a request for http://HOST/PATH?QUERY is answered 200 with the bytes of DATA/HOST/PATH; when
 * that is a folder, with its file whose name lists the most query pairs of the request
 * ("k=v&k2=v2"; "_" lists none); else 404. Each request line and body is appended to
 * DATA/requests.log, each chat line the app writes too ("CHAT " line). start writes DATA/hosts
 * (for -Djdk.net.hosts.file) mapping the app's hosts and DATA's host folders to 127.0.0.1.
 * Chat: see packet().
 */
public class StandInServer {
	static final String[] HOSTS = {"app-server", "pay-server", "live-server", "user-server", "h5app", "sing",
			"x", "payment", "music-space", "logs", "karaoke", "img-cdn", "feedback", "wmvkdat", "tcpproxy",
			"singserver", "share", "score-server", "login", "img.cdn", "chart-server", "artist-pic"};
	private static File data;
	private static final List<HttpServer> servers = new ArrayList<>();
	private static ServerSocket chat;
	private static final List<Conn> conns = new CopyOnWriteArrayList<>();

	/** args: DATA HTTP_PORT[,MORE_HTTP_PORTS] CHAT_PORT */
	public static void main(String[] args) throws IOException {
		String[] p = args[1].split(",");
		int[] more = new int[p.length - 1];
		for (int i = 1; i < p.length; i++)
			more[i - 1] = Integer.parseInt(p[i]);
		int[] ports = start(new File(args[0]), Integer.parseInt(p[0]), Integer.parseInt(args[2]), more);
		System.out.println("StandInServer: http " + args[1].replaceFirst("^[^,]*", "" + ports[0]) + ", chat "
				+ ports[1] + ", data " + args[0]);
	}

	/** Port 0 takes a free port; returns {first HTTP port, chat port}. */
	public static synchronized int[] start(File dataDir, int httpPort, int chatPort, int... moreHttpPorts)
			throws IOException {
		data = dataDir;
		data.mkdirs();
		Set<String> names = new TreeSet<>();
		for (String h : HOSTS)
			names.add(h + ".example");
		File[] dirs = data.listFiles(File::isDirectory);
		for (File d : dirs)
			if (!d.getName().matches("[0-9.]+"))
				names.add(d.getName());
		Files.write(new File(data, "hosts").toPath(), ("127.0.0.1 localhost " + String.join(" ", names) + "\n").getBytes(UTF_8));
		int[] ports = new int[moreHttpPorts.length + 1];
		ports[0] = httpPort;
		System.arraycopy(moreHttpPorts, 0, ports, 1, moreHttpPorts.length);
		for (int port : ports) {
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			s.createContext("/", StandInServer::answer);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "StandInServer-http");
				t.setDaemon(true);
				return t;
			}));
			s.start();
			servers.add(s);
		}
		startTls(httpPort);
		chat = new ServerSocket(chatPort, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(StandInServer::accept, "StandInServer-chat");
		t.setDaemon(true);
		t.start();
		return new int[] {servers.get(0).getAddress().getPort(), chat.getLocalPort()};
	}

	public static synchronized void stop() throws IOException {
		for (HttpServer s : servers)
			s.stop(0);
		servers.clear();
		if (chat != null)
			chat.close();
		for (Conn r : conns)
			r.socket.close();
		conns.clear();
	}

	/** TLS (the pay request): the keystore keytool made for the stand-in, its password. */
	private static java.security.KeyStore tlsKeys;
	private static final char[] TLS_PASS = "standin".toCharArray();

	/** Beside HTTP port 80, answers HTTPS on port 443 as HTTP, with tlsCertificate(). */
	static void startTls(int httpPort) throws IOException {
		if (httpPort != 80)
			return;
		try {
			javax.net.ssl.KeyManagerFactory keys = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
			keys.init(tlsKeys(), TLS_PASS);
			javax.net.ssl.SSLContext ssl = javax.net.ssl.SSLContext.getInstance("TLS");
			ssl.init(keys.getKeyManagers(), null, null);
			// the JDK's TLS classes set up now, with the JDK's own providers (under Robolectric a
			// provider added first later, Conscrypt, lacks curves they list)
			ssl.createSSLEngine();
			com.sun.net.httpserver.HttpsServer s = com.sun.net.httpserver.HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
			s.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(ssl));
			s.createContext("/", StandInServer::answer);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "StandInServer-https");
				t.setDaemon(true);
				return t;
			}));
			s.start();
			servers.add(s);
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/**
	 * The stand-in's self-signed certificate for the app's hosts, made at run time by the JDK's
	 * keytool (once per JVM, no key file kept): a client that trusts it reaches the stand-in by HTTPS.
	 */
	public static synchronized java.security.cert.X509Certificate tlsCertificate() throws IOException, java.security.GeneralSecurityException {
		return (java.security.cert.X509Certificate) tlsKeys().getCertificate("standin");
	}

	static synchronized java.security.KeyStore tlsKeys() throws IOException, java.security.GeneralSecurityException {
		if (tlsKeys == null) {
			File f = File.createTempFile("standin", ".p12");
			f.delete();
			String san = "dns:localhost";
			for (String h : HOSTS)
				san += ",dns:" + h + ".example";
			Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
					"-keystore", f.getPath(), "-storetype", "PKCS12", "-storepass", new String(TLS_PASS), "-alias",
					"standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=payment.example",
					"-ext", "san=" + san).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			try {
				if (p.waitFor() != 0)
					throw new IOException("keytool: exit " + p.exitValue());
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
			try (java.io.InputStream in = Files.newInputStream(f.toPath())) {
				ks.load(in, TLS_PASS);
			}
			f.delete();
			tlsKeys = ks;
		}
		return tlsKeys;
	}

	static void answer(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		// a proxy-style request (absolute URL) names its host in the URL, others in Host
		String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceFirst(":\\d+$", "");
		String query = uri.getRawQuery();
		log(ex.getRequestMethod() + (ex instanceof com.sun.net.httpserver.HttpsExchange ? " https://" : " http://") + host + uri.getRawPath() + (query == null ? "" : "?" + query),
				ex.getRequestBody().readAllBytes());
		File f = find(new File(data, host + uri.getPath()), query);
		byte[] body = f == null ? null : Files.readAllBytes(f.toPath());
		ex.sendResponseHeaders(f == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
		if (body != null)
			ex.getResponseBody().write(body);
		ex.close();
	}

	static File find(File f, String query) {
		if (f.isFile())
			return f;
		File[] files = f.listFiles(File::isFile);
		if (files == null)
			return null;
		Arrays.sort(files);
		List<String> pairs = Arrays.asList(query == null ? new String[0] : query.split("&"));
		File best = null;
		int most = -1;
		for (File c : files) {
			List<String> need = c.getName().equals("_") ? List.of() : Arrays.asList(c.getName().split("&"));
			if (need.size() > most && pairs.containsAll(need)) {
				best = c;
				most = need.size();
			}
		}
		return best;
	}

	static synchronized void log(String line, byte[] body) throws IOException {
		try (OutputStream out = new FileOutputStream(new File(data, "requests.log"), true)) {
			out.write((line + "\n").getBytes(UTF_8));
			if (body.length > 0) {
				out.write(body);
				out.write('\n');
			}
		}
	}

	static void accept() {
		try {
			while (true) {
				Conn r = new Conn(chat.accept());
				conns.add(r);
				new Thread(r::read, "StandInServer-conn").start();
			}
		} catch (IOException closed) {
		}
	}

	/**
	 * One line of ChatMessageUtil: "id=N&sig=S&t=T&channel=C&type=Y&content=X". Replies are XML packets
	 * ended by CRLF, as LiveRoomActivity.onSocketData parses them. "login:CHATID:NAME" answers
	 * {@code <resp t="1"><result status="ok"/></resp>} (the app then joins), "join:CHATID" joins room C
	 * and answers t="0". Other content is "TO:TEXT": type 1 goes to every connection in room C as
	 * {@code <resp c="C" t="1" f="FROM" n="NAME">TN|TEXT</resp>} (TN the name of chat id TO, "#" for "0"),
	 * type 2 to the connections logged in as TO as {@code <resp c="C" t="2" f="FROM" n="NAME">TEXT</resp>}.
	 */
	static void packet(Conn from, String line) throws IOException {
		log("CHAT " + line, new byte[0]);
		int i = line.indexOf("&content=");
		if (i < 0)
			return;
		Map<String, String> p = new HashMap<>();
		for (String kv : line.substring(0, i).split("&"))
			p.put(kv.split("=", 2)[0], kv.substring(kv.indexOf('=') + 1));
		String content = line.substring(i + 9), channel = p.get("channel"), type = p.get("type");
		int colon = content.indexOf(':');
		if (content.startsWith("login:")) {
			String[] a = content.split(":", 3);
			from.chatid = a[1];
			from.name = a.length > 2 ? a[2] : "";
			from.send("<resp t=\"1\"><result status=\"ok\"/></resp>");
		} else if (content.startsWith("join:")) {
			from.channel = channel;
			from.send("<resp t=\"0\"><result status=\"ok\"/></resp>");
		} else if (colon > 0) {
			String to = content.substring(0, colon), text = esc(relayed(content.substring(colon + 1)));
			String head = "<resp c=\"" + esc(channel) + "\" t=\"" + esc(type) + "\" f=\"" + esc(from.chatid)
					+ "\" n=\"" + esc(from.name) + "\">";
			String tn = "#";
			for (Conn r : conns)
				if (!to.equals("0") && to.equals(r.chatid))
					tn = esc(r.name);
			for (Conn r : conns) {
				if ("1".equals(type) && r.channel != null && r.channel.equals(channel))
					r.send(head + tn + "|" + text + "</resp>");
				else if ("2".equals(type) && to.equals(r.chatid))
					r.send(head + text + "</resp>");
			}
		}
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// The relay decodes the chat text once, as the server does; a test pushes room events.

	/** The app encodes chat text twice and decodes it once on receipt: the server decodes once. */
	static String relayed(String text) {
		return URLDecoder.decode(text, UTF_8);
	}

	/**
	 * Pushes a room event (notifyupmicon, notifymicon, notifyop, notifymiclist, ...) from the server
	 * to every connection in room CHANNEL as {@code <resp c="C" t="0" f="0" n="">EVENT</resp>}; EVENT
	 * is "key=value" lines, each ended by "\n", as ChatMessageUtil.parseMessageToJson reads them,
	 * e.g. "cmd=notifyop\ntype=1\ntid=7\n".
	 */
	public static void push(String channel, String event) {
		for (Conn r : conns)
			if (channel.equals(r.channel))
				r.send("<resp c=\"" + esc(channel) + "\" t=\"0\" f=\"0\" n=\"\">" + esc(event) + "</resp>");
	}

	/** One chat connection: who logged in on it and the room (channel) it joined. */
	static class Conn {
		final Socket socket;
		volatile String chatid, name, channel;

		Conn(Socket socket) {
			this.socket = socket;
		}

		void read() {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8))) {
				String line;
				while ((line = in.readLine()) != null)
					packet(this, line);
			} catch (IOException closed) {
			}
			conns.remove(this);
		}

		synchronized void send(String packet) {
			try {
				socket.getOutputStream().write((packet + "\r\n").getBytes(UTF_8));
			} catch (IOException closed) {
			}
		}
	}
}
