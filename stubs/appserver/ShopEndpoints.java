// Stand-in for the app's remote server (the .action/.do HTTP API): the shop (cars, pretty numbers,
// integral exchange, ID-goods draws), the user's privileges (cars and numbers owned, the chosen
// ones), daily tasks, room backgrounds, the room's share platforms, the stealth nameplate and feedback.
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Goods are paid with the gold of AppState.User (the balance PayEndpoints credits) or with the
 * integral points kept here. A car is bought for one or three months; owning one makes it the
 * worn car. A pretty number is a free 5 to 7 digit number, priced by its length; the last one
 * bought is the one shown, until the user picks another (or the own id) among the privileges.
 * Integral points buy props; ID-goods draws sell numbered shares for gold and, once all are sold,
 * are 待揭晓 for DRAW_WAIT, then work out the winning code from the times of the purchases (each
 * period's cdetailsurl shows how).
 * A daily task can be claimed once, when what it asks for has been done. Every payment in gold and
 * every task reward is recorded in the ledger (AppState.record).
 */
public class ShopEndpoints implements EndpointSet {

	public static class Car {
		public String carid, carname, category;
		public long monthPrice;

		Car(String carid, String carname, String category, long monthPrice) {
			this.carid = carid;
			this.carname = carname;
			this.category = category;
			this.monthPrice = monthPrice;
		}
	}

	public static class Prop {
		public String propid, propname, propdes;
		public long price;

		Prop(String propid, String propname, String propdes, long price) {
			this.propid = propid;
			this.propname = propname;
			this.propdes = propdes;
			this.price = price;
		}
	}

	public static class Background {
		public String sign, name;

		Background(String sign, String name) {
			this.sign = sign;
			this.name = name;
		}
	}

	/** One period of an ID-goods draw: shares sell at pervalue gold each; drawnAt, DRAW_WAIT after all are sold, a code wins. */
	public static class Draw {
		public String sku, goodsname, goodsdes, winner, winnerCode;
		public int shares, period;
		public long pervalue, drawnAt;
		/** Sold codes in order, with their buyers. */
		public final List<String> codes = new ArrayList<String>(), buyers = new ArrayList<String>();
	}

	/** One purchase of shares of a draw period. */
	public static class Join {
		public Draw draw;
		public String userid;
		public int count;
		public long time;
	}

	public static class Feedback {
		public String userid, text;
	}

	/** A task of the daily list; type "1" personal, "2" room. */
	public static class Task {
		public String sign, type, title, content;
		public long reward;
		Predicate<String> done;
	}

	public final Map<String, Car> cars = new LinkedHashMap<String, Car>();
	/** Days left of each owned car, by userid then carid. */
	public final Map<String, Map<String, Integer>> ownedCars = new LinkedHashMap<String, Map<String, Integer>>();
	/** The car each user wears. */
	public final Map<String, String> wornCar = new LinkedHashMap<String, String>();
	/** Owner of each sold pretty number. */
	public final Map<String, String> prettyOwners = new LinkedHashMap<String, String>();
	/** The number each user shows: a bought pretty number or the user's own id (none: own id). */
	public final Map<String, String> shownPretty = new LinkedHashMap<String, String>();
	/** Integral points by userid, which gifts given earn (ChatroomEndpoints). */
	public final Map<String, Long> integral = new LinkedHashMap<String, Long>();
	public final Map<String, Prop> props = new LinkedHashMap<String, Prop>();
	/** Props got by exchange, by userid then propid. */
	public final Map<String, Map<String, Integer>> ownedProps = new LinkedHashMap<String, Map<String, Integer>>();
	public final List<Background> backgrounds = new ArrayList<Background>();
	/** Chosen background sign of each user's room (the first one when none was chosen). */
	public final Map<String, String> roomBackground = new LinkedHashMap<String, String>();
	/** Stealth nameplate of each user and whether it is worn. */
	public final Map<String, String> stealthNames = new LinkedHashMap<String, String>();
	public final Set<String> stealthOn = new LinkedHashSet<String>();
	/** The open period of each draw, by sku. */
	public final Map<String, Draw> draws = new LinkedHashMap<String, Draw>();
	/** Sold-out periods, oldest first: without a winner until drawDue draws them. */
	public final List<Draw> drawn = new ArrayList<Draw>();
	/** Every purchase of draw shares, oldest first. */
	public final List<Join> joins = new ArrayList<Join>();
	public final List<Feedback> feedbacks = new ArrayList<Feedback>();
	public final List<Task> tasks = new ArrayList<Task>();
	/** userid + "|" + task sign of each claimed reward. */
	public final Set<String> claimed = new LinkedHashSet<String>();

	/** The share platforms: type and name. */
	static final String[][] SHARE_PLATFORMS = { { "1", "微信好友" }, { "2", "朋友圈" }, { "3", "QQ好友" }, { "4", "微博" } };

	/** Above this many points an exchange is sent back once for the user to confirm. */
	static final long CONFIRM_ABOVE = 5000;

	/** A sold-out period is drawn this long (ms) after its last share sold; till then its page asks again every DRAW_POLL ms. */
	static final long DRAW_WAIT = 3000, DRAW_POLL = 1000;

	public ShopEndpoints() {
		for (Car c : new Car[] { new Car("101", "炫影跑车", "0", 3000), new Car("102", "皇家马车", "0", 20000),
				new Car("103", "星际飞船", "0", 100000) })
			cars.put(c.carid, c);
		for (Prop p : new Prop[] { new Prop("201", "玫瑰", "送给主播的玫瑰", 10), new Prop("202", "宝箱", "打开有惊喜", 500),
				new Prop("203", "喇叭", "全站广播一次", 2000) })
			props.put(p.propid, p);
		newDraw("301", "智能手机", "全新智能手机一台", 50, 100, 1);
		newDraw("302", "话费充值卡", "100元话费充值卡", 10, 10, 1);
		backgrounds.add(new Background("bg1", "默认背景"));
		backgrounds.add(new Background("bg2", "星空"));
		backgrounds.add(new Background("bg3", "海滩"));
		task("car", "1", "购买座驾", "购买任意一辆座驾", 100, u -> ownedCars.containsKey(u) && !ownedCars.get(u).isEmpty());
		task("exchange", "1", "积分兑换", "在积分商城兑换一件道具", 50, ownedProps::containsKey);
		task("feedback", "1", "意见反馈", "提交一条意见反馈", 20, u -> feedbacks.stream().anyMatch(f -> u.equals(f.userid)));
		task("roombg", "2", "装扮直播间", "更换一次直播间背景", 30, roomBackground::containsKey);
	}

	private Draw newDraw(String sku, String name, String des, int shares, long pervalue, int period) {
		Draw d = new Draw();
		d.sku = sku;
		d.goodsname = name;
		d.goodsdes = des;
		d.shares = shares;
		d.pervalue = pervalue;
		d.period = period;
		draws.put(sku, d);
		return d;
	}

	private void task(String sign, String type, String title, String content, long reward, Predicate<String> done) {
		Task t = new Task();
		t.sign = sign;
		t.type = type;
		t.title = title;
		t.content = content;
		t.reward = reward;
		t.done = done;
		tasks.add(t);
	}

	@Override
	public void register(AppServer server) {
		String base = server.baseUrl();
		// the worn car and the shown number, as the user's entity carries them
		server.state().userEntityParts.add((u, entity) -> {
			Car worn = cars.get(wornCar.get(u.userid));
			if (worn != null)
				entity.putAll(Replies.of("carid", worn.carid, "carname", worn.carname, "carimage", base + "car/" + worn.carid + ".png"));
			if (shownPretty.containsKey(u.userid))
				entity.put("prettycode", prettyCode(u.userid, shownPretty.get(u.userid)));
		});
		// GetCCarListV8Rq: the cars of a category with their durations and prices, and their owners
		server.register("getCCarListV8.action", rq -> {
			rq.requireCommonKey("186");
			String userid = rq.param("userid");
			List<Object> list = new ArrayList<Object>();
			Set<String> owners = new LinkedHashSet<String>();
			for (Car c : cars.values()) {
				if (!c.category.equals(rq.param("category", c.category)))
					continue;
				boolean owned = owns(userid, c.carid);
				List<Object> tlist = new ArrayList<Object>();
				for (int months : new int[] { 1, 3 })
					tlist.add(Replies.of("validity", (30 * months) + "天", "validtydes", (30 * months) + "天", "type",
							String.valueOf(months), "durl", "", "offprice", "2-" + carPrice(c, months), "onprice", "2-" + carPrice(c, months)));
				list.add(Replies.of("carid", c.carid, "carname", c.carname, "carimage", base + "car/" + c.carid + ".png",
						"carbimage", base + "car/" + c.carid + "b.png", "carvalue", String.valueOf(c.monthPrice),
						"cargrowvalue", String.valueOf(c.monthPrice / 10), "isadd", "1", "buystate", owned ? "2" : "1",
						"isswitch", "4", "switchdes", "", "buystatedes", "", "caranimlist", new ArrayList<Object>(), "tlist", tlist));
				for (Map.Entry<String, Map<String, Integer>> e : ownedCars.entrySet())
					if (e.getValue().containsKey(c.carid))
						owners.add(e.getKey());
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			reply.put("clist", users(rq.state, owners));
			return reply;
		});
		// GetBuyCarV7Rq: buys (or renews) a car for type months of gold; it becomes the worn car
		server.register("getBuyCarV7.action", rq -> {
			rq.requireCommonKey("187");
			AppState.User u = rq.signedIn("请重新登录");
			Car c = cars.get(rq.param("carid"));
			int months = rq.intParam("type", 0);
			if (c == null || (months != 1 && months != 3))
				return Replies.fail("座驾不存在");
			long price = carPrice(c, months);
			if (u.gold < price) {
				Map<String, Object> reply = Replies.fail("余额不足");
				reply.put("type", "2");
				reply.put("des", "您的金币余额不足，购买" + c.carname + "需要" + price + "金币，是否去充值？");
				return reply;
			}
			u.gold -= price;
			rq.state.record(u.userid, "car", -price, null, null, "购买座驾" + c.carname + (30 * months) + "天");
			Map<String, Integer> mine = ownedCars.computeIfAbsent(u.userid, k -> new LinkedHashMap<String, Integer>());
			mine.merge(c.carid, 30 * months, Integer::sum);
			wornCar.put(u.userid, c.carid);
			Map<String, Object> reply = Replies.ok("购买成功");
			reply.put("type", "0");
			reply.put("des", "购买成功，" + c.carname + "有效期剩余" + mine.get(c.carid) + "天");
			reply.put("key", Replies.of("carname", c.carname, "carid", c.carid, "carimage", base + "car/" + c.carid + ".png",
					"cargrowvalue", String.valueOf(c.monthPrice / 10), "myGold", String.valueOf(u.gold)));
			return reply;
		});
		// GetCarOwnerListRq: the users who own the car carid
		server.register("getCarOwnerList.action", rq -> {
			rq.requireCommonKey("124");
			Set<String> owners = new LinkedHashSet<String>();
			if (rq.intParam("page", 1) <= 1)
				for (Map.Entry<String, Map<String, Integer>> e : ownedCars.entrySet())
					if (e.getValue().containsKey(rq.param("carid")))
						owners.add(e.getKey());
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", users(rq.state, owners));
			return reply;
		});
		// GetBuyCarListRq: the car shop's entries; isbuy "1" for a car the user owns
		server.register("getFourBuyCarList.action", rq -> {
			rq.requireCommonKey("173");
			List<Object> list = new ArrayList<Object>();
			if (rq.intParam("page", 1) <= 1)
				for (Car c : cars.values())
					list.add(Replies.of("carid", c.carid, "carname", c.carname, "carnamedes", c.carname,
							"carimage", base + "car/" + c.carid + ".png", "carvalue", String.valueOf(c.monthPrice),
							"carvaluedes", c.monthPrice + "金币/月", "category", c.category,
							"isbuy", owns(rq.param("userid"), c.carid) ? "1" : "0"));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// PrettyCodeRecommendRq: the buying notes and the latest buyers
		server.register("initprettyinfo.action", rq -> {
			rq.requireCommonKey("181");
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("pcount", String.valueOf(prettyOwners.size()),
					"buydes", "靓号为5到7位数字，位数越少越贵：5位" + prettyPrice("12345") + "金币，6位" + prettyPrice("123456")
							+ "金币，7位" + prettyPrice("1234567") + "金币"));
			List<String> buyers = new ArrayList<String>(prettyOwners.values());
			java.util.Collections.reverse(buyers);
			reply.put("slist", new ArrayList<Object>());
			reply.put("plist", users(rq.state, new LinkedHashSet<String>(buyers)));
			return reply;
		});
		// GetBeautifulNumRq: whether the number in sign can be bought, and its price
		server.register("searchpretty.action", rq -> {
			rq.requireCommonKey("177");
			String code = rq.param("sign", "");
			if (!code.matches("[1-9][0-9]{4,6}"))
				return Replies.fail("靓号须为5到7位数字，且不以0开头");
			AppState.User u = rq.state.users.get(rq.param("userid"));
			boolean free = !prettyOwners.containsKey(code);
			long price = prettyPrice(code);
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", Replies.listOf(Replies.of("prettycode", "", "content", free ? "可购买" : "已售", "type", "1", "title", code)));
			reply.put("key", Replies.of("title", "靓号购买", "content", "确定花费" + price + "金币购买靓号" + code + "吗？",
					"isbuy", free ? "1" : "0", "price", "价格", "pricetype", "2-价格-" + price + "-" + price + "金币",
					"pricestyle", "1", "myGolddes", u == null ? "0" : String.valueOf(u.gold), "sign", code));
			return reply;
		});
		// BuyBeautifulNumRq: buys the number in sign; key.type "1" bought, "2" gold short, "3" sold
		server.register("buypretty.action", rq -> {
			rq.requireCommonKey("178");
			AppState.User u = rq.signedIn("请重新登录");
			String code = rq.param("sign", "");
			if (!code.matches("[1-9][0-9]{4,6}"))
				return Replies.fail("靓号须为5到7位数字，且不以0开头");
			long price = prettyPrice(code);
			Map<String, Object> reply = Replies.ok("");
			if (prettyOwners.containsKey(code)) {
				reply.put("key", Replies.of("type", "3", "des", "靓号" + code + "已被购买"));
			} else if (u.gold < price) {
				reply.put("key", Replies.of("type", "2", "des", "金币不足，购买靓号" + code + "需要" + price + "金币，是否去充值？"));
			} else {
				u.gold -= price;
				rq.state.record(u.userid, "pretty", -price, null, null, "购买靓号" + code);
				prettyOwners.put(code, u.userid);
				shownPretty.put(u.userid, code);
				reply.put("key", Replies.of("type", "1", "des", "购买成功", "prettycode", "1-" + code + "-1",
						"myGold", String.valueOf(u.gold), "myGolddes", String.valueOf(u.gold), "price", "价格"));
			}
			return reply;
		});
		// GetSinglePrivilegeListRq: the user's privileges of type "3" (the own id and the bought
		// pretty numbers, the shown one selected) or "4" (the owned cars, the worn one selected)
		server.register("accountInfoByType.action", rq -> {
			rq.requireCommonKey("160");
			String userid = rq.param("userid");
			if (!rq.state.users.containsKey(userid))
				return Replies.fail("用户不存在");
			List<Object> list = new ArrayList<Object>();
			if ("3".equals(rq.param("type"))) {
				List<String> numbers = new ArrayList<String>();
				numbers.add(userid);
				for (Map.Entry<String, String> e : prettyOwners.entrySet())
					if (userid.equals(e.getValue()))
						numbers.add(e.getKey());
				for (String n : numbers) {
					boolean own = n.equals(userid);
					String title = own ? "普通号" : "靓号", des = own ? "注册时获得" : "已购买，永久有效";
					list.add(Replies.of("prettymark", n, "prettycode", prettyCode(userid, n), "imageurl", base + "pretty/" + (own ? "0" : "1") + ".png",
							"mtitle", title, "nmtitle", title, "stitle", des, "nstitle", des, "isexpire", "1",
							"isselect", n.equals(shownPretty.getOrDefault(userid, userid)) ? "1" : "0"));
				}
			} else if ("4".equals(rq.param("type"))) {
				for (Map.Entry<String, Integer> e : ownedCars.getOrDefault(userid, new LinkedHashMap<String, Integer>()).entrySet()) {
					Car c = cars.get(e.getKey());
					list.add(Replies.of("carid", c.carid, "imageurl", base + "car/" + c.carid + ".png", "mtitle", c.carname,
							"stitle", "剩余" + e.getValue() + "天", "html_t", c.carname, "html_c1", "成长值+" + c.monthPrice / 10,
							"html_c2", "剩余" + e.getValue() + "天", "isexpire", e.getValue() > 0 ? "1" : "2",
							"isselect", c.carid.equals(wornCar.get(userid)) ? "1" : "0"));
				}
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("type", rq.param("type"));
			reply.put("list", list);
			return reply;
		});
		// RewardCarListRq: the cars a recharge of price yuan may bring for 30 days, the chosen carid
		// selected; a car is on offer (isexpire "1") when the recharge's gold reaches its month price
		server.register("rewardCarList.action", rq -> {
			rq.requireCommonKey("160");
			long gold = rq.intParam("price", 0) * 100L;
			List<Object> list = new ArrayList<Object>();
			for (Car c : cars.values())
				list.add(Replies.of("carid", c.carid, "imageurl", base + "car/" + c.carid + ".png", "html_t", c.carname,
						"html_c1", "赠送30天", "html_c2", "充值满" + c.monthPrice / 100 + "元可选",
						"rewarddes", "充值赠送" + c.carname + "30天", "isexpire", gold >= c.monthPrice ? "1" : "2",
						"isselect", gold >= c.monthPrice && c.carid.equals(rq.param("carid")) ? "1" : "0"));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// SetCurrentBuyCarRq: makes the owned car carid the worn one
		server.register("setCurrentBuyCar.action", rq -> {
			rq.requireKeyOf("getMyCarListRq", rq.param("userid"), rq.param("version"), rq.param("channelID"), rq.param("platform"));
			if (!owns(rq.param("userid"), rq.param("carid")))
				return Replies.fail("您还没有这辆座驾");
			wornCar.put(rq.param("userid"), rq.param("carid"));
			return Replies.ok("修改成功");
		});
		// SetCurrentPrettyCodeRq: iscancel "0" shows prettymark (a number the user bought, or the
		// own id), "1" shows the own id again
		server.register("setCurrentPrettyCode.action", rq -> {
			rq.requireCommonKey("118");
			String userid = rq.param("userid"), mark = rq.param("prettymark", "");
			if (!rq.state.users.containsKey(userid))
				return Replies.fail("用户不存在");
			if ("1".equals(rq.param("iscancel")))
				mark = userid;
			else if (!mark.equals(userid) && !userid.equals(prettyOwners.get(mark)))
				return Replies.fail("您还没有这个靓号");
			shownPretty.put(userid, mark);
			return Replies.ok("设置成功");
		});
		// GetIDingListV7Rq: the draws open now
		server.register("getIDingListV7.action", rq -> {
			rq.requireCommonKey("156");
			List<Object> list = new ArrayList<Object>();
			for (Draw d : draws.values())
				list.add(drawEntity(rq.state, d, rq.param("userid"), base));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// GetIDGoodsInfoRq: one period of a draw (the open one, or a drawn one by pcount)
		server.register("getIDGoodsInfo.action", rq -> {
			rq.requireKeyOf("requestgGetIDGoodsInfo", rq.param("userid"), rq.param("version"), rq.param("channelID"), rq.param("platform"));
			Draw d = period(rq.param("sku"), rq.intParam("pcount", 0));
			if (d == null)
				return Replies.fail("商品不存在");
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", drawEntity(rq.state, d, rq.param("userid"), base));
			return reply;
		});
		// JoinIDGoodsRq: buys count shares of the open period (count -1: every share left);
		// ordertype "2" offers the shares left; the key is the period as the purchase left it
		server.register("joinIDGoods.action", rq -> {
			rq.requireKeyOf("requestJoinIDGoods", rq.param("userid"), rq.param("version"), rq.param("channelID"), rq.param("platform"));
			AppState.User u = rq.signedIn("请重新登录");
			Draw d = draws.get(rq.param("sku"));
			int count = rq.intParam("count", 0);
			if (d == null || d.period != rq.intParam("pcount", 0))
				return Replies.fail("本期已结束，请参与下一期");
			int left = d.shares - d.codes.size();
			if (count == -1)
				count = left;
			if (count <= 0)
				return Replies.fail("请输入参与份数");
			Map<String, Object> reply = Replies.ok("");
			if (count > left) {
				reply.put("key", Replies.of("ordertype", "2", "count", String.valueOf(left)));
				return reply;
			}
			long price = d.pervalue * count;
			if (u.gold < price) {
				reply = Replies.fail("金币不足");
				reply.put("type", "2");
				reply.put("des", "金币不足，参与" + count + "人次需要" + price + "金币，是否去充值？");
				return reply;
			}
			u.gold -= price;
			rq.state.record(u.userid, "draw", -price, null, null, "夺宝" + d.goodsname + "第" + d.period + "期" + count + "人次");
			for (int i = 0; i < count; i++) {
				d.codes.add(String.valueOf(10000001 + d.codes.size()));
				d.buyers.add(u.userid);
			}
			Join join = new Join();
			join.draw = d;
			join.userid = u.userid;
			join.count = count;
			join.time = System.currentTimeMillis();
			joins.add(join);
			if (d.codes.size() == d.shares) {
				d.drawnAt = System.currentTimeMillis() + DRAW_WAIT;
				drawn.add(d);
				newDraw(d.sku, d.goodsname, d.goodsdes, d.shares, d.pervalue, d.period + 1);
			}
			reply.put("des", "参与成功，获得" + count + "个夺宝号码");
			Map<String, Object> key = drawEntity(rq.state, d, u.userid, base);
			key.putAll(Replies.of("ordertype", "1", "count", String.valueOf(count), "myGold", String.valueOf(u.gold),
					"myIntegral", String.valueOf(points(u.userid))));
			reply.put("key", key);
			return reply;
		});
		// the calculation of a period's winning code (its cdetailsurl)
		server.register("drawcalc.html", rq -> {
			Draw d = period(rq.param("sku"), rq.intParam("pcount", 0));
			if (d == null)
				return Replies.html("商品不存在");
			List<String> lines = new ArrayList<String>();
			lines.add("幸运号码 = 本期每次参与的时间（毫秒）之和除以总需人次" + d.shares + "的余数 + 10000001");
			for (Join j : joins)
				if (j.draw == d)
					lines.add(Replies.time(j.time) + "（" + j.time + "）参与" + j.count + "人次");
			lines.add(d.codes.size() < d.shares ? "本期尚未揭晓，还需" + (d.shares - d.codes.size()) + "人次"
					: d.winner == null ? "本期已满，" + Replies.time(d.drawnAt) + "揭晓"
					: "时间之和" + joinTimes(d) + "除以" + d.shares + "余" + joinTimes(d) % d.shares + "，幸运号码" + d.winnerCode);
			return Replies.html(d.goodsname + "第" + d.period + "期计算详情", lines.toArray(new String[0]));
		});
		// GetNewLotteryListRq: the drawn periods, newest first, with their winners
		server.register("getNewLotteryList.action", rq -> {
			rq.requireCommonKey("119");
			List<Object> list = new ArrayList<Object>();
			drawDue();
			if (rq.intParam("page", 1) <= 1) {
				for (int i = drawn.size() - 1; i >= 0; i--)
					if (drawn.get(i).winner != null)
						list.add(lotteryEntity(rq.state, drawn.get(i), base));
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// LastlotteryListRq: the drawn periods of the goods sku (of all goods without sku), newest first
		server.register("lastlotteryList.action", rq -> {
			rq.requireKeyOf("requestLastlotteryList", rq.param("userid"), rq.param("version"), rq.param("channelID"), rq.param("platform"));
			List<Object> list = new ArrayList<Object>();
			drawDue();
			if (rq.intParam("page", 1) <= 1)
				for (int i = drawn.size() - 1; i >= 0; i--)
					if (drawn.get(i).winner != null && drawn.get(i).sku.equals(rq.param("sku", drawn.get(i).sku)))
						list.add(lotteryEntity(rq.state, drawn.get(i), base));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// ThisJRecordListRq: the purchases of shares of one period, newest first, with their buyers
		server.register("thisJRecordList.action", rq -> {
			rq.requireKeyOf("requestThisJRecordList", rq.param("userid"), rq.param("version"), rq.param("channelID"), rq.param("platform"));
			Draw d = period(rq.param("sku"), rq.intParam("pcount", 0));
			if (d == null)
				return Replies.fail("商品不存在");
			List<Object> list = new ArrayList<Object>();
			if (rq.intParam("page", 1) <= 1) {
				for (int i = joins.size() - 1; i >= 0; i--) {
					Join j = joins.get(i);
					if (j.draw != d)
						continue;
					Map<String, Object> e = buyerEntity(rq.state, j.userid);
					e.putAll(Replies.of("time", Replies.time(j.time), "jcount", "参与" + j.count + "人次", "joindes", "参与" + j.count + "人次"));
					list.add(e);
				}
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// MyIDCodeListRq: the codes the user bought in one period
		server.register("myIDCodeList.action", rq -> {
			rq.requireKeyOf("requestMyIDCodeList", rq.param("userid"), rq.param("version"), rq.param("channelID"), rq.param("platform"));
			Draw d = period(rq.param("sku"), rq.intParam("pcount", 0));
			if (d == null)
				return Replies.fail("商品不存在");
			List<Object> list = new ArrayList<Object>();
			if (rq.intParam("page", 1) <= 1)
				for (int i = 0; i < d.codes.size(); i++)
					if (d.buyers.get(i).equals(rq.param("userid")))
						list.add(Replies.of("idcode", d.codes.get(i)));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// GetIdJoinListRq: everyone's latest purchases of shares, of every goods, newest first
		server.register("getIDJoinList.action", rq -> {
			rq.requireCommonKey("198");
			List<Object> list = new ArrayList<Object>();
			if (rq.intParam("page", 1) <= 1) {
				for (int i = joins.size() - 1; i >= 0; i--) {
					Join j = joins.get(i);
					Map<String, Object> e = buyerEntity(rq.state, j.userid);
					e.putAll(Replies.of("sku", j.draw.sku, "pcount", String.valueOf(j.draw.period), "goodsname", j.draw.goodsname,
							"goodspic", base + "idgoods/" + j.draw.sku + ".png", "cvalue", "价值" + (j.draw.shares * j.draw.pervalue) + "金币",
							"time", Replies.time(j.time), "jcount", "参与" + j.count + "人次", "joindes", "参与" + j.count + "人次"));
					list.add(e);
				}
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// GetMyIDRecordListRq: the periods the user joined; type 1 open, 2 not won, 3 won
		server.register("getMyIDRecordList.action", rq -> {
			rq.requireCommonKey("120");
			String userid = rq.param("userid");
			drawDue();
			List<Draw> periods = new ArrayList<Draw>(drawn);
			periods.addAll(draws.values());
			List<Object> list = new ArrayList<Object>();
			if (rq.intParam("page", 1) <= 1) {
				for (int i = periods.size() - 1; i >= 0; i--) {
					Draw d = periods.get(i);
					int mine = java.util.Collections.frequency(d.buyers, userid);
					if (mine == 0)
						continue;
					int type = d.winner != null ? (d.winner.equals(userid) ? 3 : 2) : d.codes.size() < d.shares ? 1 : 4;
					list.add(Replies.of("sku", d.sku, "pcount", String.valueOf(d.period), "type", String.valueOf(type),
							"status", new String[] { "进行中", "未中奖", "已中奖", "待揭晓" }[type - 1],
							"goodsname", d.goodsname, "goodspic", base + "idgoods/" + d.sku + ".png",
							"total", "总需" + d.shares + "人次", "difference", "剩余" + (d.shares - d.codes.size()) + "人次",
							"ratio", String.valueOf((float) d.codes.size() / d.shares), "jcount", String.valueOf(mine),
							"rewardcode", d.winnerCode == null ? "" : d.winnerCode, "time", d.winner == null ? "" : Replies.time(d.drawnAt),
							"newtime", d.winner == null ? "" : Replies.time(d.drawnAt)));
				}
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// GetExchangePropsListRq: the props on offer for integral points, and the user's points
		server.register("getExchangePropsList.action", rq -> {
			rq.requireCommonKey("130");
			String points = String.valueOf(points(rq.param("userid")));
			List<Object> list = new ArrayList<Object>();
			for (Prop p : props.values())
				list.add(Replies.of("propid", p.propid, "prop_url", base + "prop/" + p.propid + ".png", "propname", p.propname,
						"propdes", p.propdes, "propprice_des", p.price + "积分", "propprice", String.valueOf(p.price)));
			Map<String, Object> reply = Replies.ok("");
			reply.put("myIntegral", points);
			reply.put("myIntegralDou", points);
			reply.put("discount", "10");
			reply.put("pdiscount", "1");
			reply.put("pcount", "0");
			reply.put("discountdes", "");
			reply.put("pcountdes", "");
			reply.put("list", list);
			return reply;
		});
		// ExchangePropsV7Rq: exchanges the props in pinfo for points; isconfirm "0" first asks
		// back (key.isconfirm "2") when the total is above CONFIRM_ABOVE
		server.register("exchangePropsV7.action", rq -> {
			rq.requireCommonKey("189");
			AppState.User u = rq.signedIn("请重新登录");
			Map<String, Integer> cart = new LinkedHashMap<String, Integer>();
			long total = 0;
			try {
				for (JsonElement e : JsonParser.parseString(rq.param("pinfo")).getAsJsonObject().getAsJsonArray("list")) {
					JsonObject item = e.getAsJsonObject();
					Prop p = props.get(item.get("propid").getAsString());
					int count = Integer.parseInt(item.get("count").getAsString());
					if (p == null || count <= 0)
						return Replies.fail("兑换的道具不存在");
					cart.merge(p.propid, count, Integer::sum);
					total += p.price * count;
				}
			} catch (RuntimeException e) {
				return Replies.fail("兑换内容不正确");
			}
			if (cart.isEmpty())
				return Replies.fail("请选择要兑换的道具");
			long have = points(u.userid);
			if (have < total)
				return Replies.fail("积分不足，需要" + total + "积分");
			Map<String, Object> reply = Replies.ok("");
			if ("0".equals(rq.param("isconfirm")) && total > CONFIRM_ABOVE) {
				reply.put("key", Replies.of("isconfirm", "2", "dcontent", "本次兑换将花费" + total + "积分，确定兑换吗？"));
				return reply;
			}
			integral.put(u.userid, have - total);
			Map<String, Integer> bag = ownedProps.computeIfAbsent(u.userid, k -> new LinkedHashMap<String, Integer>());
			for (Map.Entry<String, Integer> e : cart.entrySet())
				bag.merge(e.getKey(), e.getValue(), Integer::sum);
			reply.put("key", Replies.of("isconfirm", "0", "myIntegral", String.valueOf(have - total),
					"myIntegralDou", String.valueOf(have - total), "myGold", String.valueOf(u.gold)));
			return reply;
		});
		// DailyTaskListRq: the tasks of type with their state: claimable, not done or claimed
		server.register("dailyTaskList.action", rq -> {
			rq.requireCommonKey("208");
			AppState.User u = rq.signedIn("请重新登录");
			List<Object> list = new ArrayList<Object>();
			boolean claimable = false;
			if (rq.intParam("page", 1) <= 1) {
				for (Task t : tasks) {
					if (!t.type.equals(rq.param("type", "1")))
						continue;
					boolean got = claimed.contains(u.userid + "|" + t.sign), done = t.done.test(u.userid);
					claimable |= done && !got;
					list.add(Replies.of("id", t.sign, "title", t.title, "content", t.content + "，奖励" + t.reward + "金币",
							"url", "", "sign", t.sign, "cell", "0", "b_type", got ? "3" : done ? "1" : "2",
							"b_text", got ? "已领取" : done ? "领取" : "未完成", "isclick", done && !got ? "1" : "0"));
				}
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("type", "1", "isshow", claimable ? "1" : "0"));
			reply.put("list", list);
			return reply;
		});
		// GetDayRewardRq: the reward of the finished task sign, once
		server.register("getDayReward.action", rq -> {
			rq.requireCommonKey("199");
			AppState.User u = rq.signedIn("请重新登录");
			Task task = null;
			for (Task t : tasks)
				if (t.sign.equals(rq.param("sign")))
					task = t;
			if (task == null)
				return Replies.fail("任务不存在");
			if (!task.done.test(u.userid))
				return Replies.fail("任务还没有完成");
			if (!claimed.add(u.userid + "|" + task.sign))
				return Replies.fail("奖励已经领取过了");
			u.gold += task.reward;
			rq.state.record(u.userid, "task", task.reward, null, null, "任务奖励：" + task.title);
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("type", "1", "des", "领取成功，获得" + task.reward + "金币"));
			return reply;
		});
		// GetRoomBgListRq: the backgrounds, the room's own marked isselect "1"
		server.register("getRoomBgList.action", rq -> {
			rq.requireCommonKey("266");
			AppState.User u = rq.signedIn("请重新登录");
			String chosen = roomBackground.getOrDefault(u.userid, backgrounds.get(0).sign);
			List<Object> list = new ArrayList<Object>();
			if (rq.intParam("page", 1) <= 1)
				for (Background b : backgrounds)
					list.add(Replies.of("url", base + "roombg/" + b.sign + ".png", "sign", b.sign, "name", b.name,
							"isselect", b.sign.equals(chosen) ? "1" : "2"));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// ChangeRoomBgRq: makes sign the background of the user's room
		server.register("changeRoomBg.action", rq -> {
			rq.requireCommonKey("267");
			AppState.User u = rq.signedIn("请重新登录");
			for (Background b : backgrounds) {
				if (b.sign.equals(rq.param("sign"))) {
					roomBackground.put(u.userid, b.sign);
					return Replies.ok("更换成功");
				}
			}
			return Replies.fail("背景不存在");
		});
		// GetShareListRq: the platforms the room roomid can be shared to
		server.register("getShareList.action", rq -> {
			rq.requireCommonKey("243");
			if (!rq.state.rooms.containsKey(rq.param("roomid")))
				return Replies.fail("房间不存在");
			List<Object> list = new ArrayList<Object>();
			for (String[] p : SHARE_PLATFORMS)
				list.add(Replies.of("type", p[0], "name", p[1], "bimage", base + "share/" + p[0] + ".png", "aimage", base + "share/" + p[0] + "_a.png"));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// MStealthNameRq: sets the stealth nameplate shown in rooms while stealth is on
		server.register("mstealthname.action", rq -> {
			rq.requireKeyOf("requestMStealthname", rq.param("userid"), rq.param("version"), rq.param("channelID"), rq.param("platform"));
			AppState.User u = rq.state.users.get(rq.param("userid"));
			if (u == null)
				throw new Refusal("请重新登录");
			String name = rq.param("stealthname", "");
			if (name.length() < 2 || name.length() > 10)
				return Replies.fail("铭牌须为2到10个字");
			Map<String, Object> reply = Replies.ok("");
			for (Map.Entry<String, String> e : stealthNames.entrySet()) {
				if (name.equals(e.getValue()) && !e.getKey().equals(u.userid)) {
					reply.put("key", Replies.of("type", "3", "des", "铭牌“" + name + "”已被使用"));
					return reply;
				}
			}
			stealthNames.put(u.userid, name);
			reply.put("key", stealth(u.userid, "1", "铭牌设置成功"));
			return reply;
		});
		// StealthSwitchRq: type "1" turns stealth on (a nameplate is needed), "0" off
		server.register("stealthswitch.action", rq -> {
			rq.requireKeyOf("requestStealthswitch", rq.param("userid"), rq.param("version"), rq.param("channelID"), rq.param("platform"));
			AppState.User u = rq.state.users.get(rq.param("userid"));
			if (u == null)
				throw new Refusal("请重新登录");
			Map<String, Object> reply = Replies.ok("");
			if ("1".equals(rq.param("type"))) {
				if (!stealthNames.containsKey(u.userid)) {
					reply.put("key", Replies.of("isonstealth", "0", "stealthname", ""));
					return reply;
				}
				stealthOn.add(u.userid);
			} else {
				stealthOn.remove(u.userid);
			}
			reply.put("key", stealth(u.userid, "1", ""));
			return reply;
		});
		// AboutAppListRq: the rows of the about screen (type 1 opens the feedback screen)
		server.register("getAboutAppList.action", rq -> {
			rq.requireCommonKey("246");
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", Replies.listOf(Replies.of("title", "意见反馈", "type", "1", "url", "")));
			return reply;
		});
		// FeedbackRq: keeps the user's (or a visitor's) feedback
		server.register("feedback.action", rq -> {
			String text = rq.param("feedbackinfo", "").trim();
			if (text.isEmpty())
				return Replies.fail("反馈内容不能为空");
			Feedback f = new Feedback();
			f.userid = rq.param("userid", "-1");
			f.text = text;
			feedbacks.add(f);
			return Replies.ok("提交成功");
		});
	}

	private Map<String, Object> stealth(String userid, String type, String des) {
		return Replies.of("isonstealth", stealthOn.contains(userid) ? "1" : "0", "stealthname", stealthNames.get(userid),
				"type", type, "des", des);
	}

	private Draw period(String sku, int pcount) {
		drawDue();
		Draw open = draws.get(sku);
		if (open != null && (pcount <= 0 || open.period == pcount))
			return open;
		for (Draw d : drawn)
			if (d.sku.equals(sku) && d.period == pcount)
				return d;
		return null;
	}

	/** Draws the sold-out periods whose drawnAt has come: the same code whoever asks, worked out from the purchases. */
	private void drawDue() {
		for (Draw d : drawn)
			if (d.winner == null && System.currentTimeMillis() >= d.drawnAt) {
				int win = (int) (joinTimes(d) % d.shares);
				d.winnerCode = d.codes.get(win);
				d.winner = d.buyers.get(win);
			}
	}

	/** The sum of the times (ms) of the purchases of shares of a period: what draws its winning code. */
	private long joinTimes(Draw d) {
		long sum = 0;
		for (Join j : joins)
			if (j.draw == d)
				sum += j.time;
		return sum;
	}

	/** The page that shows how a period's winning code is worked out. */
	private static String calculation(Draw d, String base) {
		return base + "drawcalc.html?sku=" + d.sku + "&pcount=" + d.period;
	}

	/** A period as the app's GetIDGoodsInfoEntity reads it; idcount lists the asking user's codes, time the ms till it is drawn (-1 while shares are left). */
	private static Map<String, Object> drawEntity(AppState state, Draw d, String userid, String base) {
		List<String> mine = new ArrayList<String>();
		for (int i = 0; i < d.codes.size(); i++)
			if (d.buyers.get(i).equals(userid))
				mine.add(d.codes.get(i));
		int left = d.shares - d.codes.size();
		AppState.User winner = d.winner == null ? null : state.users.get(d.winner);
		return Replies.of("sku", d.sku, "goodsname", d.goodsname, "goodspic", base + "idgoods/" + d.sku + ".png", "goodsdes", d.goodsdes,
				"total", "总需" + d.shares + "人次", "difference", "剩余" + left + "人次",
				"ratio", String.valueOf((float) d.codes.size() / d.shares), "pcount", String.valueOf(d.period),
				"pcountdes", "第" + d.period + "期", "status", d.winner != null ? "已开奖" : left > 0 ? "进行中" : "待揭晓",
				"statustype", left > 0 ? "1" : "2", "time", String.valueOf(left > 0 ? -1 : Math.max(0, d.drawnAt - System.currentTimeMillis())),
				"rtime", String.valueOf(DRAW_POLL), "idcount", mine.isEmpty() ? "0" : String.join(" ", mine),
				"mycount", String.valueOf(mine.size()), "joincount", "本期已有" + d.codes.size() + "人次参与",
				"pervalue", String.valueOf(d.pervalue), "pricetype", "", "rewardcode", d.winnerCode == null ? "" : d.winnerCode,
				"rid", d.winner == null ? "" : d.winner, "rusername", winner == null ? "" : winner.username,
				"rheadiconurl", winner == null ? "" : winner.headiconurl, "buyCount", "",
				"tlist", new ArrayList<Object>(), "plist", new ArrayList<Object>(), "slist", new ArrayList<Object>(),
				"cdetailsurl", calculation(d, base));
	}

	/** A drawn period as the app's LastlotteryListRsEntity reads it: the winner and the winning code. */
	private static Map<String, Object> lotteryEntity(AppState state, Draw d, String base) {
		Map<String, Object> e = buyerEntity(state, d.winner);
		int won = java.util.Collections.frequency(d.buyers, d.winner);
		e.putAll(Replies.of("sku", d.sku, "pcount", String.valueOf(d.period), "goodsname", d.goodsname,
				"goodspic", base + "idgoods/" + d.sku + ".png", "rewardcode", d.winnerCode, "jcount", String.valueOf(won),
				"joindes", "本期参与" + won + "人次", "time", Replies.time(d.drawnAt), "newtime", Replies.time(d.drawnAt), "cdetailsurl", calculation(d, base)));
		return e;
	}

	/** The user's entity, or just the id of a user the server no longer knows. */
	private static Map<String, Object> buyerEntity(AppState state, String userid) {
		AppState.User u = state.users.get(userid);
		return u == null ? Replies.of("userid", userid) : u.toEntity(state);
	}

	/** A number as the app's prettycode reads it: "1-number-type", type "0" the own id, "1" a pretty number. */
	static String prettyCode(String userid, String number) {
		return "1-" + number + "-" + (number.equals(userid) ? "0" : "1");
	}

	static long carPrice(Car c, int months) {
		return months == 3 ? c.monthPrice * 3 * 9 / 10 : c.monthPrice * months;
	}

	/** 5 digits 50000 gold, 6 digits 10000, 7 digits 2000. */
	static long prettyPrice(String code) {
		return code.length() == 5 ? 50000 : code.length() == 6 ? 10000 : 2000;
	}

	private boolean owns(String userid, String carid) {
		return userid != null && ownedCars.containsKey(userid) && ownedCars.get(userid).containsKey(carid);
	}

	private long points(String userid) {
		return userid != null && integral.containsKey(userid) ? integral.get(userid) : 0;
	}

	private static List<Object> users(AppState state, Set<String> ids) {
		List<Object> list = new ArrayList<Object>();
		for (String id : ids)
			if (state.users.containsKey(id))
				list.add(state.users.get(id).toEntity(state));
		return list;
	}

}
