/*
 * A rotating banner of text items, each with a title, a subtitle and an icon, paged by the base
 * class's AutoScrollViewPager. onForeground or a data-update notice calls rxRequestData with
 * dataSubscriber. That subscriber stores the list in the inherited infos, has buildDisplay build
 * one page per TextInfo that GMGYYWEffectManager reports as effective for filterKey, then calls
 * requestImg. updateSubscriber counts the images as they arrive and calls refreshImages once all
 * are in. Each page View carries its TextInfo and ViewHolder as tags, which getView, onClick,
 * refreshImages and removeItem read back. isReady, requestStarted and autoScrollEnabled decide
 * whether a request runs now or waits for the next foreground, and onRemove undoes the
 * subscription and the listener registration.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.custom.AutoScrollViewPager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.hkustrade.yyw.GMGYYWEffectManager;
import com.evtanix.ifind.weituo.hkustrade.yyw.GMGYYWManager;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.BaseYunyingInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.TextInfo;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingBaseView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class HKUSWeiTuoYunYingText extends WeiTuoYunyingBaseView implements Component, View.OnClickListener, GMGYYWManager.DataUpdateListener {
    /**
     * updateSubscriber gets one onNext per image delivered through requestImg, and dataSubscriber
     * gets the item list. Both are created once in onFinishInflate and reused for every request.
     */
    private Subscriber updateSubscriber;
    private Subscriber dataSubscriber;
    /**
     * Passed to every GMGYYW call, rxRequestData and requestImg, so stored close status and cached
     * bitmaps are scoped to this banner.
     */
    private static final String SP_KEY_HKUS_TEXT_STATUS = "sp_key_hkus_text_status";

    /**
     * Stops a second initial request from starting while the first is pending. onBackground resets
     * it.
     */
    private Boolean requestStarted = false;

    /**
     * A getCloseType equal to this selects the closable layout, which has a close arrow.
     */
    private static final String closableType = "1";

    /**
     * Stored on each page under the tag R.id.yunying_view, so the child views are found without
     * another findViewById.
     */
    public static class ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView subtitleView;
        private ImageView arrowView;
        private RelativeLayout iconLayout;

        ViewHolder() {}
    }

    public HKUSWeiTuoYunYingText(Context context) {
        super(context);

    }

    public HKUSWeiTuoYunYingText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKUSWeiTuoYunYingText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initUpdateSubscriber();
        initDataSubscriber();
    }

    /**
     * filterKey is handed to isEffective, so changing qsid rebuilds the pages with only the items
     * that are effective for it and then asks for their images again.
     */
    public void notifyYYBChange(String qsid) {
        filterKey = qsid;
        buildDisplay();
        requestImg(SP_KEY_HKUS_TEXT_STATUS, updateSubscriber, "hkus");
    }

    private void initUpdateSubscriber() {
        if (updateSubscriber == null) {
            updateSubscriber = new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    // refresh the icons once every requested image has arrived
                    loadedCount++;
                    // requestCount and loadedCount are inherited counters, and the refresh fires
                    // only when they are equal. Example: with 3 images requested, only the third
                    // arrival refreshes.
                    if (requestCount == loadedCount) {
                        refreshImages();
                    }
                }
            };
        }
    }


    private void initDataSubscriber() {
        if (dataSubscriber == null) {
            dataSubscriber = new Subscriber<ArrayList<BaseYunyingInfo>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(ArrayList<BaseYunyingInfo> infos) {
                    // A null list is stored as null, so the initial-request branch of onForeground
                    // can run again after the next background.
                    HKUSWeiTuoYunYingText.this.infos = infos;
                    if (HKUSWeiTuoYunYingText.this.infos != null && !HKUSWeiTuoYunYingText.this.infos.isEmpty()) {
                        buildDisplay();
                        requestImg(SP_KEY_HKUS_TEXT_STATUS, updateSubscriber, "hkus");
                    } else {
                        // A null or empty result hides the banner and leaves the adapter's pages
                        // as they were.
                        setVisibility(GONE);
                    }
                }
            };
        }
    }


    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public int OnNotifyProcess(String notifyMessage) {
        return 0;
    }


    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Fills in icons on pages that already exist, using the local bitmap cache. Pages whose
     * TextInfo already holds a bitmap are skipped.
     */
    private void refreshImages() {
        List<View> list = adapter.getData();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            View view = list.get(i);
            ViewHolder viewHolder = (ViewHolder) view.getTag(R.id.yunying_view);
            TextInfo textInfo = (TextInfo) view.getTag(R.id.yunying_info);
            if (textInfo.getBitmap() == null) {
                if (viewHolder != null) {
                    Bitmap bitmap = GMGYYWManager.getInstance().getLocalBitmap(getContext(), textInfo.getImageUrl(), SP_KEY_HKUS_TEXT_STATUS, "hkus");
                    if (bitmap != null) {
                        textInfo.setBitmap(bitmap);
                        RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        rLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        rLp.addRule(RelativeLayout.CENTER_VERTICAL);
                        viewHolder.iconView.setLayoutParams(rLp);
                        viewHolder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                        viewHolder.iconView.setImageBitmap(bitmap);
                        // Replaces the placeholder background that createItemView set when the
                        // bitmap was missing.
                        viewHolder.iconLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_noticeyunying_floatbg));
                    }
                }
            }
        }
    }


    /**
     * Rebuilds every page from infos. Null or empty infos leaves the current pages and visibility
     * untouched.
     */
    @Override
    public void buildDisplay() {
        ArrayList<View> views = new ArrayList<>();
        if (infos != null && !infos.isEmpty()) {
            for (int i = 0; i < infos.size(); i++) {
                BaseYunyingInfo info = infos.get(i);
                if (info instanceof TextInfo) {
                    if (GMGYYWEffectManager.isEffective(info, false, SP_KEY_HKUS_TEXT_STATUS, "hkus", filterKey)) {
                        views.add(createItemView((TextInfo) info));
                    }
                }
            }
            if (views.size() > 0) {
                setVisibility(VISIBLE);
                adapter.setData(views);
                // Starts paging. It is paired with iteratorviews(false) in onBackground.
                iteratorviews(true);
            } else {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public View getView(int position) {
        // getAdsPosition maps the pager position to an index into the adapter's list.
        int itemPos = getAdsPosition(position);
        List<View> views = adapter.getData();
        View view = views.get(itemPos);
        if (view == null) {
            return null;
        }
        // An Android View can have only one parent, so a page already attached somewhere is
        // rebuilt from its TextInfo instead of being reused.
        if (view.getParent() != null) {
            TextInfo textInfo = (TextInfo) view.getTag(R.id.yunying_info);
            return createItemView(textInfo);
        } else {
            return view;
        }
    }

    @Override
    public void initTheme() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_noticeyunying_floatbg));
    }

    @Override
    public void initView() {
        viewPager = (AutoScrollViewPager) findViewById(R.id.content_viewpager);
        super.initView();
    }

    /**
     * Builds one page. The layout is chosen by close type, the holder is attached as a tag, and
     * the icon comes from the local cache or falls back to a placeholder.
     */
    private View createItemView(TextInfo textInfo) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        Bitmap bitmap = GMGYYWManager.getInstance().getLocalBitmap(getContext(), textInfo.getImageUrl(), SP_KEY_HKUS_TEXT_STATUS, "hkus");
        View view;
        if (closableType.equals(textInfo.getCloseType())) {
            view = mInflater.inflate(R.layout.view_weituo_yunying_text_content, null);
        } else {
            view = mInflater.inflate(R.layout.view_weituo_yunying_text_content_normal, null);
        }
        textInfo.setView(view);
        ViewHolder viewHolder = (ViewHolder) view.getTag(R.id.yunying_view);
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.iconView = view.findViewById(R.id.text_icon);
            viewHolder.titleView = view.findViewById(R.id.main_title);
            viewHolder.subtitleView = view.findViewById(R.id.sub_title);
            viewHolder.iconLayout = view.findViewById(R.id.text_icon_layout);
            if (closableType.equals(textInfo.getCloseType())) {
                // arrowView is only set for the closable layout. The later use is guarded by the
                // same close-type check.
                viewHolder.arrowView = view.findViewById(R.id.arrow_image);
            }
            view.setTag(R.id.yunying_view, viewHolder);
        }
        if (bitmap != null) {
            textInfo.setBitmap(bitmap);
            RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rLp.addRule(RelativeLayout.CENTER_VERTICAL);
            viewHolder.iconView.setLayoutParams(rLp);
            viewHolder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.iconView.setImageBitmap(bitmap);
        } else {
            // With no cached bitmap, a centered wrap-content placeholder is shown. refreshImages
            // later switches it to match-parent FIT_XY.
            RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rLp.addRule(RelativeLayout.CENTER_VERTICAL);
            viewHolder.iconView.setLayoutParams(rLp);
            viewHolder.iconLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_textyunying_default_img_bg));
            viewHolder.iconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ad_small_default));
        }
        viewHolder.titleView.setText(textInfo.getMainTitle());
        viewHolder.titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
        viewHolder.subtitleView.setText(textInfo.getSubTitle());
        viewHolder.subtitleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_textyunying_subtitle));
        if (closableType.equals(textInfo.getCloseType())) {
            viewHolder.arrowView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_text_yunying_close));
            viewHolder.arrowView.setOnClickListener(this);
            // The close arrow keeps the TextInfo as its plain tag, while the page uses the
            // R.id.yunying_info key, and onClick reads each accordingly.
            viewHolder.arrowView.setTag(textInfo);
        }
        view.setOnClickListener(this);
        view.setTag(R.id.yunying_info, textInfo);
        return view;
    }

    @Override
    public void onClick(View v) {
        // A click from the close arrow (id arrow_image) removes the item, and any other click,
        // meaning the page itself, opens it.
        if (v.getId() == R.id.arrow_image) {
            removeItem((TextInfo) v.getTag());
        } else {
            openItem((TextInfo) v.getTag(R.id.yunying_info));
        }
    }

    private void openItem(TextInfo textInfo) {
        if (textInfo == null || TextUtils.isEmpty(textInfo.getJumpUrl())) {
            return;
        }
        // currentPosition is zero-based. Example: the second page sends "yunyingwei_2".
        TradeCBASUtil.sendCbas(String.format("yunyingwei_%s", currentPosition + 1));
        GMGYYWManager.getInstance().handleJump(textInfo.getJumpUrl(), getContext());
    }

    /**
     * Removes every page whose TextInfo id matches, drops the item from infos and saves its closed
     * status as "1" under its id. It syncs that status when asked and then updates the adapter.
     */
    private void removeItem(TextInfo textInfo) {
        if (infos != null && infos.size() > 0 && textInfo != null) {
            if (adapter != null && adapter.getData() != null) {
                List<View> views = adapter.getData();
                for (int i = 0; i < views.size(); i++) {
                    View view = views.get(i);
                    if (TextUtils.equals(((TextInfo) view.getTag(R.id.yunying_info)).getId(), textInfo.getId())) {
                        views.remove(view);
                        // Steps back after a removal so the element that shifted into slot i is
                        // not skipped.
                        i--;
                    }
                }
                infos.remove(textInfo);
                if (adapter.getData().size() == 0) {
                    setVisibility(GONE);
                }
                GMGYYWEffectManager.saveStatus(SP_KEY_HKUS_TEXT_STATUS, "hkus", textInfo.getId(), "1");
                // The close status is synced only when getCloseSync is "1".
                if ("1".equals(textInfo.getCloseSync())) {
                    GMGYYWManager.getInstance().syncCloseStatus(textInfo.getId());
                }
                if (views.size() > 0) {
                    adapter.setData(views);
                } else {
                    setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void notifyNativeDataChanged() {
        // When ready the data is requested now. Otherwise autoScrollEnabled marks that the next
        // onForeground must request it.
        if (isReady) {
            rxRequestData(SP_KEY_HKUS_TEXT_STATUS, dataSubscriber);
        } else {
            autoScrollEnabled = true;
        }
    }

    @Override
    public void onBackground() {
        isReady = false;
        requestStarted = false;
        // Stops paging while hidden.
        iteratorviews(false);
    }

    @Override
    public void onForeground() {
        initTheme();
        isReady = true;
        // The first foreground with no data both requests and registers the update listener. This
        // is the only branch that registers it, and onRemove deregisters it.
        if (infos == null && !requestStarted) {
            requestStarted = true;
            rxRequestData(SP_KEY_HKUS_TEXT_STATUS, dataSubscriber);
            GMGYYWManager.getInstance().addDataUpdateListener(SP_KEY_HKUS_TEXT_STATUS, this);
        } else if (autoScrollEnabled) {
            autoScrollEnabled = false;
            rxRequestData(SP_KEY_HKUS_TEXT_STATUS, dataSubscriber);
        } else {
            // Otherwise the pages are rebuilt from the infos already held, without a new request.
            buildDisplay();
        }

    }

    @Override
    public void onRemove() {
        // Detaches the data subscriber and removes the listener added in onForeground.
        if (dataSubscriber != null) {
            dataSubscriber.unsubscribe();
        }
        GMGYYWManager.getInstance().removeDataUpdateListener(HKUSWeiTuoYunYingText.this, SP_KEY_HKUS_TEXT_STATUS);
    }

    @Override
    public void onDataUpdate() {
        if (isReady) {
            rxRequestData(SP_KEY_HKUS_TEXT_STATUS, dataSubscriber);
        } else {
            // Clearing infos sends the next onForeground down the initial-request branch once
            // onBackground has reset requestStarted.
            infos = null;
        }

    }
}
