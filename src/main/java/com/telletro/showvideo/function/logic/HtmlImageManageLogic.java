/*
 * Turns HTML strings into styled TextView text with clickable links. Each entry method parses the
 * string with Html.fromHtml, then copies the result into a SpannableStringBuilder in which every
 * URLSpan is replaced by a private ClickableSpan. Colour and image spans are set again with
 * exclusive flags. Each method stores the listener it was given in a field that the spans read at
 * click time, so the latest call on an instance handles clicks on all text it produced earlier.
 * setTextParseData and setUnMovementTextView use MyTagHandler with the current enlarge multiple
 * and MyURLSpan, which decodes a Base64 JSON link. setTextURLSpanReturn uses no tag handler and
 * hands the raw URL to a TLiveCommonListener.
 */
package com.telletro.showvideo.function.logic;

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
import com.telletro.showvideo.adapter.LiveroomMessageAdapter.LiveroomMessageAdapterListener;
import com.telletro.showvideo.callback.TLiveCommonListener;
import com.telletro.showvideo.dynamic.MyTagHandler;
import com.telletro.showvideo.entity.CommonEntity;
import com.telletro.showvideo.http.entity.MessageLinkEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;

public class HtmlImageManageLogic {
    private Activity mActivity;
    //公用工具－获取Android本地资源
    private TLiveLocalResourceUtil mResourceUtils;
    
    /**
     * Read when a CommanURLSpan is tapped; replaced on every setTextURLSpanReturn call.
     */
    private TLiveCommonListener mTLiveCommonListener;
    
    /**
     * Read when a MyURLSpan is tapped; replaced by both setTextParseData and
     * setUnMovementTextView.
     */
    private LiveroomMessageAdapterListener mListener;
    
    //基本数据－表情
    private int mTwentyPx = 0;
    //基本数据－表情放大倍数
    private float mEnlargeMultiple = 1;
    
    public HtmlImageManageLogic(Activity activity){
        mActivity = activity;
        mResourceUtils = new TLiveLocalResourceUtil(activity);
        // Converts 20dp to pixels once for this activity's display density.
        mTwentyPx = DipUtils.dip2px(mActivity, 20);
    }
    
    /**
     * Returns a new instance on every call, so listeners and the enlarge multiple are not shared
     * between callers.
     */
    public static HtmlImageManageLogic getIntance(Activity mActivity){
        return new HtmlImageManageLogic(mActivity);
    }
    
    /**
     * 设置表情放大倍数
     * @param multiple   
     */
    public void setEnlargeMultiple(float multiple){
       // Only affects MyTagHandler instances created after this call; text that is already set
       // keeps the scale it was parsed with.
       this.mEnlargeMultiple = multiple;
    }
    
    /**
     * Returns without touching tv when tv is null or when KOStringUtil reports data as null.
     */
    public synchronized void setTextParseData(TextView tv, String data, LiveroomMessageAdapterListener l) {
        // 过滤Tv为null
        // 过滤data为null
        if (tv == null || KOStringUtil.getInstance().isNull(data)) {
            return;
        }
        //将回调保存到本类，
        mListener = l;
        // With a movement method set, TextView stores the text passed to setText as Spannable,
        // which the instanceof check below needs. LinkMovementMethod is also what sends taps to
        // the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        try {
            // A fresh handler for each call carries the current enlarge multiple into the handling
            // of custom tags.
            MyTagHandler mth = new MyTagHandler(tv);
            mth.setEnlargeMultiple(mEnlargeMultiple);
            // If parsing throws, the exception is swallowed and tv keeps its previous text, which
            // then goes through the span pass below.
            tv.setText(Html.fromHtml(data, null
                    ,mth));
        } catch (Exception ex) {
        }

        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            ForegroundColorSpan[] colorSpans = sp.getSpans(0, end, ForegroundColorSpan.class);
            // 需要用到ImageSpan
            ImageSpan[] imageSpans = sp.getSpans(0, end, ImageSpan.class);

            // Copying keeps every span. Changes are made on the copy while start and end positions
            // are still read from the original, sp.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // 移除原有url
            for (URLSpan url : urls) {
                style.removeSpan(url);
                // 添加自定义的url样式
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                // The custom span covers exactly the same range as the removed URLSpan, so the
                // clickable region does not change.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 设置ForegroundColor
            for (ForegroundColorSpan colorSpan : colorSpans) {
                style.removeSpan(colorSpan);
                // Setting the span again with EXCLUSIVE_EXCLUSIVE stops text inserted at its edges
                // from taking on the colour.
                style.setSpan(colorSpan, sp.getSpanStart(colorSpan), sp.getSpanEnd(colorSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            for (ImageSpan imageSpan : imageSpans) {
                // setSpan on a span already present only updates its flags; image spans are never
                // removed.
                style.setSpan(imageSpan, sp.getSpanStart(imageSpan), sp.getSpanEnd(imageSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The view is only given the rebuilt text when the parsed text was Spannable.
            tv.setText(style);
        }
    }
    
    
    /**
     * Like setTextParseData, but it uses no tag handler, so custom tags get no handling, and each
     * link becomes a CommanURLSpan that passes on the raw URL.
     */
    public synchronized void setTextURLSpanReturn(TextView tv, String data, TLiveCommonListener l) {
        // 处理数据
        if (tv == null || KOStringUtil.getInstance().isNull(data)) {
            return;
        }
        //将回调保存到本类，
        mTLiveCommonListener = l;
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        try {
            tv.setText(Html.fromHtml(data, null, null));
        } catch (Exception ex) {
        }

        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            ForegroundColorSpan[] colorSpans = sp.getSpans(0, end, ForegroundColorSpan.class);
            // 需要用到ImageSpan
            ImageSpan[] imageSpans = sp.getSpans(0, end, ImageSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // 移除原有url
            for (URLSpan url : urls) {
                style.removeSpan(url);
                // 添加自定义的url样式
                CommanURLSpan myURLSpan = new CommanURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 设置ForegroundColor
            for (ForegroundColorSpan colorSpan : colorSpans) {
                style.removeSpan(colorSpan);
                style.setSpan(colorSpan, sp.getSpanStart(colorSpan), sp.getSpanEnd(colorSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            
            for (ImageSpan imageSpan : imageSpans) {
                style.setSpan(imageSpan, sp.getSpanStart(imageSpan), sp.getSpanEnd(imageSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }
    }
    
    
    
    /**
     * Like setTextParseData, but it sets no movement method. Links only respond to taps, and the
     * rewrite block only runs, if tv already has one, for example from an earlier setTextParseData
     * call.
     */
    public synchronized void setUnMovementTextView(TextView tv, String data,LiveroomMessageAdapterListener listener) {
        //初步过滤数据
        if (tv == null || KOStringUtil.getInstance().isNull(data)) {
            return;
        }
        //将回调保存到本类，
        mListener = listener;
        
        try {
            MyTagHandler mth = new MyTagHandler(tv);
            mth.setEnlargeMultiple(mEnlargeMultiple);
            tv.setText(Html.fromHtml(data, null
                    ,mth));
        } catch (Exception ex) {
        }
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            ForegroundColorSpan[] colorSpans = sp.getSpans(0, end, ForegroundColorSpan.class);
            // 需要用到ImageSpan
            ImageSpan[] imageSpans = sp.getSpans(0, end, ImageSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // 移除原有url
            for (URLSpan url : urls) {
                style.removeSpan(url);
                // 添加自定义的url样式
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 设置ForegroundColor
            for (ForegroundColorSpan colorSpan : colorSpans) {
                style.removeSpan(colorSpan);
                style.setSpan(colorSpan, sp.getSpanStart(colorSpan), sp.getSpanEnd(colorSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (ImageSpan imageSpan : imageSpans) {
                style.setSpan(imageSpan, sp.getSpanStart(imageSpan), sp.getSpanEnd(imageSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }
        
    }
    
    /**
     * 自定义URL
     */
    private class MyURLSpan extends ClickableSpan {

        /**
         * Expected to hold Base64 text of a JSON MessageLinkEntity.
         */
        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // With no listener or an empty URL nothing is decoded, but the click is still tracked.
            if (null != mListener && !TextUtils.isEmpty(mUrl)) {
                //转码
                String parseUrl = new String(Base64.decode(mUrl, Base64.DEFAULT));
                mListener.clickableSpan(new Gson().fromJson(parseUrl, MessageLinkEntity.class));
            }
            
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        /**
         * Draws the link in the paint's link colour with no underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // 设置文本的颜色
            ds.setColor(ds.linkColor);
            // 超链接形式的下划线
            ds.setUnderlineText(false);
        }

    }
    
    /**
     * 自定义普通连接
     */
    private class CommanURLSpan extends ClickableSpan {

        private String mUrl;

        CommanURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // Passes true and a CommonEntity built from the raw, undecoded URL with null as its
            // second argument.
            if (null != mTLiveCommonListener && !TextUtils.isEmpty(mUrl)) {
                mTLiveCommonListener.commonCallback(true, new CommonEntity(mUrl, null));
            }
            
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        /**
         * Only the underline is set; the colour is not changed to the link colour, unlike
         * MyURLSpan.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // 超链接形式的下划线
            ds.setUnderlineText(true);
        }

    }
}
