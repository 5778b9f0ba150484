// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku): only the members the app
// calls; danmakus are kept in a list and nothing is drawn.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private DrawHandler.Callback mCallback;
    private IDanmakuView.OnDanmakuClickListener mOnDanmakuClickListener;
    private final Danmakus mShown = new Danmakus();
    private long mStartTime = -1;
    private boolean mPrepared;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    public void setOnDanmakuClickListener(IDanmakuView.OnDanmakuClickListener listener) {
        mOnDanmakuClickListener = listener;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        if (parser != null) {
            parser.getDanmakus();
        }
        post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                if (mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    public void showFPS(boolean show) {
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void start() {
        if (mPrepared && mStartTime < 0) {
            mStartTime = SystemClock.uptimeMillis();
        }
    }

    public long getCurrentTime() {
        return mStartTime < 0 ? 0 : SystemClock.uptimeMillis() - mStartTime;
    }

    public void addDanmaku(BaseDanmaku item) {
        mShown.addItem(item);
        if (mCallback != null) {
            mCallback.danmakuShown(item);
        }
    }

    public void clearDanmakusOnScreen() {
        mShown.clear();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    public void release() {
        mShown.clear();
        mPrepared = false;
        mStartTime = -1;
    }
}
