/*
 * Lets the logged-in user change their password by one of two paths, chosen by whether the stored
 * login record has a non-empty isbangemail. With a value there, the screen shows that number
 * masked plus an SMS-code field, and OK runs requestChangePwd, which sends a ModifyPassByPhoneRq
 * answered as message 10122. Without one, the screen shows the old-password field, and OK runs
 * oldRequestChangePwd, which sends a SetPassRq answered as message 1006. Both answers reach the
 * shared handler; on success it writes the new password into the local login record and into the
 * matching saved account, then closes the screen. mLoginEntity is loaded in onCreate before the
 * layout is chosen, and every later step reads it.
 */
package com.telletro.showvideo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ModifyPassByPhoneRq;
import com.telletro.showvideo.http.entity.ModifyPassByPhoneRs;
import com.telletro.showvideo.http.entity.SetPassRq;
import com.telletro.showvideo.http.entity.SetPassRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.GetSmsCodeView;

/**
 * @ClassName: ModifyPasswordActivity 修改密码
 */
public class ModifyPasswordActivity extends MyAppAcitvity {
    /** 顶部标题 */
    private TextView titleTextView;
    
    /** 顶部左侧返回按钮 */
    private Button leftBtn;
    
    /** 原来密码 */
    private EditText oldpassword_editText;
    
    /** 新密码 */
    private EditText newspassword_editText;
    
    /** 重复新密码 */
    private EditText renewspassword_editText;
    
    /** 确定按钮 */
    private Button ok_btn;
    private String friendId = "";
    private MyDialog myDialog;
    
    /**
     * Keyboard codes share the handler with the answer codes 1006 and 10122, so any new code must
     * not reuse those values.
     */
    private static final int COLOSE_KEYBOARD = 0x01;
    private static final int UP_KEYBOARD = 0x02;
    
    private PhoneInformationUtil mUtils;
    private LoginService mLoginService;
    private LoginEntity mLoginEntity; 
    private ScrollView scrollView;
    private LinearLayout changepassword_bind_phone_layout;
    private LinearLayout changepwd_unbing_opassword_layout;
    private LinearLayout npassword_layout;
    private LinearLayout confirmpassword_layout;
    private View bind_line,unbind_line;
    private TextView getsmscode_textview;
    private EditText userid_edittext;
    private EditText change_pwd_check_code_et;
    private AccountManageService mAccountManageService;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        myDialog = MyDialog.getInstance();
        
        mLoginService = new LoginService ();
        mAccountManageService = new AccountManageService ();
        // checkIsBindPhone and onClick read this record's fields directly, so a login record must
        // exist whenever this screen opens.
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        mUtils = PhoneInformationUtil.getInstance(this);
        // init must come first because checkIsBindPhone toggles views that init looks up.
        init();
        checkIsBindPhone();
    }
    
    private void checkIsBindPhone() {
    	if (!TextUtils.isEmpty(mLoginEntity.isbangemail)) {
    		changepwd_unbing_opassword_layout.setVisibility(View.GONE);
    		changepassword_bind_phone_layout.setVisibility(View.VISIBLE);
    		userid_edittext.setEnabled(false);
    		userid_edittext.setTextColor(getResources().getColor(R.color.ue_gift10_bg));
    		// Masks an 11-digit run: the first 3 and last 4 digits are kept and the 4 between
    		// become asterisks. A value that does not match this pattern is shown unchanged.
    		userid_edittext.setText(mLoginEntity.isbangemail.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    		// Receives the bound number here. The code the user then types into
    		// change_pwd_check_code_et is what requestChangePwd sends.
    		GetSmsCodeView getSmsCodeView = new GetSmsCodeView (this,scrollView,"7");
    		getSmsCodeView.setPhone(mLoginEntity.isbangemail);
    		unbind_line.setVisibility(View.GONE);
    		bind_line.setVisibility(View.VISIBLE);
		} else {
			unbind_line.setVisibility(View.VISIBLE);
    		bind_line.setVisibility(View.GONE);
    		userid_edittext.setTextColor(getResources().getColor(R.color.ue_myinfo_address_color));
    		changepwd_unbing_opassword_layout.setVisibility(View.VISIBLE);
    		changepassword_bind_phone_layout.setVisibility(View.GONE);
    		// Delayed by 100 ms so the keyboard is requested after the screen has been laid out,
    		// rather than during onCreate.
    		handler.sendEmptyMessageDelayed(UP_KEYBOARD, 100);
		}
    }

    /**
     * @Title: init 
     * @Description: 初始化布局
     * @return: void
     */
    private void init () {
        topInit();
        centerInit();
    }
    
    private void centerInit() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		unbind_line = findViewById(R.id.unbind_line);
		bind_line = findViewById(R.id.bind_line);
		changepassword_bind_phone_layout = (LinearLayout) findViewById(R.id.changepassword_bind_phone_layout);
		userid_edittext = (EditText) findViewById(R.id.userid_edittext);
		change_pwd_check_code_et = (EditText) findViewById(R.id.change_pwd_check_code_et);
		getsmscode_textview = (TextView) findViewById(R.id.getsmscode_textview);
		// The activity itself is the click listener for these views; onClick dispatches on their
		// ids.
		getsmscode_textview.setOnClickListener(this);
		
		changepwd_unbing_opassword_layout =  (LinearLayout) findViewById(R.id.changepwd_unbing_opassword_layout);
		changepwd_unbing_opassword_layout.setOnClickListener(this);
		
		npassword_layout = (LinearLayout) findViewById(R.id.npassword_layout);
		npassword_layout.setOnClickListener(this);
		confirmpassword_layout = (LinearLayout) findViewById(R.id.confirmpassword_layout);
		confirmpassword_layout.setOnClickListener(this);

        /* 初始化旧密码输入框*/
        oldpassword_editText = (EditText)findViewById(R.id.oldpassword_editText);
        
        /* 初始化新密码输入框*/
        newspassword_editText = (EditText)findViewById(R.id.newspassword_editText);
        
        /* 初始化重复新密码输入框*/
        renewspassword_editText = (EditText)findViewById(R.id.renewspassword_editText);

        /* 初始化确定按钮 */
        ok_btn = (Button)findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(this);
	}
    
    /**
     * @Title: topInit 
     * @Description: 初始化顶部布局
     * @return: void
     */
    public void topInit () {
        /* 初始化标题栏 */
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.system_setting_modify_password));
        titleTextView.getPaint().setFakeBoldText(true);
        
        /* 初始化标题栏左侧按钮 */
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        
        /* 初始化标题栏左侧按钮点击事件 */
        leftBtn.setOnClickListener(this);
    }
    
    /**
     * Created during construction on the main thread, so its branches may touch views and call
     * finish directly. Returning false also lets the Handler's own handleMessage run, which does
     * nothing here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case COLOSE_KEYBOARD:
                	SystemControllerUtil.getInstance(ModifyPasswordActivity.this).shutdownKeybroad(leftBtn);
                    break;
                case 1006:
                    // The answer arrives as a Parcelable under the key "result". When it is null,
                    // a generic error toast is shown and the progress dialog is closed.
                    SetPassRs mResult = msg.getData().getParcelable("result");
                    if (mResult != null) {
                        // Only "1" counts as success. Any other value shows the server's msg,
                        // closes the progress dialog and leaves the screen open for another try.
                        if (mResult.result.equals("1")) {
                        	if (mLoginEntity != null) {
                        		// The new password is read back from the input field, not from the
                        		// sent request, so the field must keep the same text until this
                        		// answer arrives.
                        		mLoginEntity.password = newspassword_editText.getText().toString();
                        		mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
                        		if (mAccountManageService != null) {
                        			// The saved account with the same userid is updated only if
                        			// one exists, so both stored copies end up holding the new
                        			// password.
                        			AccountManageEntity accountManageEntity = mAccountManageService.getAccountManageEntity(mLoginEntity.userid);
                        			if (accountManageEntity != null) {
                        				accountManageEntity.password = newspassword_editText.getText().toString();
                        				mAccountManageService.saveOrUpdateLoginInfo(accountManageEntity);
                        			}
						}
                        	}
                        	myDialog.getToast(ModifyPasswordActivity.this, getString(R.string.userinfo_upload_pic_ok));
                        	// On success the progress dialog is not closed here; the keyboard is
                        	// hidden and the screen finishes.
                        	SystemControllerUtil.getInstance(ModifyPasswordActivity.this).shutdownKeybroad(oldpassword_editText);
                            finish();
                        } else {
                            myDialog.getToast(ModifyPasswordActivity.this, mResult.msg);
                            myDialog.closeProgressDialog("CLOSE_DIALOG");
                        }
                    } else {
                        myDialog.getToast(ModifyPasswordActivity.this, getString(R.string.system_setting_error_finduser));
                        myDialog.closeProgressDialog("CLOSE_DIALOG");
                    }

                    break;
                case UP_KEYBOARD:
                	SystemControllerUtil.getInstance(ModifyPasswordActivity.this).startKeybroad(leftBtn);
                	break;
                case 10122:
                	// Handles the SMS path's answer the same way as 1006; only the error text for
                	// a null answer differs.
                	ModifyPassByPhoneRs mResultByPhone = msg.getData().getParcelable("result");
                    if (mResultByPhone != null) {
                        if (mResultByPhone.result.equals("1")) {
                        	if (mLoginEntity != null) {
                        		mLoginEntity.password = newspassword_editText.getText().toString();
                        		mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
                        		if (mAccountManageService != null) {
                        			AccountManageEntity accountManageEntity = mAccountManageService.getAccountManageEntity(mLoginEntity.userid);
                        			if (accountManageEntity != null) {
                        				accountManageEntity.password = newspassword_editText.getText().toString();
                        				mAccountManageService.saveOrUpdateLoginInfo(accountManageEntity);
                        			}
                        		}
                        	}
                        	myDialog.getToast(ModifyPasswordActivity.this, getString(R.string.userinfo_upload_pic_ok));
                        	SystemControllerUtil.getInstance(ModifyPasswordActivity.this).shutdownKeybroad(oldpassword_editText);
                        	finish();
                        } else {
                        	myDialog.getToast(ModifyPasswordActivity.this, mResultByPhone.msg);
                        	myDialog.closeProgressDialog("CLOSE_DIALOG");
                        }
                    } else {
                    	myDialog.getToast(ModifyPasswordActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                    	myDialog.closeProgressDialog("CLOSE_DIALOG");
                    }
                	break;
            }
            return false;
        }
    });
    
    /**
     * Checks run in a fixed order and stop at the first failure with a single toast: new password,
     * repeat, SMS code, equality, then a minimum length of 6. For example, "abc12" with a matching
     * repeat and a code is rejected for length only after all the other checks have passed.
     */
    private void requestChangePwd() {
    	if (KOStringUtil.getInstance().isNull(newspassword_editText.getText().toString())) {
			myDialog.getToast(this, getString(R.string.system_setting_res_newpassword));
		}else if (KOStringUtil.getInstance().isNull(renewspassword_editText.getText().toString())) {
			myDialog.getToast(this, getString(R.string.system_setting_res_renewpassword));
		} else if (KOStringUtil.getInstance().isNull(change_pwd_check_code_et.getText().toString())) {
			myDialog.getToast(this, getString(R.string.system_setting_input_smscode));
		} else if (!newspassword_editText.getText().toString().equals(renewspassword_editText.getText().toString())) {
			myDialog.getToast(this, getString(R.string.system_setting_res_passworddiffence));
		} else {
			if (newspassword_editText.getText().toString().length() < 6) {
				myDialog.getToast(this, getString(R.string.system_setting_res_newpassword_moresix));
			} else {
                	if (mLoginEntity != null) {
                		myDialog.getProgressDialog(this,null);
                		ModifyPassByPhoneRq modifyPassByPhoneRq = new ModifyPassByPhoneRq();
                		if (!TextUtils.isEmpty(mLoginEntity.userid)) {
                			modifyPassByPhoneRq.userid = mLoginEntity.userid;
						} else {
							modifyPassByPhoneRq.userid = "";
						}
                		modifyPassByPhoneRq.phonenumber = mLoginEntity.isbangemail;
                		modifyPassByPhoneRq.smscode = change_pwd_check_code_et.getText().toString();
                		// The old password is optional on this path; when the field is empty, the
                		// request carries "-1" in its place.
                		if (!TextUtils.isEmpty(oldpassword_editText.getText().toString())) {
                			modifyPassByPhoneRq.oldpass = oldpassword_editText.getText().toString();
                		} else {
                			modifyPassByPhoneRq.oldpass = "-1";
                		}
                		modifyPassByPhoneRq.version = UpdataVersionLogic.mCurrentVersion;
                		modifyPassByPhoneRq.channelID = LocalInformation.getChannelId(this);
           		     	modifyPassByPhoneRq.deviceid = LocalInformation.getUdid(this);
           		     	modifyPassByPhoneRq.imei = mUtils.getIMEI();
           		     	modifyPassByPhoneRq.imsi =  mUtils.getIMSI();

           		     	modifyPassByPhoneRq.newpass = newspassword_editText.getText().toString();
           		     	modifyPassByPhoneRq.version = UpdataVersionLogic.mCurrentVersion;
                		// The request is sent asynchronously and answered as message 10122. The
                		// progress dialog opened above stays up until that branch closes it or the
                		// screen finishes.
                		new HttpMessage(handler, 10122, modifyPassByPhoneRq);
					} else {
						myDialog.getToast(this, getString(R.string.userinfo_upload_fail));
					}
            }
		}
    }
    
    /**
     * Uses the same order of checks as requestChangePwd, except that the old password is required
     * first and no SMS code is asked for.
     */
    private void oldRequestChangePwd() {
    	if (KOStringUtil.getInstance().isNull(oldpassword_editText.getText().toString())) {
			myDialog.getToast(this, getString(R.string.system_setting_res_oldpassword));
		} else if (KOStringUtil.getInstance().isNull(newspassword_editText.getText().toString())) {
			myDialog.getToast(this, getString(R.string.system_setting_res_newpassword));
		}else if (KOStringUtil.getInstance().isNull(renewspassword_editText.getText().toString())) {
			myDialog.getToast(this, getString(R.string.system_setting_res_renewpassword));
		} else if (!newspassword_editText.getText().toString().equals(renewspassword_editText.getText().toString())) {
			myDialog.getToast(this, getString(R.string.system_setting_res_passworddiffence));
		} else {
			if (newspassword_editText.getText().toString().length() < 6) {
				myDialog.getToast(this, getString(R.string.system_setting_res_newpassword_moresix));
			} else {
                	if (mLoginEntity != null) {
                		myDialog.getProgressDialog(this,null);
                		SetPassRq setPassRq = new SetPassRq ();
                		if (!TextUtils.isEmpty(mLoginEntity.userid)) {
                			setPassRq.userid = mLoginEntity.userid;
						} else {
							setPassRq.userid = "";
						}
                		setPassRq.oldpass = oldpassword_editText.getText().toString();
                		setPassRq.newpass = newspassword_editText.getText().toString();
                		setPassRq.version = UpdataVersionLogic.mCurrentVersion;
                		setPassRq.deviceid = LocalInformation.getUdid(this);
                		// The request is sent asynchronously and answered as message 1006.
                		new HttpMessage(handler, 1006, setPassRq);
					} else {
						myDialog.getToast(this, getString(R.string.userinfo_upload_fail));
					}
            }
		}
    }
    
    class MyTextWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
    	
    }
    
    /**
     * Makes the field focusable and toggles the soft keyboard; it never requests focus on the
     * field itself.
     */
    private void getFocusSoftInput (EditText mEditText) {
    	mEditText.setFocusable(true);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
    	super.onClick(v);
        switch (v.getId()) {
            case R.id.leftBtn:
                // Hiding the keyboard is posted as a message, so it runs on a later turn of the
                // loop after finish has been called.
                handler.sendEmptyMessage(COLOSE_KEYBOARD);
                finish();
                break;
            case R.id.ok_btn:
            	 // Uses the same isbangemail test that checkIsBindPhone used to pick the visible
            	 // layout, so the request sent always matches the form shown.
            	 if (!TextUtils.isEmpty(mLoginEntity.isbangemail)) {
            		 requestChangePwd ();
            	 }else{
            		 oldRequestChangePwd ();
            	 }
                 // The keyboard is closed after either attempt, whether validation passed or a
                 // toast was shown.
                 handler.sendEmptyMessage(COLOSE_KEYBOARD);
                 break;
            case R.id.opassword_layout:
            	getFocusSoftInput(oldpassword_editText);
            	break;
            case R.id.npassword_layout:
            	getFocusSoftInput(newspassword_editText);
            	break;
            case R.id.confirmpassword_layout:
            	getFocusSoftInput(renewspassword_editText);
            	break;	
        }
		// Every click, including ids not handled above, is reported to the analytics helper.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
