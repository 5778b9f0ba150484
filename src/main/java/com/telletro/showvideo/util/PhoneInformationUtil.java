/*
 * Wraps an Activity to read device details: telephony identifiers, screen size, status bar height,
 * model, network type and the app-wide night mode. The constructor keeps the activity and its
 * TelephonyManager, and most instance methods read through these two fields. IMEI and IMSI lookups
 * save a non-empty value to the "local_baseinfo" preferences and fall back to the stored value
 * when the system returns none or refuses permission. getScreenSize is static and needs only a
 * Context.
 */
package com.telletro.showvideo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * 手机基本信息获取
 */
public class PhoneInformationUtil {
    private Activity mActivity;
    private TelephonyManager telephonyManager = null;

    public PhoneInformationUtil(Activity activity) {
        super();
        // Any exception during setup is swallowed; with a null activity both mActivity and
        // telephonyManager stay null.
        try {
            mActivity = activity;
            telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
        }

    }

    public static PhoneInformationUtil getInstance(Activity activity) {
        // Builds a new object on every call; nothing is shared between callers.
        return new PhoneInformationUtil(activity);
    }

    // 获取手机IMEI码
    public String getIMEI() {
        String imei = null;
        try {
            imei = telephonyManager.getDeviceId();
            // A non-empty IMEI is stored under key_imei and the result of LocalInformation.setSP
            // is returned; a null or empty one returns the stored value, or
            // LocalInformation.getUdid when nothing is stored.
            if (!TextUtils.isEmpty(imei))
                return LocalInformation.setSP(mActivity, "local_baseinfo", "key_imei", imei); // 每次获取完后保存到本地

            else
                return LocalInformation.getSP(mActivity, "local_baseinfo", "key_imei",LocalInformation.getUdid(mActivity));

        } catch (SecurityException e) {
            // Only SecurityException, thrown when the phone-state permission is missing, is
            // caught, and it takes the same stored-value fallback; any other exception reaches the
            // caller.
            imei = LocalInformation.getSP(mActivity, "local_baseinfo", "key_imei",LocalInformation.getUdid(mActivity));
            return imei;
        }
    }

    // 获取手机IMSI码，手机唯一标识
    public String getIMSI() {
        String imsi = null;
        try {
            imsi = telephonyManager.getSubscriberId();

            // Same save-or-fallback scheme as getIMEI, but the fallback default here is the fixed
            // string "10000".
            if (!TextUtils.isEmpty(imsi))
                return LocalInformation.setSP(mActivity, "local_baseinfo", "key_imsi", imsi);
                // 每次获取完后要保存到shareprenference中
            else
                return LocalInformation.getSP(mActivity, "local_baseinfo", "key_imsi", "10000");
        } catch (SecurityException e) {
            return LocalInformation.getSP(mActivity, "local_baseinfo", "key_imsi", "10000");
        }

    }

    // 获取手机号码
    public String getPhoneNum() {
        String phoneNum = null;
        // The number is returned as the system gives it, with no permission handling or stored
        // fallback.
        phoneNum = telephonyManager.getLine1Number();
        return phoneNum;
    }

    // 获取SIM卡的序列号
    public String getSimSerialNumber() {
        return telephonyManager.getSimSerialNumber();
    }

    // 获取用户识别码（IMSI）
    public String getSubscriberId() {
        return telephonyManager.getSubscriberId();

    }

    // 获取手机屏幕的宽高（像素）
    public String getScreenWAndH() {
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）
        int height = metric.heightPixels; // 屏幕高度（像素）
        // Width first with an "x": a 1080 by 1920 screen gives "1080x1920".
        return width + "x" + height;
    }

    public int getScreenW() {
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）
        return width;
    }

    public int getScreenH() {
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels; // 屏幕高度（像素）
        return height;
    }

    public String getScreenHAndW() {
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
         int width = metric.widthPixels; // 屏幕宽度（像素）
        int height = metric.heightPixels; // 屏幕高度（像素）
        // Height first with "*": the same 1080 by 1920 screen gives "1920*1080".
        return height +"*"+width;
    }


    public int getStatusBarHeight(){
        int statusBarHeight = 0;
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is absent, and
        // the height then stays 0.
        int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }



    // 获取设备信息
    public String getPhoneBaseInfo() {
        String phoneInform = null;
        // Model and brand joined by "##".
        phoneInform = Build.MODEL + "##" + android.os.Build.BRAND;
        return phoneInform;
    }

    // 获取当前网络类型："1" 为wifi或其他，"2" 为手机网络，"3" 为未连接网络
    public String getNetworkType() {
        // Starts as "1", so a null activity, or a connected network that is neither Wi-Fi nor
        // mobile such as Ethernet, also reports "1".
        String netType = "1";// wifi

        Activity activity = mActivity;
        if (activity != null) {
            ConnectivityManager connectivity = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // No active network gives "3".
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = "1";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    netType = "2";// 手机网络
                }
            } else {
                //"3" 为未连接到网络
                netType="3";
            }
        }
        return netType;
    }
    /**
     * 切换日夜间模式
     */
    public void setDefaultNightMode(boolean isNight) {
        // isNight true means the app is in night mode now: the setting then changes only from
        // MODE_NIGHT_YES to NO, and false changes only NO to YES; follow-system and other modes
        // are left as they are.
        if (isNight) {//当前为夜间模式时切换到日间模式
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        } else {//当前为日间模式时切换到夜间模式
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        }


    }
    /**
     * 查询夜间模式
     */
    public boolean getDefaultNightMode() {

        int defaultNightMode = AppCompatDelegate.getDefaultNightMode();
        // Only an explicit MODE_NIGHT_YES counts as night; follow-system, auto and unspecified
        // modes all return false.
        switch (defaultNightMode) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                return false;
            case AppCompatDelegate.MODE_NIGHT_YES:
                return true;
            default:
                return false;
        }

    }

    public static int[] getScreenSize(Context context) {
        int[] size = new int[2];
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // DisplayMetrics from getMetrics can leave out system decorations, so on API 14 to 16 the
        // raw width and height are read through reflection instead; a failed call keeps the
        // metrics values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                screenWidth = (Integer) Display.class.getMethod("getRawWidth")
                        .invoke(display);
                screenHeight = (Integer) Display.class
                        .getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
            }
        }
        // From API 17 getRealSize overwrites both values with the full display size; if reflection
        // fails, the earlier values remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(
                        display, realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            } catch (Exception ignored) {
            }
        }

        // Index 0 holds the width and index 1 the height.
        size[0] = screenWidth;
        size[1] = screenHeight;
        return size;
    }


}
