// Stand-in for the app's chat server (the XMPP server that XmppManager reaches at
// VideoJNIUtil.serverAddress, port 5222): Apache Vysper, run in this process beside the app server.
package appserver;

import com.telletro.showvideo.xmpp.util.ConstantUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.SocketAcceptor;
import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.storage.StorageProviderRegistry;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.authorization.Anonymous;
import org.apache.vysper.xmpp.authorization.Plain;
import org.apache.vysper.xmpp.authorization.SASLMechanism;
import org.apache.vysper.xmpp.authorization.UserAuthorization;
import org.apache.vysper.xmpp.cryptography.TLSContextFactory;
import org.apache.vysper.xmpp.delivery.StanzaRelayBroker;
import org.apache.vysper.xmpp.delivery.failure.IgnoreFailureStrategy;
import org.apache.vysper.xmpp.delivery.inbound.DeliveringInternalInboundStanzaRelay;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.MUCModule;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.Conference;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.Occupant;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.Room;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.RoomType;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.storage.RoomStorageProvider;
import org.apache.vysper.xmpp.protocol.QueuedStanzaProcessor;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.protocol.StanzaProcessor;
import org.apache.vysper.xmpp.server.DefaultServerRuntimeContext;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.server.components.Component;
import org.apache.vysper.xmpp.stanza.MessageStanza;
import org.apache.vysper.xmpp.stanza.MessageStanzaType;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

/**
 * The chat server: Apache Vysper in this process, with multi-user chat at
 * conference.&lt;domain&gt; and a broadcast service at broadcast.&lt;domain&gt; that hands a message
 * sent to all@broadcast.&lt;domain&gt; to every account made with addUser, unchanged
 * (XmppManager.sendSystemBroadcast and ChatMessageService read it so). Accounts sign in with
 * PLAIN; visitors anonymously.
 *
 * <pre>
 * ChatServer server = new ChatServer(VideoJNIUtil.serverAddress).start();
 * server.addUser("10001", "secret");                 // accounts the app signs in with
 * server.postToRoom("888", "5@userid...");           // what the app server announces in a room
 * server.postToOccupant("888", "10001", "7@userid..."); // a private line to one user in a room
 * server.broadcast("3@userid...");                   // a site-wide broadcast
 * server.stop();
 * </pre>
 * XmppManager always connects to port 5222, so the server listens there. AppServer.shared() and
 * AppServer.main start one joined to the app server (AppServer.chat()): it makes the chat account
 * of every account the app server makes and says the app server's room announcements and its lines
 * to one user (sendToUser), and tells the app server of an occupant joining or leaving a
 * room (occupantListener).
 */
public class ChatServer {
	public static final int PORT = ConstantUtil.serverPort;
	static final int SILENT_SECONDS = 90;

	private final String domain;
	private final Set<Entity> accounts = new CopyOnWriteArraySet<Entity>();
	private final Conference conference = new Conference("rooms");
	private XMPPServer server;
	private AccountManagement accountManagement;
	private File keystoreDir;
	private ExecutorService stanzaOrder;

	/** Hears that an occupant joined or left a room (roomId is the room's name, nick the occupant's). */
	public interface OccupantListener {
		void joined(String roomId, String nick);

		void left(String roomId, String nick);
	}

	/** Told of every occupant that joins or leaves a room; null for none. */
	public volatile OccupantListener occupantListener;

	/**
	 * Whether a credential signs the account of a user id in; null: only the password addUser gave it
	 * last. AppServer has it ask the app server, so that every credential it holds for the user signs in.
	 */
	public volatile java.util.function.BiPredicate<String, String> credentials;

	/** domain is the address the app connects to, so the stream's host matches the server's name */
	public ChatServer(String domain) {
		this.domain = domain;
	}

	public ChatServer start() throws Exception {
		// the port is fixed, so wait (up to two minutes) while another test run on this machine has it
		for (int i = 0; !portFree() && i < 240; i++)
			Thread.sleep(500);
		// Smack 3 asks for TLS (XmppManager requires it); the server gets a fresh self-signed key
		keystoreDir = Files.createTempDirectory("xmpp-tls").toFile();
		File keystore = new File(keystoreDir, "server.jks");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
				"-genkeypair", "-keystore", keystore.getPath(), "-storetype", "JKS",
				"-storepass", "chatserver", "-keypass", "chatserver", "-alias", "xmpp",
				"-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=" + domain)
				.redirectErrorStream(true).start();
		if (keytool.waitFor() != 0 || !keystore.exists())
			throw new IllegalStateException("keytool failed");

		StorageProviderRegistry registry = new MemoryStorageProviderRegistry() {
			{
				final UserAuthorization passwords = (UserAuthorization) retrieve(UserAuthorization.class);
				storageServices.put(UserAuthorization.class, new UserAuthorization() {
					public boolean verifyCredentials(Entity jid, String password, Object credentials) {
						java.util.function.BiPredicate<String, String> rule = ChatServer.this.credentials;
						return rule == null ? passwords.verifyCredentials(jid, password, credentials) : rule.test(jid.getNode(), password);
					}

					public boolean verifyCredentials(String username, String password, Object credentials) {
						return verifyCredentials(EntityImpl.parseUnchecked(username), password, credentials);
					}
				});
			}
		};
		accountManagement = (AccountManagement) registry.retrieve(AccountManagement.class);
		server = new XMPPServer(domain);
		server.setStorageProviderRegistry(registry);
		// visitors sign in anonymously (LoginRqImpl without a request)
		server.setSASLMechanisms(Arrays.<SASLMechanism>asList(new Plain(), new Anonymous()));
		TCPEndpoint endpoint = new TCPEndpoint();
		endpoint.setPort(PORT);
		server.addEndpoint(endpoint);
		server.setTLSCertificateInfo(keystore, "chatserver");
		server.start();
		// A client that has said nothing for SILENT_SECONDS is gone (Smack sends a keep-alive at least
		// once a minute): its connection is closed. Smack 3.2.1's disconnect needs that when its writer
		// misses the wake-up that sends the stream's end: its reader holds the stream open, and
		// disconnect waits for it, until the server closes the connection.
		Field acceptor = TCPEndpoint.class.getDeclaredField("acceptor");
		acceptor.setAccessible(true);
		SocketAcceptor sockets = (SocketAcceptor) acceptor.get(endpoint);
		sockets.getSessionConfig().setReaderIdleTime(SILENT_SECONDS);
		sockets.getFilterChain().addLast("silent", new IoFilterAdapter() {
			@Override
			public void sessionIdle(NextFilter next, IoSession session, IdleStatus status) {
				session.close(true);
			}

			// Vysper marks the stream to be opened again once TLS is up (on the network thread), but
			// marks it opened only after it has written "proceed" (on the stanza thread): TLS coming up
			// in between sent the new stream's header as a closed stream, and the client hung up in
			// its sign-in. TLS being up is handled on the stanza thread, after "proceed".
			@Override
			public void messageReceived(NextFilter next, IoSession session, Object message) {
				if (message == SslFilter.SESSION_SECURED)
					stanzaOrder.execute(() -> next.messageReceived(session, message));
				else
					next.messageReceived(session, message);
			}
		});
		// Vysper hands each stanza to a pool of ten threads twice, as it takes it from the client
		// (QueuedStanzaProcessor) and as it relays it, so two that a client sends one after the other
		// (leaving a room, then joining it again) can be handled out of order; one thread at both
		// steps keeps the order they were sent in.
		Field internal = StanzaRelayBroker.class.getDeclaredField("internalRelay");
		internal.setAccessible(true);
		Field executor = DeliveringInternalInboundStanzaRelay.class.getDeclaredField("executor");
		executor.setAccessible(true);
		Object relay = internal.get(server.getServerRuntimeContext().getStanzaRelay());
		((ExecutorService) executor.get(relay)).shutdown();
		stanzaOrder = Executors.newSingleThreadExecutor();
		executor.set(relay, stanzaOrder);
		Field queue = QueuedStanzaProcessor.class.getDeclaredField("executor");
		queue.setAccessible(true);
		Object intake = server.getServerRuntimeContext().getStanzaProcessor();
		((ExecutorService) queue.get(intake)).shutdown();
		queue.set(intake, stanzaOrder);
		// the same key, served through Tls12
		KeyStore keys = KeyStore.getInstance("JKS");
		FileInputStream in = new FileInputStream(keystore);
		keys.load(in, "chatserver".toCharArray());
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "chatserver".toCharArray());
		final SSLContextSpi tls = new Tls12(kmf.getKeyManagers());
		((DefaultServerRuntimeContext) server.getServerRuntimeContext()).setTlsContextFactory(
				new TLSContextFactory() {
					public SSLContext getSSLContext() {
						return new SSLContext(tls, null, "TLS") {
						};
					}
				});
		conference.setRoomStorageProvider(new Rooms());
		server.addModule(new MUCModule("conference", conference));
		server.getServerRuntimeContext().registerComponent(new BroadcastService());
		return this;
	}

	/** Makes the account userId@domain, or gives an account made before a new password. */
	public void addUser(String userId, String password) throws Exception {
		Entity user = EntityImpl.parse(userId + "@" + domain);
		accountManagement.addUser(user, password);
		accounts.add(user);
	}

	/**
	 * Sends body as a group-chat message from the room itself (roomId@conference.&lt;domain&gt;) to
	 * everyone in the room, the way the app server announces entries and gifts. Returns how many
	 * occupants it went to.
	 */
	public int postToRoom(String roomId, String body) throws Exception {
		Entity roomJid = EntityImpl.parse(roomId + "@conference." + domain);
		Room room = conference.findRoom(roomJid);
		if (room == null)
			return 0;
		int sent = 0;
		for (Occupant occupant : room.getOccupants()) {
			Stanza message = StanzaBuilder.createMessageStanza(roomJid, occupant.getJid(),
					MessageStanzaType.GROUPCHAT, null, body).build();
			relay(occupant.getJid(), message);
			sent++;
		}
		return sent;
	}

	/**
	 * Sends body as postToRoom does, but only to the occupant who is the user userid (the app's
	 * room nicknames hold "@userid&lt;userid&gt;@userid"), the way the app server says a private line
	 * in a room. Returns how many occupants it went to.
	 */
	public int postToOccupant(String roomId, String userid, String body) throws Exception {
		Entity roomJid = EntityImpl.parse(roomId + "@conference." + domain);
		Room room = conference.findRoom(roomJid);
		if (room == null)
			return 0;
		int sent = 0;
		for (Occupant occupant : room.getOccupants())
			if (occupant.getNick().contains("@userid" + userid + "@userid")) {
				relay(occupant.getJid(), StanzaBuilder.createMessageStanza(roomJid, occupant.getJid(),
						MessageStanzaType.GROUPCHAT, null, body).build());
				sent++;
			}
		return sent;
	}

	/**
	 * Sends body to one account as a chat message from the server, with the Smack property
	 * chatroom_type set to roomId (the app's ChatMessageService hands such a message to the room
	 * screen as a room notice).
	 */
	public void sendToUser(String userId, String roomId, String body) throws Exception {
		String ns = "http://www.jivesoftware.com/xmlns/xmpp/properties";
		Entity to = EntityImpl.parse(userId + "@" + domain);
		Stanza message = StanzaBuilder.createMessageStanza(EntityImpl.parse(domain), to, MessageStanzaType.CHAT, null, body)
				.startInnerElement("properties", ns).startInnerElement("property", ns)
				.startInnerElement("name", ns).addText("chatroom_type").endInnerElement()
				.startInnerElement("value", ns).addAttribute("type", "string").addText(roomId).endInnerElement()
				.endInnerElement().endInnerElement().build();
		relay(to, message);
	}

	/** Sends body to all@broadcast.&lt;domain&gt;, which reaches every account that is signed in. */
	public void broadcast(String body) throws Exception {
		Entity all = EntityImpl.parse("all@broadcast." + domain);
		toEveryAccount(StanzaBuilder.createMessageStanza(EntityImpl.parse(domain), all, null, body).build());
	}

	public void stop() {
		if (server != null)
			server.stop();
		server = null;
		if (stanzaOrder != null)
			stanzaOrder.shutdown();
		if (keystoreDir != null) {
			for (File f : keystoreDir.listFiles())
				f.delete();
			keystoreDir.delete();
		}
	}

	private static boolean portFree() {
		try {
			ServerSocket probe = new ServerSocket();
			probe.setReuseAddress(true);
			probe.bind(new InetSocketAddress(PORT));
			probe.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private void relay(Entity to, Stanza stanza) throws Exception {
		server.getServerRuntimeContext().getStanzaRelay().relay(to, stanza,
				IgnoreFailureStrategy.IGNORE_FAILURE_STRATEGY);
	}

	private void toEveryAccount(Stanza stanza) {
		for (Entity account : accounts) {
			try {
				relay(account, stanza);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The server's TLS: MINA 2.0.2 holds back its reply after a TLS 1.3 handshake (about 15 s, so
	 * Smack logs in before it sees the SASL offer), so engines speak TLS 1.2. They come from the TLS
	 * provider that is first when a client arrives: Robolectric puts Conscrypt first as a test starts
	 * (unless @ConscryptMode OFF), and the JDK's engine fails once Conscrypt is first.
	 */
	private static class Tls12 extends SSLContextSpi {
		private final KeyManager[] keyManagers;
		private SSLContext context;

		Tls12(KeyManager[] keyManagers) {
			this.keyManagers = keyManagers;
		}

		private synchronized SSLContext context() {
			try {
				SSLContext first = SSLContext.getInstance("TLS");
				if (context == null || !context.getProvider().getName().equals(first.getProvider().getName())) {
					first.init(keyManagers, null, null);
					context = first;
				}
				return context;
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
		}

		protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom random) {
		}

		protected SSLSocketFactory engineGetSocketFactory() {
			return context().getSocketFactory();
		}

		protected SSLServerSocketFactory engineGetServerSocketFactory() {
			return context().getServerSocketFactory();
		}

		protected SSLEngine engineCreateSSLEngine() {
			return limit(context().createSSLEngine());
		}

		protected SSLEngine engineCreateSSLEngine(String host, int port) {
			return limit(context().createSSLEngine(host, port));
		}

		protected SSLSessionContext engineGetServerSessionContext() {
			return context().getServerSessionContext();
		}

		protected SSLSessionContext engineGetClientSessionContext() {
			return context().getClientSessionContext();
		}

		private static SSLEngine limit(SSLEngine engine) {
			engine.setEnabledProtocols(new String[] { "TLSv1.2" });
			return engine;
		}
	}

	/** The conference's rooms, each telling occupantListener of an occupant that joins or leaves it. */
	private class Rooms implements RoomStorageProvider {
		private final Map<Entity, Room> rooms = new ConcurrentHashMap<Entity, Room>();

		public void initialize() {
		}

		public Room createRoom(Entity jid, String name, RoomType... types) {
			Room room = new Room(jid, name, types) {
				@Override
				public Occupant addOccupant(Entity occupantJid, String nick) {
					Occupant occupant = super.addOccupant(occupantJid, nick);
					OccupantListener listener = occupantListener;
					if (listener != null)
						listener.joined(getJID().getNode(), nick);
					return occupant;
				}

				@Override
				public void removeOccupant(Entity occupantJid) {
					Occupant occupant = findOccupantByJID(occupantJid);
					super.removeOccupant(occupantJid);
					OccupantListener listener = occupantListener;
					if (occupant != null && listener != null)
						listener.left(getJID().getNode(), occupant.getNick());
				}
			};
			rooms.put(jid, room);
			return room;
		}

		public Collection<Room> getAllRooms() {
			return rooms.values();
		}

		public boolean roomExists(Entity jid) {
			return rooms.containsKey(jid);
		}

		public Room findRoom(Entity jid) {
			return rooms.get(jid);
		}

		public void deleteRoom(Entity jid) {
			rooms.remove(jid);
		}
	}

	/** broadcast.&lt;domain&gt;: a message a user sends to all@broadcast.&lt;domain&gt; goes to every account */
	private class BroadcastService implements Component, StanzaProcessor {
		public String getSubdomain() {
			return "broadcast";
		}

		public StanzaProcessor getStanzaProcessor() {
			return this;
		}

		public void processStanza(ServerRuntimeContext context, SessionContext session,
				Stanza stanza, SessionStateHolder state) {
			if (!MessageStanza.isOfType(stanza) || stanza.getTo() == null
					|| !"all".equals(stanza.getTo().getNode()))
				return;
			toEveryAccount(stanza);
		}

		public void processTLSEstablished(SessionContext session, SessionStateHolder state) {
		}
	}
}
