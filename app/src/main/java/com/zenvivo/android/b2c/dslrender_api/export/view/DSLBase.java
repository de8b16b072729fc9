/*
 * Base of DSL components: each owns a native view created lazily by createView and wrapped in one
 * HummerNode that also serves as layout node and state. Props reach the subclass as strings
 * through setAttribute. Styles go first to the subclass's applyStyle and fall back to a few common
 * keys. Declared events become Action lists in the component's EventHandler, fired by clicks and
 * custom actions. Any getter that touches the view, including the background helper, creates it.
 */
package com.zenvivo.android.b2c.dslrender_api.export.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.render.style.HummerNode;
import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.events.EventHandler;
import com.zenvivo.android.b2c.dslrender.events.action.Action;
import com.zenvivo.android.b2c.dslrender.events.action.ActionFactory;
import com.zenvivo.android.b2c.dslrender.model.ActionModel;
import com.zenvivo.android.b2c.dslrender.model.Event;
import com.zenvivo.android.b2c.dslrender.render.style.HummerStyleUtils;
import com.zenvivo.android.b2c.dslrender.render.utility.YogaAttrUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * DSL 组件基类：一个由 createView 创建的原生 view，以及它的属性、样式和事件
 *
 * @param <T> 原生 view 类型
 */
public abstract class DSLBase<T extends View> {

    protected final DSLContext dslContext;
    protected final String viewId;
    /**
     * Tracks the last setVisible call; it starts true without touching the view.
     */
    protected boolean visible = true;
    @Nullable
    protected Map<String, Object> props;
    @Nullable
    protected Map<String, Object> style;

    /**
     * 组件视图的背景
     */
    protected final BackgroundHelper backgroundHelper = new BackgroundHelper(this);

    /**
     * One handler per component: bindEvents fills it, and enableClick and onCustomAction trigger
     * it.
     */
    private final EventHandler eventContext = new EventHandler();
    private T view;
    private HummerNode node;

    public DSLBase(DSLContext context, String viewId) {
        this.dslContext = context;
        this.viewId = viewId;
    }

    /**
     * 创建原生 view，第一次取 view 时调用
     */
    protected abstract T createView(DSLContext context);

    public T getView() {
        // Once created, the view is kept, so createView runs at most once per component.
        if (view == null) {
            view = createView(dslContext);
        }
        return view;
    }

    /**
     * 组件在页面树中的节点（容器把子组件的节点挂在自己的节点下）
     */
    public HummerNode getNode() {
        if (node == null) {
            // Creating the node also forces the view into existence.
            node = new HummerNode(getView());
        }
        return node;
    }

    /**
     * 组件的布局节点：弹性布局未重建，即组件的节点，标脏时视图重新测量布局
     */
    public HummerNode getYogaNode() {
        return getNode();
    }

    /**
     * 组件上报的状态（文字内容），存在组件的节点上
     */
    public HummerNode getState() {
        return getNode();
    }

    /**
     * 把原生视图恢复为默认属性，原生视图带默认样式的组件覆写
     */
    public void applyNativeAttributes() {
    }

    /**
     * 去掉原生视图自带的内边距和最小尺寸，只按样式定尺寸；原生视图带默认内边距的组件覆写
     */
    public void resetPaddingAndMinSize(Object value) {
    }

    public void resetPaddingAndMinSizeFromString(String value) {
    }

    public String getViewId() {
        return viewId;
    }

    public DSLContext getDslContext() {
        return dslContext;
    }

    public Context getContext() {
        return dslContext.getContext();
    }

    public EventHandler getEventContext() {
        return eventContext;
    }

    @Nullable
    public Map<String, Object> getProps() {
        return props;
    }

    public void setProps(@NonNull Map<String, Object> props) {
        // The map is stored before being applied; updateProps alone applies entries without
        // replacing the stored map.
        this.props = props;
        updateProps(props);
    }

    /**
     * 属性逐项交给 setAttribute
     */
    public void updateProps(@NonNull Map<String, Object> props) {
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            // Null values are skipped; others pass through String.valueOf, so Integer 12 arrives
            // as "12" and a nested map as its toString text.
            if (entry.getValue() != null) {
                setAttribute(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * By default every attribute is ignored.
     */
    public void setAttribute(@NonNull String key, @NonNull String value) {
    }

    @Nullable
    public Map<String, Object> getStyle() {
        return style;
    }

    /**
     * 样式逐项先交给组件的 applyStyle，组件不处理的再按通用样式处理
     */
    public void applyStyles(@NonNull Map<String, Object> style) {
        this.style = style;
        for (Map.Entry<String, Object> entry : style.entrySet()) {
            // A null value gets neither kind of handling; a true from applyStyle suppresses the
            // common one.
            if (entry.getValue() != null && !applyStyle(entry.getKey(), entry.getValue())) {
                applyCommonStyle(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 组件自己处理的样式，处理了返回 true
     */
    public boolean applyStyle(@NonNull String key, @NonNull Object value) {
        // Returning false sends every key to applyCommonStyle.
        return false;
    }

    private void applyCommonStyle(String key, Object value) {
        switch (key) {
            case "backgroundColor":
                // An unparseable color gives a transparent background.
                getView().setBackgroundColor(YogaAttrUtils.parseColor(String.valueOf(value)));
                break;
            case "opacity":
                getView().setAlpha(HummerStyleUtils.toFloat(value, 1F));
                break;
            case "display":
                // Only the exact String "none" hides the view; "flex" or any other value shows it.
                setVisible(!"none".equals(value));
                break;
            case "width":
            case "height": {
                ViewGroup.LayoutParams params = getView().getLayoutParams();
                // A view not yet in a parent has no params, so both sizes start as wrap_content
                // and setting one leaves the other as it is.
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Only the exact text "100%" becomes MATCH_PARENT; every other value, "50%"
                // included, goes through HummerStyleUtils.h and is truncated to int.
                int size = "100%".equals(value) ? ViewGroup.LayoutParams.MATCH_PARENT
                        : (int) HummerStyleUtils.h(value, true);
                if ("width".equals(key)) {
                    params.width = size;
                } else {
                    params.height = size;
                }
                // Setting the params back is needed for newly created ones and makes the view
                // request a new layout.
                getView().setLayoutParams(params);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 点击时触发组件的 click 事件
     */
    public void enableClick() {
        // Each click fires "click" with no params; this replaces any earlier click listener on the
        // view.
        getView().setOnClickListener(v -> eventContext.triggerEvent("click", null));
    }

    /**
     * 属性和事件绑定完成后调用，组件可在此做依赖全部属性的初始化
     */
    public void completeBind() {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // GONE rather than INVISIBLE, so a hidden component takes no space in its parent.
        getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 页面下拉刷新时调用，需要刷新数据的组件覆写
     */
    public void onPullToRefresh() {
    }

    /**
     * 组件滚入页面可见区域时调用
     */
    public void onVisible() {
    }

    /**
     * 组件滚出页面可见区域时调用
     */
    public void onInvisible() {
    }

    /**
     * 其它组件的 componentCustomAction 发来的事件：触发本组件绑定的同名事件，参数放在 "params" 下
     */
    public void onCustomAction(@NonNull String eventName, @Nullable String params) {
        // A params string "abc" arrives as {"params": "abc"}; a null params string passes null.
        eventContext.triggerEvent(eventName,
                params == null ? null : Collections.singletonMap("params", params));
    }

    /**
     * 把节点声明的事件转成 Action 列表绑定到 eventHandler；无法创建的 Action 被跳过
     */
    public static void bindEvents(@NonNull List<Event> events, @NonNull EventHandler eventHandler,
                                  @Nullable Map<String, Object> props, @NonNull DSLContext context) {
        for (Event event : events) {
            List<Action> actions = new ArrayList<>();
            for (ActionModel model : event.getActions()) {
                // Every action receives the same props map and context.
                Action action = ActionFactory.INSTANCE.createAction(model.getActionType(), model.getArgs(), props, context);
                // Actions the factory cannot create are dropped; an event with none left is still
                // bound, with an empty list.
                if (action != null) {
                    actions.add(action);
                }
            }
            eventHandler.bindEvent(event.getEventName(), actions);
        }
    }

    /**
     * 读写组件视图的背景
     */
    public static class BackgroundHelper {
        private final DSLBase<?> base;

        BackgroundHelper(DSLBase<?> base) {
            this.base = base;
        }

        public Drawable getBackgroundDrawable() {
            // Reading or setting the background creates the view if it does not exist yet.
            return base.getView().getBackground();
        }

        public void setBackgroundDrawable(Drawable drawable) {
            base.getView().setBackground(drawable);
        }
    }
}
