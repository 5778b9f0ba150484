/*
 * Lets the signed-in user edit nickname, sex, birthday, address and header picture, then submits
 * the changes to the server. onCreate loads the login entity from the local database, and
 * centerInit fills the views from it. Clicks change only the views and a few fields (bitmap,
 * issex, isChangeData, mDate). Save checks the nickname, uploads a new picture first when one was
 * cropped (reply 1004), then sends the profile update (reply 1005). Both replies, and the keyboard
 * show/hide messages, go through the single Handler, which writes accepted values back to the
 * login entity and the matching account entry.
 */
package com.telletro.showvideo.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.UploadImgRq;
import com.telletro.showvideo.http.entity.UploadImgRs;
import com.telletro.showvideo.http.entity.UserInfoUpdateRq;
import com.telletro.showvideo.http.entity.UserInfoUpdateRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.pic.UploadImage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;

/**
 * Extends MyAppAcitvity, which supplies the mImageLoader and mOptions used for the header picture
 * and the base onClick called first in this class's onClick.
 */
public class UserinfoModifyActivity extends MyAppAcitvity {

	/**
	 * 地址请求码
	 */
	public final static int KEY_REQUEST_ADDRESS = 10002;
	private ScrollView scrollView;
	private TextView topTitle, userinfo_nickname_textview, userinfo_sex_textview,
			userinfo_age_textview, userinfo_address_textview;
	private TextView cancel_textview, ok_textview;//返回
	/**
	 * Built in centerInit, prefilled from randombday when it parses; otherwise built on the first
	 * birthday tap with -1 values. The same instance is reused on later taps.
	 */
	private DatePickerDialog mDatePickerDialog;
	private LinearLayout userinfo_nickname_layout, userinfo_sex_layout,
			userinfo_age_layout, userinfo_address_layout, userinfo_background_layout,
			upload_header_layout,bg01_layout,bg02_layout;

	private CircleImageView userinfo_header_imageview;
	/**
	 * Cropped header picture decoded from the temp file. When non-null, saveUserInfo uploads it
	 * before the profile update. It is cleared only after a successful upload.
	 */
	private Bitmap bitmap;

	private UploadImage mUploadImage;
	private MyDialog mMyDialog;
	private LoginEntity mLoginEntity;
	private LoginService mLoginService;
	/**
	 * scontent split on "-". Element 1, when present and non-empty, is the hint shown in the
	 * nickname dialog.
	 */
	String[] mMessages = null;

	/**
	 * Holds only the date picked in the dialog and feeds mDate. onCreate sets its default.
	 */
	private Calendar mCalendarBirthday = Calendar.getInstance();
	/**
	 * Formatted birthday sent as the request date. It stays null unless the user picks a date in
	 * this session.
	 */
	private String mDate;
	private boolean mIsChecked = false;
	private ImageView userinfo_sex_imageview, myinfo_birthday_click_img;

	/**
	 * Becomes "2" when the user picks any entry in the sex list, even the same sex. It is sent as
	 * the request issex and makes ensureSaveInfo ask for confirmation. Nothing in this class sets
	 * it back to "1".
	 */
	private String issex = "1";//1表示没有修改过，2表示已修改
	/**
	 * Set to "2" by onDateSet and read only by ensureSaveInfo.
	 */
	private String isChangeData = "1";//1表示没有修改过生日

	private AccountManageService mAccountManageService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfomodify);
		// May be null. centerInit only fills the profile views when an entity exists.
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());

		mUploadImage = new UploadImage(this);
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		mAccountManageService = new AccountManageService();
		// Calendar months are zero-based, so index 0 gives 1 January 1990 as the default birthday.
		mCalendarBirthday.set(1990, 0, 1);
		init();
	}

	/**
	 * 初始化界面
	 */
	private void init(){

		topInit();

		centerInit();

	}

	/**
	 * top标题栏初始化
	 */
	private void topInit() {
		//取消按钮
		cancel_textview = (TextView) findViewById(R.id.leftBtn);
		// The width is changed on the view's own LayoutParams object, so it applies at the next
		// layout pass without calling setLayoutParams.
		LayoutParams mCancelViewParams = cancel_textview.getLayoutParams();
		mCancelViewParams.width=DipUtils.dip2px(this, 60);
		cancel_textview.setText(getString(R.string.util_cancel));
		cancel_textview.setBackgroundDrawable(null);
		cancel_textview.setTextColor(getResources().getColorStateList(
				R.color.edit_cancel_textview_color));
		cancel_textview.setOnClickListener(this);
		cancel_textview.setGravity(Gravity.CENTER);
		cancel_textview.setTextSize(14);
		//标题
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText(getString(R.string.userinfo_res_personalinfo));
		topTitle.getPaint().setFakeBoldText(true);//加粗
		//提交按钮
		ok_textview = (TextView) findViewById(R.id.rightBtn);
		LayoutParams mRightBtnParams = ok_textview.getLayoutParams();
		mRightBtnParams.width = DipUtils.dip2px(this, 60);
		ok_textview.setVisibility(View.VISIBLE);
		ok_textview.setText(getString(R.string.system_setting_save));
		ok_textview.setBackgroundDrawable(null);
		ok_textview.setTextColor(getResources().getColorStateList(
				R.color.edit_save_textview_color));
		ok_textview.setOnClickListener(this);
		ok_textview.setGravity(Gravity.CENTER);
		ok_textview.setTextSize(14);
	}

	/**
	 * 设置默认头像
	 * @param sex
	 * @param userinfo_header_img
	 */
	private void setDefaultHeaderIcon(String sex,ImageView userinfo_header_img){
		// Sex "1" shows the women picture and "0" the men picture. Null or any other value shows
		// the generic picture.
		if("1".equals(sex)){
			userinfo_header_img.setBackgroundResource(R.drawable.default_wenmen);
		}else if("0".equals(sex)){
			userinfo_header_img.setBackgroundResource(R.drawable.default_men);
		}else{
			userinfo_header_img.setBackgroundResource(R.drawable.default_showimage);
		}
	}

	/**
	 * 中心控件初始化
	 */
	private void centerInit() {

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		//获取加载的视图
		userinfo_nickname_layout = (LinearLayout) findViewById(R.id.userinfo_nickname_layout);
		//设置点击监听
		userinfo_nickname_layout.setOnClickListener(this);

		userinfo_sex_layout = (LinearLayout) findViewById(R.id.userinfo_sex_layout);
		userinfo_sex_imageview = (ImageView) findViewById(R.id.userinfo_sex_imageview);
		// Sex marked "1" cannot be changed. The row loses its listener and the arrow is hidden.
		// onClick also opens the picker only for "0", so another value shows the arrow but a tap
		// does nothing.
		if( mLoginEntity != null && "1".equals(mLoginEntity.ischecksex) ){//已认证  关闭点击事件
			userinfo_sex_layout.setOnClickListener(null);
			userinfo_sex_layout.setClickable(false);
			userinfo_sex_imageview.setVisibility(View.INVISIBLE);
		}else{
			userinfo_sex_layout.setOnClickListener(this);
			userinfo_sex_layout.setClickable(true);
			userinfo_sex_imageview.setVisibility(View.VISIBLE);
		}

		userinfo_age_layout = (LinearLayout) findViewById(R.id.userinfo_age_layout);
		userinfo_age_layout.setOnClickListener(this);
		userinfo_address_layout = (LinearLayout) findViewById(R.id.userinfo_address_layout);
		userinfo_address_layout.setOnClickListener(this);
		myinfo_birthday_click_img = (ImageView) findViewById(R.id.myinfo_birthday_click_img);

		// Every view below is looked up and filled only when the login entity exists.
		if(mLoginEntity != null){
			//用户头像
			userinfo_header_imageview = (CircleImageView) findViewById(R.id.userinfo_header_imageview);
			if(!TextUtils.isEmpty(mLoginEntity.headiconurl)){
				// Each callback clears the background, which may hold a default picture, so only
				// the loaded bitmap or nothing is shown.
				mImageLoader.displayImage(mLoginEntity.headiconurl, userinfo_header_imageview, mOptions, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						userinfo_header_imageview.setBackgroundDrawable(null);
						userinfo_header_imageview.setImageBitmap(null);
					}
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						userinfo_header_imageview.setBackgroundDrawable(null);
						userinfo_header_imageview.setImageBitmap(null);
					}
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						userinfo_header_imageview.setBackgroundDrawable(null);
						userinfo_header_imageview.setImageBitmap(loadedImage);
					}
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						userinfo_header_imageview.setBackgroundDrawable(null);
						userinfo_header_imageview.setImageBitmap(null);
					}
				});
			}else{
				setDefaultHeaderIcon(mLoginEntity.sex, userinfo_header_imageview);
			}

			//获取上传图片的视图并设置点击监听
			upload_header_layout = (LinearLayout) findViewById(R.id.upload_header_layout);
			upload_header_layout.setOnClickListener(this);

			//填充用户昵称
			userinfo_nickname_textview = (TextView) findViewById(R.id.userinfo_nickname_textview);
			userinfo_nickname_textview.setText(mLoginEntity.username);
			//填充用户性别
			userinfo_sex_textview = (TextView) findViewById(R.id.userinfo_sex_textview);
			// Any value but "1", including null, shows the man text. The request and the saved
			// entity later map the sex back from this displayed text.
			if ("1".equals(mLoginEntity.sex)){
				userinfo_sex_textview.setText( getString(R.string.userinfo_res_women));
			}else{
				userinfo_sex_textview.setText( getString(R.string.userinfo_res_man));
			}

			//获取填充年龄的视图
			userinfo_age_textview = (TextView) findViewById(R.id.userinfo_age_textview);

			// setClickable(false) must come after the setOnClickListener call above, because
			// setting a listener makes the view clickable again.
			if(!TextUtils.isEmpty(mLoginEntity.ischeckbday)){
				if("1".equals(mLoginEntity.ischeckbday)){
					userinfo_age_layout.setClickable(false);
					mIsChecked = true;
					myinfo_birthday_click_img.setVisibility(View.INVISIBLE);
				}else{
					notAttesBirthday();
				}
			}else{
				notAttesBirthday();
			}

			//获取用户年龄
			try{
				if( !TextUtils.isEmpty( mLoginEntity.randombday )){
					// Example: "1995-07-20" gives year 1995, month index 6 for the dialog and day
					// 20, shown as 1995年7月20日. Limit -1 keeps trailing empty parts, so "1995-07-"
					// yields an empty third part. parseInt then throws and the catch shows the
					// unwritten text. Parts from split are never null.
					String[] mLoiginBirthday = mLoginEntity.randombday.split("-", -1);
					if(mLoiginBirthday.length >= 3){
						int year = 0;
						if(mLoiginBirthday[0] != null) year = Integer.parseInt(mLoiginBirthday[0]);
						int monthOfYear = 0;
						if(mLoiginBirthday[1] != null) monthOfYear = Integer.parseInt(mLoiginBirthday[1]) - 1;
						int dayOfMonth = 0;
						if(mLoiginBirthday[2] != null) dayOfMonth = Integer.parseInt(mLoiginBirthday[2]);

						mDatePickerDialog = new DatePickerDialog(this, mDateSetListener, year, monthOfYear, dayOfMonth);
						mDatePickerDialog.setCancelable(false);
						userinfo_age_textview.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
					}else{
						userinfo_age_textview.setText(getString(R.string.userinfo_res_unwrite));
					}
				}else{
					userinfo_age_textview.setText(getString(R.string.userinfo_res_unwrite));
				}
			}catch(Exception e){
				userinfo_age_textview.setText(getString(R.string.userinfo_res_unwrite));
			}

			if(!TextUtils.isEmpty(mLoginEntity.scontent)){
				mMessages = mLoginEntity.scontent.split("-", -1);
			}

			userinfo_address_textview = (TextView) findViewById(R.id.userinfo_address_textview);
			// Only KOStringUtil decides what counts as empty here. In that case the unwritten text
			// is shown instead of the stored address.
			if(!KOStringUtil.getInstance().isNull(mLoginEntity.address)){
				userinfo_address_textview.setText(mLoginEntity.address);
			}else{
				userinfo_address_textview.setText(getString(R.string.userinfo_res_unwrite));
			}
		}

		userinfo_background_layout = (LinearLayout) findViewById(R.id.userinfo_background_layout);
		userinfo_background_layout.setOnClickListener(this);

		bg01_layout = (LinearLayout) findViewById(R.id.bg01_layout);
		bg02_layout = (LinearLayout) findViewById(R.id.bg02_layout);
		/**根据控制控制是否有房间背景参数**/
		if( mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.servermark) ){

			// Example: a servermark with at least 16 dash-separated fields whose 16th field (index
			// 15) is "2" shows the room background entries. Any other value hides them. With fewer
			// fields, or no entity, the layout's own visibility stays.
			String[] mServermarks = mLoginEntity.servermark.split("-", -1);
			if(mServermarks.length >= 16){
				if("2".equals(mServermarks[15])){
					userinfo_background_layout.setVisibility(View.VISIBLE);
					bg01_layout.setVisibility(View.VISIBLE);
					bg02_layout.setVisibility(View.VISIBLE);
				}else{
					userinfo_background_layout.setVisibility(View.GONE);
					bg01_layout.setVisibility(View.GONE);
					bg02_layout.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Marks the birthday as editable: the arrow is shown and the row accepts taps.
	 */
	private void notAttesBirthday(){
		mIsChecked = false;
		myinfo_birthday_click_img.setVisibility(View.VISIBLE);
		userinfo_age_layout.setClickable(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results return here without calling super.onActivityResult.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 1://从相册选取

			try {
				// The picked content is copied into mUploadImage.mFileTemp, and cropping is
				// started on that file. Case 3 later decodes the same file.
				InputStream inputStream = getContentResolver().openInputStream(data.getData());
				FileOutputStream fileOutputStream = new FileOutputStream(mUploadImage.mFileTemp);
				UploadImage.copyStream(inputStream, fileOutputStream);
				fileOutputStream.close();
				inputStream.close();
				mUploadImage.startCropImage();

			} catch (Exception e) {
				try{
					// The inner catch only covers a failure of the first toast, and then shows the
					// resource message instead.
					mMyDialog.getToast(this, "无法选取此照片");        
				}catch (Exception e2) {
					mMyDialog.getToast(this, getString(R.string.error_image_upload));
				}
			}

			break;
		case 2://拍照
			try{
				mUploadImage.startCropImage();
			}catch(Exception e){
				mMyDialog.getToast(this, getString(R.string.error_image_upload));
			}
			break;
		case 3://裁剪

			try{
				String path = "";
				if (data.hasExtra("image-path")) {
					path = data.getStringExtra("image-path");
				}
				// The extra's value is only checked for being non-empty. The picture itself is
				// always read from the temp file. An empty path returns without calling super.
				if(TextUtils.isEmpty(path)){
					return;
				}
				// The new picture is shown at once, but it is only uploaded when the user saves.
				bitmap = BitmapFactory.decodeFile(mUploadImage.mFileTemp.getPath());
				if(bitmap != null){

					userinfo_header_imageview.setImageBitmap(bitmap);
				}else{
					mMyDialog.getToast(this, getString(R.string.error_image_upload));
				}

			}catch(Exception e){
				mMyDialog.getToast(this, getString(R.string.error_image_upload));
			}
			break;
		// An empty address returns early and keeps the old text.
		case KEY_REQUEST_ADDRESS:

			try{
				String address = data.getStringExtra("address");
				if(TextUtils.isEmpty(address)){
					return;
				}
				userinfo_address_textview.setText(address);
			}catch(Exception e){
				mMyDialog.getToast(this, getString(R.string.error_image_upload));
			}
			break;
		default:
			break;

		}

		// Reached only for cases that break. The early returns above skip it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		//调用基类中的点击处理
		super.onClick(v);

		switch (v.getId()) {
		case  R.id.leftBtn :

			// 关闭系统软键盘
			handler.sendEmptyMessage(3);

			this.finish();
			break;

		case R.id.rightBtn:
			// Example: an 11-character nickname is rejected here. One of 1 character is rejected
			// later in isRequestModifyUserinfo. Together these allow 2 to 10 UTF-16 characters.
			if(userinfo_nickname_textview.getText().toString().length() > 10){
				mMyDialog.getToast(this, getString(R.string.system_setting_stealthnamelimit));
				break;
			}
			ensureSaveInfo();
			break;

		case R.id.upload_header_layout:
			//调用打开相册
			handler.sendEmptyMessage(3);
			mUploadImage.openGallery();

			break;

		case R.id.userinfo_nickname_layout:
			String mTitle=null;
			if(mMessages!=null&&mMessages.length>1){
				mTitle=mMessages[1];
				if(TextUtils.isEmpty(mTitle)){
					mTitle=getString(R.string.modifyinfo_rename_notice);
				}
			}else{
				mTitle=getString(R.string.modifyinfo_rename_notice);
			}
			// The callback only updates the text view. Nothing is sent until Save.
			mMyDialog.getAlertEditTextDialog(UserinfoModifyActivity.this, getString(R.string.userinfo_res_modifynickname), userinfo_nickname_textview.getText().toString(), mTitle, true, new MyAlertDialog.AlertDialogCallBack() {
				@Override
				public void getEditText(String nickname) {
					userinfo_nickname_textview.setText(nickname);
					handler.sendEmptyMessage(3);
				}
			});

			break;


		case R.id.userinfo_age_layout:																//年龄触发事件

			handler.sendEmptyMessage(3);
			// Reached only while the row is clickable, which means the birthday is not verified.
			if(mDatePickerDialog == null){
				mDatePickerDialog = new DatePickerDialog(this, mDateSetListener, -1, -1, -1);
				mDatePickerDialog.setCancelable(false);
			}

			mDatePickerDialog.show();

			break;
		case R.id.userinfo_address_layout: 																//地址

			handler.sendEmptyMessage(3);
			Intent intent = new Intent(this, SelectAddressActivity.class);
			// The displayed address is passed so the selection screen can start from it. The
			// choice comes back in onActivityResult under KEY_REQUEST_ADDRESS.
			intent.putExtra("address", userinfo_address_textview.getText().toString());
			startActivityForResult(intent, KEY_REQUEST_ADDRESS);

			break;

		case R.id.userinfo_background_layout:
			Intent mIntent=new Intent(this,ChangeRoomBgActivity.class);
			startActivity(mIntent);
			break;

		case R.id.userinfo_sex_layout:
			//隐藏系统软键盘
			handler.sendEmptyMessage(3);
			// Only "0" opens the picker. The value is read from the entity without a null check.
			if ("0".equals(mLoginEntity.ischecksex)){
				modifyUserSex();
			}
			break;
		default :

			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}

	/**
	 * 进行修改性别
	 */
	private void modifyUserSex(){

		// Index 0 is man and 1 is women, matching whichButton in the listener below.
		final String[] mAccountItem = {getString(R.string.userinfo_res_man), getString(R.string.userinfo_res_women) };

		mMyDialog.getAlertDialogList(this, mAccountItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, final int whichButton) {

				issex = "2";
				if(whichButton == 0){
					userinfo_sex_textview.setText(getString(R.string.userinfo_res_man));
				}else {
					userinfo_sex_textview.setText(getString(R.string.userinfo_res_women));
				}
				SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
			}
		});

	}

	/**
	 * 执行保存的操作
	 */
	private void saveUserInfo(){
		// A progress dialog opens once validation passes. The handler closes it after the 1005
		// reply, after a failed upload or on a network error. With a new picture, the profile
		// request is sent from the 1004 success branch. Without one, it is sent directly with sign
		// "-1".
		if( mLoginEntity != null && isRequestModifyUserinfo() ){

			mMyDialog.getProgressDialog(this, null);

			if(bitmap != null){
				updatePic();
			}else{
				modifyUserinfoRequest("-1");
			}
		}
	}

	/**
	 * 上传头像
	 */
	private void updatePic(){

		// Constructing the HttpMessage is the only call made. The reply comes to the handler as
		// what 1004.
		UploadImgRq mRequest = new UploadImgRq();
		mRequest.bitmap = bitmap;
		mRequest.userid = mLoginEntity.userid;
		new HttpMessage(handler, 1004, mRequest);
	}

	/**
	 * 确保保存个人信息
	 */
	private void ensureSaveInfo(){
		// Confirmation is asked only after a birthday or sex change. Declining does nothing. Since
		// the flags are never reset, later saves in the same screen ask again.
		if(isChangeData.equals("2")||issex.equals("2")){//表示已修改
			mMyDialog.getAlertDialog(this, getString(R.string.userinfo_res_tip), getString(R.string.userinfo_res_save_tip), null, true, new UyiCommonCallBack() {
				@Override
				public void commonCallback(boolean boo, String successResult,String msg) {
					if(boo){
						saveUserInfo();
					}
				}
			});
		}else{
			saveUserInfo();
		}
	}

	/**
	 * 修改个人资料
	 */
	private void modifyUserinfoRequest(String sign){

		// Built from the current view texts, not from mLoginEntity. age is always empty, and date
		// is null unless a birthday was picked. sign is "-1" on a first submit, or the server's
		// sign when a type-2 reply is confirmed.
		UserInfoUpdateRq mRequest = new UserInfoUpdateRq();
		mRequest.address = userinfo_address_textview.getText().toString().trim();
		mRequest.age = "";
		mRequest.username = userinfo_nickname_textview.getText().toString().trim();
		//转换性别
		if ( getString(R.string.userinfo_res_women).equals(userinfo_sex_textview.getText().toString() )){
			mRequest.sex = "1";
		}else{
			mRequest.sex = "0";
		}

		mRequest.issex = issex;
		mRequest.userid = mLoginEntity.userid;
		mRequest.version = UpdataVersionLogic.mCurrentVersion;
		mRequest.date = mDate;
		mRequest.sign = sign;
		mRequest.deviceid = LocalInformation.getUdid(this);

		new HttpMessage(handler, 1005, mRequest);

	}

	/**
	 * 判断是否满足请求条件
	 * @return
	 */
	private boolean isRequestModifyUserinfo(){

		// Rules, each failure with its own toast: the trimmed nickname is non-empty, at least 2
		// characters long, and has no special characters as judged by CommonData. Example: " a "
		// trims to "a", length 1, and is rejected.
		boolean result = false;

		String mNickname = userinfo_nickname_textview.getText().toString().trim();

		if(!TextUtils.isEmpty(mNickname)){
			if(mNickname.length() < 2){
				mMyDialog.getToast(this, getString(R.string.userinfo_res_nickname_moretwo));
				return result;
			}
			//昵称判断是否有特殊字符
			boolean b = CommonData.getInstance().isSpecialCharacters(mNickname);
			if (b) {
				mMyDialog.getToast(this, getString(R.string.reg_check_nickname_special));
				return result;
			}
			result = true;
		}else{
			mMyDialog.getToast(this, getString(R.string.userinfo_res_nickname_moretwo));
			return result;
		}

		return result;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener(){
		//当DatePickerDialog关闭时， 更新日期显示
		@Override
		public void onDateSet(DatePicker view, final int year, final int month, final int day) {

			// 设置日期的显示
			isChangeData = "2";
			// month is zero-based. Picking 5 March 2000 gives month 2, so the text shows
			// 2000年3月5日.
			mCalendarBirthday.set(year, month, day);
			mDate = CommonData.getInstance().getDayTime(mCalendarBirthday.getTime());
			userinfo_age_textview.setText(year + "年" + (month + 1) + "月" +day + "日");
		}
	};

	/**
	 * 处理软键盘及网络请求结果的handler
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Messages 2 and 3 are handled before the network flag is read. Any other message
			// needs "isNetWork" true in its data, or it falls to the network error branch.
			if( msg.what == 2 ){
				// 开启系统软键盘
				SystemControllerUtil.getInstance(UserinfoModifyActivity.this).startKeybroad(cancel_textview);
			}else if( msg.what == 3) {
				//关闭系统软键盘
				SystemControllerUtil.getInstance(UserinfoModifyActivity.this).shutdownKeybroad(cancel_textview);
			}else if( msg.getData().getBoolean("isNetWork")){
				switch (msg.what) {

				case 1004://上传照片

					UploadImgRs mUploadImgResponse = msg.getData().getParcelable("result");
					if( mUploadImgResponse != null ){
						if( mUploadImgResponse.result.equals("1")){						//成功

							// A successful upload stores the new picture path in the entity and
							// the account entry. It then sends the profile update and saves the
							// entity while the progress dialog stays open for the 1005 reply.
							mLoginEntity.headiconurl = mUploadImgResponse.path;

							if (mAccountManageService != null) {
								AccountManageEntity mAccountManageEntity = null;

								mAccountManageEntity = mAccountManageService.getAccountManageEntity(mLoginEntity.userid);
								if(mAccountManageEntity != null){
									mAccountManageEntity.headiconurl = mUploadImgResponse.path;
									mAccountManageService.saveOrUpdateLoginInfo(mAccountManageEntity);
								}
							}

							//修改本地用户信息
							modifyUserinfoRequest("-1");
							mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
							// The views keep the edited values for the 1005 reply. bitmap is
							// cleared so a later Save does not upload the same picture again.
							bitmap = null;

						}else{														//失败
							// A failed upload closes the dialog, and the profile update is not
							// sent.
							mMyDialog.getToast(UserinfoModifyActivity.this, mUploadImgResponse.msg);
							mMyDialog.closeProgressDialog("CLOSE_DIALOG");//关闭进度条
						}
					}else{
						mMyDialog.getToast(UserinfoModifyActivity.this, getString(R.string.userinfo_upload_fail));
						mMyDialog.closeProgressDialog("CLOSE_DIALOG");//关闭进度条
					}


					break;

				case 1005://修改个人信息

					// The progress dialog is closed first, whatever the reply holds.
					mMyDialog.closeProgressDialog("CLOSE_DIALOG");//关闭进度条
					UserInfoUpdateRs mUserInfoUpdateResponse = msg.getData().getParcelable("result");
					if( mUserInfoUpdateResponse == null ){
						mMyDialog.getToast(UserinfoModifyActivity.this, getString(R.string.userinfo_upload_fail));

					}else{

						// Result "0" only shows the server message. Any value other than "0" or
						// "1" changes nothing beyond closing the dialog.
						if( "0".equals(mUserInfoUpdateResponse.result)){													//修改个人信息失败

							mMyDialog.getToast(UserinfoModifyActivity.this, mUserInfoUpdateResponse.msg);
						}else if ( "1".equals(mUserInfoUpdateResponse.result)){												//修改个人信息成功

							// Address and sex are stored on every success, read back from the view
							// texts. The soft keyboard is then hidden.
							mLoginEntity.address = userinfo_address_textview.getText().toString();				//修改成功之后改变显示地址
							if(getString(R.string.userinfo_res_women).equals(userinfo_sex_textview.getText().toString())){//修改成功之后改变显示性别
								mLoginEntity.sex="1";
							}else{
								mLoginEntity.sex="0";
							}

							mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
							getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN );// 弹出键盘时候上推布局
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(userinfo_nickname_textview.getWindowToken(), 0);

							if(mUserInfoUpdateResponse.key != null){
								// Type "1" is the only branch that stores the new nickname
								// locally, in the login entity and the account entry. The login
								// entity is saved again once the nickname is set.
								if( "1".equals(mUserInfoUpdateResponse.key.type)){															//更新昵称并退出

									mLoginEntity.username = userinfo_nickname_textview.getText().toString();
									mLoginService.saveOrUpdateLoginInfo(mLoginEntity);

									if (mAccountManageService != null) {
										AccountManageEntity mAccountManageEntity = null;

										mAccountManageEntity = mAccountManageService.getAccountManageEntity(mLoginEntity.userid);
										if(mAccountManageEntity != null){
											mAccountManageEntity.username = mLoginEntity.username;
											mAccountManageService.saveOrUpdateLoginInfo(mAccountManageEntity);
										}
									}
									mMyDialog.getToast(UserinfoModifyActivity.this, mUserInfoUpdateResponse.key.des);
									finish();
								}else if("2".equals(mUserInfoUpdateResponse.key.type)){														//确认后带签名重新提交

									// The dialog text prefers dialog_des over des.
									String mDialogDescription = mUserInfoUpdateResponse.key.des;
									if(!TextUtils.isEmpty(mUserInfoUpdateResponse.key.dialog_des) ){
										mDialogDescription = mUserInfoUpdateResponse.key.dialog_des;
									}

									mMyDialog.getAlertDialog(UserinfoModifyActivity.this, mUserInfoUpdateResponse.key.title,
											mDialogDescription , null, true, new UyiCommonCallBack() {

										@Override
										public void commonCallback(boolean boo, String successResult,String msg) {

											if (boo) {
												mMyDialog.getProgressDialog(UserinfoModifyActivity.this, null);
												// The progress dialog is reopened, and the request
												// is resent from the current views with the server's
												// sign.
												modifyUserinfoRequest(mUserInfoUpdateResponse.key.sign);
											}
										}
									});
								}else if("3".equals(mUserInfoUpdateResponse.key.type)){														//仅提示


									// Type 3 only shows the description. The screen stays open and
									// the nickname is not stored locally.
									mMyDialog.getToast(UserinfoModifyActivity.this, mUserInfoUpdateResponse.key.des);
								}else if("4".equals(mUserInfoUpdateResponse.key.type)){														//确认后跳转支付页面


									// On confirmation, type 4 opens the payment screen. This
									// screen stays open and the nickname is not stored.
									String mDialogDescription = mUserInfoUpdateResponse.key.des;
									if(!TextUtils.isEmpty(mUserInfoUpdateResponse.key.dialog_des) ){
										mDialogDescription = mUserInfoUpdateResponse.key.dialog_des;
									}
									mMyDialog.getAlertDialog(UserinfoModifyActivity.this, mUserInfoUpdateResponse.key.title, mDialogDescription, null, true, new UyiCommonCallBack() {

										@Override
										public void commonCallback(boolean boo, String successResult,String msg) {


											if (boo) {
												Intent mIntent = new Intent(UserinfoModifyActivity.this, PayStyleActivity.class);
												startActivity(mIntent);
											}
										}
									});

								}
							}else{
								// Without a key, the server message is shown and the screen
								// closes. The new nickname is not stored locally.
								mMyDialog.getToast(UserinfoModifyActivity.this, mUserInfoUpdateResponse.msg);
								finish();
							}
						}
					}

					break;
				}
			}else{

				mMyDialog.getToast(UserinfoModifyActivity.this, getString(R.string.error_network));
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");//关闭进度条
			}
			// Returning true marks each message as handled.
			return true;
		}
	});

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops messages still queued on this handler, such as keyboard messages or replies posted
		// before destruction.
		handler.removeCallbacksAndMessages(null);
	}

}
