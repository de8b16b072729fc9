/*
 * Holds the text, styling, padding, size, timing and cached state of one item handled by an
 * IDisplayer, while subclasses supply geometry, layout and type. Done-markers work by stamping:
 * draw, measure, setVisibility(true) and setTimeOffset copy a current value from the shared
 * GlobalFlagValues into drawState, measureState, visibleMark or timeState, and the matching checks
 * compare against the live value, so changing one shared value invalidates every item at once.
 * globalFlags must be set first, since those methods and the flag and visibility checks
 * dereference it without a null test; only getActualTime and hasTimeOffset tolerate null.
 */
package com.evtanix.android.base_danmaku.danmaku.model;

import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;

import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.decoration.Decoration;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.decoration.Icons;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.like.Like;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import master.flame.danmaku.danmaku.model.AlphaValue;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.GlobalFlagValues;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.IDrawingCache;

public abstract class BaseDanmaku {
    public static final int FLAG_DRAW = 5;
    public static final int FLAG_FILTER = 6;
    public static final int FLAG_LAYOUT = 7;
    public static final int FLAG_MEASURE = 4;
    public static final int FLAG_VISIBLE = 1;
    public static final String LINE_SEPARATOR = "/n";
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_INIT = 0;
    public static final int STATE_NONE = 0;
    public static final int STATE_READY = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    protected int alpha = AlphaValue.a;
    public Object cacheData;
    public Object tag;
    public String[] lines;
    public boolean needRemove;
    public int priority;
    public boolean requestFlags;
    public boolean isReady;
    public CharSequence text;
    public int textColor;
    public float textSize;
    public float strokeWidth;
    public int strokeColor;
    public int index;
    public Duration duration = null;
    public int lineIndex = 0;
    public float paddingLeft = -1.0f;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginRight = 0;
    public float heightRatio = 0.0f;
    public float heightOffset = 0.0f;
    public byte gravity = 0;
    /**
     * A value of -1 marks a size not yet measured; isMeasured requires both measuredWidth and
     * measuredHeight to be above -1.
     */
    public float measuredWidth = -1.0f;
    public float drawWidth = -1.0f;
    public float measuredHeight = -1.0f;
    public float drawHeight = -1.0f;
    /**
     * Written only through setTime, which also clears timeOffset so an old offset never outlives a
     * new start time.
     */
    private long time = 0;
    public long timeOffset = 0;
    private int visibleMark = 0;
    public int drawState = 0;
    public int timeState = 0;
    public int measureState = -1;
    public int hitState = 0;
    public int layoutState = 0;
    public int flags = 0;
    public int filterState = -1;
    public GlobalFlagValues globalFlags = null;
    /**
     * Keyed store used by setTagWithKey and getTag(int); it is separate from the single tag field
     * written by setTag, so a value passed to setTag is never returned by getTag.
     */
    private SparseArray<Object> tagMap = new SparseArray<>();
    public IDrawingCache<?> drawingCache = null;
    public int visibleState = 0;
    public String extraText = null;
    public String label = null;
    public int displayType = 0;
    public boolean isSelected = false;
    public Decoration decoration = null;
    public Icons icons = null;
    public Like like = null;
    public int userId = -1;
    public String userName = null;
    protected DanmakuTimer timer = null;

    /**
     * The displayer does the work first, then drawState is stamped so isMeasured can report true
     * until globalFlags.a changes.
     */
    public void draw(IDisplayer displayer, boolean fromWorkerThread) {
        if (PatchProxy.proxy(new Object[]{displayer, new Byte(fromWorkerThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3304, new Class[]{IDisplayer.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        displayer.m(this, fromWorkerThread);
        this.drawState = this.globalFlags.a;
    }

    /**
     * Adds timeOffset only while timeState still equals the shared globalFlags.e stamped by
     * setTimeOffset; once that value moves on or globalFlags is null, the offset is cleared as a
     * side effect and the raw time is returned. Example: time 1000 and offset 200 with a matching
     * stamp give 1200; after the stamp goes stale the result is 1000 and later calls see an offset
     * of 0.
     */
    public long getActualTime() {
        GlobalFlagValues globalFlagValues = this.globalFlags;
        if (globalFlagValues != null && globalFlagValues.e == this.timeState) {
            return this.time + this.timeOffset;
        }
        this.timeOffset = 0L;
        return this.time;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public abstract float[] getCenter(IDisplayer displayer, long time);

    public IDrawingCache<?> getDrawingCache() {
        return this.drawingCache;
    }

    /**
     * No null check, unlike isAliveAt: calling this before setDuration throws
     * NullPointerException.
     */
    public long getDurationValue() {
        return this.duration.c;
    }

    public abstract float getHeight();

    public abstract float getLeft();

    public int getLayoutType(IDisplayer displayer) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{displayer}, this, changeQuickRedirect, false, 3303, new Class[]{IDisplayer.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return displayer.p(this);
    }

    /**
     * A ratio of 0 returns the stored heightOffset untouched, so a fixed offset can be set
     * directly. A ratio in (0, 0.5] recomputes the offset from the given height; for example,
     * height 200 with ratio 0.25 gives 50. Any other ratio, such as 0.8 or a negative one, resets
     * the offset to 0.
     */
    public float getRatioHeight(float height) {
        if (this.heightRatio == 0.0f) {
            return this.heightOffset;
        }
        if (0.0f < this.heightRatio && this.heightRatio <= 0.5f) {
            this.heightOffset = height * this.heightRatio;
        } else {
            this.heightOffset = 0.0f;
        }
        return this.heightOffset;
    }

    public abstract RectF getRect(float left, float top, float padding);

    public abstract RectF getRectWithPaint(Paint paint, Decoration decoration);

    public abstract float getRight();

    /**
     * Reads only tagMap, never the tag field, and returns null for an absent key.
     */
    public Object getTag(int key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, 3312, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        SparseArray<Object> sparseArray = this.tagMap;
        if (sparseArray == null) {
            return null;
        }
        return sparseArray.get(key);
    }

    public abstract float getTop();

    public abstract int getType();

    public long getTime() {
        return this.time;
    }

    public DanmakuTimer getTimer() {
        return this.timer;
    }

    public boolean hasFilterFlags() {
        return this.filterState == this.globalFlags.c && this.flags != 0;
    }

    /**
     * Requires every bit of flag to be set in flags and a current filterState; a stale filterState
     * makes this false whatever flags holds. Example: flags 7 with FLAG_MEASURE 4 gives 7 & 4 = 4,
     * so the result is true.
     */
    public boolean hasFlag(int flag) {
        return this.filterState == this.globalFlags.c && (this.flags & flag) == flag;
    }

    /**
     * Follows the same staleness rule as getActualTime and likewise clears timeOffset when the
     * stamp no longer matches.
     */
    public boolean hasTimeOffset() {
        GlobalFlagValues globalFlagValues = this.globalFlags;
        if (globalFlagValues != null && globalFlagValues.e == this.timeState) {
            return this.timeOffset != 0;
        }
        this.timeOffset = 0L;
        return false;
    }

    /**
     * With no timer attached this returns true without looking at time; otherwise it passes the
     * timer's a value to isAliveAt.
     */
    public boolean isAlive() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3306, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        DanmakuTimer danmakuTimer = this.timer;
        return danmakuTimer == null || isAliveAt(danmakuTimer.a);
    }

    /**
     * True when no duration is set, or when at least duration.c has passed since getActualTime.
     * Example: with actual time 1000 and duration.c 4000, currentTime 5000 gives a difference of
     * 4000 and so true, while 4999 gives false.
     */
    public boolean isAliveAt(long currentTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(currentTime)}, this, changeQuickRedirect, false, 3307, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Duration duration = this.duration;
        return duration == null || currentTime - getActualTime() >= duration.c;
    }

    public boolean isLate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3310, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True with no timer, or when the timer's a value is still before the item's actual time,
        // offset included.
        DanmakuTimer danmakuTimer = this.timer;
        return danmakuTimer == null || danmakuTimer.a < getActualTime();
    }

    public abstract void layout(IDisplayer displayer, float x, float y);

    public boolean isMeasureDone() {
        return this.measureState == this.globalFlags.f;
    }

    public boolean isMeasured() {
        return this.measuredWidth > -1.0f && this.measuredHeight > -1.0f && this.drawState == this.globalFlags.a;
    }

    public boolean isShown() {
        return this.visibleState == 1 && this.visibleMark == this.globalFlags.b;
    }

    public boolean isTimeOut() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3308, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        DanmakuTimer danmakuTimer = this.timer;
        return danmakuTimer == null || isTimeOut(danmakuTimer.a);
    }

    /**
     * Besides answering, a stale filterState wipes flags, so later hasFlag calls cannot see the
     * old bits.
     */
    public boolean isValidState() {
        if (this.filterState != this.globalFlags.c) {
            this.flags = 0;
            return false;
        }
        return true;
    }

    /**
     * True when no duration is set, when the item has not started yet (difference 0 or negative),
     * or when the duration has run out. Example: with actual time 1000 and duration.c 4000,
     * currentTime 1000 gives 0 and so true, 3000 gives 2000 and so false, and 5000 gives 4000 and
     * so true.
     */
    public boolean isTimeOut(long currentTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(currentTime)}, this, changeQuickRedirect, false, 3309, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        long actualTime = currentTime - getActualTime();
        Duration duration = this.duration;
        return duration == null || actualTime <= 0 || actualTime >= duration.c;
    }

    /**
     * As in draw, the displayer measures first and measureState is stamped afterwards;
     * isMeasureDone compares that stamp with globalFlags.f.
     */
    public void measure(IDisplayer displayer, boolean fromWorkerThread) {
        if (PatchProxy.proxy(new Object[]{displayer, new Byte(fromWorkerThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3305, new Class[]{IDisplayer.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        displayer.h(this, fromWorkerThread);
        this.measureState = this.globalFlags.f;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTagWithKey(int key, Object tag) {
        if (!PatchProxy.proxy(new Object[]{new Integer(key), tag}, this, changeQuickRedirect, false, 3311, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            this.tagMap.put(key, tag);
        }
    }

    public void setTimer(DanmakuTimer danmakuTimer) {
        this.timer = danmakuTimer;
    }

    /**
     * Showing stamps visibleMark with globalFlags.b, so isShown stays true only until that shared
     * value changes; hiding clears only visibleState and leaves the mark as it was.
     */
    public void setVisibility(boolean visible) {
        if (visible) {
            this.visibleMark = this.globalFlags.b;
            this.visibleState = 1;
        } else {
            this.visibleState = 0;
        }
    }

    /**
     * Stamps timeState so that getActualTime and hasTimeOffset honour the offset only until
     * globalFlags.e changes; globalFlags must be non-null here.
     */
    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
        this.timeState = this.globalFlags.e;
    }

    public void setTime(long time) {
        this.time = time;
        this.timeOffset = 0L;
    }
}
