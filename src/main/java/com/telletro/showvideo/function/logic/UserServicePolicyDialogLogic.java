/*
 * Shows the user service and policy dialog, with a given title and content, only when three
 * conditions hold. The caller's isshow value must be "1" or empty, the preference stored under
 * KEY_USERPROTOCOLPOLICY must not be "2", and there must be no stored login record. A click
 * callback can be attached through the chainable setter and is passed to the dialog when it is
 * shown.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.UserServicePolicyDialog;
import com.telletro.showvideo.util.SharePreferenceSave;

public class UserServicePolicyDialogLogic {

	private Activity mActivity;
	private SharePreferenceSave mSave;
	private UserServicePolicyDialog.ClickCallBack mClickCallBack;
	private LoginEntity mLoginEntity;

	public UserServicePolicyDialogLogic(Activity activity) {
		this.mActivity = activity;
		// Login info is read only once, here, so handlerDialogLogic always tests the login state
		// from construction time.
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		mSave = SharePreferenceSave.getInstance(mActivity);
	}

	public void handlerDialogLogic(String isshow, String title,String strData) {
		try {
			// For example, isshow null, a stored preference of "1" and no login record show the
			// dialog, while a stored "2" suppresses it whatever isshow is.
			if (("1".equals(isshow) || TextUtils.isEmpty(isshow))
					&&  !"2".equals(mSave.getParameterSharePreference("KEY_USERPROTOCOLPOLICY")) && mLoginEntity == null) {
				UserServicePolicyDialog mUserServicePolicyDialog = new UserServicePolicyDialog();
				Bundle bundle = new Bundle();
				bundle.putString("title", title);
				bundle.putString("content", strData);
				mUserServicePolicyDialog.setArguments(bundle);
				// The callback must be set before this call, or the dialog gets null.
				mUserServicePolicyDialog.setmClickCallBack(mClickCallBack);
				mUserServicePolicyDialog.show(mActivity.getFragmentManager(),"UserServicePolicyDialog");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returning this allows chaining before handlerDialogLogic, for example new
	 * UserServicePolicyDialogLogic(a).setmClickCallBack(cb).handlerDialogLogic(...).
	 */
	public UserServicePolicyDialogLogic setmClickCallBack(
			UserServicePolicyDialog.ClickCallBack clickCallBack) {
		this.mClickCallBack = clickCallBack;
		return this;
	}
}
