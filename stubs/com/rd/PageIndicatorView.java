// Stand-in for PageIndicatorView (com.rd, not served): a row of dots, one per page of a
// ViewPager, the current one in the selected colour; only the setters the app calls.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Orientation;
import com.rd.draw.data.RtlMode;

public class PageIndicatorView extends View {

    private ViewPager viewPager;
    private int selected;
    private float radiusPx;
    private float paddingPx;
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x88FFFFFF;
    private boolean autoVisibility;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radiusPx = dp(6);
        paddingPx = dp(8);
    }

    private float dp(int dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        selected = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                invalidate();
            }
        });
        updateVisibility();
        requestLayout();
    }

    private void updateVisibility() {
        if (autoVisibility) {
            setVisibility(count() > 1 ? VISIBLE : INVISIBLE);
        }
    }

    public void setAnimationType(AnimationType type) {
    }

    public void setOrientation(Orientation orientation) {
    }

    public void setRtlMode(RtlMode mode) {
    }

    public void setInteractiveAnimation(boolean interactive) {
    }

    public void setAutoVisibility(boolean autoVisibility) {
        this.autoVisibility = autoVisibility;
        updateVisibility();
    }

    /** In dp. */
    public void setRadius(int radiusDp) {
        radiusPx = dp(radiusDp);
        requestLayout();
    }

    /** Space between dots, in dp. */
    public void setPadding(int paddingDp) {
        paddingPx = dp(paddingDp);
        requestLayout();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        int w = (int) (n * radiusPx * 2 + Math.max(0, n - 1) * paddingPx) + getPaddingLeft() + getPaddingRight();
        int h = (int) (radiusPx * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float total = n * radiusPx * 2 + Math.max(0, n - 1) * paddingPx;
        float x = (getWidth() - total) / 2 + radiusPx;
        float y = getHeight() / 2f;
        for (int i = 0; i < n; i++) {
            paint.setColor(i == selected ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, radiusPx, paint);
            x += radiusPx * 2 + paddingPx;
        }
    }
}
