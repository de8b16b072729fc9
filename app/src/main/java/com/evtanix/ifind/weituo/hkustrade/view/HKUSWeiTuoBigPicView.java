/*
 * Shows a sliding banner of promotional images in an AutoScrollViewPager and opens an image's link
 * when it is tapped. On onForeground with no data it puts up a bundled default picture, requests
 * the info list under the key "sp_key_hkus_bigpic_status" and registers for data updates.
 * dataSubscriber stores the list, builds pages from bitmaps already cached and starts the image
 * loads through requestImg, while countSubscriber rebuilds once the loaded count reaches the
 * requested count. buildDisplay turns each eligible info with a cached bitmap into a tagged,
 * clickable ImageView, and falls back to the default picture when none qualify. onRemove
 * unsubscribes both subscribers and drops the update listener.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.custom.AutoScrollViewPager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.hkustrade.yyw.GMGYYWEffectManager;
import com.evtanix.ifind.weituo.hkustrade.yyw.GMGYYWManager;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.BaseYunyingInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.BigPicInfo;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingBaseView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class HKUSWeiTuoBigPicView extends WeiTuoYunyingBaseView implements Component, View.OnClickListener, GMGYYWManager.DataUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gets one onNext per image load started by requestImg. It is created once and reused for
     * every round of loads.
     */
    private Subscriber countSubscriber;
    /**
     * Gets the info list from rxRequestData. It is created once and passed again on every new
     * request from onForeground or onDataUpdate.
     */
    private Subscriber dataSubscriber;
    /**
     * True while the page is in the foreground: a data update then requests at once, otherwise
     * the next foreground fetches afresh.
     */
    private boolean isReady = false;

    public HKUSWeiTuoBigPicView(Context context) {
        super(context);
    }

    public HKUSWeiTuoBigPicView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HKUSWeiTuoBigPicView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public void onFinishInflate() {
        // Both subscribers are created here before anything can request data; the null checks in
        // the init methods stop a second call from replacing them.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94091, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            initCountSubscriber();
            initDataSubscriber();
            initView();
        }
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94092, new Class[0], Void.TYPE).isSupported) {
            this.viewPager = (AutoScrollViewPager) findViewById(R.id.bigpic_viewpager);
            super.initView();
        }
    }

    @Override
    public void initTheme() {
    }

    private void initCountSubscriber() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94093, new Class[0], Void.TYPE).isSupported && this.countSubscriber == null) {
            this.countSubscriber = new Subscriber() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                }

                @Override
                public void onNext(Object value) {
                    if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 94103, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // loadedCount is never reset here; requestImg in the base class resets
                        // both counters, so a bitmap still pending from an earlier round is
                        // counted against this round's total.
                        HKUSWeiTuoBigPicView.this.loadedCount++;
                        // rebuild once every requested image has arrived
                        if (HKUSWeiTuoBigPicView.this.loadedCount >= HKUSWeiTuoBigPicView.this.requestCount) {
                            HKUSWeiTuoBigPicView.this.buildDisplay();
                        }
                    }
                }
            };
        }
    }

    private void initDataSubscriber() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94094, new Class[0], Void.TYPE).isSupported && this.dataSubscriber == null) {
            this.dataSubscriber = new Subscriber<ArrayList>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                }

                @Override
                public void onNext(ArrayList arrayList) {
                    if (!PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 94104, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                        // The list is stored before requestImg runs, so countSubscriber's later
                        // buildDisplay sees it. buildDisplay runs first so that bitmaps already in
                        // the cache appear without waiting for the new loads.
                        HKUSWeiTuoBigPicView.this.infos = arrayList;
                        HKUSWeiTuoBigPicView.this.buildDisplay();
                        HKUSWeiTuoBigPicView.this.requestImg("sp_key_hkus_bigpic_status", HKUSWeiTuoBigPicView.this.countSubscriber, "hkus");
                    }
                }
            };
        }
    }

    /**
     * Does nothing when infos is null or empty, which leaves whatever the adapter already shows.
     * An entry that is not a BigPicInfo skips the GMGYYWEffectManager.a check, while a BigPicInfo
     * must pass it. An entry whose bitmap is not cached yet is left out this time and can appear
     * on the rebuild that countSubscriber triggers. For example, three eligible infos with two
     * cached bitmaps give two pages, and none cached gives the default picture.
     */
    @Override
    public void buildDisplay() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94096, new Class[0], Void.TYPE).isSupported && this.infos != null && !this.infos.isEmpty()) {
            List<View> arrayList = new ArrayList<>();
            for (int i = 0; i < this.infos.size(); i++) {
                BaseYunyingInfo baseYunyingInfo = this.infos.get(i);
                if (!(baseYunyingInfo instanceof BigPicInfo) || GMGYYWEffectManager.a((BigPicInfo) baseYunyingInfo)) {
                    Bitmap bitmap = GMGYYWManager.getInstance().getCachedBitmap(getContext(), baseYunyingInfo.getImgUrl(), "sp_key_hkus_bigpic_status", "hkus");
                    if (bitmap != null) {
                        Bitmap themedBitmap = HxThemeManager.toneBitmap(bitmap);
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageBitmap(themedBitmap);
                        // The tag carries the info so onClick can find its jump URL; getView
                        // copies it onto any duplicate it makes.
                        imageView.setTag(baseYunyingInfo);
                        imageView.setOnClickListener(this);
                        arrayList.add(imageView);
                    }
                }
            }
            if (arrayList.size() > 0) {
                this.adapter.setData(arrayList);
                iteratorviews(true);
                return;
            }
            showDefaultBigPic();
        }
    }

    /**
     * Maps the pager position to an adapter item through getAdsPosition; an item that is not an
     * ImageView yields null. Android lets a view have only one parent, so an item that is already
     * attached is replaced by a new ImageView that shares its drawable, tag and click handler.
     */
    @Override
    public View getView(int position) {
        View view;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 94098, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View itemView = (View) this.adapter.getData().get(getAdsPosition(position));
        if (!(itemView instanceof ImageView)) {
            return null;
        }
        if (itemView.getParent() != null) {
            // already attached elsewhere, hand out a copy
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(((ImageView) itemView).getDrawable());
            imageView.setTag(itemView.getTag());
            imageView.setOnClickListener(this);
            view = imageView;
        } else {
            view = itemView;
        }
        return view;
    }

    /**
     * Makes the view visible and replaces the adapter data with one bundled picture. That picture
     * gets no tag and no click listener, so taps on it do nothing, and unlike buildDisplay this
     * does not call iteratorviews.
     */
    private void showDefaultBigPic() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94097, new Class[0], Void.TYPE).isSupported) {
            setVisibility(View.VISIBLE);
            ArrayList<View> arrayList = new ArrayList<>();
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.hkus_weituo_bigpic);
            arrayList.add(imageView);
            this.adapter.setData(arrayList);
        }
    }

    /**
     * A null infos means nothing has loaded yet, or onDataUpdate dropped the list while the view
     * was in the background. In that case the default picture is shown, a fresh request is sent
     * and the update listener is registered. Otherwise the stored list is simply rebuilt.
     */
    @Override
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94095, new Class[0], Void.TYPE).isSupported) {
            this.isReady = true;
            if (this.infos == null) {
                showDefaultBigPic();
                rxRequestData("sp_key_hkus_bigpic_status", this.dataSubscriber);
                GMGYYWManager.getInstance().addDataUpdateListener("sp_key_hkus_bigpic_status", this);
                return;
            }
            buildDisplay();
        }
    }

    @Override
    public void onBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94099, new Class[0], Void.TYPE).isSupported) {
            // Cleared first, so any data update that arrives while in the background discards the
            // list instead of requesting.
            this.isReady = false;
            iteratorviews(false);
        }
    }

    /**
     * In the foreground a new request goes out at once. In the background the list is dropped, so
     * the next onForeground takes its null branch and requests again.
     */
    @Override
    public void onDataUpdate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94102, new Class[0], Void.TYPE).isSupported) {
            if (this.isReady) {
                rxRequestData("sp_key_hkus_bigpic_status", this.dataSubscriber);
            } else {
                this.infos = null;
            }
        }
    }

    @Override
    public void onRemove() {
        // Unsubscribes both subscribers and removes the listener under the same key used when
        // registering. The subscriber fields stay non-null, so the init methods would not create
        // new ones after this.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94100, new Class[0], Void.TYPE).isSupported) {
            if (this.dataSubscriber != null) {
                this.dataSubscriber.unsubscribe();
            }
            if (this.countSubscriber != null) {
                this.countSubscriber.unsubscribe();
            }
            GMGYYWManager.getInstance().removeDataUpdateListener(this, "sp_key_hkus_bigpic_status");
        }
    }

    @Override
    public void onClick(View view) {
        // Reads the info from the tag set in buildDisplay or getView. A null or empty jump URL
        // means no event is sent and no page is opened. The event name uses currentPosition + 1,
        // so a tap on the first page reports shouye.yunyingwei_1.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 94101, new Class[]{View.class}, Void.TYPE).isSupported) {
            BaseYunyingInfo baseYunyingInfo = (BaseYunyingInfo) view.getTag();
            if (!TextUtils.isEmpty(baseYunyingInfo.getJumpUrl())) {
                TradeCBASUtil.sendCbasEvent(String.format("shouye.yunyingwei_%s", Integer.valueOf(this.currentPosition + 1)));
                GMGYYWManager.getInstance().jumpToUrl(baseYunyingInfo.getJumpUrl(), getContext());
            }
        }
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * These remaining Component callbacks have no work in this view; loading and cleanup go
     * through onForeground, onBackground, onDataUpdate and onRemove.
     */
    @Override
    public void lock() {
    }

    @Override
    public void notifyNativeDataChanged() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void unlock() {
    }
}
