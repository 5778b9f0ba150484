// Stand-in for the app's remote server (the .action/.do HTTP API): what it remembers.
package appserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's memory: accounts, rooms and the text messages it "sent" (the SMS gateway's outbox,
 * which tests read in place of a phone). Endpoints run one at a time on it (AppServer locks it).
 */
public class AppState {

	public static class User {
		public String userid, username, password, phone, sex = "1", headiconurl = "";
		public String richeslevel = "0", talentlevel = "0", experiencelevel = "0";
		/**
		 * Identities, "@yy"-separated "type@xxmark" (type 1 mark 1000: an ordinary user; mark 1200: a
		 * signed anchor, as the accounts made at sign-up are).
		 */
		public String role = "1@xx1000";
		public long gold;
		/** Tokens handed out by phone sign-in; each signs in like the password. */
		public final List<String> tokens = new ArrayList<String>();
		/** Anchor authentication: "0" none, "1" under review, "2" approved (servermark's 7th field). */
		public String anchorAuth = "0";
		/** May broadcast from the phone (servermark's 4th field). */
		public boolean playVideo;
		/** How the account was made (LoginEntity.logintype): "0" registered with a password, "1" by phone sign-in. */
		public String logintype = "0";
		/** The phone bound before the one bound now (the change screen offers it back), or null. */
		public String oldphone;
		/** Where the user says he is, as the profile editor sends it. */
		public String address = "";

		/**
		 * The server's switches for the user, "-"-separated, read by position (CommonData.getServerMarkStatus):
		 * a part the stand-in serves is on (chat in his own and in others' rooms, integral income, the
		 * snatch treasure, pretty numbers, sign-in, balloons, parking, collecting, room backgrounds,
		 * games, the room's snatch treasure: "1", or "2" where the app reads that as on); membership,
		 * which it does not serve, off ("1"); other parts' fields (the army chief's, the fan circle
		 * manager's) are set by servermarkParts.
		 */
		public String servermark(AppState state) {
			String[] mark = "1-1-1-0-1-1-0-5-0-1-1-1-1-1-1-2-2-2".split("-");
			mark[3] = playVideo ? "1" : "0";
			mark[6] = anchorAuth;
			for (java.util.function.BiConsumer<User, String[]> part : state.servermarkParts)
				part.accept(this, mark);
			return String.join("-", mark);
		}

		/** The user as the app's UserInfoRsEntity reads it. */
		public Map<String, Object> toEntity(AppState state) {
			Room room = state.rooms.get(userid);
			Map<String, Object> entity = Replies.of("userid", userid, "username", username, "sex", sex, "headiconurl", headiconurl,
					"richeslevel", richeslevel, "talentlevel", talentlevel, "experiencelevel", experiencelevel,
					"role", role, "myGold", String.valueOf(gold), "roomid", userid,// the room he broadcasts in (openRoom)
					"roomisonline", room != null && room.online ? "1" : "0", "oldphone", oldphone == null ? "" : oldphone,
					"isbangemail", phone == null ? "" : phone, "logintype", logintype, "address", address,
					"servermark", servermark(state));
			for (java.util.function.BiConsumer<User, Map<String, Object>> part : state.userEntityParts)
				part.accept(this, entity);
			return entity;
		}
	}

	public static class Room {
		public String roomid, roomname, roomimage = "", link = "";
		/** "2" a phone broadcast (played by LivePlayActivity), "1" any other room. */
		public String roomtype = "1";
		public boolean online;
		public int count;

		/** The room as the app's ChatroomRsEntity reads it. */
		public Map<String, Object> toEntity(AppState state) {
			User anchor = state.users.get(roomid);
			return Replies.of("roomid", roomid, "roomname", roomname, "roomimage", roomimage,
					"roomVedioLink", link, "roomisonline", online ? "1" : "0", "roomtype", roomtype, "count", String.valueOf(count),
					"cur_count", String.valueOf(count), "userid", roomid,
					"username", anchor == null ? "" : anchor.username,
					"userimage", anchor == null ? "" : anchor.headiconurl,
					"usertalentlevel", anchor == null ? "0" : anchor.talentlevel,
					"userwealthlever", anchor == null ? "0" : anchor.richeslevel, "s_url", shareUrl(state),
					"tcount", String.valueOf(MainTabsEndpoints.headline(state, roomid)));
		}

		/** The room's share link, which the app puts in its share text. */
		public String shareUrl(AppState state) {
			return state.baseUrl + "room.html?roomid=" + roomid;
		}
	}

	/** An activity the live screens list (活动): its title, what it is about, and its page. */
	public static class Activity {
		public String id, title, content;

		/** The activity as the app's GetActivityListItem reads it. */
		public Map<String, Object> toEntity(AppState state) {
			return Replies.of("activityicon", state.baseUrl + "activity/" + id + ".png", "content1", title, "content2", content,
					"activityurl", state.baseUrl + "activity.html?id=" + id);
		}
	}

	/** One movement of a user's gold (a recharge, a purchase, a gift given or received ...). */
	public static class Movement {
		public String id, userid, kind, otherid, roomid, detail;
		/** Gold in (positive) or out (negative). */
		public long gold;
		public long time;
		/** Deleted by the user from the account detail (it still happened: other parts still count it). */
		public boolean deleted;
	}

	/** One broadcast of a room: when it started and ended (0 while it is on). */
	public static class Broadcast {
		public String roomid;
		public long start, end;
	}

	/** The server's address (AppServer.baseUrl, ending in "/"), for the links it hands out. */
	public String baseUrl = "";
	public final Map<String, User> users = new LinkedHashMap<String, User>();
	/** Every movement of gold, oldest first (account detail and rankings read it). */
	public final List<Movement> ledger = new ArrayList<Movement>();
	/** Other parts' fields of a user's entity (e.g. the guild the user is in), added by their endpoint sets. */
	public final List<java.util.function.BiConsumer<User, Map<String, Object>>> userEntityParts = new ArrayList<java.util.function.BiConsumer<User, Map<String, Object>>>();
	/** Other parts' fields of a user's servermark (e.g. his post in his guild), set by their endpoint sets. */
	public final List<java.util.function.BiConsumer<User, String[]>> servermarkParts = new ArrayList<java.util.function.BiConsumer<User, String[]>>();
	/**
	 * The fans-contribution lists (FansDevoteListRq) by type ("1" gifts, "2" balloons, "3" guardians;
	 * "4", army groups, SocialEndpoints lists from GuildEndpoints): friendid -> what each user gave,
	 * added by the part that keeps it.
	 */
	public final Map<String, java.util.function.Function<String, Map<String, Long>>> fansDevote = new LinkedHashMap<String, java.util.function.Function<String, Map<String, Long>>>();
	/** Rooms by roomid; a room's id is its anchor's userid. */
	public final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
	/** The activities running, by id (RoomExtrasEndpoints lists them and answers their pages). */
	public final Map<String, Activity> activities = new LinkedHashMap<String, Activity>();
	/** Every broadcast, oldest first: opening a room that was not online starts one. */
	public final List<Broadcast> broadcasts = new ArrayList<Broadcast>();
	/** Last code sent to each phone number. */
	public final Map<String, String> smsOutbox = new LinkedHashMap<String, String>();
	/** Phone number each user (or "-1") last asked a code for. */
	public final Map<String, String> smsRequestedBy = new LinkedHashMap<String, String>();

	/**
	 * Told of each credential a user signs in with from now on: a new account's password, a changed
	 * password, a phone sign-in token (AppServer gives the chat server the same accounts).
	 */
	public final List<java.util.function.BiConsumer<User, String>> credentialListeners = new ArrayList<java.util.function.BiConsumer<User, String>>();

	private final SecureRandom random = new SecureRandom();
	private int nextUserid = 100001;

	public synchronized User createUser(String username, String password) {
		User u = new User();
		u.userid = String.valueOf(nextUserid++);
		u.username = username;
		u.password = password;
		users.put(u.userid, u);
		if (password != null)
			credentialMade(u, password);
		return u;
	}

	/** Changes u's password. */
	public synchronized void setPassword(User u, String password) {
		u.password = password;
		credentialMade(u, password);
	}

	/** A new phone sign-in token of u, which signs in like the password. */
	public synchronized String newToken(User u) {
		String token = digits(16);
		u.tokens.add(token);
		credentialMade(u, token);
		return token;
	}

	private void credentialMade(User u, String credential) {
		for (java.util.function.BiConsumer<User, String> listener : credentialListeners)
			listener.accept(u, credential);
	}

	/** The user with this id, user name or phone number, or null. */
	public synchronized User findUser(String idOrName) {
		if (idOrName == null)
			return null;
		if (users.containsKey(idOrName))
			return users.get(idOrName);
		for (User u : users.values())
			if (idOrName.equals(u.username) || idOrName.equals(u.phone))
				return u;
		return null;
	}

	/** Opens (or reopens) the room of this user. */
	public synchronized Room openRoom(String userid, String roomname) {
		Room r = rooms.get(userid);
		if (r == null) {
			r = new Room();
			r.roomid = userid;
			rooms.put(userid, r);
		}
		r.roomname = roomname;
		if (!r.online) {
			Broadcast b = new Broadcast();
			b.roomid = userid;
			b.start = System.currentTimeMillis();
			broadcasts.add(b);
		}
		r.online = true;
		return r;
	}

	/** Ends the broadcast of this user's room: it goes offline and its broadcast gets its end. */
	public synchronized void closeRoom(String userid) {
		Room r = rooms.get(userid);
		if (r == null || !r.online)
			return;
		r.online = false;
		for (Broadcast b : broadcasts)
			if (userid.equals(b.roomid) && b.end == 0)
				b.end = System.currentTimeMillis();
	}

	/** Records a movement of userid's gold, now. */
	public synchronized Movement record(String userid, String kind, long gold, String otherid, String roomid, String detail) {
		Movement m = new Movement();
		m.id = String.valueOf(ledger.size() + 1);
		m.userid = userid;
		m.kind = kind;
		m.gold = gold;
		m.otherid = otherid;
		m.roomid = roomid;
		m.detail = detail;
		m.time = System.currentTimeMillis();
		ledger.add(m);
		return m;
	}

	/**
	 * The ledger's movements that match, summed by key (a null key left out), keys in the order first
	 * met: amount says what each movement counts (its gold, -gold for gold given, a count ...).
	 */
	public synchronized <K> Map<K, Long> sum(java.util.function.Predicate<Movement> which, java.util.function.Function<Movement, K> by,
			java.util.function.ToLongFunction<Movement> amount) {
		Map<K, Long> sums = new LinkedHashMap<K, Long>();
		for (Movement m : ledger) {
			K key = which.test(m) ? by.apply(m) : null;
			if (key != null)
				sums.merge(key, amount.applyAsLong(m), Long::sum);
		}
		return sums;
	}

	/** The sums, most first (equal ones in their order). */
	public static <K> List<Map.Entry<K, Long>> mostFirst(Map<K, Long> sums) {
		List<Map.Entry<K, Long>> sorted = new ArrayList<Map.Entry<K, Long>>(sums.entrySet());
		sorted.sort(Map.Entry.<K, Long>comparingByValue().reversed());
		return sorted;
	}

	/** A new random code of this many digits (SMS codes, tokens). */
	public String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++)
			sb.append(random.nextInt(10));
		return sb.toString();
	}
}
