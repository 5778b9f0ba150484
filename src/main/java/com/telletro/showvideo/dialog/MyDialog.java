/*
 * Builds and shows the dialogs, spinners and toasts that the app's screens use on an Activity. The
 * spinner path keeps one ProgressDialog per instance and remembers the Activity it was shown on.
 * The handler, closeProgressDialog and cancelProgressDialog close that spinner. stopDialogTimer
 * closes it after a fixed wait if a worker thread is still running. Each alert variant first
 * returns early when the Activity is finishing. It then fills a MyAlertDialog.Builder, maps the
 * positive button to commonCallback(true, …) and the negative one to commonCallback(false, …), and
 * dismisses and reports each click to SensorsDataAutoTrackHelper. Three alert overloads run a
 * style hook set by setDialogStyle once and then clear it.
 */
package com.telletro.showvideo.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.callback.TLiveCommonListener;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.pushlive.UyiLiveInterface;

import java.util.List;

public class MyDialog {

    /**
     * The Activity last passed to a getProgressDialog overload, and it is assigned nowhere else.
     * The handler uses it for toasts, and closeProgressDialog uses it for its finishing check.
     */
    private Activity mContext;
    /**
     * How long stopDialogTimer sleeps, in milliseconds: 15000 ms is 15 seconds.
     */
    private final int timeout = 15000;
    /**
     * One spinner per instance, reused by later getProgressDialog calls. Only closeProgressDialog
     * sets it back to null. The handler and cancelProgressDialog close it but keep the reference.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Marker compared with the message's "total" value in the handler: dismiss the spinner and
     * show the success toast.
     */
    private String PROGRESS_DIALOG_SUCCESS = "OK_CLOSE";
    /**
     * Marker for a silent dismiss in the handler. stopDialogTimer also passes it to
     * closeProgressDialog.
     */
    private String PROGRESS_DIALOG_CLOSE = "CLOSE_DIALOG";
    /**
     * Set only by getGlobalAlertDialog, so that cancleGlobalAlertDialog can dismiss that dialog
     * later. A second global dialog replaces the reference to the first.
     */
    private MyAlertDialog myAlertDialog;
    /**
     * Optional styling hook, run on the builder by three alert overloads just before create(). It
     * stays set until one of those overloads uses it.
     */
    private UyiLiveInterface.DialogStyle mDialogStyle;

    public MyDialog() {
    }

    /**
     * Returns a new MyDialog on every call, with no caching. Spinner state, the style hook and the
     * global dialog are therefore never shared between two getInstance() results.
     */
    public static MyDialog getInstance() {
        MyDialog currentDialog = new MyDialog();
        return currentDialog;
    }

    /**
     * Returns this so the hook can be chained, as in
     * getInstance().setDialogStyle(s).getAlertDialog(...). It is consumed by the next overload
     * that applies it.
     */
    public MyDialog setDialogStyle(UyiLiveInterface.DialogStyle dialogStyle) {
        this.mDialogStyle = dialogStyle;
        return this;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this MyDialog, so
     * instances are meant to be created on a thread that has one. Each message carries a string
     * under "total". OK_CLOSE dismisses and shows the success toast, CLOSE_DIALOG only dismisses,
     * and any other text dismisses and is toasted as is. For example, "total" = "timeout" closes
     * the spinner and toasts "timeout".
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message that arrives when no spinner exists is dropped with no toast.
            if (progressDialog != null) {
                try {
                    // Only IllegalArgumentException is caught here; dismiss can raise it when the
                    // spinner's window is no longer attached.
                    if (msg.getData().get("total").equals(PROGRESS_DIALOG_SUCCESS)) {
                        progressDialog.dismiss();
                        // Uses the application context so the toast does not hold on to the
                        // Activity.
                        Toast.makeText(mContext.getApplicationContext(), "数据加载成功", Toast.LENGTH_SHORT).show();
                    } else if (msg.getData().get("total").equals(PROGRESS_DIALOG_CLOSE)) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(mContext.getApplicationContext(), msg.getData().get("total").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Spinner variant tied to a worker: the user can cancel it, and a 15 s timer watches mThread.
     * When the spinner is already showing, this call changes nothing and starts no second timer.
     */
    public void getProgressDialog(Context context, Thread mThread) {
        // The context must really be an Activity, or this cast throws ClassCastException.
        mContext = (Activity) context;
        // The spinner is created lazily and keeps the Activity it was first built with until
        // closeProgressDialog clears it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }

        // Showing is skipped when the spinner is already up or the Activity is finishing, so
        // repeated calls cannot stack spinners.
        if (!progressDialog.isShowing() && !mContext.isFinishing()) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getString(R.string.util_dialog_loading));
            progressDialog.setCancelable(true);
            progressDialog.show();
            // The timer starts only after an actual show, so a skipped show never leads to a later
            // interrupt of the worker.
            stopDialogTimer(mThread);
        }

    }

    /**
     * Variant without a worker: the spinner cannot be cancelled and has no timeout. The caller
     * must close it through closeProgressDialog, cancelProgressDialog or a handler message.
     */
    public void getProgressDialog(Context context) {
        mContext = (Activity) context;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }

        if (!progressDialog.isShowing() && !mContext.isFinishing()) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getString(R.string.util_dialog_loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

    /**
     * Same as the worker variant, but shows the caller's text instead of the loading string.
     */
    public void getProgressDialog(Context context, String msg, Thread mThread) {
        mContext = (Activity) context;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }

        if (!progressDialog.isShowing() && !mContext.isFinishing()) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(true);
            progressDialog.show();
            stopDialogTimer(mThread);
        }

    }

    /**
     * Dismisses and drops the spinner only while the stored Activity is not finishing; otherwise
     * it leaves the spinner and its reference as they are. The msg argument is not read, so the
     * marker passed in does not change the result.
     */
    public void closeProgressDialog(String msg) {
        if (null != progressDialog && null != mContext) {
            if (!mContext.isFinishing()) {
                progressDialog.dismiss();
                // Clearing the reference makes the next getProgressDialog build a new spinner for
                // the Activity passed at that time.
                progressDialog = null;
            }
        }


    }

    //同线程的progressDialog取消使用
    public void cancelProgressDialog() {
        // cancel() triggers the dialog's cancel listener, which dismiss() would not. The reference
        // stays set, so the next getProgressDialog shows this same spinner again.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Starts a background thread that acts only when the worker is alive at that moment. It then
     * sleeps 15 s, closes the spinner if it is still showing, and interrupts the worker. Example:
     * a worker started at t=0 and still running at t=15 s has its spinner closed and gets
     * interrupt(). A worker already dead when the timer starts is never touched.
     */
    private void stopDialogTimer(final Thread thread) {

        new Thread() {

            public void run() {
                try {
                    // The liveness check happens once, before the sleep; a worker that ends during
                    // the wait still receives interrupt(), which has no effect on a finished
                    // thread.
                    if (thread != null && thread.isAlive()) {
                        Thread.sleep(timeout);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            // The marker passed here is ignored by closeProgressDialog, so this is
                            // a plain close and shows no toast.
                            closeProgressDialog(PROGRESS_DIALOG_CLOSE);
                        }
                        // This interrupts the worker even if the spinner was already closed during
                        // the wait.
                        thread.interrupt();
                    }
                } catch (InterruptedException e) {
                    // Reached if the timer thread itself is interrupted while sleeping, in which
                    // case neither the close nor the worker interrupt happens.
                    e.printStackTrace();
                }
            }

            ;
        }.start();

    }

    /**
     * alertDialog确认框编辑框
     *
     * @param context
     * @param title
     * @param message
     * @param alertDialogCallBack
     */
    public void getAlertEditTextDialog(Activity context, String title,
                                       String message, MyAlertDialog.AlertDialogCallBack alertDialogCallBack) {
        // Returns before building anything when the Activity is finishing, so no window is added
        // to an Activity that is closing.
        if (context.isFinishing()) {
            return;
        }
        // The text the user enters goes through alertDialogCallBack on the builder. Both buttons
        // below only dismiss and report the click.
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setAlertDialogCallBack(alertDialogCallBack);
        builder.setPositiveButton(context.getString(R.string.util_ok),
                new android.content.DialogInterface.OnClickListener() { // "确定"按钮监听
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

        builder.setNegativeButton(context.getString(R.string.util_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.create().show();
    }

    /**
     * Same as the edit-text dialog above, plus a notice line that is always made visible with the
     * given Notice text.
     */
    public void getAlertEditTextDialog(Activity context, String title, String message, String Notice, boolean Visibility, MyAlertDialog.AlertDialogCallBack alertDialogCallBack) {
        if (context.isFinishing()) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNoticeVisible(true);
        builder.setNotice(Notice);
        builder.setCancelable(false);
        builder.setAlertDialogCallBack(alertDialogCallBack);
        builder.setPositiveButton(context.getString(R.string.util_ok),
                new android.content.DialogInterface.OnClickListener() { // "确定"按钮监听
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

        builder.setNegativeButton(context.getString(R.string.util_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.create().show();
    }

    /**
     * alertDialog确认框
     *
     * @param context
     * @param message
     * @param cButtonName
     * @param isShowNegative
     * @param mCallback
     */
    public void getAlertDialog(Activity context, String title,
                               String message, String cButtonName, boolean isShowNegative, final UyiCommonCallBack mCallback) {
        if (context.isFinishing()) {
            return;
        }
        String ok = context.getString(R.string.util_ok);
        if (TextUtils.isEmpty(cButtonName)) {
            cButtonName = ok;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(cButtonName,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive path allows a null callback and then just dismisses.
                        if (mCallback != null) {
                            mCallback.commonCallback(true, null, null);
                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        // When isShowNegative is false, the dialog has only the positive button, and since it
        // cannot be cancelled, that button is the only way to close it.
        if (isShowNegative) {
            builder.setNegativeButton(context.getString(R.string.util_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCallback.commonCallback(false, null, null);
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });

        }
        // The hook runs after the buttons are set, so it can change them. It is cleared right away
        // so it styles only this one dialog.
        if (mDialogStyle != null) {
            mDialogStyle.dialogStyle(builder);
            mDialogStyle = null;
        }

        builder.create().show();
    }

    /**
     * 提示确认框
     *
     * @param context
     * @param message
     */
    public void getAlertDialog(Activity context,
                               String message) {
        if (context.isFinishing()) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.util_tips));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.util_ok),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.create().show();

    }

    /**
     * A tips-titled OK/cancel dialog whose result reaches mCallback as true for OK and false for
     * cancel.
     */
    public void getAlertDialog(Activity context, String message, final UyiCommonCallBack mCallback) {
        if (context.isFinishing()) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.util_tips));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.util_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.commonCallback(true, null, null);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.setNegativeButton(context.getString(R.string.util_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.commonCallback(false, null, null);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.create().show();
    }

    /**
     * alertDialog确认框带两个回调方法
     *
     * @param context
     * @param message
     * @param cButtonName
     * @param sButtonName
     * @param mCallback
     */
    public void getAlertDialog(Activity context, String message, final String cButtonName, final String sButtonName, final UyiCommonCallBack mCallback) {
        if (context.isFinishing()) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.util_tips));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(cButtonName,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.commonCallback(true, null, null);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.setNegativeButton(sButtonName,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.commonCallback(false, null, null);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.create().show();
    }

    /**
     * alertDialog单按钮确认框
     *
     * @param context
     * @param isclick
     * @param title
     * @param message
     * @param cButton
     * @param mCallback
     */
    public void getAlertDialog(Activity context, final boolean isclick, String title, String message, String cButton, final UyiCommonCallBack mCallback) {
        if (context.isFinishing()) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        if (TextUtils.isEmpty(title)) {
            builder.setTitle(context.getString(R.string.util_tips));
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(isclick);
        builder.setPositiveButton(cButton,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.commonCallback(true, null, null);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        if (mDialogStyle != null) {
            mDialogStyle.dialogStyle(builder);
            mDialogStyle = null;
        }
        builder.create().show();
    }

    /**
     * alertDialog确认框带两个回调方法
     *
     * @param context
     * @param message
     * @param cButtonName
     * @param sButtonName
     * @param mCallback
     */
    public void getAlertDialog(Activity context, String title, String message, final String cButtonName, final String sButtonName, final boolean isClick, final UyiCommonCallBack mCallback) {
        if (context.isFinishing()) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        if (TextUtils.isEmpty(title)) {
            builder.setTitle(context.getString(R.string.util_tips));
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(isClick);
        builder.setPositiveButton(cButtonName,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.commonCallback(true, null, null);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.setNegativeButton(sButtonName,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.commonCallback(false, null, null);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.create().show();
    }

    /**
     * alertDialog确认框带两个回调方法
     *
     * @param context
     * @param message
     * @param cButtonName
     * @param sButtonName
     * @param mCallback
     */
    public void getAlertDialog(Activity context, String title, String message, final String cButtonName, final String sButtonName, final UyiCommonCallBack mCallback) {
        if (context.isFinishing()) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        if (TextUtils.isEmpty(title)) {
            builder.setTitle(context.getString(R.string.util_tips));
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(cButtonName,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.commonCallback(true, null, null);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.setNegativeButton(sButtonName,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.commonCallback(false, null, null);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        if (mDialogStyle != null) {
            mDialogStyle.dialogStyle(builder);
            mDialogStyle = null;
        }
        builder.create().show();
    }

    /**
     * alertDialog列表框
     *
     * @param context
     * @param list
     * @param listener
     */
    public MyAlertDialog getAlertDialogList(Activity context, String[] list,
                                            DialogInterface.OnClickListener listener) {
        if (context.isFinishing()) {
            return null;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setItems(list, listener);
        MyAlertDialog listDialog = builder.create();
        listDialog.show();
        return listDialog;
    }

    /**
     * Toast弹框
     *
     * @param context
     * @param message
     */
    public void getToast(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context.getApplicationContext(), message,
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * @param context
     * @param title
     * @param mBitmap
     * @param score
     * @param inputString
     * @param callBack
     */
    public void getChangeEditTextDialog(Activity context, String title, Bitmap mBitmap, int score, String inputString, ChangeDialog.ChangeDialogCallBack callBack) {

        // All behaviour, including the entered text and the score, goes through the ChangeDialog
        // builder and its callback; this method only fills it and shows it.
        if (context.isFinishing()) {
            return;
        }
        ChangeDialog.Builder builder = new ChangeDialog.Builder(context);
        builder.setTitle(title);
        builder.setBitmap(mBitmap);
        builder.setUseIntegral(score);
        builder.setCallBack(callBack);
        builder.setInputString(inputString);
        builder.create().show();
    }

    /**
     * Unlike the other alert variants, this one does not check whether the Activity is finishing,
     * and it can be cancelled. It returns the builder after showing so the caller can keep working
     * with it.
     */
    public MyAlertDialog.Builder getPullDownAlertDialog(Activity context, String title, String message, final String cButtonName, final String sButtonName, final UyiCommonCallBack mCallback, boolean isShowPulldown, MyAlertDialog.PullDownCallBack pullDownCallBack) {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        if (TextUtils.isEmpty(title)) {
            builder.setTitle(context.getString(R.string.util_tips));
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(cButtonName,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.commonCallback(true, null, null);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.setNegativeButton(sButtonName,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.commonCallback(false, null, null);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.setPullDownVisibility(isShowPulldown, pullDownCallBack);
        builder.create().show();
        return builder;
    }

    /**
     * Like getAlertDialogList but takes ListBean items and returns nothing, so the caller has no
     * handle to dismiss the dialog.
     */
    public void getAlertDialogBeanList(Activity context, List<ListBean> list,
                                       DialogInterface.OnClickListener listener) {
        if (context.isFinishing()) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setList(list, listener);
        builder.create().show();
    }

    /**
     * alertDialog确认框
     *
     * @param context
     * @param message
     * @param cButtonName
     * @param isShowNegative
     * @param mCallback
     */
    public void getAlertDialog(Activity context, String title,
                               String message, String cButtonName, boolean isShowNegative, final TLiveCommonListener mCallback) {
        // Same flow as the UyiCommonCallBack variant with the optional cancel button, but reports
        // through TLiveCommonListener's two-argument commonCallback and does not apply the style
        // hook.
        if (context.isFinishing()) {
            return;
        }
        String ok = context.getString(R.string.util_ok);
        if (TextUtils.isEmpty(cButtonName)) {
            cButtonName = ok;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(cButtonName,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallback != null) {
                            mCallback.commonCallback(true, null);
                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        if (isShowNegative) {
            builder.setNegativeButton(context.getString(R.string.util_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCallback.commonCallback(false, null);
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });

        }

        builder.create().show();
    }

    /**
     * Two-button dialog that cannot be cancelled, kept in myAlertDialog after showing so that
     * cancleGlobalAlertDialog can close it from elsewhere.
     */
    public void getGlobalAlertDialog(Activity context, String title, String message, final String cButtonName, final String sButtonName, final UyiCommonCallBack mCallback) {
        if (context.isFinishing()) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        if (TextUtils.isEmpty(title)) {
            builder.setTitle(context.getString(R.string.util_tips));
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(cButtonName,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.commonCallback(true, null, null);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.setNegativeButton(sButtonName,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.commonCallback(false, null, null);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        myAlertDialog = builder.create();
        myAlertDialog.show();
    }

    public void cancleGlobalAlertDialog() {
        // Dismisses only a dialog that is still showing. The reference is kept, so calling this
        // again does nothing.
        if (myAlertDialog != null && myAlertDialog.isShowing()) {
            myAlertDialog.dismiss();
        }
    }
}
