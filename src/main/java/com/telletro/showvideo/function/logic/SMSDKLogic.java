/*
 * Sets up the SmAntiFraud device-fingerprint SDK and copies the device ID it reports into the
 * shared BaseRequest.smsign request field. initialization() checks the current process name
 * against the package name and skips background apps. Only if both checks pass does it build an
 * SmOption from the fields, call create(), then setSMSign(). setSMSign() is static, so other code
 * can call it too, but only after create() has run.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.ishumei.smantifraud.SmAntiFraud;
import com.telletro.showvideo.http.entity.BaseRequest;
import com.telletro.showvideo.util.CommonData;
import com.umeng.socialize.utils.ContextUtil;

public class SMSDKLogic { 
    private String YOUR_APP_ID = "YOUR_APP_ID"; //根据申请的应用名称，输入您申请到的appId
    private final String YOUR_PUBLICK_KEY ="MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjEwMzMwMDgzMDEwWhcNNDEwMzI1MDgzMDEwWjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC4rCbwGhTIBkdNI/64nzwKEOv8pOzA4XBVeaRCwsgHObkvj0S+gZjCIdeAa6/Sk6td0hUrz0REC9ZUEMcbkr9rbPwdZ+db6e3OHlar8AKHfz6+hiLBdHG8vwmMT4Hy0/Mp++fmWMLKtfhAsxagNJGb6UZId/SMELzOVlYM7ck/dPx83ygvbOxjQ7BMGZhB5ACux9zsuBdluf8F5fRbFUWsx16nL3Xrlp6FsBNyioLesd0eOr+Qy+Xdv5F1y2VunVNNBju9BlZnhGWTNS5HGKwDyNVTZa+6FPdgVBqFNWg1S0MohH0gXPH8xJuoOyCVPddSZjYUXJwzP6XhWWIx78UNAgMBAAGjUDBOMB0GA1UdDgQWBBS7WzfgU5Z6KfjdkR0Y86PTkx4oVjAfBgNVHSMEGDAWgBS7WzfgU5Z6KfjdkR0Y86PTkx4oVjAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQB1Tdj8/XuA0EciA+BUPxB9qmEHCLL5jwBvVLt2nOziGzW8SJ6X9aOSieCF17iOimnSVKmbDV8vWgb2IEmp/q0efdBQIUgDBMpUCrKMiMGO4cV1iE4BQ7UypB0/y8hocmYRjvYfW9OqXxnCPpz5ESv2NlxxMOoYq4cQd1W6iDSKtxePELmYOOkgf+W8noQpkooYcDmjE2eDSU3W9R1DOrEZQnhWtfU25WiNMMm93KX8VPVNfmMMU2V9HJWZjI9m6WelWmi3xJ81MRu7/9k8/7PGLw9iBYNEN6AFdcHys7QOnxnHkl5RVW394E/CRn/hOKxDT3Bn04mw6NMX99gojOeS";
    private final String YOUR_ORGANIZATION = "YOUR_ORGANIZATION";//组织机构ID
    private final String YOUR_AREA = "YOUR_ORGANIZATION"; //部署区域
    private Activity mActivity;
    public SMSDKLogic(Activity at) {
        mActivity=at;
    }
    /**
     * Finds the current process name by matching this process's pid against the ActivityManager's
     * running-process list. Returns null when no entry matches, so the package-name check in
     * initialization() then fails.
     */
    String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;
            }
        }
        return null;
    }
    public void initialization() {
        // Continues only in the process whose name equals the package name. Another process of the
        // app, whose name has a suffix, or a null name returns here, so create() is not run in
        // that process.
        if(!ContextUtil.getPackageName().equals(getCurProcessName(mActivity))) {
            return;
        }
        if(mActivity==null ) {
            return;
        }
        // A backgrounded application returns without creating the SDK or setting smsign.
        if(CommonData.isBackground(mActivity.getApplication())) {
            return;
        }
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization(YOUR_ORGANIZATION);
        option.setAppId(YOUR_APP_ID);
        option.setPublicKey(YOUR_PUBLICK_KEY);
        option.setArea(YOUR_AREA);
        // create() has to come before setSMSign(), because the device ID is read from the SDK
        // right after this call.
        SmAntiFraud.create(mActivity, option);
        setSMSign();

    }
    /**
     * 需要在调用 create() 之后使用，将设备标识保存到请求参数中
     */
    public static void setSMSign(){
        try {
            // Any exception leaves BaseRequest.smsign as it was.
            BaseRequest.smsign= SmAntiFraud.getDeviceId();
        } catch (Exception e) {
        }
    }
}
