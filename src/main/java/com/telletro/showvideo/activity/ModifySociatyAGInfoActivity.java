/*
 * Activity that lets the user edit a group's picture, name, short name and notice, with the layout
 * texts and the save path chosen by mType. For type "1", saving validates the fields, uploads a
 * newly cropped picture first when there is one, and then sends a ModifyAgInfoRq through
 * HttpMessage; the reply arrives in the handler as message 10052. For any other type, saving
 * validates and sends a ModifySociatyInfoRq, with the cropped file attached, through HttpRequest;
 * the reply is posted back as message 10001. Both replies are branched on result and key.type:
 * finish with a result code, confirm and resend with the server's sign, show a toast, or open
 * PayStyleActivity.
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

import com.google.gson.Gson;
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
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.ModifyAgInfoRq;
import com.telletro.showvideo.http.entity.ModifyAgInfoRs;
import com.telletro.showvideo.http.entity.ModifySociatyInfoRq;
import com.telletro.showvideo.http.entity.ModifySociatyInfoRs;
import com.telletro.showvideo.http.entity.SociatyAGManageRsEntity;
import com.telletro.showvideo.http.entity.UploadImgRq;
import com.telletro.showvideo.http.entity.UploadImgRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pic.UploadImage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 编辑军团/学会详细信息界面
 */
public class ModifySociatyAGInfoActivity extends MyAppAcitvity {
	
	private TextView cancel_textview;
	private TextView topTitle;
	private TextView ok_textview;
	private TextView header_textview;
	private TextView name_textview;
	private TextView shortname_textview;
	private TextView agnotice_tv;
	
	private ImageView armygroup_header_imageview;
	
	private LinearLayout armygroup_updateheader_layout;
	
	private RelativeLayout modify_ag_info_agname_layout;
	private RelativeLayout modify_ag_info_agshortname_layout;
	
	private MyDialog mMyDialog;
	
	private TextView input_textview;
	/**
	 * Declared as a TextView, not an EditText; its text changes only through the dialog opened
	 * from modify_ag_info_agname_layout.
	 */
	private TextView agname_edittext;
	private TextView agshortname_edittext;
	private EditText agnotice_edittext;
	
	/**
	 * Picture decoded from the cropped file in onActivityResult; when it is non-null, the type "1"
	 * save uploads it before sending the info request.
	 */
	private Bitmap mBitmap;
	
	/**
	 * Group data passed in under the "entity" extra; required, because centerInit reads its fields
	 * to prefill the screen.
	 */
	private SociatyAGManageRsEntity mSociatyAGManageRsEntity;
	
	/**
	 * Stays null unless the "type" extra is non-empty; "1" selects the army-group labels and
	 * request flow, and every other value, null included, selects the sociaty ones.
	 */
	private String mType;
	
	/** 要进行更新的军团ID */
	private String mGroupid;
	
	/**
	 * Reloaded from the database on every onResume and may be null; the requests then send "-1" in
	 * place of the user fields.
	 */
	private LoginEntity mLoginEntity;
	private LoginService mLoginService;
	
	/**
	 * Owns mFileTemp, the temporary file that a picked picture is copied into, cropped in, and
	 * decoded from.
	 */
	private UploadImage mUploadImage;
	
	/**
	 * Set only once a crop finishes; it is attached only to the sociaty request, while the type
	 * "1" flow uploads mBitmap instead.
	 */
	private File mFile;
	
	/** 服务器下发描述信息 */
	String[] mMessages = null;
	
	/**
	 * Result code given to setResult on a successful save, so the calling screen can tell the info
	 * changed.
	 */
	private final int KEY_REQUEST_RESULT = 10001;
	
	/**
	 * Every network reply and progress step goes through this handler, so the UI work runs on its
	 * looper's thread. Codes: 1 shows progress, 10001 is the sociaty reply, 10058 the picture
	 * upload reply, and 10052 the army-group reply.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			/*关闭键盘并显示进度框*/
				case 1:
				{
					// Hides the keyboard before the modal progress dialog appears; updateAGPic and
					// modifySociatyInfoRequest both send this code.
					SystemControllerUtil.getInstance(ModifySociatyAGInfoActivity.this).shutdownKeybroad(cancel_textview);
					
					mMyDialog.getProgressDialog(ModifySociatyAGInfoActivity.this, null);
				}
					break;
				case 10001:
				{
					// msg.obj is the BaseEntity forwarded by setUIHandler from the response
					// callback; it is null when no entity came back, and the cast expects a
					// ModifySociatyInfoRs.
					ModifySociatyInfoRs mModifySociatyInfoRs = (ModifySociatyInfoRs) msg.obj;
					
					if (null == mModifySociatyInfoRs) {
						mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getResources().getString(R.string.liveroom_res_serverbuzy));
					} else if ("0".equals(mModifySociatyInfoRs.result)) {
						if (!TextUtils.isEmpty(mModifySociatyInfoRs.msg)) {
							mMyDialog.getToast(ModifySociatyAGInfoActivity.this, mModifySociatyInfoRs.msg);
						}
					} else if ("1".equals(mModifySociatyInfoRs.result)) {
						// returnkey is turned back into JSON and handed to WebJSNativeInvoke,
						// which runs the local action it describes.
						if (null != mModifySociatyInfoRs.returnkey) {
							//调用本地方法
							new WebJSNativeInvoke(ModifySociatyAGInfoActivity.this).invokebytype(new Gson().toJson(mModifySociatyInfoRs.returnkey));
						}
						if (null != mModifySociatyInfoRs.key) {
							// Type "1" is success: show the description, report KEY_REQUEST_RESULT
							// to the caller and close the screen.
							if ("1".equals(mModifySociatyInfoRs.key.type)) {
								if (!TextUtils.isEmpty(mModifySociatyInfoRs.key.des)) {
									mMyDialog.getToast(ModifySociatyAGInfoActivity.this, mModifySociatyInfoRs.key.des);
								}
								setResult(KEY_REQUEST_RESULT);
								finish();
							} else if ("2".equals(mModifySociatyInfoRs.key.type)) {
								// Types "2" and "4" show dialog_des when the server sent one, and
								// otherwise fall back to des.
								String content = mModifySociatyInfoRs.key.des;
								if (!TextUtils.isEmpty(mModifySociatyInfoRs.key.dialog_des)) {
									content = mModifySociatyInfoRs.key.dialog_des;
								}
								mMyDialog.getAlertDialog(ModifySociatyAGInfoActivity.this, mModifySociatyInfoRs.key.title, content, null, true, new UyiCommonCallBack() {
									@Override
									public void commonCallback(boolean flag, String des, String detail) {
										if (flag) {
											mMyDialog.getProgressDialog(ModifySociatyAGInfoActivity.this, null);
											// Confirming resends the same form with the sign from
											// the server in place of "-1".
											modifySociatyInfoRequest(mModifySociatyInfoRs.key.sign);
										}
									}
								});
							} else if ("3".equals(mModifySociatyInfoRs.key.type)) {
								// Type "3" only informs; the screen stays open for further edits.
								mMyDialog.getToast(ModifySociatyAGInfoActivity.this, mModifySociatyInfoRs.key.des);
							} else if ("4".equals(mModifySociatyInfoRs.key.type)) {
								String content = mModifySociatyInfoRs.key.des;
								if (!TextUtils.isEmpty(mModifySociatyInfoRs.key.dialog_des)) {
									content = mModifySociatyInfoRs.key.dialog_des;
								}
								mMyDialog.getAlertDialog(ModifySociatyAGInfoActivity.this, mModifySociatyInfoRs.key.title, content, null, true, new UyiCommonCallBack() {
									@Override
									public void commonCallback(boolean flag, String des, String detail) {
										if (flag) {
											// Type "4" confirmation leads to the payment screen
											// instead of a retry.
											startActivity(new Intent(ModifySociatyAGInfoActivity.this, PayStyleActivity.class));
										}
									}
								});
							}
						}
					}
					
					// Closed on every branch, including the confirm dialogs; a confirmed retry
					// opens a new progress dialog itself.
					mMyDialog.closeProgressDialog(null);
				}
					break;
				case 10058:
					// The upload result travels in the message's Bundle under "result", not in
					// msg.obj.
					UploadImgRs mImgRs = msg.getData().getParcelable("result");
					if (mImgRs != null) {
						if (mImgRs.result.equals("1")) {
							
							//确定更新头像
							mLoginEntity.agheadiconurl = mImgRs.path;
							// The new picture path is stored in the local login record before the
							// info request, so it stays saved even if that request is later
							// refused. The progress dialog stays open until reply 10052.
							mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
							
							requestModifyAGInfo("-1");
						} else {
							// Upload failure ends the chain here, so the progress dialog opened by
							// message 1 has to be closed on this branch.
							mMyDialog.closeProgressDialog(null);
							mMyDialog.getToast(ModifySociatyAGInfoActivity.this, mImgRs.msg);
						}
					} else {
						mMyDialog.closeProgressDialog(null);
						mMyDialog.getToast(ModifySociatyAGInfoActivity.this,
								getString(R.string.userinfo_upload_fail));
					}
					break;
				case 10052:
				{
					// Same decision table as 10001 but without returnkey, and a "0" result shows
					// msg even when it is empty.
					ModifyAgInfoRs mModifyAgInfoRs = (ModifyAgInfoRs) msg.getData().getParcelable("result");
					if (null == mModifyAgInfoRs) {
						mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					} else {
						if ("0".equals(mModifyAgInfoRs.result)) {
							mMyDialog.getToast(ModifySociatyAGInfoActivity.this, mModifyAgInfoRs.msg);
						} else if ("1".equals(mModifyAgInfoRs.result)) {
							if (null != mModifyAgInfoRs.key) {
								if ("1".equals(mModifyAgInfoRs.key.type)) {
									mMyDialog.getToast(ModifySociatyAGInfoActivity.this, mModifyAgInfoRs.key.des);
									setResult(KEY_REQUEST_RESULT);
									finish();
								} else if ("2".equals(mModifyAgInfoRs.key.type)) {
									String content = mModifyAgInfoRs.key.des;
									if (!TextUtils.isEmpty(mModifyAgInfoRs.key.dialog_des)) {
										content = mModifyAgInfoRs.key.dialog_des;
									}
									mMyDialog.getAlertDialog(ModifySociatyAGInfoActivity.this, mModifyAgInfoRs.key.title, content, null, true, new UyiCommonCallBack() {
										@Override
										public void commonCallback(boolean flag, String des, String detail) {
											if (flag) {
												mMyDialog.getProgressDialog(ModifySociatyAGInfoActivity.this, null);
												// A confirmed retry resends the AG info with the
												// server's sign; the picture is not uploaded again.
												requestModifyAGInfo(mModifyAgInfoRs.key.sign);
											}
										}
									});
								} else if ("3".equals(mModifyAgInfoRs.key.type)) {
									mMyDialog.getToast(ModifySociatyAGInfoActivity.this, mModifyAgInfoRs.key.des);
								} else if ("4".equals(mModifyAgInfoRs.key.type)) {
									String content = mModifyAgInfoRs.key.des;
									if (!TextUtils.isEmpty(mModifyAgInfoRs.key.dialog_des)) {
										content = mModifyAgInfoRs.key.dialog_des;
									}
									mMyDialog.getAlertDialog(ModifySociatyAGInfoActivity.this, mModifyAgInfoRs.key.title, content, null, true, new UyiCommonCallBack() {
										@Override
										public void commonCallback(boolean flag, String des, String detail) {
											if (flag) {
												startActivity(new Intent(ModifySociatyAGInfoActivity.this, PayStyleActivity.class));
											}
										}
									});
								}
							}
						}
					}
					
					// Reached on every outcome, closing the dialog that was left open through
					// upload and request.
					mMyDialog.closeProgressDialog(null);
				}
					break;
				default:
					break;
			}
			
			// Returning false lets Handler.handleMessage run as well after this callback.
			return false;
		}
	});
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: mMyDialog must exist before getArmyGroupInfo can toast, and init must run
		// after it because centerInit reads mType and the entity.
		setContentView(R.layout.activity_modifyaginfo);
		
		mMyDialog = MyDialog.getInstance();
		
		mLoginService = new LoginService();
		mUploadImage = new UploadImage(this);
		
		getArmyGroupInfo();
		// getArmyGroupInfo calls finish() without stopping onCreate, so this check keeps init from
		// dereferencing a null entity.
		if (isFinishing()) {
			return;
		}
		
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume picks up login changes made on other screens, such as the
		// payment screen.
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		
		if (null != mLoginEntity && !TextUtils.isEmpty(mLoginEntity.scontent)) {
			// The limit -1 keeps trailing empty parts, so indexes stay fixed: "a-b--" splits into
			// ["a","b","",""], not ["a","b"].
			mMessages = mLoginEntity.scontent.split("-", -1);
		}
	}
	
	public void init() {
		// topInit must run first because centerInit writes into topTitle and the label views that
		// topInit finds.
		topInit();
		centerInit();
	}
	
	private void topInit() {
		cancel_textview = (TextView) findViewById(R.id.leftBtn);
		// Both header buttons get a fixed width of 60dp and route their clicks to this activity's
		// onClick.
		cancel_textview.getLayoutParams().width = DipUtils.dip2px(ModifySociatyAGInfoActivity.this, 60);
		cancel_textview.setText(getString(R.string.util_cancel));
		cancel_textview.setBackgroundDrawable(null);
		cancel_textview.setTextColor(getResources().getColorStateList(R.color.edit_cancel_textview_color));
		cancel_textview.setOnClickListener(this);
		cancel_textview.setGravity(Gravity.CENTER);
		cancel_textview.setTextSize(14f);
		
		topTitle = (TextView) findViewById(R.id.topTitle);
		/* 设置显示字体为粗体 */
		topTitle.getPaint().setFakeBoldText(true);
		
		ok_textview = (TextView) findViewById(R.id.rightBtn);
		ok_textview.getLayoutParams().width = DipUtils.dip2px(ModifySociatyAGInfoActivity.this, 60);
		ok_textview.setVisibility(View.VISIBLE);
		ok_textview.setText(getString(R.string.system_setting_save));
		ok_textview.setBackgroundDrawable(null);
		ok_textview.setTextColor(getResources().getColorStateList(R.color.edit_save_textview_color));
		ok_textview.setOnClickListener(this);
		ok_textview.setGravity(Gravity.CENTER);
		ok_textview.setTextSize(14f);
		
		header_textview = (TextView) findViewById(R.id.header_textview);
		name_textview = (TextView) findViewById(R.id.name_textview);
		shortname_textview = (TextView) findViewById(R.id.shortname_textview);
		agnotice_tv = (TextView) findViewById(R.id.agnotice_tv);
	}
	
	private void centerInit() {
		/*头像*/
		armygroup_header_imageview = (ImageView) findViewById(R.id.armygroup_header_imageview);
		
		/*上传头像*/
		armygroup_updateheader_layout = (LinearLayout) findViewById(R.id.armygroup_updateheader_layout);
		armygroup_updateheader_layout.setOnClickListener(this);
		
		/*修改军团昵称*/
		modify_ag_info_agname_layout = (RelativeLayout) findViewById(R.id.modify_ag_info_agname_layout);
		modify_ag_info_agname_layout.setOnClickListener(this);
		/*修改军团简称*/
		modify_ag_info_agshortname_layout = (RelativeLayout) findViewById(R.id.modify_ag_info_agshortname_layout);
		modify_ag_info_agshortname_layout.setOnClickListener(this);
		
		/*军团简介编辑剩余字符数*/
		input_textview = (TextView) findViewById(R.id.input_textview);
		
		/*军团昵称*/
		agname_edittext = (TextView) findViewById(R.id.agname_edittext);
		/*军团简称*/
		agshortname_edittext = (TextView) findViewById(R.id.agshortname_edittext);
		/*军团简介*/
		agnotice_edittext = (EditText) findViewById(R.id.agnotice_edittext);
		// Tapping the notice field makes its cursor visible and reports the click to the analytics
		// helper.
		agnotice_edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				agnotice_edittext.setCursorVisible(true);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// Only the label and hint strings differ between the two types; the views and field layout
		// are the same.
		if ("1".equals(mType)) {
			topTitle.setText(getString(R.string.armygroup_res_editaginfo));
			header_textview.setText(getString(R.string.armygroup_res_agheader));
			name_textview.setText(getString(R.string.armygroup_res_agname));
			shortname_textview.setText(getString(R.string.armygroup_res_agshortname));
			agnotice_tv.setText(getString(R.string.armygroup_res_agnotice));
			agname_edittext.setHint(getString(R.string.reg_tips_nickname));
			agshortname_edittext.setHint(getString(R.string.armygroup_res_agshortname_charremark));
			agnotice_edittext.setHint(getString(R.string.armygroup_res_editaginfodes));
		} else {
			topTitle.setText(getString(R.string.sociaty_res_editaginfo));
			header_textview.setText(getString(R.string.sociaty_res_sociatyheader));
			name_textview.setText(getString(R.string.sociaty_res_sociatyname));
			shortname_textview.setText(getString(R.string.sociaty_res_sociatyshortname));
			agnotice_tv.setText(getString(R.string.sociaty_res_sociatynotice));
			agname_edittext.setHint(getString(R.string.reg_tips_nickname));
			agshortname_edittext.setHint(getString(R.string.sociaty_res_sociatyshortname_charremark));
			agnotice_edittext.setHint(getString(R.string.sociaty_res_editaginfodes));
		}
		
		// 填充军团信息
		if (!TextUtils.isEmpty(mSociatyAGManageRsEntity.groupurl)) {
			// The loaded image becomes the view's background and the source bitmap is cleared, so
			// only one of them draws; on failure the view keeps whatever it showed before.
			mImageLoader.displayImage(mSociatyAGManageRsEntity.groupurl, armygroup_header_imageview, mOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					armygroup_header_imageview.setBackgroundDrawable(null);
					armygroup_header_imageview.setImageBitmap(null);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					armygroup_header_imageview.setImageBitmap(null);
					armygroup_header_imageview.setBackgroundDrawable(new BitmapDrawable(getResources(), loadedImage));
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}
			});
		} else {
			// No URL falls back to the bundled launcher drawable.
			armygroup_header_imageview.setBackgroundResource(R.drawable.ic_launche);
		}
		// Each field is filled only when the entity value is non-empty, so the hint stays visible
		// otherwise.
		if (!TextUtils.isEmpty(mSociatyAGManageRsEntity.groupname)) {
			agname_edittext.setText(mSociatyAGManageRsEntity.groupname);
		}
		if (!TextUtils.isEmpty(mSociatyAGManageRsEntity.groupshortname)) {
			agshortname_edittext.setText(mSociatyAGManageRsEntity.groupshortname);
		}
		if (!TextUtils.isEmpty(mSociatyAGManageRsEntity.groupdes)) {
			agnotice_edittext.setText(mSociatyAGManageRsEntity.groupdes);
		}
		
		// All three callbacks show 50 minus the current length; for example, 12 characters give
		// 38. The format string is "(" plus the resource text, filled with that count and "50)".
		agnotice_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				input_textview.setText(String.format("(" + getString(R.string.armygroup_res_agnoticelimite), 50 - s.length(), "50)"));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				input_textview.setText(String.format("(" + getString(R.string.armygroup_res_agnoticelimite), 50 - s.length(), "50)"));
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				input_textview.setText(String.format("(" + getString(R.string.armygroup_res_agnoticelimite), 50 - s.length(), "50)"));
			}
		});
		
		// Needed because the notice text was set before the watcher was attached, so no callback
		// fired for the prefilled text.
		input_textview.setText(String.format("(" + getString(R.string.armygroup_res_agnoticelimite), 50 - agnotice_edittext.getText().length(), "50)"));
	}
	
	/**
	 * Reads the launch extras; type and groupid replace the fields only when non-empty, and a
	 * missing entity or group id closes the screen with an error toast.
	 */
	private void getArmyGroupInfo() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			mSociatyAGManageRsEntity = (SociatyAGManageRsEntity) bundle.get("entity");
			
			String type = bundle.getString("type");
			if (!TextUtils.isEmpty(type)) {
				mType = type;
			}
			
			String groupid = bundle.getString("groupid");
			if (!TextUtils.isEmpty(groupid)) {
				mGroupid = groupid;
			}
		}
		
		if (mSociatyAGManageRsEntity == null || TextUtils.isEmpty(mGroupid)) {
			mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.error_res_exception));
			finish();
		}
	}
	
	/*修改军团信息*/
	private void updateAGPic() {
		// 如果验证成功
		if (checkArmyInfo()) {
			// Shows the progress dialog through the handler before any network work starts.
			mHandler.sendEmptyMessage(1);
			
			if (mBitmap != null) {
				/*更新圖片*/
				UploadImgRq mImgRq = new UploadImgRq();
				mImgRq.bitmap = mBitmap;
				// The upload request is given the login record's groupid as its userid.
				mImgRq.userid = mLoginEntity.groupid;
				
				// The reply to this upload comes back as handler message 10058.
				new HttpMessage(mHandler, 10058, mImgRq);
			} else {
				// No new picture means there is nothing to upload, so the info request goes out
				// directly with the initial sign "-1".
				requestModifyAGInfo("-1");
			}
		}
	}
	
	/**
	 * Checks the name, then the short name, and stops at the first failure with a type-specific
	 * toast. The name must be 2 to 10 characters ("ab" passes; "a" and 11 characters fail), and
	 * the short name exactly 2; length failures reuse the empty-field messages.
	 */
	private boolean checkArmyInfo() {
		String agname = agname_edittext.getText().toString();
		if (TextUtils.isEmpty(agname)) {
			if ("1".equals(mType)) {
				mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.armygroup_res_agnameempty));
			} else {
				mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.sociaty_res_sociatynameempty));
			}
			return false;
		} else if (agname.length() < 2 || agname.length() > 10) {
			if ("1".equals(mType)) {
				mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.armygroup_res_agnameempty));
			} else {
				mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.sociaty_res_sociatynameempty));
			}
			return false;
		} else if (CommonData.getInstance().isSpecialCharacters(agname)) {
			if ("1".equals(mType)) {
				mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.armygroup_res_agname_special));
			} else {
				mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.sociaty_res_sociatynamespecial));
			}
			return false;
		}
		
		String agshortname = agshortname_edittext.getText().toString();
		if (TextUtils.isEmpty(agshortname)) {
			if ("1".equals(mType)) {
				mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.armygroup_res_agshortnameempty));
			} else {
				mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.sociaty_res_sociatyshortnameempty));
			}
			return false;
		} else if (agshortname.length() != 2) {
			if ("1".equals(mType)) {
				mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.armygroup_res_agshortnameempty));
			} else {
				mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.sociaty_res_sociatyshortnameempty));
			}
			return false;
		} else if (CommonData.getInstance().isSpecialCharacters(agshortname)) {
			if ("1".equals(mType)) {
				mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.armygroup_res_agshortname_special));
			} else {
				mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.sociaty_res_sociatyshortname_special));
			}
			return false;
		}
		return true;
	}
	
	/**
	 * The sign is "-1" on the first send and the server's value on a confirmed retry; the form
	 * values are read from the views at send time.
	 */
	private void requestModifyAGInfo(String sign) {
		ModifyAgInfoRq mModifyAgInfoRq = new ModifyAgInfoRq();
		if (null != mLoginEntity && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mModifyAgInfoRq.userid = mLoginEntity.userid;
		} else {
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
		
		// The reply is handled in case 10052 and read from the message Bundle.
		new HttpMessage(mHandler, 10052, mModifyAgInfoRq);
	}
	
	/**
	 * 更新军团/学会信息
	 */
	private void modifySociatyInfoRequest(String sign) {
		// Queues message 1, which hides the keyboard and shows progress, and also asks for a
		// progress dialog directly here.
		setUIHandler(1, null, 0L);
		mMyDialog.getProgressDialog(ModifySociatyAGInfoActivity.this);
		
		ModifySociatyInfoRq rq = new ModifySociatyInfoRq();
		
		// Without a login record, both the user id and p fall back to "-1".
		if (null != mLoginEntity) {
			rq.userid = mLoginEntity.userid;
			rq.p = mLoginEntity.password;
		} else {
			rq.userid = "-1";
			rq.p = "-1";
		}
		
		rq.sociatyid = mGroupid;
		rq.sociatyname = agname_edittext.getText().toString();
		rq.sociatyshortname = agshortname_edittext.getText().toString();
		rq.sociatynotice = agnotice_edittext.getText().toString();
		rq.sign = sign;
		
		rq.devicetoken = CommonData.getUmUUID();
		rq.deviceid = LocalInformation.getUdid(this);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		// Here the cropped picture goes with the info request itself rather than in a separate
		// upload.
		if (null != mFile) {
			rq.mFile = mFile;
		}
		
		// The callback only forwards the entity, which may be null, as message 10001, so all
		// result handling runs on the handler's thread.
		HttpRequest.modifySociatyInfoRequest(rq, new ResponseListener() {
			@Override
			public void responseCallback(boolean result, BaseEntity entity, String errorMessage) {
				setUIHandler(10001, entity, 0L);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed picker or crop leaves mBitmap and mFile unchanged.
		if (resultCode != RESULT_OK)
			return;
		
		switch (requestCode) {
			case 1:
				try {
					// Request code 1 carries a content URI; its bytes are copied into mFileTemp so
					// the crop step can work on a local file.
					InputStream input = getContentResolver().openInputStream(data.getData());
					FileOutputStream output = new FileOutputStream(mUploadImage.mFileTemp);
					
					UploadImage.copyStream(input, output);
					output.close();
					input.close();
					
					mUploadImage.startCropImage();// 启动裁剪
				} catch (Exception e) {
					try {
						// Any copy or crop failure shows a fixed message; the inner catch falls
						// back to the resource message if that toast itself throws.
						mMyDialog.getToast(ModifySociatyAGInfoActivity.this, "无法选取此照片");
					} catch (Exception e1) {
						if (requestCode != 1000) {
							mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.error_image_upload));
						}
					}
				}
				break;
 
			// 裁剪
			case 2:
				try {
					// Request code 2 starts cropping on mFileTemp directly, with no copy step.
					mUploadImage.startCropImage();// 启动裁剪
				} catch (Exception e) {
					if (requestCode != 1000) {
						mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.error_image_upload));
					}
				}
				break;
			case 3:
				try {
					// Only the presence of the "image-path" extra is checked; the picture itself
					// is decoded from mFileTemp.
					String path = data.getStringExtra("image-path");
					if (path == null) {
						return;
					}
					
					mBitmap = BitmapFactory.decodeFile(mUploadImage.mFileTemp.getPath());
					// mFile is set even when decoding fails, so the sociaty request can still
					// attach the file.
					mFile = mUploadImage.mFileTemp;
					if (mBitmap != null) {
						armygroup_header_imageview.setBackgroundDrawable(new BitmapDrawable(getResources(), mBitmap));
					} else {
						mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.error_image_upload));
					}
				} catch (Exception e) {
					if (requestCode != 1000) {
						mMyDialog.getToast(ModifySociatyAGInfoActivity.this, getString(R.string.error_image_upload));
					}
				}
		}
	}
	
	/**
	 * 发提示消息
	 */
	private void setUIHandler(int code, Object obj, long delayMsec) {
		// A delay of 0 still goes through the message queue instead of running inline.
		Message message = new Message();
		message.what = code;
		message.obj = obj;
		mHandler.sendMessageDelayed(message, delayMsec);
	}
	
	@Override
	public void onClick(View v) {
		// The superclass sees every click first; the analytics call at the end runs for every id
		// as well.
		super.onClick(v);
		switch (v.getId()) {
		/*取消*/
			case R.id.leftBtn:
				SystemControllerUtil.getInstance(ModifySociatyAGInfoActivity.this).shutdownKeybroad(cancel_textview);
				
				finish();
				break;
			/*保存*/
			case R.id.rightBtn:
				// Type "1" validates inside updateAGPic; other types validate here and then send
				// the sociaty request with the initial sign "-1".
				if ("1".equals(mType)) {
					updateAGPic();
				} else {
					if (checkArmyInfo()) {
						modifySociatyInfoRequest("-1");
					}
				}
				break;
			case R.id.armygroup_updateheader_layout:
				// The result of picking and cropping comes back through onActivityResult.
				mUploadImage.clickUploadImage();
				break;
			case R.id.modify_ag_info_agname_layout:
				// The edit dialog opens prefilled with the current name and a hint from
				// setNameNotice, index 3 for type "1" and 4 otherwise; the returned text is not
				// checked until save.
				String title;
				String hitstring = null;
				
				if ("1".equals(mType)) {
					title = getString(R.string.armygroup_res_agname);
					hitstring = setNameNotice(3);
				} else {
					title = getString(R.string.sociaty_res_sociatyname);
					hitstring = setNameNotice(4);
				}
				
				mMyDialog.getAlertEditTextDialog(ModifySociatyAGInfoActivity.this, title, agname_edittext.getText().toString(), hitstring, true, new MyAlertDialog.AlertDialogCallBack() {
					@Override
					public void getEditText(String string) {
						agname_edittext.setText(string);
					}
				});
				break;
			/*修改军团简称*/
			case R.id.modify_ag_info_agshortname_layout:
				// Same dialog for the short name, with the same hint indexes as the name.
				String shortNameTitle;
				String shortNameHitstring = null;
				
				if ("1".equals(mType)) {
					shortNameTitle = getString(R.string.armygroup_res_agshortname);
					shortNameHitstring = setNameNotice(3);
				} else {
					shortNameTitle = getString(R.string.sociaty_res_sociatyshortname);
					shortNameHitstring = setNameNotice(4);
				}
				
				mMyDialog.getAlertEditTextDialog(ModifySociatyAGInfoActivity.this, shortNameTitle, agshortname_edittext.getText().toString(), shortNameHitstring, true, new MyAlertDialog.AlertDialogCallBack() {
					@Override
					public void getEditText(String string) {
						agshortname_edittext.setText(string);
					}
				});
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * Returns the server part at index when mMessages has it and it is non-empty, otherwise the
	 * default resource text. For example, scontent "a-b-c-d-e" gives "d" at index 3 and "e" at
	 * index 4, while "a-b-c" gives the default for both.
	 */
	private String setNameNotice(int index) {
		String msg = getString(R.string.modifyinfo_rename_notice);
		if (null != mMessages && mMessages.length > index) {
			if (!TextUtils.isEmpty(mMessages[index])) {
				msg = mMessages[index];
			}
		}
		
		return msg;
	}
}
