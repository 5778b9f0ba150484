/*
 * Turns chat-message HTML into styled Spanned text for a TextView. setTextParseData runs
 * Html.fromHtml with mImageGetter for standard img tags and a fresh MyTagHandler for the custom
 * chat tags. Both resolve image sources through setHtmlDrawable, which tries a numeric resource
 * ID, then a named drawable, then the image loader's memory cache, and finally starts a background
 * download. After parsing, link spans are swapped for non-underlined clickable spans and a base
 * text appearance is laid over the whole string. A static helper separately rewrites links in
 * dynamic-feed HTML so that a click decodes a JSON payload and passes its type and id to a
 * listener.
 */
package com.telletro.showvideo.chatroom;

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
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.adapter.AGChattingListAdapter;
import com.telletro.showvideo.balloon.UyiBalloonLogic;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.UyiHtmlImageManageLogic;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.richtext.ImageCommonSpan;
import com.telletro.showvideo.richtext.MyTextAppearanceSpan;
import com.telletro.showvideo.richtext.UyiAGLevelImageSpan;
import com.telletro.showvideo.richtext.UyiAnimationImageGetter;
import com.telletro.showvideo.richtext.UyiImageCommonSpan;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

// 聊天对话解析
public class ChatMessageParser {
	
	/**
	 * Built in the constructor and used only by downLoadImage: caches in memory and on disc, and
	 * decodes to RGB_565 bitmaps.
	 */
	protected DisplayImageOptions mOptions ;
	/**
	 * Used for resources, dp conversion and layout inflation; when it is an Activity, downloads
	 * are posted to its UI thread.
	 */
	private Context mContext;
	private ImageLoader mImageLoader;
	/**
	 * Image span that places its drawable by measuring from the line bottom, instead of relying on
	 * ImageSpan's own placement.
	 */
	public class StickerSpan extends ImageSpan {

		public StickerSpan(Drawable drawable) {
			super(drawable);
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end,
				float x, int top, int y, int bottom, Paint paint) {
			Drawable b = getDrawable();

			// Saving and restoring keeps the translate below from shifting whatever is drawn next
			// on the shared canvas.
			canvas.save();

			// The top offset is the line bottom minus the drawable's bottom bound, lifted by a
			// further 10dp. For example, bottom 100, bounds bottom 48 and 10dp = 20px at density 2
			// give 32.
			int trans_y = bottom - b.getBounds().bottom;
			trans_y -= DipUtils.dip2px(mContext, 10);//坐标左上角开始算起
			// With baseline alignment the drawable is lifted again by the font descent, but only
			// when the text holds a letter or digit. The break applies the descent at most once,
			// and text made only of symbols keeps the earlier offset.
			if (mVerticalAlignment == ALIGN_BASELINE) // 这里要对位置进行调整
			{
				int len = text.length();
				for (int i = 0; i < len; i++) {
					if (Character.isLetterOrDigit(text.charAt(i))) {
						trans_y -= paint.getFontMetricsInt().descent;
						break;
					}
				}
			}

			canvas.translate(x, trans_y);
			b.draw(canvas);
			canvas.restore();
		}
	}

	//标签自定义处理
	public class MyTagHandler implements Html.TagHandler {
		/**
		 * Handles the custom chat tags. Opening a tag records the output length; closing it reads
		 * the tag's attributes and attaches a span. Colour and size go over the text between the
		 * two indices, and images go over the last character already emitted. Because startIndex
		 * is a single field, a range is only meaningful when recognised tags are not nested.
		 */
		private final String TAG_BLUE_FONT = "font_1";
		private final String TAG_GIF_IMG = "gif_img";
		private final String TAG_AGLEVEL_IMA = "aglevel_img";
		private final String TAG_CHATCOMMON_IMAGE = "chatcommon_img";
		public final String TAG_PRETTYCODE_IMG = "pretty_code_bg";
		public final String TAG_MEDIA_IMG = "media_img";
		public final String TAG_BALLON_IMG ="ballon_img";//气球图片标签

		/**
		 * Output offsets recorded at the opening and the closing of the most recent recognised
		 * tag.
		 */
		private int startIndex = 0;
		private int stopIndex = 0;

		/**
		 * Attribute name-to-value map filled by processAttributes and read by endFont.
		 */
		private HashMap<String, String> attributes = new HashMap<String, String>();

		private String msg;
		private ArrayList<PublicMessageEntity> mMessageList;

		/**
		 * Kept only to hand to the animation image getter in getFrameAnimDrawable.
		 */
		public void setMessageList(ArrayList<PublicMessageEntity> list, String msg) {
			this.mMessageList = list;
			this.msg = msg;
		}

		@Override
		public void handleTag(boolean opening, String tag, Editable output,
				XMLReader xmlReader) {
			// Six tag names are matched ignoring case, while media_img and ballon_img must match
			// exactly. endFont has no branch for ballon_img, so that tag only moves the indices.
			if (tag.equalsIgnoreCase(TAG_BLUE_FONT)
					|| tag.equalsIgnoreCase(TAG_GIF_IMG)
					|| tag.equalsIgnoreCase(TAG_AGLEVEL_IMA)
					|| tag.equalsIgnoreCase(TAG_CHATCOMMON_IMAGE)
					|| tag.equalsIgnoreCase(TAG_PRETTYCODE_IMG)
					|| tag.equalsIgnoreCase("rimg")
					|| tag.equals(TAG_MEDIA_IMG)
					|| tag.equals(TAG_BALLON_IMG)) {
				// Attributes are read before dispatch so that endFont sees the values of the tag
				// now being closed.
				processAttributes(xmlReader);//获取标签属性
				if (opening) {
					startFont(tag, output, xmlReader);
				} else {
					endFont(tag, output, xmlReader);
				}
			}
		}

		public void startFont(String tag, Editable output, XMLReader xmlReader) {
			startIndex = output.length();
		}

		public void endFont(String tag, Editable output, XMLReader xmlReader) {
			stopIndex = output.length();
			// font_1 applies an optional colour and an optional pixel size over the enclosed text.
			if (tag.equalsIgnoreCase(TAG_BLUE_FONT)) {
				String color = attributes.get("color");
				// Color.parseColor throws IllegalArgumentException for names it does not know; the
				// catch leaves the text uncoloured and keeps parsing.
				if (!TextUtils.isEmpty(color)) {
					try {
						ForegroundColorSpan blueSpan = new ForegroundColorSpan(
								Color.parseColor(color));
						output.setSpan(blueSpan, startIndex, stopIndex,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} catch (IllegalArgumentException e) {
					}
				}
				String size = attributes.get("size");
				if (!TextUtils.isEmpty(size)) {
					// Example: "14px" splits to ["14"] and gives a 14-pixel AbsoluteSizeSpan, and
					// a bare "14" works the same. "px" alone splits to an empty array, which the
					// length check turns into no span.
					String[] newText = size.split("px");
					String sizetxt = newText.length > 0 ? newText[0] : null;

					if (!TextUtils.isEmpty(sizetxt)) {
						try {
							int msg_size = Integer.parseInt(sizetxt);
							//默认手机上用不改
							AbsoluteSizeSpan boldSpan = new AbsoluteSizeSpan(msg_size);
							output.setSpan(boldSpan, startIndex, stopIndex,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} catch (NumberFormatException e) {
						}
					}
				}
			} else if (tag.equalsIgnoreCase(TAG_GIF_IMG)) {
				String stickerName = attributes.get("src");
				if (!TextUtils.isEmpty(stickerName)) {
					stickerName.split("##", -1);
				}

			} else if (tag.equalsIgnoreCase(TAG_AGLEVEL_IMA)) {
				int last = output.length();
				String str_agLevelResult = attributes.get("src");
				if (!TextUtils.isEmpty(str_agLevelResult)) {
					// Source format is three "##"-separated parts, for example "name##40##3". The
					// -1 limit keeps empty parts, at least three are required, part 1 is the width
					// and part 2 is parsed as an integer. A non-numeric part drops the span
					// silently.
					String[] agSourceArray = str_agLevelResult.split("##", -1);
					if (agSourceArray!=null && agSourceArray.length > 2) {
						try {
							int img_width = Integer.parseInt(agSourceArray[1]);
							UyiAGLevelImageSpan agLevelSpan = new UyiAGLevelImageSpan(
									mContext, Integer.parseInt(agSourceArray[2]), img_width,
									agSourceArray[0]);
							// The span covers only the character emitted just before the closing
							// tag.
							output.setSpan(agLevelSpan, last - 1, last,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} catch (NumberFormatException e) {
						}

					}
				}
			} else if (tag.equalsIgnoreCase(TAG_CHATCOMMON_IMAGE)) {
				/**
				 * 基本图片显示 <chatcommon_img src=..., size=0 />
				 */
				int last = output.length();
				Drawable drawable = null;
				int type = 0;
				// The size attribute selects the display type passed to UyiImageCommonSpan; it
				// stays 0 when absent or non-numeric.
				String str_type = attributes.get("size");
				if(!TextUtils.isEmpty(str_type) && CommonData.isNumeric(str_type))
					type = parseIntOrDefault(str_type, 0);
				String str_imaSource = attributes.get("src");
				if(!TextUtils.isEmpty(str_imaSource)){
					drawable = ChatMessageParser.this.setHtmlDrawable(str_imaSource);
					if(drawable != null){
						UyiImageCommonSpan commonSpan=new UyiImageCommonSpan(
								mContext, drawable,type);
						output.setSpan(commonSpan, last-1, last,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}else if (tag.equalsIgnoreCase(TAG_PRETTYCODE_IMG)) {
				/**
				 * ID靓号的显示
				 */
				int last = output.length();
				// src must be a numeric drawable resource ID, used as the badge background; value
				// is the text shown, and color_style picks its colour.
				String str_imaSource = attributes.get("src");
				String pretty_id = attributes.get("value");
				String color_type = attributes.get("color_style");
				if(!TextUtils.isEmpty(str_imaSource) && !TextUtils.isEmpty(pretty_id)){
					Drawable drawable = ChatMessageParser.this.setHtmlDrawable(str_imaSource);
					if(drawable != null){
						try {
						/**
						 * 绘制靓号图片
						 */
						LayoutInflater inflate = LayoutInflater.from(mContext);
						// The layout is inflated without a parent and rendered to a bitmap, which
						// then becomes an image span over the last emitted character.
						View view = inflate.inflate(R.layout.layout_prettycode, null);
						View layout = view.findViewById(R.id.pretty_layout);
						// A non-numeric src throws NumberFormatException and an unknown ID throws
						// NotFoundException; both are caught, so the badge is simply omitted.
						layout.setBackgroundResource(Integer.parseInt(str_imaSource));
						TextView tv = (TextView)view.findViewById(R.id.prettyid_textview);
						/*靓号数字较多时允许换行*/
						tv.setHorizontallyScrolling(false);
						tv.setText(pretty_id);
						/**
						 * 设置靓号颜色
						 */
						tv.setTextColor(CommonData.getPrettyCodeColorByType(color_type));
						TLiveLocalResourceUtil resourceUtil = new TLiveLocalResourceUtil(mContext);
						resourceUtil.setPrettyCodeTextViewStyles(tv, true);
						UyiImageCommonSpan commonSpan = new UyiImageCommonSpan(mContext, CommonData.convertViewToBitmap(view));
						output.setSpan(commonSpan, last - 1, last,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} catch (NumberFormatException e) {
						} catch (Resources.NotFoundException e) {
						}
					}
				}
			}else if (tag.equalsIgnoreCase(TAG_MEDIA_IMG)) {
				// Same image handling as chatcommon_img, plus a clickable MedalImgURLSpan on the
				// same character whenever medalid is present, even if no image span was set.
				int last = output.length();
				int type = 0;
				String str_type = attributes.get("size");
				if(!TextUtils.isEmpty(str_type) && CommonData.isNumeric(str_type))
					type = parseIntOrDefault(str_type, 0);
				String str_imaSource = attributes.get("src");
				if(!TextUtils.isEmpty(str_imaSource)){
					Drawable drawable = ChatMessageParser.this.setHtmlDrawable(str_imaSource);
					if(drawable != null){
						UyiImageCommonSpan commonSpan=new UyiImageCommonSpan(
								mContext, drawable, type);
						output.setSpan(commonSpan, last-1, last,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				String medalId = attributes.get("medalid");
				String title = attributes.get("title");
				if(!TextUtils.isEmpty(medalId)){
					MedalImgURLSpan urlSpan = new MedalImgURLSpan(title,medalId);
					output.setSpan(urlSpan, last-1, last,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}else if (tag.equalsIgnoreCase("rimg")) {
				// Only dx and dy reach ImageCommonSpan as drawing offsets; a non-numeric value
				// keeps the default of 0.
				int imgWidth = -1;
				int imgHeight = -1;
				int offsetX = 0;
				int offsetY = 0;
				Drawable drawable = null;
				int last = output.length();
				String widthS = attributes.get("width");
				if (CommonData.isNumeric(widthS)) {
					imgWidth = parseIntOrDefault(widthS, -1);
				}
				String heightS = attributes.get("height");
				if (CommonData.isNumeric(heightS)) {
					imgHeight = parseIntOrDefault(heightS, -1);
				}
				String offsetXStr = attributes.get("dx");
				if (CommonData.isNumeric(offsetXStr)) {
					offsetX = parseIntOrDefault(offsetXStr, 0);
				}
				String offsetYStr = attributes.get("dy");
				if (CommonData.isNumeric(offsetYStr)) {
					offsetY = parseIntOrDefault(offsetYStr, 0);
				}
				String imgsrc = attributes.get("src");
				if (!TextUtils.isEmpty(imgsrc)) {
					drawable = ChatMessageParser.this.setHtmlDrawable(imgsrc);
					if (drawable != null) {
						ImageCommonSpan commonSpan = new ImageCommonSpan(
								mContext, drawable, offsetX,offsetY);
						output.setSpan(commonSpan, last - 1, last,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}

		/**
		 * Keeps a malformed number from aborting the tag; the caller's default is returned
		 * instead.
		 */
		private int parseIntOrDefault(String value, int defValue) {
			try {
				return Integer.parseInt(value);
			} catch (NumberFormatException e) {
				return defValue;
			}
		}

		/**
		 * Html.TagHandler gets no attributes, so this reads them by reflection from the parser's
		 * element under construction. Its SAX AttributesImpl keeps five strings per attribute
		 * (URI, local name, qualified name, type, value). Index i*5+1 is therefore the name and
		 * i*5+4 the value, for example data[6] and data[9] for the second attribute. Any
		 * reflection failure is swallowed and leaves the map unchanged.
		 */
		private void processAttributes(final XMLReader xmlReader) {
			try {
				Field elementField = xmlReader.getClass().getDeclaredField(
						"theNewElement");
				elementField.setAccessible(true);
				Object element = elementField.get(xmlReader);
				Field attsField = element.getClass()
						.getDeclaredField("theAtts");
				attsField.setAccessible(true);
				Object attsObject = attsField.get(element);
				Field dataField = attsObject.getClass()
						.getDeclaredField("data");
				dataField.setAccessible(true);
				String[] data = (String[]) dataField.get(attsObject);
				Field lengthField = attsObject.getClass().getDeclaredField(
						"length");
				lengthField.setAccessible(true);
				int len = (Integer) lengthField.get(attsObject);
				for (int i = 0; i < len; i++) {
					attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
				}
			} catch (Exception e) {
			}
		}

		/**
		 * Builds a new UyiAnimationImageGetter on each call, sized 40x16dp for the given view,
		 * with the stored message list and text.
		 */
		public Drawable getFrameAnimDrawable(String str, TextView txtView) {
			UyiAnimationImageGetter animImageGetter = new UyiAnimationImageGetter(
					txtView, mMessageList, msg,
					DipUtils.dip2px(txtView.getContext(), 40),
					DipUtils.dip2px(txtView.getContext(), 16));
			Drawable drawable = animImageGetter.getDrawable(str);
			return drawable;
		}

	}

	/**
	 * Resolves the src of standard img tags through the same lookup chain as the custom tags.
	 */
	public Html.ImageGetter mImageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(final String source) {
			return ChatMessageParser.this.setHtmlDrawable(source);
		}
	};

	/**
	 * Returns a new UyiHtmlImageManageLogic on every call; nothing is cached.
	 */
	public static UyiHtmlImageManageLogic getIntance(Context context) {
		UyiHtmlImageManageLogic logic = new UyiHtmlImageManageLogic(context);
		return logic;
	}

	public ChatMessageParser(Context ctx) {
		this.mContext = ctx;
		this.mImageLoader = ImageLoader.getInstance();
		mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	private Drawable getDrawableByID(int id) {
		/**
		 * 根据资源ID获取图片
		 */
		Drawable drawable = null;
		// Bounds come from getImageWH. An ID not found there gets a 16dp square, for example 32x32
		// pixels at density 2.
		drawable = mContext.getResources().getDrawable(id);
		int[] imgWH = getImageWH(id);
		int def_wh = DipUtils.dip2px(mContext, 16);
		if (imgWH[0] == 0 && imgWH[0] == 0) {
			imgWH[0] = def_wh;
			imgWH[1] = def_wh;
		}
		drawable.setBounds(0, 0, imgWH[0], imgWH[1]);
		return drawable;
	}

	/**
	 * 获取图片
	 */
	private Drawable setHtmlDrawable(final String source) {// 解析图片
		// Starts from the unsupported-content drawable with zero bounds, so an empty source, or an
		// exception before any reassignment, returns an image that takes no space.
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.chatroom_unsupport);
		drawable.setBounds(0, 0, 0, 0);
		if (!TextUtils.isEmpty(source)) {
			int picID = 0;
			try {
				int img_Width = 0;
				int img_height = 0;
				Resources mRes = mContext.getResources();
				// An all-digit source is taken directly as a drawable resource ID.
				if (CommonData.isNumeric(source)) {
					return getDrawableByID(Integer.parseInt(source));
				} else {
					String imageName = UyiImageCacheHandler.getImageName(source);
					if (!TextUtils.isEmpty(imageName)) {
						// Otherwise a name derived from the source is looked up among the app's
						// drawables, first as-is and then with the gift-image prefix.
						picID = mRes.getIdentifier(imageName, "drawable", mContext.getPackageName());
						//如果本地的图片名称不存在相应的drawable资源文件,尝试带前缀的名称
						if(picID == 0){
							picID = mRes.getIdentifier(ConstantUtil.KEY_GIFTIMAGE_PREFIX + imageName, "drawable", mContext.getPackageName());
						}
					}
				}
				if (picID != 0) {
					drawable = getDrawableByID(picID);
				} else {
					// Network URL with no local drawable: the size comes from
					// UyiImageCacheHandler.getImageSize(source), and the cached bitmap is used
					// when present.
					if (CommonData.isNetUrl(source)) {
						Bitmap bitmap = mImageLoader.getBitmapFromMemoryCache(source);
						/**
						 * 获取http图片默认显示大小
						 */
						String[] size = UyiImageCacheHandler.getImageSize(source);
						// Example: size ["30","20"] gives bounds of 30x20dp, 60x40 pixels at
						// density 2; with no size the default is a 16dp square. A non-numeric part
						// throws and is caught below, so the placeholder returns.
						if (size != null && size.length > 1) {
							img_Width = Integer.parseInt(size[0]);
							img_height = Integer.parseInt(size[1]);
							drawable.setBounds(0, 0,DipUtils.dip2px(mContext, img_Width),
									DipUtils.dip2px(mContext, img_height));
						} else {
							drawable.setBounds(0, 0,DipUtils.dip2px(mContext, 16),DipUtils.dip2px(mContext, 16));
						}
						if (bitmap != null) {
							// The cached bitmap is wrapped and inherits the bounds just computed
							// on the placeholder.
							Drawable loaded = new BitmapDrawable(bitmap);
							loaded.setBounds(drawable.getBounds());
							drawable = loaded;
						} else {
							// On a cache miss a BitmapDrawable with the same sizing is returned
							// now, and the download is started for a later parse.
							drawable = new BitmapDrawable(bitmap);
							if (size != null && size.length > 1) {
								img_Width = Integer.parseInt(size[0]);
								img_height = Integer.parseInt(size[1]);
								drawable.setBounds(0, 0,
										DipUtils.dip2px(mContext, img_Width),
										DipUtils.dip2px(mContext, img_height));
							} else {
								drawable.setBounds(0, 0,
										DipUtils.dip2px(mContext, 16),
										DipUtils.dip2px(mContext, 16));
							}
							// When the context is an Activity the download is posted to its UI
							// thread; otherwise it starts on the calling thread.
							if (mContext != null && mContext instanceof Activity) {
								((Activity) mContext).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										downLoadImage(source);
									}
								});
							} else {
								downLoadImage(source);
							}
						}
					} else {
						// A source that is neither a resource nor a URL is only looked up in the
						// memory cache, with no download; on a miss the placeholder is returned.
						Bitmap bitmap = null;
						bitmap = mImageLoader.getBitmapFromMemoryCache(source);
						if (bitmap != null) {
							String[] size = UyiImageCacheHandler.getImageSize(source);
							drawable = new BitmapDrawable(bitmap);
							if (size != null && size.length > 1) {
								img_Width = Integer.parseInt(size[0]);
								img_height = Integer.parseInt(size[1]);
								drawable.setBounds(0, 0, DipUtils.dip2px(mContext, img_Width),
										DipUtils.dip2px(mContext, img_height));
							} else {
								drawable.setBounds(0, 0, DipUtils.dip2px(mContext, 16),
										DipUtils.dip2px(mContext, 16));
							}
						}
					}
				}
			} catch (Exception e) {

			}
		}

		return drawable;
	}

	private void downLoadImage(final String source) {
		// Loads asynchronously with mOptions. Failure and cancellation do nothing, so the text
		// keeps its placeholder.
		this.mImageLoader.loadImage(source, mOptions, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						/**
						 * 存储到内存cache中,文件名通过图片路径转化得来
						 */
						mImageLoader.saveBitmapToMemoryCache(mImageLoader.getFileName(source), loadedImage);

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
	}

	// 添加富文本替换标签后的所对应添加的图片的宽高
	private int[] getImageWH(int resId) {
		// Returns pixel width and height by checking known icon groups in order, and the first
		// group that returns wins. {0,0} means unknown, which getDrawableByID replaces with 16dp.
		// Example: an emoji resource gives 24x24dp.
		int[] size = new int[] { 0, 0 };
		for (int j = 0; j < EmojiSpecies.mEmojiResId.length; j++) {
			if (resId == EmojiSpecies.mEmojiResId[j]) {
				size[0] = DipUtils.dip2px(mContext, 24);
				size[1] = DipUtils.dip2px(mContext, 24);
				return size;
			}
		}
		for (int j = 0; j < LevelManageLogic.mTalentLevelsDrawable.length; j++) {
			if (resId == LevelManageLogic.mTalentLevelsDrawable[j]) {
				size[0] = DipUtils.dip2px(mContext, 24);
				size[1] = DipUtils.dip2px(mContext, 16);
				return size;
			}
		}
		for (int j = 0; j < LevelManageLogic.mUserLevelsDrawable.length; j++) {
			if (resId == LevelManageLogic.mUserLevelsDrawable[j]) {
				size[0] = DipUtils.dip2px(mContext, 40);
				size[1] = DipUtils.dip2px(mContext, 16);
				return size;
			}
		}
		// This check sets 40x16dp without returning, so later groups are still checked and may
		// overwrite the size before the final return.
		if(resId == R.drawable.stealth_riches_img){//隐身标志
			size[0] = DipUtils.dip2px(mContext, 40);
			size[1] = DipUtils.dip2px(mContext, 16);
		}

		for (int j = 0; j < LevelManageLogic.mGiftsDrawable.length; j++) {
			if (resId == LevelManageLogic.mGiftsDrawable[j]) {
				size[0] = DipUtils.dip2px(mContext, 24);
				size[1] = DipUtils.dip2px(mContext, 24);
				return size;
			}
		}
		for (int j = 0; j < UyiBalloonLogic.POPULARBALLOON.length; j++) {
			if (resId == UyiBalloonLogic.POPULARBALLOON[j]) {
				size[0] = DipUtils.dip2px(mContext, 24);
				size[1] = DipUtils.dip2px(mContext, 24);
				return size;
			}
		}
		for (int j = 0; j < LevelManageLogic.EXPERIENCELEVELIMAGE.length; j++) {
			if (resId == LevelManageLogic.EXPERIENCELEVELIMAGE[j]) {
				size[0] = DipUtils.dip2px(mContext, 24);
				size[1] = DipUtils.dip2px(mContext, 16);
				return size;
			}
		}

		if (resId == R.drawable.chatroomowner_img
				|| resId == R.drawable.manage_img
				|| resId == R.drawable.mrg_identity
				|| resId == R.drawable.sell_identity
				|| resId == R.drawable.sociaty_identity
				|| resId == R.drawable.sociatymer_identity) {
			size[0] = DipUtils.dip2px(mContext, 16);
			size[1] = DipUtils.dip2px(mContext, 16);
			return size;
		}
		if (resId == R.drawable.bronzeguardian_img
				|| resId == R.drawable.goldguardian_img
				|| resId == R.drawable.silverguardian_img) {
			size[0] = DipUtils.dip2px(mContext, 16);
			size[1] = DipUtils.dip2px(mContext, 16);
			return size;
		}
		
		if(resId == R.drawable.mrg_identity || resId == R.drawable.sell_identity){
			size[0] = DipUtils.dip2px(mContext, 16);
			size[1] = DipUtils.dip2px(mContext, 16);
		}
		// Small balloon and the identity pair above also set sizes without returning, so a later
		// matching group would still override them.
		if(resId == R.drawable.small_balloon){
			size[0] = DipUtils.dip2px(mContext, 14);
			size[1] = DipUtils.dip2px(mContext, 20);
		}
		if (resId == R.drawable.envelop_commod_small || resId == R.drawable.envelop_lucky_small || resId == R.drawable.envelop_fans_small){
			size[0] = DipUtils.dip2px(mContext, 20);
			size[1] = DipUtils.dip2px(mContext, 24);
			return size;
		}
		
		// AG level and guild level icons share a 40x14dp size.
		for (int j = 0; j < LevelManageLogic.mAGLevelsDrawable.length; j++) {
			if (resId == LevelManageLogic.mAGLevelsDrawable[j]) {
				size[0] = DipUtils.dip2px(mContext, 40);
				size[1] = DipUtils.dip2px(mContext, 14);
				return size;
			}
		}
		
		//工会等级图标
		for (int i = 0; i < LevelManageLogic.mSociatyLevelsDrawable.length; ++i) {
			if (resId == LevelManageLogic.mSociatyLevelsDrawable[i]) {
				size[0] = DipUtils.dip2px(mContext, 40);
				size[1] = DipUtils.dip2px(mContext, 14);
				return size;
			}
		}
		
		if(resId == R.drawable.sytemmessage_public_img){
			size[0] = DipUtils.dip2px(mContext, 40);
			size[1] = DipUtils.dip2px(mContext, 16);
			return size;
		}
		

		for (int j = 0; j < LevelManageLogic.D_ClevelDrawable.length; j++) {
			if (resId == LevelManageLogic.D_ClevelDrawable[j]) {
				size[0] = DipUtils.dip2px(mContext, 16);
				size[1] = DipUtils.dip2px(mContext, 16);
				return size;
			}
		}

		for (int j = 0; j < LevelManageLogic.D_BlevelDrawable.length; j++) {
			if (resId == LevelManageLogic.D_BlevelDrawable[j]) {
				size[0] = DipUtils.dip2px(mContext, 16);
				size[1] = DipUtils.dip2px(mContext, 16);
				return size;
			}
		}
		return size;
	}

	/**
	 * Synchronized, so parses on one instance run one at a time. Returns null for null or empty
	 * input as judged by KOStringUtil.
	 */
	public synchronized Spanned setTextParseData(String mString) {
		if (KOStringUtil.getInstance().isNull(mString))
			return null;
		// A fresh handler per call gives each message its own indices and attribute map.
		MyTagHandler tagHandler = new MyTagHandler();
		tagHandler.setMessageList(new ArrayList<PublicMessageEntity>(), mString);// html标签解析数据集合
		Spanned spanned = Html.fromHtml(mString, mImageGetter, tagHandler);
		int spanlength = spanned.length();
		// Spans are collected from the parsed text; the builder copy keeps the same offsets, so
		// start and end are read from spanned.
		URLSpan[] urlSpans = spanned.getSpans(0, spanlength, URLSpan.class);
		ForegroundColorSpan[] colorSpans = spanned.getSpans(0, spanlength,
				ForegroundColorSpan.class);
		ImageSpan[] imgSpans = spanned.getSpans(0, spanlength, ImageSpan.class);
		SpannableStringBuilder ss = new SpannableStringBuilder(spanned);
		for (URLSpan span : urlSpans) {
			ss.removeSpan(span);
			// Each link is replaced over the same range by MyURLSpan, which drops the underline
			// and only reports clicks to analytics.
			ss.setSpan(new MyURLSpan(span.getURL()), spanned.getSpanStart(span), spanned.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		for (ForegroundColorSpan span : colorSpans) {
			ss.removeSpan(span);
			// Colour spans are set again with EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
			// is not coloured.
			ss.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		for (ImageSpan span : imgSpans) {
			// Calling setSpan on a span already present moves it and updates its flags, here to
			// EXCLUSIVE_EXCLUSIVE.
			ss.setSpan(span, spanned.getSpanStart(span),spanned.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// The danchatmsg style is applied over the whole string as the default text appearance.
		ss.setSpan(new MyTextAppearanceSpan(mContext, R.style.danchatmsg), 0,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//默认显示大小
		return ss;
	}
	
	/**
	 * 链接点击事件
	 */
	private class MyURLSpan extends ClickableSpan {
		private String mUrl;

		MyURLSpan(String url) {
			mUrl = url;
		}


		@Override
		public void updateDrawState(TextPaint ds) {
			// Removes the underline and leaves the text colour as the paint already has it.
			ds.setUnderlineText(false);
		}
		@Override
		public void onClick(View widget) {
			// A click only reports the view to the analytics SDK.
			SensorsDataAutoTrackHelper.trackViewOnClick(widget);
		}
	}
	
	private class MedalImgURLSpan extends ClickableSpan{
		private String mTitle;
		private String mUrl;
		
		MedalImgURLSpan(String title,String url){
			mUrl = url;
			mTitle = title;
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			// Drawn in the TextView's link colour without underline; a click only reports the view
			// to analytics.
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}
		@Override
		public void onClick(View widget) {
			SensorsDataAutoTrackHelper.trackViewOnClick(widget);
		}
		
	}


	/**
	 *  处理动态消息的文本点击事件
	 */
	public static SpannableStringBuilder agDynamicContentParse(String originContent, AGChattingListAdapter.AgDynamicClickListener callBack){
		// Returns null when the content is empty or no callback is given.
		if(!TextUtils.isEmpty(originContent) && callBack != null){
			// Plain Html.fromHtml, with no image getter and no custom tag handler.
			Spanned spanned = Html.fromHtml(originContent);
			URLSpan[] urlSpans = spanned.getSpans(0, spanned.length() , URLSpan.class);
			SpannableStringBuilder ss = new SpannableStringBuilder(spanned);
			for (int i = 0; i< urlSpans.length; i++) {
				ss.removeSpan(urlSpans[i]);
				// Each link is replaced over the same range by
				// UyiHtmlImageManageLogic.AgDynamicHrefClick, which is not the nested class below.
				ss.setSpan(new UyiHtmlImageManageLogic.AgDynamicHrefClick(urlSpans[i].getURL(), callBack), spanned.getSpanStart(urlSpans[i]), spanned.getSpanEnd(urlSpans[i]),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return ss;
		}
		return null;
	}


	/**
	 * 处理聊天文本消息的超链接跳转事件
	 */
	public static class AgDynamicHrefClick extends ClickableSpan {

		/**
		 * The href value, decoded on click by CommonData.getUidFromBase64 and read as JSON.
		 */
		private String hrefContent;
		private AGChattingListAdapter.AgDynamicClickListener clickListener;

		public AgDynamicHrefClick(String hrefContent, AGChattingListAdapter.AgDynamicClickListener callBack) {
			this.hrefContent = hrefContent;
			this.clickListener = callBack;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			// Example: a payload decoding to {"type":"room","id":"12"} calls
			// callBack("room","12"), and a missing key passes an empty string. Invalid JSON is
			// printed and the callback is skipped, but the analytics call still runs.
			if(!TextUtils.isEmpty(hrefContent)){
				try{
					String actionType = "";
					String targetId = "";
					JSONObject object = new JSONObject(CommonData.getUidFromBase64(hrefContent));
					if(object.has("type")){
						actionType = object.getString("type");
					}
					if(object.has("id")){
						targetId = object.getString("id");
					}
					clickListener.callBack(actionType, targetId);
				}catch (JSONException e){
					e.printStackTrace();
				}
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(widget);
		}
	}
}
