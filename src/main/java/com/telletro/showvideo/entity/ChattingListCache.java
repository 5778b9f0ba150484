/*
 * Caches the child views of one chat list row, so that each findViewById lookup succeeds at most
 * once per view. Each getter searches baseView on its first call and returns the stored reference
 * afterwards. The row has a central time label and left and right halves, each with its own time,
 * head image and text.
 */
package com.telletro.showvideo.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;

/**
 * Baseview缓存
 *
 */
public class ChattingListCache {

	/**
	 * Root view that every lookup searches; it is fixed at construction.
	 */
	private View baseView;

	private TextView time_textview;

	private TextView left_time_text;

	private TextView right_time_text;

	private LinearLayout left;

	private LinearLayout right;

	private LinearLayout left_con_lay;

	private ImageView left_chatting_head;

	private ImageView right_chatting_head;

	private TextView left_text;

	private TextView right_text;

	/**
	 * The view must come from a layout that contains these ids. If an id is missing, findViewById
	 * returns null, the field stays null, and that getter repeats the lookup on its next call.
	 */
	public ChattingListCache(View baseView) {
		this.baseView = baseView;
	}

	public TextView getTime() {
		// Lazy lookup: later calls skip findViewById. The cast expects R.id.time_textview to be a
		// TextView, and any other view type throws ClassCastException.
		if (time_textview == null) {
			time_textview = (TextView) baseView
					.findViewById(R.id.time_textview);
		}
		return time_textview;
	}

	public TextView getLeftTime() {
		if (left_time_text == null) {
			left_time_text = (TextView) baseView
					.findViewById(R.id.left_time_text);
		}
		return left_time_text;
	}

	public TextView getRightTime() {
		if (right_time_text == null) {
			right_time_text = (TextView) baseView
					.findViewById(R.id.right_time_text);
		}
		return right_time_text;
	}



	public LinearLayout getLeft() {
		if (left == null) {
			left = (LinearLayout) baseView
					.findViewById(R.id.left);
		}
		return left;
	}

	public LinearLayout getRight() {
		if (right == null) {
			right = (LinearLayout) baseView
					.findViewById(R.id.right);
		}
		return right;
	}

	public LinearLayout getLeft_con_lay() {
		if (left_con_lay == null) {
			left_con_lay = (LinearLayout) baseView
					.findViewById(R.id.left_con_lay);
		}
		return left_con_lay;
	}

	public ImageView getLeft_chatting_head() {
		if (left_chatting_head == null) {
			left_chatting_head = (ImageView) baseView
					.findViewById(R.id.left_chatting_head);
		}
		return left_chatting_head;
	}

	public ImageView getRight_chatting_head() {
		if (right_chatting_head == null) {
			right_chatting_head = (ImageView) baseView
					.findViewById(R.id.right_chatting_head);
		}
		return right_chatting_head;
	}

	public TextView getLeft_text() {
		if (left_text == null) {
			left_text = (TextView) baseView.findViewById(R.id.left_text);
		}
		return left_text;
	}

	public TextView getRight_text() {
		if (right_text == null) {
			right_text = (TextView) baseView.findViewById(R.id.right_text);
		}
		return right_text;
	}

}
