package com.telletro.showvideo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void alertDialogShowsItsTextsAndAnswersThePositiveButton() {
        final List<Boolean> answers = new ArrayList<>();
        MyDialog.getInstance().getAlertDialog(activity, "退出直播间", "确定要离开吗？", "确定", "取消",
                new UyiCommonCallBack() {
                    @Override
                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                        answers.add(isSuccess);
                    }
                });

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyAlertDialog);
        assertTrue(dialog.isShowing());
        assertEquals("退出直播间", ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());
        assertEquals("确定要离开吗？", ((TextView) dialog.findViewById(R.id.dialog_message_tv)).getText().toString());
        Button positive = (Button) dialog.findViewById(R.id.positiveButton);
        assertEquals("确定", positive.getText().toString());
        assertEquals("取消", ((Button) dialog.findViewById(R.id.negativeButton)).getText().toString());

        positive.performClick();

        assertEquals(1, answers.size());
        assertTrue(answers.get(0));
        assertFalse(dialog.isShowing());
    }
}
