// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku): only the members the app
// calls; danmakus are kept in a list and nothing is drawn.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuContext {
    public static class DanmakuFactory {
        public BaseDanmaku createDanmaku(int type) {
            return new BaseDanmaku(type);
        }
    }

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    private BaseCacheStuffer mCacheStuffer;
    private final Map<Integer, Integer> mMaximumLines = new HashMap<Integer, Integer>();
    private final Map<Integer, Boolean> mOverlapping = new HashMap<Integer, Boolean>();
    private int mDanmakuStyle;
    private float mStyleValue;
    private boolean mDuplicateMergingEnabled;
    private float mScrollSpeedFactor = 1f;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float value) {
        mDanmakuStyle = style;
        mStyleValue = value;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        mDuplicateMergingEnabled = enable;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        mScrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy proxy) {
        mCacheStuffer = cacheStuffer;
        if (cacheStuffer != null) {
            cacheStuffer.setProxy(proxy);
        }
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        mMaximumLines.clear();
        if (pairs != null) {
            mMaximumLines.putAll(pairs);
        }
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        mOverlapping.clear();
        if (pairs != null) {
            mOverlapping.putAll(pairs);
        }
        return this;
    }
}
