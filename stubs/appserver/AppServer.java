// Stand-in for the app's remote server (the .action/.do HTTP API that VideoJNIUtil.httpAddress
// points at). A small HTTP server on this machine answering from the state it keeps in memory.
package appserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;

import javax.imageio.ImageIO;

/**
 * The app server stand-in. Requests are routed by the last path segment ("validateLogin.action",
 * "setheadicon.do" ...) to the endpoints that the EndpointSet classes of this package register
 * (a reply to a path ending in ".html" is sent as a page); a picture in one of the folders of
 * PICTURES gets a placeholder, any other unknown path 404. Start it with start(0) for a free
 * port and point the app at baseUrl(), or run main (port from the first argument or
 * -Dappserver.port, default 8090).
 * shared() and main also start the chat server joined to it (chat()).
 */
public class AppServer {

	private final HttpServer http;
	private final AppState state = new AppState();
	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
	private final List<EndpointSet> sets = new ArrayList<EndpointSet>();
	private ChatServer chat;

	private AppServer(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool());
		state.baseUrl = baseUrl();
		for (Class<?> c : endpointSetClasses()) {
			EndpointSet set = (EndpointSet) c.getDeclaredConstructor().newInstance();
			set.register(this);
			sets.add(set);
		}
	}

	/** Starts a server on 127.0.0.1 with every endpoint set of this package; port 0 takes a free port. */
	public static AppServer start(int port) throws Exception {
		AppServer server = new AppServer(port);
		server.http.start();
		return server;
	}

	private static AppServer shared;

	/**
	 * One server for every test in this class loader, started on a free port on first use, with the
	 * chat server on the address the app reads (VideoJNIUtil.serverAddress). Tests should use it
	 * rather than start(0): Robolectric keeps app classes between test classes, and HttpRequest
	 * keeps the Retrofit built on the first address it saw.
	 */
	public static synchronized AppServer shared() throws Exception {
		if (shared == null)
			shared = start(0).joinChat(VideoJNIUtil.serverAddress);
		return shared;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("appserver.port", 8090);
		AppServer server = start(port).joinChat(VideoJNIUtil.serverAddress);
		System.out.println("app server stand-in at " + server.baseUrl() + " (" + server.endpoints.size() + " endpoints)");
		System.out.println("chat server stand-in at " + VideoJNIUtil.serverAddress + ":" + ChatServer.PORT);
	}

	/**
	 * Starts the chat server on host and joins it to this server as the real server side is: an
	 * account this server makes gets its chat account, which signs in with any credential this
	 * server holds for the user (his password and his phone sign-in tokens); the chat lines this
	 * server relays into a room (or to one occupant), its notices to one user and the broadcasts it
	 * is paid for go to it; it tells this server of an occupant joining or leaving a room.
	 */
	private AppServer joinChat(String host) throws Exception {
		ChatServer chat = new ChatServer(host).start();
		state.credentialListeners.add((user, credential) -> {
			try {
				chat.addUser(user.userid, credential);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		chat.credentials = (userid, credential) -> {
			synchronized (state) {
				AppState.User u = state.users.get(userid);
				return u != null && u.signsInWith(credential);
			}
		};
		endpointSet(ChatroomEndpoints.class).roomPoster = chat::postToRoom;
		endpointSet(ChatroomEndpoints.class).occupantPoster = chat::postToOccupant;
		endpointSet(ChatroomEndpoints.class).broadcaster = chat::broadcast;
		LiveEndpoints live = endpointSet(LiveEndpoints.class);
		live.userNotifier = (userid, body) -> chat.sendToUser(userid, userid, body);
		chat.occupantListener = live;
		this.chat = chat;
		return this;
	}

	/** The chat server joined to this server, or null when it has none (start(port) alone starts none). */
	public ChatServer chat() {
		return chat;
	}

	/** The address to give the app, e.g. http://127.0.0.1:40123/ (ends with "/"). */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public AppState state() {
		return state;
	}

	/** The registered endpoint set of that class (to reach its state from a test). */
	public <T extends EndpointSet> T endpointSet(Class<T> type) {
		for (EndpointSet s : sets)
			if (type.isInstance(s))
				return type.cast(s);
		return null;
	}

	/** Answers path (e.g. "validateLogin.action") with the endpoint; a later registration replaces an earlier one. */
	public void register(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	public void stop() {
		http.stop(0);
		if (chat != null)
			chat.stop();
	}

	private void serve(HttpExchange ex) {
		try {
			String full = ex.getRequestURI().getPath();
			String path = full.substring(full.lastIndexOf('/') + 1);
			Endpoint endpoint = endpoints.get(path);
			if (endpoint == null && path.endsWith(".png") && PICTURES.contains(full.substring(1, full.length() - path.length()))) {
				send(ex, 200, placeholder(), "image/png");
				return;
			}
			if (endpoint == null) {
				send(ex, 404, "");
				return;
			}
			AppRequest request = new AppRequest(path, ex.getRequestURI().getRawQuery(),
					ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody(), state);
			Object reply;
			try {
				synchronized (state) {
					reply = endpoint.handle(request);
				}
			} catch (Refusal r) {
				reply = Replies.fail(r.getMessage());
			}
			if (reply instanceof byte[])
				send(ex, 200, (byte[]) reply, "application/octet-stream");
			else if (path.endsWith(".html"))
				send(ex, 200, String.valueOf(reply).getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
			else
				send(ex, 200, reply == null ? "" : reply instanceof String ? (String) reply : new Gson().toJson(reply));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "");
		}
	}

	/** The folders of the pictures this server hands out (cars, room backgrounds, draw goods, props, number badges, share platforms, activities). */
	static final List<String> PICTURES = Arrays.asList("car/", "roombg/", "idgoods/", "prop/", "pretty/", "share/", "activity/");

	private static byte[] placeholder;

	/** The picture every one of them answers: a small solid grey square (PNG). */
	private static synchronized byte[] placeholder() throws IOException {
		if (placeholder == null) {
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			int[] grey = new int[64 * 64];
			Arrays.fill(grey, 0xCCCCCC);
			image.setRGB(0, 0, 64, 64, grey, 0, 64);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			placeholder = out.toByteArray();
		}
		return placeholder;
	}

	private static void send(HttpExchange ex, int status, String body) {
		send(ex, status, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
	}

	private static void send(HttpExchange ex, int status, byte[] bytes, String type) {
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			if (bytes.length > 0) {
				OutputStream out = ex.getResponseBody();
				out.write(bytes);
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	/** The classes of this package that implement EndpointSet, from a class folder or a jar. */
	private static List<Class<?>> endpointSetClasses() throws Exception {
		ClassLoader loader = AppServer.class.getClassLoader();
		String pkg = AppServer.class.getPackage().getName();
		List<String> names = new ArrayList<String>();
		for (Enumeration<URL> urls = loader.getResources(pkg.replace('.', '/')); urls.hasMoreElements();) {
			URL url = urls.nextElement();
			if ("file".equals(url.getProtocol())) {
				String[] list = new File(URLDecoder.decode(url.getPath(), "UTF-8")).list();
				if (list != null)
					for (String f : list)
						names.add(f);
			} else if ("jar".equals(url.getProtocol())) {
				for (Enumeration<JarEntry> e = ((JarURLConnection) url.openConnection()).getJarFile().entries(); e.hasMoreElements();) {
					String n = e.nextElement().getName();
					if (n.startsWith(pkg + "/") && n.indexOf('/', pkg.length() + 1) < 0)
						names.add(n.substring(pkg.length() + 1));
				}
			}
		}
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (String n : names) {
			if (!n.endsWith(".class") || n.contains("$"))
				continue;
			Class<?> c = Class.forName(pkg + "." + n.substring(0, n.length() - 6), true, loader);
			if (EndpointSet.class.isAssignableFrom(c) && !c.isInterface() && !classes.contains(c))
				classes.add(c);
		}
		return classes;
	}
}
