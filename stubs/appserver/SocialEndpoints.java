// Stand-in for the app's remote server (the .action/.do HTTP API): finding users, follows,
// dynamics (posts) with their comments and praise, and the fans-contribution list.
package appserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the social screens ask for. Follows are kept per user (who follows whom); dynamics are
 * kept newest last with their comments and the users who praised them; a user's comment notices
 * are the comments others made on their dynamics. The main screen's dynamics list
 * (getdynamiclist, MainTabsEndpoints) reads its items from here too.
 */
public class SocialEndpoints implements EndpointSet {

	/** Rows per page of the lists. */
	static final int PAGE = 20;

	public static class Comment {
		public String pid, userid, username, content, time;
	}

	public static class Dynamic {
		public String did, userid, content, time;
		public final List<Comment> comments = new ArrayList<Comment>();
		public final Set<String> praisedBy = new LinkedHashSet<String>();
	}

	/** userid -> the ids that user follows. */
	public final Map<String, Set<String>> follows = new LinkedHashMap<String, Set<String>>();
	/** Dynamics by did, oldest first. */
	public final Map<String, Dynamic> dynamics = new LinkedHashMap<String, Dynamic>();
	private int nextDid = 1, nextPid = 1;

	@Override
	public void register(AppServer server) {
		// FindFriendInfoRq: users whose id is the keyword or whose name contains it
		server.register("findFriendInfo.action", rq -> {
			rq.requireCommonKey("122");
			String keyword = rq.param("keyword", "");
			List<Object> found = new ArrayList<Object>();
			for (AppState.User u : rq.state.users.values())
				if (keyword.equals(u.userid) || (u.username != null && u.username.contains(keyword))) {
					Map<String, Object> e = u.toEntity(rq.state);
					e.put("richlever", u.richeslevel);
					e.put("keyword", keyword);
					found.add(e);
				}
			Map<String, Object> reply = Replies.ok("");
			reply.put("keyword", keyword);
			reply.put("list", page(found, rq.intParam("page", 1)));
			return reply;
		});
		// AddFriendRq: userid follows friendid
		server.register("addFriend.action", rq -> {
			AppState.User me = rq.state.users.get(rq.param("userid"));
			AppState.User friend = rq.state.users.get(rq.param("friendid"));
			if (me == null || friend == null)
				return Replies.fail("用户不存在");
			if (me == friend)
				return Replies.fail("不能关注自己");
			follows.computeIfAbsent(me.userid, k -> new LinkedHashSet<String>()).add(friend.userid);
			Map<String, Object> reply = Replies.ok("关注成功");
			reply.put("key", attendKey(me.userid, friend.userid));
			return reply;
		});
		// CancelFriendRq
		server.register("cancleFriend.action", rq -> {
			Set<String> mine = follows.get(rq.param("userid"));
			if (mine != null)
				mine.remove(rq.param("friendid"));
			Map<String, Object> reply = Replies.ok("已取消关注");
			reply.put("key", attendKey(rq.param("userid"), rq.param("friendid")));
			return reply;
		});
		// RequestFriendListRq: type "1" the users userid follows, "0" its fans
		server.register("getNewFriendList.action", rq -> {
			rq.requireKeyOf("getFriendListRq", rq.param("userid"), rq.param("version"), rq.param("page"), rq.param("type"));
			String userid = rq.param("userid");
			List<Object> list = new ArrayList<Object>();
			for (AppState.User u : rq.state.users.values())
				if ("0".equals(rq.param("type")) ? isFollowing(u.userid, userid) : isFollowing(userid, u.userid))
					list.add(u.toEntity(rq.state));
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", page(list, rq.intParam("page", 1)));
			return reply;
		});
		// PDynamicRq: type "1" posts the text; pictures (type "2") are not kept
		server.register("pdynamic.action", rq -> {
			rq.requireCommonKey("208");
			AppState.User me = signedIn(rq);
			if (!"1".equals(rq.param("type")))
				return Replies.ok("");
			String content = rq.param("pcontent", "");
			if (content.isEmpty() && rq.intParam("count", 0) == 0)
				return Replies.fail("请输入动态内容");
			Dynamic d = new Dynamic();
			d.did = String.valueOf(nextDid++);
			d.userid = me.userid;
			d.content = content;
			d.time = now();
			dynamics.put(d.did, d);
			Map<String, Object> reply = Replies.ok("发布成功");
			reply.put("key", Replies.of("did", d.did, "type", "0"));
			return reply;
		});
		// GetdydetailsRq: the dynamic and a page of its comments, newest first
		server.register("getdydetails.action", rq -> {
			rq.requireCommonKey("217");
			Dynamic d = dynamics.get(rq.param("did"));
			Map<String, Object> reply = Replies.ok("");
			if (d == null) {
				reply.put("authkey", Replies.of("limit", "100", "isdelete", "2"));
				reply.put("clist", new ArrayList<Object>());
				return reply;
			}
			List<Object> clist = new ArrayList<Object>();
			for (int i = d.comments.size() - 1; i >= 0; i--) {
				Comment c = d.comments.get(i);
				AppState.User u = rq.state.users.get(c.userid);
				clist.add(Replies.of("pid", c.pid, "userid", c.userid, "username", c.username, "content", c.content,
						"time", c.time, "type", "1", "headurl", u == null ? "" : u.headiconurl,
						"splist", new ArrayList<Object>()));
			}
			reply.put("authkey", Replies.of("limit", "100", "isdelete", "1"));
			reply.put("key", entity(rq.state, d, rq.param("userid")));
			reply.put("clist", page(clist, rq.intParam("page", 1)));
			return reply;
		});
		// PublicCommentRq: a comment on dynamic did
		server.register("publiccomment.action", rq -> {
			rq.requireCommonKey("214");
			AppState.User me = signedIn(rq);
			Dynamic d = dynamics.get(rq.param("did"));
			if (d == null)
				return Replies.fail("该动态已删除");
			String content = rq.param("content", "");
			if (content.trim().isEmpty())
				return Replies.fail("请输入评论内容");
			Comment c = new Comment();
			c.pid = String.valueOf(nextPid++);
			c.userid = me.userid;
			c.username = me.username;
			c.content = content;
			c.time = now();
			d.comments.add(c);
			Map<String, Object> reply = Replies.ok("评论成功");
			reply.put("key", Replies.of("pid", c.pid, "type", "1", "time", c.time));
			return reply;
		});
		// DynamicPraiseRq: type "0" praises, "1" takes the praise back
		server.register("dynamicPraise.action", rq -> {
			rq.requireCommonKey("212");
			AppState.User me = signedIn(rq);
			Dynamic d = dynamics.get(rq.param("did"));
			if (d == null)
				return Replies.fail("该动态已删除");
			if ("1".equals(rq.param("type")))
				d.praisedBy.remove(me.userid);
			else
				d.praisedBy.add(me.userid);
			Map<String, Object> reply = Replies.ok("");
			reply.put("key", Replies.of("type", d.praisedBy.contains(me.userid) ? "1" : "0"));
			return reply;
		});
		// FansDevoteListRq: type "1" the users by gold given in friendid's room (ChatroomEndpoints),
		// "2" by balloons sent to friendid, "3" by gold paid for guarding friendid's room (the ledger),
		// most first; army groups (4) are not kept, so that list is empty
		server.register("fansDevoteList.action", rq -> {
			rq.requireCommonKey("179");
			List<Object> list = new ArrayList<Object>();
			ChatroomEndpoints chatrooms = server.endpointSet(ChatroomEndpoints.class);
			ChatroomEndpoints.RoomLive room = chatrooms == null ? null : chatrooms.rooms.get(rq.param("friendid"));
			Map<String, Long> byUser = "1".equals(rq.param("type")) && room != null ? room.devote : new LinkedHashMap<String, Long>();
			if ("2".equals(rq.param("type")) || "3".equals(rq.param("type")))
				for (AppState.Movement m : rq.state.ledger)
					if (rq.param("friendid", "").equals(m.otherid) && m.gold <= 0 && ("2".equals(rq.param("type"))
							? "balloon".equals(m.kind) : "guardian".equals(m.kind)))
						byUser.merge(m.userid, "balloon".equals(m.kind) ? Long.parseLong(m.detail) : -m.gold, Long::sum);
			List<Map.Entry<String, Long>> given = new ArrayList<Map.Entry<String, Long>>(byUser.entrySet());
			given.sort(Map.Entry.<String, Long>comparingByValue().reversed());
			for (Map.Entry<String, Long> g : given) {
				AppState.User u = rq.state.users.get(g.getKey());
				if (u == null)
					continue;
				Map<String, Object> e = u.toEntity(rq.state);
				e.put("richlever", u.richeslevel);
				e.put("ranking", String.valueOf(list.size() + 1));
				e.put("des", String.valueOf(g.getValue()));
				list.add(e);
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("type", rq.param("type"));
			reply.put("list", page(list, rq.intParam("page", 1)));
			return reply;
		});
		// GetNewMessageListRq: type "3" the comments others made on userid's dynamics, newest first;
		// system and personal notices (1, 2) are not kept, so those lists are empty
		server.register("getNewMessageList.action", rq -> {
			rq.requireCommonKey("090");
			String userid = rq.param("userid");
			List<Object> list = new ArrayList<Object>();
			if ("3".equals(rq.param("type")))
				for (Dynamic d : dynamics.values())
					if (d.userid.equals(userid))
						for (Comment c : d.comments)
							if (!c.userid.equals(userid)) {
								AppState.User u = rq.state.users.get(c.userid);
								list.add(0, Replies.of("userid", c.userid, "friendid", c.userid, "content", c.content,
										"time", c.time, "d_time", c.time, "d_username", c.username,
										"d_headurl", u == null ? "" : u.headiconurl, "d_des", d.content, "d_type", "0",
										"d_did", d.did, "d_pid", c.pid, "d_delete", "1"));
							}
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", page(list, rq.intParam("page", 1)));
			return reply;
		});
		// DelMyDynamicRq: only the author deletes
		server.register("delmydynamic.action", rq -> {
			rq.requireCommonKey("213");
			AppState.User me = signedIn(rq);
			Dynamic d = dynamics.get(rq.param("did"));
			if (d == null || !d.userid.equals(me.userid))
				return Replies.fail("无权删除该动态");
			dynamics.remove(d.did);
			return Replies.ok("删除成功");
		});
	}

	/**
	 * The dynamics list (GetDynamicListRq), newest first: type "1"/"2" one user's (friendid); else
	 * everyone's, or, with isrecommend "2", only the viewer's own and those of users they follow.
	 */
	public List<Object> dynamicList(AppRequest rq) {
		String type = rq.param("type", "3"), friendid = rq.param("friendid", ""), viewer = rq.param("userid", "-1");
		List<Object> list = new ArrayList<Object>();
		List<Dynamic> all = new ArrayList<Dynamic>(dynamics.values());
		for (int i = all.size() - 1; i >= 0; i--) {
			Dynamic d = all.get(i);
			boolean shown = "1".equals(type) || "2".equals(type) ? d.userid.equals(friendid)
					: !"2".equals(rq.param("isrecommend")) || d.userid.equals(viewer) || isFollowing(viewer, d.userid);
			if (shown)
				list.add(entity(rq.state, d, viewer));
		}
		return page(list, rq.intParam("page", 1));
	}

	public boolean isFollowing(String userid, String friendid) {
		Set<String> mine = follows.get(userid);
		return mine != null && mine.contains(friendid);
	}

	private Map<String, Object> attendKey(String userid, String friendid) {
		return Replies.of("isattention", isFollowing(userid, friendid) ? "1" : "2",
				"isFAttention", isFollowing(friendid, userid) ? "1" : "2");
	}

	/** The dynamic as GetDynamicBaseEntity reads it, seen by viewer. */
	private static Map<String, Object> entity(AppState state, Dynamic d, String viewer) {
		AppState.User u = state.users.get(d.userid);
		return Replies.of("did", d.did, "userid", d.userid, "username", u == null ? "" : u.username,
				"headiconurl", u == null ? "" : u.headiconurl, "richlever", u == null ? "0" : u.richeslevel,
				"talentlevel", u == null ? "0" : u.talentlevel, "content", d.content, "des", d.time,
				"pcount", String.valueOf(d.praisedBy.size()), "ccount", String.valueOf(d.comments.size()),
				"fcount", "0", "ispraise", d.praisedBy.contains(viewer) ? "1" : "0", "isoriginal", "1",
				"isdelete", d.userid.equals(viewer) ? "1" : "0", "piccount", "0", "piclist", new ArrayList<Object>());
	}

	/** The signed-in user of a request carrying userid and p (password or sign-in token). */
	private static AppState.User signedIn(AppRequest rq) {
		AppState.User u = rq.state.users.get(rq.param("userid"));
		String p = rq.param("p");
		if (u == null || p == null || !(p.equals(u.password) || u.tokens.contains(p)))
			throw new Refusal("请先登录");
		return u;
	}

	private static List<Object> page(List<Object> all, int page) {
		int from = Math.max(0, (page - 1) * PAGE);
		return new ArrayList<Object>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
