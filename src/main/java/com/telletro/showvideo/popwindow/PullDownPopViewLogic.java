/*
 * Builds a small popup menu in code from an array of labels and anchors it at the top right, just
 * below the activity's top_layout view. showPopupWindow finds where top_layout ends and asks
 * getView for a vertical container holding an image and a text row for each label. It sizes the
 * window to dip2px(100) wide and dip2px(45) per label tall. Clicking a row passes its label and
 * zero-based index to the callback, then posts a dismiss to the main-thread handler. No window
 * alpha is changed, and onDismiss does nothing.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.callback.PullDownTypeCallBack;
import com.telletro.showvideo.util.DipUtils;

public class PullDownPopViewLogic implements PopupWindow.OnDismissListener {

    private Activity mActivity;
    private PullDownTypeCallBack mCallback;
    private PopupWindow mPopupWindow;
    private Handler mHandler;
    private final int KEY_POPWINDOW_DISMISS = 10001;
    private String mType = "";

    public PullDownPopViewLogic(Activity act) {
        mActivity = act;
        mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == KEY_POPWINDOW_DISMISS) {
                    // Dismisses whichever window the most recent showPopupWindow call created,
                    // because mPopupWindow is replaced on every call.
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });
    }

    public static PullDownPopViewLogic getInstance(Activity act) {
        return new PullDownPopViewLogic(act);
    }

    /**
     * data must not be null, because its length is read for the height before getView checks it.
     */
    public void showPopupWindow(String[] data, PullDownTypeCallBack callback) {
        mCallback = callback;
        int location[] = new int[2];
        View rlroot = mActivity.findViewById(R.id.top_layout);
        rlroot.getLocationInWindow(location);
        // The y offset is the top of top_layout in window coordinates plus its measured height;
        // for example, a bar at y 72 with height 144 puts the popup's top at 216. The measured
        // height is 0 if the view has not been laid out yet.
        int root_y = location[1] + rlroot.getMeasuredHeight();
        View vipview = getView(data);
        // A new window is created on every call; with 3 labels, for example, the height is
        // dip2px(135).
        mPopupWindow = new PopupWindow(vipview,
                DipUtils.dip2px(mActivity, 100),
                DipUtils.dip2px(mActivity, data.length * 45));
        mPopupWindow.setFocusable(true); //必须设置为true，才会其他地方被消失
        mPopupWindow.setOutsideTouchable(true); //设置点击外部区域消失
        mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());  //设置透明背景必须要设置
        mPopupWindow.setOnDismissListener(this);

        // TOP|RIGHT gravity with an x offset of 0 pins the popup's right edge to the right side of
        // the screen.
        mPopupWindow.showAtLocation(vipview, Gravity.RIGHT | Gravity.TOP, 0, root_y); //设置view在父中的位置
    }

    private View getView(String[] data) {
        //设置线性布局根视图
        int pading = DipUtils.dip2px(mActivity, 10);
        int risktips_width = DipUtils.dip2px(mActivity, 100);
        LinearLayout llItem;
        //父布局参数
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(risktips_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        //按钮布局参数
        final LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                risktips_width, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        //文字布局参数
        final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                risktips_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llTips = new LinearLayout(mActivity);
        llTips.setOrientation(LinearLayout.VERTICAL);
        llTips.setGravity(Gravity.CENTER);
        llTips.setBackgroundResource(R.color.ue_ranking_popwindow_bg);
        llTips.setLayoutParams(layoutParams);
        //判断是否存在子选项
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                ImageView mImageView = new ImageView(mActivity);
                // Each image takes the container's params (100 wide, wrapped height) with the
                // overflow drawable as its background, and it is added just before its text row.
                mImageView.setLayoutParams(layoutParams);
                mImageView.setBackgroundResource(R.drawable.chatting_overflow);
                final TextView mTextView = new TextView(mActivity);
                itemParams.topMargin = pading;
                itemParams.bottomMargin = pading;
                mTextView.setLayoutParams(itemParams);
                mTextView.setTextSize(14);
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
                mTextView.setText(data[i]);
                llItem = new LinearLayout(mActivity);
                llItem.setLayoutParams(textParams);
                llItem.setOrientation(LinearLayout.HORIZONTAL);
                llItem.setGravity(Gravity.CENTER);
                // A final copy of i, so each listener reports its own row's zero-based position.
                final int count = i;
                llItem.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mCallback.pullDownTypeCallback(mTextView.getText().toString(), count);
                        mHandler.sendEmptyMessage(KEY_POPWINDOW_DISMISS);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                llItem.addView(mTextView);
                llTips.addView(mImageView);
                llTips.addView(llItem);
            }
        }
        return llTips;
    }

    @Override
    public void onDismiss() {
    }

}
