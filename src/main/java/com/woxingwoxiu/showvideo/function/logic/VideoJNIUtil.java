package com.woxingwoxiu.showvideo.function.logic;

import java.security.MessageDigest;

/**
 * Server addresses and the request "key" of every call to the app server. A key is the MD5 (hex)
 * of the method name and the arguments it is given, joined with "|"; the app server builds the same
 * string from the fields it receives and refuses a request whose key does not match.
 * The addresses come from the system properties "showvideo.http" and "showvideo.server" and point
 * at this machine unless set.
 */
public class VideoJNIUtil {

	/** Base of every .action/.do URL, ending with "/". */
	public static String httpAddress = System.getProperty("showvideo.http", "http://127.0.0.1:8090/");
	/** Host of the chat (XMPP) server. */
	public static String serverAddress = System.getProperty("showvideo.server", "127.0.0.1");

	/** Key of the requests signed with the common fields and a method code. */
	public static String requestUYITVMethod(String userid, String version, String channelID, String platform, String methodId) {
		return sign("requestUYITVMethod", userid, version, channelID, platform, methodId);
	}

	public static String sign(String method, Object... args) {
		StringBuilder sb = new StringBuilder(method);
		for (Object a : args) {
			sb.append('|').append(a);
		}
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : d) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String agCheckMemberListRq(String userid, String groupid, String mypositon, String version, String channelID, String platform) {
		return sign("agCheckMemberListRq", userid, groupid, mypositon, version, channelID, platform);
	}

	public static String agChecking(String userid, String groupid, String mypositon, String version, String channelID, String platform) {
		return sign("agChecking", userid, groupid, mypositon, version, channelID, platform);
	}

	public static String agDestroy(String userid, String groupid, String type, String version, String channelID, String platform) {
		return sign("agDestroy", userid, groupid, type, version, channelID, platform);
	}

	public static String agHumanChange(String userid, String groupid, String offuserid, String type, String version, String channelID, String platform) {
		return sign("agHumanChange", userid, groupid, offuserid, type, version, channelID, platform);
	}

	public static String agInfo(String userid, String groupid, String version, String channelID, String platform) {
		return sign("agInfo", userid, groupid, version, channelID, platform);
	}

	public static String agMemberList(String userid, String groupid, String type, String version, String channelID, String platform) {
		return sign("agMemberList", userid, groupid, type, version, channelID, platform);
	}

	public static String agUnfullRowListRq(String userid, String groupid, String version, String channelID, String platform) {
		return sign("agUnfullRowListRq", userid, groupid, version, channelID, platform);
	}

	public static String applyAddAGRq(String userid, String groupid, String position, String des, String version, String channelID, String platform) {
		return sign("applyAddAGRq", userid, groupid, position, des, version, channelID, platform);
	}

	public static String cancelGuardianRq(String userid, String version, String channelID, String platform) {
		return sign("cancelGuardianRq", userid, version, channelID, platform);
	}

	public static String createAG(String userid, String agname, String agshortname, String type, String version, String channelID, String platform) {
		return sign("createAG", userid, agname, agshortname, type, version, channelID, platform);
	}

	public static String dropEggGame(String userid, String roomid, String type, String version, String channelID, String platform) {
		return sign("dropEggGame", userid, roomid, type, version, channelID, platform);
	}

	public static String gameCoinChange(String userid, String type, String count, String version, String channelID, String platform) {
		return sign("gameCoinChange", userid, type, count, version, channelID, platform);
	}

	public static String getAGListByType(String userid, String type, String version, String channelID, String platform) {
		return sign("getAGListByType", userid, type, version, channelID, platform);
	}

	public static String getAddChatBlack(String userid, String friendid, String version) {
		return sign("getAddChatBlack", userid, friendid, version);
	}

	public static String getAgDailyRewardInfo(String userid, String groupid, String version, String channelID, String platform) {
		return sign("getAgDailyRewardInfo", userid, groupid, version, channelID, platform);
	}

	public static String getAgReward(String userid, String groupid, String version, String channelID, String platform) {
		return sign("getAgReward", userid, groupid, version, channelID, platform);
	}

	public static String getBuyCarRq(String userid, String carid, String version, String channelID, String platform) {
		return sign("getBuyCarRq", userid, carid, version, channelID, platform);
	}

	public static String getChatBlackList(String userid, String version) {
		return sign("getChatBlackList", userid, version);
	}

	public static String getCheckPhone(String userid, String phonenumber, String type, String version, String channelID, String platform) {
		return sign("getCheckPhone", userid, phonenumber, type, version, channelID, platform);
	}

	public static String getCommomGoodInfo(String userid, String reciveid, String productid, String value, String count, String descrption, String revicename) {
		return sign("getCommomGoodInfo", userid, reciveid, productid, value, count, descrption, revicename);
	}

	public static String getDevoteListRq(String userid, String roomid, String type, String version, String channelID) {
		return sign("getDevoteListRq", userid, roomid, type, version, channelID);
	}

	public static String getFriendListRq(String userid, String version, String page, String type) {
		return sign("getFriendListRq", userid, version, page, type);
	}

	public static String getIntegralDiscountRq(String userid, String version, String channelID) {
		return sign("getIntegralDiscountRq", userid, version, channelID);
	}

	public static String getIntegralExchangeRq(String userid, String type, String version, String channelID) {
		return sign("getIntegralExchangeRq", userid, type, version, channelID);
	}

	public static String getIsEnterChatroom(String userid, String roomid) {
		return sign("getIsEnterChatroom", userid, roomid);
	}

	public static String getIsKickBanChat(String userid, String friendid, String roomid, String type) {
		return sign("getIsKickBanChat", userid, friendid, roomid, type);
	}

	public static String getKeyWords(String userid, String position, String version, String channelID, String platform) {
		return sign("getKeyWords", userid, position, version, channelID, platform);
	}

	public static String getLucklyGoodInfo(String userid, String reciveid, String productid, String value, String count, String descrption, String revicename) {
		return sign("getLucklyGoodInfo", userid, reciveid, productid, value, count, descrption, revicename);
	}

	public static String getMessageList(String userid, String version, String channelID, String platform) {
		return sign("getMessageList", userid, version, channelID, platform);
	}

	public static String getMyCarListRq(String userid, String version, String channelID, String platform) {
		return sign("getMyCarListRq", userid, version, channelID, platform);
	}

	public static String getNewDevoteList(String userid, String roomid, String type, String version, String channelID, String platform) {
		return sign("getNewDevoteList", userid, roomid, type, version, channelID, platform);
	}

	public static String getOccRoomListRq(String userid, String version, String channelID, String platform) {
		return sign("getOccRoomListRq", userid, version, channelID, platform);
	}

	public static String getOrderPayDataInfo(String userid, String friendid, String paytype, String account) {
		return sign("getOrderPayDataInfo", userid, friendid, paytype, account);
	}

	public static String getRegInfo(String username, String userpass, String imsi, String sex, String channelID, String imei) {
		return sign("getRegInfo", username, userpass, imsi, sex, channelID, imei);
	}

	public static String getRoomAGListRq(String userid, String version, String channelID, String platform) {
		return sign("getRoomAGListRq", userid, version, channelID, platform);
	}

	public static String getRoomListInfo(String page, String param, String channelID) {
		return sign("getRoomListInfo", page, param, channelID);
	}

	public static String getShenZhouFuOrderPayDataInfo(String userid, String friendid, String paytype, String account, String cardTypeCombine, String cardCode, String cardPassword, String param, String time) {
		return sign("getShenZhouFuOrderPayDataInfo", userid, friendid, paytype, account, cardTypeCombine, cardCode, cardPassword, param, time);
	}

	public static String getSmsCode(String userid, String smscode, String type, String version, String channelID, String platform) {
		return sign("getSmsCode", userid, smscode, type, version, channelID, platform);
	}

	public static String getSystemYouYi(String versionName) {
		return sign("getSystemYouYi", versionName);
	}

	public static String getUnionPayRq(String userid, String friendid, String paytype, String account, String version) {
		return sign("getUnionPayRq", userid, friendid, paytype, account, version);
	}

	public static String getUserInfo(String userid, String friendid) {
		return sign("getUserInfo", userid, friendid);
	}

	public static String knockRedEnvelope(String userid, String roomid, String sign, String version, String channelID, String platform) {
		return sign("knockRedEnvelope", userid, roomid, sign, version, channelID, platform);
	}

	public static String modifyAgInfo(String userid, String groupid, String version, String channelID, String platform) {
		return sign("modifyAgInfo", userid, groupid, version, channelID, platform);
	}

	public static String openGuardianRq(String userid, String type, String version, String channelID, String platform) {
		return sign("openGuardianRq", userid, type, version, channelID, platform);
	}

	public static String removePhoneBindingRq(String userid, String version, String channelID, String platform) {
		return sign("removePhoneBindingRq", userid, version, channelID, platform);
	}

	public static String requestGetDGiftList(String userid, String version, String channelID, String platform) {
		return sign("requestGetDGiftList", userid, version, channelID, platform);
	}

	public static String requestGetRankingListByType(String userid, String version, String channelID, String platform) {
		return sign("requestGetRankingListByType", userid, version, channelID, platform);
	}

	public static String requestGetRoomDevoteList(String userid, String version, String channelID, String platform) {
		return sign("requestGetRoomDevoteList", userid, version, channelID, platform);
	}

	public static String requestGetRoomGuardianList(String userid, String friendid, String version, String channelID, String platform) {
		return sign("requestGetRoomGuardianList", userid, friendid, version, channelID, platform);
	}

	public static String requestGetRoomTGInfo(String userid, String version, String channelID, String platform) {
		return sign("requestGetRoomTGInfo", userid, version, channelID, platform);
	}

	public static String requestJoinIDGoods(String userid, String version, String channelID, String platform) {
		return sign("requestJoinIDGoods", userid, version, channelID, platform);
	}

	public static String requestLastlotteryList(String userid, String version, String channelID, String platform) {
		return sign("requestLastlotteryList", userid, version, channelID, platform);
	}

	public static String requestMStealthname(String userid, String version, String channelID, String platform) {
		return sign("requestMStealthname", userid, version, channelID, platform);
	}

	public static String requestMyIDCodeList(String userid, String version, String channelID, String platform) {
		return sign("requestMyIDCodeList", userid, version, channelID, platform);
	}

	public static String requestSendBalloon(String userid, String version, String channelID, String platform) {
		return sign("requestSendBalloon", userid, version, channelID, platform);
	}

	public static String requestSendGiftByType(String userid, String version, String channelID, String platform) {
		return sign("requestSendGiftByType", userid, version, channelID, platform);
	}

	public static String requestStealthswitch(String userid, String version, String channelID, String platform) {
		return sign("requestStealthswitch", userid, version, channelID, platform);
	}

	public static String requestThisJRecordList(String userid, String version, String channelID, String platform) {
		return sign("requestThisJRecordList", userid, version, channelID, platform);
	}

	public static String requestgGetIDGoodsInfo(String userid, String version, String channelID, String platform) {
		return sign("requestgGetIDGoodsInfo", userid, version, channelID, platform);
	}

	public static String resetPassWord(String userid, String validatekey, String newpass, String version, String channelID, String platform) {
		return sign("resetPassWord", userid, validatekey, newpass, version, channelID, platform);
	}

	public static String selectGuardianListRq(String userid, String version, String channelID, String platform) {
		return sign("selectGuardianListRq", userid, version, channelID, platform);
	}

	public static String sendRedEnvelope(String userid, String totalCoin, String count, String version, String channelID, String platform) {
		return sign("sendRedEnvelope", userid, totalCoin, count, version, channelID, platform);
	}

	public static String thirdPartyLoginRq(String openid, String version, String channelID, String platform) {
		return sign("thirdPartyLoginRq", openid, version, channelID, platform);
	}

	public static String validateLoginRq(String userid, String password, String deviceid, String imei, String imsi, String version, String channelID, String platform) {
		return sign("validateLoginRq", userid, password, deviceid, imei, imsi, version, channelID, platform);
	}

	public static String validateSendBroadcast(String userid, String type, String version, String channelID, String platform) {
		return sign("validateSendBroadcast", userid, type, version, channelID, platform);
	}

	public static String weixinPay(String userid, String version, String channelID, String platform) {
		return sign("weixinPay", userid, version, channelID, platform);
	}
}
