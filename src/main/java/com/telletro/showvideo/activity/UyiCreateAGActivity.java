/*
 * Creates either a group (the default mode) or a sociaty (when the intent's "type" extra is "2"),
 * and switches every label, hint and validation toast by that mode. The user enters a name and a
 * short name and picks a head image, which is copied to a temp file, cropped and decoded into
 * mBitmap. Submit runs checkArmyName and then sends either an HttpMessage (reply code 10046) or
 * HttpRequest.createSociatyRequest, whose callback posts KEY_REQUEST_RESULT. All replies reach
 * mHandler, which copies the returned fields into mLoginEntity and saves them through
 * LoginService. In the default mode a successful create is followed by a head image upload (code
 * 10058) before the screen finishes.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiAGHistoryMessageLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.CreateAGRq;
import com.telletro.showvideo.http.entity.CreateAGRs;
import com.telletro.showvideo.http.entity.CreateSociatyRq;
import com.telletro.showvideo.http.entity.CreateSociatyRs;
import com.telletro.showvideo.http.entity.UploadImgRq;
import com.telletro.showvideo.http.entity.UploadImgRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pic.UploadImage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 创建军团
 * 
 */
public class UyiCreateAGActivity extends MyAppAcitvity {
	/**
	 * Intent extra key whose value is rendered as HTML into the qualification text, which is
	 * visible only in the default mode.
	 */
	public static final String CREATE_CONTENT = "createContent";
	private LinearLayout agname_layout;
	private LinearLayout agshortname_layout;
	private TextView agname_textview;
	private TextView agshortname_textview;
	private EditText agname_edittext;
	private EditText agshortname_edittext;
	private Button submit_btn;
	/**
	 * Stays "" when the intent has no extras, because the exception thrown while reading them is
	 * swallowed in onCreate.
	 */
	private String mContent = "";
	private TextView header_textview;
	/** 更新军团头像提示 */
	private TextView agheadicon_textview;
	private TextView create_ag_create_qualification;
	// 头像
	private LinearLayout armygroup_updateheader_layout;
	private ImageView agheadicon_imageview;
	private RelativeLayout agheadicon_layout;

	private String mArmyType = "1";
	/**
	 * "2" selects sociaty mode; any other value, including null when extras exist without "type",
	 * selects the default mode because "2".equals(null) is false.
	 */
	private String mType = "1";
	/**
	 * Holds the temp file (mFileTemp) that receives the picked image and the crop output.
	 */
	private UploadImage mUploadImage;
	/**
	 * Set only after a crop result decodes; checkArmyName rejects submit while it is null, so
	 * every create request carries an image.
	 */
	private Bitmap mBitmap;// 头像位图
	private MyDialog mMyDialog;
	private LoginService mLoginService;
	/**
	 * Loaded in each onResume; the reply handlers write the server's new group or sociaty fields
	 * into it and save it.
	 */
	private LoginEntity mLoginEntity;
	private Button leftBtn;
	private TextView titleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createag);
		mUploadImage = new UploadImage(this);
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		// If getExtras() returns null, the NullPointerException is caught and mContent and mType
		// keep their defaults.
		try {
			mContent = super.getIntent().getExtras().getString(CREATE_CONTENT);
			mType = super.getIntent().getExtras().getString("type");
		} catch (Exception e) {

		}
		// Runs after mType is read, because centerInit chooses its texts by mode.
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 获取登录信息
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		if (mLoginEntity == null) {
			mMyDialog.getToast(this, getString(R.string.error_res_exception));
			finish();
			return;
		}
	}



	private void init() {
		topInit();
		centerInit();
	}

	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
	}

	private void centerInit() {
		agname_layout = (LinearLayout) findViewById(R.id.agname_layout);
		agname_layout.setOnClickListener(this);
		agshortname_layout = (LinearLayout) findViewById(R.id.agshortname_layout);
		agshortname_layout.setOnClickListener(this);
		// 上传头像
		agheadicon_imageview = (ImageView) findViewById(R.id.agheadicon_imageview);
		agname_edittext = (EditText) findViewById(R.id.agname_edittext);
		agshortname_edittext = (EditText) findViewById(R.id.agshortname_edittext);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
		agname_textview = (TextView) findViewById(R.id.agname_textview);
		agshortname_textview = (TextView) findViewById(R.id.agshortname_textview);
		create_ag_create_qualification = (TextView) findViewById(R.id.create_ag_create_qualification);
		create_ag_create_qualification.setText(Html.fromHtml(mContent));
		armygroup_updateheader_layout = (LinearLayout) findViewById(R.id.armygroup_updateheader_layout);
		armygroup_updateheader_layout.setOnClickListener(this);
		header_textview = (TextView) findViewById(R.id.header_textview);
		agheadicon_textview = (TextView) findViewById(R.id.agheadicon_textview);
		agheadicon_layout = (RelativeLayout) findViewById(R.id.agheadicon_layout);
		// Sociaty mode swaps in the sociaty strings and hides the qualification text; every other
		// value of mType uses the default strings.
		if ("2".equals(mType)) {
			titleTextView.setText(getString(R.string.sociaty_res_createsociaty));
			header_textview.setText(getString(R.string.sociaty_res_sociatyheader));
			agheadicon_textview.setHint(getString(R.string.sociaty_res_uploadheader));
			agname_textview.setText(getString(R.string.sociaty_res_sociatyname));
			agshortname_textview.setText(getString(R.string.sociaty_res_sociatyshortname));
			agshortname_edittext.setHint(getString(R.string.sociaty_res_sociatyshortname_charremark));
			create_ag_create_qualification.setVisibility(View.GONE);
		} else {
			titleTextView.setText(getString(R.string.armygroup_createarmygroup));
			header_textview.setText(getString(R.string.armygroup_res_agheader));
			agheadicon_textview.setHint(getString(R.string.armygroup_res_uploadheader));
			agname_textview.setText(getString(R.string.armygroup_res_agname));
			agshortname_textview.setText(getString(R.string.armygroup_res_agshortname));
			agshortname_edittext.setHint(getString(R.string.armygroup_res_agshortname_charremark));
			create_ag_create_qualification.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick or crop leaves the current image and hint unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// Copies the picked content URI into the temp file and then starts cropping that file;
			// any I/O error shows a toast and keeps the old image.
			case 1:
				try {
					InputStream in = getContentResolver().openInputStream(data.getData());
					FileOutputStream out = new FileOutputStream(mUploadImage.mFileTemp);
					UploadImage.copyStream(in, out);
					out.close();
					in.close();
					mUploadImage.startCropImage();
				} catch (Exception e) {
					mMyDialog.getToast(this, "无法选取此照片");
					return;
				}
				break;
			// Starts cropping directly on the temp file, with nothing copied first.
			case 2:
				try {
					mUploadImage.startCropImage();
				} catch (Exception e) {
					if (requestCode != 1000) {
						mMyDialog.getToast(this, getString(R.string.error_image_upload));
						return;
					}
				}
				break;
			case 3:
				try {
					// The path is only checked for null; the bitmap itself is decoded from
					// mUploadImage.mFileTemp.
					String path = data.getStringExtra("image-path");
					if (path == null) {
						return;
					}
					// decodeFile returns null for an unreadable or non-image file, and that case
					// takes the error toast below.
					mBitmap = BitmapFactory.decodeFile(mUploadImage.mFileTemp.getPath());
					if (mBitmap != null) {
						BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), mBitmap);
						agheadicon_imageview.setBackgroundDrawable(bmpDraw);
						// Shows the chosen image and hides the "upload head image" hint.
						agheadicon_layout.setVisibility(View.VISIBLE);
						agheadicon_textview.setVisibility(View.GONE);
					} else {
						mMyDialog.getToast(this, getString(R.string.error_image_upload));
					}
				} catch (Exception e) {
					if (requestCode != 1000) {
						mMyDialog.getToast(this, getString(R.string.error_image_upload));
						return;
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtn:
				// Hides the soft keyboard before the screen closes.
				SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
				finish();
				break;
			case R.id.agname_layout:
				agname_edittext.requestFocus();
				break;
			case R.id.agshortname_layout:
				agshortname_edittext.requestFocus();
				break;
			case R.id.submit_btn:
				if ("2".equals(mType)) {
					requestCreateSociaty();
				} else {
					requestCreateAG();
				}
				break;
			case R.id.armygroup_updateheader_layout:
				mUploadImage.openGallery();
				break;
		}
		// Runs for every click, including the back click that has already called finish().
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void requestCreateAG() {
		if (!checkArmyName()) {
			return;
		}
		// Message 1 hides the keyboard and shows a progress dialog on the handler's thread; the
		// progress dialog is also requested directly on the next line.
		mHandler.sendEmptyMessage(1);
		mMyDialog.getProgressDialog(UyiCreateAGActivity.this);

		CreateAGRq request = new CreateAGRq();
		request.agname = agname_edittext.getText().toString();
		request.agshortname = agshortname_edittext.getText().toString();
		request.type = "1";
		// Safe to read here because onResume finishes the activity when no login entity exists.
		request.userid = mLoginEntity.userid;
		request.version = UpdataVersionLogic.mCurrentVersion;
		request.channelID = LocalInformation.getChannelId(this);
		request.deviceid = LocalInformation.getUdid(this);
		// The reply arrives in mHandler with what == 10046, and the response is read from the
		// message data under "result".
		new HttpMessage(mHandler, 10046, request);
	}

	// 创建家族
	private void requestCreateSociaty() {
		if (!checkArmyName()) {
			return;
		}
		mHandler.sendEmptyMessage(1);
		mMyDialog.getProgressDialog(UyiCreateAGActivity.this);

		final CreateSociatyRq request = new CreateSociatyRq();
		// Falls back to "-1" for both userid and p when no login entity is loaded.
		if (mLoginEntity != null) {
			request.userid = mLoginEntity.userid;
			request.p = mLoginEntity.password;
		} else {
			request.userid = "-1";
			request.p = "-1";
		}
		request.sociatyname = agname_edittext.getText().toString();
		request.sociatyshortname = agshortname_edittext.getText().toString();
		request.devicetoken = CommonData.getUmUUID();
		request.deviceid = LocalInformation.getUdid(this);
		request.version = UpdataVersionLogic.mCurrentVersion;
		request.channelID = LocalInformation.getChannelId(this);
		// If saving the bitmap to a file throws, mFile is set to null and the request is still
		// sent without an image.
		if (mBitmap != null && mUploadImage != null) {
			try {
				request.mFile = mUploadImage.saveFile(mBitmap);
			} catch (Exception e) {
				request.mFile = null;
			}
		}

		HttpRequest.createSociatyRequest(request, new ResponseListener() {
			@Override
			public void responseCallback(boolean sSuccess, BaseEntity response, String des) {
				// Posts the response with no delay, so it is handled in mHandler rather than
				// inside the listener; a null response reaches the null branch there.
				setUIHandler(KEY_REQUEST_RESULT, response, 0);
			}
		});
	}

	/**
	 * Message code for the sociaty reply; it differs from 1, 10046 and 10058, which share the same
	 * handler.
	 */
	private final int KEY_REQUEST_RESULT = 10001;

	private void setUIHandler(int msgWhat, Object result, long delay) {
		Message msg = new Message();
		msg.what = msgWhat;
		msg.obj = result;
		// A delay of 0 queues the message behind any messages already pending on the handler's
		// looper.
		mHandler.sendMessageDelayed(msg, delay);
	}

	/** 修改军团头像 */
	private void updateAGPic() {
		UploadImgRq request = new UploadImgRq();
		request.bitmap = mBitmap;
		// Sends the new group's groupid, which the 10046 handler has just stored, in the userid
		// field; the reply comes back as message 10058.
		request.userid = mLoginEntity.groupid;
		new HttpMessage(mHandler, 10058, request);
	}

	/**
	 * Built as a field during construction, so it is bound to the looper of the thread that
	 * creates the activity; it handles messages 1, 10046, 10058 and KEY_REQUEST_RESULT.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				// The group already exists at this point, so success or failure of the upload
				// still leads to the history update, the success toast and finish; only result "1"
				// stores the new image path.
				case 10058: {
					UploadImgRs response = msg.getData().getParcelable("result");
					if (response == null) {
						mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.error_image_upload));
					} else {
						if (response.result.equals("1")) {
							mLoginEntity.agheadiconurl = response.path;
							mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
						} else {// 失败 error
							mMyDialog.getToast(UyiCreateAGActivity.this, response.msg);
						}
					}
					UyiAGHistoryMessageLogic.getIntance().handleAGHistoryMessage(UyiCreateAGActivity.this,mLoginEntity,null);
					mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.armygroup_createarmygroup_success));
					mMyDialog.closeProgressDialog(null);
					finish();
				}
				break;
			// A null reply means the request failed, "0" shows the server's message and keeps the
			// screen open, "1" applies the new group data, and any other result returns false at
			// once with no toast.
			case 10046://军团创建成功
				CreateAGRs agInfo = (CreateAGRs) msg.getData().getParcelable("result");
				if (agInfo == null) {
					mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					mMyDialog.closeProgressDialog(null);
				} else if ("0".equals(agInfo.result)) {
					mMyDialog.getToast(UyiCreateAGActivity.this, agInfo.msg);
					mMyDialog.closeProgressDialog(null);
				} else if ("1".equals(agInfo.result)) {
					// Copies each group field from the reply into the login entity and saves it,
					// so other screens see the membership.
					if (agInfo.key != null) {
						mLoginEntity.groupid = agInfo.key.groupid;
						mLoginEntity.aglevel = agInfo.key.aglevel;
						mLoginEntity.agname = agInfo.key.agname;
						mLoginEntity.agshortname = agInfo.key.agshortname;
						mLoginEntity.agvalue = agInfo.key.agvalue;
						mLoginEntity.mypositon = agInfo.key.mypositon;
						mLoginEntity.mypositonname = agInfo.key.mypositonname;
						mLoginEntity.isreceive = agInfo.key.isreceive;
						mLoginEntity.agtype = agInfo.key.agtype;
						mLoginService.saveOrUpdateLoginInfo(mLoginEntity);

						// With an image and a groupid, finishing waits for the 10058 reply;
						// otherwise the success path completes here.
						if (mBitmap != null && !TextUtils.isEmpty(mLoginEntity.groupid)) {
							updateAGPic();
						} else {
							UyiAGHistoryMessageLogic.getIntance().handleAGHistoryMessage(UyiCreateAGActivity.this,mLoginEntity,null);
							mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.armygroup_createarmygroup_success));
							mMyDialog.closeProgressDialog(null);
							finish();
						}
					} else {
						// A success result without a key only closes the dialog and leaves the
						// form on screen.
						mMyDialog.closeProgressDialog(null);
					}
				} else {
					return false;
				}
				break;
				// Sent at the start of each submit, before the create request.
				case 1:
					SystemControllerUtil.getInstance(UyiCreateAGActivity.this).shutdownKeybroad(leftBtn);
					mMyDialog.getProgressDialog(UyiCreateAGActivity.this, null);
					break;
				case KEY_REQUEST_RESULT:



					// 创建家族成功
					CreateSociatyRs sociatyRs = (CreateSociatyRs) msg.obj;
					// A null response shows the server-busy toast; a "0" result shows the server
					// message only when it is non-empty.
					if (sociatyRs == null) {
						mMyDialog.getToast(UyiCreateAGActivity.this, getResources().getString(R.string.liveroom_res_serverbuzy));

					} else if ("0".equals(sociatyRs.result)) {
						if (!TextUtils.isEmpty(sociatyRs.msg)) {
							mMyDialog.getToast(UyiCreateAGActivity.this, sociatyRs.msg);
						}
					} else if ("1".equals(sociatyRs.result)) {
						if (sociatyRs.returnkey != null) {
							// Passes returnkey, serialized to JSON, to
							// WebJSNativeInvoke.invokebytype before the login entity is updated.
							new WebJSNativeInvoke(UyiCreateAGActivity.this).invokebytype(new Gson().toJson(sociatyRs.returnkey));
						}

						if (sociatyRs.key != null) {
							if (!TextUtils.isEmpty(sociatyRs.key.sociatyid)) {
								mLoginEntity.sociatyid = sociatyRs.key.sociatyid;
							}

							//家族
							if (!TextUtils.isEmpty(sociatyRs.key.sociatyid)){
								mLoginEntity.sociatyid=sociatyRs.key.sociatyid;
							}
							// Only non-empty reply fields overwrite the entity, so an empty field
							// keeps the value already stored.
							if (!TextUtils.isEmpty(sociatyRs.key.sociatylevel)){
								mLoginEntity.sociatylevel=sociatyRs.key.sociatylevel;
							}
							if (!TextUtils.isEmpty(sociatyRs.key.sociatyname)){
								mLoginEntity.sociatyname=sociatyRs.key.sociatyname;
							}
							if (!TextUtils.isEmpty(sociatyRs.key.sociatyshortname)){
								mLoginEntity.sociatyshortname=sociatyRs.key.sociatyshortname;
							}
							//保存登录信息
							LoginService loginService = new LoginService();
							loginService.saveOrUpdateLoginInfo(mLoginEntity);
						}
						mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.sociaty_res_creatsuccess));

						mMyDialog.closeProgressDialog(null);
						finish();
					}
					// Runs after every branch of this case; with no break, control falls into the
					// empty default and the method returns false.
					mMyDialog.closeProgressDialog(null);


				default:
			}
			return false;
		}
	});

	/**
	 * Checks the fields in a fixed order: name, then short name, then image. It stops at the first
	 * failure, shows the toast for the current mode and returns false; it returns true only when
	 * all checks pass.
	 */
	private boolean checkArmyName() {
		String armyName = agname_edittext.getText().toString();
		if (TextUtils.isEmpty(armyName)) {
			if ("2".equals(mType)) {
				mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.sociaty_res_sociatynameempty));
			} else {
				mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.armygroup_res_agnameempty));
			}
			return false;
		}
		// length() counts UTF-16 chars, so a two-character Chinese name has length 2 and passes,
		// while one char or eleven fail; this failure reuses the "name empty" message.
		if (armyName.length() < 2 || armyName.length() > 10) {
			if ("2".equals(mType)) {
				mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.sociaty_res_sociatynameempty));
			} else {
				mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.armygroup_res_agnameempty));
			}
			return false;
		}
		// Special characters are judged by CommonData.isSpecialCharacters, and each mode has its
		// own message for them.
		if (CommonData.getInstance().isSpecialCharacters(armyName)) {
			if ("2".equals(mType)) {
				mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.sociaty_res_sociatynamespecial));
			} else {
				mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.armygroup_res_agname_special));
			}
			return false;
		}

		String armyShortName = agshortname_edittext.getText().toString();
		if (TextUtils.isEmpty(armyShortName)) {
			if ("2".equals(mType)) {
				mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.sociaty_res_sociatyshortnameempty));
			} else {
				mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.armygroup_res_agshortnameempty));
			}
			return false;
		}
		// The short name must be exactly two chars; for example "AB" passes while "A" and "ABC"
		// fail with the "short name empty" message.
		if (armyShortName.length() != 2) {
			if ("2".equals(mType)) {
				mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.sociaty_res_sociatyshortnameempty));
			} else {
				mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.armygroup_res_agshortnameempty));
			}
			return false;
		}
		if (CommonData.getInstance().isSpecialCharacters(armyShortName)) {
			if ("2".equals(mType)) {
				mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.sociaty_res_sociatyshortname_special));
			} else {
				mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.armygroup_res_agshortname_special));
			}
			return false;
		}
		// Requires a cropped head image, so neither mode can submit until the crop result has
		// decoded successfully.
		if (mBitmap == null) {
			if ("2".equals(mType)) {
				mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.sociaty_res_sociatyheadernull));
			} else {
				mMyDialog.getToast(UyiCreateAGActivity.this, getString(R.string.armygroup_res_agheadernull));
			}
			return false;
		}
		return true;
	}
}
