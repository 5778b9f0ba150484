/*
 * Shows a bottom-aligned dialog fragment that hosts a UyiDevoteFragment as its child, created with
 * the user, room and callback passed to setInitData. Its height is derived from the screen size in
 * the constructor unless setWindowSize replaces it, and it is applied when the dialog starts.
 * setInitData has to be called before the view is created, because the child fragment is built in
 * onCreateView. The remaining overrides forward lifecycle events to analytics tracking.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.fragment.UyiDevoteFragment;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.util.PhoneInformationUtil;

/**
 * 贡献榜弹窗
 */
public class DevotePopup extends DialogFragment {

    //视图对象
    private View mView;
    //上下文对象
    private Context mContext;
    //对话框对象
    private Dialog mDialog;

    /**
     * Screen height minus three quarters of the screen width minus the status bar; for example
     * 1920 - 1080 * 3 / 4 - 60 = 1920 - 810 - 60 = 1050 pixels.
     */
    private int windowsSize;//弹窗高度

    //用户实体
    private LoginEntity mLoginEntity;
    //房间实体
    private ChatroomRsEntity mChatroomRs;
    private UyiDevoteFragment fragment;

    public UyiDevoteFragment.DevoteGuardianCallBack mDevoteGuardianCallBack;


    public DevotePopup(Context context) {
        this.mContext = context;
        // The context must be an Activity, or this cast fails.
        PhoneInformationUtil phoneInfo = PhoneInformationUtil.getInstance((Activity) mContext);
        int screenW = phoneInfo.getScreenW();
        int screenH = phoneInfo.getScreenH();
        int statusHeight = phoneInfo.getStatusBarHeight();
        windowsSize = screenH - screenW * 3 / 4 - statusHeight;
    }

    /**
     * Returns this so calls can be chained; the values are only used when the view is created.
     */
    public DevotePopup setInitData(LoginEntity loginEntity, ChatroomRsEntity chatroomRs, UyiDevoteFragment.DevoteGuardianCallBack callBack) {
        this.mChatroomRs = chatroomRs;
        this.mLoginEntity = loginEntity;
        mDevoteGuardianCallBack = callBack;
        return this;
    }

    /**
     * Replaces the computed height; it takes effect in onStart.
     */
    public DevotePopup setWindowSize(int size) {
        windowsSize = size;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialog);  //dialog style

    }

    @Override
    public void onStart() {
        super.onStart();
        // Caches the dialog, then stretches it to full width with the chosen height and pins it to
        // the bottom of the screen.
        if ((mDialog = getDialog()) != null) {
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowsSize);
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the activity's inflater and no parent rather than the supplied inflater
        // and container.
        mView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popup_devote, null);
        setCurrentView();
        return mView;
    }

    /**
     * 初始化控件及控件监听
     */
    public void setCurrentView() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        final UyiDevoteFragment fragment = new UyiDevoteFragment(mLoginEntity, mChatroomRs, mDevoteGuardianCallBack);
        // replace keeps at most one child fragment in the container even when the view is
        // recreated.
        fragmentTransaction.replace(R.id.contaiin_lin, fragment);
        fragmentTransaction.commit();
        Handler mHandler = new Handler(mContext.getMainLooper());
        // commit runs later, so marking the child visible is delayed by 100 ms to let the
        // transaction complete first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.setUserVisibleHint(true);
            }
        }, 100);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This and the next three overrides only forward lifecycle events to analytics after the
        // superclass call.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);

    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


}
