/*
 * Builds the horizontal strip of a user's cars and lets the user pick the current one.
 * getMyCarView inflates one tile per car plus an optional add tile. It also stores the list, the
 * scroll view and the add flag so the handler can rebuild the strip later. Tapping a car tile
 * calls requestSetCurrentBuyCar, which shows a progress dialog and sends request code 10074. The
 * handler's reply closes the dialog and shows a toast; on success it also refreshes the user info
 * and rebuilds the strip. mCurrentCheckPosition carries the tapped index across rebuilds, so the
 * marker moves to the tapped tile.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.UyiGetBuyCarListActivity;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.GetMyCarListRsEntity;
import com.telletro.showvideo.http.entity.SetCurrentBuyCarRq;
import com.telletro.showvideo.http.entity.SetCurrentBuyCarRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class UyiMyCarListViewLogic {

	private Activity mActivity;
	private LoginEntity mLoginEntity;
	private MyDialog mMyDialog;

	/**
	 * Controls the tap-to-select listener as well as the add tile, and is replaced on every
	 * getMyCarView call.
	 */
	private boolean mIsShowAdd = true;
	private ArrayList<GetMyCarListRsEntity> mList;
	/**
	 * Stays -1 until a car tile is tapped. While it is -1, the server's ischeck flag decides which
	 * tile is marked; after a tap, the tapped index decides.
	 */
	private int mCurrentCheckPosition = -1;

	/**
	 * Remembers URIs that have already faded in, for the life of this object, so rebuilding the
	 * strip does not replay the fade for the same image.
	 */
	private List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	private ImageLoader mImageLoader;
	private HorizontalScrollView mHorizonView;
	/**
	 * Created without an explicit looper, so it uses the looper of the thread that constructs this
	 * object. Construction must therefore happen on a thread with a looper, normally the UI
	 * thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10074:
				SetCurrentBuyCarRs myCarRs = msg.getData().getParcelable("result");
				if (myCarRs == null) {
					mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
				} else {
					// Result "0" shows the server's own message text. A result other than "0" or
					// "1" shows nothing but still closes the dialog.
					if ("0".equals(myCarRs.result)) {
						mMyDialog.getToast(mActivity, myCarRs.msg);
					} else if ("1".equals(myCarRs.result)) {
						mMyDialog.getToast(mActivity, mActivity.getString(R.string.car_res_modifycurrentcarsuccess));
						((MainMyInfoActivity)mActivity).getUserinfo();
						if (mHorizonView != null && mList != null) {
							// Rebuilds from the stored list, and the index now held in
							// mCurrentCheckPosition places the marker.
							mHorizonView.removeAllViews();
							mHorizonView.addView(getMyCarView(mHorizonView, mList, mIsShowAdd));
						}
					}
				}
				// Closed on every outcome, including a missing response, matching the dialog
				// opened in requestSetCurrentBuyCar.
				mMyDialog.closeProgressDialog(null);
				break;
			default:
				break;
			}
			return false;
		}
	});

	public UyiMyCarListViewLogic(Activity at, LoginEntity loginEntity) {
		mActivity = at;
		mLoginEntity = loginEntity;
		mMyDialog = MyDialog.getInstance();
		mImageLoader = ImageLoader.getInstance();
	}

	public static UyiMyCarListViewLogic getInstance(Activity at, LoginEntity loginEntity) {
		return new UyiMyCarListViewLogic(at, loginEntity);
	}

	public View getMyCarView(HorizontalScrollView horizonView, ArrayList<GetMyCarListRsEntity> list, boolean isShowAdd) {
		mList = list;
		mHorizonView = horizonView;
		mIsShowAdd = isShowAdd;
		// The row height is fixed at 120dp, converted to pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DipUtils.dip2px(mActivity, 120));

		LinearLayout mainLayout = new LinearLayout(mActivity);
		mainLayout.setLayoutParams(layoutParams);

		if (list != null && list.size() > 0) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				final GetMyCarListRsEntity entity = list.get(i);
				final int mPosition = i;
				View mView = mActivity.getLayoutInflater().inflate(R.layout.mycar_list_show_item, null);
				if (mIsShowAdd) {
					mView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Tapping the tile already chosen sends nothing. The index is recorded
							// before the reply arrives, so it stays set even if the server
							// refuses.
							if (mCurrentCheckPosition != mPosition) {
								mCurrentCheckPosition = mPosition;
								requestSetCurrentBuyCar(entity);
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}

				RelativeLayout mRootLayout = (RelativeLayout) mView.findViewById(R.id.root_layout);
				// Each tile is a third of the screen width, and the car image is a quarter by an
				// eighth. On a screen 1080 pixels wide, that gives a 360-pixel tile with a 270 by
				// 135 image.
				mRootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						PhoneInformationUtil.getInstance(mActivity).getScreenW() / 3, RelativeLayout.LayoutParams.WRAP_CONTENT));
				mRootLayout.setMinimumWidth(PhoneInformationUtil.getInstance(mActivity).getScreenW() / 3);

				LinearLayout.LayoutParams layoutParams_carimage = new LinearLayout.LayoutParams(PhoneInformationUtil
						.getInstance(mActivity).getScreenW() / 4, PhoneInformationUtil.getInstance(mActivity)
						.getScreenW() / 8);
				final ImageView carimage_imageview = (ImageView) mView.findViewById(R.id.carimage_imageview);
				carimage_imageview.setLayoutParams(layoutParams_carimage);

				final TextView carNameView = (TextView) mView.findViewById(R.id.carname_textview);
				final TextView growValueView = (TextView) mView.findViewById(R.id.cargrowvalue_textview);
				final TextView validityView = (TextView) mView.findViewById(R.id.validity_textview);
				final ImageView selectImageView = (ImageView) mView.findViewById(R.id.select_imageview);
				if (!TextUtils.isEmpty(entity.carimage)) {
					// The URL tag lets onLoadingComplete drop a bitmap whose URI no longer matches
					// this view.
					carimage_imageview.setTag(entity.carimage);
					mImageLoader.displayImage(entity.carimage, carimage_imageview, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// The view is cleared first, so a mismatched URI leaves it empty
							// rather than showing an older image.
							carimage_imageview.setImageBitmap(null);
							if (imageUri.equals(carimage_imageview.getTag())) {
								carimage_imageview.setImageBitmap(loadedImage);
							}
							if (loadedImage != null) {
								ImageView imageView = (ImageView) view;
								boolean firstDisplay = !displayedImages.contains(imageUri);
								// Fades in over 500 ms only the first time this object shows a
								// given URI.
								if (firstDisplay) {
									FadeInBitmapDisplayer.animate(imageView, 500);
									displayedImages.add(imageUri);
								}
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
				}
				if (!TextUtils.isEmpty(entity.carname)) {
					carNameView.setText(entity.carname);
				} else {
					carNameView.setText("");
				}
				if (!TextUtils.isEmpty(entity.cargrowvalue)) {
					// The growth value gets a leading plus, so "15" becomes "+15".
					growValueView.setText("+" + entity.cargrowvalue);
				} else {
					growValueView.setText("");
				}
				if (!TextUtils.isEmpty(entity.validity)) {
					validityView.setText(entity.validity);
				} else {
					validityView.setText("");
				}
				// For example, with ischeck "1" on the second car and no tap yet, tile 1 shows the
				// marker. After tile 0 is tapped, the rebuilt strip marks tile 0 instead.
				if (mCurrentCheckPosition == -1) {
					if ("1".equals(entity.ischeck)) {
						selectImageView.setVisibility(View.VISIBLE);
					} else {
						selectImageView.setVisibility(View.INVISIBLE);
					}
				} else {
					if (mCurrentCheckPosition == i) {
						selectImageView.setVisibility(View.VISIBLE);
					} else {
						selectImageView.setVisibility(View.INVISIBLE);
					}
				}
				mainLayout.addView(mView);
			}
			// The add tile follows the car tiles, or stands alone when the list is null or empty.
			if (mIsShowAdd) {
				mainLayout.addView(getAddBuyCar());
			}
		} else {
			if (mIsShowAdd) {
				mainLayout.addView(getAddBuyCar());
			}
		}

		return mainLayout;
	}

	/**
	 * Reuses the car tile layout, hiding its normal part and showing its add part at a third of
	 * the screen width. A tap on it opens UyiGetBuyCarListActivity.
	 */
	public View getAddBuyCar() {
		View mView = mActivity.getLayoutInflater().inflate(R.layout.mycar_list_show_item, null);
		mView.findViewById(R.id.myinfo_carlist_normal_layout).setVisibility(View.GONE);
		LinearLayout mAddLayout = (LinearLayout) mView.findViewById(R.id.myinfo_carlist_add_layout);
		mAddLayout.setVisibility(View.VISIBLE);
		mAddLayout.setLayoutParams(new RelativeLayout.LayoutParams(PhoneInformationUtil.getInstance(mActivity).getScreenW() / 3, RelativeLayout.LayoutParams.WRAP_CONTENT));
		mAddLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mAddBuyCar = new Intent();
				mAddBuyCar.setClass(mActivity, UyiGetBuyCarListActivity.class);
				mActivity.startActivity(mAddBuyCar);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return mView;
	}

	private void requestSetCurrentBuyCar(GetMyCarListRsEntity entity) {
		// The progress dialog opened here is closed by the 10074 branch of mHandler.
		mMyDialog.getProgressDialog(mActivity, null);
		SetCurrentBuyCarRq setCurrentBuyCarRq = new SetCurrentBuyCarRq();
		// Uses the login entity passed at construction, which must be non-null.
		setCurrentBuyCarRq.userid = mLoginEntity.userid;
		setCurrentBuyCarRq.carid = entity.carid;
		setCurrentBuyCarRq.version = UpdataVersionLogic.mCurrentVersion;
		setCurrentBuyCarRq.channelID = LocalInformation.getChannelId(mActivity);
		setCurrentBuyCarRq.deviceid = LocalInformation.getUdid(mActivity);
		new HttpMessage(mHandler, 10074, setCurrentBuyCarRq);
	}

}
