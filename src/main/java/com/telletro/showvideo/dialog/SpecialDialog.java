/*
 * Shows a web page inside a dialog, configured by a GetDialogInfoEntity passed in the arguments
 * under "entity". onCreateView reads that entity and sizes the window from its dw and dh ratios.
 * onViewCreated then sets up the WebView, loads durl with the login data applied by
 * CommonData.getNewUrl, and exposes a WebJSNativeInvoke bridge through which the page can close
 * the dialog. The host activity is dimmed while the dialog is open and restored in onDismiss, and
 * the page reloads on every resume.
 */
package com.telletro.showvideo.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetDialogInfoEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.PhoneInformationUtil;

public class SpecialDialog extends DialogFragment implements View.OnClickListener{
	private Activity mActivity;
    private PhoneInformationUtil mUtils;
    private WebView mWebView;

    /**
     * Handed to the JS bridge inside initView, so it must be set before the view is created for
     * the page to reach it.
     */
    private UyiLiveInterface.IH5BaseCallBAck ih5BaseCallBAck;
    public SpecialDialog setIH5BaseCallBAck(UyiLiveInterface.IH5BaseCallBAck ih5BaseCallBAck) {
        this.ih5BaseCallBAck = ih5BaseCallBAck;
        return this;
    }

    
    /**
     * Login info read in onCreateView and used only to build the page URL.
     */
    private LoginEntity mLoginEntity;
    private GetDialogInfoEntity mGetDialogInfoEntity;
	

    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置 自定义样式，直接就为Dialog设置样式
		setStyle(DialogFragment.STYLE_NORMAL,
				R.style.dialogloginreg);
	}

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one just after initView started the load.
        // mWebView is null when no entity was supplied.
        if(mWebView!=null){
            mWebView.reload();
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(SpecialDialog.this);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		//获取屏幕高宽
	    mUtils = PhoneInformationUtil.getInstance(mActivity);
	    mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
	    if(null != getArguments()){
	    	mGetDialogInfoEntity = (GetDialogInfoEntity) getArguments().getParcelable("entity");
	    }
		// Without an entity no view is returned, so onViewCreated and initView never run and
		// mWebView stays null.
		if(null == mGetDialogInfoEntity){
			return null;
		}

	    Window w = getDialog().getWindow();
		// inflater 布局文件
		View mRootView = inflater.inflate(R.layout.dialog_special, (ViewGroup)w.findViewById(android.R.id.content),
				false);
		w.setBackgroundDrawable(new ColorDrawable(0));
		// By default the width is three quarters of the screen width and the height is square to
		// the screen width. Example with a 1080 px screen: width 810, height 1080. A dw of "0.8"
		// gives width 864, and a dh of "1.25" then gives height 1080, because dh scales the final
		// width, not the screen.
		int width = mUtils.getScreenW()*3/4;
		int height = mUtils.getScreenW();
		if(CommonData.isFloatNumeric(mGetDialogInfoEntity.dw)){
			width = (int)(Float.parseFloat(mGetDialogInfoEntity.dw)*(float)mUtils.getScreenW());
		}
		if(CommonData.isFloatNumeric(mGetDialogInfoEntity.dh)){
			height = (int)(Float.parseFloat(mGetDialogInfoEntity.dh)*(float)width);
		}
		w.setLayout(width,
				height);
		//不能穿透，点击外边不隐藏
		backgroundAlpha((float) 0.75);
		getDialog().setCanceledOnTouchOutside(false);
		return mRootView;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(SpecialDialog.this, view, savedInstanceState);
	}

	private void initView(View view){

		mWebView = (WebView) view.findViewById(R.id.webview);
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mWebView.setBackgroundColor(0);

		WebSettings setting = mWebView.getSettings();
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccess(true);

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

			}
		});
		if(null != mGetDialogInfoEntity){
			if(!TextUtils.isEmpty(mGetDialogInfoEntity.durl)) {
				SensorsDataAutoTrackHelper.loadUrl(mWebView,CommonData.getNewUrl(mGetDialogInfoEntity.durl,mLoginEntity));
			}
		}

		// The page reaches this object under the name webObj. Its closeDialog dismisses this
		// dialog, while enterChatRoom requests are ignored here.
		WebJSNativeInvoke jsNativeInvoke = new WebJSNativeInvoke(mActivity, new WebJSNativeInvoke.WebJSNativeCallBack() {
			@Override
			public void enterChatRoom(ChatroomRsEntity entity) {

			}

			@Override
			public void closeDialog() {
				SpecialDialog.this.dismiss();
			}
		}).setIH5BaseCallBAck(ih5BaseCallBAck);
		mWebView.addJavascriptInterface(jsNativeInvoke, "webObj");
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
		mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
		mWebView.setWebViewClient(new MyWebViewClient());
	}
	
	@Override
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);


	}
	
	@Override
	public void show(FragmentManager manager, String tag) {

		try {
			// Removes any earlier instance, then adds this one in a separate transaction. Both use
			// commitAllowingStateLoss so they do not throw after the host has saved its state, and
			// any other exception is printed and swallowed.
			FragmentTransaction removeTransaction = manager.beginTransaction();
			removeTransaction.remove(this);
			removeTransaction.commitAllowingStateLoss();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(this, tag);
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/*
     * 设置屏幕背景透明效果
     */

	public void backgroundAlpha(float bgAlpha) {
	       // Dims the whole activity window while the dialog is up; onDismiss calls this again
	       // with 1.0 to undo it.
	       WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
	       lp.alpha = bgAlpha;
	       mActivity.getWindow().setAttributes(lp);
		   mActivity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		backgroundAlpha((float) 1.0);
	}
	private class MyWebViewClient extends WebViewClient {


		/**
		 * Load errors are ignored, leaving whatever the WebView already shows.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

		}
		@Override 

		public void onReceivedSslError(WebView view, SslErrorHandler handler,
									   SslError error) {
			// After the default handling, the dialog URL is requested again, and any exception
			// from that is discarded.
			super.onReceivedSslError(view, handler, error);
			try {
				if(null != mGetDialogInfoEntity){
					if(!TextUtils.isEmpty(mGetDialogInfoEntity.durl)) {
						SensorsDataAutoTrackHelper.loadUrl(mWebView,CommonData.getNewUrl(mGetDialogInfoEntity.durl,mLoginEntity));
					}
				}
			}catch (Exception e){

			}
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
