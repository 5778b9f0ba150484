/*
 * Turns the second-level replies of a dynamic's comment into styled, clickable TextViews, and
 * rewrites link spans already set on a TextView. changeDCommentTOHtml converts each reply's
 * content through SwitcheSpan and Html.fromHtml with MyTagHandler. A tap on a reply broadcasts a
 * "publiccomment" intent naming the reply's author, and a long press opens DynamicCommentDialog
 * with a flag saying whether deletion is allowed. setTextParseData stores its type in mType and
 * swaps each URLSpan for a MyURLSpan, which reads mType and mLoginEntity when clicked. A link
 * click sets isClickableSpan, and mUIHandler clears it 200 ms later through message 1.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.dialog.DynamicCommentDialog;
import com.telletro.showvideo.dynamic.MyTagHandler;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.http.entity.GetDynamicBaseEntity;
import com.telletro.showvideo.http.entity.GetDynamicCEntity;
import com.telletro.showvideo.http.entity.GetDynamicCSecondPEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;

import java.util.ArrayList;

/**
 * Describe:动态评论逻辑类
 */
public class DynamicCommentLogic {
    /**
     * Set to true by MyURLSpan.onClick and set back to false when message 1 reaches mUIHandler, so
     * it stays true for about 200 ms after each link click.
     */
    private boolean isClickableSpan = false;
    private Activity mActivity;
    private LoginEntity mLoginEntity;
    /**
     * Shared by every MyURLSpan made by this instance and read at click time, so a later
     * setTextParseData call changes how earlier links behave.
     */
    private String mType;
    private Handler mUIHandler;

    /**
     * Each call builds a new object; nothing is cached between calls.
     */
    public static DynamicCommentLogic getInstance(Activity at, LoginEntity mLoginEntity) {
        return new DynamicCommentLogic(at, mLoginEntity);
    }

    private DynamicCommentLogic(Activity at, LoginEntity mLoginEntity) {
        this.mActivity = at;
        this.mLoginEntity = mLoginEntity;
        // Bound to the activity's main looper, so the reset of isClickableSpan runs on the UI
        // thread whichever thread posts message 1.
        mUIHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    isClickableSpan = false;
                }
                return false;
            }
        });
    }

    /**
     * 动态评论字段转含有文字图片等的TextView
     *
     * @param getDynamicBaseEntity 动态对象
     * @param entity               评论对象
     * @param position             动态对象位置
     */
    public ArrayList<TextView> changeDCommentTOHtml(final GetDynamicBaseEntity getDynamicBaseEntity, final GetDynamicCEntity entity, final int position, final UyiLiveInterface.TLiveDynamicListener listener) {
        // Stays null when entity or its splist is null or empty, so callers get null rather than
        // an empty list in those cases.
        ArrayList<TextView> list = null;
        if (entity != null && entity.splist != null) {
            int size = entity.splist.size();
            if (size > 0) {
                list = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    // Copied into a final local so the long-press listener for this row reports
                    // its own index as "sposition".
                    final int mSPosition = i;
                    final GetDynamicCSecondPEntity secondComment = entity.splist.get(i);
                    String content = secondComment.content;
                    String contents = "";
                    if (!TextUtils.isEmpty(content)) {
                        // Empty content leaves contents as "", giving a blank row. Otherwise every
                        // "<img" produced by the emoji conversion becomes "1<rimg" before Html
                        // parsing. Html hands unknown tags to the TagHandler, so MyTagHandler
                        // receives that tag.
                        contents = SwitcheSpan.textToImageId(content, 16).replace("<img", "1<rimg");
                    }
                    TextView textView = new TextView(mActivity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(layoutParams);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextColor(mActivity.getResources().getColor(R.color.tlive_color_maintitle));
                    textView.setBackgroundResource(R.drawable.dynamic_commentbg);
                    textView.setTextSize(14);
                    // MyTagHandler is given the target view, so each row gets its own handler
                    // instance.
                    textView.setText(Html.fromHtml(contents, null, new MyTagHandler(textView)));
                    textView.setHighlightColor(mActivity.getResources().getColor(com.bradazo.R.color.tlive_color_main));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nothing is broadcast when no one is logged in, or when the logged-in
                            // user wrote this reply. In those cases only the analytics call below
                            // runs.
                            if (mLoginEntity != null && !secondComment.puserid.equals(mLoginEntity.userid)) {
                                Intent intent = new Intent("publiccomment");
                                intent.putExtra("position", position);
                                intent.putExtra("pid", entity.pid);
                                intent.putExtra("cruserid", secondComment.puserid);
                                intent.putExtra("crusername", secondComment.pusername);
                                mActivity.sendBroadcast(intent);
                            }
                            // Reports the click to the analytics helper whether or not the
                            // broadcast was sent.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    textView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Deletion is allowed only for a logged-in user who owns the dynamic
                            // or wrote this reply. For example, if user "7" views a reply by "9"
                            // on a dynamic owned by "9", both checks fail and isDelete becomes
                            // false.
                            boolean isDelete = true;
                            if (mLoginEntity == null) {
                                isDelete = false;
                            } else if (mLoginEntity != null && (mLoginEntity == null || !mLoginEntity.userid.equals(getDynamicBaseEntity.userid))) {
                                if (mLoginEntity != null && (mLoginEntity == null || !mLoginEntity.userid.equals(secondComment.puserid))) {
                                    isDelete = false;
                                }
                            }
                            DynamicCommentDialog dynamicCommentDialog = new DynamicCommentDialog();
                            dynamicCommentDialog.setListener(listener);
                            Bundle bundle = new Bundle();
                            bundle.putString("did", getDynamicBaseEntity.did);
                            bundle.putString("publicid", getDynamicBaseEntity.userid);
                            bundle.putInt("position", position);
                            bundle.putInt("sposition", mSPosition);
                            // The whole parent comment is passed together with "sposition", so the
                            // dialog can locate the pressed reply inside entity.splist.
                            bundle.putParcelable("entity", entity);
                            bundle.putBoolean("isdelete", isDelete);
                            dynamicCommentDialog.setArguments(bundle);
                            dynamicCommentDialog.show(mActivity.getFragmentManager(), "dynamiccomment");
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
                    list.add(textView);
                }
            }
        }
        return list;
    }

    /**
     * Only the emptiness of data is checked. The spans that get rewritten come from text already
     * set on tv, so the caller must set tv's text before calling this.
     */
    public void setTextParseData(TextView tv, String data, String type) {
        this.mType = type;
        if (tv == null) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            tv.setText("");
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            CharSequence text = tv.getText();
            // Plain, non-Spannable text is left exactly as it is.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) tv.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                ForegroundColorSpan[] mSpan = sp.getSpans(0, end, ForegroundColorSpan.class);
                // The builder copies the text with its spans. Span positions below are read from
                // the untouched sp, because style is being changed as the loop runs.
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                for (URLSpan url : urls) {
                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), tv.getContext());
                    style.removeSpan(url);
                    // Each link keeps its original start and end but now routes its clicks through
                    // MyURLSpan.onClick instead of opening a URL.
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                for (ForegroundColorSpan span : mSpan) {
                    style.removeSpan(span);
                    // Colour spans are re-applied at the same range with SPAN_EXCLUSIVE_EXCLUSIVE
                    // flags, so text inserted at their edges is not coloured.
                    style.setSpan(span, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv.setText(style);
            }
        }
    }

    /**
     * Inner class, so clicks can reach the enclosing mType, mLoginEntity, mUIHandler and
     * isClickableSpan.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;
        private Context mContext;

        MyURLSpan(String url, Context cxt) {
            mUrl = url;
            mContext = cxt;
        }

        @Override
        public void onClick(View widget) {
            isClickableSpan = true;
            // Schedules message 1, which resets isClickableSpan after 200 ms.
            mUIHandler.sendEmptyMessageDelayed(1, 200);
            // The URL is treated as a user id. A profile is opened only when mType is "1" or "2"
            // and the id differs from the logged-in user's; with no login or an empty user id, it
            // always opens.
            if ("1".equals(mType) || "2".equals(mType)) {
                if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.userid) || !mLoginEntity.userid.equals(mUrl)) {
                    Intent intent = new Intent(mContext, MainMyInfoActivity.class);
                    intent.putExtra("friendid", mUrl);
                    mContext.startActivity(intent);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Uses the paint's link colour and removes the underline, overriding ClickableSpan's
            // default drawing.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
