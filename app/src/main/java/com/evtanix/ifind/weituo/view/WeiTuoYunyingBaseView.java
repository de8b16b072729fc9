/*
 * A base LinearLayout for a carousel of promotional items, built on an AutoScrollViewPager that a
 * subclass must assign to viewPager before initView runs. Subclasses supply the pages through
 * getView, hand them over with adapter.setData, and react to loaded data in buildDisplay. With two
 * or more pages the adapter reports 100 virtual pages, and getAdsPosition folds any page number
 * back onto a real index with a modulo. requestImg walks infos and starts one background download
 * for each image that is not yet cached, delivering results on the main thread. Touch releases are
 * timed so onPageSelected can tell recent user interaction from automatic scrolling.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.hexinuilib.widget.custom.AutoScrollViewPager;
import com.evtanix.ifind.weituo.hkustrade.yyw.GMGYYWEffectManager;
import com.evtanix.ifind.weituo.hkustrade.yyw.GMGYYWManager;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.BaseYunyingInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.NoticeInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 运营位展示组件的基类
 */
public abstract class WeiTuoYunyingBaseView extends LinearLayout {

    /**
     * Page count reported when there are at least two views; with 3 views the pager can move
     * across pages 0–99, and each page maps to view page % 3.
     */
    private static final int VIRTUAL_PAGE_COUNT = 100;
    protected static final int INVALID_POSITION = -1;
    
    /**
     * Milliseconds, used both as the auto-scroll period and as the window after a touch release
     * that onPageSelected checks.
     */
    protected static final int AUTO_SCROLL_INTERVAL = 3000;
    /**
     * Wall-clock time of the last ACTION_UP; 0 means no release recorded or it was already
     * cleared.
     */
    private long lastTouchTime = 0L;
    protected List<BaseYunyingInfo> infos;
    protected boolean loaded;
    // 被选中的item的位置
    protected int currentPosition = 0;
    /**
     * Reset to zero by requestImg together with requestCount, which counts the downloads started
     * in that pass.
     */
    protected int loadedCount = 0;
    protected int requestCount = 0;
    protected EntryListViewPageAdapter adapter = null;
    protected AutoScrollViewPager viewPager = null;
    protected boolean autoScrollEnabled = false;
    protected String filterKey = null;
    
    public WeiTuoYunyingBaseView(Context context) {
        super(context);
    }

    public WeiTuoYunyingBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeiTuoYunyingBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Records the release time and still passes every event on, so touch handling of the children
     * is unchanged.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.lastTouchTime = System.currentTimeMillis();
        }
        return super.dispatchTouchEvent(event);
    }
    
    /**
     * 获取广告位图片的真实位置
     */
    public int getAdsPosition(int position) {
        int resultPosition = 0;
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            resultPosition = position % adapter.getData().size();
        }
        return resultPosition;
    }

    /**
     * 初始化view内容
     */
    public void initView() {

        // Each call makes a fresh adapter and attaches it, so viewPager must already be non-null
        // here.
        adapter = new EntryListViewPageAdapter();
        viewPager.setInterval(AUTO_SCROLL_INTERVAL);
        viewPager.setSlideBorderMode(1);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {
                // Stores the real index, not the virtual page, so currentPosition stays within
                // 0..size-1.
                currentPosition = getAdsPosition(position);
                invalidate();
                // A page change within 3000 ms of a touch release clears the recorded touch time.
                if (System.currentTimeMillis() - lastTouchTime < AUTO_SCROLL_INTERVAL) {
                    lastTouchTime = 0L;
                }
            }

            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }
    
    /**
     * 子类根据需要去实现，主要是根据不同的view的特点去处理主题的改变
     */
    public abstract void initTheme();
    
    /**
     * viewpager的适配类
     */
    public class EntryListViewPageAdapter extends PagerAdapter {

        /**
         * Null until setData is called; getCount then reports 0.
         */
        private List<View> views = null;

        public List<View> getData() {
            return views;
        }

        public void setData(List<View> views) {
            // Notifying first lets the pager see the new page count before setViewPageCurrentItem
            // moves it into the virtual range.
            this.views = views;
            notifyDataSetChanged();
            setViewPageCurrentItem();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so a new views list is always shown.
            return PagerAdapter.POSITION_NONE;
        }
        
        @Override
        public int getCount() {
            if (views == null) {
                return 0;
            }
            if (views.size() <= 0) {
                return 0;
            }
            if (views.size() == 1) {
                return 1;
            }
            return VIRTUAL_PAGE_COUNT;
        }
        
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null && object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (views != null && views.size() > 0) {
                // position is the virtual page number and can be larger than the number of views;
                // a null view adds nothing and null is returned.
                View parent = getView(position);
                if (parent != null) {
                    container.addView(parent);
                    return parent;
                }
            }
            return null;
        }

    }
    
    public abstract View getView(int position);

    /**
     * 通知组件已经加载数据完毕，根据数据该组件执行下一步
     */
    public abstract void buildDisplay();
    
    /**
     * 遍历所有的图片，决定是否轮播
     * @param boo 轮播标志
     */
    public void iteratorviews(boolean boo) {
        if (viewPager != null && adapter != null) {
            // Auto-scroll starts only with two or more views; stopping also saves the real index
            // of the page shown.
            if (boo) {
                if (adapter.getData() != null && adapter.getData().size() > 1) {
                    viewPager.startAutoScroll(AUTO_SCROLL_INTERVAL);
                }
            } else {
                viewPager.stopAutoScroll();
                currentPosition = getAdsPosition(viewPager.getCurrentItem());
            }
        }
    }
    
    /**
     * 从网络上请求 图片资源
     */
    public void requestImg(final String moudleName, Subscriber mBitmapSubscriber,final String key) {
        
        // Returns before the counters are reset, so an empty infos list leaves the earlier counts
        // untouched.
        if (infos == null || infos.size() <= 0) {
            return;
        }
        loadedCount = 0;
        requestCount = 0;
        for (int i = 0; i < infos.size(); i++) {
            final BaseYunyingInfo info = infos.get(i);
            if (info instanceof NoticeInfo) {
                NoticeInfo noticeInfo = (NoticeInfo) info;
                // Notice entries whose effect flag is -1 are skipped and never counted.
                if (noticeInfo.getEffectFlag() == -1) {
                    continue;
                }
            }
            
            // A download starts only for a non-empty URL that is not cached and that passes the
            // effect check with filterKey; each one gets its own forwarding wrapper around the
            // same subscriber.
            if (!TextUtils.isEmpty(info.getImgUrl()) && !GMGYYWManager.getInstance().hasCachedBitmap(getContext(), info.getImgUrl(), moudleName, key)
                    && GMGYYWEffectManager.d(info, Boolean.FALSE, moudleName, key, filterKey)) {
                requestCount++;
                rxRequestBitmap(info, moudleName, forwardTo(mBitmapSubscriber),key);
            }
            
        }
    }
    
    /**
     * Lets one subscriber receive events from several streams: RxJava unsubscribes a subscriber
     * when its stream ends, so subscribing the target itself to every request would end it after
     * the first; events are dropped once the target has unsubscribed.
     */
    private Subscriber forwardTo(final Subscriber target) {
        return new Subscriber<Object>() {
            @Override
            public void onNext(Object o) {
                if (!target.isUnsubscribed()) {
                    target.onNext(o);
                }
            }

            @Override
            public void onCompleted() {
                if (!target.isUnsubscribed()) {
                    target.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!target.isUnsubscribed()) {
                    target.onError(e);
                }
            }
        };
    }

    public void rxRequestBitmap(final BaseYunyingInfo info, final String moudleName, Subscriber mBitmapSubscriber, final String key) {
        // saveBitmapToCache runs on the io scheduler, and its single result plus completion are
        // delivered on the Android main thread.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                subscriber.onNext(GMGYYWManager.getInstance().saveBitmapToCache(info.getImgUrl(), moudleName, key));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mBitmapSubscriber);
    }
    
    public void rxRequestData(final String typeName, Subscriber mDataSubscriber) {
        // Loads the data for typeName off the main thread and casts the result to ArrayList before
        // forwarding it.
        Observable.create(new Observable.OnSubscribe<ArrayList>() {
            @Override
            public void call(Subscriber<? super ArrayList> subscriber) {
                subscriber.onNext((ArrayList) GMGYYWManager.getInstance().loadHkusTypeData(typeName));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(forwardTo(mDataSubscriber));
    }

    public void setViewPageCurrentItem() {
        if (viewPager == null || adapter == null || adapter.getData() == null) {
            return;
        }
        // None or a single view cannot be offset into the virtual range, so it stays at item 0.
        if (adapter.getData().size() <= 1) {
            // Repositions without animation.
            viewPager.setCurrentItem(0, false);
        } else if (viewPager.getCurrentItem() == 0) {
            // Applies only while the pager sits at page 0, so later setData calls do not move a
            // page the user has reached.
            int tmpPosition = currentPosition;
            // Moves to a virtual page near 50 that maps back to currentPosition, e.g. 3 views and
            // currentPosition 1: 50 - 50 % 3 = 48, plus 1 gives 49, and 49 % 3 = 1, leaving about
            // 50 pages for swiping either way.
            tmpPosition = tmpPosition + (50 - 50 % adapter.getData().size());
            viewPager.setCurrentItem(tmpPosition, false);
        }
    }
    
}
