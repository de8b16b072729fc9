/*
 * Base class for guide popups. It holds the context, the parent and target views, and the touch,
 * delay and listener settings. It also keeps show counters in one SharedPreferences file, so a
 * guide can be limited by a total count or by a time window. Setters return the subclass type T,
 * so chained calls stay on the subclass. Subclasses override show and dismiss, call
 * checkParentView before adding views, call recordShow and notifyShow when the guide appears, and
 * call notifyDismiss when it is removed. isShowCountBelow and canShowWithInterval read the
 * counters that recordShow writes under the key given to setGuideKey.
 */
package com.zenvivo.android.b2c.libandroid.Other.Base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenvivo.android.b2c.libandroid.Other.GuideConstants;
import com.zenvivo.android.b2c.libandroid.Other.Listener.HXClickListener;
import com.zenvivo.android.b2c.libandroid.Other.Listener.IGuideChangedListener;

/**
 * T is the concrete subclass, as in PopGuide extends BaseGuide<PopGuide>, so each setter's (T)this
 * cast hands back the caller's own type.
 */
public class BaseGuide<T extends BaseGuide> {

    public static final int DELAY_500 = 500;
    public static final int DELAY_400 = 400;
    public static final int DELAY_300 = 300;
    public static final int DELAY_200 = 200;
    public static final int DELAY_100 = 100;
    /**
     * Each counter key is the guide key plus one of these suffixes; for key "a" the last show time
     * is stored under "a_time_interval". The bare key holds the plain count used when no interval
     * is set.
     */
    private static final String TIME_INTERVAL_SUFFIX = "_time_interval";
    private static final String SHOWED_NUM_SUFFIX = "_time_interval_showed_num";
    private static final String REPEAT_NUM_SUFFIX = "_time_interval_repeat_num";
    /**
     * 86,400,000 ms. setInterval falls back to this for zero or negative input.
     */
    private static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;
    protected Context context;
    protected IGuideChangedListener listener;
    protected ViewGroup parentView;
    protected boolean touchable = true;
    protected boolean dismissOnOutsideTouch = false;
    /**
     * -1 means no interval was set, so recordShow keeps a plain count; setInterval only ever
     * stores a positive value.
     */
    private long interval = -1;
    protected int delay = 0;
    /**
     * Cached from whichever context is passed first, then shared by every guide and by both static
     * checks afterwards.
     */
    private static SharedPreferences sharedPreferences;
    private String guideKey;
    protected View targetView;
    protected boolean shown = false;

    /**
     * Fails at once on a null context, because inflation, preferences and the parent lookup all
     * depend on it.
     */
    public BaseGuide(Context context) {
        if (context == null) {
            throw new IllegalStateException("context不能为空");
        }
        this.context = context;
    }

    /**
     * Rejects zero or negative ids before any inflation happens.
     */
    protected void checkLayoutId(int layoutId) {
        if (layoutId <= 0) {
            throw new IllegalStateException("layoutId不正确");
        }
    }

    /**
     * Reads the plain counter that recordShow keeps when no interval is set. A key never recorded
     * counts as 0, so with showCount 1 this is true at first and false after one recorded show.
     */
    public static boolean isShowCountBelow(Context context, String key, int showCount) {
        SharedPreferences preferences = getPreferences(context);
        int showedCount = preferences.getInt(key, 0);
        return showedCount < showCount;
    }

    /**
     * Decides from the windowed counters whether another show is allowed. interval is the window
     * in ms, showedNum is the most shows inside one window, and repeatNum is the most windows,
     * with a negative value meaning no limit. A missing context or key allows the show.
     */
    public static boolean canShowWithInterval(Context context, String key, int interval, int showedNum, int repeatNum) {
        if (context == null || key == null || key.length() == 0) {
            return true;
        }

        SharedPreferences preferences = getPreferences(context);
        String showedNumKey = key + SHOWED_NUM_SUFFIX;
        String intervalKey = key + TIME_INTERVAL_SUFFIX;
        long currentTimeMillis = System.currentTimeMillis();
        // With no stored time the default is now, so the difference is 0 and a fresh key counts as
        // inside a window with 0 shows.
        long showTimeMillis = preferences.getLong(intervalKey, currentTimeMillis);
        int currentShowdNum = preferences.getInt(showedNumKey, 0);

        // Example with interval 86400000, showedNum 2 and repeatNum 3. Last show 1 h ago with 2
        // shows gives 2 < 2, which is false. Last show 2 days ago with stored repeat 2 gives 2 <
        // 3, which is true.
        if (Math.abs(currentTimeMillis - showTimeMillis) < interval) {
            //在设置的间隔内，判断当前是否达到排蔟的最大次数
            return currentShowdNum < showedNum;
        } else {
            //超出了设置的时间间隔，判断指定周期内的周期次数是否达到最大值
            String repeatNumKey = key + REPEAT_NUM_SUFFIX;
            // The window count defaults to 1 when none is stored, matching recordShow, which
            // writes 2 when the first window is passed.
            int currentRepeatNum = preferences.getInt(repeatNumKey, 1);
            return currentRepeatNum < repeatNum || repeatNum < 0;
        }
    }

    /**
     * Throws on a null context even when the cache is already filled.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            throw new IllegalStateException("获取sp时，context不能为空");
        }
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(GuideConstants.SP_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * A positive closeId is looked up in the inflated view, and its debounced click calls
     * dismiss(false), which runs the subclass's dismiss. A zero or negative closeId adds no
     * handler.
     */
    protected View inflateView(int layoutId, final int closeId) {
        checkLayoutId(layoutId);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(layoutId, null);//绑定的父布局为空，layout_width、layout_height不起作用,有特殊需求可在外部直接设置
        if (closeId > 0) {
            view.findViewById(closeId).setOnClickListener(new HXClickListener() {
                @Override
                protected void onSingleClick() {
                    dismiss(false);
                }
            });
        }
        return view;
    }

    /**
     * Each positive id gets a debounced click that reports that id to listener. Ids of zero or
     * less are skipped, and nothing is wired when listener is null or ids is null or empty.
     */
    protected View inflateView(int layoutId, final OnViewClickListener listener, int... ids) {
        checkLayoutId(layoutId);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(layoutId, null);//绑定的父布局为空，layout_width、layout_height不起作用,有特殊需求可在外部直接设置

        if (ids != null && ids.length > 0 && listener != null) {
            // viewId is final, so each anonymous listener captures its own id.
            for (final int viewId : ids) {
                if (viewId > 0) {
                    view.findViewById(viewId).setOnClickListener(new HXClickListener() {
                        @Override
                        protected void onSingleClick() {
                            listener.onViewClick(viewId);
                        }
                    });
                }
            }
        }

        return view;
    }

    /**
     * With no parent set, an Activity context supplies its content view and any other context
     * throws. A parent set by hand must be a RelativeLayout or FrameLayout; the content view found
     * here skips that type check.
     */
    protected void checkParentView() {
        if (parentView == null) {
            if (context instanceof Activity) {
                parentView = ((Activity) context).findViewById(android.R.id.content);
            } else {
                throw new IllegalStateException("必须要设置parentView，参考 .on() 方法");
            }
        } else if (!(parentView instanceof RelativeLayout) && !(parentView instanceof FrameLayout)) {
            throw new IllegalStateException("传入的parentView类型不对,必须是RelativeLayout 或 FrameLayout");
        }
    }

    protected void checkTargetView() {
        if (targetView == null) {
            throw new IllegalStateException("缺少目标视图");
        }
    }

    /**
     * Empty hook that subclasses override with their own showing logic.
     */
    public void show() {

    }

    /**
     * Empty hook overridden by subclasses. The close buttons wired in inflateView call it with
     * false.
     */
    public void dismiss(boolean b) {

    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public View getTargetView() {
        return targetView;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Forwards the dismiss flag to the listener, or does nothing when none is set.
     */
    public void notifyDismiss(boolean b) {
        if (listener != null) {
            listener.dismiss(b);
        }
    }

    public void notifyShow() {
        if (listener != null) {
            listener.show();
        }
    }


    public T setGuideChangedListener(IGuideChangedListener listener) {
        this.listener = listener;
        return (T)this;
    }

    public T setParentView(ViewGroup parentView) {
        this.parentView = parentView;
        return (T)this;
    }

    /**
     * Writes the counters that the static checks read, and does nothing without a guide key. With
     * an interval set it counts shows per window; otherwise it increments the plain count stored
     * under the key.
     */
    public void recordShow() {
        if (guideKey == null || guideKey.length() == 0) {
            return;
        }

        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        if (interval > 0) {
            String showedNumKey = guideKey + SHOWED_NUM_SUFFIX;
            String intervalKey = guideKey + TIME_INTERVAL_SUFFIX;
            long currentTimeMillis = System.currentTimeMillis();
            long showTimeMillis = preferences.getLong(intervalKey, currentTimeMillis);
            int currentShowdNum = preferences.getInt(showedNumKey, 0);

            // Example with a one-day interval. Last show 3 h ago with count 1 writes count 2. Last
            // show 2 days ago with stored repeat 1 writes count 1 and repeat 2.
            if (Math.abs(currentTimeMillis - showTimeMillis) < interval) {
                //在设置的间隔内，展示次数加一
                edit.putInt(showedNumKey, currentShowdNum + 1);
            } else {
                //超出了设置的时间间隔，周期次数加一
                String repeatNumKey = guideKey + REPEAT_NUM_SUFFIX;
                int repeatNum = preferences.getInt(repeatNumKey, 1);
                edit.putInt(showedNumKey, 1);
                edit.putInt(repeatNumKey, repeatNum + 1);
            }
            // The stored time moves forward on every show, so the window is measured from the most
            // recent show, not from the first show in the window.
            edit.putLong(intervalKey, currentTimeMillis);
        } else {
            int showedNum = preferences.getInt(guideKey, 0);
            edit.putInt(guideKey, showedNum + 1);
        }
        // apply writes to disk asynchronously, but reads through the same preferences object see
        // the new values at once.
        edit.apply();
    }

    public T setDismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
        this.dismissOnOutsideTouch = dismissOnOutsideTouch;
        return (T)this;
    }

    /**
     * 设置弹出延迟时长
     * @param delay 1000 = 1s
     */
    public T setDelay(int delay) {
        // Negative delays become 0. The value is in milliseconds, for example DELAY_500.
        delay = delay < 0 ? 0 :delay;
        this.delay = delay;
        return (T)this;
    }

    public T setTouchable(boolean touchable) {
        this.touchable = touchable;
        return (T)this;
    }

    public T setInterval(long interval) {
        // Zero or negative input becomes one day, so after any call recordShow uses the windowed
        // counters.
        interval = interval <= 0 ? ONE_DAY_MILLIS : interval;
        this.interval = interval;
        return (T)this;
    }

    /**
     * A null or empty key makes recordShow skip all counting.
     */
    public T setGuideKey(String key) {
        this.guideKey = key;
        return (T)this;
    }

    public interface OnViewClickListener {
        void onViewClick(int viewId);
    }

    public T setTargetView(View targetView) {
        this.targetView = targetView;
        return (T)this;
    }
}
