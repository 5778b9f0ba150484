/*
 * Shows a modal agreement dialog that the user must accept or refuse before going on. onCreateView
 * takes the title and HTML content from the arguments or from defaults, sizes the window, dims the
 * host activity and blocks cancel and back. onViewCreated then hands the content to
 * HtmlImageManageLogic, whose link spans call back into clickableSpan here. Accepting stores the
 * consent flag, initializes SMSDKLogic, dismisses and notifies the optional ClickCallBack;
 * refusing dismisses and exits the application. The host window's alpha is 0.5 while the dialog
 * shows and is set back to 1 in onDismiss.
 */
package com.telletro.showvideo.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.adapter.LiveroomMessageAdapter;
import com.telletro.showvideo.dynamic.HtmlImageManageLogic;
import com.telletro.showvideo.function.logic.SMSDKLogic;
import com.telletro.showvideo.http.entity.MessageLinkEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.TextViewFixTouchConsume;

public class UserServicePolicyDialog extends DialogFragment implements View.OnClickListener{
	private Activity mActivity;
	private SMSDKLogic mSMSDKLogic;
	private PhoneInformationUtil mUtils;
	private SharePreferenceSave mSave;

	/**
	 * Both come from the "title" and "content" arguments; a value KOStringUtil reports as null is
	 * replaced with a default in onCreateView before initView reads it.
	 */
	private String mTitle,mContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogloginreg);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The activity is cached here, and backgroundAlpha and the link handling use it, so they
		// rely on onCreateView having run first.
		mActivity = getActivity();

		mSMSDKLogic = new SMSDKLogic(mActivity);
		mUtils = PhoneInformationUtil.getInstance(mActivity);
		mSave = SharePreferenceSave.getInstance(mActivity);

		Bundle bundle = getArguments();
		if (bundle != null) {
			mTitle = bundle.getString("title");
			mContent = bundle.getString("content");
		}
		if (KOStringUtil.getInstance().isNull(mTitle)) {
			mTitle = getString(R.string.dialog_userservicepolicy_title);
		}
		if (KOStringUtil.getInstance().isNull(mContent)) {
			// link targets are Base64-encoded MessageLinkEntity JSON
			MessageLinkEntity messageLinkEntityUser = new MessageLinkEntity();
			// With urltype left unset, clickableSpan opens these ids in UyiWebPageActivity rather
			// than in an external app.
			messageLinkEntityUser.id = ConstantUtil.PAGE_USERPROTOCOL;
			messageLinkEntityUser.type = "1";
			String userJson = new Gson().toJson(messageLinkEntityUser);

			MessageLinkEntity messageLinkEntityPolicy = new MessageLinkEntity();
			messageLinkEntityPolicy.id = ConstantUtil.PAGE_USERPOLICY;
			messageLinkEntityPolicy.type = "1";
			String policyJson = new Gson().toJson(messageLinkEntityPolicy);
			// MyURLSpan in HtmlImageManageLogic reverses this encoding on tap and passes the
			// resulting entity to clickableSpan below.
			mContent = "我们非常重视您的个人信息和隐私安全，请您充分阅读并理解<a href='"+Base64.encodeToString(userJson.getBytes(), Base64.DEFAULT)+"'>《优艺用户协议》</a>与<a href='"
					+Base64.encodeToString(policyJson.getBytes(), Base64.DEFAULT)+"'>《优艺隐私政策》</a>，同意并接受我们的服务，感谢您的信任！";
		}
				
		// getDialog() is non-null only when the fragment is shown as a dialog, so this code
		// requires dialog-mode display.
		Window window = this.getDialog().getWindow();
		View view = inflater.inflate(R.layout.dialog_userservicepolicy, 
				(ViewGroup) window.findViewById(android.R.id.content),false);

		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Width is four fifths of the screen, e.g. a 1080 px wide screen gives 864 px; height is a
		// fixed 494 dp converted to pixels.
		window.setLayout(mUtils.getScreenW()*4/5, DipUtils.dip2px(mActivity, 494));
		// This dims the host activity's window, not the dialog; onDismiss sets it back to 1.
		backgroundAlpha(0.5f);

		// Cancel, outside touch and the back key are all disabled, so the two buttons handled in
		// onClick are the only way out.
		this.getDialog().setCancelable(false);
		this.getDialog().setCanceledOnTouchOutside(false);
		this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener(){
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes every back key event, both press and release.
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initView(view);

		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	private void initView(View view) {
		TextView textview_title=(TextView) view.findViewById(R.id.dialog_title_tv);
		textview_title.setText(mTitle);
		
		// The content is parsed as HTML with TextViewFixTouchConsume's movement method, so the
		// anchors respond to taps.
		TextViewFixTouchConsume textViewFixTouchConsume = (TextViewFixTouchConsume)view.findViewById(R.id.dialog_message_tv);
		HtmlImageManageLogic logic = HtmlImageManageLogic.getIntance(mActivity);
		logic.setTextViewFixTouchConsume(textViewFixTouchConsume, mContent, new LiveroomMessageAdapter.LiveroomMessageAdapterListener() {
			@Override
			public void notifyDataSetChanged() {

			}

			@Override
			public boolean clickableSpan(MessageLinkEntity mMessageLinkEntity) {
				if(mMessageLinkEntity != null) {
					if ("1".equals(mMessageLinkEntity.type)) {
						if ("2".equals(mMessageLinkEntity.urltype)) {// open in an external app
							Uri uri = Uri.parse(mMessageLinkEntity.id);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							mActivity.startActivity(intent);
						}else {
							Intent i = new Intent(mActivity, UyiWebPageActivity.class);
							i.putExtra("url", mMessageLinkEntity.id);
							mActivity.startActivity(i);
						}

					}
				}
				return false;
			}

		});

		Button login_bt = (Button)view.findViewById(R.id.agree_button);
		login_bt.setOnClickListener(this);

		Button cancel_bt = (Button)view.findViewById(R.id.refuse_button);
		cancel_bt.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.agree_button:
				// Consent is saved before the SDK initialization runs and before the callback
				// fires.
				mSave.saveOnlyParameters("KEY_USERPROTOCOLPOLICY", "2");
				mSMSDKLogic.initialization();

				dismiss();

				// The callback is invoked only on agree and only with true; refusing never calls
				// it.
				if(mClickCallBack != null)
					mClickCallBack.onClick(true);
				break;
			case R.id.refuse_button:
				dismiss();
				// Refusing leaves the consent flag unsaved and ends the application through
				// MyApplicationProxy.
				MyApplicationProxy.getInstance().exit(false);
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	//对话框消失时恢复背景透明度
	@Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
		backgroundAlpha(1f);
    }

	/**
	 *
	 * 设置添加屏幕的背景透明度
	 * @param bgAlpha
	 * 				透明度
	 *
	 */
	public void backgroundAlpha(float bgAlpha){
		// Changes the alpha in the host activity's own window attributes; mActivity must already
		// be set by onCreateView.
		WindowManager.LayoutParams lp= mActivity.getWindow().getAttributes();
		lp.alpha=bgAlpha;
		mActivity.getWindow().setAttributes(lp);
	}

	/**
	 * Returns this so it can be chained when the dialog is created; onClick reads the field at
	 * click time, so it may also be set after showing.
	 */
	public UserServicePolicyDialog setmClickCallBack(ClickCallBack mClickCallBack) {
		this.mClickCallBack = mClickCallBack;
		return this;
	}

	private ClickCallBack mClickCallBack;

	public interface ClickCallBack{
		public void onClick(boolean close);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
