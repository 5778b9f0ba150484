package com.telletro.showvideo.dynamic.mentions.edit;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.telletro.showvideo.view.BackEditText;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Text box of a dynamic in which "@name" mentions are whole, coloured pieces: a delete removes a
 * mention at once, and the mentions leave as links (getFormatCharSequence) and user ids.
 */
public class MentionEditText extends BackEditText {

    private static final int MENTION_COLOR = 0xFF3D9EFF;

    /** Marks the "@name " text of one user. */
    private static class MentionSpan extends ForegroundColorSpan {
        final User user;

        MentionSpan(User user) {
            super(MENTION_COLOR);
            this.user = user;
        }
    }

    public MentionEditText(Context context) {
        super(context);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private MentionSpan[] getMentions() {
        final Editable text = getText();
        MentionSpan[] spans = text.getSpans(0, text.length(), MentionSpan.class);
        Arrays.sort(spans, new Comparator<MentionSpan>() {
            @Override
            public int compare(MentionSpan a, MentionSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        return spans;
    }

    /**
     * Puts "@name " at the cursor (in place of a selection).
     */
    public void insert(User user) {
        String mention = "@" + user.userName + " ";
        SpannableStringBuilder ssb = new SpannableStringBuilder(mention);
        ssb.setSpan(new MentionSpan(user), 0, mention.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        getText().replace(Math.min(start, end), Math.max(start, end), ssb);
        setSelection(Math.min(Math.min(start, end) + mention.length(), getText().length()));
    }

    /**
     * Deletes before the cursor as the delete key does: a mention the cursor ends goes whole.
     */
    public void onKeyUpDelete() {
        Editable text = getText();
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (start <= 0) {
            return;
        }
        for (MentionSpan span : getMentions()) {
            int s = text.getSpanStart(span);
            int e = text.getSpanEnd(span);
            if (start > s && start <= e + 1) {
                text.removeSpan(span);
                text.delete(s, Math.min(e + 1, text.length()));
                return;
            }
        }
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && getSelectionStart() == getSelectionEnd()) {
            Editable text = getText();
            int start = getSelectionStart();
            for (MentionSpan span : getMentions()) {
                int s = text.getSpanStart(span);
                int e = text.getSpanEnd(span);
                if (start > s && start <= e) {
                    text.removeSpan(span);
                    text.delete(s, e);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Length of the raw text, mentions included. */
    public int getOTextLength() {
        return getText().length();
    }

    /** Number of users mentioned in the text. */
    public int getUserCount() {
        return getMentions().length;
    }

    /** Number of users already @-ed. */
    public int getAddCount() {
        return getMentions().length;
    }

    /** Length of the text not counting the mentions. */
    public int getEditTextCount() {
        Editable text = getText();
        int count = text.length();
        for (MentionSpan span : getMentions()) {
            count -= text.getSpanEnd(span) - text.getSpanStart(span);
        }
        return count;
    }

    /** The text with each mention as its link (User.getFormatCharSequence). */
    public CharSequence getFormatCharSequence() {
        Editable text = getText();
        StringBuilder sb = new StringBuilder();
        int last = 0;
        for (MentionSpan span : getMentions()) {
            int s = text.getSpanStart(span);
            sb.append(text, last, s).append(span.user.getFormatCharSequence());
            last = text.getSpanEnd(span);
        }
        sb.append(text, last, text.length());
        return sb;
    }

    /** Ids of the mentioned users, comma separated ("" when none). */
    public String getUserIDS() {
        StringBuilder sb = new StringBuilder();
        for (MentionSpan span : getMentions()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(span.user.userId);
        }
        return sb.toString();
    }
}
