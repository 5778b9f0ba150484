// Stand-in for the app's remote server (the .action/.do HTTP API): a room's extras (parking cars,
// balloons, the room's games, the activities and their pages, the headline, the room's sound,
// event reports).
package appserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A user parks the car he wears (bought in the shop, ShopEndpoints) in a room and takes it away
 * again, by hand or by leaving the room. Balloons are free: a user sends them to the room's anchor
 * (the ledger keeps each sending, gold 0, the count as detail) and catches flying ones, which the
 * server keeps until they are sent. The room's game is the egg-smashing game: a smash costs gold
 * and wins gifts of the catalogue (ChatroomEndpoints), kept as the user's prizes.
 */
public class RoomExtrasEndpoints implements EndpointSet {

	/** Parking places of a room. */
	static final int CAR_PLACES = 8;
	/** Most balloons sent at once. */
	static final int BALLOONS_AT_ONCE = 10;
	/** Gold a smash with the silver ("0") and the gold ("1") hammer costs. */
	static final long SILVER_SMASH = 10, GOLD_SMASH = 100;
	/** The smashing game's room id, its name and how many may play at once. */
	static final String EGG_GAME = "gc10001", EGG_GAME_NAME = "砸金蛋";
	static final int EGG_GAME_PLAYERS = 100;

	/** Parked cars by roomid, then userid (the car's id). */
	public final Map<String, Map<String, String>> parked = new LinkedHashMap<String, Map<String, String>>();
	/** Balloons caught and not yet sent, by userid. */
	public final Map<String, Integer> caughtBalloons = new LinkedHashMap<String, Integer>();
	/** Gifts won at the game, by userid then productid. */
	public final Map<String, Map<String, Integer>> prizes = new LinkedHashMap<String, Map<String, Integer>>();
	/** Who is in a game room, by its id. */
	public final Map<String, List<String>> gamePlayers = new LinkedHashMap<String, List<String>>();
	/** Rooms whose anchor silenced a linked room: roomid + "|" + f_roomid. */
	public final List<String> silenced = new ArrayList<String>();
	/** Reported events (eventanalyse) and uploaded retention records (updatevent), as sent. */
	public final List<String> events = new ArrayList<String>(), retention = new ArrayList<String>();

	private final SecureRandom random = new SecureRandom();

	@Override
	public void register(AppServer server) {
		String base = server.baseUrl();
		// GetRoomCarListRq / GetRoomCarListV7Rq: the cars parked in friendid's room, and what userid may do
		server.register("getRoomCarListV7.action", rq -> {
			rq.requireCommonKey("191");
			String roomid = rq.param("friendid", "");
			if (!rq.state.rooms.containsKey(roomid))
				throw new Refusal("房间不存在");
			String userid = rq.param("userid", "-1");
			Map<String, String> cars = parked.getOrDefault(roomid, new LinkedHashMap<String, String>());
			ShopEndpoints shop = server.endpointSet(ShopEndpoints.class);
			List<Object> list = new ArrayList<Object>();
			for (Map.Entry<String, String> e : cars.entrySet()) {
				AppState.User u = rq.state.users.get(e.getKey());
				ShopEndpoints.Car car = shop.cars.get(e.getValue());
				list.add(Replies.of("userid", e.getKey(), "carimage", base + "car/" + e.getValue() + ".png", "carid", e.getValue(),
						"isown", e.getKey().equals(userid) ? "1" : "0", "content", "<font color='#333333'>" + (u == null ? "" : u.username)
								+ "</font>的" + (car == null ? "" : car.carname)));
			}
			String worn = shop.wornCar.get(userid);
			String type, des;
			if (cars.containsKey(userid)) {
				type = "3";
				des = "您的座驾已停在本房间";
			} else if (worn == null) {
				type = "1";
				des = "您还没有座驾，去商城买一辆吧";
			} else if (cars.size() >= CAR_PLACES) {
				type = "4";
				des = "车位已满";
			} else {
				type = "2";
				des = "";
			}
			AppState.User u = rq.state.users.get(userid);
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("type", type, "headiconurl", u == null ? "" : u.headiconurl, "mtitle", "房间车位",
					"stitle", "", "pcarcount", cars.size() + "/" + CAR_PLACES, "pcardes", des,
					"newmtitle", "<font color='#333333'>房间车位 " + cars.size() + "/" + CAR_PLACES + "</font>",
					"newstitle", worn == null ? "" : "我的座驾：" + shop.cars.get(worn).carname));
			reply.put("list", list);
			return reply;
		});
		// ParkCarInRoomRq / ParkCarInRoomV7Rq: type "1" parks userid's worn car in friendid's room; type
		// "2" takes userid's car away (carid "-1": whatever car he parked there, as on leaving the room)
		server.register("parkCarInRoomV7.action", rq -> {
			rq.requireCommonKey("192");
			String roomid = rq.param("friendid", "");
			String userid = rq.param("userid", "-1");
			if (!rq.state.users.containsKey(userid))
				throw new Refusal("请先登录");
			Map<String, String> cars = parked.computeIfAbsent(roomid, k -> new LinkedHashMap<String, String>());
			ShopEndpoints shop = server.endpointSet(ShopEndpoints.class);
			String des;
			if ("1".equals(rq.param("type"))) {
				if (!rq.state.rooms.containsKey(roomid))
					throw new Refusal("房间不存在");
				String worn = shop.wornCar.get(userid);
				String carid = "-1".equals(rq.param("carid", "-1")) ? worn : rq.param("carid");
				if (carid == null || !shop.ownedCars.getOrDefault(userid, new LinkedHashMap<String, Integer>()).containsKey(carid))
					throw new Refusal("您还没有座驾");
				if (cars.containsKey(userid))
					throw new Refusal("您的座驾已停在本房间");
				if (cars.size() >= CAR_PLACES)
					throw new Refusal("车位已满");
				cars.put(userid, carid);
				des = "停车成功";
			} else if ("2".equals(rq.param("type"))) {
				String carid = rq.param("carid", "-1");
				if (!"-1".equals(carid) && !carid.equals(cars.get(userid)))
					throw new Refusal("您没有停在这里的座驾");
				des = cars.remove(userid) == null ? "" : "已驶离车位";
			} else
				throw new Refusal("参数错误");
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("type", rq.param("type"), "status", "1", "presult", "1", "des", des));
			return reply;
		});

		// SendBalloonRq: userid sends count balloons to reciveid, the anchor of a room
		server.register("sendballoon.action", rq -> {
			rq.requireKey("requestSendBalloon", "userid", "version", "channelID", "platform");
			AppState.User u = rq.state.users.get(rq.param("userid"));
			if (u == null)
				throw new Refusal("请先登录");
			String anchorid = rq.param("reciveid", "");
			if (!rq.state.rooms.containsKey(anchorid))
				throw new Refusal("房间不存在");
			int count = rq.intParam("count", 0);
			if (count <= 0)
				throw new Refusal("您还没有气球");
			if (count > BALLOONS_AT_ONCE)
				throw new Refusal("一次最多送出" + BALLOONS_AT_ONCE + "个气球");
			caughtBalloons.computeIfPresent(u.userid, (k, v) -> Math.max(0, v - count));
			rq.state.record(u.userid, "balloon", 0, anchorid, anchorid, String.valueOf(count));
			long popular = rq.state.sum(m -> "balloon".equals(m.kind) && anchorid.equals(m.otherid), m -> anchorid,
					m -> Long.parseLong(m.detail)).getOrDefault(anchorid, 0L);
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("type", "3", "count", String.valueOf(count), "experiencelevel", "-1", "userpopular",
					String.valueOf(popular), "time", rq.param("time", ""), "des", "", "d_blevel", "", "d_des", ""));
			return reply;
		});
		// VBalloonRq: userid catches count flying balloons in roomid; they are his until sent
		server.register("vballoon.action", rq -> {
			rq.requireCommonKey("168");
			AppState.User u = rq.state.users.get(rq.param("userid"));
			if (u == null)
				throw new Refusal("请先登录");
			if (!rq.state.rooms.containsKey(rq.param("roomid", "")))
				throw new Refusal("房间不存在");
			int count = Math.max(1, rq.intParam("count", 1));
			int has = caughtBalloons.merge(u.userid, count, Integer::sum);
			Map<String, Object> reply = Replies.ok("获得" + count + "个气球");
			reply.put("key", Replies.of("count", String.valueOf(count), "acount", String.valueOf(has), "type", rq.param("type", "0")));
			return reply;
		});

		// GetChatroomGameListRq: the games a room offers (the egg-smashing game, played in the room itself)
		server.register("getChatroomGameList.action", rq -> {
			rq.requireCommonKey("139");
			List<Object> list = new ArrayList<Object>();
			if (rq.intParam("page", 1) <= 1)
				list.add(Replies.of("roomid", EGG_GAME, "roomname", EGG_GAME_NAME, "game_url", "", "roombg_url", "",
						"max_count", String.valueOf(EGG_GAME_PLAYERS),
						"cur_count", String.valueOf(gamePlayers.getOrDefault(EGG_GAME, new ArrayList<String>()).size())));
			Map<String, Object> reply = Replies.ok("");
			reply.put("des", "");
			reply.put("list", list);
			return reply;
		});
		// EnterGameChatroomRq: userid enters the game room roomid
		server.register("enterGameChatroom.action", rq -> {
			rq.requireCommonKey("129");
			if (!EGG_GAME.equals(rq.param("roomid")))
				throw new Refusal("游戏不存在");
			List<String> players = gamePlayers.computeIfAbsent(EGG_GAME, k -> new ArrayList<String>());
			String userid = rq.param("userid", "-1");
			if (!players.contains(userid) && rq.state.users.containsKey(userid))
				players.add(userid);
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("kicktime", "0", "banchattime", "0", "count", String.valueOf(players.size()), "type", "1",
					"errdes", "", "max_count", String.valueOf(EGG_GAME_PLAYERS), "d_clevel", "0", "d_blevel", "0"));
			return reply;
		});
		// NewDropEggGameRq: count smashes with the silver ("0") or gold ("1") hammer in roomid; each
		// costs gold and wins one gift of the catalogue (the silver hammer only the cheap ones)
		server.register("newDropEggGame.action", rq -> {
			rq.requireKey("dropEggGame", "userid", "roomid", "type", "version", "channelID", "platform");
			AppState.User u = rq.signedIn("请先登录");
			boolean gold = "1".equals(rq.param("type"));
			int count = rq.intParam("count", 0);
			if (!gold && !"0".equals(rq.param("type")) || count <= 0 || count > 100)
				throw new Refusal("参数错误");
			long cost = (gold ? GOLD_SMASH : SILVER_SMASH) * count;
			if (u.gold < cost) {
				Map<String, Object> reply = Replies.fail("余额不足");
				reply.put("result", "2");
				return reply;
			}
			List<ChatroomEndpoints.Gift> pool = new ArrayList<ChatroomEndpoints.Gift>();
			for (ChatroomEndpoints.Gift g : server.endpointSet(ChatroomEndpoints.class).gifts.values())
				if (gold || g.pvalue <= SILVER_SMASH)
					pool.add(g);
			if (pool.isEmpty())
				throw new Refusal("暂无奖品");
			u.gold -= cost;
			rq.state.record(u.userid, "game", -cost, null, rq.param("roomid"), EGG_GAME_NAME + "x" + count);
			Map<String, Integer> won = new LinkedHashMap<String, Integer>();
			for (int i = 0; i < count; i++)
				won.merge(draw(pool).productid, 1, Integer::sum);
			Map<String, Integer> mine = prizes.computeIfAbsent(u.userid, k -> new LinkedHashMap<String, Integer>());
			won.forEach((k, v) -> mine.merge(k, v, Integer::sum));
			long total = 0;
			for (Map.Entry<String, Integer> e : mine.entrySet())
				total += server.endpointSet(ChatroomEndpoints.class).gifts.get(e.getKey()).pvalue * e.getValue();
			List<Object> list = new ArrayList<Object>();
			for (Map.Entry<String, Integer> e : won.entrySet())
				list.add(Replies.of("myGold", String.valueOf(u.gold), "count", String.valueOf(count), "productid", e.getKey(),
						"productcount", String.valueOf(e.getValue()), "type", rq.param("type"), "totalvalue", String.valueOf(total),
						"issbcast", "0"));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});

		activity(server.state(), "1", "周星争霸", "每周收礼最多的主播登上周星榜");
		activity(server.state(), "2", "头条争夺", "今日收礼最多的主播登上头条");
		// GetActivityListRq: the activities running (every room shows them all; ptime "0": asked once)
		server.register("getActivityList.action", rq -> {
			rq.requireCommonKey("261");
			List<Object> list = new ArrayList<Object>();
			for (AppState.Activity a : rq.state.activities.values())
				list.add(a.toEntity(rq.state));
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("alist", list, "ptime", "0"));
			return reply;
		});
		// an activity's page
		server.register("activity.html", rq -> {
			AppState.Activity a = rq.state.activities.get(rq.param("id", ""));
			return a == null ? Replies.html("活动不存在") : Replies.html(a.title, a.content);
		});
		// GetRoomTGInfoRq: roomid's headline (MainTabsEndpoints.headline) and its place in today's headline ranking
		server.register("getRoomTGInfo.action", rq -> {
			rq.requireKey("requestGetRoomTGInfo", "userid", "version", "channelID", "platform");
			String roomid = rq.param("roomid", "");
			if (!rq.state.rooms.containsKey(roomid))
				throw new Refusal("房间不存在");
			long gold = MainTabsEndpoints.headline(rq.state, roomid);
			int place = 0;
			List<Map.Entry<AppState.User, Long>> ranking = MainTabsEndpoints.ranking(server, rq.state, "7", "5");
			for (int i = 0; i < ranking.size(); i++)
				if (ranking.get(i).getKey().userid.equals(roomid))
					place = i + 1;
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("tcount", String.valueOf(gold), "tranking", place == 0 ? "未上榜" : "头条第" + place + "名",
					"time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), "count", "今日收礼" + gold + "金币"));
			return reply;
		});
		// CroombyImRq: the app has joined roomid's chat
		server.register("croombyIm.action", rq -> {
			rq.requireCommonKey("183");
			if (!rq.state.rooms.containsKey(rq.param("roomid", "")))
				throw new Refusal("房间不存在");
			return Replies.ok("");
		});
		// UpdateventRq: retention records the app kept while offline
		server.register("updatevent.action", rq -> {
			rq.requireCommonKey("153");
			retention.add(rq.param("content", ""));
			return Replies.ok("");
		});
		// EventAnalyseRq: one event of the app's statistics
		server.register("eventanalyse.action", rq -> {
			rq.requireCommonKey("241");
			events.add(rq.param("roomid", "") + "|" + rq.param("type", "") + "|" + rq.param("sign", "") + "|" + rq.param("content", ""));
			return Replies.ok("");
		});
		// CloseRoomSoundRq: roomid's anchor silences ("1") or lets sound ("0") the room f_roomid linked to his
		server.register("closeRoomSound.action", rq -> {
			rq.requireCommonKey("277");
			AppState.User u = rq.signedInUser();
			if (u == null || !u.userid.equals(rq.param("roomid")))
				throw new Refusal("您没有权限");
			String pair = rq.param("roomid") + "|" + rq.param("f_roomid", "-1");
			String close = rq.param("isclosesound", "");
			if ("1".equals(close) && !silenced.contains(pair))
				silenced.add(pair);
			else if ("0".equals(close))
				silenced.remove(pair);
			else if (!"1".equals(close))
				throw new Refusal("参数错误");
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("isclosesound", close));
			return reply;
		});
	}

	private static void activity(AppState state, String id, String title, String content) {
		AppState.Activity a = new AppState.Activity();
		a.id = id;
		a.title = title;
		a.content = content;
		state.activities.put(id, a);
	}

	/** A gift of the pool, the cheaper the likelier (weight 1/value). */
	private ChatroomEndpoints.Gift draw(List<ChatroomEndpoints.Gift> pool) {
		double total = 0;
		for (ChatroomEndpoints.Gift g : pool)
			total += 1.0 / Math.max(1, g.pvalue);
		double r = random.nextDouble() * total;
		for (ChatroomEndpoints.Gift g : pool) {
			r -= 1.0 / Math.max(1, g.pvalue);
			if (r <= 0)
				return g;
		}
		return pool.get(pool.size() - 1);
	}
}
