/*
 * Shows a dialog described by a GetDialogInfoEntity, choosing the kind from its dtype. The caller
 * builds it with the activity and entity, may set the H5 callback through the chainable
 * setIH5BaseCallBAck(), then calls handlerDialogLogic(). Type "1" shows a SpecialDialog fragment
 * with the entity as its argument. Type "2" parses djson into a MessageEntityRs, fills its dialog
 * fields and passes it as JSON to WebJSNativeInvoke. Other types show nothing. closeDialog()
 * dismisses only a type "1" dialog.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.dialog.SpecialDialog;
import com.telletro.showvideo.http.entity.GetDialogInfoEntity;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.pushlive.UyiLiveInterface;

public class SpecialDialogLogic {
    private Activity                       mActivity;
    private SpecialDialog                  mSpecialDialog;

    private MyDialog                       mMyDialog;
    private UyiLiveInterface.IH5BaseCallBAck ih5BaseCallBAck;
    private GetDialogInfoEntity mGetDialogInfoEntity;
    private LoginEntity mLoginEntity;
    public SpecialDialogLogic(Activity activity,GetDialogInfoEntity getDialogInfoEntity){
        mLoginEntity=DB_CommonData.getLoginInfo(activity);
        mActivity=activity;
        mMyDialog=MyDialog.getInstance();
        mGetDialogInfoEntity=getDialogInfoEntity;
    }
    /**
     * Set this before handlerDialogLogic(), because the callback is handed to the dialog or to
     * WebJSNativeInvoke at that moment. A later call does not reach a dialog that is already
     * shown.
     */
    public SpecialDialogLogic setIH5BaseCallBAck(UyiLiveInterface.IH5BaseCallBAck ih5BaseCallBAck){
        this.ih5BaseCallBAck=ih5BaseCallBAck;
        return this;
    }
    public void handlerDialogLogic(){
        // Returns when the activity is gone or finishing, before a fragment is shown.
        if(mActivity==null||mActivity.isFinishing())return;
        if(mGetDialogInfoEntity==null)return;
        if("1".equals(mGetDialogInfoEntity.dtype)){
            mSpecialDialog=new SpecialDialog();
            Bundle mBundle=new Bundle();
            mBundle.putParcelable("entity",mGetDialogInfoEntity);
            mSpecialDialog.setArguments(mBundle);
            mSpecialDialog.setIH5BaseCallBAck(ih5BaseCallBAck);
            mSpecialDialog.show(mActivity.getFragmentManager(),"SpecialDialog");
        }else if("2".equals(mGetDialogInfoEntity.dtype)){
            // An empty djson or the string "undefined" is skipped, so it never reaches Gson.
            if(TextUtils.isEmpty(mGetDialogInfoEntity.djson)||"undefined".equals(mGetDialogInfoEntity.djson))return;
            MessageEntityRs messageEntityRs=new Gson().fromJson(mGetDialogInfoEntity.djson,MessageEntityRs.class);
            if(messageEntityRs!=null){
                    // Button labels fall back to the localized strings. For example, ok_text "Go"
                    // with an empty cancel_text gives the buttons "Go" and the util_cancel text.
                    String ok=mActivity.getString(R.string.util_ok);
                    if(!TextUtils.isEmpty(messageEntityRs.ok_text)){
                        ok=messageEntityRs.ok_text;
                    }
                    String cancel=mActivity.getString(R.string.util_cancel);
                    if(!TextUtils.isEmpty(messageEntityRs.cancel_text)){
                        cancel=messageEntityRs.cancel_text;
                    }
                    // The dialog fields are filled on the same parsed object, which is then
                    // serialized back to JSON for invokebytype().
                    messageEntityRs.dialog_isshow="1";
                    messageEntityRs.dialog_ok=ok;
                    messageEntityRs.dialog_cancel=cancel;
                    messageEntityRs.dialog_title=messageEntityRs.title;
                    messageEntityRs.dialog_content=messageEntityRs.content;
                    new WebJSNativeInvoke(mActivity).setIH5BaseCallBAck(ih5BaseCallBAck).invokebytype(new Gson().toJson(messageEntityRs));
            }
        }else if("3".equals(mGetDialogInfoEntity.dtype)){
        }
    }
    /**
     * Does nothing unless a type "1" dialog was created.
     */
    public void closeDialog() {
        if(mSpecialDialog!=null){
            mSpecialDialog.dismiss();;
        }
    }
}
