/*
 * Lets the user paint copies of a gift image along a finger path and counts the gifts placed. A
 * caller picks a gift with selectDefine or setImagePaint, which reset the drawing and fetch the
 * gift bitmap. Each touch point is then posted to ShowImageHandler, which adds a small ImageView
 * centred there and records its position as a fraction of the view size. The handler also
 * refreshes the count and total price label. getJsonPoints hands out the recorded fractions, and
 * dismiss hides the view and removes the images.
 */
package com.telletro.showvideo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手势送礼物拼接节点坐标
 */
public class GestueGiftView extends RelativeLayout{
	
	private Context context;
	private int imageWidth;
	private UyiImageCacheHandler uyiImageCacheHandler;
	private Bitmap paintBitmap;
	/**
	 * Top-left corner of each placed image, as strings holding width and height fractions, in
	 * placement order; removeImageViews leaves this list intact, and only selectDefine and
	 * setImagePaint clear it.
	 */
	private ArrayList<HashMap<String, String>> mPoints = new ArrayList<HashMap<String,String>>();
	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	private OnGestureGiftListener gestureGiftListener;
	private ImageView close_iv;
	private TextView gesture_discr_tv;
	private RelativeLayout draw_back;
	private TextView count_tv;
	// 记录节点的位置坐标
	private int currentX;
	private int currrentY;
	//保存原图片的url
	private String url;
	/**
	 * Price of one gift; the label total is the image count times this.
	 */
	private int price;
	private ShowImageHandler handler = new ShowImageHandler();
	private PhoneInformationUtil mUtils;
	private MyDialog mMyDialog;
	private SharePreferenceSave mSave;
	
	// 在节点坐标处添加礼物图片
	private class ShowImageHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 1 carries an int[] of x and y in view coordinates.
			case 1:
				int[] point = (int[]) msg.obj;
				addImageView(point[0], point[1]);
				break;

			default:
				break;
			}
		}
	}
	
	public GestueGiftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GestueGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GestueGiftView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * The context is cast to Activity, so the view must be created from an Activity. Each image is
	 * one fifteenth of the screen width, e.g. 72 px on a 1080 px screen.
	 */
	private void init(Context context){
		this.context = context;
		mUtils = PhoneInformationUtil.getInstance((Activity) context);
		mSave = SharePreferenceSave.getInstance((Activity) context);
		mMyDialog = MyDialog.getInstance();
		imageWidth = mUtils.getScreenW()/15;
		uyiImageCacheHandler = UyiImageCacheHandler.getInstance((Activity) context);
	}

	/**
	 * Style 1 makes addImageView shift points up by 56 dp; any other value places images where
	 * touched.
	 */
	private int mRoomStyle = 1;
	public void setRoomStyle(int style){
		this.mRoomStyle = style;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		close_iv = (ImageView) findViewById(R.id.close_iv);
		gesture_discr_tv = (TextView) findViewById(R.id.gesture_discr_tv);
		count_tv = (TextView) findViewById(R.id.count_tv);
		
		close_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				gestureGiftListener.dismis();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		count_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Shows zero gifts and zero coins before any gift is chosen.
		setCountNum("0", "0");
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		// 手指按下事件
		case MotionEvent.ACTION_DOWN:
			// Until the download callback has set paintBitmap, a press places nothing and, if the
			// view is visible, shows a please-select-gift toast.
			if (paintBitmap != null) {
				//一开始就隐藏
				hidDrawDescr();
				Message msg = handler.obtainMessage();
				int[] point = { (int) event.getX(), (int) event.getY() };
				currentX = point[0];
				currrentY = point[1];
				msg.obj = point;
				msg.what = 1;
				handler.sendMessage(msg);
			}else if((paintBitmap == null && this.getVisibility() == View.VISIBLE)){
				mMyDialog.getToast(context, context.getString(R.string.chatroom_res_pleaseselectgift));
			}
			break;
			// 手指滑动事件
		case MotionEvent.ACTION_MOVE:
			// Walks the batched samples since the last event and places a gift only where the
			// finger is more than 50 px from the last placed point on either axis, so a drag
			// spaces images roughly 50 px apart; the event's current position itself is not
			// checked.
			for (int i = 0; i < event.getHistorySize(); i++) {
				// 如果间距满足条件(即超过50像素点)才会给其初值.
				int distanceX = (int) event.getHistoricalX(i) - currentX;
				int distanceY = (int) event.getHistoricalY(i) - currrentY;
				if (Math.abs(distanceX) > 50 || Math.abs(distanceY) > 50) {
					int[] pointXY = { (int) event.getHistoricalX(i),
							(int) event.getHistoricalY(i) };
					currentX = pointXY[0];
					currrentY = pointXY[1];
					Message msg = handler.obtainMessage();
					msg.obj = pointXY;
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
			break;
		default:
			break;
		}
		// Always consumes the touch so MOVE events keep arriving after DOWN.
		return true;
	}
	
	private void addImageView(int x,int y){
		int diffPx = 0;
		// If 56 dp comes to 168 px, a touch at y 500 becomes 332 and any y up to 168 becomes 0.
		if(mRoomStyle == 1){
			diffPx = DipUtils.dip2px(context, 56);
			if(y <= diffPx){
				y = 0;
			}else{
				y = y - diffPx;
			}
		}
		// Adds nothing once 1314 images are placed.
		if(paintBitmap != null && imageViews.size() < 1314){
			HashMap<String, String> map = new HashMap<>();
			ImageView imageView = new ImageView(context);
			
			RelativeLayout.LayoutParams params = new LayoutParams(imageWidth,imageWidth);
			params.setMargins(x - imageWidth/2, y -  imageWidth/2, 0, 0);
			
			imageView.setImageBitmap(paintBitmap);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setLayoutParams(params);
			
			imageViews.add(imageView);
			// Stores the image's top-left as fractions: x 540 with imageWidth 72 and width 1080
			// gives (540-36)/1080 ≈ 0.4667. Points are not clamped, so touches near an edge can
			// give negative values.
			map.put("x", String.valueOf((x - imageWidth/2 + 0.0)/this.getWidth()));
			map.put("y", String.valueOf((y - imageWidth/2 + 0.0)/this.getHeight()));
			mPoints.add(map);
			addView(imageView);
			// The count is the number of images, and the price is that count times the unit price.
			setCountNum(String.valueOf(imageViews.size()),String.valueOf(imageViews.size()*price));
		}
	}
	
	/**
	 * Resets the last point, so MOVE compares against 0,0 until a new DOWN sets it; the count
	 * label is not refreshed here.
	 */
	public void removeImageViews(){
		for(int i =0 ; i < imageViews.size(); i++){
			removeView(imageViews.get(i));
		}
		imageViews.clear();
		currentX = 0;
		currrentY = 0;
	}
	
	/**
	 * draw_back is used here, so setDraw_back must have been called first.
	 */
	public void dismiss(){
		paintBitmap = null;
		setVisibility(View.GONE);
		draw_back.setVisibility(View.GONE);
		removeImageViews();
	}
	
	/**
	 * Unlike setImagePaint, this also shows draw_back and this view; both clear the points and
	 * count, then start fetching the new bitmap. Any old paintBitmap stays until the callback
	 * replaces it.
	 */
	public void selectDefine(String url,int price){
		removeImageViews();
		this.url = url;
		this.price = price;
		draw_back.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
		mPoints.clear();
		setCountNum("0","0");
		downloadPanitBitmap();
		// 提示拖动view的弹框
		gesture_discr_tv.setVisibility(View.VISIBLE);
	}
	
	public void setImagePaint(String url,int price){
		removeImageViews();
		this.price = price;
		this.url = url;
		mPoints.clear();
		setCountNum("0","0");
		downloadPanitBitmap();
		// 提示拖动view的弹框
		gesture_discr_tv.setVisibility(View.VISIBLE);
	}
	
	// 隐藏描述弹框
	private void hidDrawDescr(){
		gesture_discr_tv.setVisibility(View.GONE);
	}
	
	/**
	 * An empty url leaves paintBitmap as it is; the callback expects the drawable to be a
	 * BitmapDrawable.
	 */
	private void downloadPanitBitmap(){
		if(TextUtils.isEmpty(url)){
			return;
		}
		uyiImageCacheHandler.handlerGiftImage(url, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
			@Override
			public void getDrawable(Drawable d) {
				paintBitmap = ((BitmapDrawable)d).getBitmap();
			}
		});
	}
	
	/**
	 * Builds an HTML label with white words and pink numbers; the listener receives the current
	 * image count, not the count string.
	 */
	private void setCountNum(String count,String price){
		
		mSave.getParameterSharePreference("goldDouLuckyGift");
		String discription = "<font color='#ffffff'>"+"礼物"+"</font>"+"<font color='#ff7fff'>"+count+"</font>"
				+"<font color='#ffffff'>"+"个，"+"</font>"+"<font color='#ffffff'>"+"合计"+"</font>"
				+"<font color='#ff7fff'>"+price+"</font>"+"<font color='#ffffff'>"+ "币" +"</font>";
		
		count_tv.setText(Html.fromHtml(discription));
		if(gestureGiftListener != null){
			gestureGiftListener.getGestureNum(imageViews.size());
		}
	}
	
	/**
	 * Returns the points only when isdefineanim is "1", otherwise an empty array; the values go
	 * out as the stored strings, not as numbers.
	 */
	public JSONArray getJsonPoints(String isdefineanim){
		JSONArray jsonArray = new JSONArray();
		if(isdefineanim.equals("1")){
			for(int i = 0 ; i < mPoints.size(); i++){
				HashMap<String, String> p = mPoints.get(i);
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("x", p.get("x"));
					jsonObject.put("y", p.get("y"));
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonArray;
	}
	
	/**
	 * Same as the flagged version, but always returns every point.
	 */
	public JSONArray getJsonPoints(){
		JSONArray jsonArray = new JSONArray();
		for(int i = 0 ; i < mPoints.size(); i++){
			HashMap<String, String> p = mPoints.get(i);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("x", p.get("x"));
				jsonObject.put("y", p.get("y"));
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}
	
	public void setDraw_back(RelativeLayout draw_back) {
		this.draw_back = draw_back;
	}
	
	public interface OnGestureGiftListener{
		void dismis();
		void getGestureNum(int number);
	}
	
	public void setGiftNumListener(OnGestureGiftListener gestureGiftListener){
		this.gestureGiftListener = gestureGiftListener;
	}
 	
}
