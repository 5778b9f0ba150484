// Stand-in for the app's remote server (the .action/.do HTTP API): army groups (guilds).
package appserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Army groups: create, head picture, info, the lists of groups, the open posts to apply for,
 * apply (also from the group's page), the leader's list of applications and his answer (approve
 * or refuse), member list, appointing to a post / demoting / expelling, leaving / dissolving,
 * notice, renaming (RENAME_COST gold, asked first), and the daily reward. Posts: "1" leader, "2"
 * vice leader, "3" row leader (ROW_LEADERS of them), "4" member. Fan circles (families, the "2"
 * type of the group page) are kept as groups of type "2" in circles: "1" president, "2" vice
 * president, "4" member; a user is in at most one army group and one fan circle. Their own
 * endpoints are in FanCircleEndpoints. A group's value in a room is the gold its members gave
 * there (the ledger's gifts). Guild chat itself runs in the chat server's room named after the
 * groupid.
 */
public class GuildEndpoints implements EndpointSet {

	static final int ROW_LEADERS = 3;
	static final int CAPACITY = 50;
	static final long DAILY_REWARD_LEADER = 100, DAILY_REWARD_MEMBER = 50;
	static final long RENAME_COST = 1000;

	public static class Member {
		public String userid, position;
		public long value;
	}

	public static class Application {
		public String userid, position, des;
		public long time;
	}

	public static class Guild {
		public String groupid, agname, agshortname, headiconurl = "", notice = "";
		/** "1" army group, "2" fan circle */
		public String type = "1";
		/** The sign handed out with the last asked rename, or null. */
		String renameSign;
		public long createtime;
		public final Map<String, Member> members = new LinkedHashMap<String, Member>();
		public final List<Application> applications = new ArrayList<Application>();
		/** userid -> day (days since the epoch) the daily reward was last taken */
		public final Map<String, Long> rewardTaken = new LinkedHashMap<String, Long>();

		Member leader() {
			for (Member m : members.values())
				if ("1".equals(m.position))
					return m;
			return null;
		}

		Member holder(String position) {
			for (Member m : members.values())
				if (position.equals(m.position))
					return m;
			return null;
		}

		int count(String position) {
			int n = 0;
			for (Member m : members.values())
				if (position.equals(m.position))
					n++;
			return n;
		}
	}

	public final Map<String, Guild> guilds = new LinkedHashMap<String, Guild>();
	/** Fan circles by sociatyid. */
	public final Map<String, Guild> circles = new LinkedHashMap<String, Guild>();
	private int nextGroupid = 5001;
	int nextCircleid = 8001;

	static String positionName(String position) {
		switch (position) {
		case "1":
			return "军团长";
		case "2":
			return "副军团长";
		case "3":
			return "排长";
		default:
			return "军团成员";
		}
	}

	/** The post's name in this group. */
	static String positionName(Guild g, String position) {
		if (!"2".equals(g.type))
			return positionName(position);
		return "1".equals(position) ? "会长" : "2".equals(position) ? "副会长" : "成员";
	}

	/** The guild a user belongs to, or null. */
	public Guild guildOf(String userid) {
		for (Guild g : guilds.values())
			if (g.members.containsKey(userid))
				return g;
		return null;
	}

	/** The fan circle a user belongs to, or null. */
	public Guild circleOf(String userid) {
		for (Guild g : circles.values())
			if (g.members.containsKey(userid))
				return g;
		return null;
	}

	/** Dissolves the army group (type "1") or fan circle ("2") that userid leads, if any. */
	public void dissolveLedBy(String userid, String type) {
		Guild g = "1".equals(type) ? guildOf(userid) : circleOf(userid);
		Member m = g == null ? null : g.members.get(userid);
		if (m != null && "1".equals(m.position))
			("1".equals(type) ? guilds : circles).remove(g.groupid);
	}

	/** The army group or fan circle of this id, or null. */
	public Guild group(String id) {
		return guilds.containsKey(id) ? guilds.get(id) : circles.get(id);
	}

	private Guild guild(AppRequest rq) {
		Guild g = group(rq.param("groupid"));
		if (g == null)
			throw new Refusal("军团不存在");
		return g;
	}

	/** The gold each group's members gave in the room (gifts in the ledger), most first; only groups that gave. */
	public List<Map.Entry<Guild, Long>> roomRanking(AppState state, String roomid) {
		return AppState.mostFirst(state.sum(m -> "gift".equals(m.kind) && m.gold < 0 && roomid != null && roomid.equals(m.roomid),
				m -> guildOf(m.userid), m -> -m.gold));
	}

	/** The group as a ranking row (GetRoomAGListEntity, FansDevoteEntity) with its value. */
	static Map<String, Object> rankingEntity(Guild g, long value) {
		return Replies.of("groupid", g.groupid, "agname", g.agname, "agshortname", g.agshortname, "aglevel", "1",
				"agvaluelevel", "1", "agvalue", String.valueOf(value), "agheadiconurl", g.headiconurl, "agtype", "1",
				"leveltype", "1", "agcount", String.valueOf(g.members.size()));
	}

	/**
	 * Saving a group's name, short name and notice (ModifyAgInfoKey / UserInfoUpDateKey "type"):
	 * "1" saved; a taken name "3" (a message); a new name or short name costs RENAME_COST gold, so
	 * a first ask (sign "-1") gets "2" (confirm, then send again with the sign) and a confirmed one
	 * without the gold "4" (go and recharge).
	 */
	Map<String, Object> modify(AppRequest rq, Guild g, String name, String shortname, String notice, String sign) {
		Map<String, Guild> same = "2".equals(g.type) ? circles : guilds;
		for (Guild other : same.values())
			if (other != g && (other.agname.equals(name) || other.agshortname.equals(shortname)))
				return Replies.of("type", "3", "des", "名称或简称已被使用");
		boolean rename = !g.agname.equals(name) || !g.agshortname.equals(shortname);
		if (rename && (g.renameSign == null || !g.renameSign.equals(sign))) {
			g.renameSign = rq.state.digits(8);
			return Replies.of("type", "2", "title", "修改名称", "sign", g.renameSign,
					"des", "修改名称或简称需要" + RENAME_COST + "金币，确定修改吗？");
		}
		if (rename) {
			AppState.User u = user(rq, rq.param("userid"));
			if (u.gold < RENAME_COST)
				return Replies.of("type", "4", "title", "金币不足", "des", "修改名称需要" + RENAME_COST + "金币，是否去充值？");
			u.gold -= RENAME_COST;
			rq.state.record(u.userid, "rename", -RENAME_COST, null, null, g.agname + "->" + name);
			g.renameSign = null;
		}
		g.agname = name;
		g.agshortname = shortname;
		g.notice = notice;
		return Replies.of("type", "1", "des", "修改成功");
	}

	/** The caller as a member of g holding one of the positions, else refused. */
	static Member officer(Guild g, String userid, String... positions) {
		Member m = g.members.get(userid);
		if (m != null)
			for (String p : positions)
				if (p.equals(m.position))
					return m;
		throw new Refusal("您没有权限进行此操作");
	}

	static AppState.User user(AppRequest rq, String userid) {
		AppState.User u = rq.state.users.get(userid);
		if (u == null)
			throw new Refusal("用户不存在");
		return u;
	}

	Map<String, Object> memberEntity(AppState state, Guild g, Member m) {
		AppState.User u = state.users.get(m.userid);
		return Replies.of("userid", m.userid, "username", u == null ? "" : u.username,
				"headiconurl", u == null ? "" : u.headiconurl, "richlever", u == null ? "0" : u.richeslevel,
				"talentlevel", u == null ? "0" : u.talentlevel, "role", u == null ? "0" : u.role,
				"positon", m.position, "positonname", positionName(g, m.position), "agid", m.position,
				"value", String.valueOf(m.value), "agshortname", g.agshortname, "aglevel", "1",
				"leveltype", "1");
	}

	/** The guild fields of the user's login (CreateAGRsEntity). */
	private static Map<String, Object> loginFields(Guild g, Member m) {
		return Replies.of("groupid", g.groupid, "aglevel", "1", "agname", g.agname, "agshortname", g.agshortname,
				"agvalue", String.valueOf(m.value), "mypositon", m.position,
				"mypositonname", positionName(m.position), "isreceive", "0", "agtype", "1");
	}

	/** The fan circle fields of a user's login (UserInfoRsEntity, CreateSociatyRsKey). */
	static Map<String, Object> circleFields(Guild c) {
		return Replies.of("sociatyid", c.groupid, "sociatyname", c.agname, "sociatyshortname", c.agshortname,
				"sociatylevel", "1", "sociatyvaluelevel", "1", "sociatyvalue", "0", "sociatyheadiconurl", c.headiconurl,
				"sociatyurl", c.headiconurl);
	}

	/** isshow and the confirm dialog's text for userid looking at g. */
	private Map<String, Object> joinState(Guild g, String userid) {
		Member m = g.members.get(userid);
		boolean applied = false;
		for (Application a : g.applications)
			applied |= a.userid.equals(userid);
		if (m != null && !"1".equals(m.position))
			return Replies.of("isshow", "2", "d_title", "退出" + word(g), "d_content", "确定要退出" + g.agname + "吗？");
		if (m == null && !applied && userid != null && !"-1".equals(userid) && ("2".equals(g.type) ? circleOf(userid) : guildOf(userid)) == null)
			return Replies.of("isshow", "1", "d_title", "加入" + word(g), "d_content", "确定申请加入" + g.agname + "吗？");
		return Replies.of("isshow", "0");
	}

	/** What the group is called: 军团 or 家族. */
	static String word(Guild g) {
		return "2".equals(g.type) ? "家族" : "军团";
	}

	/** The group of the page's type ("1" army group, "2" fan circle) and id, else refused. */
	Guild typed(String type, String gid) {
		Guild g = "1".equals(type) ? guilds.get(gid) : "2".equals(type) ? circles.get(gid) : null;
		if (g == null)
			throw new Refusal("2".equals(type) ? "家族不存在" : "军团不存在");
		return g;
	}

	/** The answer to friendid's application to g: type "1" approves (into post prow), "2" refuses. */
	Map<String, Object> check(Guild g, String friendid, String type, String prow) {
		Application found = null;
		for (Application a : g.applications)
			if (a.userid.equals(friendid))
				found = a;
		if (found == null)
			return Replies.fail("该申请不存在");
		if ("1".equals(type)) {
			if (("2".equals(g.type) ? circleOf(friendid) : guildOf(friendid)) != null) {
				g.applications.remove(found);
				return Replies.fail("该用户已加入其他" + word(g));
			}
			if (g.members.size() >= CAPACITY)
				return Replies.fail(word(g) + "人数已满");
			String position = prow == null || prow.isEmpty() ? found.position : prow;
			if (!"3".equals(position) || g.count("3") >= ROW_LEADERS || "2".equals(g.type))
				position = "4";
			Member m = new Member();
			m.userid = friendid;
			m.position = position;
			g.members.put(friendid, m);
		} else if (!"2".equals(type)) {
			return Replies.fail("操作类型错误");
		}
		g.applications.remove(found);
		Map<String, Object> reply = Replies.ok("1".equals(type) ? "已通过" : "已拒绝");
		reply.put("key", Replies.of("friendid", friendid, "type", type,
				"examinecount", String.valueOf(g.applications.size())));
		return reply;
	}

	private static long today() {
		return System.currentTimeMillis() / 86400000L;
	}

	@Override
	public void register(AppServer server) {
		// the user's guild fields in his user info (UserInfoRsEntity), which sign-in stores in the login
		server.state().userEntityParts.add((u, entity) -> {
			Guild g = guildOf(u.userid);
			if (g != null)
				entity.putAll(loginFields(g, g.members.get(u.userid)));
			Guild c = circleOf(u.userid);
			if (c != null)
				entity.putAll(circleFields(c));
			// "2": the profile shows his fan circle's card (the army group's otherwise)
			entity.put("leveltype", c != null ? "2" : "1");
			// the applications waiting for that group, where he manages it (leader or vice leader)
			Guild shown = c != null ? c : g;
			String post = shown == null ? "4" : shown.members.get(u.userid).position;
			entity.put("unpscheck", String.valueOf("1".equals(post) || "2".equals(post) ? shown.applications.size() : 0));
		});
		// his servermark's 8th field: his post where it manages the army group ("1" leader, "2"
		// vice leader), "4" any other post, "5" in none; the 9th: "1" if he manages his fan circle
		server.state().servermarkParts.add((u, mark) -> {
			Guild g = guildOf(u.userid), c = circleOf(u.userid);
			String post = g == null ? "5" : g.members.get(u.userid).position;
			mark[7] = "3".equals(post) ? "4" : post;
			mark[8] = c != null && !"4".equals(c.members.get(u.userid).position) ? "1" : "0";
		});
		// CreateAGRq
		server.register("creatAG.action", rq -> {
			rq.requireKey("createAG", "userid", "agname", "agshortname", "type", "version", "channelID", "platform");
			String userid = rq.param("userid");
			user(rq, userid);
			String name = rq.param("agname", ""), shortname = rq.param("agshortname", "");
			if (name.length() < 2 || name.length() > 10 || shortname.length() != 2)
				return Replies.fail("军团名称或简称不符合要求");
			if (guildOf(userid) != null)
				return Replies.fail("您已加入军团，不能再创建");
			for (Guild g : guilds.values())
				if (g.agname.equals(name) || g.agshortname.equals(shortname))
					return Replies.fail("军团名称或简称已被使用");
			Guild g = new Guild();
			g.groupid = String.valueOf(nextGroupid++);
			g.agname = name;
			g.agshortname = shortname;
			g.createtime = System.currentTimeMillis();
			Member leader = new Member();
			leader.userid = userid;
			leader.position = "1";
			g.members.put(userid, leader);
			guilds.put(g.groupid, g);
			Map<String, Object> reply = Replies.ok("军团创建成功");
			reply.put("key", loginFields(g, leader));
			return reply;
		});
		// UploadImgRq sent as the group's head picture (groupid in the query)
		server.register("uploadAGPicture.action", rq -> {
			Guild g = guild(rq);
			if (rq.files().isEmpty())
				return Replies.fail("上传失败");
			g.headiconurl = "agheadicon/" + g.groupid + ".png";
			Map<String, Object> reply = Replies.ok("上传成功");
			reply.put("path", g.headiconurl);
			return reply;
		});
		// AGInfoRq
		server.register("agInfo.action", rq -> {
			rq.requireKey("agInfo", "userid", "groupid", "version", "channelID", "platform");
			Guild g = guild(rq);
			Member leader = g.leader(), vice = g.holder("2");
			AppState.User lu = leader == null ? null : rq.state.users.get(leader.userid);
			List<Object> mlist = new ArrayList<Object>();
			for (Member m : g.members.values())
				mlist.add(memberEntity(rq.state, g, m));
			int officers = g.count("1") + g.count("2") + g.count("3");
			// dissolving asks for a code sent to the leader's bound phone ("1"), without one only his word ("2")
			String dissolve = lu == null || lu.phone == null || lu.phone.isEmpty() ? "2" : "1";
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("agname", g.agname, "agshortname", g.agshortname, "aglevel", "1",
					"createtime", String.valueOf(g.createtime), "aguserid", leader == null ? "" : leader.userid,
					"agusername", lu == null ? "" : lu.username, "agviceuserid", vice == null ? "" : vice.userid,
					"agnotice", g.notice, "agheadiconurl", g.headiconurl, "agofficercount", String.valueOf(officers),
					"agmembercount", String.valueOf(g.members.size() - officers), "agtype", "1", "leveltype", "1",
					"aguid_type", dissolve, "occroomcount", "0", "mlist", mlist, "olist", new ArrayList<Object>()));
			return reply;
		});
		// AGUnfullRowListRq: the posts still open
		server.register("agunfullrowList.action", rq -> {
			rq.requireKey("agUnfullRowListRq", "userid", "groupid", "version", "channelID", "platform");
			Guild g = guild(rq);
			List<Object> list = new ArrayList<Object>();
			if (g.members.size() < CAPACITY) {
				if (g.count("3") < ROW_LEADERS)
					list.add(Replies.of("position", "3", "positionname", positionName("3")));
				list.add(Replies.of("position", "4", "positionname", positionName("4")));
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// ApplyAddAGRq
		server.register("applyaddag.action", rq -> {
			rq.requireKey("applyAddAGRq", "userid", "groupid", "position", "des", "version", "channelID", "platform");
			String userid = rq.param("userid");
			user(rq, userid);
			Guild g = guild(rq);
			if (guildOf(userid) != null)
				return Replies.fail("您已加入军团");
			for (Application a : g.applications)
				if (a.userid.equals(userid))
					return Replies.fail("您已提交过申请，请等待审核");
			String position = rq.param("position", "4");
			if (!"3".equals(position) && !"4".equals(position))
				return Replies.fail("该职位不能申请");
			Application a = new Application();
			a.userid = userid;
			a.position = position;
			a.des = rq.param("des", "");
			a.time = System.currentTimeMillis();
			g.applications.add(a);
			return Replies.ok("申请已提交");
		});
		// NewAGCheckMemberListRq: the applications, for the leader and vice leader
		server.register("newAgcheckmemberlist.action", rq -> {
			rq.requireKey("agCheckMemberListRq", "userid", "groupid", "mypositon", "version", "channelID", "platform");
			Guild g = guild(rq);
			officer(g, rq.param("userid"), "1", "2");
			List<Object> list = new ArrayList<Object>();
			for (Application a : Replies.page(g.applications, rq.intParam("page", 1))) {
				AppState.User u = rq.state.users.get(a.userid);
				list.add(Replies.of("userid", a.userid, "username", u == null ? "" : u.username,
						"headiconurl", u == null ? "" : u.headiconurl, "richlever", u == null ? "0" : u.richeslevel,
						"talentlevel", u == null ? "0" : u.talentlevel, "role", u == null ? "0" : u.role,
						"des", a.des, "d_prow", a.position, "d_prowdes", positionName(a.position), "agbaseinfo", "",
						"ischeck", "0", "time", Replies.time(a.time)));
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// AGCheckingRq: type "1" approves (into post prow), "2" refuses
		server.register("agchecking.action", rq -> {
			rq.requireKey("agChecking", "userid", "groupid", "mypositon", "version", "channelID", "platform");
			Guild g = guild(rq);
			officer(g, rq.param("userid"), "1", "2");
			return check(g, rq.param("friendid"), rq.param("type"), rq.param("prow"));
		});
		// NewAGMemberListRq: type "3" the posts under the leader, each held (offtype "3") or open
		// (offtype "1", to appoint to), then the plain members (offtype "4"); type "4" those who can
		// be appointed to the post agid (not the leader, not its holders); any other type every
		// member by post, then by value
		server.register("newAgMemberList.action", rq -> {
			rq.requireKey("agMemberList", "userid", "groupid", "type", "version", "channelID", "platform");
			Guild g = guild(rq);
			String type = rq.param("type", "1");
			List<Member> ordered = new ArrayList<Member>(g.members.values());
			ordered.sort((a, b) -> a.position.equals(b.position) ? Long.compare(b.value, a.value) : a.position.compareTo(b.position));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if ("3".equals(type)) {
				List<String> posts = new ArrayList<String>();
				posts.add("2");
				for (int i = 0; i < ROW_LEADERS; i++)
					posts.add("3");
				List<Member> held = new ArrayList<Member>();
				for (String post : posts) {
					Member holder = null;
					for (Member m : ordered)
						if (post.equals(m.position) && !held.contains(m))
							holder = holder == null ? m : holder;
					if (holder != null) {
						held.add(holder);
						Map<String, Object> row = memberEntity(rq.state, g, holder);
						row.put("offtype", "3");
						rows.add(row);
					} else {
						rows.add(Replies.of("userid", "", "username", "", "positon", post, "positonname", positionName(post),
								"agid", post, "offtype", "1", "offcondition", ""));
					}
				}
				for (Member m : ordered)
					if ("4".equals(m.position)) {
						Map<String, Object> row = memberEntity(rq.state, g, m);
						row.put("offtype", "4");
						rows.add(row);
					}
			} else {
				String post = rq.param("agid", "");
				for (Member m : ordered)
					if (!"4".equals(type) || !"1".equals(m.position) && !post.equals(m.position))
						rows.add(memberEntity(rq.state, g, m));
			}
			List<Map<String, Object>> members = Replies.page(rows, rq.intParam("page", 1));
			List<Object> officers = new ArrayList<Object>();
			for (Map<String, Object> row : members)
				if (!"4".equals(row.get("positon")))
					officers.add(row);
			Map<String, Object> reply = Replies.ok("");
			reply.put("memberlist", members);
			reply.put("officerlist", officers);
			return reply;
		});
		// AGHumanChangeRq: type "1" appoints offuserid to the post agid, "2" sets him back to
		// member, "3" expels him; only the leader does this, and not to himself
		server.register("aghumanchange.action", rq -> {
			rq.requireKey("agHumanChange", "userid", "groupid", "offuserid", "type", "version", "channelID", "platform");
			Guild g = guild(rq);
			officer(g, rq.param("userid"), "1");
			Member target = g.members.get(rq.param("offuserid"));
			if (target == null)
				return Replies.fail("该用户不是本军团成员");
			if ("1".equals(target.position))
				return Replies.fail("不能调整军团长的职位");
			String type = rq.param("type");
			if ("3".equals(type)) {
				g.members.remove(target.userid);
			} else if ("2".equals(type)) {
				target.position = "4";
			} else if ("1".equals(type)) {
				String post = rq.param("agid", "");
				if ("2".equals(post)) {
					if (g.holder("2") != null && g.holder("2") != target)
						return Replies.fail("该职位已有人担任");
				} else if ("3".equals(post)) {
					if (!"3".equals(target.position) && g.count("3") >= ROW_LEADERS)
						return Replies.fail("该职位已满");
				} else if (!"4".equals(post)) {
					return Replies.fail("职位不存在");
				}
				target.position = post;
			} else {
				return Replies.fail("操作类型错误");
			}
			Map<String, Object> reply = Replies.ok("操作成功");
			reply.put("key", Replies.of("offuserid", target.userid, "type", type));
			return reply;
		});
		// AGDestroyRq: type "1" dissolves (leader only), "2" leaves (not the leader)
		server.register("agDestroy.action", rq -> {
			rq.requireKey("agDestroy", "userid", "groupid", "type", "version", "channelID", "platform");
			Guild g = guild(rq);
			String userid = rq.param("userid");
			if ("1".equals(rq.param("type"))) {
				officer(g, userid, "1");
				guilds.remove(g.groupid);
				return Replies.ok("军团已解散");
			}
			Member m = g.members.get(userid);
			if (m == null)
				return Replies.fail("您不是本军团成员");
			if ("1".equals(m.position))
				return Replies.fail("军团长不能退出军团，请先解散");
			g.members.remove(userid);
			return Replies.ok("已退出军团");
		});
		// ModifyAgInfoRq: name, short name and notice (adnotice), by the leader or vice leader (see modify)
		server.register("modifyAgInfo.action", rq -> {
			rq.requireKey("modifyAgInfo", "userid", "groupid", "version", "channelID", "platform");
			Guild g = guild(rq);
			officer(g, rq.param("userid"), "1", "2");
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", modify(rq, g, rq.param("agname", g.agname), rq.param("agshortname", g.agshortname),
					rq.param("adnotice", g.notice), rq.param("sign")));
			return reply;
		});
		// IsCreateAGRq: whether the caller may create an army group ("1", with the rules) or not ("0", why)
		server.register("isCreateAG.action", rq -> {
			rq.requireCommonKey("138");
			user(rq, rq.param("userid"));
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", guildOf(rq.param("userid")) != null
					? Replies.of("iscreate", "0", "content", "您已加入军团，不能再创建")
					: Replies.of("iscreate", "1", "content", "军团名称2-10个字，简称2个字，并上传军团头像"));
			return reply;
		});
		// AgRowListRq: the posts the caller's group can still take a new member into (approving with
		// a post other than the one applied for); a full post is marked ismanchu "1"
		server.register("agRowList.action", rq -> {
			rq.requireCommonKey("149");
			Guild g = guild(rq);
			officer(g, rq.param("userid"), "1", "2");
			List<Object> list = new ArrayList<Object>();
			list.add(Replies.of("prow", "3", "prowdes", positionName("3"), "ismanchu", g.count("3") >= ROW_LEADERS ? "1" : "0",
					"agbaseinfo", g.count("3") + "/" + ROW_LEADERS));
			list.add(Replies.of("prow", "4", "prowdes", positionName("4"), "ismanchu", g.members.size() >= CAPACITY ? "1" : "0",
					"agbaseinfo", g.members.size() + "/" + CAPACITY));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			return reply;
		});
		// GetRoomAGListRq: the army groups by the gold their members gave in the room; the first occupies it
		server.register("getRoomAGList.action", rq -> {
			rq.requireKeyOf("getRoomAGListRq", rq.param("userid"), rq.param("version"), rq.param("channelID"), rq.param("platform"));
			List<Object> list = new ArrayList<Object>();
			for (Map.Entry<Guild, Long> e : roomRanking(rq.state, rq.param("roomid")))
				list.add(rankingEntity(e.getKey(), e.getValue()));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", list);
			if (!list.isEmpty())
				reply.put("key", list.get(0));
			return reply;
		});
		// GetAGListByTypeRq: type "2" newest first, any other type the most members first
		server.register("getAGListByType.action", rq -> {
			rq.requireKey("getAGListByType", "userid", "type", "version", "channelID", "platform");
			String type = rq.param("type", "1");
			List<Guild> ordered = new ArrayList<Guild>(guilds.values());
			if ("2".equals(type))
				ordered.sort((a, b) -> Long.compare(b.createtime, a.createtime));
			else
				ordered.sort((a, b) -> b.members.size() - a.members.size());
			List<Object> list = new ArrayList<Object>();
			for (Guild g : Replies.page(ordered, rq.intParam("page", 1))) {
				list.add(Replies.of("groupid", g.groupid, "agname", g.agname, "agshortname", g.agshortname,
						"aglevel", "1", "agcount", String.valueOf(g.members.size()), "agheadiconurl", g.headiconurl,
						"agdes", g.notice, "agtype", "1", "leveltype", "1"));
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("type", type);
			reply.put("list", list);
			return reply;
		});
		// GetAgSociatyInfoRq for an army group (type "1") or fan circle ("2"): its head, members
		// (a circle's also as their rooms), and whether the caller may join ("1": not in a group of
		// that type and not applied) or leave ("2": a member, not the leader)
		server.register("getAGSociatyInfo.action", rq -> {
			rq.requireCommonKey("232");
			Guild g = typed(rq.param("type"), rq.param("gid"));
			Member leader = g.leader();
			AppState.User lu = leader == null ? null : rq.state.users.get(leader.userid);
			List<Object> armylist = new ArrayList<Object>();
			for (Member m : g.members.values())
				armylist.add(memberEntity(rq.state, g, m));
			Map<String, Object> key = Replies.of("pname", lu == null ? "" : lu.username,
					"puserid", leader == null ? "" : leader.userid, "groupurl", g.headiconurl, "groupname", g.agname,
					"groupshortname", g.agshortname, "grouplevel", "1", "groupdes", g.notice,
					"count", g.members.size() + "人", "armycount", String.valueOf(g.members.size()),
					"createtime", new SimpleDateFormat("yyyy年MM月dd日").format(g.createtime), "type", g.type);
			key.putAll(joinState(g, rq.param("userid")));
			List<Object> rooms = new ArrayList<Object>();
			if ("2".equals(g.type))
				for (Member m : g.members.values()) {
					AppState.User u = rq.state.users.get(m.userid);
					AppState.Room r = rq.state.rooms.get(m.userid);
					if (u != null)
						rooms.add(Replies.of("roomid", m.userid, "userid", m.userid, "username", u.username,
								"roomname", r == null ? u.username : r.roomname, "roomimage", r == null ? u.headiconurl : r.roomimage,
								"roomisonline", r != null && r.online ? "1" : "0", "count", String.valueOf(r == null ? 0 : r.count),
								"usertalentlevel", u.talentlevel, "roomtalentlevel", u.talentlevel, "roomricheslevel", u.richeslevel,
								"roomheadiconurl", u.headiconurl, "roomVedioLink", r == null ? "" : r.link));
				}
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", key);
			reply.put("armylist", armylist);
			reply.put("list", Replies.page(rooms, rq.intParam("page", 1)));
			return reply;
		});
		// AddAGSociatyRq for an army group or fan circle: otype "1" applies to join, "2" leaves
		server.register("addAGSociaty.action", rq -> {
			rq.requireCommonKey("233");
			Guild g = typed(rq.param("type"), rq.param("gid"));
			String userid = rq.param("userid"), otype = rq.param("otype");
			user(rq, userid);
			if ("1".equals(otype)) {
				if (("2".equals(g.type) ? circleOf(userid) : guildOf(userid)) != null)
					return Replies.fail("您已加入" + word(g));
				for (Application a : g.applications)
					if (a.userid.equals(userid))
						return Replies.fail("您已提交过申请，请等待审核");
				Application a = new Application();
				a.userid = userid;
				a.position = "4";
				a.des = "";
				a.time = System.currentTimeMillis();
				g.applications.add(a);
			} else if ("2".equals(otype)) {
				Member m = g.members.get(userid);
				if (m == null)
					return Replies.fail("您不是本" + word(g) + "成员");
				if ("1".equals(m.position))
					return Replies.fail(positionName(g, "1") + "不能退出" + word(g) + "，请先解散");
				g.members.remove(userid);
			} else {
				return Replies.fail("操作类型错误");
			}
			Map<String, Object> key = Replies.of("type", g.type, "otype", otype);
			key.putAll(joinState(g, userid));
			Map<String, Object> reply = Replies.ok("1".equals(otype) ? "申请已提交" : "已退出" + word(g));
			reply.put("key", key);
			return reply;
		});
		// GetAgDRewardInfoRq: the daily reward of the caller's post and whether it is taken today
		server.register("getAgDRewardInfo.action", rq -> {
			rq.requireCommonKey("170");
			Guild g = guild(rq);
			Member m = g.members.get(rq.param("userid"));
			if (m == null)
				return Replies.fail("您不是本军团成员");
			Long taken = g.rewardTaken.get(m.userid);
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("ades", "军团长每日奖励", "a", DAILY_REWARD_LEADER + "金币",
					"bdes", "成员每日奖励", "b", DAILY_REWARD_MEMBER + "金币",
					"isreceive", taken != null && taken == today() ? "1" : "0"));
			return reply;
		});
		// GetAgRewardRq: takes today's reward once, as gold
		server.register("getNewAgReward.action", rq -> {
			rq.requireKey("getAgReward", "userid", "groupid", "version", "channelID", "platform");
			Guild g = guild(rq);
			Member m = g.members.get(rq.param("userid"));
			if (m == null)
				return Replies.fail("您不是本军团成员");
			Long taken = g.rewardTaken.get(m.userid);
			if (taken != null && taken == today())
				return Replies.fail("今日奖励已领取");
			long gold = "1".equals(m.position) ? DAILY_REWARD_LEADER : DAILY_REWARD_MEMBER;
			user(rq, m.userid).gold += gold;
			g.rewardTaken.put(m.userid, today());
			Map<String, Object> reply = Replies.ok("领取成功");
			reply.put("key", Replies.of("isreceive", "1", "myarmypay", String.valueOf(gold)));
			return reply;
		});
	}
}
