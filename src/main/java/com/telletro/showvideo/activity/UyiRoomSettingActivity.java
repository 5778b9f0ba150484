/*
 * Runs a settings screen with a switch and an editable stealth name, both loaded from the locally
 * stored login record. Tapping the switch or confirming a new name sends an HTTP request through
 * HttpMessage. The response comes back to mHandler under the request's what code, 10083 or 10084.
 * The handler either saves the returned values into the login record and redraws, or undoes the
 * switch's flip, or opens a follow-up dialog. mLoginEntity is reloaded on each resume and is
 * shared by the request builders and the handler, which reads and overwrites its fields.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.MStealthNameRq;
import com.telletro.showvideo.http.entity.MStealthNameRs;
import com.telletro.showvideo.http.entity.StealthEntity;
import com.telletro.showvideo.http.entity.StealthSwitchRq;
import com.telletro.showvideo.http.entity.StealthSwitchRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;

public class UyiRoomSettingActivity extends MyAppAcitvity {
    private MyDialog mMyDialog;
    private TextView titleTextView, stealthname_textview;
    private Button leftBtn;
    private SharePreferenceSave mSave;
    private LoginEntity mLoginEntity;
    private LoginService mLoginService;
    private Switch stealthnameauth_checkbox;
    private TextView stealthnameauth_textview;
    private LinearLayout stealthname_layout;
    /**
     * Filled by splitting scontent on "-" with limit -1, so trailing empty parts are kept. For
     * example "a-b-" gives ["a","b",""], length 3. Index 2 is then empty, so setStealthNameDialog
     * falls back to the default hint.
     */
    String[] mMessages = null;
    /**
     * Holds the name that requestMStealthName(String) sends. It is set from the stored record in
     * setSteal and from accepted dialog input.
     */
    private String mOriginalStealthName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roomsetting);
        mSave = SharePreferenceSave.getInstance(this);
        mMyDialog = MyDialog.getInstance();
        mLoginService = new LoginService();
        // The views are found here, before onResume runs setSteal, which calls setChecked and
        // setText on them.
        init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so that values saved by the handler are shown. The 10083
        // handler also calls onResume directly after saving.
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        if (mLoginEntity != null) {
            setSteal();
        }
    }

    private void setSteal() {
        // Only "1" checks the switch; any other value, including null, unchecks it. setChecked
        // also fires the checked-change listener, which updates the description text.
        if ("1".equals(mLoginEntity.isonstealth)) {
            stealthnameauth_checkbox.setChecked(true);
        } else {
            stealthnameauth_checkbox.setChecked(false);
        }
        // An empty stored name leaves both the text view and mOriginalStealthName at their earlier
        // values.
        if (!TextUtils.isEmpty(mLoginEntity.stealthname)) {
            mOriginalStealthName = mLoginEntity.stealthname;
            stealthname_textview.setText(mLoginEntity.stealthname);
        }
        if (!TextUtils.isEmpty(mLoginEntity.scontent)) {
            mMessages = mLoginEntity.scontent.split("-", -1);
        }
    }

    private void init() {
        topInit();
        centerInit();
    }

    private void topInit() {
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.system_setting_stealthname_auth));
        titleTextView.getPaint().setFakeBoldText(true);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
    }

    private void centerInit() {
        stealthnameauth_checkbox = (Switch) findViewById(R.id.stealthnameauth_checkbox);
        // The click listener sends the request. The switch has already flipped its checked state
        // when onClick runs, so a failed or rejected response must flip it back through
        // changeStealthNameCheckbox.
        stealthnameauth_checkbox.setOnClickListener(this);
        // Fires for user toggles and for programmatic setChecked alike. It only swaps the
        // description: checked shows the close text, unchecked the open text.
        stealthnameauth_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    stealthnameauth_textview.setText(getString(R.string.system_setting_stealthnameswitch_closedes));
                } else {
                    stealthnameauth_textview.setText(getString(R.string.system_setting_stealthnameswitch_opendes));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        stealthnameauth_textview = (TextView) findViewById(R.id.stealthnameauth_textview);
        stealthname_layout = (LinearLayout) findViewById(R.id.stealthname_layout);
        stealthname_layout.setOnClickListener(this);
        stealthname_textview = (TextView) findViewById(R.id.stealthname_textview);
    }

    /**
     * The request type comes from the stored record, not the switch. Stored "0" sends type "1";
     * anything else, including a null record, sends "0". A missing user id is sent as "-1". The
     * progress dialog is queued through the handler before the request is built.
     */
    private void requestMStealthName() {
        mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGERESSDIALOG);
        StealthSwitchRq mStealthRq = new StealthSwitchRq();
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            mStealthRq.userid = mLoginEntity.userid;
        } else {
            mStealthRq.userid = "-1";
        }
        if (mLoginEntity != null && "0".equals(mLoginEntity.isonstealth)) {
            mStealthRq.type = "1";
        } else {
            mStealthRq.type = "0";
        }
        mStealthRq.roomid = "-1";
        mStealthRq.version = UpdataVersionLogic.mCurrentVersion;
        mStealthRq.channelID = LocalInformation.getChannelId(this);
        mStealthRq.deviceid = LocalInformation.getUdid(this);
        // The handler's case 10083 reads the response as the "result" parcelable of this message.
        new HttpMessage(mHandler, 10083, mStealthRq);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftBtn:
                // Result code 100 is returned to the caller when leaving through the back button.
                setResult(100);
                finish();
                break;
            case R.id.stealthnameauth_checkbox:
                requestMStealthName();
                break;
            case R.id.stealthname_layout:
                setStealthNameDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The hint is the third part of mMessages when there are at least three parts and that part is
     * non-empty; otherwise it is the default string. The dialog is prefilled with the name
     * currently shown. On confirm, a name that passes the check becomes mOriginalStealthName and
     * is sent with sign "-1". The keyboard is dismissed whether or not the name passes.
     */
    private void setStealthNameDialog() {
        String text = null;
        if (mMessages != null && mMessages.length > 2) {
            text = mMessages[2];
            if (TextUtils.isEmpty(text)) {
                text = getString(R.string.system_setting_stealthdes2);
            }
        } else {
            text = getString(R.string.system_setting_stealthdes2);
        }
        mMyDialog.getAlertEditTextDialog(this, getString(R.string.system_setting_stealthname), stealthname_textview.getText().toString(), text, true, new MyAlertDialog.AlertDialogCallBack() {
            @Override
            public void getEditText(String des) {
                if (isCheckStealthName(des)) {
                    mOriginalStealthName = des;
                    requestMStealthName("-1");
                }
                mHandler.sendEmptyMessage(MESSAGE_SHUTDOWN_KEYBROAD);
            }
        });
    }

    /**
     * Returns true only for a non-empty name of 2 to 10 chars (String.length, UTF-16 units) that
     * CommonData does not flag as having special characters. Each failure shows its own toast and
     * returns false. For example, "a" has length 1, so it gets the limit toast and false.
     */
    public boolean isCheckStealthName(String des) {
        if (TextUtils.isEmpty(des)) {
            mMyDialog.getToast(this, getString(R.string.system_setting_stealthnamelimit));
        } else if (des.length() < 2 || des.length() > 10) {
            mMyDialog.getToast(this, getString(R.string.system_setting_stealthnamelimit));
        } else if (CommonData.getInstance().isSpecialCharacters(des)) {
            mMyDialog.getToast(this, getString(R.string.system_check_stealthname_special));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Sends mOriginalStealthName with the given sign. The first attempt uses "-1". After a type
     * "2" response is confirmed, the request is repeated with the sign the server returned. The
     * response arrives as what 10084.
     */
    private void requestMStealthName(String sign) {
        mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGERESSDIALOG);
        MStealthNameRq mStealthNameRq = new MStealthNameRq();
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            mStealthNameRq.userid = mLoginEntity.userid;
        } else {
            mStealthNameRq.userid = "-1";
        }
        mStealthNameRq.sign = sign;
        mStealthNameRq.stealthname = mOriginalStealthName;
        mStealthNameRq.version = UpdataVersionLogic.mCurrentVersion;
        mStealthNameRq.channelID = LocalInformation.getChannelId(this);
        mStealthNameRq.deviceid = LocalInformation.getUdid(this);
        new HttpMessage(mHandler, 10084, mStealthNameRq);
    }

    private static final int MESSAGE_SHOW_PROGERESSDIALOG = 1;
    private static final int MESSAGE_SHUTDOWN_KEYBROAD = 2;
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * activity. The UI work in each case relies on that being the main thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MESSAGE_SHOW_PROGERESSDIALOG:
                    mMyDialog.getProgressDialog(UyiRoomSettingActivity.this, null);
                    break;
                // A null response or result "0" flips the switch back, undoing the click's toggle.
                // Result "1" with a non-empty name saves isonstealth and the name, then redraws.
                // Result "1" without a name also flips the switch back and asks whether to set a
                // name. Any other result value closes the progress dialog and leaves the switch as
                // the click left it.
                case 10083:
                    mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                    StealthSwitchRs mStealthRs = (StealthSwitchRs) msg.getData().getParcelable("result");
                    if (mStealthRs == null) {
                        changeStealthNameCheckbox();
                        mMyDialog.getToast(UyiRoomSettingActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                    } else if ("0".equals(mStealthRs.result)) {
                        changeStealthNameCheckbox();
                        if (!TextUtils.isEmpty(mStealthRs.msg)) {
                            mMyDialog.getToast(UyiRoomSettingActivity.this, mStealthRs.msg);
                        }
                    } else if ("1".equals(mStealthRs.result)) {
                        if (mStealthRs.key != null && !TextUtils.isEmpty(mStealthRs.key.stealthname)) {
                            mLoginEntity.isonstealth = mStealthRs.key.isonstealth;
                            mLoginEntity.stealthname = mStealthRs.key.stealthname;
                            mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
                            // Reloads the record from the database and reapplies the switch and
                            // name from it.
                            onResume();
                        } else {
                            changeStealthNameCheckbox();
                            mMyDialog.getAlertDialog(UyiRoomSettingActivity.this, getString(R.string.system_setting_stealthnamenulltips), new UyiCommonCallBack() {
                                @Override
                                public void commonCallback(boolean isSuccess, String des, String error) {
                                    if (isSuccess) {
                                        // Confirming the prompt opens the same name dialog as
                                        // tapping the name row.
                                        setStealthNameDialog();
                                    }
                                }
                            });
                        }
                    }
                    break;
                // The key type picks the follow-up. Type 1 saves and shows the new name. Type 2
                // asks for confirmation before resending with the server's sign. Type 3 only shows
                // a toast. Type 4 offers PayStyleActivity. A missing key or an unknown type does
                // nothing beyond closing the progress dialog.
                case 10084:
                    MStealthNameRs mStealthNameRs = (MStealthNameRs) msg.getData().getParcelable("result");
                    if (mStealthNameRs == null) {
                        // On a failed request the displayed name is restored from the stored
                        // record, discarding the edited value.
                        stealthname_textview.setText(mLoginEntity.stealthname);
                        mMyDialog.getToast(UyiRoomSettingActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                    } else if ("0".equals(mStealthNameRs.result)) {
                        mMyDialog.getToast(UyiRoomSettingActivity.this, mStealthNameRs.msg);
                    } else if ("1".equals(mStealthNameRs.result)) {
                        final StealthEntity mStealthEntity = mStealthNameRs.key;
                        if (mStealthEntity != null) {
                            if ("1".equals(mStealthEntity.type)) {
                                mLoginEntity.isonstealth = mStealthEntity.isonstealth;
                                mLoginEntity.stealthname = mStealthEntity.stealthname;
                                mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
                                stealthname_textview.setText(mLoginEntity.stealthname);
                                mMyDialog.getToast(UyiRoomSettingActivity.this, mStealthEntity.des);
                            } else if ("2".equals(mStealthEntity.type)) {
                                String des = mStealthEntity.des;
                                if (!TextUtils.isEmpty(mStealthEntity.dialog_des)) {
                                    // dialog_des replaces des for the dialog body only when it is
                                    // non-empty.
                                    des = mStealthEntity.dialog_des;
                                }
                                mMyDialog.getAlertDialog(UyiRoomSettingActivity.this, mStealthEntity.title, des, null, true, new UyiCommonCallBack() {
                                    @Override
                                    public void commonCallback(boolean isSuccess, String des, String error) {
                                        if (isSuccess) {
                                            // requestMStealthName also queues a show-progress
                                            // message, so the progress dialog is requested twice
                                            // here.
                                            mMyDialog.getProgressDialog(UyiRoomSettingActivity.this, null);
                                            requestMStealthName(mStealthEntity.sign);
                                        } else {
                                            // Cancelling restores the stored name in place of the
                                            // one just entered.
                                            stealthname_textview.setText(mLoginEntity.stealthname);
                                        }
                                    }
                                });
                            } else if ("3".equals(mStealthEntity.type)) {
                                mMyDialog.getToast(UyiRoomSettingActivity.this, mStealthEntity.des);
                            } else if ("4".equals(mStealthEntity.type)) {
                                String des = mStealthEntity.des;
                                if (!TextUtils.isEmpty(mStealthEntity.dialog_des)) {
                                    des = mStealthEntity.dialog_des;
                                }
                                mMyDialog.getAlertDialog(UyiRoomSettingActivity.this, mStealthEntity.title, des, null, true, new UyiCommonCallBack() {
                                    @Override
                                    public void commonCallback(boolean isSuccess, String des, String error) {
                                        if (isSuccess) {
                                            startActivity(new Intent(UyiRoomSettingActivity.this, PayStyleActivity.class));
                                        }
                                    }
                                });
                            }
                        }
                    }
                    // Runs after every 10084 branch, including a null response. Dialogs opened
                    // above stay up because only the progress dialog is closed.
                    mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                    break;
                case MESSAGE_SHUTDOWN_KEYBROAD:
                    // leftBtn is passed only as a view of this window for hiding the soft
                    // keyboard.
                    SystemControllerUtil.getInstance(UyiRoomSettingActivity.this).shutdownKeybroad(leftBtn);
                    break;
            }
            return false;
        }
    });

    /**
     * Inverts the switch and sets the matching description. It is used to undo the flip the click
     * made when the server fails or rejects the change. The checked-change listener also fires and
     * sets the same text.
     */
    private void changeStealthNameCheckbox() {
        if (stealthnameauth_checkbox.isChecked()) {
            stealthnameauth_checkbox.setChecked(false);
            stealthnameauth_textview.setText(getString(R.string.system_setting_stealthnameswitch_opendes));
        } else {
            stealthnameauth_checkbox.setChecked(true);
            stealthnameauth_textview.setText(getString(R.string.system_setting_stealthnameswitch_closedes));
        }
    }
}
