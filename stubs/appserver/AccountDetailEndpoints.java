// Stand-in for the app's remote server (the .action/.do HTTP API): the gold account's detail (the
// movements of the user's gold that AppState's ledger records) and the first-recharge offer.
package appserver;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The account detail has two groups, "in" (gold got: recharges, gifts received, rewards) and "out"
 * (gold spent: purchases, gifts given); each lists the user's movements of that way, newest first,
 * and the user may delete one from the detail. The first-recharge offer is made to a user with no
 * recharge yet (type "2"), the daily one to a user with no recharge today (type "1").
 */
public class AccountDetailEndpoints implements EndpointSet {

	private static final String[][] GROUPS = { { "in", "收入明细" }, { "out", "支出明细" } };

	@Override
	public void register(AppServer server) {
		// DetailListRq: the groups of the account detail that hold movements
		server.register("aDetailList.action", rq -> {
			rq.requireCommonKey("205");
			AppState.User u = rq.signedIn("请重新登录");
			List<Object> list = new ArrayList<Object>();
			for (String[] group : GROUPS)
				if (!movements(rq.state, u.userid, group[0]).isEmpty())
					list.add(Replies.of("sign", group[0], "title", group[1]));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// DetailSLevelListRq: the movements of the group sign, newest first; a movement with
		// another user (a gift) opens that user (cell "9")
		server.register("aDetailSLevelList.action", rq -> {
			rq.requireCommonKey("206");
			AppState.User u = rq.signedIn("请重新登录");
			if (!"in".equals(rq.param("sign")) && !"out".equals(rq.param("sign")))
				return Replies.fail("明细不存在");
			List<Object> list = new ArrayList<Object>();
			if (rq.intParam("page", 1) <= 1) {
				for (AppState.Movement m : movements(rq.state, u.userid, rq.param("sign"))) {
					AppState.User other = m.otherid == null ? null : rq.state.users.get(m.otherid);
					String with = other == null ? "" : (m.gold < 0 ? "送给" : "来自") + other.username + "，";
					list.add(Replies.of("rsign", m.id, "title", m.detail, "content", with + (m.gold > 0 ? "+" : "") + m.gold + "金币",
							"time", Replies.time(m.time),
							"userid", other == null ? "" : other.userid, "headiconurl", other == null ? "" : other.headiconurl,
							"cell", other == null ? "0" : "9", "isdelete", "1", "d_content", "确定删除这条明细吗？"));
				}
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("s", list);
			return reply;
		});
		// DeleteADSLevelRq: deletes the user's movement rsign from the account detail
		server.register("deleteADSLevel.action", rq -> {
			rq.requireCommonKey("207");
			AppState.User u = rq.signedIn("请重新登录");
			for (AppState.Movement m : rq.state.ledger) {
				if (m.id.equals(rq.param("rsign")) && m.userid.equals(u.userid) && !m.deleted) {
					m.deleted = true;
					return Replies.ok("删除成功");
				}
			}
			return Replies.fail("明细不存在");
		});
		// GetDialogInfoRq: the first-recharge offer (type "2": no recharge yet; type "1": none
		// today) as a message dialog whose button opens the recharge screen; no key otherwise
		server.register("getDialogInfo.action", rq -> {
			rq.requireCommonKey("226");
			AppState.User u = rq.state.users.get(rq.param("userid"));
			String type = rq.param("type", "");
			Map<String, Object> reply = Replies.ok("");
			if (u == null || !("1".equals(type) || "2".equals(type)))
				return reply;
			String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
			for (AppState.Movement m : rq.state.ledger)
				if (m.userid.equals(u.userid) && "recharge".equals(m.kind)
						&& ("2".equals(type) || today.equals(new SimpleDateFormat("yyyyMMdd").format(new Date(m.time)))))
					return reply;
			Map<String, Object> message = "2".equals(type)
					? Replies.of("mtype", "4", "title", "首充优惠", "content", "首次充值任意金额即可获得首充礼包，现在去充值吗？", "ok_text", "去充值")
					: Replies.of("mtype", "4", "title", "每日首充", "content", "今日首次充值可获得额外奖励，现在去充值吗？", "ok_text", "去充值");
			reply.put("key", Replies.of("dtype", "2", "djson", new Gson().toJson(message)));
			return reply;
		});
	}

	/** The user's movements of the group sign ("in" or "out") not deleted, newest first. */
	private static List<AppState.Movement> movements(AppState state, String userid, String sign) {
		List<AppState.Movement> list = new ArrayList<AppState.Movement>();
		for (int i = state.ledger.size() - 1; i >= 0; i--) {
			AppState.Movement m = state.ledger.get(i);
			if (m.userid.equals(userid) && !m.deleted && (m.gold > 0) == "in".equals(sign))
				list.add(m);
		}
		return list;
	}

}
