/*
 * Builds and drives one exchange-item view for a points shop: it inflates the item layout, shows
 * the prop's name, description, image and the price with any discount applied, and lets the user
 * adjust a count with plus and minus buttons or by typing. Each change of the count is reported
 * through ExchangeLogicCallBack.selectPropsCallBack. An exchange request carries the stored login
 * credentials and is sent with HttpMessage, and the reply comes back to mHandler under message
 * code 10111. A reply may ask the user to confirm and then resend. On success, the updated points
 * and gold are written back to the shared LoginEntity and persisted.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.ChangeDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.ExchangePropsRq;
import com.telletro.showvideo.http.entity.ExchangePropsRs;
import com.telletro.showvideo.http.entity.GetExchangePropsListEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.view.BackEditText;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class IntegralExchangeLogic implements View.OnClickListener {
	private MyDialog mMyDialog;
	private Activity mActivity;
	private Context mContext;
	private LoginEntity mLoginEntity;
	private GetExchangePropsListEntity mExchangeEntity;
	private ImageLoader mImageLoader;
	/**
	 * Holds every image URI that has already faded in, so later loads of the same URI appear at
	 * once; it is synchronized because image-loader callbacks add to it.
	 */
	private List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	private ImageView item_integration_exchange_goods_img;
	private TextView item_integration_exchange_goods_name_tv;
	private TextView item_integration_exchange_goods_describe_tv;
	private TextView item_integration_exchange_goods_fixed_price_tv;
	private TextView item_integration_exchange_goods_currend_price_tv;
	private TextView underline_tv;
	private BackEditText joincount_edittext;
	private ImageView subtract_imageview;
	private ImageView add_imageview;
	private String mInputCount;
	private String mPropId;
	private String mDiscount;
	private Bitmap mGoodsBitmap;
	/**
	 * The price in points after discount, fixed by loadData and shown in the exchange dialog.
	 */
	private int mCurrentUseIntegral;
	private long mUserIntegral;
	private ExchangeLogicCallBack mExchangeLogicCallBack;
	private LoginService mLoginService;

	/**
	 * The application context is used for toasts, system services and the channel id, while the
	 * activity is kept for inflating layouts and showing dialogs.
	 */
	public IntegralExchangeLogic(Activity activity, MyDialog myDialog,
			LoginEntity loginEntity) {
		mMyDialog = myDialog;
		mContext = activity.getApplicationContext();
		mActivity = activity;
		mLoginEntity = loginEntity;
		mImageLoader = ImageLoader.getInstance();
		mLoginService = new LoginService();
	}

	/**
	 * Only entry point for the view: integral must be a plain integer string, or Long.parseLong
	 * throws, and discount must parse as a double once loadData runs.
	 */
	public View getIntegralExchageItem(String discount,
			GetExchangePropsListEntity exchangeEntity, String integral) {
		mDiscount = discount;
		mExchangeEntity = exchangeEntity;
		mUserIntegral = Long.parseLong(integral);
		View layoutView = LayoutInflater.from(mActivity).inflate(
				R.layout.item_integral_exchange, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutView.setLayoutParams(params);
		// findView must run before loadData, because loadData writes into the widget fields that
		// findView assigns.
		findView(layoutView);
		loadData(layoutView);
		return layoutView;
	}

	private void findView(View view) {
		item_integration_exchange_goods_img = (ImageView) view
				.findViewById(R.id.item_integration_exchange_goods_img);
		item_integration_exchange_goods_name_tv = (TextView) view
				.findViewById(R.id.item_integration_exchange_goods_name_tv);
		item_integration_exchange_goods_describe_tv = (TextView) view
				.findViewById(R.id.item_integration_exchange_goods_describe_tv);
		item_integration_exchange_goods_fixed_price_tv = (TextView) view
				.findViewById(R.id.item_integration_exchange_goods_fixed_price_tv);
		item_integration_exchange_goods_currend_price_tv = (TextView) view
				.findViewById(R.id.item_integration_exchange_goods_currend_price_tv);
		underline_tv = (TextView) view.findViewById(R.id.underline_tv);
		joincount_edittext = (BackEditText) view
				.findViewById(R.id.joincount_edittext);
		
		// Any text change, including one made by the plus and minus buttons, reports the new
		// count; setCallBack must be called first, because the callback is invoked here without a
		// null check.
		joincount_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				int num = getCurrentJoinCount();
				if (num > 0) {
					joincount_edittext.setTextColor(mActivity.getResources()
							.getColor(R.color.ue_main_bg));
					subtract_imageview
							.setBackgroundResource(R.drawable.subtract_select);
					// Moves the cursor to the end after a valid count, so the next digit typed is
					// appended.
					joincount_edittext.setSelection(s.toString().length());
				} else {
					subtract_imageview
							.setBackgroundResource(R.drawable.subtract_unselect);
				}
				mExchangeLogicCallBack.selectPropsCallBack(num,
						mExchangeEntity);
			}
		});
		// Turns focus and the cursor back on when touched, after setJoinCountShow has hidden the
		// cursor; returning false leaves normal EditText touch handling in place.
		joincount_edittext.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					joincount_edittext.setFocusable(true);
					joincount_edittext.setFocusableInTouchMode(true);
					joincount_edittext.setCursorVisible(true);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					joincount_edittext.setCursorVisible(true);
				}
				return false;
			}
		});

		// When BackEditText reports a back action, the cursor is hidden.
		joincount_edittext.setBackListener(new BackEditText.BackListener() {

			@Override
			public void back(TextView v) {
				setJoinCountShow();

			}
		});
		subtract_imageview = (ImageView) view
				.findViewById(R.id.subtract_imageview);
		subtract_imageview.setOnClickListener(this);
		add_imageview = (ImageView) view.findViewById(R.id.add_imageview);
		add_imageview.setOnClickListener(this);
	}

	/**
	 * Does nothing when the entity is null; otherwise propprice must be an integer string and
	 * mDiscount a number, or parsing throws.
	 */
	private void loadData(View layoutView) {

		if (mExchangeEntity != null) {

			mPropId = mExchangeEntity.propid;
			item_integration_exchange_goods_name_tv
					.setText(mExchangeEntity.propname);
			item_integration_exchange_goods_describe_tv
					.setText(mExchangeEntity.propdes);
			// A discount below 10 scales the price by discount/10 and shows the struck-through
			// list price beside the new one; 10 or more shows only the list price.
			if (Double.parseDouble(mDiscount) < 10) {
				underline_tv.setVisibility(View.VISIBLE);
				item_integration_exchange_goods_fixed_price_tv
						.setText(CommonData
								.getThousandSeparate(mExchangeEntity.propprice));
				item_integration_exchange_goods_currend_price_tv
						.setVisibility(View.VISIBLE);
				// Example: propprice "1000" with discount "8.5" gives 1000 * 8.5 / 10 = 850.0, and
				// the cast truncates any fraction toward zero.
				mCurrentUseIntegral = (int) (Integer
						.parseInt(mExchangeEntity.propprice)
						* Double.parseDouble(mDiscount) / 10);
				String pricetemp = mActivity.getResources().getString(
						R.string.integral_res_exchange_price,
						CommonData.getThousandSeparate(String
								.valueOf((int) Math.floor(mCurrentUseIntegral))));
				item_integration_exchange_goods_currend_price_tv
						.setText(Html.fromHtml(pricetemp));
			} else {
				item_integration_exchange_goods_fixed_price_tv
						.setText(Html.fromHtml(mActivity.getString(
								R.string.integral_res_nodiscount_price,
								mExchangeEntity.propprice)));
				underline_tv.setVisibility(View.GONE);
				item_integration_exchange_goods_currend_price_tv
						.setVisibility(View.GONE);
				mCurrentUseIntegral = Integer
						.parseInt(mExchangeEntity.propprice);
			}

			if (!TextUtils.isEmpty(mExchangeEntity.prop_url)) {
				// Tags the view with the URI so that onLoadingComplete can tell whether the result
				// still belongs to this view.
				item_integration_exchange_goods_img
						.setTag(mExchangeEntity.prop_url);
				mImageLoader.displayImage(mExchangeEntity.prop_url,
						item_integration_exchange_goods_img,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// Clears the image first and sets the bitmap only when the URI
								// matches the view's current tag, so an old result never replaces
								// a newer one.
								item_integration_exchange_goods_img
										.setImageBitmap(null);
								if (imageUri
										.equals(item_integration_exchange_goods_img
												.getTag())) {
									item_integration_exchange_goods_img
											.setImageBitmap(loadedImage);
									mGoodsBitmap = loadedImage;
								}

								if (loadedImage != null) {
									ImageView imageView = (ImageView) view;
									// The 500 ms fade-in runs only the first time a URI is shown
									// by this instance.
									boolean firstDisplay = !displayedImages
											.contains(imageUri);
									if (firstDisplay) {
										FadeInBitmapDisplayer.animate(
												imageView, 500);
										displayedImages.add(imageUri);
									}
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
							}
						});
			}
		}
	}

	/**
	 * Sends one exchange request; nothing happens unless a user id is present, and the reply
	 * arrives on mHandler with code 10111.
	 */
	private void requestIntegralDiscount(String count, String isconfirm,
			String propid) {
		if (mLoginEntity != null
				&& !TextUtils.isEmpty(mLoginEntity.userid)) {
			mMyDialog.getProgressDialog(mActivity, null);
			ExchangePropsRq exchangePropsRq = new ExchangePropsRq();
			if (mLoginEntity != null && mLoginEntity.userid != null) {
				exchangePropsRq.userid = mLoginEntity.userid;
			}
			exchangePropsRq.channelID = LocalInformation.getChannelId(mContext);
			// A null or empty count leaves the request's count unset.
			if (count != null && !"".equals(count)) {
				exchangePropsRq.count = count;
			}
			// This return comes after the progress dialog has opened, so with an empty password
			// the dialog is cancelled here before returning.
			if (TextUtils.isEmpty(mLoginEntity.password)) {
				mMyDialog.cancelProgressDialog();
				return;
			}
			exchangePropsRq.p = mLoginEntity.password;
			// isconfirm is copied only when the prop id field from loadData is non-empty, whatever
			// propid argument is passed.
			if (mPropId != null && !"".equals(mPropId)) {
				exchangePropsRq.isconfirm = isconfirm;
			}
			exchangePropsRq.propid = propid;
			exchangePropsRq.version = UpdataVersionLogic.mCurrentVersion;
			exchangePropsRq.platform = "1";
			exchangePropsRq.deviceid = LocalInformation.getUdid(mActivity);
			new HttpMessage(mHandler, 10111,
					exchangePropsRq);
		}
	}

	/**
	 * Built without a Looper, so it runs on the looper of the thread that creates this object.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 10111) {
				Bundle bundle = msg.getData();
				final ExchangePropsRs exchangePropsRs = (ExchangePropsRs) bundle
						.get("result");
				// 返回结果
				if (exchangePropsRs == null) {
					// A null result shows a generic retry toast.
					mMyDialog.getToast(
							mContext,
							mContext.getString(R.string.integral_res_exchangereset));
				} else if ("0".equals(exchangePropsRs.result)) {
					// Result "0" shows the server's own message.
					mMyDialog.getToast(mContext, exchangePropsRs.msg);
				} else if ("1".equals(exchangePropsRs.result)) {
					if (exchangePropsRs.key != null && !TextUtils.isEmpty(exchangePropsRs.key.isconfirm)){
						// isconfirm "2" asks the user to confirm using the server's text;
						// accepting resends with isconfirm "2", declining resends with "1", both
						// with the count and prop id the server returned.
						if ("2".equals(exchangePropsRs.key.isconfirm)) {
							mMyDialog
									.getAlertDialog(
											mActivity,
											mActivity
													.getString(R.string.integral_res_exchange_use_card_title),
											exchangePropsRs.key.dcontent,
											mActivity
													.getString(R.string.integral_res_exchange_use_card),
											mActivity
													.getString(R.string.integral_res_exchange_not_use_card),
											true,
											new UyiCommonCallBack() {

												@Override
												public void commonCallback(
														boolean isSuccess,
														String successDes,
														String failReason) {

													if (isSuccess) {
														requestIntegralDiscount(
																exchangePropsRs.key.count,
																"2", exchangePropsRs.key.propid);
													} else {
														requestIntegralDiscount(
																exchangePropsRs.key.count,
																"1", exchangePropsRs.key.propid);
													}
												}
											});
						} else {
							// Any other isconfirm value counts as success.
							mMyDialog.getToast(mContext, mContext.getString(R.string.integral_res_exchangesuccess));
							if (mExchangeLogicCallBack != null) {
								if (exchangePropsRs.key.myIntegral != null) {
									mLoginEntity.myIntegral = exchangePropsRs.key.myIntegral;
								}
								// When both fields are present, myIntegralDou is assigned last and
								// wins; the callback below still receives key.myIntegral.
								if (exchangePropsRs.key.myIntegralDou != null) {
									mLoginEntity.myIntegral = exchangePropsRs.key.myIntegralDou;
								}
								if (exchangePropsRs.key.myGold != null) {
									mLoginEntity.myGold = exchangePropsRs.key.myGold;
								}
								// The login record is updated and saved only when a callback has
								// been set.
								mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
								mExchangeLogicCallBack
										.requestExchangeCallBack(exchangePropsRs.key.myIntegral);
							}
						}
					} else {
						mMyDialog.getToast(mContext, mContext.getString(R.string.integral_res_exchangesuccess));
						if (mExchangeLogicCallBack != null && exchangePropsRs.key != null) {
							if (exchangePropsRs.key.myIntegral != null) {
								mLoginEntity.myIntegral = exchangePropsRs.key.myIntegral;
							}
							if (exchangePropsRs.key.myIntegralDou != null) {
								mLoginEntity.myIntegral = exchangePropsRs.key.myIntegralDou;
							}
							if (exchangePropsRs.key.myGold != null) {
								mLoginEntity.myGold = exchangePropsRs.key.myGold;
							}
							mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
							mExchangeLogicCallBack
									.requestExchangeCallBack(exchangePropsRs.key.myIntegral);
						}
					}
				}
				// Runs for every 10111 message, including when a confirm dialog has just opened,
				// since the resend opens its own progress dialog.
				mMyDialog.cancelProgressDialog();
			}
			return false;
		}
	});

	private void setOnClick(View view) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMyDialog.getChangeEditTextDialog(mActivity,
						mExchangeEntity.propname, mGoodsBitmap,
						mCurrentUseIntegral, "1", new ChangeDialog.ChangeDialogCallBack() {

							@Override
							public void clickSubmitCallBack(String inputString) {
								mInputCount = inputString;
								InputMethodManager imm = (InputMethodManager) mContext
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								if (imm.isActive()) {
									imm.toggleSoftInput(
											InputMethodManager.SHOW_IMPLICIT,
											InputMethodManager.HIDE_NOT_ALWAYS);
								}
								if (inputString.length() > 0
										&& !"0".equals(inputString)) {
									requestIntegralDiscount(inputString, "0",
											mPropId);
								} else {
									mMyDialog.getToast(
											mContext,
											mContext.getString(R.string.integral_res_exchange_count));
								}
							}
						});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Implemented by the host to hear count changes and the points left after an exchange.
	 */
	public interface ExchangeLogicCallBack {
		void selectPropsCallBack(int buyCount, GetExchangePropsListEntity entity);

		void requestExchangeCallBack(String myIntegral);
	}

	public void setCallBack(ExchangeLogicCallBack callBack) {
		mExchangeLogicCallBack = callBack;
	}

	/**
	 * An empty field or text that is not an integer, such as overflowing digits, counts as 0.
	 */
	private int getCurrentJoinCount() {
		String joinCount = joincount_edittext.getText().toString();
		if (TextUtils.isEmpty(joinCount)) {
			return 0;
		} else {
			try {
				return Integer.parseInt(joinCount);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	/**
	 * Only hides the cursor; the touch listener shows it again.
	 */
	private void setJoinCountShow() {
		joincount_edittext.setCursorVisible(false);
	}

	/**
	 * Both buttons change the count only through setText, which fires the text watcher and
	 * therefore the count callback.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		int num = 0;
		switch (id) {
		case R.id.add_imageview:
			num = getCurrentJoinCount();
			num = num + 1;
			// Example: "4" becomes "5", and an empty field becomes "1".
			joincount_edittext.setText(num + "");
			break;

		case R.id.subtract_imageview:
			num = getCurrentJoinCount();
			if (num > 0) {
				// Going down from 1 clears the field instead of showing "0", and an empty or zero
				// field stays empty; "3" becomes "2".
				if (num == 1) {
					joincount_edittext.setText("");
				} else {
					joincount_edittext.setText((num - 1) + "");
				}

			} else {
				joincount_edittext.setText("");
			}
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
