/*
 * Turns chat-message HTML into styled text inside TextViews, putting custom spans in place of
 * images, level badges, colored fonts and links. Html.fromHtml gets two hooks from the outer
 * class: mImageGetter, which resolves each img source through setHtmlDrawable, and a MyTagHandler,
 * which reads custom-tag attributes by reflection and attaches spans when each tag closes. After
 * parsing, the setTextParseData methods replace URL spans with MyURLSpan, whose clicks go to the
 * callback stored by the latest call. Images missing from ImageLoader's memory cache are fetched
 * in the background; when one arrives, the message is parsed again, patched in place, or the
 * adapter callback is asked to refresh. The adapter callback, the text view and messageIndex live
 * in instance fields shared by every parse on the same instance.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.adapter.AGChattingListAdapter;
import com.telletro.showvideo.balloon.UyiBalloonLogic;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomMessageAdapter;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.http.entity.RichKeyEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.richtext.ImageCommonSpan;
import com.telletro.showvideo.richtext.UyiAGLevelImageSpan;
import com.telletro.showvideo.richtext.UyiAnimationImageGetter;
import com.telletro.showvideo.richtext.UyiImageCommonSpan;
import com.telletro.showvideo.richtext.UyiRichesLevelImageSpan;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;
import com.telletro.showvideo.view.TextViewFixTouchConsume;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

public class UyiHtmlImageManageLogic {
	/**
	 * Loader options for every download started here: results are kept in memory and on disk and
	 * decoded as RGB_565, which uses two bytes per pixel instead of four.
	 */
	protected DisplayImageOptions mOptions;
	private Context mContext;
	private ImageLoader mImageLoader;
	/**
	 * Set by each setTextParseData call and read later by link clicks, medal clicks and finished
	 * downloads, so the most recent caller receives all of them.
	 */
	private ChatroomMessageAdapter.ChatroomMessageAdapterCallBack mCallBack;
	private TextView mTextView;
	private UyiCommonCallBack mUyiCommonCallBack;
	/**
	 * Only compared against "50" in MyURLSpan.onClick to choose how a link payload is rewritten;
	 * stays null until setMessageIndex is called.
	 */
	private String messageIndex;

	public UyiHtmlImageManageLogic(Context cxt) {
		this.mOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		this.mContext = cxt;
		this.mImageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * Always builds a fresh instance, so callers share nothing here except the ImageLoader
	 * singleton.
	 */
	public static UyiHtmlImageManageLogic getIntance(Context cxt){
		return new UyiHtmlImageManageLogic(cxt);
	}
	
	/**
	 * Returns this so it can be chained between getIntance and a parse call.
	 */
	public UyiHtmlImageManageLogic setMessageIndex(String msgIndex){
		this.messageIndex = msgIndex;
		return this;
	}

	/**
	 * Every img tag in a parse that uses this getter reaches setHtmlDrawable; the returned
	 * drawable is laid out by its bounds, so a zero-bound drawable takes no space in the line.
	 */
	public Html.ImageGetter mImageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			return setHtmlDrawable(source);
		}
	};

	/**
	 * Sizes a resource drawable with the per-family dimensions from getImageWH. When that lookup
	 * gives a zero width, both sides fall back to 16dp, so an unlisted resource still shows as a
	 * small square.
	 */
	private Drawable getDrawableByID(int id) {
		Drawable drawable = mContext.getResources().getDrawable(id);
		int[] wh = getImageWH(id);
		int defaultValue = DipUtils.dip2px(mContext, 16);
		if (0 == wh[0] && 0 == wh[0]) {
			wh[0] = defaultValue;
			wh[1] = defaultValue;
		}
		drawable.setBounds(0, 0, wh[0], wh[1]);
		return drawable;
	}
	
	/**
	 * Resolves an img source in stages and returns the first hit. A numeric source is taken as a
	 * resource id; otherwise the name from UyiImageCacheHandler.getImageName is looked up as a
	 * drawable, first as it is and then with the gift-image prefix. Failing that, a network URL is
	 * read from the memory cache or downloaded in the background on a miss; any other source is
	 * only read from the cache. Anything that fails or throws leaves the zero-sized unsupported
	 * placeholder.
	 */
	private Drawable setHtmlDrawable(final String source){
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.chatroom_unsupport);
		// Zero bounds make the fallback invisible, so an unresolved image collapses instead of
		// showing the placeholder art.
		drawable.setBounds(0, 0, 0, 0);
		if(TextUtils.isEmpty(source)){
			return drawable;
		}
		try {
			Resources resources = mContext.getResources();
			int drawableId = 0;
			// 数字
			if (CommonData.isNumeric(source)) {
				drawableId = Integer.parseInt(source);
				drawable = getDrawableByID(drawableId);
				return drawable;
			}
			String sourceName = UyiImageCacheHandler.getImageName(source);
			if (!TextUtils.isEmpty(sourceName)) {
				drawableId = resources.getIdentifier(sourceName, "drawable",
						mContext.getPackageName());
				// A zero id means the plain name matched no drawable, so the same name is tried
				// again with the gift-image prefix.
				if (drawableId == 0) {
					drawableId = resources.getIdentifier(
							ConstantUtil.KEY_GIFTIMAGE_PREFIX + sourceName,
							"drawable", mContext.getPackageName());
				}
			}
			if (drawableId != 0) {
				drawable = getDrawableByID(drawableId);
				return drawable;
			} else if (CommonData.isNetUrl(source)) {
				String[] imgWH = null;
					Bitmap bitmap = mImageLoader
							.getBitmapFromMemoryCache(source);
					if (null != bitmap) {
						// The stored size is in dp and is converted below; with no stored size the
						// image is shown at 16 by 16dp.
						imgWH = UyiImageCacheHandler.getImageSize(source);
						drawable = new BitmapDrawable(bitmap);
					}else{
						// The download is started on the UI thread when the context is an
						// Activity. Either way the placeholder is returned now, and the picture
						// can only appear after a later parse, which downLoadImage requests
						// through the adapter callback when one is set.
						if(null != mContext && mContext instanceof Activity ){
							((Activity)mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									downLoadImage(source);
								}
							});
						}else{
							downLoadImage(source);
						}
						return drawable;
					}
					// A stored size that is not an integer makes parseInt throw; the catch then
					// keeps the bitmap drawable with its unset, empty bounds.
					try {
						if (null != imgWH && imgWH.length > 1) {
							drawable.setBounds(
									0,
									0,
									DipUtils.dip2px(mContext,
											Integer.parseInt(imgWH[0])),
									DipUtils.dip2px(mContext,
											Integer.parseInt(imgWH[1])));
						} else {
							drawable.setBounds(0, 0,
									DipUtils.dip2px(mContext, 16),
									DipUtils.dip2px(mContext, 16));
						}
					} catch (Exception e) {
					}
			} else {
				// Sources here are neither resources nor network URLs and are never downloaded;
				// they show only if something else already put them in the memory cache.
				Bitmap bitmap = mImageLoader
						.getBitmapFromMemoryCache(source);
				if (null != bitmap) {
					String[] imgWH = UyiImageCacheHandler.getImageSize(source);
					drawable = new BitmapDrawable(bitmap);
					try {
						if (null != imgWH && imgWH.length > 1) {
							drawable.setBounds(
									0,
									0,
									DipUtils.dip2px(mContext,
											Integer.parseInt(imgWH[0])),
									DipUtils.dip2px(mContext,
											Integer.parseInt(imgWH[1])));
						} else {
							drawable.setBounds(0, 0,
									DipUtils.dip2px(mContext, 16),
									DipUtils.dip2px(mContext, 16));
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
		}
		return drawable;				
	}

	/**
	 * Fetches a URL, stores the bitmap in the memory cache under the loader's file name for that
	 * URL, then asks the adapter callback to refresh so rows are parsed again and can use it.
	 * Failures and cancellations do nothing, so the row keeps its empty placeholder.
	 */
	private void downLoadImage(final String url) {
		this.mImageLoader.loadImage(url, mOptions,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						
					}
					@Override
					public void onLoadingComplete(String uri, View view,
							Bitmap bm) {
						mImageLoader.saveBitmapToMemoryCache(
								mImageLoader.getFileName(url), bm);
						if(null != mCallBack){
							mCallBack.notifyDataSetChanged();
						}
					}
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
		
	}

	/**
	 * 本地图片资源的显示宽高(px)，未匹配时返回{0,0}
	 */
	private int[] getImageWH(int sourceImg) {
		// Checks the groups in order, and most groups return on their first match. The stealth
		// riches image and the small balloon set a size without returning, so the later checks
		// still run and could replace it; otherwise that size is returned at the end. Example: an
		// emoji resource gets 24 by 24dp, a user level badge 40 by 16dp.
		int[] resultWH = new int[2];
		resultWH[0] = 0;
		resultWH[1] = 0;
		for (int i = 0; i < EmojiSpecies.mEmojiResId.length; i++) {
			if (sourceImg == EmojiSpecies.mEmojiResId[i]) {
				int commonSize = DipUtils.dip2px(mContext, 24);
				resultWH[0] = commonSize;
				resultWH[1] = commonSize;
				return resultWH;
			}
		}
		for (int i = 0; i < LevelManageLogic.mTalentLevelsDrawable.length; i++) {
			if (sourceImg == LevelManageLogic.mTalentLevelsDrawable[i]) {
				resultWH[0] = DipUtils.dip2px(mContext, 24);
				resultWH[1] = DipUtils.dip2px(mContext, 16);
				return resultWH;
			}
		}
		for (int i = 0; i < LevelManageLogic.mUserLevelsDrawable.length; i++) {
			if (sourceImg == LevelManageLogic.mUserLevelsDrawable[i]) {
				resultWH[0] = DipUtils.dip2px(mContext, 40);
				resultWH[1] = DipUtils.dip2px(mContext, 16);
				return resultWH;
			}
		}
		if (sourceImg == R.drawable.stealth_riches_img) {
			resultWH[0] = DipUtils.dip2px(mContext, 40);
			resultWH[1] = DipUtils.dip2px(mContext, 16);
		}
		for (int i = 0; i < LevelManageLogic.mGiftsDrawable.length; i++) {
			if (sourceImg == LevelManageLogic.mGiftsDrawable[i]) {
				resultWH[0] = DipUtils.dip2px(mContext, 24);
				resultWH[1] = DipUtils.dip2px(mContext, 24);
				return resultWH;
			}
		}
		for (int i = 0; i < UyiBalloonLogic.POPULARBALLOON.length; i++) {
			if (sourceImg == UyiBalloonLogic.POPULARBALLOON[i]) {
				resultWH[0] = DipUtils.dip2px(mContext, 24);
				resultWH[1] = DipUtils.dip2px(mContext, 24);
				return resultWH;
			}
		}
		for (int i = 0; i < LevelManageLogic.EXPERIENCELEVELIMAGE.length; i++) {
			if (sourceImg == LevelManageLogic.EXPERIENCELEVELIMAGE[i]) {
				resultWH[0] = DipUtils.dip2px(mContext, 24);
				resultWH[1] = DipUtils.dip2px(mContext, 16);
				return resultWH;
			}
		}
		if (sourceImg == R.drawable.chatroomowner_img
				|| sourceImg == R.drawable.manage_img
				|| sourceImg == R.drawable.mrg_identity
				|| sourceImg == R.drawable.sell_identity
				|| sourceImg == R.drawable.sociaty_identity
				|| sourceImg == R.drawable.sociatymer_identity) {
			resultWH[0] = DipUtils.dip2px(mContext, 16);
			resultWH[1] = DipUtils.dip2px(mContext, 16);
			return resultWH;
		}
		if (sourceImg == R.drawable.bronzeguardian_img
				|| sourceImg == R.drawable.goldguardian_img
				|| sourceImg == R.drawable.silverguardian_img) {
			resultWH[0] = DipUtils.dip2px(mContext, 16);
			resultWH[1] = DipUtils.dip2px(mContext, 16);
			return resultWH;
		}
		if (sourceImg == R.drawable.mrg_identity
				|| sourceImg == R.drawable.sell_identity) {
			resultWH[0] = DipUtils.dip2px(mContext, 16);
			resultWH[1] = DipUtils.dip2px(mContext, 16);
		} else if (sourceImg == R.drawable.small_balloon) {
			resultWH[0] = DipUtils.dip2px(mContext, 14);
			resultWH[1] = DipUtils.dip2px(mContext, 20);
		}
		if (sourceImg == R.drawable.envelop_commod_small
				|| sourceImg == R.drawable.envelop_lucky_small
				|| sourceImg == R.drawable.envelop_fans_small) {
			resultWH[0] = DipUtils.dip2px(mContext, 20);
			resultWH[1] = DipUtils.dip2px(mContext, 24);
			return resultWH;
		}
		for (int i = 0; i < LevelManageLogic.mAGLevelsDrawable.length; i++) {
			if (sourceImg == LevelManageLogic.mAGLevelsDrawable[i]) {
				resultWH[0] = DipUtils.dip2px(mContext, 40);
				resultWH[1] = DipUtils.dip2px(mContext, 14);
				return resultWH;
			}
		}
		for (int i = 0; i < LevelManageLogic.mSociatyLevelsDrawable.length; i++) {
			if (sourceImg == LevelManageLogic.mSociatyLevelsDrawable[i]) {
				resultWH[0] = DipUtils.dip2px(mContext, 40);
				resultWH[1] = DipUtils.dip2px(mContext, 14);
				return resultWH;
			}
		}
		if (sourceImg == R.drawable.sytemmessage_public_img) {
			resultWH[0] = DipUtils.dip2px(mContext, 40);
			resultWH[1] = DipUtils.dip2px(mContext, 16);
			return resultWH;
		}
		for (int i = 0; i < LevelManageLogic.D_ClevelDrawable.length; i++) {
			if (sourceImg == LevelManageLogic.D_ClevelDrawable[i]) {
				resultWH[0] = DipUtils.dip2px(mContext, 16);
				resultWH[1] = DipUtils.dip2px(mContext, 16);
				return resultWH;
			}
		}
		for (int i = 0; i < LevelManageLogic.D_BlevelDrawable.length; i++) {
			if (sourceImg == LevelManageLogic.D_BlevelDrawable[i]) {
				resultWH[0] = DipUtils.dip2px(mContext, 16);
				resultWH[1] = DipUtils.dip2px(mContext, 16);
				return resultWH;
			}
		}
		return resultWH;
	}

	/**
	 * Parses data with the custom image getter and tag handler, shows it, then rewrites the spans
	 * so links report through MyURLSpan. Uses the touch-fixing link movement method and an empty
	 * message list for animated frames. A null view or empty data returns at once, and any parse
	 * error blanks the view.
	 */
	public synchronized void setTextParseData(TextView textView, String data,
			RelativeLayout layoutView, ChatroomMessageAdapter.ChatroomMessageAdapterCallBack callBack) {
		if (null == textView || KOStringUtil.getInstance().isNull(data)) {
			return;
		}
		// Stored on the instance, so a later call with another callback also redirects clicks and
		// refreshes for rows parsed earlier.
		this.mCallBack = callBack;
		mTextView = textView;
		mTextView.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
		Spanned sequence = null;
		try {
			// A new handler per parse keeps its indexes and attribute map apart from other
			// messages; only its own reparse after a download reuses it.
			MyTagHandler tagHandler = new MyTagHandler(textView);
			tagHandler.setMessageList(new ArrayList<PublicMessageEntity>(), data);
			sequence = Html.fromHtml(data, mImageGetter,
					tagHandler);
			mTextView.setText(sequence);
		} catch (Exception e) {
			// A failure anywhere in parsing, including a bad color or size in a font tag, leaves
			// the view empty instead of showing raw markup.
			mTextView.setText("");
		}
		mTextView.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
		int end = 0;
		CharSequence text = textView.getText();
		if (text instanceof Spannable) {
			end = text.length();
			Spannable spann = (Spannable) textView.getText();
			URLSpan[] urlSpans = spann.getSpans(0, end, URLSpan.class);
			ForegroundColorSpan[] foregroundSpans = spann.getSpans(0, end,
					ForegroundColorSpan.class);
			ImageSpan[] imageSpans = spann.getSpans(0, end,
					ImageSpan.class);
			// The builder copies the text with its spans. Each URLSpan is then replaced by a
			// MyURLSpan over the same range, so clicks reach the callback instead of URLSpan's
			// default view intent.
			SpannableStringBuilder styles = new SpannableStringBuilder(text);
			for (URLSpan span : urlSpans) {
				styles.removeSpan(span);
				styles.setSpan(new MyURLSpan(span.getURL(), textView.getContext()),
						spann.getSpanStart(span), spann.getSpanEnd(span),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Color and image spans are set again over their own ranges with exclusive flags, so
			// text inserted at either edge does not take on the style.
			for (ForegroundColorSpan span : foregroundSpans) {
				styles.removeSpan(span);
				styles.setSpan(span, spann.getSpanStart(span),
						spann.getSpanEnd(span),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			for (ImageSpan span : imageSpans) {
				styles.setSpan(span,
						spann.getSpanStart(span), spann.getSpanEnd(span),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			textView.setText(styles);
		}
	}

	/**
	 * Same pipeline as the overload above, but with the standard link movement method and the
	 * caller's message list, which the tag handler passes on to animated level images.
	 */
	public synchronized void setTextParseData(TextView textView, String data,
			RelativeLayout layoutView, ArrayList<PublicMessageEntity> list, ChatroomMessageAdapter.ChatroomMessageAdapterCallBack callBack) {
		if (null == textView || KOStringUtil.getInstance().isNull(data)) {
			return;
		}
		this.mCallBack = callBack;
		mTextView = textView;
		mTextView.setMovementMethod(LinkMovementMethod.getInstance());
		Spanned sequence = null;
		try {
			MyTagHandler tagHandler = new MyTagHandler(textView);
			tagHandler.setMessageList(list, data);
			sequence = Html.fromHtml(data, mImageGetter,
					tagHandler);
			textView.setText(sequence);
		} catch (Exception e) {
			textView.setText("");
		}
		mTextView.setMovementMethod(LinkMovementMethod.getInstance());
		int end = 0;
		CharSequence text = textView.getText();
		if (text instanceof Spannable) {
			end = text.length();
			Spannable spann = (Spannable) textView.getText();
			URLSpan[] urlSpans = spann.getSpans(0, end, URLSpan.class);
			ForegroundColorSpan[] foregroundSpans = spann.getSpans(0, end,
					ForegroundColorSpan.class);
			ImageSpan[] imageSpans = spann.getSpans(0, end,
					ImageSpan.class);
			SpannableStringBuilder styles = new SpannableStringBuilder(text);
			for (URLSpan span : urlSpans) {
				styles.removeSpan(span);
				styles.setSpan(new MyURLSpan(span.getURL(), textView.getContext()),
						spann.getSpanStart(span), spann.getSpanEnd(span),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			for (ForegroundColorSpan span : foregroundSpans) {
				styles.removeSpan(span);
				styles.setSpan(span, spann.getSpanStart(span),
						spann.getSpanEnd(span),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			for (ImageSpan span : imageSpans) {
				styles.setSpan(span,
						spann.getSpanStart(span), spann.getSpanEnd(span),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			textView.setText(styles);
		}
	}

	/**
	 * Link span that draws without an underline and passes its target to the adapter callback on
	 * click; nothing is sent when no callback is set.
	 */
	private class MyURLSpan extends ClickableSpan {
		private String mUrl;
		private Context mContext;
		MyURLSpan(String url, Context cxt) {
			this.mUrl = url;
			this.mContext = cxt;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			try {
				if (null != mCallBack) {
					String resultUrl = mUrl;
					// When messageIndex is "50", the href is passed through
					// CommonData.getUidFromBase64 and read as JSON. The callback then gets "50"
					// followed by the type, userid and isonstealth values, each preceded by
					// "@userid". Example: {"type":"a","userid":"7","isonstealth":"0"} becomes
					// "50@userida@userid7@userid0". An empty result from the helper sends "".
					if("50".equals(messageIndex)){
						resultUrl = "";
						String name = "";
						String userID = "";
						String isStealth = "";
						String sourceStr = CommonData.getUidFromBase64(mUrl);
						if (!TextUtils.isEmpty(sourceStr)){
							JSONObject object = new JSONObject(sourceStr);
							if (object.has("type")) {
								name = object.getString("type");
							}
							if (object.has("userid")) {
								userID = object.getString("userid");
							}
							if (object.has("isonstealth")) {
								isStealth = object.getString("isonstealth");
							}
							resultUrl = "50" +"@userid"+ name +"@userid"+ userID+"@userid"+isStealth;
						}
					}
					// A JSON error skips this call entirely because the catch wraps it; the
					// tracking call below still runs.
					mCallBack.clickableSpan(resultUrl);
				}
			} catch (Exception e) {
			}
			// Recorded for click analytics on every click, whether or not the callback ran.
			SensorsDataAutoTrackHelper.trackViewOnClick(widget);
		}
		
	}
	
	/**
	 * Clickable span laid over a media_img image that carries a medalid. It forwards the tag's
	 * title and medalid to the adapter callback and draws in the paint's link color without an
	 * underline.
	 */
	private class MedalImgURLSpan extends ClickableSpan {
		private String mUrl;
		private String mTitle;
		MedalImgURLSpan(String title, String url) {
			this.mUrl = url;
			this.mTitle = title;
		}

		@Override
		public void onClick(View widget) {
			if (null != mCallBack) {
				mCallBack.medalClicked(mTitle, mUrl);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(widget);
		}
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false); 
		}
		
	}
	
	/**
	 * Html.TagHandler that turns the custom chat tags into spans. Html.fromHtml calls it for each
	 * opening and closing tag it does not know; the opening call records where the tag's text
	 * starts, and the closing call attaches a span. Image tags put their span on the last
	 * character of output at close, so each such tag must enclose at least one character. An empty
	 * tag at the very start gives a start of -1, which setSpan rejects by throwing.
	 */
	public class MyTagHandler implements Html.TagHandler {
		private final String TAG_GIF_IMG = "gif_img";
		private final String TAG_RICH_IMG = "rich_img";//静态格式
		private final String TAG_AGLEVEL_IMA = "aglevel_img";
		public final String TAG_PRETTYCODE_IMG = "pretty_code_bg";
		private final String TAG_CHATCOMMON_IMAGE="chatcommon_img";
		public final String TAG_MEDIA_IMG = "media_img";
		private final String TAG_BLUE_FONT = "font_1";
		/**
		 * Single fields rather than a stack, so nested custom tags overwrite each other's start
		 * position.
		 */
		private int startIndex = 0;
		private int stopIndex = 0;
		private TextView mTextView;
		private ArrayList<PublicMessageEntity> mMessageList;
		private String msg;
		/**
		 * This map is cleared each time a tag's attributes are read, so it holds only the values
		 * of the most recently read tag.
		 */
		private HashMap<String, String> attributes = new HashMap<String, String>();
		
		public MyTagHandler(TextView tv) {
			mTextView = tv;
		}

		/**
		 * The list and the raw message go to UyiAnimationImageGetter, and the message is parsed
		 * again from msg when a delayed image arrives.
		 */
		public void setMessageList(ArrayList<PublicMessageEntity> list, String message) {
			this.mMessageList = list;
			this.msg = message;
		}

		@Override
		public void handleTag(boolean opening, String tag, Editable output,XMLReader xmlReader) {

			// Three of the names are compared case-sensitively and the rest ignore case.
			// Attributes are read on both the opening and the closing call.
			if (tag.equalsIgnoreCase(TAG_BLUE_FONT)
				|| tag.equalsIgnoreCase(TAG_GIF_IMG)
				|| tag.equalsIgnoreCase(TAG_AGLEVEL_IMA)
				|| tag.equalsIgnoreCase(TAG_CHATCOMMON_IMAGE)
				|| tag.equalsIgnoreCase(TAG_PRETTYCODE_IMG)
				|| tag.equalsIgnoreCase("rimg")
				|| tag.equals(TAG_MEDIA_IMG)
				|| tag.equals(TAG_RICH_IMG)
				|| tag.equals("aimg")) {
				processAttributes(xmlReader);
				if (opening) {
					startFont(tag, output, xmlReader);
				} else {
					endFont(tag, output, xmlReader);
				}
			}
		}

		/**
		 * Only the start offset is needed here, because the span is attached when the tag closes.
		 */
		public void startFont(String tag, Editable output, XMLReader xmlReader) {
			startIndex = output.length();
		}

		public void endFont(String tag, final Editable output,
				XMLReader xmlReader) {
			// Everything appended since the opening tag lies between startIndex and stopIndex.
			stopIndex = output.length();
			if (tag.equalsIgnoreCase(TAG_BLUE_FONT)) {
				// 自定义标签
				String fontColor = attributes.get("color");// 取出属性值
				if(!TextUtils.isEmpty(fontColor)){//颜色值
					output.setSpan(new ForegroundColorSpan(Color.parseColor(fontColor)),
							startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置颜色
				}
				String fontSize = attributes.get("size");// 取出属性值
				if(!TextUtils.isEmpty(fontSize)){
					// Example: size "18px" splits to "18" and gives an 18-pixel AbsoluteSizeSpan;
					// a bare "18" gives the same, and a non-numeric value throws out of the parse.
					String[] sizeStr = fontSize.split("px");
					String resultSize = "";
					if(!TextUtils.isEmpty(sizeStr[0])){
						resultSize = sizeStr[0];
						output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(resultSize)),
								startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置尺寸
					}
				}
			}else if (tag.equalsIgnoreCase(TAG_GIF_IMG)) {
				// src has the form level##source: the part before "##" must be an integer level,
				// and the part after names the animated frames. Example: "12##abc" gives level 12
				// and source "abc"; without "##" no span is added.
				int outputLength = output.length();
				String imageUrl = attributes.get("src");
				RichKeyEntity itemInfo = null;
				// The w attribute decides whether per-item data is collected; when it is absent
				// itemInfo stays null and getRichLevelWH sizes by richlevel instead.
				if(attributes.containsKey("w")){
					itemInfo = new RichKeyEntity();
					itemInfo.w = attributes.get("w");
					itemInfo.h = attributes.get("h");
					itemInfo.type = attributes.get("type");
					itemInfo.richlevel = attributes.get("richlevel");
					itemInfo.content = attributes.get("content");
				}
				String richLevelvalue = "";
				if(attributes.containsKey("richlevel")){
					richLevelvalue = attributes.get("richlevel");
				}
				
				// Type "2" items carry an image URL in content. A cached bitmap goes straight into
				// the span; otherwise the download starts and the span is built without the bitmap
				// for now.
				if(null != itemInfo && "2".equals(itemInfo.type)){
					Bitmap bitmap =  mImageLoader.getBitmapFromMemoryCache(itemInfo.content);
					if (null == bitmap) {
						String url = itemInfo.content;
						mImageLoader.loadImage(url, mOptions,
								new ImageLoadingListener() {

									@Override
									public void onLoadingCancelled(String imageUri,
											View view) {
									}

									@Override
									public void onLoadingComplete(String url, View view,
											Bitmap loadedImage) {
										mImageLoader.saveBitmapToMemoryCache(
												mImageLoader.getFileName(url), loadedImage);
										// This parses the whole message again with this same
										// handler, so the attribute map and indexes are reused.
										// If the text view still shows this message, it is then
										// replaced with the freshly parsed text.
										Spannable sequence = (Spannable) Html.fromHtml(msg, mImageGetter,
												MyTagHandler.this);
										// TextUtils.equals compares characters only, so the view
										// is updated only while it still shows this message's
										// text; a reused view showing other text is left alone.
										if(sequence != null && TextUtils.equals(mTextView.getText(), sequence)){
											int end = 0;
											end = sequence.length();
											Spannable spann = sequence;
											URLSpan[] urlSpans = spann.getSpans(0, end, URLSpan.class);
											ForegroundColorSpan[] foregroundSpans = spann.getSpans(0, end,
													ForegroundColorSpan.class);
											ImageSpan[] imageSpans = spann.getSpans(0, end,
													ImageSpan.class);
											// Same span rewriting as setTextParseData, so links
											// keep reporting through MyURLSpan after the refresh.
											SpannableStringBuilder styles = new SpannableStringBuilder(sequence);
											for (URLSpan span : urlSpans) {
												styles.removeSpan(span);
												styles.setSpan(new MyURLSpan(span.getURL(), mTextView.getContext()),
														spann.getSpanStart(span), spann.getSpanEnd(span),
														Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											for (ForegroundColorSpan span : foregroundSpans) {
												styles.removeSpan(span);
												styles.setSpan(span, spann.getSpanStart(span),
														spann.getSpanEnd(span),
														Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											for (ImageSpan span : imageSpans) {
												styles.setSpan(span,
														spann.getSpanStart(span), spann.getSpanEnd(span),
														Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											mTextView.setText(styles);
										}
									}

									@Override
									public void onLoadingFailed(String imageUri, View view,
											FailReason failReason) {	
									}

									@Override
									public void onLoadingStarted(String imageUri, View view) {
									}
								});
						if (!TextUtils.isEmpty(imageUrl)) {
							// The -1 limit keeps trailing empty parts, so "5##" still yields two
							// parts: level 5 and an empty source.
							String[] level = imageUrl.split("##", -1);// 特殊拼接
							if (null != level && level.length > 1) {
								try {
									int levelNo = Integer.parseInt(level[0]);
									output.setSpan(
											new UyiRichesLevelImageSpan(mTextView
													.getContext(), levelNo,
													getFrameAnimDrawable(richLevelvalue, itemInfo,
															level[1], mTextView),
													itemInfo), outputLength - 1, outputLength,
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								} catch (NumberFormatException e) {
								}
							}
						}
					}else{
						if (!TextUtils.isEmpty(imageUrl)) {
							String[] level = imageUrl.split("##", -1);// 特殊拼接
							if (null != level && level.length > 1) {
								try {
									int levelNo = Integer.parseInt(level[0]);
									output.setSpan(
											new UyiRichesLevelImageSpan(mTextView
													.getContext(), levelNo,
													bitmap, getFrameAnimDrawable(richLevelvalue, itemInfo,
															level[1], mTextView),
													itemInfo), outputLength - 1, outputLength,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								} catch (NumberFormatException e) {
								}
							}
						}
					}
				}else{
					if (!TextUtils.isEmpty(imageUrl)) {
						String[] level = imageUrl.split("##", -1);// 特殊拼接
						if (null != level && level.length > 1) {
							try {
								int levelNo = Integer.parseInt(level[0]);
								output.setSpan(
										new UyiRichesLevelImageSpan(mTextView
												.getContext(), levelNo,
												getFrameAnimDrawable(richLevelvalue, itemInfo,
														level[1], mTextView),
												itemInfo), outputLength - 1, outputLength,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							} catch (NumberFormatException e) {
							}
						}
					}
				}
			} else if(tag.equalsIgnoreCase(TAG_RICH_IMG)){
				// size must be a plain integer for UyiImageCommonSpan; anything else leaves it 0.
				int outputLength = output.length();
				String richSize = attributes.get("size");
				int retSize = 0;
				if (!TextUtils.isEmpty(richSize) && CommonData.isNumeric(richSize)) {
					retSize = Integer.parseInt(richSize);
				}
				String imageUrl = attributes.get("src");
				RichKeyEntity itemInfo = null;
				if(attributes.containsKey("w")){
					itemInfo = new RichKeyEntity();
					itemInfo.w = attributes.get("w");
					itemInfo.h = attributes.get("h");
					itemInfo.type = attributes.get("type");
					itemInfo.richlevel = attributes.get("richlevel");
					itemInfo.content = attributes.get("content");
				}
				String richLevelvalue = "";
				if (attributes.containsKey("richlevel")) {
					richLevelvalue = attributes.get("richlevel");
				}
				
				// For type "2", a cached content bitmap is used directly. On a miss the download
				// starts, src is shown meanwhile through setHtmlDrawable, and the message is
				// parsed again when the bitmap arrives.
				if(null != itemInfo && "2".equals(itemInfo.type)){
					Bitmap bitmap =  mImageLoader.getBitmapFromMemoryCache(itemInfo.content);
					if (null == bitmap) {
						String url = itemInfo.content;
						mImageLoader.loadImage(url, mOptions,
								new ImageLoadingListener() {

									@Override
									public void onLoadingCancelled(String imageUri,
											View view) {
									}

									@Override
									public void onLoadingComplete(String url, View view,
											Bitmap loadedImage) {
										mImageLoader.saveBitmapToMemoryCache(
												mImageLoader.getFileName(url), loadedImage);
										Spannable sequence = (Spannable) Html.fromHtml(msg, mImageGetter,
												MyTagHandler.this);
										if(sequence != null && TextUtils.equals(mTextView.getText(), sequence)){
											int end = 0;
											end = sequence.length();
											Spannable spann = sequence;
											URLSpan[] urlSpans = spann.getSpans(0, end, URLSpan.class);
											ForegroundColorSpan[] foregroundSpans = spann.getSpans(0, end,
													ForegroundColorSpan.class);
											ImageSpan[] imageSpans = spann.getSpans(0, end,
													ImageSpan.class);
											SpannableStringBuilder styles = new SpannableStringBuilder(sequence);
											for (URLSpan span : urlSpans) {
												styles.removeSpan(span);
												styles.setSpan(new MyURLSpan(span.getURL(), mTextView.getContext()),
														spann.getSpanStart(span), spann.getSpanEnd(span),
														Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											for (ForegroundColorSpan span : foregroundSpans) {
												styles.removeSpan(span);
												styles.setSpan(span, spann.getSpanStart(span),
														spann.getSpanEnd(span),
														Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											for (ImageSpan span : imageSpans) {
												styles.setSpan(span,
														spann.getSpanStart(span), spann.getSpanEnd(span),
														Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
											mTextView.setText(styles);
										}
									}

									@Override
									public void onLoadingFailed(String imageUri, View view,
											FailReason failReason) {	
									}

									@Override
									public void onLoadingStarted(String imageUri, View view) {
									}
								});
						if (!TextUtils.isEmpty(imageUrl)) {
							Drawable drawable = setHtmlDrawable(imageUrl);
							if (null != drawable) {
								int[] richSizeWidthHeight = getRichLevelWH(
										richLevelvalue, itemInfo);
								// The bounds from getRichLevelWH replace whatever setHtmlDrawable
								// chose. Example: with no w attribute and richlevel "43", the
								// image is drawn at 50 by 16dp.
								drawable.setBounds(0, 0, richSizeWidthHeight[0],
										richSizeWidthHeight[1]);
								// Integer.valueOf requires src to be a plain integer; otherwise a
								// NumberFormatException leaves this handler and ends the parse.
								UyiRichesLevelImageSpan span = new UyiRichesLevelImageSpan(mTextView
												.getContext(), Integer
												.valueOf(imageUrl), drawable, itemInfo);
								span.setHasShine(false);
								output.setSpan(span,outputLength - 1,
												outputLength,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
					}else{
						// A cached bitmap is drawn through a plain image span with the size
						// attribute, not a rich level span.
						Drawable drawable = new BitmapDrawable(bitmap);
						int[] richSizeWidthHeight = getRichLevelWH(
								richLevelvalue, itemInfo);
						drawable.setBounds(0, 0, richSizeWidthHeight[0],
								richSizeWidthHeight[1]);
						output.setSpan(new UyiImageCommonSpan(mTextView
								.getContext(), drawable, retSize),
								outputLength - 1, outputLength,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}else{
					if (!TextUtils.isEmpty(imageUrl)) {
						Drawable drawable = null;
						drawable = setHtmlDrawable(imageUrl);
						if (null != drawable) {
							int[] richSizeWidthHeight = getRichLevelWH(
									richLevelvalue, itemInfo);
							drawable.setBounds(0, 0, richSizeWidthHeight[0],
									richSizeWidthHeight[1]);
							UyiRichesLevelImageSpan span = new UyiRichesLevelImageSpan(mTextView
											.getContext(), Integer
											.valueOf(imageUrl), drawable, itemInfo);
							span.setHasShine(false);
							output.setSpan(span,outputLength - 1,
											outputLength,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			} else if (tag.equalsIgnoreCase(TAG_AGLEVEL_IMA)) {
				int outputLength = output.length();
				String imageUrl = attributes.get("src");
				if (!TextUtils.isEmpty(imageUrl)) {
					// src needs three "##" parts: a string, then two integers. Example: "x##3##7"
					// gives levelNo 3 and levelNum 7, and the constructor takes levelNum before
					// levelNo. Fewer parts, or parts that are not integers, add nothing.
					String[] level = imageUrl.split("##", -1);// 特殊拼接
					if (null != level && level.length > 2) {
						try {
							int levelNo = Integer.parseInt(level[1]);
							int levelNum = Integer.parseInt(level[2]);
							output.setSpan(new UyiAGLevelImageSpan(mTextView
									.getContext(), levelNum, levelNo, level[0]),
									outputLength - 1, outputLength,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} catch (NumberFormatException e) {
						}
					}
				}
			} else if(tag.equalsIgnoreCase(TAG_CHATCOMMON_IMAGE)){
				// Resolves src the same way as an img tag and wraps it in UyiImageCommonSpan with
				// the optional numeric size.
				int outputLength = output.length();
				String richSize = attributes.get("size");
				int retSize = 0;
				if (!TextUtils.isEmpty(richSize) && CommonData.isNumeric(richSize)) {
					retSize = Integer.parseInt(richSize);
				}
				String imageUrl = attributes.get("src");
				if (!TextUtils.isEmpty(imageUrl)) {
						Drawable drawable = setHtmlDrawable(imageUrl);
					if (null != drawable) {
						output.setSpan(new UyiImageCommonSpan(mTextView
								.getContext(), drawable, retSize),
								outputLength - 1, outputLength,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				
			}  else if(tag.equalsIgnoreCase(TAG_MEDIA_IMG)){
				int outputLength = output.length();
				String richSize = attributes.get("size");
				int retSize = 0;
				if (!TextUtils.isEmpty(richSize) && CommonData.isNumeric(richSize)) {
					retSize = Integer.parseInt(richSize);
				}
				String imageUrl = attributes.get("src");
				if (!TextUtils.isEmpty(imageUrl)) {
						Drawable drawable = setHtmlDrawable(imageUrl);
					if (null != drawable) {
						output.setSpan(new UyiImageCommonSpan(mTextView
								.getContext(), drawable, retSize),
								outputLength - 1, outputLength,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				// With a medalid, a MedalImgURLSpan is laid over the same character, which makes
				// the image clickable; title may be null.
				String medalUrl = attributes.get("medalid");
				String title = attributes.get("title");
				if (!TextUtils.isEmpty(medalUrl)) {
					output.setSpan(new MedalImgURLSpan(title, medalUrl),
							outputLength - 1, outputLength,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} else if (tag.equalsIgnoreCase(TAG_PRETTYCODE_IMG)) {
				// src must be an integer drawable id, used as the background of the inflated
				// pretty-code layout, whose text is value colored by color_style. The layout is
				// turned into a bitmap, and that bitmap is what the span shows. A src that is not
				// an integer throws out of the parse.
				int outputLength = output.length();
				String imageUrl = attributes.get("src");
				String value = attributes.get("value");
				String colorstyle = attributes.get("color_style");
				if(!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(value)){
					Drawable drawable = setHtmlDrawable(imageUrl);
					if (null != drawable) {
						View prettyView = LayoutInflater.from(mContext).inflate(R.layout.layout_prettycode, null);
						prettyView.findViewById(R.id.pretty_layout).setBackgroundResource(Integer.parseInt(imageUrl));
						TextView tv = (TextView)prettyView.findViewById(R.id.prettyid_textview);
						tv.setHorizontallyScrolling(false);
						tv.setText(value);
						tv.setTextColor(CommonData.getPrettyCodeColorByType(colorstyle));
						new TLiveLocalResourceUtil(mContext).setPrettyCodeTextViewStyles(tv, true);
						output.setSpan(new UyiImageCommonSpan(mContext, CommonData.convertViewToBitmap(prettyView)), outputLength - 1, outputLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}else if(tag.equalsIgnoreCase("aimg")){
				// w and h are in dp; a missing or non-numeric one leaves that side 0, and a zero
				// side leaves the image no visible area.
				int outputLength = output.length();
				String imageUrl = "";
				if(attributes.containsKey("src")){
					imageUrl = attributes.get("src");
				}
				int width = 0, height = 0;
				if(CommonData.isNumeric(attributes.get("w"))){
					int tempW = Integer.parseInt(attributes.get("w"));
					width = DipUtils.dip2px(mContext,tempW);
				}
				if(CommonData.isNumeric(attributes.get("h"))){
					int tempH = Integer.parseInt(attributes.get("h"));
					height = DipUtils.dip2px(mContext,tempH);
				}
				if(mImageLoader != null){
					Bitmap bitmap =  mImageLoader.getBitmapFromMemoryCache(imageUrl);
					// Cached bitmaps are attached during the parse; otherwise the span is added
					// only when the download completes, at the position recorded now.
					if(bitmap != null){
						Drawable drawable = new BitmapDrawable(bitmap);
						drawable.setBounds(0, 0, width, height);
						output.setSpan(new UyiImageCommonSpan(mContext, drawable,0), outputLength - 1, outputLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}else{
						String url = imageUrl;
						int tempWidth = width;
						int tempHeight = height;
						mImageLoader.loadImage(url, mOptions,
								new ImageLoadingListener() {

									@Override
									public void onLoadingCancelled(String imageUri,
											View view) {
									}

									@Override
									public void onLoadingComplete(String url, View view,
											Bitmap loadedImage) {
										mImageLoader.saveBitmapToMemoryCache(
												mImageLoader.getFileName(url), loadedImage);
										Drawable drawable = new BitmapDrawable(loadedImage);
										drawable.setBounds(0, 0, tempWidth, tempHeight);
										UyiImageCommonSpan netWorkSource = new UyiImageCommonSpan(mContext, drawable,0);
										// This runs later, when the image has loaded. It writes
										// into the Editable that the parse produced and, if the
										// text view still shows this message, into the view's
										// text, then resets the text so the new span is drawn.
										output.setSpan(netWorkSource, outputLength - 1, outputLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										CharSequence current = mTextView.getText();
										if (current != output && current instanceof Spannable && TextUtils.equals(current, output)) {
											((Spannable) current).setSpan(netWorkSource, outputLength - 1, outputLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										mTextView.invalidate();
										// Setting the text again lays the view out anew, so the
										// size of the new image span is taken into account.
										mTextView.setText(mTextView.getText());
									}

									@Override
									public void onLoadingFailed(String imageUri, View view,
											FailReason failReason) {
									}

									@Override
									public void onLoadingStarted(String imageUri, View view) {
									}
								});
					}
				}

			}else if(tag.equalsIgnoreCase("rimg")){
				int outputLength = output.length();
				int wSize = 0;
				int hSize = 0;
				if(CommonData.isNumeric(attributes.get("width"))){
					wSize = Integer.parseInt(attributes.get("width"));
				}
				if(CommonData.isNumeric(attributes.get("height"))){
					hSize = Integer.parseInt(attributes.get("height"));
				}
				// dx and dy are integer offsets handed to ImageCommonSpan; missing or non-numeric
				// values mean no shift.
				int dx = 0, dy = 0;
				if(CommonData.isNumeric(attributes.get("dx"))){
					dx = Integer.parseInt(attributes.get("dx"));
				}
				if(CommonData.isNumeric(attributes.get("dy"))){
					dy = Integer.parseInt(attributes.get("dy"));
				}
				String imageUrl = attributes.get("src");
				if(!TextUtils.isEmpty(imageUrl)){
					Drawable drawable = setHtmlDrawable(imageUrl);
					if(null != drawable){
						output.setSpan(new ImageCommonSpan(mTextView.getContext(), drawable, dx ,dy)
									, outputLength -1, outputLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}

		// 解析html中元素的属性
		private void processAttributes(final XMLReader xmlReader) {
			// Html.fromHtml's TagSoup parser keeps the current tag's attributes in private fields,
			// so they are read by reflection: theNewElement on the parser, theAtts on that
			// element, then the data and length of that attribute list. SAX's AttributesImpl
			// stores five strings per attribute (URI, local name, qualified name, type, value), so
			// attribute i has its name at i*5+1 and its value at i*5+4. Example: the third
			// attribute uses data[11] and data[14]. If any step throws, the map is not cleared and
			// keeps the previous tag's values.
			try {
				Field elementField = xmlReader.getClass().getDeclaredField(
						"theNewElement");
				elementField.setAccessible(true);
				Object element = elementField.get(xmlReader);
				Field attsField = element.getClass().getDeclaredField("theAtts");
				attsField.setAccessible(true);
				Object atts = attsField.get(element);
				Field dataField = atts.getClass().getDeclaredField("data");
				dataField.setAccessible(true);
				String[] data = (String[]) dataField.get(atts);
				Field lengthField = atts.getClass().getDeclaredField("length");
				lengthField.setAccessible(true);
				int len = (Integer) lengthField.get(atts);
				attributes.clear();
				for (int i = 0; i < len; i++) {
					// A repeated attribute name keeps the later value.
					attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
				}
			} catch (Exception e) {
			}
		}

		/**
		 * Sizes the frames with getRichLevelWH and lets UyiAnimationImageGetter build the drawable
		 * from source, passing along the handler's message list and raw message.
		 */
		public Drawable getFrameAnimDrawable(String richLevelvalue, RichKeyEntity itemInfo,
				String source, TextView mTextView) {
			int[] richSizeWidthHeight = getRichLevelWH(richLevelvalue, itemInfo);
			UyiAnimationImageGetter getter = new UyiAnimationImageGetter(
					mTextView, mMessageList,msg,richSizeWidthHeight[0], richSizeWidthHeight[1]);
			return getter.getDrawable(source);
		}

	}
	
	/**
	 * ImageSpan that draws its drawable lifted 10dp above the line bottom. With baseline
	 * alignment, it is lifted further by the font descent when the text contains any letter or
	 * digit.
	 */
	public class StickerSpan extends ImageSpan {
		public StickerSpan(Drawable d) {
			super(d);
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end,
				float x, int top, int y, int bottom, Paint paint) {
			Drawable b = getDrawable();
			canvas.save();
			// Example: a line bottom of 100px, a drawable bottom of 48px and 10dp at 3x density
			// give transY 22; with baseline alignment, a letter in the text and a descent of 9, it
			// becomes 13.
			int transY = bottom - b.getBounds().bottom
					- DipUtils.dip2px(mContext, 10);
			if (mVerticalAlignment == ALIGN_BASELINE) {
				int len = text.length();
				char c = 0;
				// The whole text is scanned, not only the span's range, and the first letter or
				// digit ends the loop.
				for (int i = 0; i < len; i++) {
					c = text.charAt(i);
					if (Character.isLetterOrDigit(c)) {
						transY -= paint.getFontMetricsInt().descent;
						break;
					}
				}
			}
			canvas.translate(x, transY);
			b.draw(canvas);
			canvas.restore();
		}
	}
	
	/**
	 * The default size is 40 by 16dp. With itemInfo, a positive float w or h replaces that side on
	 * its own; for example, w "30" and h "0" give 30 by 16dp. Without itemInfo, richlevel 41 to 45
	 * widens the image to 50dp and 46 to 51 to 60dp, and other levels keep 40dp.
	 */
	private int[] getRichLevelWH(String richLevelvalue, RichKeyEntity itemInfo) {
		int w = DipUtils.dip2px(mContext,40);
		int h = DipUtils.dip2px(mContext, 16);
		if(null != itemInfo){
			if(!TextUtils.isEmpty(itemInfo.w) && !TextUtils.isEmpty(itemInfo.h) 
					&& CommonData.isFloatNumeric(itemInfo.w) && CommonData.isFloatNumeric(itemInfo.h)){
				float tempw = Float.parseFloat(itemInfo.w);
				float temph = Float.parseFloat(itemInfo.h);
				if(tempw > 0){
					w = DipUtils.dip2px(mContext,tempw);
				}
				if(temph > 0){
					h = DipUtils.dip2px(mContext,temph);
				}
			}
		}else{
			if(!TextUtils.isEmpty(richLevelvalue) && CommonData.isNumeric(richLevelvalue)){
				int richlevel = Integer.valueOf(richLevelvalue);
				if (richlevel >= 41 && richlevel <= 45) {
					w = DipUtils.dip2px(mContext, 50);
				} else if (richlevel >= 46 && richlevel <= 51) {
					w = DipUtils.dip2px(mContext, 60);
				}
			}
		}
		return new int[] { w, h };
	}
	
	/**
	 * Underlined link span used by setTextURLSpanReturn; a click with a set callback and a
	 * non-empty href calls commonCallback(true, href, "").
	 */
	private class CommanURLSpan extends ClickableSpan {
		private String mUrl;

		CommanURLSpan(String url) {
			this.mUrl = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(true);
		}

		@Override
		public void onClick(View widget) {
			if (null != mUyiCommonCallBack && !TextUtils.isEmpty(mUrl)) {
				mUyiCommonCallBack.commonCallback(true, mUrl, "");
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(widget);
			}
	}

	/**
	 * Parses plain HTML without an image getter or tag handler and replaces every URLSpan with an
	 * AgDynamicHrefClick bound to the listener; other spans keep the flags they were copied with.
	 * Returns null for empty input or a missing listener, so callers must handle null.
	 */
	public static SpannableStringBuilder agDynamicContentParse(String htmlstr, AGChattingListAdapter.AgDynamicClickListener callBack) {
		if (TextUtils.isEmpty(htmlstr) || null == callBack) {
			return null;
		}
		Spanned sequence =  Html.fromHtml(htmlstr);
		int length = sequence.length();
		URLSpan[] urlSpans = sequence.getSpans(0, length, URLSpan.class);
		SpannableStringBuilder styles = new SpannableStringBuilder(sequence);
		for (int i = 0; i < urlSpans.length; i++) {
			styles.removeSpan(urlSpans[i]);
			styles.setSpan(new AgDynamicHrefClick(urlSpans[i].getURL(), callBack),
					sequence.getSpanStart(urlSpans[i]),
					sequence.getSpanEnd(urlSpans[i]),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return styles;
	}
	
	public static class AgDynamicHrefClick extends ClickableSpan {
		private String hrefContent;
		private AGChattingListAdapter.AgDynamicClickListener clickListener;

		public AgDynamicHrefClick(String hrefContent, AGChattingListAdapter.AgDynamicClickListener callBack) {
			this.hrefContent = hrefContent;
			this.clickListener = callBack;
		}

		@Override
		public void onClick(View widget) {
			if (!TextUtils.isEmpty(hrefContent)) {
				try {
					// The href is passed through CommonData.getUidFromBase64 and parsed as JSON,
					// and a missing type or id is sent as an empty string. Only JSONException is
					// caught here, so a malformed payload prints a trace and skips the listener.
					JSONObject object = new JSONObject(CommonData.getUidFromBase64(hrefContent));
					String jumpType = "";
					String targetId = "";
					if (object.has("type")) {
						jumpType = object.getString("type");
					}
					if (object.has("id")) {
						targetId = object.getString("id");
					}
					clickListener.callBack(jumpType, targetId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(widget);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}
	}

	/**
	 * Variant for plain HTML: no image getter or tag handler, and links become CommanURLSpan
	 * reporting to the listener stored here. A parse failure leaves the view's earlier text, and
	 * the span rewriting below then runs on that text.
	 */
	public synchronized void setTextURLSpanReturn(TextView textView, String data, UyiCommonCallBack uyiListener) {
		if (null == textView || TextUtils.isEmpty(data)) {
			return;
		}
		mUyiCommonCallBack = uyiListener;
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		Spanned sequence = null;
		try {
			sequence = Html.fromHtml(data, null, null);
			textView.setText(sequence);
		} catch (Exception e) {
		}
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		int end = 0;
		CharSequence text = textView.getText();
		if (text instanceof Spannable) {
			end = text.length();
			Spannable spann = (Spannable) textView.getText();
			URLSpan[] urlSpans = spann.getSpans(0, end, URLSpan.class);
			ForegroundColorSpan[] foregroundSpans = spann.getSpans(0, end,
					ForegroundColorSpan.class);
			ImageSpan[] imageSpans = spann.getSpans(0, end,
					ImageSpan.class);
			SpannableStringBuilder styles = new SpannableStringBuilder(text);
			for (URLSpan span : urlSpans) {
				styles.removeSpan(span);
				// The listener is read from the instance at click time, so a later call with
				// another listener also redirects clicks on text set earlier.
				styles.setSpan(new CommanURLSpan(span.getURL()),
						spann.getSpanStart(span), spann.getSpanEnd(span),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			for (ForegroundColorSpan span : foregroundSpans) {
				styles.removeSpan(span);
				styles.setSpan(span, spann.getSpanStart(span),
						spann.getSpanEnd(span),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			for (ImageSpan span : imageSpans) {
				styles.setSpan(span,
						spann.getSpanStart(span), spann.getSpanEnd(span),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			textView.setText(styles);
		}
	}
}
