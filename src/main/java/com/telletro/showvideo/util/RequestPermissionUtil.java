/*
 * Wraps an AndPermission runtime request in a chained builder: the caller sets permissions and
 * callbacks through the setters, then calls start(). When permissions are granted, the granted
 * list goes to the onGranted action. When they are denied, the denied list first goes to the
 * onDenied action; then, unless the caller handles denials itself or an interceptor declines, the
 * code shows either a built-in dialog naming the denied permissions or a dialog the caller
 * supplied. The AndPermission callbacks read the fields when the result arrives, so setters still
 * take effect if called after start() but before the answer.
 */
package com.telletro.showvideo.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class RequestPermissionUtil {
	private Context context;
	private String[] permissions;
	private Action<List<String>> mGrantedCallBack;
	private Action<List<String>>mDeniedCallBack;
	private UyiLiveInterface.PositiveBtFromDeniedDialog positiveBtCallBack;
	private UyiLiveInterface.NegativeBtFromDeniedDialog negativeBtCallBack;
	private UyiLiveInterface.PDialogIntercepter intercepter;
	private UyiLiveInterface.PermissionFilter permissionFilter;
	/**
	 * Chooses which dialog the denial path shows: true uses showSettingDialog, false uses the
	 * dialog set through setCustomDeniedDialog.
	 */
	private boolean isShowDefulTipDialog=true;//是否需要弹出默认的提示对话框
	private boolean isSelfhandleForDenied=false;//拒绝后由调用方自行处理时为true，不再弹出对话框
	private UyiLiveInterface.DeniedDialog mDeniedDialog;

	public RequestPermissionUtil(Context context) {
		this.context = context;
	}

	public static RequestPermissionUtil with(Context context) {
		return new RequestPermissionUtil(context);
	}


	/**
	 * Uses the array the filter returns as the request list; a null or empty array makes start()
	 * request nothing.
	 */
	public RequestPermissionUtil permission(UyiLiveInterface.PermissionFilter permissions) {
		this.permissions= permissions.filter();
		return this;
	}

	public RequestPermissionUtil permission(String... permissions) {
		this.permissions=permissions;
		return this;
	}

	public void start() {
		// With no permissions set, nothing is requested and neither callback fires.
		if(permissions!=null&&permissions.length != 0){
			AndPermission.with(context)
					.runtime()
					.permission(permissions)
					.onGranted(new Action<List<String>>() {
						@Override
						public void onAction(List<String> permissions) {
							if(mGrantedCallBack!=null){
								mGrantedCallBack.onAction(permissions);
							}
						}
					})
					.onDenied(new Action<List<String>>() {
						@Override
						public void onAction(List<String> permissions) {
							if(mDeniedCallBack!=null){
								mDeniedCallBack.onAction(permissions);
							}
							// The onDenied action has already run here, so a caller that handles
							// denials itself still gets the denied list.
							if(isSelfhandleForDenied)return;
							// A null interceptor counts as allowing the dialog.
							if(intercepter==null||intercepter.isShowDialog()){
								if(isShowDefulTipDialog){
									showSettingDialog(permissions);
								}else {
									mDeniedDialog.showDialog();
								}
							}
						}
					}).start();
		}
	}


	private void showSettingDialog(List<String> permissions) {
		// Turns the permission strings into readable names, which are joined one per line into the
		// string resource's message.
		List<String> permissionNames = Permission.transformText(context, permissions);
		String message = context.getString(R.string.message_permission_always_failed,
				TextUtils.join("\n", permissionNames));
		new MyAlertDialog.Builder(context)
				.setCancelable(false)
				.setTitle("温馨提示")
				.setMessage(message)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The caller's action runs first, then the dialog is dismissed, then the
						// click is tracked with Sensors Analytics.
						if(positiveBtCallBack!=null){
							positiveBtCallBack.onAction();
						}
						dialog.dismiss();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);//神策数据
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Same order as the positive button: callback, dismiss, then tracking.
						if(negativeBtCallBack!=null){
							negativeBtCallBack.onAction();
						}
						dialog.dismiss();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);//神策数据
					}
				})
				.create()
				.show();
	}

	public RequestPermissionUtil setIntercepterForDialog(UyiLiveInterface.PDialogIntercepter intercepter){
		this.intercepter=intercepter;
		return this;
	}

	public RequestPermissionUtil setIsSelfhandleForDenied(boolean isSelfhandleForDenied){
		this.isSelfhandleForDenied = isSelfhandleForDenied;
		return this;
	}

	public RequestPermissionUtil setIsShowDefulTipDialog(boolean isShowDefulTipDialog){
		this.isShowDefulTipDialog=isShowDefulTipDialog;
		return this;
	}

	public RequestPermissionUtil setCustomDeniedDialog(UyiLiveInterface.DeniedDialog deniedDialog){
		this.mDeniedDialog=deniedDialog;
		return this;
	}

	public RequestPermissionUtil onGranted(Action<List<String>> mGrantedCallBack){
		this.mGrantedCallBack=mGrantedCallBack;
		return this;
	}

	public RequestPermissionUtil onDenied(Action<List<String>> mDeniedCallBack){
		this.mDeniedCallBack=mDeniedCallBack;
		return this;
	}

	public RequestPermissionUtil setPositiveBtCallBackForDenied(UyiLiveInterface.PositiveBtFromDeniedDialog positiveBtFromDeniedDialog){
		this.positiveBtCallBack=positiveBtFromDeniedDialog;
		return this;
	}

	public RequestPermissionUtil setNegativeBtCallBackForDenied(UyiLiveInterface.NegativeBtFromDeniedDialog negativeBtFromDeniedDialog){
		this.negativeBtCallBack=negativeBtFromDeniedDialog;
		return this;
	}
}
