/*
 * Sends WeChat payment requests built from a JSON order string: wxPay makes an in-app PayReq, and
 * wxMiniProgramPay makes a mini-program launch request. Each constructor sets only one of the two
 * API handles, so each method works only on an instance built with its matching handle. Both
 * methods skip sending and log when input is null, carries a retcode, or fails to parse.
 */
package com.aldalin.dlpaysdk.wx;

import android.app.Activity;
import android.util.Log;

import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.aldalin.dlpaysdk.util.AppUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONObject;

/**
 * 微信支付与微信小程序支付
 */
public class DLWXPay {
    /**
     * Legacy-SDK handle used only by wxPay and set only by the first constructor.
     */
    private com.tencent.mm.sdk.openapi.IWXAPI api;

    public DLWXPay(Activity context, com.tencent.mm.sdk.openapi.IWXAPI api) {
        this.api = api;
    }
    /**
     * Open-SDK handle used only by wxMiniProgramPay and set only by the second constructor.
     */
    private IWXAPI miniApi;

    public DLWXPay(Activity context, IWXAPI api) {
        Log.i("sdfsdf","init");
        this.miniApi = api;
    }

    /**
     * 微信支付，参数为包含 appid、partnerid、prepayid、noncestr、timestamp、package、sign 的json
     */
    public void wxPay(String  str) {
        // Set before any check, so the flag reads "true" even when no request is sent.
        DLPayManager.isPaying = "true";
        try {
            if (str != null) {
                JSONObject json = new JSONObject(str);
                // A retcode key marks an error reply from the server, so its retmsg is logged
                // instead of paying.
                if (!json.has("retcode")) {
                    PayReq req = new PayReq();
                    // Any missing key makes getString throw before sendReq, so a partial request
                    // is never sent.
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    api.sendReq(req);

                } else {
                    AppUtil.LOG_DEBUG("返回错误" + json.getString("retmsg"));
                }
            } else {
                AppUtil.LOG_DEBUG("服务器请求错误");
            }
        } catch (Exception e) {
            AppUtil.LOG_ERROR("异常：" + e.getMessage());
        }
    }
    /**
     * 微信小程序支付
     */
    public void wxMiniProgramPay(String payInfo) {
        DLPayManager.isPaying = "true";
        try {
            if (payInfo != null) {

                JSONObject json = new JSONObject(payInfo);

                if (!json.has("retcode")) {

                    String path = "";
                    if (json.has("path")){
                        path = json.getString("path");
                    }else {
                        // For example, app_id "wx1" and prepay_id "p9" with no path give
                        // pages/index/index?appId=wx1&prepayId=p9.
                        path = "pages/index/index?appId=" + json.getString("app_id") + "&prepayId="
                                + json.getString("prepay_id");
                    }

                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = json.getString("original_id"); // 填小程序原始id
                    req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                    req.miniprogramType = 0;
                    miniApi.sendReq(req);//调起小程序
                } else {
                    AppUtil.LOG_DEBUG("返回错误" + json.getString("retmsg"));
                }
            } else {
                AppUtil.LOG_DEBUG("服务器请求错误");
            }
        } catch (Exception e) {
            // Catches parse errors, missing keys and a null handle alike, and logs only the
            // message.
            AppUtil.LOG_ERROR("异常：" + e.getMessage());
        }
    }

}
