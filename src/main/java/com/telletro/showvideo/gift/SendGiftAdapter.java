/*
 * Builds the cells of a gift picker from a list of GoodsListRsEntity, after dropping entries whose
 * price is not above zero and whose stock is zero. getView reuses cells through a ViewHolder and
 * picks text colours from three things: the issend flag, whether the cell is at mSelectPosition,
 * and the night/day style held in lookModel. The selected cell loops a breathing animation until
 * the selection moves. Gift images load asynchronously through Glide, with a bundled drawable as
 * the fallback on failure, and mDisplayedImages makes each URL fade in only once.
 * setCurrentPosition changes the selection and redraws, while the look-model setters only store
 * the style for the next bind.
 */
package com.telletro.showvideo.gift;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.SharePreferenceSave;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description 礼物适配器
 */
public class SendGiftAdapter extends BaseAdapter {

	/**
	 * Backing list. fillerInvalideData filters the caller's list in place and keeps that same
	 * object, so the list passed to the constructor also loses the removed entries.
	 */
	private ArrayList<GoodsListRsEntity> mGoodsList;
	private LayoutInflater mInflater;
	private Activity mActivity;
	/**
	 * Style key passed to LookModelUtil.isNightTimeStyle on every bind, in getView and
	 * setViewShowStyle.
	 */
	private String lookModel;
	/**
	 * Position drawn as selected. It starts at -1, which matches no position, so at first no cell
	 * is selected.
	 */
	private int mSelectPosition = -1;
	/**
	 * URLs whose fade-in has already played. Entries are only ever added here, so the set grows
	 * for the adapter's lifetime.
	 */
	private List<String> mDisplayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	/**
	 * Read in getView for the goldDouLuckyGift and specialdouLuckygift flags that choose which
	 * price text to show.
	 */
	private SharePreferenceSave mSave;

	/**
	 * Stored as the cell's tag. goodentity is rewritten on every bind so that late image callbacks
	 * can tell whether the cell still shows the gift they loaded.
	 */
	static class ViewHolder {
		RelativeLayout sendgiftitem_root_layout;
		LinearLayout sendgiftitem_layout;
		LinearLayout sendgiftitem_purl_layout;
		ImageView sendgiftitem_image;
		ImageView special_imageview;
		TextView sendgiftitem_pname;
		TextView sendgiftitem_pvalue;
		TextView giftstockcount_nickname;
		GoodsListRsEntity goodentity;
		ImageView selected_tag_iv;
		ImageView left_giftsign_imageview;
		ImageView right_giftsign_imageview;
	}

	/**
	 * Creates an empty list if none is set, so callers never get null. The returned list is the
	 * adapter's own backing list, so changes to it show after notifyDataSetChanged.
	 */
	public ArrayList<GoodsListRsEntity> getGoodList() {
		if (mGoodsList == null) {
			mGoodsList = new ArrayList<GoodsListRsEntity>();
		}
		return mGoodsList;
	}

	/**
	 * The given list must be non-null, because fillerInvalideData iterates it before anything is
	 * stored.
	 */
	public SendGiftAdapter(Activity activity,
			ArrayList<GoodsListRsEntity> mGoodsList) {
		super();
		this.mInflater = LayoutInflater.from(activity);
		this.mActivity = activity;
		fillerInvalideData(mGoodsList);
		mSave = SharePreferenceSave.getInstance(activity);
	}

	/**
	 * Only stores the value and does not redraw, so the new style shows on the next getView.
	 */
	public SendGiftAdapter setLookModel(String lookModel) {
		this.lookModel = lookModel;
		return this;
	}

	/**
	 * 主要是夜间白日切换UI专用方法
	 */
	public SendGiftAdapter changeLookModel(String lookModel) {
		// Same effect as setLookModel: nothing refreshes until the caller triggers
		// notifyDataSetChanged.
		this.lookModel = lookModel;
		return this;
	}

	@Override
	public int getCount() {
		return mGoodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GoodsListRsEntity entity = mGoodsList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.sendgift_item, null);
			viewHolder.sendgiftitem_root_layout = (RelativeLayout) convertView
					.findViewById(R.id.sendgiftitem_root_layout);
			viewHolder.sendgiftitem_layout = (LinearLayout) convertView
					.findViewById(R.id.sendgiftitem_layout);
			viewHolder.sendgiftitem_purl_layout = (LinearLayout) convertView
					.findViewById(R.id.sendgiftitem_purl_layout);
			viewHolder.sendgiftitem_image = (ImageView) convertView
					.findViewById(R.id.sendgiftitem_image);
			viewHolder.special_imageview = (ImageView) convertView
					.findViewById(R.id.special_imageview);
			viewHolder.left_giftsign_imageview = (ImageView) convertView
					.findViewById(R.id.left_giftsign_imageview);
			viewHolder.right_giftsign_imageview = (ImageView) convertView
					.findViewById(R.id.right_giftsign_imageview);
			viewHolder.sendgiftitem_pname = (TextView) convertView
					.findViewById(R.id.sendgiftitem_pname);
			viewHolder.sendgiftitem_pvalue = (TextView) convertView
					.findViewById(R.id.sendgiftitem_pvalue);
			viewHolder.giftstockcount_nickname = (TextView) convertView
					.findViewById(R.id.giftstockcount_nickname);
			viewHolder.selected_tag_iv = (ImageView) convertView
					.findViewById(R.id.selected_tag_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.goodentity = entity;
		// Drops any animation left from this recycled view's previous bind, so a breathing effect
		// cannot carry over to a cell that is no longer selected.
		viewHolder.sendgiftitem_image.setAnimation(null);
		viewHolder.sendgiftitem_image.clearAnimation();

		/* 设置传送项样式 */
		if ("2".equals(entity.issend)) {

			// An issend of "2" overrides selection: the cell is drawn unselected with the muted
			// colours even when position equals mSelectPosition.
			if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
				viewHolder.sendgiftitem_pvalue.setTextColor(mActivity
						.getResources().getColor(
								R.color.ue_night_color_595959));
				viewHolder.sendgiftitem_pname.setTextColor(mActivity
						.getResources().getColor(
								R.color.ue_night_color_595959));
			} else {
				viewHolder.sendgiftitem_pvalue.setTextColor(mActivity
						.getResources().getColor(
								R.color.ue_liveroom_reg_unfocus));
				viewHolder.sendgiftitem_pname.setTextColor(mActivity
						.getResources().getColor(
								R.color.ue_liveroom_reg_unfocus));
			}
			viewHolder.sendgiftitem_layout.setSelected(false);
			viewHolder.selected_tag_iv.setVisibility(View.GONE);
		} else {
			if (mSelectPosition == position) {

				if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
					viewHolder.sendgiftitem_pname.setTextColor(mActivity
							.getResources().getColor(
									R.color.ue_color_ff7fff));
					viewHolder.sendgiftitem_pvalue.setTextColor(mActivity
							.getResources().getColor(
									R.color.ue_night_color_595959));
				} else {
					viewHolder.sendgiftitem_pname.setTextColor(mActivity
							.getResources()
							.getColor(R.color.ue_color_333333));
					viewHolder.sendgiftitem_pvalue
							.setTextColor(mActivity
									.getResources()
									.getColor(R.color.ue_myinfo_address_color));
				}

				viewHolder.sendgiftitem_layout.setSelected(true);
				viewHolder.selected_tag_iv.setVisibility(View.VISIBLE);

				AnimationSet setup;
				final ViewHolder finalViewHolder = viewHolder;
				// A fresh AnimationSet is loaded on each selected bind, and its listener below
				// keeps the loop going.
				setup = (AnimationSet) AnimationUtils.loadAnimation(mActivity,
						R.anim.anim_gift_breathing);
				setup.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// 仍为选中项时循环播放呼吸动画
						if (mSelectPosition == position) {
							// mSelectPosition is read when the animation ends, not when the cell
							// was bound. After setCurrentPosition moves the selection, the loop
							// stops at its next end. Each round loads a new set and reuses this
							// same listener.
							AnimationSet animationSet;
							animationSet = (AnimationSet) AnimationUtils
									.loadAnimation(mActivity,
											R.anim.anim_gift_breathing);
							animationSet.setAnimationListener(this);
							finalViewHolder.sendgiftitem_image.clearAnimation();
							finalViewHolder.sendgiftitem_image
									.setAnimation(animationSet);
							animationSet.start();
						} else {
							finalViewHolder.sendgiftitem_image
									.setAnimation(null);
						}
					}
				});

				viewHolder.sendgiftitem_image.setAnimation(setup);
				setup.start();
			} else {
				if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
					viewHolder.sendgiftitem_pname.setTextColor(mActivity
							.getResources().getColor(
									R.color.ue_night_color_999999));
					viewHolder.sendgiftitem_pvalue.setTextColor(mActivity
							.getResources().getColor(
									R.color.ue_night_color_595959));
				} else {
					viewHolder.sendgiftitem_pname.setTextColor(mActivity
							.getResources()
							.getColor(R.color.ue_color_333333));
					viewHolder.sendgiftitem_pvalue
							.setTextColor(mActivity
									.getResources()
									.getColor(R.color.ue_myinfo_address_color));
				}
				viewHolder.sendgiftitem_layout.setSelected(false);
				viewHolder.selected_tag_iv.setVisibility(View.GONE);
			}
		}

		/**
		 * 礼物图片
		 */
		if (!TextUtils.isEmpty(entity.purl)) {
			final ViewHolder finalViewHolder = viewHolder;
			// The request uses the application context, so Glide does not tie it to this
			// activity's lifecycle. The URL is decoded as a Bitmap and delivered to the callback
			// below, not straight into the view.
			Glide.with(MyApplicationProxy.getInstance().getApplication())
					.load(entity.purl).asBitmap()
					.into(new SimpleTarget<Bitmap>() {

						@Override
						public void onResourceReady(
								Bitmap resource,
								GlideAnimation<? super Bitmap> glideAnimation) {
							if (ImageLoader.getInstance().getBitmapFromMemoryCache(entity.purl) == null) {
								ImageLoader.getInstance().saveBitmapToMemoryCache(ImageLoader.getInstance().getFileName(entity.purl), resource);
							}

								// Guards against recycling. If the cell was rebound to gift B
								// before A's bitmap arrived, goodentity.productid is B's, so A's
								// bitmap is dropped. The image is applied when the productids
								// match, or when the holder has no productid. It is drawn as the
								// background, with the image bitmap cleared.
								if (finalViewHolder.goodentity == null
										|| TextUtils.isEmpty(finalViewHolder.goodentity.productid)) {
									finalViewHolder.sendgiftitem_image
											.setImageBitmap(null);
									finalViewHolder.sendgiftitem_image
											.setBackgroundDrawable(new BitmapDrawable(
													resource));
								} else {
									if (finalViewHolder.goodentity != null
											&& !TextUtils
													.isEmpty(finalViewHolder.goodentity.productid)
											&& finalViewHolder.goodentity.productid
													.equals(entity.productid)) {
										finalViewHolder.sendgiftitem_image
												.setImageBitmap(null);
										finalViewHolder.sendgiftitem_image
												.setBackgroundDrawable(new BitmapDrawable(
														resource));
									}
								}

								// The 1000 ms fade plays only the first time this adapter shows a
								// URL. Later binds, for example after scrolling back, show the
								// image at once.
								if (!mDisplayedImages.contains(entity.purl)) {
									FadeInBitmapDisplayer.animate(
											finalViewHolder.sendgiftitem_image,
											1000);
									mDisplayedImages.add(entity.purl);
								}
				
						}

						@Override
						public void onLoadFailed(Exception e,
								Drawable errorDrawable) {
							// On failure, builds a drawable name from
							// ConstantUtil.KEY_GIFTIMAGE_PREFIX plus
							// UyiImageCacheHandler.getImageName(url) and looks it up in this app's
							// package. If decoding yields null, nothing is applied. Any exception
							// in this path is caught and ignored.
							super.onLoadFailed(e, errorDrawable);
							try {
								String loadCacheImageName = UyiImageCacheHandler
										.getImageName(entity.purl);
								int lastImageResID = mActivity.getResources()
										.getIdentifier(
												ConstantUtil.KEY_GIFTIMAGE_PREFIX
														+ loadCacheImageName,
												"drawable",
												mActivity.getPackageName());

								Bitmap defaultLogoBitmap = BitmapFactory
										.decodeResource(
												mActivity.getResources(),
												lastImageResID);
								if (defaultLogoBitmap != null) {
								if (ImageLoader.getInstance().getBitmapFromMemoryCache(entity.purl) == null) {
									ImageLoader.getInstance().saveBitmapToMemoryCache(ImageLoader.getInstance().getFileName(entity.purl), defaultLogoBitmap);
								}

									// Uses the same recycled-view check as the success path,
									// applied to the bundled bitmap.
									if (finalViewHolder.goodentity == null
											|| TextUtils
													.isEmpty(finalViewHolder.goodentity.productid)) {
										finalViewHolder.sendgiftitem_image
												.setImageBitmap(null);
										finalViewHolder.sendgiftitem_image
												.setBackgroundDrawable(new BitmapDrawable(
														defaultLogoBitmap));
									} else {
										if (finalViewHolder.goodentity != null
												&& !TextUtils
														.isEmpty(finalViewHolder.goodentity.productid)
												&& finalViewHolder.goodentity.productid
														.equals(entity.productid)) {
											finalViewHolder.sendgiftitem_image
													.setImageBitmap(null);
											finalViewHolder.sendgiftitem_image
													.setBackgroundDrawable(new BitmapDrawable(
															defaultLogoBitmap));
										}
									}

									if (!mDisplayedImages
											.contains(entity.purl)) {
										FadeInBitmapDisplayer
												.animate(finalViewHolder.sendgiftitem_image,
														1000);
										mDisplayedImages.add(entity.purl);
									}
								}

							} catch (Exception e1) {

							}
						}
					});

			UyiImageCacheHandler.getInstance(mActivity).handlerGiftImage(
					entity.purl,
					new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
						@Override
						public void getDrawable(Drawable drawable) {
						}
					});
		}
		/** 礼物名称 */
		if (!TextUtils.isEmpty(entity.pname)) {
			viewHolder.sendgiftitem_pname
					.setText(Html.fromHtml(entity.pname));
		}

		/** 礼物价格 */
		if ("4".equals(entity.ptype)) {
			// A ptype of "4" hides the price line completely.
			viewHolder.sendgiftitem_pvalue.setVisibility(View.GONE);
		} else {
			viewHolder.sendgiftitem_pvalue.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(entity.pvaluedes)) {

				// Both preference values must be non-null, since equals is called on them. When
				// pvaluedes is present, pvalueudoudes is shown only if three things hold:
				// goldDouLuckyGift is "1", pvalueudoudes is non-null, and specialdouLuckygift is
				// not "1". For example, gold "1" and special "0" with pvalueudoudes set show
				// pvalueudoudes. Every other case shows pvaluedes.
				String goldDouLuckyGift = mSave
						.getParameterSharePreference("goldDouLuckyGift");
				String specialDouLuckyGift = mSave
						.getParameterSharePreference("specialdouLuckygift");
				// 金豆玩法为1 就展开
				if (goldDouLuckyGift.equals("1")) {

					if (entity.pvalueudoudes == null) {
						viewHolder.sendgiftitem_pvalue.setText(Html
								.fromHtml(entity.pvaluedes));
					} else if (specialDouLuckyGift.equals("1")) {
						// 大玩法为1 开始大玩法 显示大玩法价格即可
						viewHolder.sendgiftitem_pvalue.setText(Html
								.fromHtml(entity.pvaluedes));
					} else {
						viewHolder.sendgiftitem_pvalue.setText(Html
								.fromHtml(entity.pvalueudoudes));
					}

				} else {
					viewHolder.sendgiftitem_pvalue.setText(Html
							.fromHtml(entity.pvaluedes));
				}
			} else {
				// With no pvaluedes, falls back to the raw pvalue, rendered as HTML.
				viewHolder.sendgiftitem_pvalue
						.setText(Html.fromHtml(entity.pvalue));
			}
		}

		/** 礼物库存 */
		if (TextUtils.isEmpty(entity.count)
				|| !CommonData.isNumeric(entity.count)
				|| Integer.valueOf(entity.count) <= 0) {
			// The short-circuit order keeps Integer.valueOf from seeing empty or non-numeric text.
			// A count of "3" shows the badge with "3", while "0" or "abc" hides it.
			viewHolder.giftstockcount_nickname.setVisibility(View.GONE);
		} else {
			viewHolder.giftstockcount_nickname.setVisibility(View.VISIBLE);
			viewHolder.giftstockcount_nickname.setText(entity.count);
		}

		if ("1".equals(entity.ispactivity)) {
			// An ispactivity of "1" shows the special marker image; any other value hides it.
			viewHolder.special_imageview.setVisibility(View.VISIBLE);
		} else {
			viewHolder.special_imageview.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(entity.giftsign)) {
			// Splitting with limit -1 keeps trailing empty fields. Field 0 must be "1" for a sign
			// to show. Field 1 picks the side ("0" left, "1" right), field 2 is the image URL, and
			// optional fields 3 and 4 give width and height in dp. For example, "1##1##url##30##"
			// splits into five fields and gives a right-side sign 30 wide by 20 high.
			String[] separated = entity.giftsign.split("##", -1);
			if (separated.length >= 3) {
				if ("1".equals(separated[0])) {
					int width = 20, height = 20;
					if (separated.length >= 5) {
						try {
							if (!TextUtils.isEmpty(separated[3])) {
								width = Integer.parseInt(separated[3]);
							}
							if (!TextUtils.isEmpty(separated[4])) {
								height = Integer.parseInt(separated[4]);
							}
						} catch (Exception e) {
							// One bad field resets both sizes. For "1##0##u##abc##40", width fails
							// to parse, so the height 40 is also dropped and both become 20.
							width = 20;
							height = 20;
						}
					}

					if ("0".equals(separated[1])) {// 左
						viewHolder.left_giftsign_imageview
								.setVisibility(View.VISIBLE);
						// Width and height are converted from dp to pixels, and the sign sits 8 dp
						// in from the parent's left edge.
						RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
								DipUtils.dip2px(mActivity, width),
								DipUtils.dip2px(mActivity, height));
						leftParams.leftMargin = DipUtils.dip2px(mActivity, 8);
						leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						viewHolder.left_giftsign_imageview
								.setLayoutParams(leftParams);

						viewHolder.right_giftsign_imageview
								.setVisibility(View.GONE);
						// The image keeps its original pixel size inside the sized view. On error
						// a transparent drawable is set, so a failed sign shows nothing.
						Glide.with(mActivity)
								.load(separated[2])
								.asBitmap()
								.override(Target.SIZE_ORIGINAL,
										Target.SIZE_ORIGINAL)
								.error(new ColorDrawable(Color.TRANSPARENT))
								.into(viewHolder.left_giftsign_imageview);
					} else if ("1".equals(separated[1])) {
						viewHolder.left_giftsign_imageview
								.setVisibility(View.GONE);
						viewHolder.right_giftsign_imageview
								.setVisibility(View.VISIBLE);
						RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
								DipUtils.dip2px(mActivity, width),
								DipUtils.dip2px(mActivity, height));
						rightParams.rightMargin = DipUtils
								.dip2px(mActivity, 8);
						rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						viewHolder.right_giftsign_imageview
								.setLayoutParams(rightParams);
						Glide.with(mActivity)
								.load(separated[2])
								.asBitmap()
								.override(Target.SIZE_ORIGINAL,
										Target.SIZE_ORIGINAL)
								.error(new ColorDrawable(Color.TRANSPARENT))
								.into(viewHolder.right_giftsign_imageview);
					} else {
						// A side value other than "0" or "1" hides both sign views.
						viewHolder.left_giftsign_imageview
								.setVisibility(View.GONE);
						viewHolder.right_giftsign_imageview
								.setVisibility(View.GONE);
					}
				} else {
					viewHolder.left_giftsign_imageview.setVisibility(View.GONE);
					viewHolder.right_giftsign_imageview
							.setVisibility(View.GONE);
				}
			} else {
				viewHolder.left_giftsign_imageview.setVisibility(View.GONE);
				viewHolder.right_giftsign_imageview.setVisibility(View.GONE);
			}
		} else {
			viewHolder.left_giftsign_imageview.setVisibility(View.GONE);
			viewHolder.right_giftsign_imageview.setVisibility(View.GONE);
		}

		// Runs on every bind so the stock badge follows the current lookModel.
		setViewShowStyle(viewHolder);

		return convertView;
	}

	/** 过滤无效数据 */
	public void fillerInvalideData(
			ArrayList<GoodsListRsEntity> mGoodsListTemp) {
		// Removing through the iterator lets entries be dropped mid-loop without a
		// ConcurrentModificationException.
		for (Iterator<GoodsListRsEntity> it = mGoodsListTemp.iterator(); it.hasNext();) {
			GoodsListRsEntity g = it.next();
			// Writes "0" into the entity itself, so a later getView sees "0" and hides the stock
			// badge.
			if (TextUtils.isEmpty(g.count)) {
				g.count = "0";
			}
			
			// 价格不大于0且库存为0的礼物不显示
			try {
				// Removal needs both conditions. Price "0" with count "" becomes count "0" and is
				// removed, while price "0" with count "5" stays. A null or non-integer pvalue
				// makes parseInt throw NumberFormatException, so the entry is kept.
				if (Integer.parseInt(g.pvalue) <= 0 && Integer.valueOf(g.count) == 0) {
					it.remove();
				}
			} catch (NumberFormatException e) {
				// 价格或库存不是整数的礼物照常显示
			}
		}

		// Keeps the same list object, not a copy, and does not notify. If this is called after
		// construction, the caller must also call notifyDataSetChanged.
		this.mGoodsList = mGoodsListTemp;
	}

	/**
	 * Only the stock badge's text colour and background change with the style here. The gift name
	 * and price colours are set in getView.
	 */
	private void setViewShowStyle(ViewHolder viewHolder) {
		if (viewHolder != null) {
			if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
				viewHolder.giftstockcount_nickname.setTextColor(mActivity
						.getResources().getColor(R.color.ue_night_color_ffffff));
				viewHolder.giftstockcount_nickname.setBackground(mActivity
						.getResources().getDrawable(
								R.drawable.ue_circle_gift_repertory_night_bg));
			} else {
				viewHolder.giftstockcount_nickname.setTextColor(mActivity
						.getResources().getColor(R.color.white));
				viewHolder.giftstockcount_nickname.setBackground(mActivity
						.getResources().getDrawable(
								R.drawable.ue_circle_gift_repertory_bg));
			}
		}
	}

	/**
	 * Redraws every visible cell. The old selected cell loses its highlight, and its animation
	 * loop stops at its next end. Passing -1 clears the selection.
	 */
	public void setCurrentPosition(int position) {
		mSelectPosition = position;
		notifyDataSetChanged();
	}
}
