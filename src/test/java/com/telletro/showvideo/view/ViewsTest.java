package com.telletro.showvideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.util.DipUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewsTest {

    private Activity activity;
    private PtrClassicFrameLayout mPtrFrame;
    private GridViewWithHeaderAndFooter mGridView;
    private final List<PtrFrameLayout> refreshed = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
    }

    /** A list screen's pull-to-refresh grid, set up as the list screens do. */
    private void showList() {
        activity.setContentView(R.layout.fragment_grid_view_with_header_and_footer);
        mPtrFrame = (PtrClassicFrameLayout) activity.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) activity.findViewById(R.id.grid_view_with_header_and_footer);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            rows.add("row " + i);
        }
        mGridView.setNumColumns(1);
        mGridView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshed.add(frame);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pullDown(int distance) {
        long t = SystemClock.uptimeMillis();
        float x = mPtrFrame.getWidth() / 2f;
        mPtrFrame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 20; y <= 20 + distance; y += 20) {
            mPtrFrame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        mPtrFrame.dispatchTouchEvent(MotionEvent.obtain(t, t + distance + 40, MotionEvent.ACTION_UP, x, 20 + distance, 0));
        playFrames(200);
    }

    /**
     * The header's scroller re-posts itself at once until its time is up, so the clock has to move
     * between the looper's tasks.
     */
    private void playFrames(int frames) {
        for (int i = 0; i < frames; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void pullingTheListDownRefreshesIt() {
        showList();
        assertTrue(mPtrFrame.getHeaderView().getHeight() > 0);
        assertSame(mGridView, mPtrFrame.getContentView());

        pullDown(600);

        assertEquals(1, refreshed.size());
        assertSame(mPtrFrame, refreshed.get(0));
        assertTrue(mPtrFrame.isRefreshing());
        mPtrFrame.refreshComplete();
        playFrames(200);
        assertFalse(mPtrFrame.isRefreshing());
    }

    @Test
    public void aListScrolledDownIsNotRefreshed() {
        showList();
        mGridView.setSelection(40);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mGridView.getFirstVisiblePosition() > 0);

        pullDown(600);

        assertTrue(refreshed.isEmpty());
    }

    @Test
    public void emojiCodeInAChatLineBecomesItsPicture() {
        EmojiSpecies.getInstance();
        // a private chat record as stored: the "/name;" code form
        String record = "你好" + EmojiSpecies.mEmojiCodeStr[0];
        TextView line = new TextView(activity);

        line.setText(SwitcheSpan.setChangeEmoji(activity, SwitcheSpan.getSmileUniCode(record)));

        Spanned text = (Spanned) line.getText();
        assertEquals("你好" + EmojiSpecies.mEmojiCodePansi[0], text.toString());
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(activity.getResources().getDrawable(EmojiSpecies.mEmojiResId[0]).getConstantState(),
                spans[0].getDrawable().getConstantState());
        assertEquals(DipUtils.dip2px(activity, 20), spans[0].getDrawable().getBounds().width());
    }
}
