/*
 * Shows one status panel over a page: a progress bar beside a tip text, inflated from a shared
 * layout into this horizontal, centred layout. Each state method makes the panel visible, shows or
 * hides the spinner, then sets either the caller's text or a default string resource.
 * requestSuccessState hides the whole panel with GONE. The day and night methods change only the
 * background colour.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;

/**
 * @ClassName: LoadingStateView
 * @Description: 页面状态页 加载中，没数据，加载失败，有网络请求错误等
 */
public class LoadingStateView extends LinearLayout{

    private ProgressBar progressbar;
    private TextView tip_tv;
    private View rootView;

    private String lookModel;
    public LoadingStateView(Context context) {
        super(context);
        initView(context);
    }
    public LoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public LoadingStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * All three constructors call this. Inflating with this as the root attaches the layout's
     * children to this view, so the progress bar and tip text are found inside it.
     */
    private void initView(Context context){

        rootView = LayoutInflater.from(context).inflate(R.layout.layout_requestloading,this);
        progressbar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        tip_tv = (TextView) rootView.findViewById(R.id.tip_tv);
        // This starting background stays until setViewShowNightStyle or setViewShowDayStyle
        // replaces it.
        setBackgroundColor(getResources().getColor(R.color.ue_myinfo_bg));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param defaultTip   false：显示自定义文本    true:显示默认提示
     * @Title: startRequestState
     * @Description:开始加载
     */
    public void startRequestState(String tip, boolean defaultTip) {
        // Each state method sets the panel visible first, so it reappears even after
        // requestSuccessState set it to GONE.
        setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.VISIBLE);
        // When defaultTip is false the tip is shown as given; when true the tip argument is
        // ignored and the loading string resource is shown instead.
        if (!defaultTip) {
            tip_tv.setText(tip);
        } else {
            CharSequence strLoading = getContext().getResources().getText(R.string.util_dialog_loading);
            tip_tv.setText(strLoading);
        }
    }

    /**
     * @param defaultTip   false：显示自定义文本    true:显示默认提示
     * @Title: noDataSate
     * @Description: 无数据
     */
    public void noDataSate(String tip, boolean defaultTip) {
        setVisibility(View.VISIBLE);
        // The spinner is hidden because this is a result state, not one that is still waiting.
        progressbar.setVisibility(View.GONE);
        if (!defaultTip) {
            tip_tv.setText(tip);
        } else {
            CharSequence strLoading = getContext().getResources().getText(R.string.error_nodata);
            tip_tv.setText(strLoading);
        }
    }

    /**
     * @param defaultTip   false：显示自定义文本    true:显示默认提示
     * @Title: noResponseState
     * @Description:网络异常
     */
    public void noResponseState(String tip, boolean defaultTip) {
        setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);
        if (!defaultTip) {
            tip_tv.setText(tip);
        } else {
            CharSequence strLoading = getContext().getResources().getText(R.string.error_network);
            tip_tv.setText(strLoading);
        }
    }

    /**
     * @param defaultTip   false：显示自定义文本    true:显示默认提示
     * @Title: requestFailState
     * @Description:请求失败
     */
    public void requestFailState(String tip, boolean defaultTip) {
        setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);
        if (!defaultTip) {
            tip_tv.setText(tip);
        } else {
            // With defaultTip true this shows the same error_nodata text as noDataSate, so the two
            // states look the same unless a custom tip is passed.
            CharSequence strLoading = getContext().getResources().getText(R.string.error_nodata);
            tip_tv.setText(strLoading);
        }
    }

    /**
     * 设置当前视图展示夜间模式颜色
    */
    public void setViewShowNightStyle() {
        setBackgroundColor(getResources().getColor(R.color.ue_night_color_242933));
    }

    /**
     * 设置当前视图展示日间模式颜色
     */
    public void setViewShowDayStyle() {
        setBackgroundColor(getResources().getColor(R.color.ue_color_f2f2f2));
    }

    /**
     * @Title: requestSuccessState
     * @Description: 请求成功
     */
    public void requestSuccessState() {
        // GONE, not INVISIBLE, so the panel takes no layout space and the content beside it can
        // use that room.
        setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

}
