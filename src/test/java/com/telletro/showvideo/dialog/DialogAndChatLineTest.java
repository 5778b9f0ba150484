package com.telletro.showvideo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatMessageParser;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.richtext.UyiImageCommonSpan;
import com.telletro.showvideo.util.DipUtils;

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
public class DialogAndChatLineTest {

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

    @Test
    public void emojiCodeInAChatLineBecomesItsPicture() {
        String code = EmojiSpecies.getInstance().mEmojiCodePansi[0];
        String line = "我说: " + SwitcheSpan.getTextStr(activity, "你好" + code);

        Spanned spanned = new ChatMessageParser(activity).setTextParseData(line);

        UyiImageCommonSpan[] spans = spanned.getSpans(0, spanned.length(), UyiImageCommonSpan.class);
        assertEquals(1, spans.length);
        assertEquals("我说: 你好1", spanned.toString());
        assertEquals(spanned.length() - 1, spanned.getSpanStart(spans[0]));
        Drawable picture = spans[0].getDrawable();
        assertNotNull(picture);
        assertEquals(activity.getResources().getDrawable(EmojiSpecies.mEmojiResId[0]).getConstantState(),
                picture.getConstantState());
        assertEquals(DipUtils.dip2px(activity, 16), picture.getBounds().width());
    }
}
