/*
 * Shows a small long-press menu for a comment on a dynamic, offering copy and delete. The caller
 * passes the comment entity, ids and list positions as fragment arguments, which onCreateView
 * reads before sizing the window, whose height depends on whether delete is allowed. Copy puts the
 * comment, or one of its sub-replies, on the clipboard. Delete sends a delete request and tells
 * the listener which positions to remove. While shown, the host activity's window is dimmed to
 * half alpha and restored in onDismiss.
 */
package com.telletro.showvideo.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.DeleteCommentRq;
import com.telletro.showvideo.http.entity.GetDynamicCEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;

/**
 * 动态评论对话框:长按弹出
 */
public class DynamicCommentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateView; backgroundAlpha and the click handlers use it, so they must not run
     * before the view is created.
     */
    private Activity mActivity;

    private PhoneInformationUtil mUtils;
    private  GetDynamicCEntity mGetDynamicCEntity;
    private String mDid;
    private String mPublicid;
    /**
     * Index of the comment in the caller's list, handed back to the listener on delete.
     */
    private int mSelectPosition = -1;
    private UyiLiveInterface.TLiveDynamicListener mListener;
    private LoginEntity mLoginEntity;
    /**
     * -1 means the top-level comment; any other value indexes the entity's splist of sub-replies.
     */
    private int mSPosition = -1;
    /**
     * Chooses the window height and whether delete shows; it stays true only when no arguments are
     * given, because Bundle.getBoolean returns false for a missing key.
     */
    private boolean isDelete = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogloginreg);// Fragement扩展自DialogFragment类,只要在onCreateView方法中实现布局即可
    }

    public void setListener(UyiLiveInterface.TLiveDynamicListener listener){
        this.mListener = listener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mActivity = getActivity();
        mUtils = PhoneInformationUtil.getInstance(mActivity);
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);

        // Keys must match the caller's: entity, did, publicid, position, isdelete, sposition; a
        // missing int key reads as 0, not -1.
        Bundle bundle = getArguments();
        if (bundle != null){
            mGetDynamicCEntity = bundle.getParcelable("entity");
            mDid = bundle.getString("did");
            mPublicid = bundle.getString("publicid");
            mSelectPosition = bundle.getInt("position");
            isDelete = bundle.getBoolean("isdelete");
            mSPosition = bundle.getInt("sposition");
        }

        Window win = this.getDialog().getWindow();
        View view = inflater.inflate(R.layout.dialog_dynamiccomment, (ViewGroup)win.findViewById(android.R.id.content), false);
        // A transparent window background leaves only the layout's own drawables visible.
        win.setBackgroundDrawable(new ColorDrawable(0));
        // Width is the screen width minus 64dp; height is one row (48dp) without delete and two
        // rows (96dp) with it.
        if (isDelete == false){
            win.setLayout(mUtils.getScreenW() - DipUtils.dip2px(mActivity, 64), DipUtils.dip2px(mActivity, 48));
        }else{
            win.setLayout(mUtils.getScreenW() - DipUtils.dip2px(mActivity, 64), DipUtils.dip2px(mActivity, 96));
        }


        // 添加半透明效果
        backgroundAlpha(0.5f);

        getDialog().setCanceledOnTouchOutside(true);// 点击外部取消
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initView(View view) {
        LinearLayout rootLayout = (LinearLayout)view.findViewById(R.id.root_layout);
        View mCommentView = view.findViewById(R.id.comment_view);
        TextView mCopyTV = (TextView)view.findViewById(R.id.copy_textview);
        mCopyTV.setOnClickListener(this);
        TextView mDeleteTV = (TextView)view.findViewById(R.id.delete_textview);
        mDeleteTV.setOnClickListener(this);

        // The comment view and copy item start hidden; the branch below then decides whether
        // delete shows and which item gets the dialog_myalert background.
        mCommentView.setVisibility(View.GONE);
        mCopyTV.setVisibility(View.GONE);
        if (isDelete == false){
            mCommentView.setVisibility(View.GONE);
            mDeleteTV.setVisibility(View.GONE);
            mCopyTV.setBackgroundResource(R.drawable.dialog_myalert);
        }else{
            mDeleteTV.setBackgroundResource(R.drawable.dialog_myalert);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.copy_textview:
                if (mGetDynamicCEntity != null){
                    //复制
                    ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // -1 copies the main comment text, otherwise the sub-reply at that index;
                    // either one is trimmed first.
                    if (mSPosition == -1){
                        cmb.setText(mGetDynamicCEntity.content.trim());
                    }else{
                        cmb.setText(mGetDynamicCEntity.splist.get(mSPosition).content.trim());
                    }
                    dismiss();
                }
                break;

            case R.id.delete_textview:
                // Does nothing without a listener; the request is sent and the listener updated at
                // once, without waiting for a server reply.
                if (mListener != null){
                    requestDeleteComment();
                    mListener.deleteComment(mSelectPosition, mSPosition);
                    dismiss();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**删除动态评论*/
    private void requestDeleteComment(){
        DeleteCommentRq rq = new DeleteCommentRq();
        // Without stored login, "-1" fills userid and password; the same placeholder covers a
        // missing did, pid and type.
        if (mLoginEntity != null){
            rq.userid = mLoginEntity.userid;
            rq.p = mLoginEntity.password;
        }else{
            rq.userid = "-1";
            rq.p = "-1";
        }

        if (!TextUtils.isEmpty(mDid)){
            rq.did = mDid;
        }else{
            rq.did = "-1";
        }
        // pid and type are copied together, and only when pid is non-empty.
        if (mGetDynamicCEntity != null && !TextUtils.isEmpty(mGetDynamicCEntity.pid)){
            rq.pid = mGetDynamicCEntity.pid;
            rq.type = mGetDynamicCEntity.type;
        }else{
            rq.pid = "-1";
            rq.type = "-1";
        }

        rq.publicid = mPublicid;
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(mActivity);
        rq.deviceid = LocalInformation.getUdid(mActivity);

        // The handler does nothing beyond the default with the reply, so the outcome of the
        // request is not reflected in this dialog.
        new HttpMessage(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

            }
        }, 10171, rq);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        backgroundAlpha(1f);
    }

    // 设置窗口的透明度
    public void backgroundAlpha(float bgAlpha) {
        // The edited attributes take effect only once written back through setAttributes.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0 完全透明,1.0 完全不透明
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * This override and the two below only forward visibility and resume events to the analytics
     * helper after the normal lifecycle work.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
