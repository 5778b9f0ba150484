/*
 * Builds the friend list request in two forms: getMap returns the payload as a HashMap, and
 * getParams wraps the same map with getPostBody. Both put identical JSON (query fields, shared
 * BaseRequest fields, page, then a key from VideoJNIUtil.getFriendListRq). Both send it through
 * HttpPostContentUtil.sendJSONData with code "07" and keep the result as the single "method"
 * entry. A change to the fields must be made in both methods, or the two forms will send different
 * data.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestFriendListRq extends BaseRequest {
    public String userid;//	查询人用户ID	是数字
    public String myid;//	主播ID或等于0	是数字	请求头像关注状态时填写，等于用户ID
    public String richeslevel;//	贵族最低等级	是数字	 超过等级将不显示在线状态，一般为用户贵族等级+1
    public String type;//	0为所有好友请求，1为房间在线好友
    /**
     * Defaults to "1", so a caller that never sets it asks for the first page. It is both sent as
     * "page" and fed into the key.
     */
    public String page = "1";
    public String key;

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            //请求自身好友列表property
            jsonObject.put("userid", userid);
            jsonObject.put("myid", myid);
            jsonObject.put("richeslevel", richeslevel);
            jsonObject.put("type", type);
            //公共property
            jsonObject.put("version",version);
            jsonObject.put("channelID",channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform",platform);
            jsonObject.put("e_roomid",e_roomid);
            if (!TextUtils.isEmpty(apptype)){
                jsonObject.put("apptype",apptype);}
            if (!TextUtils.isEmpty(deviceid)){
                jsonObject.put("deviceid",deviceid);
            }
            //分页
            jsonObject.put("page",page);
            // 公共加密项
            jsonObject.put("key",
                    VideoJNIUtil.getFriendListRq(userid, version,
                            page, type));
            // The key is computed from userid, version, page and type and is placed before
            // sending, so moving to a new page or type means calling getMap or getParams again to
            // get a matching key.
            String result = HttpPostContentUtil.getInstance().sendJSONData(
                    "07", jsonObject);
            map.put("method", result);
        } catch (JSONException e) {
            // On JSONException the returned map is empty, since "method" is added only after
            // sendJSONData.
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }

    public RequestBody getParams() {
        JSONObject jsonObject = new JSONObject();
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            //请求自身好友列表property
            jsonObject.put("userid", userid);
            jsonObject.put("myid", myid);
            jsonObject.put("richeslevel", richeslevel);
            jsonObject.put("type", type);
            //公共property
            jsonObject.put("version",version);
            jsonObject.put("channelID",channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform",platform);
            jsonObject.put("e_roomid",e_roomid);
            if (!TextUtils.isEmpty(apptype)){
                jsonObject.put("apptype",apptype);}
            if (!TextUtils.isEmpty(deviceid)){
                jsonObject.put("deviceid",deviceid);
            }
            //分页
            jsonObject.put("page",page);
            // 公共加密项
            jsonObject.put("key",
                    VideoJNIUtil.getFriendListRq(userid, version,
                            page, type));
            String result = HttpPostContentUtil.getInstance().sendJSONData(
                    "07", jsonObject);
            map.put("method", result);
        } catch (JSONException e) {
            // Same failure path as getMap: getPostBody then receives a map without "method".
            e.printStackTrace();
        }
        return getPostBody(map);
    }

}
