/*
 * Builds a dialog where the user enters a count and sees it multiplied by a unit points cost, with
 * cancel and submit buttons. The caller fills a Builder with a title, bitmap, starting input, unit
 * cost and callback, then calls create(). create() inflates the layout, fills the views from those
 * fields and wires the listeners. The total is recomputed on every text change. Submit hides the
 * keyboard, dismisses the dialog and hands the entered text to the callback.
 */
package com.telletro.showvideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;

import java.text.NumberFormat;

/**
 * 封装了一个Dialog
 */
public class ChangeDialog extends Dialog {

    public ChangeDialog(Context context) {
        super(context);
    }

    public ChangeDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds settings only; nothing is built until create(), so every setter must be called before
     * it.
     */
    public static class Builder {
        private Context mContext;
        private String mTitle;
        private ChangeDialogCallBack mChangeDialogCallBack;
        private Bitmap mChangeGoodsBitmap;
        private long mUseIntegral;
        private String mInputString;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Resolves the string through the context at call time; a later setTitle call overwrites
         * it.
         */
        public Builder setTitle(int resId) {
            mTitle = (String) mContext.getText(resId);
            return this;
        }

        /**
         * Expected to be a decimal count: create() puts it in the edit box and, when a unit cost
         * is set, also parses it for the starting total.
         */
        public void setInputString(String inputString) {
            mInputString = inputString;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public void setCallBack(ChangeDialogCallBack changeDialogCallBack) {
            this.mChangeDialogCallBack = changeDialogCallBack;
        }

        public void setBitmap(Bitmap b) {
            mChangeGoodsBitmap = b;
        }

        /**
         * Stored as a long, so multiplying it by the entered count in create() uses long
         * arithmetic.
         */
        public void setUseIntegral(int useIntegral) {
            mUseIntegral = useIntegral;
        }

        /**
         * 创建对话框
         */
        public ChangeDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化自定义的对话框样式
            final ChangeDialog dialog = new ChangeDialog(mContext, R.style.MyAlertDialog);
            View layout = inflater.inflate(R.layout.dialog_change, null);
            TextView dialogTitleTV = (TextView) layout.findViewById(R.id.dialog_change_title_tv);
            final TextView useIntegralTitle = (TextView) layout.findViewById(R.id.dialog_change_use_integral_tv);
            ImageView dialogGoodsImageView = (ImageView) layout.findViewById(R.id.dialog_change_change_goods_imageview);
            final EditText dialogEditText = (EditText) layout.findViewById(R.id.dialog_change_count_et);
            Button dialogCancelBtn = (Button) layout.findViewById(R.id.dialog_change_cancel_btn);
            Button dialogSubmitBtn = (Button) layout.findViewById(R.id.dialog_change_submit_btn);

            if (mTitle != null) {
                dialogTitleTV.setText(mTitle);
            }
            // Starting total, e.g. unit cost 50 and input "3" show 150 followed by the points
            // label; with a cost of 0 the label keeps its layout text.
            if (mUseIntegral > 0) {
                useIntegralTitle.setText(mUseIntegral * Integer.parseInt(mInputString) + mContext.getString(R.string.userinfo_res_jifen));
            }
            if (mChangeGoodsBitmap != null) {
                dialogGoodsImageView.setImageBitmap(mChangeGoodsBitmap);
            }
            if (mInputString != null) {
                dialogEditText.setText(mInputString);
            }
            // Moves the cursor after the prefilled text so typing appends to it.
            if (dialogEditText.getText() != null) {
                dialogEditText.setSelection(dialogEditText.getText().toString().length());
            }
            dialogEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty input, or ten or more characters, shows 0; capping at nine characters
                    // keeps the parsed value within int range (at most 999999999).
                    if (!(s.length() > 0 && s.length() < 10)) {
                        // 积分则为0
                        useIntegralTitle.setText("0" + mContext.getString(R.string.userinfo_res_jifen));
                        return;
                    }

                    int text = Integer.parseInt(s.toString());
                    // Only a positive count with a positive cost updates the label, e.g. cost 150
                    // and "12" show 1800; grouping is off so 1234567 prints as 1234567, not
                    // 1,234,567.
                    if (text > 0 && mUseIntegral > 0) {
                        // 换算积分,格式化时不使用分组分隔符
                        NumberFormat nf = NumberFormat.getInstance();
                        nf.setGroupingUsed(false);
                        String format = nf.format(mUseIntegral * text);
                        useIntegralTitle.setText(format + mContext.getString(R.string.userinfo_res_jifen));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });



            // Cancel only hides the keyboard and dismisses; the callback is not called.
            dialogCancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(dialogEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The dialog is dismissed before the callback runs, and the callback gets the raw edit
            // box text, so the receiver must parse and check it itself.
            dialogSubmitBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(dialogEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    dialog.dismiss();
                    if (mChangeDialogCallBack != null) {
                        mChangeDialogCallBack.clickSubmitCallBack(dialogEditText.getText().toString());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 设置content
            dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Returned without being shown; the caller calls show().
            return dialog;
        }
    }

    /**
     * Receives the edit box text when submit is pressed.
     */
    public interface ChangeDialogCallBack {
        void clickSubmitCallBack(String input);
    }

    public interface AlertDialogCallBack {
        void getEditText(String text);
    }
}
