/*
 * Animates a view across a root view in up to three phases (enter, pause, exit), driven by a list
 * of AnimTrailEntity records whose type "1", "2" or "3" picks the phase. startAnim and
 * startDazzAnim follow the same path: end any earlier sets, parse string parameters into shared
 * fields, resize the view through setPlayViewSize or setDazzViewSize, derive scale factors, then
 * chain the phases through onAnimationEnd listeners. AnimType decides how far that chain runs. An
 * AnimalEndListener set with setAnimalEndCallBack is notified as each phase ends, and
 * allAnimalIsFinish reports whether any started set is still running.
 */
package com.telletro.showvideo.function.logic;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;

/*
 * @Description: 逻辑层
 */
public class AnimManageLogic {
	private Activity mActivity;
	/**
	 * Each start call replaces these sets. The pause set is only created when the enter set ends,
	 * and the exit set only when the pause set ends. closeAnim ends them and allAnimalIsFinish
	 * inspects them.
	 */
	private AnimatorSet mEnterAnimSet,mPauseAnimSet,mExitAnimSet;
	/**
	 * The screen size is read once in the constructor. mLayoutParamsType picks LinearLayout params
	 * (1) or RelativeLayout params (2) when the view is resized; any other value leaves the view's
	 * size untouched.
	 */
	private int mScreenWidth=0,mScreenHeight=0,mLayoutParamsType=1;
	private PhoneInformationUtil mUtils;
	/**
	 * These are parsed from the trail strings. x and y are fractions of the root size, time is in
	 * seconds, and w is a fraction of the root height or width. They are never reset, so a value
	 * missing or non-numeric in a later list keeps the value from an earlier call, or the default
	 * shown here.
	 */
	private Float mEnterX=0f,mEnterY=0f,mEnterTime=0f,mEnterAlpha=1f,mEnterW=1f,mPauseX=0f,mPauseY=0f,mPauseTime=0f,mPauseAlpha=1f,mPauseW=1f,mExitX=0f,mExitY=0f,mExitTime=0f,mExitAlpha=1f,mExitW=1f;
	/**
	 * "2" adds the pause phase after enter, and "3" adds both pause and exit. Any other value
	 * stops after the enter phase.
	 */
	private String AnimType = "3";//动画种类
	/**
	 * These are target widths and scale factors. Each scale is a target width divided by the
	 * view's width after resizing.
	 */
	float mEnterPlayViewWidth=0f,mEnterScale=0f,mPausePlayViewWidth=0f,mPausePlayViewHeight=0f,mPauseScale=0f,mExitPlayViewWidth=0f,mExitScale=0f;

	/**
	 * mLayoutType must match the parent layout of the animated view, because the resize methods
	 * build params of that layout class.
	 */
	public AnimManageLogic(Activity activity,int mLayoutType,String animType) {
		this.mActivity = activity;
		this.mLayoutParamsType=mLayoutType;
		mUtils = PhoneInformationUtil.getInstance(activity);
		this.AnimType=animType;
		mScreenWidth = mUtils.getScreenW();
		mScreenHeight = mUtils.getScreenH();
	}
	//狂奔动画
	public void startAnim(final View mRootView, final ImageView mNewPlayView,ArrayList<AnimTrailEntity> mAnimList){
		// Earlier sets are ended rather than cancelled, so their views jump to final values. By
		// the Animator contract, their onAnimationEnd listeners are also reported.
		closeAnim();
		//获取视图母体的宽和高
		final int mRootViewWidth = mRootView.getWidth();
		final int mRootViewHeight = mRootView.getHeight();
		int[] location = new int[2];  
		mRootView.getLocationOnScreen(location);// 获取视图母体的 x,y 坐标
		
		// A null or empty list does nothing beyond ending the earlier animations.
		if(mAnimList!=null && mAnimList.size()>0){
			AnimTrailEntity mEnterEntity = null,mPauseEntity = null,mExitEntity = null;
			// If several entries share a type, the last one wins. Entries of any other type are
			// ignored.
			for(int i=0;i<mAnimList.size();i++){
				AnimTrailEntity mTrailEntity = mAnimList.get(i);
				if("1".equals(mTrailEntity.type)){//进入动画
					mEnterEntity = mTrailEntity;
				}else if("2".equals(mTrailEntity.type)){//驻留动画参数
					mPauseEntity = mTrailEntity;
				}else if("3".equals(mTrailEntity.type)){//离开动画参数
					mExitEntity = mTrailEntity;
				}
			}
			// A field is only overwritten when its string parses as a float, so an invalid value
			// silently keeps the previous one.
			if(mEnterEntity!=null){
				if(CommonData.isFloatNumeric(mEnterEntity.x)){
					mEnterX = Float.parseFloat(mEnterEntity.x);
				}
				if(CommonData.isFloatNumeric(mEnterEntity.y)){
					mEnterY = Float.parseFloat(mEnterEntity.y);
				}
				if(CommonData.isFloatNumeric(mEnterEntity.time)){
					mEnterTime = Float.parseFloat(mEnterEntity.time);
				}
				if(CommonData.isFloatNumeric(mEnterEntity.alpha)){
					mEnterAlpha = Float.parseFloat(mEnterEntity.alpha);
				}
				if(CommonData.isFloatNumeric(mEnterEntity.w)){
					mEnterW = Float.parseFloat(mEnterEntity.w);
				}
			}
			if(mPauseEntity!=null){
				if(CommonData.isFloatNumeric(mPauseEntity.x)){
					mPauseX = Float.parseFloat(mPauseEntity.x);
				}
				if(CommonData.isFloatNumeric(mPauseEntity.y)){
					mPauseY = Float.parseFloat(mPauseEntity.y);
				}
				if(CommonData.isFloatNumeric(mPauseEntity.time)){
					mPauseTime = Float.parseFloat(mPauseEntity.time);
				}
				if(CommonData.isFloatNumeric(mPauseEntity.alpha)){
					mPauseAlpha = Float.parseFloat(mPauseEntity.alpha);
				}
				if(CommonData.isFloatNumeric(mPauseEntity.w)){
					mPauseW = Float.parseFloat(mPauseEntity.w);
				}
			}
			if(mExitEntity!=null){
				if(CommonData.isFloatNumeric(mExitEntity.x)){
					mExitX = Float.parseFloat(mExitEntity.x);
				}
				if(CommonData.isFloatNumeric(mExitEntity.y)){
					mExitY = Float.parseFloat(mExitEntity.y);
				}
				if(CommonData.isFloatNumeric(mExitEntity.time)){
					mExitTime = Float.parseFloat(mExitEntity.time);
				}
				if(CommonData.isFloatNumeric(mExitEntity.alpha)){
					mExitAlpha = Float.parseFloat(mExitEntity.alpha);
				}
				if(CommonData.isFloatNumeric(mExitEntity.w)){
					mExitW = Float.parseFloat(mExitEntity.w);
				}
			}
			// Both enter and pause entries are required. Without an exit entry, the exit phase
			// still runs, using the exit fields left from earlier calls or their defaults.
			if (mEnterEntity != null && mPauseEntity != null) {
						// Resizing happens first, so the width and height read next are the new
						// sizes. The view's layout params must hold explicit pixel sizes, not
						// MATCH_PARENT or WRAP_CONTENT.
						setPlayViewSize(mNewPlayView, mEnterEntity, mRootViewWidth, mRootViewHeight);
						final int mNewPlayViewWidth = mNewPlayView.getLayoutParams().width;
						final int mNewPlayViewHeight = mNewPlayView.getLayoutParams().height;
						
						// Take wtype "1": root height 1920, view 200x100, enter w 0.25. Resizing
						// gives 960x480, then enter width = 960*1920*0.25/480 = 960, so enter
						// scale = 1. A pause w of 0.5 then gives scale 2.
						if ("1".equals(mEnterEntity.wtype)) {//高
							mEnterPlayViewWidth = (float) (mNewPlayViewWidth * mRootViewHeight) * mEnterW / (float) mNewPlayViewHeight;
							mEnterScale = mEnterPlayViewWidth / mNewPlayViewWidth;
							mPausePlayViewWidth = (float) (mNewPlayViewWidth * mRootViewHeight) * mPauseW / (float) mNewPlayViewHeight;
							mPausePlayViewHeight = mRootViewHeight * mPauseW;
							mPauseScale = mPausePlayViewWidth / mNewPlayViewWidth;
							mExitPlayViewWidth = (float) (mNewPlayViewWidth * mRootViewHeight) * mExitW / (float) mNewPlayViewHeight;
							mExitScale = mExitPlayViewWidth / mNewPlayViewWidth;
						} else if ("2".equals(mEnterEntity.wtype)) {//宽
							mEnterPlayViewWidth = (float) (mRootViewWidth) * mEnterW;
							mEnterScale = mEnterPlayViewWidth / mNewPlayViewWidth;
							mPausePlayViewWidth = (float) (mRootViewWidth) * mPauseW;
							mPausePlayViewHeight = (float) (mRootViewWidth * mNewPlayViewHeight) * mPauseW / (float) mNewPlayViewWidth;
							mPauseScale = mPausePlayViewWidth / mNewPlayViewWidth;
							mExitPlayViewWidth = (float) mRootViewWidth * mExitW;
							mExitScale = mExitPlayViewWidth / mNewPlayViewWidth;
						}
						
						// Translation is an offset from the view's laid-out position, so the
						// fractions map onto the root only if the view sits at the root's origin.
						// With x >= 1 the view starts at rootWidth*x without centring: x=1 and
						// root 1080 gives a start of 1080. The end centres the view on pauseX: 0.5
						// with width 540 gives 540-270=270.
						ObjectAnimator mEnterAnimX = ObjectAnimator.ofFloat(mNewPlayView, "translationX", (mEnterX >= 1f) ? mRootViewWidth * mEnterX : mRootViewWidth * mEnterX - mNewPlayViewWidth/ 2,mRootViewWidth * mPauseX- mNewPlayViewWidth/ 2);//X轴
						// Seconds become milliseconds, so 1.5 gives 1500. The default time of 0
						// makes the phase finish at once.
						mEnterAnimX.setDuration((long) (mEnterTime * 1000));
						// A positive enter y centres the view on that point. A y of 0 or below
						// places the whole height above it, so y=0 with height 270 starts at -270,
						// just above the top edge.
						ObjectAnimator mEnterAnimY = ObjectAnimator.ofFloat(mNewPlayView, "translationY", mEnterY > 0f ? (mRootViewHeight * mEnterY - mNewPlayViewHeight / 2) : (mRootViewHeight * mEnterY - mNewPlayViewHeight), mRootViewHeight * mPauseY - mNewPlayViewHeight/ 2);//Y轴
						mEnterAnimY.setDuration((long) (mEnterTime * 1000));
						ObjectAnimator mEnterAnimTouMing = ObjectAnimator.ofFloat(mNewPlayView, "alpha", mEnterAlpha,mPauseAlpha);//透明度动画
						mEnterAnimTouMing.setDuration((long) (mEnterTime * 1000));
						// Scaling uses the view's pivot, which is its centre by default. The view
						// therefore grows or shrinks about the centre, and this matches the
						// half-size offsets in the translations.
						ObjectAnimator mEnterAnimScaleXAnim = ObjectAnimator.ofFloat(mNewPlayView, "scaleX", mEnterScale, mPauseScale);// X
						mEnterAnimScaleXAnim.setDuration((long) (mEnterTime * 1000));
						ObjectAnimator mEnterAnimScaleYAnim = ObjectAnimator.ofFloat(mNewPlayView, "scaleY", mEnterScale, mPauseScale);// Y
						mEnterAnimScaleYAnim.setDuration((long) (mEnterTime * 1000));
						mEnterAnimSet = new AnimatorSet();
						// 所有动画同时执行
						mEnterAnimSet.play(mEnterAnimX).with(mEnterAnimY).with(mEnterAnimTouMing).with(mEnterAnimScaleXAnim).with(mEnterAnimScaleYAnim);
						mEnterAnimSet.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}

							// The callback field is read when the phase ends, so a listener set
							// after starting is still notified.
							@Override
							public void onAnimationEnd(Animator animation) {
								if(animalEndCallBack!=null){
									animalEndCallBack.enterAnimmalEnd();
								}
								//根据AnimType判断是否继续执行驻留和离开动画
								if("2".equals(AnimType) || "3".equals(AnimType)){
									// Start and end values are equal, so the view holds its
									// position for the pause time. Alpha and scale are not
									// animated here and keep the values the enter phase ended on.
									ObjectAnimator mPauseAnimX = ObjectAnimator.ofFloat(mNewPlayView, "translationX", mRootViewWidth * mPauseX- mNewPlayViewWidth/ 2,mRootViewWidth * mPauseX- mNewPlayViewWidth/ 2);//X轴
									mPauseAnimX.setDuration((long) (mPauseTime * 1000));
									ObjectAnimator mPauseAnimY = ObjectAnimator.ofFloat(mNewPlayView, "translationY", mRootViewHeight * mPauseY- mNewPlayViewHeight/ 2,mRootViewHeight * mPauseY- mNewPlayViewHeight/ 2);//Y轴
									mPauseAnimY.setDuration((long) (mPauseTime * 1000));
									
									mPauseAnimSet = new AnimatorSet();
									// 两个动画同时执行
									mPauseAnimSet.play(mPauseAnimX).with(mPauseAnimY);
									mPauseAnimSet.addListener(new Animator.AnimatorListener() {
										@Override
										public void onAnimationStart(Animator animation) {

										}

										@Override
										public void onAnimationRepeat(Animator animation) {
										}

										@Override
										public void onAnimationEnd(Animator animation) {
											if(animalEndCallBack!=null){
												animalEndCallBack.pauseAnimalEnd();
											}
											// The exit phase is built only for AnimType "3", even
											// though the pause phase also runs for "2".
											if("3".equals(AnimType)){
												// This simplifies to (2*exitX - pauseX)*rootWidth -
												// width/2. With root 1080, width 540, pauseX 0.5 and
												// exitX -0.2, that is (-0.4-0.5)*1080-270 = -1242.
												ObjectAnimator exitAnimX = ObjectAnimator.ofFloat(mNewPlayView, "translationX", mRootViewWidth * mPauseX- mNewPlayViewWidth/ 2,
														mRootViewWidth * mExitX- mNewPlayViewWidth/ 2 - ((mPauseX - mExitX)* mRootViewWidth));//X轴
												exitAnimX.setDuration((long) (mEnterTime * 1000));
												ObjectAnimator exitAnimY = ObjectAnimator.ofFloat(mNewPlayView, "translationY", mRootViewHeight * mPauseY- mNewPlayViewHeight/ 2,
														mRootViewHeight * mExitY- mNewPlayViewHeight/ 2 - ((mPauseY - mExitY)* mRootViewHeight));//Y轴
												exitAnimY.setDuration((long) (mEnterTime * 1000));
												// Alpha goes from the pause value to the exit value.
												// Both scales go from the pause scale to the exit
												// scale, so the view keeps its aspect ratio.
												ObjectAnimator exitAnimTouMing = ObjectAnimator.ofFloat(mNewPlayView, "alpha", mPauseAlpha,mExitAlpha);//透明度动画
												exitAnimTouMing.setDuration((long) (mEnterTime * 1000));
												
												ObjectAnimator exitAnimScaleXAnim = ObjectAnimator.ofFloat(mNewPlayView, "scaleX", mPauseScale, mExitScale);// X
												exitAnimScaleXAnim.setDuration((long) (mEnterTime * 1000));
												ObjectAnimator exitAnimScaleYAnim = ObjectAnimator.ofFloat(mNewPlayView, "scaleY", mPauseScale, mExitScale);// Y
												exitAnimScaleYAnim.setDuration((long) (mEnterTime * 1000));
												mExitAnimSet = new AnimatorSet();
												// 所有动画同时执行
												mExitAnimSet.play(exitAnimX).with(exitAnimY).with(exitAnimTouMing).with(exitAnimScaleXAnim).with(exitAnimScaleYAnim);
												mExitAnimSet.addListener(new Animator.AnimatorListener() {
													@Override
													public void onAnimationStart(Animator animation) {

													}

													@Override
													public void onAnimationRepeat(Animator animation) {
													}

													@Override
													public void onAnimationEnd(Animator animation) {
														if(animalEndCallBack!=null){
															animalEndCallBack.quitAnimalEnd();
														}
													}

													@Override
													public void onAnimationCancel(Animator animation) {}
												});
												// The exit set starts from inside the pause
												// listener, so closeAnim can only end it once it
												// exists.
												mExitAnimSet.start();
											}
										}

										@Override
										public void onAnimationCancel(Animator animation) {}
									});
									// The pause set is stored in the field before it starts, so
									// allAnimalIsFinish sees it from the moment the enter phase
									// ends.
									mPauseAnimSet.start();
								}
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
						// Only the enter set is started directly. Every later phase depends on the
						// end event of the one before it.
						mEnterAnimSet.start();
			}
		}
	}
	
	/**
	 * The sets stay referenced after ending, and allAnimalIsFinish then reports them as not
	 * running.
	 */
	public void closeAnim(){
		if(mEnterAnimSet!=null){
			mEnterAnimSet.end();
		}
		if(mPauseAnimSet!=null){
			mPauseAnimSet.end();
		}
		if(mExitAnimSet!=null){
			mExitAnimSet.end();
		}
	}
	
	/**
	 * 设置播放视图宽或高
	 */
	@SuppressWarnings("deprecation")
	private void setPlayViewSize(ImageView mNewPlayView,AnimTrailEntity mEnterEntity,int mRootViewWidth,int mRootViewHeight){
		// The current size is the base for the new one, so the aspect ratio is kept. A width of
		// 200 and height of 100 with wtype "2", root width 1080 and w 0.5 give 540x270.
		int mNewPlayViewWidth = mNewPlayView.getLayoutParams().width;//获取当前组件的宽和高
		int mNewPlayViewHeight = mNewPlayView.getLayoutParams().height;//获取当前组件的宽和高
		// The view is left unchanged when w is not numeric or is 0 or less.
		if(CommonData.isFloatNumeric(mEnterEntity.w)){
			Float mEnterW = Float.parseFloat(mEnterEntity.w);
			if(mEnterW > 0f){
				// Fresh LayoutParams replace the existing ones, so any margins, gravity or layout
				// rules the view had are dropped.
				if(mLayoutParamsType==1){
					if ("1".equals(mEnterEntity.wtype)) {//高
						mNewPlayView.setLayoutParams(new LinearLayout.LayoutParams((int)(mNewPlayViewWidth*mRootViewHeight*mEnterW/mNewPlayViewHeight), (int) (mRootViewHeight*mEnterW)));
					} else if ("2".equals(mEnterEntity.wtype)) {//宽
						mNewPlayView.setLayoutParams(new LinearLayout.LayoutParams((int)(mRootViewWidth*mEnterW), (int) (mRootViewWidth*mNewPlayViewHeight*mEnterW/mNewPlayViewWidth)));
					}
				}else if(mLayoutParamsType==2){
					if ("1".equals(mEnterEntity.wtype)) {//高
						mNewPlayView.setLayoutParams(new RelativeLayout.LayoutParams((int)(mNewPlayViewWidth*mRootViewHeight*mEnterW/mNewPlayViewHeight), (int) (mRootViewHeight*mEnterW)));
					} else if ("2".equals(mEnterEntity.wtype)) {//宽
						mNewPlayView.setLayoutParams(new RelativeLayout.LayoutParams((int)(mRootViewWidth*mEnterW), (int) (mRootViewWidth*mNewPlayViewHeight*mEnterW/mNewPlayViewWidth)));
					}
				}
			}
		}
	}

	/**
	 * The listener is shared by every phase and by both start methods, and a null value disables
	 * notifications.
	 */
	public void setAnimalEndCallBack(AnimalEndListener animalEndCallBack){
		this.animalEndCallBack=animalEndCallBack;
	}
	private AnimalEndListener animalEndCallBack;
	
	/**
	 * Callbacks do nothing by default, so a caller can subclass and override only the phase ends
	 * it needs.
	 */
	public static class AnimalEndListener implements UyiLiveInterface.AnimalListener{
		@Override
		public void enterAnimmalEnd(){};
		@Override
		public void pauseAnimalEnd(){};
		@Override
		public void quitAnimalEnd(){};	
	}
	
		
	/**
	 * The result is true while any set that has been started is running, and false when none are
	 * running or none exist. The branches are ordered because a later set only exists once the
	 * earlier ones do.
	 */
	public boolean allAnimalIsFinish(){//是否还有动画在执行
		boolean isRunning=false;
		// All three sets exist only after a run reached the exit phase.
		if(mEnterAnimSet!=null && mPauseAnimSet!=null && mExitAnimSet!=null){//enter & pause & exit
			if (!mEnterAnimSet.isRunning() && !mPauseAnimSet.isRunning() && !mExitAnimSet.isRunning()) {
			   isRunning=false;
			}else{
				isRunning=true;
			}
		}else if(mEnterAnimSet!=null && mPauseAnimSet!=null){//enter & pause
			if (!mEnterAnimSet.isRunning() && !mPauseAnimSet.isRunning()) {
			   isRunning=false;
			}else{
				isRunning=true;
			}									
		}else if(mEnterAnimSet!=null){
			if (!mEnterAnimSet.isRunning()) {
			   isRunning=false;
			}else{
				isRunning=true;
			}
		}
		return isRunning;
	}
	
	//点亮动画
	public void startDazzAnim(final View mRootView, final View mNewPlayView,ArrayList<AnimTrailEntity> mAnimList){
		// This follows startAnim but accepts any View and resizes it through setDazzViewSize. It
		// shares the same fields and sets, so starting either method ends the other's animation
		// and reuses parsed values.
		closeAnim();
		//获取视图母体的宽和高
		final int mRootViewWidth = mRootView.getWidth();
		final int mRootViewHeight = mRootView.getHeight();
		int[] location = new int[2];  
		mRootView.getLocationOnScreen(location);// 获取视图母体的 x,y 坐标
		
		// A null or empty list only ends the earlier animations.
		if(mAnimList!=null && mAnimList.size()>0){
			AnimTrailEntity mEnterEntity = null,mPauseEntity = null,mExitEntity = null;
			for(int i=0;i<mAnimList.size();i++){
				AnimTrailEntity mTrailEntity = mAnimList.get(i);
				if("1".equals(mTrailEntity.type)){//进入动画
					mEnterEntity = mTrailEntity;
				}else if("2".equals(mTrailEntity.type)){//驻留动画参数
					mPauseEntity = mTrailEntity;
				}else if("3".equals(mTrailEntity.type)){//离开动画参数
					mExitEntity = mTrailEntity;
				}
			}
			// Values are overwritten only when they parse, as in startAnim, so stale values from
			// either start method can carry over.
			if(mEnterEntity!=null){
				if(CommonData.isFloatNumeric(mEnterEntity.x)){
					mEnterX = Float.parseFloat(mEnterEntity.x);
				}
				if(CommonData.isFloatNumeric(mEnterEntity.y)){
					mEnterY = Float.parseFloat(mEnterEntity.y);
				}
				if(CommonData.isFloatNumeric(mEnterEntity.time)){
					mEnterTime = Float.parseFloat(mEnterEntity.time);
				}
				if(CommonData.isFloatNumeric(mEnterEntity.alpha)){
					mEnterAlpha = Float.parseFloat(mEnterEntity.alpha);
				}
				if(CommonData.isFloatNumeric(mEnterEntity.w)){
					mEnterW = Float.parseFloat(mEnterEntity.w);
				}
			}
			if(mPauseEntity!=null){
				if(CommonData.isFloatNumeric(mPauseEntity.x)){
					mPauseX = Float.parseFloat(mPauseEntity.x);
				}
				if(CommonData.isFloatNumeric(mPauseEntity.y)){
					mPauseY = Float.parseFloat(mPauseEntity.y);
				}
				if(CommonData.isFloatNumeric(mPauseEntity.time)){
					mPauseTime = Float.parseFloat(mPauseEntity.time);
				}
				if(CommonData.isFloatNumeric(mPauseEntity.alpha)){
					mPauseAlpha = Float.parseFloat(mPauseEntity.alpha);
				}
				if(CommonData.isFloatNumeric(mPauseEntity.w)){
					mPauseW = Float.parseFloat(mPauseEntity.w);
				}
			}
			if(mExitEntity!=null){
				if(CommonData.isFloatNumeric(mExitEntity.x)){
					mExitX = Float.parseFloat(mExitEntity.x);
				}
				if(CommonData.isFloatNumeric(mExitEntity.y)){
					mExitY = Float.parseFloat(mExitEntity.y);
				}
				if(CommonData.isFloatNumeric(mExitEntity.time)){
					mExitTime = Float.parseFloat(mExitEntity.time);
				}
				if(CommonData.isFloatNumeric(mExitEntity.alpha)){
					mExitAlpha = Float.parseFloat(mExitEntity.alpha);
				}
				if(CommonData.isFloatNumeric(mExitEntity.w)){
					mExitW = Float.parseFloat(mExitEntity.w);
				}
			}
			// The enter and pause entries are required, and the exit phase falls back to leftover
			// exit fields.
			if (mEnterEntity != null && mPauseEntity != null) {
						// The view is resized before its params are read, which requires explicit
						// pixel sizes in its layout params.
						setDazzViewSize(mNewPlayView, mEnterEntity, mRootViewWidth, mRootViewHeight);
						final int mNewPlayViewWidth = mNewPlayView.getLayoutParams().width;
						final int mNewPlayViewHeight = mNewPlayView.getLayoutParams().height;
						
						if ("1".equals(mEnterEntity.wtype)) {//高
							mEnterPlayViewWidth = (float) (mNewPlayViewWidth * mRootViewHeight) * mEnterW / (float) mNewPlayViewHeight;
							mEnterScale = mEnterPlayViewWidth / mNewPlayViewWidth;
							mPausePlayViewWidth = (float) (mNewPlayViewWidth * mRootViewHeight) * mPauseW / (float) mNewPlayViewHeight;
							mPausePlayViewHeight = mRootViewHeight * mPauseW;
							mPauseScale = mPausePlayViewWidth / mNewPlayViewWidth;
							mExitPlayViewWidth = (float) (mNewPlayViewWidth * mRootViewHeight) * mExitW / (float) mNewPlayViewHeight;
							mExitScale = mExitPlayViewWidth / mNewPlayViewWidth;
						} else if ("2".equals(mEnterEntity.wtype)) {//宽
							mEnterPlayViewWidth = (float) (mRootViewWidth) * mEnterW;
							mEnterScale = mEnterPlayViewWidth / mNewPlayViewWidth;
							mPausePlayViewWidth = (float) (mRootViewWidth) * mPauseW;
							mPausePlayViewHeight = (float) (mRootViewWidth * mNewPlayViewHeight) * mPauseW / (float) mNewPlayViewWidth;
							mPauseScale = mPausePlayViewWidth / mNewPlayViewWidth;
							mExitPlayViewWidth = (float) mRootViewWidth * mExitW;
							mExitScale = mExitPlayViewWidth / mNewPlayViewWidth;
						}
						
						// With enter x below 1, the view is centred on that fraction of the root
						// width. With x of 1 or more, its left edge starts there.
						ObjectAnimator mEnterAnimX = ObjectAnimator.ofFloat(mNewPlayView, "translationX", (mEnterX >= 1f) ? mRootViewWidth * mEnterX : mRootViewWidth * mEnterX - mNewPlayViewWidth/ 2,mRootViewWidth * mPauseX- mNewPlayViewWidth/ 2);//X轴
						mEnterAnimX.setDuration((long) (mEnterTime * 1000));
						// A y of 0 or below starts the view a full height above the point, so it
						// slides in from above.
						ObjectAnimator mEnterAnimY = ObjectAnimator.ofFloat(mNewPlayView, "translationY", mEnterY > 0f ? (mRootViewHeight * mEnterY - mNewPlayViewHeight / 2) : (mRootViewHeight * mEnterY - mNewPlayViewHeight), mRootViewHeight * mPauseY - mNewPlayViewHeight/ 2);//Y轴
						mEnterAnimY.setDuration((long) (mEnterTime * 1000));
						ObjectAnimator mEnterAnimTouMing = ObjectAnimator.ofFloat(mNewPlayView, "alpha", mEnterAlpha,mPauseAlpha);//透明度动画
						mEnterAnimTouMing.setDuration((long) (mEnterTime * 1000));
						ObjectAnimator mEnterAnimScaleXAnim = ObjectAnimator.ofFloat(mNewPlayView, "scaleX", mEnterScale, mPauseScale);// X
						mEnterAnimScaleXAnim.setDuration((long) (mEnterTime * 1000));
						ObjectAnimator mEnterAnimScaleYAnim = ObjectAnimator.ofFloat(mNewPlayView, "scaleY", mEnterScale, mPauseScale);// Y
						mEnterAnimScaleYAnim.setDuration((long) (mEnterTime * 1000));
						mEnterAnimSet = new AnimatorSet();
						// 所有动画同时执行
						mEnterAnimSet.play(mEnterAnimX).with(mEnterAnimY).with(mEnterAnimTouMing).with(mEnterAnimScaleXAnim).with(mEnterAnimScaleYAnim);
						mEnterAnimSet.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}

							@Override
							public void onAnimationEnd(Animator animation) {
								if(animalEndCallBack!=null){
									animalEndCallBack.enterAnimmalEnd();
								}
								//根据AnimType判断是否继续执行驻留和离开动画
								if("2".equals(AnimType) || "3".equals(AnimType)){
									// The pause phase only holds the position for the pause time.
									// Alpha and scale stay where the enter phase ended.
									ObjectAnimator mPauseAnimX = ObjectAnimator.ofFloat(mNewPlayView, "translationX", mRootViewWidth * mPauseX- mNewPlayViewWidth/ 2,mRootViewWidth * mPauseX- mNewPlayViewWidth/ 2);//X轴
									mPauseAnimX.setDuration((long) (mPauseTime * 1000));
									ObjectAnimator mPauseAnimY = ObjectAnimator.ofFloat(mNewPlayView, "translationY", mRootViewHeight * mPauseY- mNewPlayViewHeight/ 2,mRootViewHeight * mPauseY- mNewPlayViewHeight/ 2);//Y轴
									mPauseAnimY.setDuration((long) (mPauseTime * 1000));
									
									mPauseAnimSet = new AnimatorSet();
									// 两个动画同时执行
									mPauseAnimSet.play(mPauseAnimX).with(mPauseAnimY);
									mPauseAnimSet.addListener(new Animator.AnimatorListener() {
										@Override
										public void onAnimationStart(Animator animation) {

										}

										@Override
										public void onAnimationRepeat(Animator animation) {
										}

										@Override
										public void onAnimationEnd(Animator animation) {
											if(animalEndCallBack!=null){
												animalEndCallBack.pauseAnimalEnd();
											}
											// The exit phase runs only for AnimType "3".
											if("3".equals(AnimType)){
												// The end offset is (2*exitX - pauseX)*rootWidth -
												// width/2, the same as in startAnim.
												ObjectAnimator exitAnimX = ObjectAnimator.ofFloat(mNewPlayView, "translationX", mRootViewWidth * mPauseX- mNewPlayViewWidth/ 2,
														mRootViewWidth * mExitX- mNewPlayViewWidth/ 2 - ((mPauseX - mExitX)* mRootViewWidth));//X轴
												exitAnimX.setDuration((long) (mEnterTime * 1000));
												ObjectAnimator exitAnimY = ObjectAnimator.ofFloat(mNewPlayView, "translationY", mRootViewHeight * mPauseY- mNewPlayViewHeight/ 2,
														mRootViewHeight * mExitY- mNewPlayViewHeight/ 2 - ((mPauseY - mExitY)* mRootViewHeight));//Y轴
												exitAnimY.setDuration((long) (mEnterTime * 1000));
												ObjectAnimator exitAnimTouMing = ObjectAnimator.ofFloat(mNewPlayView, "alpha", mPauseAlpha,mExitAlpha);//透明度动画
												exitAnimTouMing.setDuration((long) (mEnterTime * 1000));
												
												ObjectAnimator exitAnimScaleXAnim = ObjectAnimator.ofFloat(mNewPlayView, "scaleX", mPauseScale, mExitScale);// X
												exitAnimScaleXAnim.setDuration((long) (mEnterTime * 1000));
												ObjectAnimator exitAnimScaleYAnim = ObjectAnimator.ofFloat(mNewPlayView, "scaleY", mPauseScale, mExitScale);// Y
												exitAnimScaleYAnim.setDuration((long) (mEnterTime * 1000));
												mExitAnimSet = new AnimatorSet();
												// 所有动画同时执行
												mExitAnimSet.play(exitAnimX).with(exitAnimY).with(exitAnimTouMing).with(exitAnimScaleXAnim).with(exitAnimScaleYAnim);
												mExitAnimSet.addListener(new Animator.AnimatorListener() {
													@Override
													public void onAnimationStart(Animator animation) {

													}

													@Override
													public void onAnimationRepeat(Animator animation) {
													}

													@Override
													public void onAnimationEnd(Animator animation) {
														if(animalEndCallBack!=null){
															animalEndCallBack.quitAnimalEnd();
														}
													}

													@Override
													public void onAnimationCancel(Animator animation) {}
												});
												// quitAnimalEnd is reached only after this set ends,
												// or is ended by closeAnim.
												mExitAnimSet.start();
											}
										}

										@Override
										public void onAnimationCancel(Animator animation) {}
									});
									// Starting the pause set here keeps the phases strictly in
									// order.
									mPauseAnimSet.start();
								}
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
						// The enter set is the only one started directly. Pause and exit follow
						// from its end event.
						mEnterAnimSet.start();
			}
		}
	}
	
	
	/**
	 * 设置点亮播放视图宽或高
	 */
	@SuppressWarnings("deprecation")
	private void setDazzViewSize(View mNewPlayView,AnimTrailEntity mEnterEntity,int mRootViewWidth,int mRootViewHeight){
		// This matches setPlayViewSize but accepts any View. It scales the current size by w
		// against the root height (wtype "1") or width (wtype "2").
		int mNewPlayViewWidth = mNewPlayView.getLayoutParams().width;//获取当前组件的宽和高
		int mNewPlayViewHeight = mNewPlayView.getLayoutParams().height;//获取当前组件的宽和高
		// Without a numeric, positive w, the view keeps its existing size and layout params.
		if(CommonData.isFloatNumeric(mEnterEntity.w)){
			Float mEnterW = Float.parseFloat(mEnterEntity.w);
			if(mEnterW > 0f){
				// Replacing the params drops the view's earlier margins and rules, and an
				// unmatched layout type leaves the size unchanged.
				if(mLayoutParamsType==1){
					if ("1".equals(mEnterEntity.wtype)) {//高
						mNewPlayView.setLayoutParams(new LinearLayout.LayoutParams((int)(mNewPlayViewWidth*mRootViewHeight*mEnterW/mNewPlayViewHeight), (int) (mRootViewHeight*mEnterW)));
					} else if ("2".equals(mEnterEntity.wtype)) {//宽
						mNewPlayView.setLayoutParams(new LinearLayout.LayoutParams((int)(mRootViewWidth*mEnterW), (int) (mRootViewWidth*mNewPlayViewHeight*mEnterW/mNewPlayViewWidth)));
					}
				}else if(mLayoutParamsType==2){
					if ("1".equals(mEnterEntity.wtype)) {//高
						mNewPlayView.setLayoutParams(new RelativeLayout.LayoutParams((int)(mNewPlayViewWidth*mRootViewHeight*mEnterW/mNewPlayViewHeight), (int) (mRootViewHeight*mEnterW)));
					} else if ("2".equals(mEnterEntity.wtype)) {//宽
						mNewPlayView.setLayoutParams(new RelativeLayout.LayoutParams((int)(mRootViewWidth*mEnterW), (int) (mRootViewWidth*mNewPlayViewHeight*mEnterW/mNewPlayViewWidth)));
					}
				}
			}
		}
	}
}
