/*
 * Builds the style "2" views, whose rows may carry a toggle switch beside the name and icon. List
 * rows and popup rows share one private builder and one layout, and differ only in the click type
 * they report; the tab builder uses the same tab layout as style "1". A toggle change first writes
 * the new state into the bean and then tells the listener. A tap on a clickable row reports the
 * row's own type. Without a context no inflater exists, and every create method returns null.
 */
package com.evtanix.android.component.mypages.view.creator;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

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

public class MyModelItemViewGenerator2 implements IModelItemGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Null unless a current activity existed when this generator was built; while it is null,
     * icons are shown but not registered with the theme.
     */
    private ThemeInflaterFactory themeFactory;
    private LayoutInflater inflater;

    public MyModelItemViewGenerator2(Context context) {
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
     * Unlike style "1", popup rows and list rows inflate the same layout here, so the type only
     * changes what the listener is told.
     */
    private MyModelViewItem createItemView(final MyModelItem bean, final IModelClickListener listener, final IModelClickListener.ClickType type) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{bean, listener, type}, this, changeQuickRedirect, false, 27176, new Class[]{MyModelItem.class, IModelClickListener.class, IModelClickListener.ClickType.class}, MyModelViewItem.class);
        if (patch.isSupported) {
            return (MyModelViewItem) patch.result;
        }
        if (inflater == null) return null;
        // Inflated without a parent, so width and height come from whoever adds the row, such as
        // MyModelListCreator.
        View parentView = inflater.inflate(R.layout.component_my_page_item2, null);

        TextView text = parentView.findViewById(R.id.my_page_item_text);
        text.setText(bean.getItem_name());
        ImageView icon = parentView.findViewById(R.id.my_page_item_icon);
        Drawable drawable = null;

        // For type "res", the image string names a drawable that ResFinder loads, and the theme
        // factory gets a "src" attribute carrying its resource id for this icon. Other types skip
        // both steps.
        if (bean.getItem_img_type().equals("res")) {
            String itemImg = bean.getItem_img();
            drawable = ResFinder.getDrawable(context, itemImg);
            List<DynamicAttr> attrs = new ArrayList<>();
            attrs.add(new DynamicAttr("src", ResFinder.getDrawableResourceId(context, itemImg)));
            if (themeFactory != null) {
                themeFactory.addDynamicAttrs(context, icon, attrs);
            }
        }

        // A missing drawable leaves the icon as the layout defines it; unlike style "1", the icon
        // is not hidden.
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        }

        ToggleButton toggleButton = parentView.findViewById(R.id.item_toggle);
        // The toggle is optional in the layout, so rows without one skip this block.
        if (toggleButton != null) {
            // The stored state is set before the listener is attached, so restoring it neither
            // fires the change callback nor notifies the listener.
            toggleButton.setChecked(bean.isToggle_state());
            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27180, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    if (patch.isSupported) {
                        return;
                    }
                    // The bean is updated before the listener runs, so the listener reads the new
                    // state. For example, switching on sets toggle_state to true and then reports
                    // ClickType.TOGGLE, with the button as the view.
                    bean.setToggle_state(isChecked);
                    if (listener != null) listener.onClick(buttonView, bean, IModelClickListener.ClickType.TOGGLE);
                    Log.d("MyModelViewItem", "list item " + bean.getItem_name() + " click " + bean.getJump_id());
                }
            });
        }
        // Clickability and the toggle are independent: a row may have both, and a non-clickable
        // row still reports toggle changes.
        if (bean.isClickable()) {
            parentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27181, new Class[]{View.class}, Void.TYPE);
                    if (patch.isSupported) {
                        return;
                    }
                    // Reports the row's own type, LIST_ITEM or POP_ITEM, as passed to
                    // createItemView.
                    if (listener != null) listener.onClick(v, bean, type);
                    Log.d("MyModelViewItem", "list item " + bean.getItem_name() + " click " + bean.getJump_id());
                }
            });
        }


        return new MyModelViewItem(bean, parentView, listener);
    }

    @Override
    public MyModelViewTabItem createTabItemView(final MyModelTab bean, final IModelClickListener listener) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{bean, listener}, this, changeQuickRedirect, false, 27179, new Class[]{MyModelTab.class, IModelClickListener.class}, MyModelViewTabItem.class);
        if (patch.isSupported) {
            return (MyModelViewTabItem) patch.result;
        }
        if (inflater == null) return null;
        // This is the same tab layout that MyModelItemViewGenerator1 inflates.
        View parentView = inflater.inflate(R.layout.component_my_page_tab_item1, null);
        TextView text = parentView.findViewById(R.id.my_page_tab_item_text);
        text.setText(bean.getTab_name());
        TextView subText = parentView.findViewById(R.id.my_page_tab_item_sub_text);
        subText.setText(bean.getTab_default());
        parentView.findViewById(R.id.my_page_tab_item_click_zone).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                PatchProxyResult patch = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27182, new Class[]{View.class}, Void.TYPE);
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
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{bean, listener}, this, changeQuickRedirect, false, 27178, new Class[]{MyModelItem.class, IModelClickListener.class}, MyModelViewItem.class);
        if (patch.isSupported) {
            return (MyModelViewItem) patch.result;
        }
        // Popup rows report ClickType.POP_ITEM.
        return createItemView(bean, listener, IModelClickListener.ClickType.POP_ITEM);
    }

    @Override
    public MyModelViewItem createListItemView(MyModelItem bean, IModelClickListener listener) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{bean, listener}, this, changeQuickRedirect, false, 27177, new Class[]{MyModelItem.class, IModelClickListener.class}, MyModelViewItem.class);
        if (patch.isSupported) {
            return (MyModelViewItem) patch.result;
        }
        // List rows report ClickType.LIST_ITEM.
        return createItemView(bean, listener, IModelClickListener.ClickType.LIST_ITEM);
    }
}
