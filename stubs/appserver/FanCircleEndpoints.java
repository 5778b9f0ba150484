// Stand-in for the app's remote server (the .action/.do HTTP API): fan circles (families) and the
// management screens they share with army groups.
package appserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Fan circles are kept by GuildEndpoints (its circles, groups of type "2"). Here: creating one and
 * saving its info, the management screen of a circle or army group (gtype / type "1" army group,
 * "2" circle), its answer to an application, the user lists (GetUserListRq types: "5" the circles,
 * "1" a circle's members, "2"/"6" a circle's / army group's applications, "3"/"4" their members to
 * manage, "7" an army group's members, "8" its members' rooms) and the text lists (GetUserTextListRq
 * types: "1" a circle's members by the gold they gave in a month, sign "yyyy-MM" or "-1" this one;
 * "2" the months before, "3" the posts a member can be given).
 */
public class FanCircleEndpoints implements EndpointSet {

	private GuildEndpoints groups;

	@Override
	public void register(AppServer server) {
		// CreateSociatyRq (multipart, with the head picture): the caller becomes the circle's president
		server.register("createsociaty.action", rq -> {
			rq.requireCommonKey("231");
			AppState.User u = rq.signedIn("请先登录");
			GuildEndpoints groups = groups(server);
			String name = rq.param("sociatyname", ""), shortname = rq.param("sociatyshortname", "");
			if (name.length() < 2 || name.length() > 10 || shortname.length() != 2)
				return Replies.fail("家族名称或简称不符合要求");
			if (groups.circleOf(u.userid) != null)
				return Replies.fail("您已加入家族，不能再创建");
			for (GuildEndpoints.Guild g : groups.circles.values())
				if (g.agname.equals(name) || g.agshortname.equals(shortname))
					return Replies.fail("家族名称或简称已被使用");
			GuildEndpoints.Guild c = new GuildEndpoints.Guild();
			c.type = "2";
			c.groupid = String.valueOf(groups.nextCircleid++);
			c.agname = name;
			c.agshortname = shortname;
			c.createtime = System.currentTimeMillis();
			if (!rq.files().isEmpty())
				c.headiconurl = "sociatyheadicon/" + c.groupid + ".png";
			GuildEndpoints.Member president = new GuildEndpoints.Member();
			president.userid = u.userid;
			president.position = "1";
			c.members.put(u.userid, president);
			groups.circles.put(c.groupid, c);
			Map<String, Object> reply = Replies.ok("家族创建成功");
			reply.put("key", GuildEndpoints.circleFields(c));
			return reply;
		});
		// ModifySociatyInfoRq (multipart): name, short name, notice and head picture, by the
		// president or vice president (GuildEndpoints.modify)
		server.register("modifySociatyInfo.action", rq -> {
			rq.requireCommonKey("238");
			GuildEndpoints.Guild c = groups(server).circles.get(rq.param("sociatyid"));
			if (c == null)
				return Replies.fail("家族不存在");
			GuildEndpoints.officer(c, rq.signedIn("请先登录").userid, "1", "2");
			if (!rq.files().isEmpty())
				c.headiconurl = "sociatyheadicon/" + c.groupid + ".png";
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", groups(server).modify(rq, c, rq.param("sociatyname", c.agname),
					rq.param("sociatyshortname", c.agshortname), rq.param("sociatynotice", c.notice), rq.param("sign")));
			return reply;
		});
		// SociatyAGManageRq: the management screen of the group gid, for its leader or vice leader
		server.register("sociatyAGManage.action", rq -> {
			rq.requireCommonKey("235");
			GuildEndpoints.Guild g = typed(server, rq.param("type"), rq.param("gid"));
			AppState.User u = rq.signedIn("请先登录");
			GuildEndpoints.Member m = GuildEndpoints.officer(g, u.userid, "1", "2");
			boolean leader = "1".equals(m.position);
			Map<String, Object> key = Replies.of("count", String.valueOf(g.applications.size()),
					"isshow", leader ? "1" : "2", "ismodify", "1", "isdismiss", "1",
					"groupname", g.agname, "groupshortname", g.agshortname, "groupurl", g.headiconurl,
					"groupdes", g.notice, "grouplevel", "1", "createtime", String.valueOf(g.createtime),
					"gid_type", u.phone == null || u.phone.isEmpty() ? "2" : "1",
					"dialog_title", "绑定手机", "dialog_content", "解散" + GuildEndpoints.word(g) + "需要验证手机，请先绑定手机");
			if ("2".equals(g.type)) {
				Map<String, Long> given = byMonth(rq.state, g);
				Long now = given.remove(month(System.currentTimeMillis()));
				key.putAll(Replies.of("atitle", "本期贡献", "acontent", String.valueOf(now == null ? 0 : now),
						"btitle", "往期", "bcontent", given.size() + "期"));
			} else {
				key.putAll(Replies.of("atitle", "军团人数", "acontent", g.members.size() + "人",
						"btitle", "待审核", "bcontent", g.applications.size() + "人"));
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", key);
			return reply;
		});
		// SociatyAGCheckingRq: the leader's or vice leader's answer (type "1" approve, "2" refuse)
		// to friendid's application to the group gid of gtype
		server.register("sociatyAGChecking.action", rq -> {
			rq.requireCommonKey("237");
			GuildEndpoints.Guild g = typed(server, rq.param("gtype"), rq.param("gid"));
			GuildEndpoints.officer(g, rq.signedIn("请先登录").userid, "1", "2");
			Map<String, Object> reply = groups(server).check(g, rq.param("friendid"), rq.param("type"), null);
			if ("1".equals(reply.get("result")))
				reply.put("key", Replies.of("type", rq.param("type"), "friendid", rq.param("friendid")));
			return reply;
		});
		// GetUserListRq (types in the class comment)
		server.register("getUserList.action", rq -> {
			rq.requireCommonKey("234");
			String type = rq.param("type", ""), userid = rq.param("userid");
			GuildEndpoints groups = groups(server);
			List<Object> list = new ArrayList<Object>();
			Map<String, Object> reply = Replies.ok("");
			if ("5".equals(type)) {
				List<GuildEndpoints.Guild> ordered = new ArrayList<GuildEndpoints.Guild>(groups.circles.values());
				ordered.sort((a, b) -> b.members.size() - a.members.size());
				for (GuildEndpoints.Guild c : ordered)
					list.add(Replies.of("sociatyid", c.groupid, "title", c.agname, "des", c.members.size() + "人",
							"headiconurl", c.headiconurl, "leveltype", "2", "sociatyshortname", c.agshortname,
							"sociatylevel", "1", "sociatyvaluelevel", "1"));
				boolean mayCreate = rq.state.users.containsKey(userid) && groups.circleOf(userid) == null;
				reply.put("key", mayCreate ? Replies.of("isshow", "1", "sociatydes", "家族名称2-10个字，简称2个字，并上传家族头像")
						: Replies.of("isshow", "4"));
			} else {
				String gtype = "1".equals(type) || "2".equals(type) || "3".equals(type) ? "2" : "1";
				GuildEndpoints.Guild g = typed(server, gtype, rq.param("gid"));
				if ("2".equals(type) || "6".equals(type)) {
					GuildEndpoints.officer(g, rq.signedIn("请先登录").userid, "1", "2");
					for (GuildEndpoints.Application a : g.applications) {
						Map<String, Object> e = userEntity(rq.state, a.userid);
						e.put("content", a.des.isEmpty() ? "申请加入" + g.agname : a.des);
						e.put("checktype", "1");
						list.add(e);
					}
				} else if ("8".equals(type)) {
					for (GuildEndpoints.Member m : g.members.values()) {
						AppState.Room r = rq.state.rooms.get(m.userid);
						if (r != null && r.online) {
							Map<String, Object> e = userEntity(rq.state, m.userid);
							e.putAll(Replies.of("title", r.roomname, "roomid", r.roomid, "roomname", r.roomname,
									"roomisonline", "1", "roomimage", r.roomimage, "roomVedioLink", r.link));
							list.add(e);
						}
					}
				} else {
					if ("3".equals(type) || "4".equals(type))
						GuildEndpoints.officer(g, rq.signedIn("请先登录").userid, "1", "2");
					List<GuildEndpoints.Member> ordered = new ArrayList<GuildEndpoints.Member>(g.members.values());
					ordered.sort((a, b) -> a.position.compareTo(b.position));
					for (GuildEndpoints.Member m : ordered) {
						if (("3".equals(type) || "4".equals(type)) && "1".equals(m.position))
							continue;
						Map<String, Object> e = userEntity(rq.state, m.userid);
						e.putAll(Replies.of("content", GuildEndpoints.positionName(g, m.position), "agid", m.position,
								"ismember", "4".equals(m.position) ? "1" : "0", "agshortname", g.agshortname));
						list.add(e);
					}
				}
			}
			reply.put("list", Replies.page(list, rq.intParam("page", 1)));
			return reply;
		});
		// GetUserTextListRq (types in the class comment)
		server.register("getUserTextList.action", rq -> {
			rq.requireCommonKey("236");
			String type = rq.param("type", "");
			List<Object> list = new ArrayList<Object>();
			GuildEndpoints.Guild g = groups(server).group(rq.param("gid"));
			if (g == null)
				return Replies.fail("家族不存在");
			if ("1".equals(type)) {
				String sign = rq.param("sign", "-1");
				String period = "-1".equals(sign) ? month(System.currentTimeMillis()) : sign;
				for (Map.Entry<String, Long> e : AppState.mostFirst(rq.state.sum(m -> gave(m, g) && period.equals(month(m.time)),
						m -> m.userid, m -> -m.gold))) {
					Map<String, Object> row = userEntity(rq.state, e.getKey());
					row.put("content", "贡献：" + e.getValue());
					list.add(row);
				}
			} else if ("2".equals(type)) {
				// the months before this one in which g's members gave, newest first
				Map<String, Long> given = byMonth(rq.state, g);
				given.remove(month(System.currentTimeMillis()));
				List<String> months = new ArrayList<String>(given.keySet());
				java.util.Collections.reverse(months);
				for (String past : months)
					list.add(Replies.of("title", past.replace("-", "年") + "月", "content", "贡献：" + given.get(past), "sign", past));
			} else if ("3".equals(type)) {
				GuildEndpoints.officer(g, rq.signedIn("请先登录").userid, "1");
				for (String post : "2".equals(g.type) ? new String[] { "2", "4" } : new String[] { "2", "3", "4" }) {
					String name = GuildEndpoints.positionName(g, post);
					list.add(Replies.of("title", name, "titledes", name, "agid", post, "ismember", "4".equals(post) ? "1" : "0"));
				}
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", Replies.page(list, rq.intParam("page", 1)));
			return reply;
		});
	}

	private GuildEndpoints groups(AppServer server) {
		if (groups == null)
			groups = server.endpointSet(GuildEndpoints.class);
		return groups;
	}

	private GuildEndpoints.Guild typed(AppServer server, String type, String gid) {
		return groups(server).typed(type, gid);
	}

	/** A gift one of g's members gave (a movement out of his gold). */
	private static boolean gave(AppState.Movement m, GuildEndpoints.Guild g) {
		return "gift".equals(m.kind) && m.gold < 0 && g.members.containsKey(m.userid);
	}

	/** The gold g's members gave by month ("yyyy-MM"), oldest first. */
	private static Map<String, Long> byMonth(AppState state, GuildEndpoints.Guild g) {
		return state.sum(m -> gave(m, g), m -> month(m.time), m -> -m.gold);
	}

	private static String month(long time) {
		return new SimpleDateFormat("yyyy-MM").format(new Date(time));
	}

	/** A user as a row of the user lists (GetUserLisEntity, GetUserTextListEntity). */
	private static Map<String, Object> userEntity(AppState state, String userid) {
		AppState.User u = state.users.get(userid);
		return Replies.of("userid", userid, "username", u == null ? "" : u.username, "title", u == null ? "" : u.username,
				"headiconurl", u == null ? "" : u.headiconurl, "richlever", u == null ? "0" : u.richeslevel,
				"talentlevel", u == null ? "0" : u.talentlevel, "role", u == null ? "0" : u.role);
	}

}
