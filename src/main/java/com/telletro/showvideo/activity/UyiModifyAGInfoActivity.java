/*
 * Lets the user edit an AG's header picture, name, short name and notice, then saves them to the
 * server. onCreate reads the AG entity and group id from the intent extras and fills the form from
 * them. The save button validates the name fields, uploads a newly cropped picture first if there
 * is one (message 10058), and then sends the modify request (message 10052). Both network replies
 * arrive on mHandler, which chains the upload into the modify request and acts on the server's
 * key.type: it can finish with result 10001, re-send with a server sign after confirmation, or
 * open PayStyleActivity. The picture comes from UploadImage through onActivityResult as a cropped
 * temp file, which is decoded into mBitmap.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AGInfoRsEntity;
import com.telletro.showvideo.http.entity.ModifyAgInfoRq;
import com.telletro.showvideo.http.entity.ModifyAgInfoRs;
import com.telletro.showvideo.http.entity.UploadImgRq;
import com.telletro.showvideo.http.entity.UploadImgRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pic.UploadImage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The title bar buttons and the row layouts all register this activity as their click listener, so
 * every tap goes through onClick.
 */
public class UyiModifyAGInfoActivity extends MyAppAcitvity{

	private TextView  topTitle;
	private TextView cancel_textview;
	private TextView ok_textview;
	private MyDialog mMyDialog;
	private LoginService mLoginService;
	private LinearLayout armygroup_updateheader_layout;
	private ImageView armygroup_header_imageview;
	private RelativeLayout modify_ag_info_agname_layout,modify_ag_info_agshortname_layout;
	private TextView input_textview;
	/**
	 * Plain TextViews that change only through the edit dialogs opened in onClick; checkArmyInfo
	 * and requestModifyAGInfo read their text.
	 */
	private TextView agname_edittext,agshortname_edittext;
	private EditText agnotice_edittext;
	private LoginEntity mLoginEntity;
	private AGInfoRsEntity mAGInfoRsEntity;
	/**
	 * mGroupid must be non-empty or getArmyGroupInfo closes the screen; it is sent as groupid in
	 * the modify request.
	 */
	private String mType,mGroupid;

	private UploadImage mUploadImage;

	/**
	 * Set only after a crop succeeds; while null, saving skips the upload and sends the modify
	 * request with sign "-1" straight away.
	 */
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifyaginfo);
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		mUploadImage = new UploadImage(this);
		getArmyGroupInfo();
		// getArmyGroupInfo calls finish() when the extras are missing, and init() must then be
		// skipped because centerInit reads fields of mAGInfoRsEntity and would fail on null.
		if (isFinishing()) {
			return;
		}
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so updateAGPic and the upload reply use current login data
		// after returning from the picker, crop or pay screens.
		mLoginEntity = DB_CommonData.getLoginInfo(this);
	}

	public void init(){
		topInit();
		centerInit();
	}

	private void topInit(){
		cancel_textview = (TextView) findViewById(R.id.leftBtn);
		// Fixed 60dp width; setBackgroundDrawable(null) drops the button background so only the
		// coloured text shows.
		cancel_textview.getLayoutParams().width=DipUtils.dip2px(this, 60);
		cancel_textview.setText(getString(R.string.util_cancel));
		cancel_textview.setBackgroundDrawable(null);
		cancel_textview.setTextColor(getResources().getColorStateList(R.color.edit_cancel_textview_color));
		cancel_textview.setOnClickListener(this);
		cancel_textview.setGravity(Gravity.CENTER);
		cancel_textview.setTextSize(14);

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText(getString(R.string.armygroup_res_editaginfo));
		topTitle.getPaint().setFakeBoldText(true);

		ok_textview = (TextView) findViewById(R.id.rightBtn);
		ok_textview.getLayoutParams().width=DipUtils.dip2px(this, 60);
		ok_textview.setVisibility(View.VISIBLE);
		ok_textview.setText(getString(R.string.system_setting_save));
		ok_textview.setBackgroundDrawable(null);
		ok_textview.setTextColor(getResources().getColorStateList(R.color.edit_save_textview_color));
		ok_textview.setOnClickListener(this);
		ok_textview.setGravity(Gravity.CENTER);
		ok_textview.setTextSize(14);
	}

	private void centerInit(){
		armygroup_header_imageview = (ImageView) findViewById(R.id.armygroup_header_imageview);
		armygroup_updateheader_layout = (LinearLayout) findViewById(R.id.armygroup_updateheader_layout);
		armygroup_updateheader_layout.setOnClickListener(this);

		modify_ag_info_agname_layout = (RelativeLayout) findViewById(R.id.modify_ag_info_agname_layout);
		modify_ag_info_agname_layout.setOnClickListener(this);
		modify_ag_info_agshortname_layout = (RelativeLayout) findViewById(R.id.modify_ag_info_agshortname_layout);
		modify_ag_info_agshortname_layout.setOnClickListener(this);
		input_textview = (TextView) findViewById(R.id.input_textview);
		agname_edittext = (TextView) findViewById(R.id.agname_edittext);
		agshortname_edittext = (TextView) findViewById(R.id.agshortname_edittext);
		agnotice_edittext = (EditText) findViewById(R.id.agnotice_edittext);
		agnotice_edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				agnotice_edittext.setCursorVisible(true);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// The header is drawn as the view's background, the same way a cropped bitmap is shown in
		// onActivityResult; with no URL the launcher icon is used.
		if (!TextUtils.isEmpty(mAGInfoRsEntity.agheadiconurl)){
			mImageLoader.displayImage(mAGInfoRsEntity.agheadiconurl, armygroup_header_imageview, mOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}
				@SuppressWarnings("deprecation")
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Clearing the foreground bitmap keeps any placeholder image from covering the
					// loaded picture set as background.
					armygroup_header_imageview.setImageBitmap(null);
					armygroup_header_imageview.setBackgroundDrawable(new BitmapDrawable(getResources(), loadedImage));
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					armygroup_header_imageview.setBackgroundDrawable(null);
					armygroup_header_imageview.setImageBitmap(null);
				}
			});
		} else {
			armygroup_header_imageview.setBackgroundResource(R.drawable.ic_launche);
		}
		// When a field is empty, its TextView shows a prompt string as a hint and its text stays
		// blank, so checkArmyInfo() reports the field as empty.
		if(!TextUtils.isEmpty(mAGInfoRsEntity.agname)){
			agname_edittext.setText(mAGInfoRsEntity.agname);
		}else {
			agname_edittext.setHint(getString(R.string.reg_tips_nickname));
		}
		if(!TextUtils.isEmpty(mAGInfoRsEntity.agshortname)){
			agshortname_edittext.setText(mAGInfoRsEntity.agshortname);
		}else {
			agshortname_edittext.setHint(getString(R.string.armygroup_res_agshortname_charremark));
		}
		if(!TextUtils.isEmpty(mAGInfoRsEntity.agnotice)){
			agnotice_edittext.setText(mAGInfoRsEntity.agnotice);
		}else {
			agnotice_edittext.setHint(getString(R.string.armygroup_res_editaginfodes));
		}
		// Each callback rewrites the counter as 50 minus the current length; with 12 characters
		// typed, 38 is passed into the format, followed by the literal "50)".
		agnotice_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				input_textview.setText(String.format("("+getString(R.string.armygroup_res_agnoticelimite),50-s.length(), "50)"));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Here s is still the text before the edit; onTextChanged and afterTextChanged
				// then overwrite the counter with the new length.
				input_textview.setText(String.format("("+getString(R.string.armygroup_res_agnoticelimite),50-s.length(), "50)"));
			}

			@Override
			public void afterTextChanged(Editable s) {
				input_textview.setText(String.format("("+getString(R.string.armygroup_res_agnoticelimite),50-s.length(), "50)"));
			}
		});
		// Sets the counter once for the prefilled notice, because its text was set before the
		// watcher was added.
		input_textview.setText(String.format("("+getString(R.string.armygroup_res_agnoticelimite),50-agnotice_edittext.getText().length(), "50)"));

	}

	/**
	 * Reads the AG entity under "aginfo" and the group id under "groupid"; an empty id leaves
	 * mGroupid null. If either is missing it shows an error toast and finishes, which onCreate
	 * detects with isFinishing().
	 */
	private void getArmyGroupInfo(){
		Bundle bundle = getIntent().getExtras();
		if (null != bundle){
			mAGInfoRsEntity = (AGInfoRsEntity) bundle.get("aginfo");
			String mGID = bundle.getString("groupid");
			if (!TextUtils.isEmpty(mGID)){
				mGroupid = mGID;
			}
		}
		if (mAGInfoRsEntity == null || TextUtils.isEmpty(mGroupid)){
			mMyDialog.getToast(this, getString(R.string.error_res_exception));
			finish();
		}
	}

	/**
	 * Runs when the save button is tapped. After validation, message 1 hides the keyboard and
	 * shows progress; a new picture is uploaded first and its reply (10058) continues to
	 * requestModifyAGInfo, otherwise the modify request goes out at once with sign "-1".
	 */
	private void updateAGPic(){
		if (checkArmyInfo()) {
			mHandler.sendEmptyMessage(1);
			if (mBitmap!=null){
				UploadImgRq uploadImgRq = new UploadImgRq();
				uploadImgRq.bitmap = mBitmap;
				// Falls back to "-1" when no login record is loaded.
				uploadImgRq.userid = mLoginEntity != null ? mLoginEntity.groupid : "-1";
				new HttpMessage(mHandler, 10058, uploadImgRq);
			} else {
				requestModifyAGInfo("-1");
			}
		}
	}

	/**
	 * Checks run in order, and the first failure shows a toast and returns false. The name must be
	 * 2 to 10 characters, so "A" fails and "Alpha" passes; the short name must be exactly 2. Empty
	 * and wrong-length cases share one message, and special characters get their own.
	 */
	private boolean checkArmyInfo() {
		String aname = agname_edittext.getText().toString();
		if (TextUtils.isEmpty(aname)) {
			mMyDialog.getToast(this, getString(R.string.armygroup_res_agnameempty));
			return false;
		} else if (aname.length() < 2 || aname.length() > 10) {
			mMyDialog.getToast(this, getString(R.string.armygroup_res_agnameempty));
			return false;
		} else if (CommonData.getInstance().isSpecialCharacters(aname)) {
			mMyDialog.getToast(this, getString(R.string.armygroup_res_agname_special));
			return false;
		}
		String ashortname = agshortname_edittext.getText().toString();
		if (TextUtils.isEmpty(ashortname)) {
			mMyDialog.getToast(this, getString(R.string.armygroup_res_agshortnameempty));
			return false;
		} else if (ashortname.length() != 2){
			mMyDialog.getToast(this, getString(R.string.armygroup_res_agshortnameempty));
			return false;
		} else if (CommonData.getInstance().isSpecialCharacters(ashortname)) {
			mMyDialog.getToast(this, getString(R.string.armygroup_res_agshortname_special));
			return false;
		}else {
			return true;
		}
	}

	/**
	 * sign is "-1" for a normal save and the server-provided key.sign when re-sent after the type
	 * 2 confirmation. All text is read from the views at call time.
	 */
	private void requestModifyAGInfo(String sign){
		ModifyAgInfoRq mModifyAgInfoRq = new ModifyAgInfoRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mModifyAgInfoRq.userid = mLoginEntity.userid;
		}else {
			// Sent as "-1" when there is no login record or its userid is empty.
			mModifyAgInfoRq.userid = "-1";
		}
		mModifyAgInfoRq.sign = sign;
		mModifyAgInfoRq.groupid = mGroupid;
		mModifyAgInfoRq.agname = agname_edittext.getText().toString();
		mModifyAgInfoRq.agshortname = agshortname_edittext.getText().toString();
		mModifyAgInfoRq.adnotice = agnotice_edittext.getText().toString();
		mModifyAgInfoRq.version = UpdataVersionLogic.mCurrentVersion;
		mModifyAgInfoRq.channelID = LocalInformation.getChannelId(this);
		mModifyAgInfoRq.deviceid = LocalInformation.getUdid(this);
		new HttpMessage(mHandler, 10052, mModifyAgInfoRq);
	}

	/**
	 * Created during construction on the main thread, so HttpMessage replies are handled on the UI
	 * thread. Returning false lets Handler.handleMessage also see each message, which does nothing
	 * here.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				// show progress before a request
				case 1:
					SystemControllerUtil.getInstance(UyiModifyAGInfoActivity.this).shutdownKeybroad(cancel_textview);
					mMyDialog.getProgressDialog(UyiModifyAGInfoActivity.this, null);
					break;
				// response of the modify request
				case 10052:
					// A null reply shows a request-failed toast; result "0" shows the server's own
					// message.
					ModifyAgInfoRs mModifyAgInfoRs = msg.getData().getParcelable("result");
					if (mModifyAgInfoRs == null) {
						mMyDialog.getToast(UyiModifyAGInfoActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					} else {
						if ("0".equals(mModifyAgInfoRs.result)) {
							mMyDialog.getToast(UyiModifyAGInfoActivity.this, mModifyAgInfoRs.msg);
						} else if ("1".equals(mModifyAgInfoRs.result)){
							if (mModifyAgInfoRs.key!=null){
								// key.type picks the outcome: 1 reports success, returns result
								// code 10001 and closes; 2 asks for confirmation and re-sends with
								// key.sign; 3 only shows des; 4 asks and then opens
								// PayStyleActivity. For 2 and 4, dialog_des replaces des when
								// present.
								if ("1".equals(mModifyAgInfoRs.key.type)){
									mMyDialog.getToast(UyiModifyAGInfoActivity.this, mModifyAgInfoRs.key.des);
									setResult(10001);
									finish();
								} else if ("2".equals(mModifyAgInfoRs.key.type)){
									String showMsg = mModifyAgInfoRs.key.des;
									if (!TextUtils.isEmpty(mModifyAgInfoRs.key.dialog_des)){
										showMsg = mModifyAgInfoRs.key.dialog_des;
									}
									mMyDialog.getAlertDialog(UyiModifyAGInfoActivity.this, mModifyAgInfoRs.key.title, showMsg,null,true, new UyiCommonCallBack() {
										@Override
										public void commonCallback(boolean state, String successData, String failData) {
											if(state){
												// The progress dialog was already closed when this
												// reply was handled, so it is reopened before the
												// re-sent request.
												mMyDialog.getProgressDialog(UyiModifyAGInfoActivity.this, null);
												requestModifyAGInfo(mModifyAgInfoRs.key.sign);
											}
										}
									});
								} else if ("3".equals(mModifyAgInfoRs.key.type)){
									mMyDialog.getToast(UyiModifyAGInfoActivity.this, mModifyAgInfoRs.key.des);
								} else if ("4".equals(mModifyAgInfoRs.key.type)){
									String showMsg = mModifyAgInfoRs.key.des;
									if (!TextUtils.isEmpty(mModifyAgInfoRs.key.dialog_des)){
										showMsg = mModifyAgInfoRs.key.dialog_des;
									}
									mMyDialog.getAlertDialog(UyiModifyAGInfoActivity.this, mModifyAgInfoRs.key.title, showMsg,null,true, new UyiCommonCallBack() {
										@Override
										public void commonCallback(boolean state, String successData, String failData) {
											if (state){
												startActivity(new Intent(UyiModifyAGInfoActivity.this, PayStyleActivity.class));
											}
										}
									});
								}
							}
						}
					}
					// Closes the progress dialog after every branch of this reply, including the
					// dialog cases, whose callbacks run later.
					mMyDialog.closeProgressDialog(null);
					break;
				// response of the header picture upload
				case 10058:
					UploadImgRs mUploadImgRs = msg.getData().getParcelable("result");
					if (mUploadImgRs!=null){
						// On success the new icon URL is saved into the login record before the
						// modify request starts; the progress dialog stays open until that
						// request's reply closes it, while failures close it here.
						if (mUploadImgRs.result.equals("1")){
							if (mLoginEntity != null) {
								mLoginEntity.agheadiconurl = mUploadImgRs.path;
								mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
							}
							requestModifyAGInfo("-1");
						} else {
							mMyDialog.closeProgressDialog(null);
							mMyDialog.getToast(UyiModifyAGInfoActivity.this, mUploadImgRs.msg);
						}
					} else {
						mMyDialog.closeProgressDialog(null);
						mMyDialog.getToast(UyiModifyAGInfoActivity.this, getString(R.string.userinfo_upload_fail));
					}

					break;
				default:
					break;
			}
			return false;
		}
	});

	@Override
	protected void onActivityResult(final int requestCode,int resultCode,Intent data) {
		// A cancelled picker or crop leaves mBitmap and the header unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// photo taken with the camera
			case 2:
				try {
					mUploadImage.startCropImage();
				} catch (Exception e) {
					if (requestCode != 1000) {
						mMyDialog.getToast(this, getString(R.string.error_image_upload));
					}
				}
				break;
			// photo picked from the gallery
			case 1:
				try {
					// The picked content is copied into UploadImage's temp file, the same file
					// that the crop step and the crop result below use.
					InputStream stream = getContentResolver().openInputStream(data.getData());
					FileOutputStream outStream = new FileOutputStream(mUploadImage.mFileTemp);
					UploadImage.copyStream(stream, outStream);
					outStream.close();
					stream.close();
					mUploadImage.startCropImage();
				} catch (Exception e) {
					if (requestCode != 1000) {
						mMyDialog.getToast(this, "无法选取此照片");
						return;
					}
				}
				break;
			// cropped image
			case 3:
				try {
					// The path extra only signals a finished crop; the bitmap itself is decoded
					// from mFileTemp. A null decode leaves mBitmap null, so the next save skips
					// the upload.
					String path = data.getStringExtra("image-path");
					if (path == null) {
						return;
					}
					mBitmap = BitmapFactory.decodeFile(mUploadImage.mFileTemp.getPath());
					if (mBitmap!=null){
						armygroup_header_imageview.setBackgroundDrawable(new BitmapDrawable(getResources(),mBitmap));
					} else {
						mMyDialog.getToast(this, getString(R.string.error_image_upload));
					}
				} catch (Exception e) {
					if (requestCode != 1000) {
						mMyDialog.getToast(this, getString(R.string.error_image_upload));
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs before the local cases, and the tracking call runs after them, even
		// when the activity is finishing.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.leftBtn:
				SystemControllerUtil.getInstance(UyiModifyAGInfoActivity.this).shutdownKeybroad(cancel_textview);
				finish();
				break;
			case R.id.rightBtn:
				updateAGPic();
				break;
			case R.id.armygroup_updateheader_layout:
				mUploadImage.clickUploadImage();
				break;
			case R.id.modify_ag_info_agname_layout:
				// The dialog opens with the current text, and its callback writes the result back
				// into the TextView, which is what checkArmyInfo and the request read on save.
				mMyDialog.getAlertEditTextDialog(this,getString(R.string.armygroup_res_agname), agname_edittext.getText().toString(), getString(R.string.modifyinfo_rename_notice) ,true, new MyAlertDialog.AlertDialogCallBack() {

					@Override
					public void getEditText(String data) {
						agname_edittext.setText(data);
					}
				});
				break;
			case R.id.modify_ag_info_agshortname_layout:
				mMyDialog.getAlertEditTextDialog(this,getString(R.string.armygroup_res_agshortname), agshortname_edittext.getText().toString(), getString(R.string.modifyinfo_rename_notice) ,true, new MyAlertDialog.AlertDialogCallBack() {

					@Override
					public void getEditText(String data) {
						agshortname_edittext.setText(data);
					}
				});
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
