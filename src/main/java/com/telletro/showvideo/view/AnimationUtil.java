/*
 * Plays slide and translate animations from resources on a given view, with itself as the listener
 * so that start and end are tracked. A static isRunAnim flag is set on start and cleared on end,
 * and all instances share it. Every play method except animButtonToTop skips while any animation
 * started through this class is running. An optional AnimationListener receives the same start and
 * end events.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telletro.onevideo.activity.R;

public class AnimationUtil implements Animation.AnimationListener
{

	private Context context;
	private AnimationListener animationListener;
	/**
	 * Static, so one running animation blocks the guarded methods on every instance.
	 */
	private static boolean isRunAnim = false;

	public AnimationUtil(Context context)
	{
		this.context = context;
	}

	/**
	 * Instance method that just builds a new AnimationUtil each time instead of returning a shared
	 * one.
	 */
	public AnimationUtil getInstance(Context context)
	{
		return new AnimationUtil(context);
	}

	public void animButtonToTop(View controlView)
	{

		// No isRunAnim check here, so this slide starts even while another animation is running.
		Animation topToButtonAnim = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_to_top);
		topToButtonAnim.setAnimationListener(this);
		controlView.startAnimation(topToButtonAnim);
	}
	
	public void animTopToButton(View controlView)
	{
		if (!isRunAnim)
		{
			Animation topToButtonAnim = AnimationUtils.loadAnimation(context, R.anim.slide_top_to_bottom);
			topToButtonAnim.setAnimationListener(this);
			controlView.startAnimation(topToButtonAnim);
		}

	}

	public void animToptoBottomOfBalloon(View controlView)
	{
		if (!isRunAnim)
		{
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.translate_rightlayout_right_to_left);
			animation.setAnimationListener(this);
			controlView.startAnimation(animation);
		}
	}

	public void animBottomToTopOfBalloon(View controlView)
	{
		if (!isRunAnim)
		{
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.translate_rightlayout_right_to_left);
			animation.setAnimationListener(this);
			controlView.startAnimation(animation);
		}
	}

	public void animLeftToRight(View controlView)
	{

		if (!isRunAnim)
		{
			Animation leftToRightAnim = AnimationUtils.loadAnimation(context,
					R.anim.translate_rightlayout_left_to_right);
			leftToRightAnim.setAnimationListener(this);
			controlView.startAnimation(leftToRightAnim);
		}
	}

	public void animRightToleft(View posation)
	{
		if (!isRunAnim)
		{
			Animation rightToLeft = AnimationUtils.loadAnimation(context,
					R.anim.translate_rightlayout_right_to_left);
			rightToLeft.setAnimationListener(this);
			posation.startAnimation(rightToLeft);
		}
	}

	@Override
	public void onAnimationEnd(Animation arg0)
	{
		// Cleared before forwarding, so the listener may start a new guarded animation from
		// onAnimationEnd.
		isRunAnim = false;
		if (null != animationListener)
		{
			animationListener.onAnimationEnd();
		}

	}

	@Override
	public void onAnimationRepeat(Animation arg0)
	{

	}

	@Override
	public void onAnimationStart(Animation arg0)
	{
		// Set when the framework reports the start, not when startAnimation is called.
		isRunAnim = true;
		if (null != animationListener)
		{
			animationListener.onAnimationStart();
		}
	}

	public interface AnimationListener
	{
		void onAnimationStart();

		void onAnimationEnd();
	}

	/**
	 * Returns this so that creation and listener setup can be chained.
	 */
	public AnimationUtil setAnimationListener(AnimationListener animationListener)
	{
		this.animationListener = animationListener;
		return this;
	}
}
