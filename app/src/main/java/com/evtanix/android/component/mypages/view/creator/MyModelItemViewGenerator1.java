/*
 * Builds the style "1" views: it inflates a layout, fills it from the bean, sets or hides the
 * icon, and attaches a click handler that reports the bean and a click type to the listener. List
 * rows and popup rows share one private builder, which differs only in the layout it inflates and
 * the click type it reports; tab rows have their own builder. The inflater and the theme factory
 * are obtained once, at construction. Without a context, every create method returns null.
 */
package com.evtanix.android.component.mypages.view.creator;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.mypages.model.IModelClickListener;
import com.evtanix.android.component.mypages.model.MyModelViewItem;
import com.evtanix.android.component.mypages.model.MyModelViewTabItem;
import com.evtanix.android.component.mypages.model.bean.MyModelItem;
import com.evtanix.android.component.mypages.model.bean.MyModelTab;
import com.evtanix.android.theme.attrmodel.DynamicAttr;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MyModelItemViewGenerator1 implements IModelItemGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Taken at construction from the current activity's inflater factory. It stays null when there
     * is no current activity, and then icons are set without being registered for theming.
     */
    private ThemeInflaterFactory themeFactory;
    private LayoutInflater inflater;

    public MyModelItemViewGenerator1(Context context) {
        this.context = context;
        if (context != null) {
            inflater = LayoutInflater.from(context);
            Activity currentActivity = MiddlewareProxy.getCurrentActivity2();
            if (currentActivity != null) {
                themeFactory = (ThemeInflaterFactory) currentActivity.getLayoutInflater().getFactory();
            }
        }
    }

    /**
     * Shared builder for list and popup rows. The type chooses the layout and is passed unchanged
     * to the listener on click, so the listener can tell a popup click from a list click.
     */
    private MyModelViewItem createItemView(final MyModelItem bean, final IModelClickListener listener, final IModelClickListener.ClickType type) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{bean, listener, type}, this, changeQuickRedirect, false, 27170, new Class[]{MyModelItem.class, IModelClickListener.class, IModelClickListener.ClickType.class}, MyModelViewItem.class);
        if (patch.isSupported) {
            return (MyModelViewItem) patch.result;
        }
        if (inflater == null) return null;
        View parentView;
        if (type == IModelClickListener.ClickType.POP_ITEM) {
            // Inflated with no parent, so the row has no layout params of its own; callers such as
            // MyModelListCreator set width and height afterwards.
            parentView = inflater.inflate(R.layout.component_my_page_pop_item1, null);
        } else {
            parentView = inflater.inflate(R.layout.component_my_page_item1, null);
        }

        TextView text = parentView.findViewById(R.id.my_page_item_text);
        text.setText(bean.getItem_name());
        ImageView icon = parentView.findViewById(R.id.my_page_item_icon);
        // When content is present it is shown in its own text view beside the name.
        if (bean.getItem_content() != null) {
            TextView textContent = parentView.findViewById(R.id.my_page_item_content);
            textContent.setText(bean.getItem_content());
        }

        Drawable drawable = null;

        // Only image type "res" loads an icon. The image string is a drawable name that ResFinder
        // resolves, and the same resource id is handed to the theme factory as a "src" attribute
        // for this icon. Any other type leaves drawable null.
        if (bean.getItem_img_type().equals("res")) {
            String itemImg = bean.getItem_img();
            drawable = ResFinder.getDrawable(context, itemImg);
            List<DynamicAttr> attrs = new ArrayList<>();
            attrs.add(new DynamicAttr("src", ResFinder.getDrawableResourceId(context, itemImg)));
            if (themeFactory != null) {
                themeFactory.addDynamicAttrs(context, icon, attrs);
            }
        }

        // Whenever drawable is still null, for example with any image type other than "res", the
        // icon is set GONE so it takes no room in the row.
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        } else {
            icon.setVisibility(View.GONE);
        }


        // Rows that are not clickable get no handler at all, so taps on them do nothing here.
        if (bean.isClickable()) {
            parentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27174, new Class[]{View.class}, Void.TYPE);
                    if (patch.isSupported) {
                        return;
                    }
                    // The listener is optional; the log line runs even without one.
                    if (listener != null) listener.onClick(v, bean, type);
                    Log.d("MyModelViewItem", "list item " + bean.getItem_name() + " click " + bean.getJump_id());
                }
            });
        }


        // The returned item keeps the bean, the inflated view and the listener together for the
        // caller.
        return new MyModelViewItem(bean, parentView, listener);
    }

    @Override
    public MyModelViewTabItem createTabItemView(final MyModelTab bean, final IModelClickListener listener) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{bean, listener}, this, changeQuickRedirect, false, 27173, new Class[]{MyModelTab.class, IModelClickListener.class}, MyModelViewTabItem.class);
        if (patch.isSupported) {
            return (MyModelViewTabItem) patch.result;
        }
        if (inflater == null) return null;
        View parentView = inflater.inflate(R.layout.component_my_page_tab_item1, null);
        TextView text = parentView.findViewById(R.id.my_page_tab_item_text);
        text.setText(bean.getTab_name());
        TextView subText = parentView.findViewById(R.id.my_page_tab_item_sub_text);
        subText.setText(bean.getTab_default());
        parentView.findViewById(R.id.my_page_tab_item_click_zone).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                PatchProxyResult patch = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27175, new Class[]{View.class}, Void.TYPE);
                if (patch.isSupported) {
                    return;
                }
                if (listener != null) listener.onClick(v, bean, IModelClickListener.ClickType.TAB);
                Log.d("MyModelViewItem", "tab item " + bean.getTab_name() + " click " + bean.getJump_id());
            }
        });

        return new MyModelViewTabItem(bean, parentView, listener);
    }

    @Override
    public MyModelViewItem createPopItemView(MyModelItem bean, IModelClickListener listener) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{bean, listener}, this, changeQuickRedirect, false, 27172, new Class[]{MyModelItem.class, IModelClickListener.class}, MyModelViewItem.class);
        if (patch.isSupported) {
            return (MyModelViewItem) patch.result;
        }
        // Popup rows go through the shared builder with ClickType.POP_ITEM, which also selects the
        // popup layout.
        return createItemView(bean, listener, IModelClickListener.ClickType.POP_ITEM);
    }

    @Override
    public MyModelViewItem createListItemView(MyModelItem bean, IModelClickListener listener) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{bean, listener}, this, changeQuickRedirect, false, 27171, new Class[]{MyModelItem.class, IModelClickListener.class}, MyModelViewItem.class);
        if (patch.isSupported) {
            return (MyModelViewItem) patch.result;
        }
        // List rows use the regular item layout and report ClickType.LIST_ITEM.
        return createItemView(bean, listener, IModelClickListener.ClickType.LIST_ITEM);
    }
}
