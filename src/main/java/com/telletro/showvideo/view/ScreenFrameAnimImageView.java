/*
 * Plays a full-screen frame-by-frame animation with an optional soundtrack, then takes the view
 * down. palyBigAnimation picks the animation URL and opens its frame JSON through isCanPlay; if no
 * local copy exists, it downloads, unzips and tries again. playAnimal parses the "list" array and
 * posts message 3, which starts the music (2) and the frame loop (1); play reschedules itself by
 * each frame's "time". Cancelling sets isCancelAnim and posts 0, whose cancle releases the player,
 * clears the image, detaches the view and fires the common callback. A vertical drag during
 * playback also cancels.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.gift.DownBigAnimationRes;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.AESOperator;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.UnZipAndDelectUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScreenFrameAnimImageView extends AppCompatImageView {
	/**
	 * Vertical drag distance in raw pixels; moving further than this while frames are playing
	 * cancels the animation.
	 */
	private float mTouchSlop = 150;
	private float mFirstY=0, mCurrentY=0;
	private AnimkeyEntity mAnimkeyEntity;
	private MediaPlayer mediaPlayer;
	/**
	 * Index of the next frame to show; non-zero means a sequence has started, and message 3 and
	 * cancle reset it to 0.
	 */
	private int mFramePosition=0;
	private UyiCommonCallBack mUyiCommonCallBack;
	/**
	 * Once true, play and playMusicRes return at once, so frame and music messages still queued do
	 * nothing.
	 */
	private boolean isCancelAnim = false;
	/**
	 * Message codes: 0 tears down, 1 shows the next frame with the folder path in obj, 2 starts
	 * music, and 3 starts a sequence from a map holding "animList" and "folderpath".
	 */
	private Handler mHandle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				cancle();
				break;
			case 1://播放动画
				String folderpath = (String)msg.obj;
				play(folderpath);
				break;
			case 2://播放音乐
				playMusicRes();
				break;
			case 3:
				// Removing every pending message first keeps an older sequence's frame loop or
				// teardown from interleaving with the new one.
				mHandle.removeMessages(0);
				mHandle.removeMessages(1);
				mHandle.removeMessages(2);
				mHandle.removeMessages(3);
				mFramePosition = 0;
				HashMap<String ,Object>  map= (HashMap<String, Object>) msg.obj;
				if(map!=null){
					mFrameAnimList = (JSONArray) map.get("animList");
					if(mFrameAnimList!=null&&mFrameAnimList.length()>0){
						// Music is queued before the first frame; both go to this handler, so they
						// run in that order.
						mHandle.sendEmptyMessage(2);

						Message msgFrame = mHandle.obtainMessage();
						// Without a folderpath the frame path becomes the external files dir plus
						// "/" plus the image name.
						msgFrame.obj = map.containsKey("folderpath")?map.get("folderpath"):"";
						msgFrame.what = 1;
						mHandle.sendMessage(msgFrame);
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	private String mCurrentJsonUrl =null;
	private ProcessListener mProcessListener;
	private boolean isMusicOk = true;

	public void setmProcessListener(ProcessListener mProcessListener) {
		this.mProcessListener = mProcessListener;
	}

	public ScreenFrameAnimImageView(Context context) {
		super(context);
	}

	public ScreenFrameAnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScreenFrameAnimImageView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			mFirstY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:{
			mCurrentY = ev.getRawY();
			// mFirstY > 0 requires that a down event was seen; the event is still passed on to
			// super either way.
			if (mFirstY > 0&&Math.abs(mCurrentY - mFirstY) > mTouchSlop) {
				if(mFramePosition!=0){
					cancelBigAnimation();
				}
			}
			break;
		}
		}
		return super.dispatchTouchEvent(ev);
	}

	private JSONArray mFrameAnimList ;
	/**
	 * Cancels only if the music failed or has already ended; otherwise the music's completion
	 * listener cancels later.
	 */
	public void onFinised() {
		if(!isMusicOk||isMusicFinish)
			cancelBigAnimation();
	}


	/**
	 * Example: list [{image:"a.png",time:"40"},{image:"b.png",time:"60"}] shows a.png, sets
	 * position 1 and calls again after 40 ms; it then shows b.png, sets position 2 and waits 60
	 * ms; on the third call 2 > leng-1 = 1, so finish() fires and the loop stops without resetting
	 * the position.
	 */
	private void play(String folderpath){
		if(isCancelAnim)
			return;
		try {
			int leng = 0;
			if(mFrameAnimList!=null){
				leng = mFrameAnimList.length();
			}else {
				return;
			}
			if(leng>0&&mFramePosition<=leng-1){
				JSONObject item = (JSONObject) mFrameAnimList.get(mFramePosition);
				String image = "",time="";
				if(item.has("image"))
					image =item.getString("image");
				if(item.has("time"))
					time = item.getString("time");
				// A frame with no image or a non-numeric time ends the loop quietly, without
				// calling finish.
				if(TextUtils.isEmpty(image)||!CommonData.isNumeric(time))
					return;
				String pathName = CommonData.getExternalFilesDir()+folderpath+"/"+image;
				FileInputStream fis = new FileInputStream(pathName);
				this.setImageBitmap(BitmapFactory.decodeStream(fis));
				fis.close();
				// 50 ms is used only when parseInt rejects a time that isNumeric accepted.
				int time_int = 50;
				try {
					time_int = Integer.parseInt(time);
				} catch (Exception e) {
				}

				
				mFramePosition++;
				Message msg = mHandle.obtainMessage();
				msg.obj = folderpath;
				msg.what = 1;
				mHandle.sendMessageDelayed(msg, time_int);
				if(mProcessListener!=null){
					// onStep gets the count of frames shown so far, starting at 1.
					mProcessListener.onStep(mFramePosition);
				}
			}else if(leng>0){
				if(mProcessListener!=null){
					mProcessListener.finish();
				}
			}
			
		} catch (Exception e) {
			// Any failure, such as a missing image file, tears down at once through cancle without
			// setting isCancelAnim.
			cancle();
		}
	}
	
	/**
	 * Returns a reader on the frame JSON in the folder named after the URL, or null. An unzipped
	 * data.json or data.mp3 is renamed with a "_fram" or "_mp3" suffix, so later calls find the
	 * renamed files and playMusicRes finds the mp3. Errors are swallowed and give null.
	 */
	private FileReader isCanPlay(){
		FileReader fis = null;
		try {
			if(!TextUtils.isEmpty(mCurrentJsonUrl)){
				String cataname =CommonData.getFileName(mCurrentJsonUrl);
				File file = new File(CommonData.getExternalFilesDir()+cataname,"data.json");
				File newfile = new File(CommonData.getExternalFilesDir()+cataname,CommonData.getAnimFileName(mCurrentJsonUrl,"_fram"));
				if(file.exists()){
					file.renameTo(newfile);
					fis = new FileReader(newfile);
				}else if(newfile.exists()){
					fis = new FileReader(newfile);
				}

				 file = new File(CommonData.getExternalFilesDir()+cataname,"data.mp3");
				if(file.exists()){
					File newfilemp3 = new File(CommonData.getExternalFilesDir()+cataname,CommonData.getAnimFileName(mCurrentJsonUrl,"_mp3"));
					file.renameTo(newfilemp3);
				}
			}
		}catch (Exception e){
		}
		return fis;
	}
	
	/**
	 * A non-empty animurl is decrypted and used; if it is empty or decryption throws, the
	 * product's stored frameurl is used instead. Exceptions end the call without playing.
	 */
	public void palyBigAnimation(String productid,AnimkeyEntity mAnimkeyEntity){
		try {
			this.mAnimkeyEntity = mAnimkeyEntity;
			GoodsListRsEntity infor = new GoodsListService().getGoodsByProductid(productid);

			if(mAnimkeyEntity!=null&&!TextUtils.isEmpty(mAnimkeyEntity.animurl)){
				try{
					mCurrentJsonUrl = new AESOperator("YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY").decrypt(mAnimkeyEntity.animurl);
				}catch (Exception e){
					e.printStackTrace();
					mCurrentJsonUrl = infor.frameurl;
				}
			}else {
				mCurrentJsonUrl = infor.frameurl;
			}
			if(!TextUtils.isEmpty(mCurrentJsonUrl)){
				 // A cached JSON plays at once; otherwise the resources are downloaded and the
				 // unzip callback plays them.
				 FileReader mFileReader = isCanPlay();
				 if(mFileReader!=null){
					 playAnimal(mFileReader);
				 }else {
					 downLoadRes(mCurrentJsonUrl);
				 }
			}
			
			
		} catch (Exception e) {
		}
	}

	/**
	 * Lines are joined without separators before JSON parsing. The folder path is derived exactly
	 * as in isCanPlay. Playback starts through message 3, so it runs on the handler's thread.
	 */
	private void playAnimal(FileReader fr){
		try {
			BufferedReader br = new BufferedReader(fr);
			StringBuffer stringBuffer = new StringBuffer();
			String c = null;
			while((c=br.readLine())!=null){
				stringBuffer.append(c);
			}
			String folderpath =CommonData.getFileName(mCurrentJsonUrl);
			if(!TextUtils.isEmpty(stringBuffer)){
				JSONObject jsonObject = new JSONObject(String.valueOf(stringBuffer));
				JSONArray animList = null;
				if(jsonObject.has("list")){
					animList = jsonObject.getJSONArray("list");
				}
				if(animList!=null&&animList.length()>0){
					HashMap<String ,Object> map = new HashMap<String, Object>();
					map.put("folderpath", folderpath);
					map.put("animList", animList);
					Message msg = mHandle.obtainMessage();
					msg.what =3;
					msg.obj = map;
					mHandle.sendMessage(msg);
				}
			}
		}catch (Exception e){
		}
	}
	
	/**
	 * The unzip callback plays only if filePath equals the current URL, so a download finishing
	 * after another animation was requested is ignored.
	 */
	private void downLoadRes(String jsonUrl) {
		DownBigAnimationRes mDownBigAnimationRes = new DownBigAnimationRes(jsonUrl);
		mDownBigAnimationRes.setIDownFinish(new UyiLiveInterface.IDownFinish() {
			
			@Override
			public void downFinish(final String unZipPath) {
				new UnZipAndDelectUtil().setUnZipFinish(
						new UyiLiveInterface.IUnZipFinish() {
						
						@Override
						public void unZipfinish(String filePath) {
							if(!TextUtils.isEmpty(mCurrentJsonUrl)&&mCurrentJsonUrl.equals(filePath)){
								FileReader fileReader =isCanPlay();
								if(fileReader!=null){
									playAnimal(fileReader);
								}
							}
						}
					}).execute(unZipPath);
			}
		});
		mDownBigAnimationRes.startDownn();
	}

	/**
	 * Setting the flag first makes queued frame and music messages no-ops before the teardown
	 * message runs.
	 */
	public void cancelBigAnimation() {
		isCancelAnim = true;
		mHandle.sendEmptyMessage(0);
	}

	private boolean isMusicFinish = false;
	/**
	 * Because the view is removed from its parent, a caller must add it again before another
	 * animation can be seen. The callback receives true.
	 */
	private void cancle() {
		try {
			if(mediaPlayer!=null){
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
		}
		mFramePosition= 0;
		mFrameAnimList = null;
		this.setImageBitmap(null);
		ViewParent mViewParent = this.getParent();
		if(mViewParent!=null){
			ViewGroup viewGroup = (ViewGroup) mViewParent;
			viewGroup.removeView(this);
		}
		if(mUyiCommonCallBack!=null){
			mUyiCommonCallBack.commonCallback(true, null, null);
		}
	}

	/**
	 * The mp3 path matches the "_mp3" name isCanPlay renames to. The player is created once, and
	 * reset before setDataSource so it can be reused.
	 */
	private void playMusicRes(){
		if(TextUtils.isEmpty(mCurrentJsonUrl))
			return;
		if(isCancelAnim)
			return;
		String mp3Path = CommonData.getExternalFilesDir()+CommonData.getFileName(mCurrentJsonUrl)+"/"+CommonData.getAnimFileName(mCurrentJsonUrl,"_mp3");
		isMusicOk = true;
		try {
			if(mediaPlayer==null){
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer player) {
						try {
							isMusicFinish = true;
							cancelBigAnimation();
						} catch (Exception e) {
						}
					}
				});
				mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
						try {
							isMusicOk = false;
							isMusicFinish = true;
							cancelBigAnimation();
						} catch (Exception e) {
						}
						// Returning false makes MediaPlayer also call the completion listener,
						// which cancels again.
						return false;
					}
				});
			}
			
			// An IOException, for example a missing mp3, marks the music as failed, so onFinised
			// cancels once the frames end.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(mp3Path);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
			isMusicOk = false;
		}
	}

	/**
	 * Stays true after finish, since only message 3 and cancle reset the position.
	 */
	public boolean animalIsRuning(){
		if(mFramePosition!=0){
			return true;
		}else {
			return false;
		}
	}

	public boolean cancelAnimByURL(AnimkeyEntity animkeyEntity){
		boolean isEqual =  animalUrlIsEqual(animkeyEntity);
		if(isEqual)
			cancelBigAnimation();
		return isEqual;
	}

	/**
	 * With both animurls present, the encrypted strings are compared directly. With only one
	 * present, it is decrypted and compared with the other entity's product frameurl. With
	 * neither, the two products' frameurls are compared. A failed decryption leaves "", which
	 * never matches a non-empty frameurl. animkeyEntity must not be null.
	 */
	public boolean animalUrlIsEqual(AnimkeyEntity animkeyEntity) {
		// Without a current mAnimkeyEntity there is nothing to match, so the result is false.
		if(mAnimkeyEntity==null)
			return false;
		if(!TextUtils.isEmpty(animkeyEntity.animurl)&&!TextUtils.isEmpty(mAnimkeyEntity.animurl)){
			if (animkeyEntity.animurl.equals(mAnimkeyEntity.animurl)) {
				return true;
			}else {
				return false;
			}
		}else if(!TextUtils.isEmpty(animkeyEntity.animurl)&&TextUtils.isEmpty(mAnimkeyEntity.animurl)){
			GoodsListRsEntity infor = new GoodsListService().getGoodsByProductid(mAnimkeyEntity.productid);
			if(infor==null)
				return false;
			String aminurl ="";
			try{
				aminurl = new AESOperator("YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY").decrypt(animkeyEntity.animurl);
			}catch (Exception e){
				e.printStackTrace();
			}

			if (!TextUtils.isEmpty(infor.frameurl)&&infor.frameurl.equals(aminurl)) {
				return true;
			}else {
				return false;
			}
		}else if(TextUtils.isEmpty(animkeyEntity.animurl)&&!TextUtils.isEmpty(mAnimkeyEntity.animurl)){
			GoodsListRsEntity infor = new GoodsListService().getGoodsByProductid(animkeyEntity.productid);
			if(infor==null)
				return false;
			String aminurl ="";
			try{
				aminurl = new AESOperator("YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY").decrypt(mAnimkeyEntity.animurl);
			}catch (Exception e){
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(infor.frameurl)&&infor.frameurl.equals(aminurl)) {
				return true;
			}else {
				return false;
			}
		}else {
			GoodsListRsEntity infor = new GoodsListService().getGoodsByProductid(mAnimkeyEntity.productid);
			GoodsListRsEntity newinfor = new GoodsListService().getGoodsByProductid(animkeyEntity.productid);
			if(infor!=null&&newinfor!=null&&!TextUtils.isEmpty(infor.frameurl)&&infor.frameurl.equals(newinfor.frameurl)){//产品路径名一样
				return true;
			}else {
				return false;
			}
		}
	}

	public void setCommonCallBack(UyiCommonCallBack mUyiCommonCallBack) {
		this.mUyiCommonCallBack = mUyiCommonCallBack;
		
	}
	/**
	 * onStep fires after each frame is scheduled; finish fires once, on the call after the last
	 * frame.
	 */
	public interface ProcessListener{
		void onStep(int current);
		void finish();
	}

}
