/*
 * Gathers server endpoints, the key used to decrypt responses, network-status codes, operator code
 * strings and process-wide mutable state such as the current activity, callbacks, app id and order
 * number. Endpoint constants are built by joining a host prefix to paths, and the reporting URLs
 * end in '?' so that callers append their parameters directly. The static fields that are not
 * final are shared by the whole process, so the last value written is the one every reader sees.
 */
package com.aldalin.dlpaysdk.net;

import android.app.Activity;

import com.aldalin.dlpaysdk.callback.DLCallBack;
import com.aldalin.dlpaysdk.callback.WXCancelCallback;

/**该类用于记录与具体服务器交互的相关常量*/
public class UrlConstant {
    /**
     * Changing this host moves both the order endpoint and the payment-callback endpoint, which
     * are joined onto it.
     */
    private static final String MOBILE_HOST = "http://trans.payhost.example/sdk";
    // 下单接口
    public static final String MOBILE_ORDERPAY = MOBILE_HOST + "/api/v1.0/cli/order/0";
    // 微信支付回调接口
    public static final String MOBIEL_WECHAT_CALLBACK = MOBILE_HOST + "/v1.0/payResult_sdk";

    public static final String NET_STATUS_XML_KEY = "net_info";

    //支付回调
    public static Activity mactivity;

    // 新增回调
    public static DLCallBack callback;


     //微信
    public static WXCancelCallback wxcallback;
    // 网络状态
    public static final int NET_STATUS_OFFLINE = 0;
    public static final int NET_STATUS_WIFI = 1;
    public static final int NET_STATUS_MOBI = 2;

    //公钥，用于解密响应
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0dYM3DXkVg9q+WcNjBPWaUwKoeRMrwdE4p4F6fiztv/Ys6F5AxGCbFW5UfbtbQavMp9Rrg3+8mJ5/Lp8sjf471NFe6EvbCcVwJ63Q6fA4xVyCAE7mQdfAlpCk9WKN7Qa/HqwO/OM6JDyOyycnjnNi3f3K2tK/JbWd/SHYOSMEDQIDAQAB";

    //是否调试
    public static boolean isDebug = false;

    //appid
    public static String app_id = "";

    //orderno
    public static String sdkOrderNo;

    //上报
    public static final String LOG_DEBUG = "LINK_YUN_PAY";
    public static final String APP_TYPE = "Android";
    /**
     * Ends with '?' because MyUncaughtExceptionHandler appends its query string, starting with
     * version=, directly to it.
     */
    public static final String EXC_URL = "http://notify.payhost.example/notify/log/exception?";          //异常记录接口
    public static final String ANALYSIS_URL = "http://notify.payhost.example/notify/log/behavior?";      //打点记录接口

    public static final String MNC_CU = "46001";
    public static final String MNC_CU1 = "46006";
    public static final String MNC_CM = "46000";
    public static final String MNC_CM1 = "46002";
    public static final String MNC_CM2 = "46007";
    public static final String MNC_CT = "46003";
    public static final String MNC_CT1 = "46005";
    public static final String MNC_CT2 = "46011";
    public static final String MNC_CT3 = "204";
    public static final String MNC_CTT = "46020";
}
