/*
 * Plays slide-in and slide-out animations on a view, setting its visibility at the animation's
 * start or end, and throttles repeated calls per view. Both public methods build a tag from a
 * direction prefix and the view's hashCode and pass it to isDebounced. isDebounced records the
 * call time in the shared static map, and the tag is removed from that map when the animation
 * ends. Show and hide use separate tags, so a hide call right after a show call is not throttled
 * by it.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evtanix.b2c.android.voiceplayercomponent.R;

import java.util.HashMap;

/**
 * 动画工具类
 * 提供底部滑入滑出动画效果
 */
public final class AnimUtils {

    private AnimUtils() {
    }

    /** 动画执行的最小间隔（毫秒），用于防止频繁触发 */
    private static final int debounceIntervalMillis = 300;
    /** 显示动画标识前缀 */
    private static final String showAnimPrefix = "showFromBottom";
    /** 隐藏动画标识前缀 */
    private static final String hideAnimPrefix = "hideToBottom";
    /** 记录每个动画标识上次执行时间的缓存 */
    private static final HashMap<String, Long> lastAnimTimes = new HashMap<>();

    /**
     * 判断是否需要防抖（防止频繁触发动画）
     * 如果距离上次动画执行时间小于防抖间隔，则返回true
     *
     * @param animTag 动画标识符
     * @return 是否需要防抖
     */
    private static boolean isDebounced(final String animTag) {
        // Example with the 300 ms interval: a call at t=1000 finds no entry and stores 1000. A
        // call at t=1200 is 200 ms later and is rejected without touching the entry. A call at
        // t=1350 passes and stores 1350. A rejected call never refreshes the stored time.
        Long lastAnimTime = lastAnimTimes.get(animTag);
        // 如果上次动画时间存在且距离现在不足防抖间隔，则返回true（需要防抖）
        if (lastAnimTime != null && System.currentTimeMillis() - lastAnimTime < debounceIntervalMillis) {
            return true;
        }
        // 更新本次动画时间
        lastAnimTimes.put(animTag, System.currentTimeMillis());
        return false;
    }

    /**
     * 底部滑入动画
     * 从底部向上滑入显示视图，并设置可见性
     *
     * @param view 要显示的View对象
     */
    public static void slideInFromBottom(final View view) {
        if (view == null) {
            return;
        }
        // 生成动画唯一标识符，用于防抖
        final String animTag = AnimUtils.showAnimPrefix + view.hashCode();

        // 防抖检查，如果在防抖间隔内，则直接返回
        if (isDebounced(animTag)) {
            return;
        }

        // 加载从底部滑入的动画效果
        final Animation animation = AnimationUtils.loadAnimation(
                view.getContext(),
                R.anim.voice_slide_in_bottom
        );

        // 为动画设置动画监听器
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
                // 动画开始时，确保视图可见
                view.setVisibility(View.VISIBLE);
            }

            // Removing the tag here means that once the animation has ended, the next call for
            // this view goes ahead at once. It also keeps the map from holding an entry for each
            // finished view.
            @Override
            public void onAnimationEnd(final Animation animation) {
                // 动画结束时，从防抖缓存中移除该动画标识
                lastAnimTimes.remove(animTag);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
                // 动画重复时，不需要特殊处理
            }
        });

        // 清除之前可能存在的动画，然后开始新动画
        view.clearAnimation();
        view.startAnimation(animation);
    }

    /**
     * 底部滑出动画
     * 从当前位置向下滑出隐藏视图，并在动画结束后设置为不可见
     *
     * @param view 要隐藏的View对象
     */
    public static void slideOutToBottom(final View view) {
        if (view == null) {
            return;
        }
        // 生成动画唯一标识符，用于防抖
        final String animTag = AnimUtils.hideAnimPrefix + view.hashCode();

        // 防抖检查，如果在防抖间隔内，则直接返回
        if (isDebounced(animTag)) {
            return;
        }

        // 加载向底部滑出的动画效果
        final Animation animation = AnimationUtils.loadAnimation(
                view.getContext(),
                R.anim.voice_slide_out_bottom
        );

        // 为动画设置动画监听器
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
                // The view is made visible here as well, so it is shown while it slides down even
                // if it was hidden before the call. It becomes GONE only in onAnimationEnd.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // 动画结束时，将视图设置为不可见
                view.setVisibility(View.GONE);
                // 从防抖缓存中移除该动画标识
                lastAnimTimes.remove(animTag);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
                // 动画重复时，不需要特殊处理
            }
        });

        // 清除之前可能存在的动画，然后开始新动画
        view.clearAnimation();
        view.startAnimation(animation);
    }

}
