/*
 * Layout inflater factory that builds views marked as skinnable in XML and records which of their
 * attributes point at resources, so the skin can be applied again later. onCreateView checks the
 * res-auto "enable" flag; when it is set, createThemeView builds the view and parseSkinAttrs turns
 * each supported "@id" attribute into a SkinAttr, applies it at once and, for refreshable views,
 * stores it in skinItems. Views enabled only through the skin namespace go to the parent factory,
 * and all others get null so normal inflation proceeds. skinItems holds views weakly and is shared
 * by refreshItems, applySkinToAll and removeInvalidItems.
 */
package com.evtanix.android.theme;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solnedex.android.theme.skin.ThemeSkinInflaterFactory;
import com.solnedex.android.theme.skin.ThemeSkinPairsManager;
import com.solnedex.android.theme.skin.core.ThemeSkinAttributeFactory;
import com.evtanix.android.theme.attrmodel.AttrFactory;
import com.evtanix.android.theme.attrmodel.DynamicAttr;
import com.evtanix.android.theme.attrmodel.SkinAttr;
import com.evtanix.android.theme.attrmodel.SkinItem;
import com.evtanix.android.theme.util.ThemeLog;
import com.solnedex.android.theme.skin.util.ListUtils;
import com.evtanix.android.theme.widget.ThemeDatePicker;
import com.evtanix.android.theme.widget.ThemeEditText;
import com.evtanix.android.theme.widget.ThemeExpandableListView;
import com.evtanix.android.theme.widget.ThemeFrameLayout;
import com.evtanix.android.theme.widget.ThemeGridView;
import com.evtanix.android.theme.widget.ThemeImageView;
import com.evtanix.android.theme.widget.ThemeLinearLayout;
import com.evtanix.android.theme.widget.ThemeListView;
import com.evtanix.android.theme.widget.ThemeProgressBar;
import com.evtanix.android.theme.widget.ThemeRadioButton;
import com.evtanix.android.theme.widget.ThemeRelativeLayout;
import com.evtanix.android.theme.widget.ThemeScrollView;
import com.evtanix.android.theme.widget.ThemeTextView;
import com.evtanix.android.theme.widget.ThemeTimePicker;
import com.evtanix.android.theme.widget.ThemeToggleButton;
import com.evtanix.android.theme.widget.ThemeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BaseThemeInflaterFactory extends ThemeSkinInflaterFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each entry pairs a weakly held view with its skinnable attributes. parseSkinAttrs,
     * addSkinAttr and addDynamicAttrs add entries, and removeInvalidItems prunes them.
     */
    private List<SkinItem> skinItems = new LinkedList();
    /**
     * Stamped onto items created by parseSkinAttrs. Items left at 0 are never removed by page in
     * removeInvalidItems.
     */
    private int currentPageId = 0;

    public BaseThemeInflaterFactory(ThemeSkinPairsManager mThemeSkinManager) {
        super(mThemeSkinManager);
    }

    public BaseThemeInflaterFactory(ThemeSkinPairsManager mThemeSkinManager, ThemeSkinAttributeFactory themeSkinAttrFactory) {
        super(mThemeSkinManager, themeSkinAttrFactory);
    }

    /**
     * Exceptions are caught only on the widget and webkit attempts, so a failed android.view.
     * attempt or a failed dotted name throws ClassNotFoundException to the caller.
     */
    private View createSystemView(LayoutInflater layoutInflater, String name, AttributeSet attrs)
            throws ClassNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, name, attrs}, this, changeQuickRedirect, false, 43555, new Class[]{LayoutInflater.class, String.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = null;
        // A name with no dot is a framework class. "View" is tried under android.view, and other
        // names are tried under android.widget, then android.webkit, then android.view. Names
        // containing a dot are used as they are.
        if (-1 == name.indexOf('.')) {
            if ("View".equals(name)) {
                view = layoutInflater.createView(name, "android.view.", attrs);
            }
            if (view == null) {
                try {
                    view = layoutInflater.createView(name, "android.widget.", attrs);
                } catch (ClassNotFoundException e) {
                    // view stays null, so android.webkit. is tried next.
                }
            }
            if (view == null) {
                try {
                    view = layoutInflater.createView(name, "android.webkit.", attrs);
                } catch (ClassNotFoundException e) {
                    // view stays null, so android.view. is tried next.
                }
            }
            // Reached for a name like "Foo" that no earlier package resolved. This attempt is not
            // caught, so if it fails the exception leaves the method.
            if (view == null) {
                view = layoutInflater.createView(name, "android.view.", attrs);
            }
        } else {
            view = layoutInflater.createView(name, null, attrs);
        }
        return view;
    }

    /**
     * Retry used by createView2 below API 28. It reads LayoutInflater's private mConstructorArgs
     * array by reflection and, when the first slot is empty, fills it with the inflater's context
     * before calling createSystemView again.
     */
    private View createViewByReflection(Context context, String name, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name, attrs}, this, changeQuickRedirect, false, 43554, new Class[]{Context.class, String.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            Field constructorArgs = LayoutInflater.class.getDeclaredField("mConstructorArgs");
            constructorArgs.setAccessible(true);
            final Object mConstructorArgs = constructorArgs.get(inflater);
            if (mConstructorArgs instanceof Object[]) {
                Object[] mConstructorArgs_array = (Object[]) mConstructorArgs;
                // Only a two-element array with a null first slot is filled in. In every other
                // case, and on any reflection or creation failure, the method returns null.
                if (mConstructorArgs_array.length == 2) {
                    if (mConstructorArgs_array[0] == null) {
                        mConstructorArgs_array[0] = inflater.getContext();
                        return createSystemView(inflater, name, attrs);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public View createView2(Context context, String name, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name, attrs}, this, changeQuickRedirect, false, 43553, new Class[]{Context.class, String.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = null;
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = createSystemView(layoutInflater, name, attrs);
        } catch (Exception e) {
            // Below API 28, a failed creation is retried through reflection. From API 28 on, the
            // error is only printed and null is returned.
            if (Build.VERSION.SDK_INT < 28) {
                view = createViewByReflection(context, name, attrs);
            } else {
                e.printStackTrace();
            }
        }
        return view;
    }

    /**
     * Appends without a duplicate check, so a view added twice is refreshed twice.
     */
    public void addSkinItem(SkinItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 43563, new Class[]{SkinItem.class}, Void.TYPE).isSupported) {
            return;
        }
        skinItems.add(item);
    }

    public void removeInvalidItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43559, new Class[0], Void.TYPE).isSupported || ListUtils.isEmpty(skinItems)) {
            return;
        }

        // Removal goes through the iterator so the list can be changed while it is walked.
        Iterator<SkinItem> iterator = skinItems.iterator();
        while (iterator.hasNext()) {
            SkinItem viewAttr = iterator.next();
            if (viewAttr.viewRef == null || viewAttr.viewRef.get() == null || viewAttr.viewRef.isEnqueued()) {
                iterator.remove();
            } else {
                // A live item is dropped only when its non-zero pageId equals the current one.
                // With currentPageId 5, an item tagged 5 is removed, while items tagged 0 or 3
                // stay.
                if (viewAttr.pageId != 0 && viewAttr.pageId == currentPageId) {
                    iterator.remove();
                }
            }
        }
    }

    public void refreshItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43560, new Class[0], Void.TYPE).isSupported || ListUtils.isEmpty(skinItems)) {
            return;
        }

        // Null items and items whose view has been collected are skipped here. They stay in the
        // list until removeInvalidItems drops them.
        for (int i = 0; i < skinItems.size(); i++) {
            SkinItem si = skinItems.get(i);
            if (si != null) {
                if (si.viewRef != null && si.viewRef.get() != null) {
                    si.refresh();
                }
            }
        }
    }

    /**
     * 全页换肤
     */
    public void applySkinToAll() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43564, new Class[0], Void.TYPE).isSupported || ListUtils.isEmpty(skinItems)) {
            return;
        }

        // Unlike refreshItems, this calls refresh whenever a weak reference is present, without
        // checking that its view is still alive.
        for (SkinItem item : skinItems) {
            if (item.viewRef != null) {
                item.refresh();
            }
        }
    }

    public View createThemeView(String attrName, Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attrName, context, attrs}, this, changeQuickRedirect, false, 43557, new Class[]{String.class, Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A context that does not lead to an Activity gives null, because bare framework names are
        // created through that Activity's inflater.
        Activity activity = findActivity(context);
        if (activity == null) {
            return null;
        }
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View view = null;
        try {
            // Dotted names use an inflater built from the given context, a bare "TextView" is
            // constructed directly, and other bare names go through createSystemView.
            if (-1 != attrName.indexOf('.')) {
                view = LayoutInflater.from(context).createView(attrName, null, attrs);
            } else {

                if ("TextView".equals(attrName))
                    view = new TextView(context, attrs);
                if (view == null) {
                    view = createSystemView(layoutInflater, attrName, attrs);
                }
            }
        } catch (Exception e) {
            // When normal creation throws, known framework names fall back to the matching Theme
            // widget. Other dotted names are built through their (Context, AttributeSet)
            // constructor, and anything else is logged and leaves view null.
            try {

                if ("FrameLayout".equals(attrName)) {
                    view = new ThemeFrameLayout(context, attrs);
                } else if ("RelativeLayout".equals(attrName)) {
                    view = new ThemeRelativeLayout(context, attrs);
                } else if ("LinearLayout".equals(attrName)) {
                    view = new ThemeLinearLayout(context, attrs);
                } else if ("View".equals(attrName)) {
                    view = new ThemeView(context, attrs);
                } else if ("ListView".equals(attrName)) {
                    view = new ThemeListView(context, attrs);
                } else if ("ScrollView".equals(attrName)) {
                    view = new ThemeScrollView(context, attrs);
                } else if ("TimePicker".equals(attrName)) {
                    view = new ThemeTimePicker(context, attrs);
                } else if ("DatePicker".equals(attrName)) {
                    view = new ThemeDatePicker(context, attrs);
                } else if ("ExpandableListView".equals(attrName)) {
                    view = new ThemeExpandableListView(context, attrs);
                } else if ("GridView".equals(attrName)) {
                    view = new ThemeGridView(context, attrs);
                } else if ("ProgressBar".equals(attrName)) {
                    view = new ThemeProgressBar(context, attrs);
                } else if ("TextView".equals(attrName)) {
                    view = new ThemeTextView(context, attrs);
                } else if ("ToggleButton".equals(attrName)) {
                    view = new ThemeToggleButton(context, attrs);
                } else if ("RadioButton".equals(attrName)) {
                    view = new ThemeRadioButton(context, attrs);
                } else if ("ImageView".equals(attrName)) {
                    view = new ThemeImageView(context, attrs);
                } else if ("EditText".equals(attrName)) {
                    view = new ThemeEditText(context, attrs);
                }
                else {
                    if (attrName.contains(".")) {
                        Class<?> clazz = Class.forName(attrName);
                        Constructor constructor = clazz.getConstructor(Context.class, AttributeSet.class);
                        // This return skips the focus highlight step below.
                        return (View) constructor.newInstance(context, attrs);
                    } else {
                        Log.e("Theme ERROR", "ERROR");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e1) {
                Log.e("Theme ERROR", "ERROR 33");
                e1.printStackTrace();
            }
        }

        // From API 26 (O), every view that reaches this point has its default focus highlight
        // turned off.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setDefaultFocusHighlightEnabled(false);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, context, attrs}, this, changeQuickRedirect, false, 43552, new Class[]{String.class, Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The res-auto flag is checked first, so a view with both "enable" flags set is themed
        // here rather than passed to the parent factory.
        boolean isThemeAble = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "enable", false);
        boolean isThemeAble_android = attrs.getAttributeBooleanValue("http://schemas.android.com/android/skin", "enable", false);
        boolean isRefreshAble = false;
        if (isThemeAble) {

            // Read only for themed views. With the default false, the view is skinned once at
            // inflation but not kept for later refreshes.
            isRefreshAble = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "refreshable", false);
            if (ThemeLog.DEBUG) {
                ThemeLog.log("Factory onCreateView", String.format("isRefreshAble=%b viewname=%s", isRefreshAble, name));
            }
            // Runs before creation so subclasses can adjust the context first.
            prepareContext(context);
            View view = createThemeView(name, context, attrs);
            // A null view is returned as it is, letting the inflater create the view itself, and
            // no skin attributes are parsed.
            if (view == null) {
                return view;
            }
            parseSkinAttrs(context, attrs, view, isRefreshAble);
            return view;
        } else if (isThemeAble_android) {
            View view = super.onCreateView(name, context, attrs);
            return view;
        }
        return null;
    }

    public void addSkinAttr(Context mContext, View view, String name, int resId) {
        if (PatchProxy.proxy(new Object[]{mContext, view, name, new Integer(resId)}, this, changeQuickRedirect, false, 43562, new Class[]{Context.class, View.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The entry and type names are looked up from resId, so an id unknown to the context's
        // resources throws Resources.NotFoundException.
        SkinAttr attr = AttrFactory.createAttr(name, resId, mContext.getResources().getResourceEntryName(resId), mContext.getResources().getResourceTypeName(resId));
        // The item is stored but not refreshed here, and its pageId stays 0, so removeInvalidItems
        // never removes it by page.
        SkinItem mItem = new SkinItem();
        mItem.viewRef = new WeakReference(view);
        List<SkinAttr> skinAttrs = new ArrayList<>();
        skinAttrs.add(attr);
        mItem.attrs = skinAttrs;
        addSkinItem(mItem);
    }

    public void addDynamicAttrs(Context mContext, View view, List<DynamicAttr> pDAttrs) {
        if (PatchProxy.proxy(new Object[]{mContext, view, pDAttrs}, this, changeQuickRedirect, false, 43561, new Class[]{Context.class, View.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // All attributes for one view go into a single item. An empty list still adds an item with
        // no attributes.
        SkinItem mItem = new SkinItem();
        List<SkinAttr> mAttrs = new ArrayList<SkinAttr>();
        mItem.viewRef = new WeakReference(view);
        for (DynamicAttr attr : pDAttrs) {
            int id = attr.refResId;
            String entryName = mContext.getResources().getResourceEntryName(id);
            String type = mContext.getResources().getResourceTypeName(id);
            SkinAttr sa = AttrFactory.createAttr(attr.attrName, id, entryName, type);
            mAttrs.add(sa);
        }
        mItem.attrs = mAttrs;
        addSkinItem(mItem);
    }

    /**
     * 解析从xml里得来的atts成SkinAttr
     */
    public final void parseSkinAttrs(Context mContext, AttributeSet attrs, View view, boolean isRefreshAble) {
        if (PatchProxy.proxy(new Object[]{mContext, attrs, view, new Byte(isRefreshAble ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43558, new Class[]{Context.class, AttributeSet.class, View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<SkinAttr> mSkinAttrs = new ArrayList<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);

            // Only supported attribute names whose value is a resource reference are kept.
            // Compiled layouts give references as "@" plus the decimal id, so "@2131034112" parses
            // to 2131034112.
            if (AttrFactory.isSupportedAttr(attrName) && attrValue.startsWith("@")) {
                try {
                    int id = Integer.parseInt(attrValue.substring(1));//去掉@符号；
                    // Id 0 is skipped. A non-numeric value or an id missing from the resources
                    // only prints a stack trace, so that attribute is left out while the others
                    // are still parsed.
                    if (id != 0) {

                        String entryName = mContext.getResources().getResourceEntryName(id);//attr叫什么名字
                        String typeName = mContext.getResources().getResourceTypeName(id);  //attr是什么类型：color、mipmap、drawable
                        if ("background".equals(attrName)) {
                            //此view是背景色
                        }
                        SkinAttr mSkinAttr = AttrFactory.createAttr(attrName, id, entryName, typeName);
                        if (mSkinAttr != null) {
                            mSkinAttrs.add(mSkinAttr);
                        }
                    }
                } catch (NumberFormatException numEx) {
                    numEx.printStackTrace();
                } catch (Resources.NotFoundException resNot) {//找不到id
                    resNot.printStackTrace();
                }

            }
        }
        // Nothing is stored or applied when no attribute qualified.
        if (!ListUtils.isEmpty(mSkinAttrs)) {
            SkinItem mItem = new SkinItem();
            mItem.viewRef = new WeakReference(view);
            mItem.attrs = mSkinAttrs;
            // Stamped with the page id current at inflation time, which removeInvalidItems later
            // compares against.
            mItem.pageId = currentPageId;
            boolean refreshable = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "refreshable", false);
            if (ThemeLog.DEBUG) {
                ThemeLog.log("Factory parseSkinAttr", String.format("isRefreshAble=%b ", refreshable));
            }
            // Only refreshable views are kept for later skin changes; the others are still skinned
            // once below.
            if (isRefreshAble) {
                skinItems.add(mItem);
            }

            // beforeApplySkin runs on the SkinManager before this item's attributes are applied to
            // the new view.
            SkinManager.getInstance().beforeApplySkin();
            mItem.refresh();
        }
    }

    /**
     * 创建主题视图前调用，子类可在此准备上下文
     */
    public void prepareContext(Context context) {
    }

    /**
     * A null id leaves the current page id unchanged. The value affects items parsed after this
     * call and which items removeInvalidItems removes.
     */
    public void setPageId(Integer id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 43556, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (id != null) {
            this.currentPageId = id;
        }
    }

    private static Activity findActivity(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 43565, new Class[]{Context.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // Unwraps ContextWrapper layers through getBaseContext until an Activity is found. A
        // context that is not a ContextWrapper, or a chain that ends without an Activity, gives
        // null.
        for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
        }
        return null;
    }

}
