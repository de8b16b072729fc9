/*
 * DSL "ViewPager" component that gathers settings from attributes and props, then builds the pager
 * once its children exist. setAttribute parses strings into fields, updateProps turns a "data"
 * list into banners and an "indicator" map into an Indicator, and addChild records child
 * components. childCreated runs configurePager to push the fields into the ViewPagerContainer,
 * then hands banners and children to a ViewPagerAdapter. Fields must therefore be set before
 * childCreated, since later changes only update the fields. Selecting a page emits "pageChanged"
 * with its position, and pause and resume stop and restart looping.
 */
package com.zenvivo.android.b2c.dslrender.components.viewpager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.dslRender.R;
import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent;
import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.Logger;
import com.zenvivo.android.b2c.dslrender.container.IContainerComponent;
import com.zenvivo.android.b2c.dslrender.render.style.HummerStyleUtils;
import com.zenvivo.android.b2c.dslrender.render.utility.GsonUtil;
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase;
import com.zenvivo.android.b2c.dslrender_api.export.view.ILifeCycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@DSLComponent(value = "ViewPager")
public class ViewPager extends DSLBase<ViewPagerContainer> implements ILifeCycle, IContainerComponent {
    private static final String TAG = "ViewPager";


    /**
     * Fallback page limit used when the offsetPageLimit attribute does not parse as an integer.
     */
    private static final int DEFAULT_PAGE_LIMIT = 1;
    private static final int DEFAULT_SCROLL_DURATION = 1000;

    private static final String KEY_ALPHA_FACTOR = "alphaFactor";
    private static final String KEY_AUTO_PLAY = "autoPlay";
    private static final String KEY_CAN_LOOP = "canLoop";
    private static final String KEY_ITEM_SPACING = "itemSpacing";
    private static final String KEY_EDGE_SPACING = "edgeSpacing";
    private static final String KEY_LOOP_INTERVAL = "loopInterval";
    private static final String KEY_OFFSET_PAGE_LIMIT = "offsetPageLimit";
    private static final String KEY_SCALE_FACTOR = "scaleFactor";
    private static final String KEY_SCROLL_ENABLE = "scrollEnable";
    private static final String KEY_WIDTH_FACTOR = "widthFactor";

    /**
     * Null until updateProps receives an "indicator" map. Once set, configurePager makes the
     * indicator visible.
     */
    @Nullable
    private Indicator indicator;

    private boolean scrollEnabled = true;

    private boolean canLoop;
    private boolean autoPlay;
    private float itemSpacing;
    /**
     * Pixels. A value above 0 selects page style 2 and allows the page transformer, and the reveal
     * width is margin minus itemSpacing.
     */
    private float margin;
    private int roundCorner;

    /**
     * Autoplay takes effect only when this is above 0.
     */
    private int loopInterval;
    /**
     * 缩放因子 ,滑动过程中 底层显示的页的缩放
     */
    private float scaleFactor = 0.85f;
    /**
     * 透明度因子 ,滑动过程中 底层显示的页的透明度
     */
    private float alphaFactor = 0.5f;
    private int offsetPageLimit = 1;
    /**
     * At exactly 1, the scale and alpha transformer may be installed. Any other value leaves the
     * transformer untouched.
     */
    private float widthFactor = 1F;
    /**
     * No setAttribute key reaches this, so only setScrollDuration changes it.
     */
    private int scrollDuration = 1000;
    /**
     * Replaced whenever updateProps receives a "data" list. When non-empty, it sets the page count
     * instead of the children.
     */
    private List<Banner> banners = new ArrayList<>();
    private final ArrayList<DSLBase<? extends android.view.View>> childNodes = new ArrayList<>();
    @NonNull
    private final ViewPagerAdapter adapter;

    public ViewPager(DSLContext context, String v) {
        super(context, v);
        adapter = new ViewPagerAdapter(context.getContext());
    }


    /**
     * Banners win over children. For example, 3 banners and 5 children give 3.
     */
    private int getItemCount() {
        return banners.size() > 0 ? banners.size() : childNodes.size();
    }

    private void configurePager() {
        ViewGroup viewPager = getView().getViewPager();
        viewPager.setOverScrollMode(ViewGroup.OVER_SCROLL_NEVER);
        getView().getViewPager().setOffscreenPageLimit(offsetPageLimit);

        getView().setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Map<String, String> args = new HashMap<>();
                args.put("position", String.valueOf(position));
                getEventContext().triggerEvent("pageChanged", args);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Autoplay needs an interval above 0, and looping needs more than 2 items. For example,
        // canLoop with 2 banners turns looping off, and the adapter receives the same value.
        boolean autoPlay = this.autoPlay && loopInterval > 0;
        boolean canLoop = this.canLoop && getItemCount() > 2;
        // Looping is stopped only when autoplay is off. With autoplay on, starting the loop is
        // left to the container and onResume.
        if (!autoPlay) {
            getView().stopLoop();
        }

        // For example, margin 40 px and itemSpacing 10 px give a reveal width of 30 px.
        getView().setScrollDuration(scrollDuration)
                .setPageStyle(margin > 0 ? 2 : 0)
                .setRevealWidth((int) (margin - itemSpacing))
                .setAutoPlay(autoPlay)
                .setCanLoop(canLoop)
                .setInterval(loopInterval)
                .setIndicator(indicator)
                .setWidthFactor(widthFactor)
                .setRoundCorner(roundCorner)
        ;

        adapter.setLoop(canLoop);

        if (indicator != null) {
            getView().setIndicatorVisibility(View.VISIBLE);
        }

        // 内部间隔
        int itemSpacing = (int) this.itemSpacing;
        // The page margin is reset only when it differs from the current value.
        if (itemSpacing != getView().getViewPager().getPageMargin()) {
            getView().setPageMargin(itemSpacing);
        }

        // 滚动
        ((HXCatchViewPager) getView().getViewPager()).disableTouchScroll(!scrollEnabled);
        getView().disableTouchScroll(!scrollEnabled);


        // 仅在 widthFactor 为 1 时设置页面切换动画
        if (margin > 0 && widthFactor == 1F) {
            // When scaleFactor and alphaFactor are both 0 or below, the transformer is cleared.
            // When margin is 0 or widthFactor is not 1, whatever transformer exists is kept.
            if (scaleFactor > 0 || alphaFactor > 0) {
                getView().setPageTransformer(new ScaleAndAlphaTransformer(scaleFactor, alphaFactor));
            } else {
                getView().setPageTransformer(null);
            }
        }

    }

    @Override
    public void addChild(@NonNull DSLBase<? extends android.view.View> dslBase) {
        childNodes.add(dslBase);
    }

    @Override
    protected ViewPagerContainer createView(DSLContext context) {
        return (ViewPagerContainer) LayoutInflater.from(context.getContext()).inflate(R.layout.viewpager_layout, null, false);
    }

    @Override
    public void setAttribute(@NonNull String name, @NonNull String value) {
        // The superclass sees every name first. Names not matched below are logged as unsupported
        // after it has handled them.
        super.setAttribute(name, value);
        switch (name) {
            case "margin":
                // margin, borderRadius and itemSpacing are converted to pixels, while the factor
                // keys stay unitless.
                setMargin(HummerStyleUtils.toPx(HummerStyleUtils.toFloat(value, 0F)));
                break;
            case "borderRadius":
                setRoundCorner(HummerStyleUtils.toPx(HummerStyleUtils.toFloat(value, 0F)));
                break;
            case KEY_WIDTH_FACTOR:
                setWidthFactor(HummerStyleUtils.toFloat(value, 1F));
                break;
            case KEY_ITEM_SPACING:
                setItemSpacing(HummerStyleUtils.toPx(HummerStyleUtils.toFloat(value, 0F)));
                break;
            case KEY_LOOP_INTERVAL:
                setLoopInterval(HummerStyleUtils.toInt(value, 0));
                break;
            case KEY_SCALE_FACTOR:
                // An unparsable value falls back to 1, not to the field's 0.85 default.
                setScaleFactor(HummerStyleUtils.toFloat(value, 1F));
                break;
            case KEY_ALPHA_FACTOR:
                setAlphaFactor(HummerStyleUtils.toFloat(value, 0F));
                break;
            case KEY_CAN_LOOP:
                // Only the exact string "true" enables this. "TRUE" or "1" count as false, and the
                // same rule applies to autoPlay and scrollEnable.
                setCanLoop("true".equals(value.toString()));
                break;
            case KEY_AUTO_PLAY:
                setAutoPlay("true".equals(value.toString()));
                break;
            case KEY_OFFSET_PAGE_LIMIT:
                setOffsetPageLimit(HummerStyleUtils.toInt(value, DEFAULT_PAGE_LIMIT));
                break;
            case KEY_SCROLL_ENABLE:
                setScrollEnabled("true".equals(value.toString()));
                break;
            default:
                Logger.INSTANCE.w(TAG, "Unsupported prop: " + name + " = " + value);
                break;
        }
    }

    @Override
    public boolean applyStyle(@NonNull String key, @NonNull Object attr) {
        // Only "height" is handled here. Every other style key returns false.
        if ("height".equals(key)) {
            getView().setHeight(HummerStyleUtils.h(attr, true));
            return true;
        }
        return false;
    }

    @Override
    public void updateProps(@NonNull Map<String, Object> attributes) {
        super.updateProps(attributes);

        // Banners are cleared only when "data" is a list, so props without "data" keep the
        // previous banners. Non-map entries are skipped, and a map lacking "image" or "androidUrl"
        // throws NullPointerException.
        Object data = attributes.get("data");
        if (data instanceof List<?>) {
            List<?> dataList = (List<?>) data;
            banners.clear();
            for (Object imageData : dataList) {
                if (imageData instanceof Map<?, ?>) {
                    Map<?, ?> adData = (Map<?, ?>) imageData;
                    Banner banner = new Banner(adData.get("image").toString(), adData.get("androidUrl").toString());
                    banners.add(banner);
                }
            }
        }

        Object indicatorData = attributes.get("indicator");
        if (indicatorData instanceof Map<?, ?>) {
            // The map is serialised to JSON and parsed into an Indicator. An absent or non-map
            // value keeps the previous indicator.
            indicator = GsonUtil.fromJson(GsonUtil.toJson(indicatorData), Indicator.class);
        }
    }

    @Override
    public void childCreated() {
        // Configuration runs before the adapter is attached, and pageSize follows the same
        // banners-over-children rule as getItemCount.
        configurePager();

        int pageSize = banners.size() > 0 ? banners.size() : childNodes.size();
        adapter.setChildren(childNodes);
        adapter.setBanners(banners);
        getView().getViewPager().setAdapter(adapter);
        getView().setViews(childNodes);
        getView().create(pageSize);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onPause() {
        getView().stopLoop();
    }

    @Override
    public void onResume() {
        // Resume always restarts the container loop and re-applies the indicator colour.
        getView().startLoop();
        getView().setIndicatorColor();
    }

    @Override
    public void onDestroy() {
        // Only the children list is cleared, so banners and the indicator remain.
        childNodes.clear();
    }

    @Nullable
    @Override
    public ArrayList<DSLBase<? extends android.view.View>> getChildrenDslNodes() {
        return childNodes;
    }

    @Override
    public void setChildrenDslNodeVisible(boolean isVisible) {
        // Nested containers are recursed into, so visibility reaches every recorded descendant.
        for (DSLBase<? extends android.view.View> node : getChildrenDslNodes()) {
            node.setVisible(isVisible);
            if (node instanceof IContainerComponent) {
                IContainerComponent childContainer = (IContainerComponent) node;
                childContainer.setChildrenDslNodeVisible(isVisible);
            }
        }
    }


    public void setAlphaFactor(float alphaFactor) {
        this.alphaFactor = alphaFactor;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setRoundCorner(float roundCorner) {
        this.roundCorner = (int) roundCorner;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public void setItemSpacing(float itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setLoopInterval(int loopInterval) {
        this.loopInterval = loopInterval;
    }

    /**
     * The float is truncated, so 2.7 becomes 2.
     */
    public void setOffsetPageLimit(float offsetPageLimit) {
        this.offsetPageLimit = (int) offsetPageLimit;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setScrollDuration(float scrollDuration) {
        this.scrollDuration = (int) scrollDuration;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setWidthFactor(float widthFactor) {
        this.widthFactor = widthFactor;
    }
}
