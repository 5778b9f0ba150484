/*
 * Keeps a "recently used faces" list for the chat face panel, stored in shared preferences as
 * resource ids each followed by "##", most recent first. saveMessageFace moves the chosen id to
 * the front and keeps at most seven ids. handlerUseLastLogic reads the string back into an int
 * array to fill the grid and resizes the panel. setFacelistView must be called before
 * handlerUseLastLogic and setLookModel, because both use the views it stores. setFaceClickListen
 * must be set before a grid item is tapped.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.adapter.ChattingHeaderAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.SharePreferenceSave;

public class UseLastFaceLogic {

    public RelativeLayout chatroom_face_layout;
    public LinearLayout uselastface_layout;
    public TextView uselast_textview,allface_textview;
    public GridView uselastface_gridview;
    private Activity mActivity;
    private UyiCommonCallBack mUyiCommonCallBack;
    private SharePreferenceSave mSave;
    /**
     * Shared-preference key for the stored face id string.
     */
    private String KEY_USELASTFACE = "userlastface";
    private String lookModel;

    public UseLastFaceLogic(Activity at) {
        super();
        this.mActivity = at;
        mSave = SharePreferenceSave.getInstance(mActivity);
    }

    public void setFaceClickListen(UyiCommonCallBack back) {
        this.mUyiCommonCallBack = back;
    }

    /**
     * 处理常用表情问题
     */
    public void handlerUseLastLogic() {
        String str = mSave.getParameterSharePreference(KEY_USELASTFACE);
        // The panel's layout params are changed in place and then set back, which makes the new
        // height take effect.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) chatroom_face_layout.getLayoutParams();
        if (!KOStringUtil.getInstance().isNull(str)) {
            // The -1 limit keeps the empty piece after the trailing "##", so "12##7##" gives
            // ["12","7",""] and length - 1 = 2 ids.
            String[] data = str.split("##", -1);
            final int[] mFeceResIDs = new int[data.length - 1];
            for (int i = 0; i < data.length - 1; i++) {
                // parseInt expects every stored piece to be a number; saveMessageFace only ever
                // writes the ids it is given.
                mFeceResIDs[i] = Integer.parseInt(data[i]);
            }

            uselastface_layout.setVisibility(View.VISIBLE);
            // 334 dp makes room for the recent-faces row; without recent faces the panel drops to
            // 248 dp.
            mParams.height = DipUtils.dip2px(mActivity, 334);
            chatroom_face_layout.setLayoutParams(mParams);

            uselastface_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen id goes to the callback as a string, in the same form
                    // saveMessageFace stores.
                    mUyiCommonCallBack.commonCallback(true, mFeceResIDs[position] + "", null);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            ChattingHeaderAdapter chattingheaderadapter = new ChattingHeaderAdapter(mActivity, mFeceResIDs);
            uselastface_gridview.setAdapter(chattingheaderadapter);
        } else {
            uselastface_layout.setVisibility(View.GONE);
            mParams.height = DipUtils.dip2px(mActivity, 248);
            chatroom_face_layout.setLayoutParams(mParams);
        }
    }

    /**
     * 保存选中的表情至本地
     *
     * @param resID 表情资源id
     */
    public void saveMessageFace(String resID) {
        // An empty id is ignored so no "##" with nothing before it is stored.
        if (KOStringUtil.getInstance().isNull(resID)) {
            return;
        }
        String str = mSave.getParameterSharePreference(KEY_USELASTFACE);
        if (!KOStringUtil.getInstance().isNull(str)) {
            // Removing an existing entry first moves a reused face to the front instead of storing
            // it twice.
            if (str.contains(resID + "##")) {
                str = str.replaceAll(resID + "##", "");
            }
            //保留最近七次 的表情
            str = reserveLastFaceForSeven(str);
            str = resID + "##" + str;
            mSave.saveOnlyParameters(KEY_USELASTFACE, str);
        } else {
            mSave.saveOnlyParameters(KEY_USELASTFACE, resID + "##");
        }

    }

    /**
     * 保存最近七个的前六个表情
     */
    private String reserveLastFaceForSeven(String usestr) {

        // Because of the trailing "##", six ids split into seven pieces; e.g. ids a-f give length
        // 7, the first six are kept, and prepending the new id makes seven.
        String[] strlist = usestr.split("##", -1);
        if (strlist.length >= 7) {
            String useStr = "";
            for (int i = 0; i < 6; i++) {
                useStr += strlist[i] + "##";
            }
            return useStr;
        }
        // Shorter lists are returned unchanged, including their trailing "##".
        return usestr;
    }

    public void setLookModel(String lookModel) {
        this.lookModel = lookModel;
        // Night style uses white labels and any other look uses grey 999999.
        if (LookModelUtil.isNightTimeStyle(mActivity, this.lookModel)){
            uselast_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
            allface_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
        }else {
            uselast_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_color_999999));
            allface_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_color_999999));
        }
    }

    public void setFacelistView(RelativeLayout chatroom_face_layout, LinearLayout uselastface_layout, TextView uselast_textview, TextView allface_textview, GridView uselastface_gridview) {
        this.chatroom_face_layout = chatroom_face_layout;
        this.uselastface_layout = uselastface_layout;
        this.uselast_textview = uselast_textview;
        this.allface_textview = allface_textview;
        this.uselastface_gridview = uselastface_gridview;
    }
}
