/*
 * Turns HTML strings into styled, clickable TextView text. Each public setter parses the string
 * with Html.fromHtml, three of them with a MyTagHandler for rimg image tags. It then copies the
 * result into a SpannableStringBuilder in which every URLSpan is swapped for an inner
 * ClickableSpan, and color and image spans are applied again with exclusive bounds. MyURLSpan
 * decodes its href into a MessageLinkEntity for the stored LiveroomMessageAdapterListener, while
 * CommanURLSpan hands the raw href to a TLiveCommonListener. Both listeners are instance fields
 * read at click time, so spans from an earlier call report to whatever listener a later call of
 * the same kind on this instance stored.
 */
package com.telletro.showvideo.dynamic;

import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.showvideo.adapter.LiveroomMessageAdapter;
import com.telletro.showvideo.callback.TLiveCommonListener;
import com.telletro.showvideo.entity.CommonEntity;
import com.telletro.showvideo.http.entity.MessageLinkEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;
import com.telletro.showvideo.view.TextViewFixTouchConsume;

public class HtmlImageManageLogic {
	private Activity mActivity;
	private int mTwentyPx = 0;
	private TLiveLocalResourceUtil mResourceUtils;
	/**
	 * Scale factor for rimg width and height, passed to each MyTagHandler; the default of 1 leaves
	 * sizes unchanged.
	 */
	private float mEnlargeMultiple = 1;

	public HtmlImageManageLogic(Activity at) {
		mActivity = at;
		mResourceUtils = new TLiveLocalResourceUtil(at);
		mTwentyPx = DipUtils.dip2px(mActivity, 20f);
	}

	/**
	 * Returns a new instance on every call, so listeners stored for one caller are not shared with
	 * another.
	 */
	public static HtmlImageManageLogic getIntance(Activity at) {
		return new HtmlImageManageLogic(at);
	}

	public void setEnlargeMultiple(float mutiple) {
		this.mEnlargeMultiple = mutiple;
	}

	private LiveroomMessageAdapter.LiveroomMessageAdapterListener mListener;
	public synchronized void setTextParseData(final TextView textview,
									   String mess, LiveroomMessageAdapter.LiveroomMessageAdapterListener mClickListener) {
		// A null view, or a message KOStringUtil reports as null, leaves the view untouched and
		// keeps the previously stored listener.
		if (textview == null||KOStringUtil.getInstance().isNull(mess)) {
			return;
		}
		this.mListener = mClickListener;
		 // LinkMovementMethod is what makes the ClickableSpans respond to taps.
		 textview.setMovementMethod(LinkMovementMethod.getInstance());
		try {
			MyTagHandler myTagHandler = new MyTagHandler(textview);
			myTagHandler.setEnlargeMultiple(mEnlargeMultiple);
			// If parsing throws, the exception is dropped and the view keeps its earlier text,
			// which the steps below then rework.
			textview.setText(Html.fromHtml(mess, null, myTagHandler));
		} catch (Exception e) {
		}
		textview.setMovementMethod(LinkMovementMethod.getInstance());		
		CharSequence text = textview.getText();
		// Only spannable text is reworked; otherwise the parsed text stays as it was set.
		if (text instanceof Spannable) {
			int end = text.length();

			Spannable sp = (Spannable) textview.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			ForegroundColorSpan[] colorSpans = sp.getSpans(0, end, ForegroundColorSpan.class);
			ImageSpan[] bimages = sp.getSpans(0, end, ImageSpan.class);
			// The builder copies both text and spans; positions are read from sp and applied to
			// the copy, so removing spans from the copy does not shift them.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			
			// Each URLSpan is replaced over the same range by a MyURLSpan carrying its href, e.g.
			// an anchor covering characters 10 to 18 becomes a MyURLSpan on 10 to 18.
			for (URLSpan span : urls) {
				style.removeSpan(span);
				style.setSpan(new MyURLSpan(span.getURL()), sp.getSpanStart(span), sp.getSpanEnd(
						span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Color spans are removed and set again on the same range with exclusive bounds, so
			// text inserted at either edge is not colored.
			for (ForegroundColorSpan span : colorSpans) {
				style.removeSpan(span);
				style.setSpan(span, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Image spans are already in the copy; setSpan on a span that is already attached only
			// updates its range and flags.
			for (ImageSpan span : bimages) {
				style.setSpan(span, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			textview.setText(style);
		}

	}

	private TLiveCommonListener mTLiveCommonListener;
	public synchronized void setTextViewFixTouchConsume(final TextView textview,
											  String mess, LiveroomMessageAdapter.LiveroomMessageAdapterListener mClickListener) {
		if (textview == null||KOStringUtil.getInstance().isNull(mess)) {
			return;
		}
		this.mListener = mClickListener;
		// Uses TextViewFixTouchConsume's own movement method instead of LinkMovementMethod;
		// otherwise the steps match setTextParseData.
		textview.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
		try {
			MyTagHandler myTagHandler = new MyTagHandler(textview);
			myTagHandler.setEnlargeMultiple(mEnlargeMultiple);
			textview.setText(Html.fromHtml(mess, null, myTagHandler));
		} catch (Exception e) {
		}
		textview.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
		CharSequence text = textview.getText();
		if (text instanceof Spannable) {
			int end = text.length();

			Spannable sp = (Spannable) textview.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			ForegroundColorSpan[] colorSpans = sp.getSpans(0, end, ForegroundColorSpan.class);
			ImageSpan[] bimages = sp.getSpans(0, end, ImageSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);

			for (URLSpan span : urls) {
				style.removeSpan(span);
				style.setSpan(new MyURLSpan(span.getURL()), sp.getSpanStart(span), sp.getSpanEnd(
						span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			for (ForegroundColorSpan span : colorSpans) {
				style.removeSpan(span);
				style.setSpan(span, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			for (ImageSpan span : bimages) {
				style.setSpan(span, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			textview.setText(style);
		}

	}
	
	public synchronized void setTextURLSpanReturn(final TextView textview,
									 String mess, TLiveCommonListener tLiveCommonListener) {
		if (textview == null||KOStringUtil.getInstance().isNull(mess)) {
			return;
		}
		// Parsing here has no tag handler, so rimg tags produce no image, and links become
		// CommanURLSpans that pass the href unchanged to this listener.
		this.mTLiveCommonListener = tLiveCommonListener;
		 textview.setMovementMethod(LinkMovementMethod.getInstance());
		try {
			textview.setText(Html.fromHtml(mess, null, null));
		} catch (Exception e) {
		}
		 textview.setMovementMethod(LinkMovementMethod.getInstance());		
		CharSequence text = textview.getText();
		if (text instanceof Spannable) {
			int end = text.length();

			Spannable sp = (Spannable) textview.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			ForegroundColorSpan[] colorSpans = sp.getSpans(0, end, ForegroundColorSpan.class);
			ImageSpan[] bimages = sp.getSpans(0, end, ImageSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);

			for (URLSpan span : urls) {
				style.removeSpan(span);
				style.setSpan(new CommanURLSpan(span.getURL()), sp.getSpanStart(span), sp.getSpanEnd(
						span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			for (ForegroundColorSpan span : colorSpans) {
				style.removeSpan(span);
				style.setSpan(span, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			for (ImageSpan span : bimages) {
				style.setSpan(span, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			textview.setText(style);
		}

	}

	public synchronized void setUnMovementTextView(final TextView textview,
			String mess, LiveroomMessageAdapter.LiveroomMessageAdapterListener mClickListener) {
		if (textview == null||KOStringUtil.getInstance().isNull(mess)) {
			return;
		}
		// No movement method is set here, so the link spans respond only if the view already has
		// one.
		this.mListener = mClickListener;
		
		try {
			MyTagHandler myTagHandler = new MyTagHandler(textview);
			myTagHandler.setEnlargeMultiple(mEnlargeMultiple);
			textview.setText(Html.fromHtml(mess, null, myTagHandler));
		} catch (Exception e) {
		}
		CharSequence text = textview.getText();
		if (text instanceof Spannable) {
			int end = text.length();

			Spannable sp = (Spannable) textview.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			ForegroundColorSpan[] colorSpans = sp.getSpans(0, end, ForegroundColorSpan.class);
			ImageSpan[] bimages = sp.getSpans(0, end, ImageSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			
			for (URLSpan span : urls) {
				style.removeSpan(span);
				style.setSpan(new MyURLSpan(span.getURL()), sp.getSpanStart(span), sp.getSpanEnd(span),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			for (ForegroundColorSpan span : colorSpans) {
				style.removeSpan(span);
				style.setSpan(span, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			for (ImageSpan span : bimages) {
				style.setSpan(span, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			textview.setText(style);
		}

	}

	/**
	 * Link span for hrefs built as in UserServicePolicyDialog, that is, Base64 of
	 * MessageLinkEntity JSON.
	 */
	private class MyURLSpan extends ClickableSpan {
		private String mUrl;

		MyURLSpan(String url) {
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			// Nothing is reported when no listener is stored or the href is empty; the decode and
			// parse have no try around them, so the href must be valid Base64 of the JSON.
			if (mListener != null&&!TextUtils.isEmpty(mUrl)) {
				// the href holds a Base64-encoded MessageLinkEntity JSON
				String json= new String(Base64.decode(mUrl, Base64.DEFAULT));
				Gson gson = new Gson();
				MessageLinkEntity info = gson.fromJson(json, MessageLinkEntity.class);
				mListener.clickableSpan(info);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(widget);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Draws in the paint's link color without an underline.
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}
	}

	private class CommanURLSpan extends ClickableSpan {
		private String mUrl;

		CommanURLSpan(String url) {
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			// Reports true together with a CommonEntity built from the raw href and null.
			if (mTLiveCommonListener != null&&!TextUtils.isEmpty(mUrl)) {
				mTLiveCommonListener.commonCallback(true, new CommonEntity(mUrl, null));
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(widget);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Only adds an underline; the color stays whatever the paint already has.
			ds.setUnderlineText(true);
		}
	}
}
