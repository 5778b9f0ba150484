// Stand-in for the app's remote server (the .action/.do HTTP API): recharge orders, the pay
// services' notices of paid orders and the gold-to-bean exchange.
package appserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Recharge: each order call (orderPay, weixinPay, ZLWeiXinPay, weixinPayH5, getUnionPay,
 * shenzhoufuOrderPay, ueOrderPay) records an unpaid order of account yuan, worth 100 gold a yuan,
 * for friendid (or the payer when no friend is given). Gold is credited only when a pay service
 * reports the order paid to payNotify.action; the card gateway stand-in (shenzhoufuCardPay.action)
 * accepts no card. Credited recharges and bean exchanges are recorded in the ledger
 * (AppState.record), which the account detail lists.
 */
public class PayEndpoints implements EndpointSet {

	/** The key and offset the app decrypts pay addresses with (PayStyleActivity). */
	private static final String PAY_URL_AES_KEY = "YOUR_AES_KEY_16B", PAY_URL_AES_IV = "YOUR_AES_IV_16BY";

	public static class Order {
		public String orderNo, userid, target, paytype;
		public int amount;
		public long gold;
		public boolean paid;
	}

	/** Orders by order number, in the order they were made. */
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	/** Bean balance by userid. */
	public final Map<String, Long> beans = new LinkedHashMap<String, Long>();
	private int nextOrder = 1;
	private String base;

	@Override
	public void register(AppServer server) {
		base = server.baseUrl();
		// the beans held, as the user's entity carries them
		server.state().userEntityParts.add((u, entity) -> entity.put("myUDou", String.valueOf(beans.getOrDefault(u.userid, 0L))));
		// GetRechargeDesListRq: pay types, bonus texts and the notice of the recharge screen
		server.register("getRechargeDesList.action", rq -> {
			rq.requireCommonKey("155");
			Map<String, Object> reply = Replies.ok("");
			reply.put("payremind", "未成年人切勿充值，适度娱乐，合理消费");
			reply.put("key", Replies.of("shineurl", ""));
			reply.put("list", Arrays.asList(Replies.of("min", "500", "max", "0", "html_rddes", "充值满500元升级闪耀等级",
					"html_mcdes", "", "carid", "-1")));
			reply.put("rlist", new ArrayList<Object>());
			reply.put("iplist", Arrays.asList(payType("2", "支付宝支付", "1"), payType("1", "微信支付", "0"),
					payType("3", "银联支付", "0"), payType("4", "充值卡支付", "0"), payType("8", "收银台支付", "0")));
			reply.put("alist", new ArrayList<Object>());
			return reply;
		});
		// OrderPayRq: an Alipay order; notify_url is where the pay service reports it paid
		server.register("orderPay.action", rq -> {
			rq.requireKey("getOrderPayDataInfo", "userid", "friendid", "paytype", "account");
			Order o = newOrder(rq);
			return orderReply(Replies.of("a", "2088000000000000", "b", o.orderNo, "c", "金币充值", "d", o.gold + "金币",
					"e", String.valueOf(o.amount), "f", base + "payNotify.action", "g", "mobile.securitypay.pay",
					"h", "utf-8", "i", base + "cashier.action", "j", "1", "k", "2088000000000000", "l", "30m",
					"m", AppRequest.sign("alipay", o.orderNo, o.amount)));
		});
		// A pay service's notice of a paid order
		server.register("payNotify.action", rq -> {
			Order o = orders.get(rq.param("out_trade_no"));
			String status = rq.param("trade_status");
			if (o == null || !("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status)))
				return "fail";
			String total = rq.param("total_fee", rq.param("total_amount"));
			if (total == null || Double.parseDouble(total) != o.amount)
				return "fail";
			credit(rq.state, o);
			return "success";
		});
		// WeixinPayRq: a WeChat app order (type 1: PayReq fields a..g)
		server.register("weixinPay.action", rq -> {
			rq.requireKeyOf("weixinPay", rq.param("userid"), rq.param("version"), rq.param("channelID"), rq.param("platform"));
			Order o = newOrder(rq);
			return orderReply(Replies.of("type", "1", "a", "wx0000000000000000", "b", "1900000000", "c", "wx" + o.orderNo,
					"d", "Sign=WXPay", "e", rq.state.digits(16), "f", String.valueOf(System.currentTimeMillis() / 1000),
					"g", AppRequest.sign("weixinPay", o.orderNo, o.amount)));
		});
		// WeixinPayRq: an order through the pay SDK (type 3: DLPayManager arguments a..m)
		server.register("ZLWeiXinPay.action", rq -> {
			rq.requireKeyOf("weixinPay", rq.param("userid"), rq.param("version"), rq.param("channelID"), rq.param("platform"));
			Order o = newOrder(rq);
			return orderReply(Replies.of("type", "3", "a", String.valueOf(o.amount * 100), "b", "dlpay-app", "c", AppRequest.sign("dlpay", o.orderNo),
					"e", o.gold + "金币", "f", "wechat", "g", "app", "h", "", "i", "", "j", o.orderNo,
					"k", base + "payNotify.action", "l", "金币充值", "m", "127.0.0.1"));
		});
		// WeixinPayH5Rq: a WeChat H5 order; the app posts a to the pay page b, d is the page's way back
		server.register("weixinPayH5.action", rq -> {
			rq.requireCommonKey("209");
			Order o = newOrder(rq, rq.param("v"));
			return orderReply(Replies.of("a", "orderNo=" + o.orderNo, "b", base + "cashier.action", "d", base + "cashier.action?back=1"));
		});
		// UnionPayRq: a UnionPay order; a is the trade number the UnionPay plugin pays
		server.register("getUnionPay.action", rq -> {
			rq.requireKeyOf("getUnionPayRq", rq.param("userid"), rq.param("friendid"), rq.param("paytype"), rq.param("account"), rq.param("version"));
			Order o = newOrder(rq);
			return orderReply(Replies.of("a", o.orderNo));
		});
		// ShenZhouFuOrderPayRq: a card order; the app posts the card to l with the fields a..m
		server.register("shenzhoufuOrderPay.action", rq -> {
			rq.requireKey("getShenZhouFuOrderPayDataInfo", "userid", "friendid", "paytype", "account", "cardTypeCombine", "cardCode",
					"cardPassword", "param", "time");
			Order o = newOrder(rq);
			return orderReply(Replies.of("a", "3", "b", "100000", "c", String.valueOf(o.amount * 100), "d", o.orderNo,
					"e", base + "cashier.action", "f", o.target, "g", "", "h", "", "i", "1", "j", rq.param("cardTypeCombine"),
					"k", AppRequest.sign("shenzhoufu", o.orderNo), "l", base + "shenzhoufuCardPay.action",
					"m", rq.param("cardCode") + "@" + rq.param("cardPassword")));
		});
		// The card gateway stand-in: no card is accepted ("104", not paid)
		server.register("shenzhoufuCardPay.action", rq -> orders.get(rq.param("orderId")) == null ? "101" : "104");
		// UEOrderPayRq: a cashier order; a is the cashier page's address, AES encrypted
		server.register("ueOrderPay.action", rq -> {
			rq.requireCommonKey("180");
			Order o = newOrder(rq);
			return orderReply(Replies.of("a", encryptPayUrl(base + "cashier.action?orderNo=" + o.orderNo)));
		});
		// The pay pages' stand-in: the page says the order is not paid
		server.register("cashier.action", rq -> "<html><body>订单未支付</body></html>");
		// GetUBeanListRq: the bean amounts on offer, 100 beans a gold
		server.register("getUDouChangeList.action", rq -> {
			rq.requireCommonKey("261");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (long udou : new long[] {10000, 100000, 1000000, 5000000, 10000000})
				list.add(Replies.of("udou", String.valueOf(udou), "udoudes", udou + "金豆", "gold", String.valueOf(udou / 100), "golddes", udou / 100 + "币"));
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("dou_name", "金豆", "dou_des", "100金豆=1币", "list", list));
			return reply;
		});
		// ExchangeBeanV9Rq: buys udou beans with gold; result "2" when the gold is short
		server.register("getUDouChange.action", rq -> {
			rq.requireCommonKey("260");
			AppState.User u = rq.signedIn("请重新登录");
			long udou;
			try {
				udou = Long.parseLong(rq.param("udou"));
			} catch (Exception e) {
				return Replies.fail("兑换数额不正确");
			}
			if (udou <= 0 || udou % 100 != 0)
				return Replies.fail("兑换数额不正确");
			if (u.gold < udou / 100) {
				Map<String, Object> reply = Replies.fail("余额不足");
				reply.put("result", "2");
				return reply;
			}
			u.gold -= udou / 100;
			rq.state.record(u.userid, "bean", -(udou / 100), null, null, "兑换" + udou + "金豆");
			long have = beans.containsKey(u.userid) ? beans.get(u.userid) : 0;
			beans.put(u.userid, have + udou);
			Map<String, Object> reply = Replies.ok("兑换成功");
			reply.put("key", Replies.of("myGold", String.valueOf(u.gold), "myUDou", String.valueOf(have + udou)));
			return reply;
		});
	}

	private static Map<String, Object> payType(String type, String name, String select) {
		return Replies.of("type", type, "name", name, "url", "", "select", select, "paystyle", "1", "purl", "");
	}

	private Order newOrder(AppRequest rq) {
		return newOrder(rq, rq.param("account"));
	}

	/** A new unpaid order of amount yuan from the signed user to friendid (or to the user). */
	private Order newOrder(AppRequest rq, String amount) {
		AppState.User u = rq.state.users.get(rq.param("userid"));
		if (u == null)
			throw new Refusal("用户不存在");
		Order o = new Order();
		try {
			o.amount = Integer.parseInt(amount);
		} catch (Exception e) {
			throw new Refusal("充值金额不正确");
		}
		if (o.amount <= 0)
			throw new Refusal("充值金额不正确");
		String friendid = rq.param("friendid", u.userid);
		if (rq.state.users.get(friendid) == null)
			throw new Refusal("充值对象不存在");
		o.orderNo = String.format("R%08d", nextOrder++);
		o.userid = u.userid;
		o.target = friendid;
		o.paytype = rq.param("paytype", "");
		o.gold = o.amount * 100L;
		orders.put(o.orderNo, o);
		return o;
	}

	private static Map<String, Object> orderReply(Map<String, Object> key) {
		Map<String, Object> reply = Replies.ok("下单成功");
		reply.put("key", key);
		return reply;
	}

	/** Marks the order paid and credits its gold, once. */
	private static void credit(AppState state, Order o) {
		if (o.paid)
			return;
		o.paid = true;
		state.users.get(o.target).gold += o.gold;
		state.record(o.target, "recharge", o.gold, o.target.equals(o.userid) ? null : o.userid, null, "充值" + o.amount + "元，获得" + o.gold + "金币");
	}

	private static String encryptPayUrl(String url) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(PAY_URL_AES_KEY.getBytes("utf-8"), 16), "AES"),
				new IvParameterSpec(Arrays.copyOf(PAY_URL_AES_IV.getBytes("utf-8"), 16)));
		return Base64.getEncoder().encodeToString(cipher.doFinal(url.getBytes("utf-8")));
	}
}
