/*
 * Catches uncaught exceptions and reports the exception class and a Base64 stack trace, together
 * with app and device details, to the exception endpoint. It then hands the crash to whichever
 * handler was the default when this one was built.
 */
package com.aldalin.dlpaysdk.net;

import android.content.Context;

import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.aldalin.dlpaysdk.javabase64.Base64Utils;
import com.aldalin.dlpaysdk.util.AppUtil;

/**该类用于捕获异常，上传手机信息及异常信息到服务器，记录错误日志*/

public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler exceptionHandler;
    private Context mContext = null;

    public MyUncaughtExceptionHandler(Context context) {
        mContext = context;
        // Captured at construction, so this object must be created before it is installed as the
        // default handler; if it were installed first, it would capture itself and recurse.
        exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        try {
            final String stack = ExcDetail.getStackTraceAsString(ex);

            Thread uploadThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // EXC_URL already ends with '?', so the query starts directly with version=;
                    // of the values, only the stack trace is Base64-encoded.
                    String urlString = UrlConstant.EXC_URL + "version=" + DLPayManager.version
                            + "&appId=" + DLPayManager.getAppID()
                            + "&pkgName=" + AppUtil.getPkgName(mContext)
                            + "&mobileModel=" + AppUtil.getModel()
                            + "&systemType=" + AppUtil.getBrand()
                            + "&systemVersion=" + AppUtil.getVersion()
                            + "&ExceptionInfo=" + ex.getClass().getName()
                            + "&ExceptionStack=" + Base64Utils.encode(stack.getBytes())
                            + "&deviceId=" + AppUtil.getIMEI(mContext);
                    AppUtil.sendData(urlString);
                }
            });
            uploadThread.start();
            // join holds the crashing thread until the upload returns, so the previous handler
            // cannot end the process first; any throwable in this block is swallowed so that
            // delegation still happens.
            uploadThread.join();
        } catch (Throwable e) {
        }
        // 将异常转交给系统处理
        exceptionHandler.uncaughtException(thread, ex);
    }
}
