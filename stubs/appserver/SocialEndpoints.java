// Stand-in for the app's remote server (the .action/.do HTTP API): finding users, follows, user
// lists and the blacklist, dynamics (posts, with their pictures, and forwards) with their comments
// and praise, the fans-contribution list, and the message lists (notices and comment notices).
package appserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * What the social screens ask for. Follows are kept per user (who follows whom; a user's entity
 * counts those he follows and his fans, as the follow lists give them); dynamics are kept newest
 * last with their comments and the users who praised them, their pictures (kept and served at the
 * addresses the dynamic names) or, for a forward, the dynamic forwarded; a user's
 * comment notices are the comments others made on their dynamics. Notices are kept per user:
 * type "1" system notices (a new fan), "2" personal ones (the author of a dynamic removed your
 * comment); any part may send one (notice). Reading a list marks it read; deleting hides personal
 * and comment notices. The main screen's dynamics list and latest messages (getdynamiclist,
 * getNewLatestMessage: MainTabsEndpoints) read from here too.
 */
public class SocialEndpoints implements EndpointSet {

	public static class Comment {
		public String pid, userid, username, content, time;
		public long millis;
	}

	public static class Notice {
		public String mid, userid, type, title, content;
		public long time;
	}

	public static class Dynamic {
		/** dtype "1" text, "2" with pictures, "3" a forward of dynamic odid. */
		public String did, userid, content, time, dtype, odid;
		/** The pictures as GetDynamicPicEntity reads them. */
		public final List<Object> pictures = new ArrayList<Object>();
		public final List<Comment> comments = new ArrayList<Comment>();
		public final Set<String> praisedBy = new LinkedHashSet<String>();
	}

	/** userid -> the ids that user follows. */
	public final Map<String, Set<String>> follows = new LinkedHashMap<String, Set<String>>();
	/** Dynamics by did, oldest first. */
	public final Map<String, Dynamic> dynamics = new LinkedHashMap<String, Dynamic>();
	/** userid -> the badge (RichKeyEntity) his dynamics show by his name; none unless a test gives one. */
	public final Map<String, Map<String, Object>> richkeys = new LinkedHashMap<String, Map<String, Object>>();
	/** userid -> the ids in that user's blacklist. */
	public final Map<String, Set<String>> blacklists = new LinkedHashMap<String, Set<String>>();
	/** Every notice sent, oldest first. */
	public final List<Notice> notices = new ArrayList<Notice>();
	/** userid -> the comment notices (comment pids) that user deleted. */
	private final Map<String, Set<String>> hiddenComments = new LinkedHashMap<String, Set<String>>();
	/** userid + "|" + list type -> when that user last read the list. */
	private final Map<String, Long> readUntil = new LinkedHashMap<String, Long>();
	private int nextDid = 1, nextPid = 1, nextMid = 1;

	@Override
	public void register(AppServer server) {
		// the user's 关注 and 粉丝 counts in his user info (UserInfoRsEntity): the users getNewFriendList lists for him
		server.state().userEntityParts.add((u, entity) -> entity.putAll(Replies.of(
				"attentioncount", String.valueOf(follows.getOrDefault(u.userid, new LinkedHashSet<String>()).size()),
				"fanscount", String.valueOf(follows.values().stream().filter(f -> f.contains(u.userid)).count()))));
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
			reply.put("list", Replies.page(found, rq.intParam("page", 1)));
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
			if (follows.computeIfAbsent(me.userid, k -> new LinkedHashSet<String>()).add(friend.userid))
				notice(friend.userid, "1", "新粉丝", me.username + "关注了你");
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
			reply.put("list", Replies.page(list, rq.intParam("page", 1)));
			return reply;
		});
		// PDynamicRq: type "1" posts the text and, with count pictures, asks for them (key.type "1");
		// type "2" brings the pictures of the poster's dynamic did
		server.register("pdynamic.action", rq -> {
			rq.requireCommonKey("208");
			AppState.User me = rq.signedIn("请先登录");
			if ("2".equals(rq.param("type"))) {
				Dynamic d = dynamics.get(rq.param("did", ""));
				if (d == null || !d.userid.equals(me.userid))
					return Replies.fail("该动态已删除");
				for (byte[] picture : rq.files().values()) {
					String url = server.endpointSet(AccountSecurityEndpoints.class).keepPicture("dynamic_" + d.did, picture);
					d.pictures.add(Replies.of("spurl", url, "bpurl", url, "size", size(picture)));
				}
				return Replies.ok("发布成功");
			}
			if (!"1".equals(rq.param("type")))
				return Replies.ok("");
			String content = rq.param("pcontent", "");
			int count = rq.intParam("count", 0);
			if (content.isEmpty() && count == 0)
				return Replies.fail("请输入动态内容");
			Dynamic d = post(me, content, count > 0 ? "2" : "1");
			Map<String, Object> reply = Replies.ok("发布成功");
			reply.put("key", Replies.of("did", d.did, "type", count > 0 ? "1" : "0"));
			return reply;
		});
		// FDynamicRq: userid forwards dynamic did with a comment, kept as his dynamic
		server.register("fdynamic.action", rq -> {
			rq.requireCommonKey("218");
			AppState.User me = rq.signedIn("请先登录");
			Dynamic original = dynamics.get(rq.param("did", ""));
			if (original == null)
				return Replies.fail("该动态已删除");
			post(me, rq.param("pcontent", ""), "3").odid = original.did;
			return Replies.ok("转发成功");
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
			reply.put("clist", Replies.page(clist, rq.intParam("page", 1)));
			return reply;
		});
		// PublicCommentRq: a comment on dynamic did
		server.register("publiccomment.action", rq -> {
			rq.requireCommonKey("214");
			AppState.User me = rq.signedIn("请先登录");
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
			c.millis = System.currentTimeMillis();
			c.time = Replies.time(System.currentTimeMillis());
			d.comments.add(c);
			Map<String, Object> reply = Replies.ok("评论成功");
			reply.put("key", Replies.of("pid", c.pid, "type", "1", "time", c.time));
			return reply;
		});
		// DynamicPraiseRq: type "0" praises, "1" takes the praise back
		server.register("dynamicPraise.action", rq -> {
			rq.requireCommonKey("212");
			AppState.User me = rq.signedIn("请先登录");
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
		// FansDevoteListRq: the users by what they gave friendid, most first, from the list of that
		// type (AppState.fansDevote); type "1" is the gold given in friendid's room (ChatroomEndpoints);
		// "4" lists army groups, not users (below)
		server.state().fansDevote.put("1", friendid -> {
			ChatroomEndpoints chatrooms = server.endpointSet(ChatroomEndpoints.class);
			ChatroomEndpoints.RoomLive room = chatrooms == null ? null : chatrooms.rooms.get(friendid);
			return room == null ? new LinkedHashMap<String, Long>() : room.devote;
		});
		// "2" balloons sent to friendid, "3" gold paid for guarding friendid's room (the ledger)
		server.state().fansDevote.put("2", friendid -> fromLedger(server.state(), friendid, "balloon"));
		server.state().fansDevote.put("3", friendid -> fromLedger(server.state(), friendid, "guardian"));
		server.register("fansDevoteList.action", rq -> {
			rq.requireCommonKey("179");
			List<Object> list = new ArrayList<Object>();
			java.util.function.Function<String, Map<String, Long>> source = rq.state.fansDevote.get(rq.param("type", ""));
			if (source != null) {
				List<Map.Entry<String, Long>> given = new ArrayList<Map.Entry<String, Long>>(source.apply(rq.param("friendid", "")).entrySet());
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
			}
			// type "4": the army groups by the gold their members gave in that room
			if ("4".equals(rq.param("type")))
				for (Map.Entry<GuildEndpoints.Guild, Long> g : server.endpointSet(GuildEndpoints.class).roomRanking(rq.state, rq.param("friendid"))) {
					Map<String, Object> e = GuildEndpoints.rankingEntity(g.getKey(), g.getValue());
					e.put("rankingNo", String.valueOf(list.size() + 1));
					list.add(e);
				}
			Map<String, Object> reply = Replies.ok("");
			reply.put("type", rq.param("type"));
			reply.put("list", Replies.page(list, rq.intParam("page", 1)));
			return reply;
		});
		// GetNewMessageListRq: type "1" system notices, "2" personal ones (each page oldest first,
		// the newest page first), "3" the comments others made on userid's dynamics, newest first
		server.register("getNewMessageList.action", rq -> {
			rq.requireCommonKey("090");
			String userid = rq.param("userid"), type = rq.param("type", "");
			List<Object> list = new ArrayList<Object>();
			if ("3".equals(type))
				for (Object[] n : commentNotices(rq.state, userid))
					list.add(commentNotice(rq.state, (Dynamic) n[0], (Comment) n[1]));
			else
				for (Notice n : notices(userid, type))
					list.add(noticeEntity(n));
			readUntil.put(userid + "|" + type, System.currentTimeMillis());
			List<Object> page = Replies.page(list, rq.intParam("page", 1));
			if (!"3".equals(type))
				java.util.Collections.reverse(page);
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", page);
			return reply;
		});
		// DeleteMessageRq: type "1" a personal notice, "2" a comment notice, by mid; pid "-100" all of them
		server.register("deleteMessage.action", rq -> {
			rq.requireKey("getMessageList", "userid", "version", "channelID", "platform");
			String userid = rq.param("userid"), pid = rq.param("pid", "");
			boolean all = "-100".equals(pid);
			if ("1".equals(rq.param("type"))) {
				if (!notices.removeIf(n -> n.userid.equals(userid) && "2".equals(n.type) && (all || n.mid.equals(pid))) && !all)
					return Replies.fail("消息不存在");
			} else if ("2".equals(rq.param("type"))) {
				Set<String> hidden = hiddenComments.computeIfAbsent(userid, k -> new LinkedHashSet<String>());
				boolean found = false;
				for (Object[] n : commentNotices(rq.state, userid))
					if (all || ((Comment) n[1]).pid.equals(pid))
						found |= hidden.add(((Comment) n[1]).pid);
				if (!found && !all)
					return Replies.fail("消息不存在");
			} else
				return Replies.fail("参数错误");
			return Replies.ok("删除成功");
		});
		// DeleteCommentRq: comment pid of dynamic did, by its author or the dynamic's
		server.register("deletecomment.action", rq -> {
			rq.requireCommonKey("216");
			AppState.User me = rq.signedIn("请先登录");
			Dynamic d = dynamics.get(rq.param("did"));
			Comment c = null;
			if (d != null)
				for (Comment x : d.comments)
					if (x.pid.equals(rq.param("pid")))
						c = x;
			if (c == null)
				return Replies.fail("该评论已删除");
			if (!me.userid.equals(c.userid) && !me.userid.equals(d.userid))
				return Replies.fail("无权删除该评论");
			d.comments.remove(c);
			if (!me.userid.equals(c.userid)) {
				AppState.User author = rq.state.users.get(d.userid);
				notice(c.userid, "2", "评论删除", "你在" + (author == null ? "" : author.username) + "的动态下的评论“" + c.content + "”已被删除");
			}
			return Replies.ok("删除成功");
		});
		// UserListByTypeRq: type "1" those who bought pretty numbers (ShopEndpoints), latest first
		server.register("userListByType.action", rq -> {
			rq.requireCommonKey("182");
			List<Object> list = new ArrayList<Object>();
			ShopEndpoints shop = server.endpointSet(ShopEndpoints.class);
			if ("1".equals(rq.param("type")) && shop != null) {
				List<Map.Entry<String, String>> bought = new ArrayList<Map.Entry<String, String>>(shop.prettyOwners.entrySet());
				for (int i = bought.size() - 1; i >= 0; i--) {
					AppState.User u = rq.state.users.get(bought.get(i).getValue());
					if (u == null)
						continue;
					Map<String, Object> e = u.toEntity(rq.state);
					e.put("richlever", u.richeslevel);
					e.put("prettycode", "1-" + bought.get(i).getKey() + "-1");
					list.add(e);
				}
			}
			Map<String, Object> reply = Replies.ok("");
			reply.put("list", Replies.page(list, rq.intParam("page", 1)));
			return reply;
		});
		// AddChatBlackRq: type "1" puts friendid in userid's blacklist, "2" takes them out
		server.register("addChatBlack.action", rq -> {
			rq.requireKey("getAddChatBlack", "userid", "friendid", "version");
			AppState.User me = rq.state.users.get(rq.param("userid"));
			AppState.User friend = rq.state.users.get(rq.param("friendid"));
			if (me == null || friend == null)
				return Replies.fail("用户不存在");
			if (me == friend)
				return Replies.fail("不能拉黑自己");
			Set<String> mine = blacklists.computeIfAbsent(me.userid, k -> new LinkedHashSet<String>());
			Map<String, Object> reply;
			if ("1".equals(rq.param("type"))) {
				mine.add(friend.userid);
				reply = Replies.ok("已加入黑名单");
			} else if ("2".equals(rq.param("type"))) {
				mine.remove(friend.userid);
				reply = Replies.ok("已移出黑名单");
				reply.put("key", Replies.of("isattention", isFollowing(me.userid, friend.userid) ? "1" : "2"));
			} else
				return Replies.fail("参数错误");
			reply.put("type", rq.param("type"));
			return reply;
		});
		// DelMyDynamicRq: only the author deletes
		server.register("delmydynamic.action", rq -> {
			rq.requireCommonKey("213");
			AppState.User me = rq.signedIn("请先登录");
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
		return Replies.page(list, rq.intParam("page", 1));
	}

	/** A new dynamic of this dtype by u. */
	private Dynamic post(AppState.User u, String content, String dtype) {
		Dynamic d = new Dynamic();
		d.did = String.valueOf(nextDid++);
		d.userid = u.userid;
		d.content = content;
		d.dtype = dtype;
		d.time = Replies.time(System.currentTimeMillis());
		dynamics.put(d.did, d);
		return d;
	}

	/** A picture's "WxH", or "" when it is not one ImageIO reads. */
	private static String size(byte[] picture) {
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
			return image == null ? "" : image.getWidth() + "x" + image.getHeight();
		} catch (IOException e) {
			return "";
		}
	}

	/** Sends userid a notice: type "1" a system notice, "2" a personal one. */
	public Notice notice(String userid, String type, String title, String content) {
		Notice n = new Notice();
		n.mid = String.valueOf(nextMid++);
		n.userid = userid;
		n.type = type;
		n.title = title;
		n.content = content;
		n.time = System.currentTimeMillis();
		notices.add(n);
		return n;
	}

	/**
	 * The latest of each kind of userid's messages as GetNewLatestMessageRs reads them (skey
	 * system, pkey personal, dkey comment notices), each with the count not yet read; a kind
	 * without messages is left out.
	 */
	public Map<String, Object> latestMessages(AppState state, String userid) {
		Map<String, Object> latest = new LinkedHashMap<String, Object>();
		String[][] kinds = { { "skey", "1" }, { "pkey", "2" } };
		for (String[] kind : kinds) {
			List<Notice> mine = notices(userid, kind[1]);
			if (mine.isEmpty())
				continue;
			long read = readUntil.getOrDefault(userid + "|" + kind[1], 0L);
			Map<String, Object> e = noticeEntity(mine.get(0));
			e.put("count", String.valueOf(mine.stream().filter(n -> n.time > read).count()));
			latest.put(kind[0], e);
		}
		List<Object[]> comments = commentNotices(state, userid);
		if (!comments.isEmpty()) {
			long read = readUntil.getOrDefault(userid + "|3", 0L);
			Map<String, Object> e = commentNotice(state, (Dynamic) comments.get(0)[0], (Comment) comments.get(0)[1]);
			Comment c = (Comment) comments.get(0)[1];
			e.put("content", c.username + "：" + c.content);
			e.put("time", String.valueOf(c.millis));
			e.put("count", String.valueOf(comments.stream().filter(n -> ((Comment) n[1]).millis > read).count()));
			latest.put("dkey", e);
		}
		return latest;
	}

	/** userid's notices of this type, newest first. */
	private List<Notice> notices(String userid, String type) {
		List<Notice> mine = new ArrayList<Notice>();
		for (int i = notices.size() - 1; i >= 0; i--)
			if (notices.get(i).userid.equals(userid) && notices.get(i).type.equals(type))
				mine.add(notices.get(i));
		return mine;
	}

	private static Map<String, Object> noticeEntity(Notice n) {
		return Replies.of("mid", n.mid, "sid", n.mid, "userid", n.userid, "title", n.title, "content", n.content,
				"time", String.valueOf(n.time), "isdetails", "0", "type", "1");
	}

	/** The comments others made on userid's dynamics that userid has not deleted, newest first: {dynamic, comment}. */
	private List<Object[]> commentNotices(AppState state, String userid) {
		Set<String> hidden = hiddenComments.getOrDefault(userid, new LinkedHashSet<String>());
		List<Object[]> list = new ArrayList<Object[]>();
		for (Dynamic d : dynamics.values())
			if (d.userid.equals(userid))
				for (Comment c : d.comments)
					if (!c.userid.equals(userid) && !hidden.contains(c.pid))
						list.add(new Object[] { d, c });
		list.sort((a, b) -> Long.compare(((Comment) b[1]).millis, ((Comment) a[1]).millis));
		return list;
	}

	private static Map<String, Object> commentNotice(AppState state, Dynamic d, Comment c) {
		AppState.User u = state.users.get(c.userid);
		return Replies.of("mid", c.pid, "userid", c.userid, "friendid", c.userid, "content", c.content,
				"time", c.time, "d_time", c.time, "d_username", c.username,
				"d_headurl", u == null ? "" : u.headiconurl, "d_des", d.content, "d_type", "0",
				"d_did", d.did, "d_pid", c.pid, "d_delete", "1");
	}

	public boolean isFollowing(String userid, String friendid) {
		Set<String> mine = follows.get(userid);
		return mine != null && mine.contains(friendid);
	}

	/** How userid stands to friendid as the app's isattention reads it: "3" in his blacklist, "1" followed, "2" not. */
	public String isattention(String userid, String friendid) {
		if (blacklists.getOrDefault(userid, new LinkedHashSet<String>()).contains(friendid))
			return "3";
		return isFollowing(userid, friendid) ? "1" : "2";
	}

	private Map<String, Object> attendKey(String userid, String friendid) {
		return Replies.of("isattention", isFollowing(userid, friendid) ? "1" : "2",
				"isFAttention", isFollowing(friendid, userid) ? "1" : "2");
	}

	/**
	 * The dynamic as GetDynamicBaseEntity reads it, seen by viewer. A forward carries the original's
	 * did, author, pictures and text (fcontent, after an @ link to its author, as the app writes one);
	 * isoriginal "2" once the original is deleted.
	 */
	private Map<String, Object> entity(AppState state, Dynamic d, String viewer) {
		AppState.User u = state.users.get(d.userid);
		int forwards = 0;
		boolean forwarded = false;
		for (Dynamic f : dynamics.values())
			if (d.did.equals(f.odid)) {
				forwards++;
				forwarded |= f.userid.equals(viewer);
			}
		Dynamic original = d.odid == null ? d : dynamics.get(d.odid);
		List<Object> pictures = original == null ? new ArrayList<Object>() : original.pictures;
		Map<String, Object> e = Replies.of("did", d.did, "userid", d.userid, "username", u == null ? "" : u.username,
				"headiconurl", u == null ? "" : u.headiconurl, "richlever", u == null ? "0" : u.richeslevel,
				"talentlevel", u == null ? "0" : u.talentlevel, "content", d.content, "des", d.time, "dtype", d.dtype,
				"pcount", String.valueOf(d.praisedBy.size()), "ccount", String.valueOf(d.comments.size()),
				"fcount", String.valueOf(forwards), "isforward", forwarded ? "1" : "0",
				"ispraise", d.praisedBy.contains(viewer) ? "1" : "0", "isoriginal", d.odid == null ? "1" : "0",
				"isdelete", d.userid.equals(viewer) ? "1" : "0", "piccount", String.valueOf(pictures.size()), "piclist", pictures);
		if (richkeys.containsKey(d.userid))
			e.put("richkey", richkeys.get(d.userid));
		if (d.odid != null && original == null) {
			e.put("isoriginal", "2");
			e.put("fcontent", "该动态已删除");
		} else if (d.odid != null) {
			AppState.User author = state.users.get(original.userid);
			String link = "{'type':'1','id':'" + original.userid + "'}";
			e.put("odid", original.did);
			e.put("ouserid", original.userid);
			e.put("fcontent", "<a href='" + Base64.getEncoder().encodeToString(link.getBytes(StandardCharsets.UTF_8)) + "'>@"
					+ (author == null ? "" : author.username) + "</a>：" + original.content);
		}
		return e;
	}

	/** What each user gave friendid of this kind in the ledger: balloons by count, others by gold. */
	static Map<String, Long> fromLedger(AppState state, String friendid, String kind) {
		return state.sum(m -> friendid.equals(m.otherid) && m.gold <= 0 && kind.equals(m.kind), m -> m.userid,
				m -> "balloon".equals(kind) ? Long.parseLong(m.detail) : -m.gold);
	}
}
