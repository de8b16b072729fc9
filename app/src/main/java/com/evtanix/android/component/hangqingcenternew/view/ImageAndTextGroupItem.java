/*
 * Group header item for the grouped list that shows a title and an expand or collapse icon. init
 * stores the context, and setTitle and setExtData supply the title and an optional "imgType".
 * getGroupView inflates the header layout when no recycled view is given, then binds the title and
 * icon. resolveIcon picks an icon for imgType from two static tables, falls back to the generic
 * expand or close drawable, and passes the choice through ThemeManager.resolveDayColor. The
 * context given to init must be an Activity, since getView casts it to get a layout inflater.
 */
package com.evtanix.android.component.hangqingcenternew.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.frameworkjson.model.IModel;
import com.evtanix.android.ui.frameworkjson.view.IGroupItem;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class ImageAndTextGroupItem implements IGroupItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by init, which must run before getView or getGroupView.
     */
    protected Context context;
    private EQAction action;
    private String title;
    /**
     * Only the "imgType" key is read, and its value is cast to String.
     */
    private LinkedTreeMap<String, Object> extData;

    /**
     * Both tables map the same two imgType keys to the same drawables, so those headers show one
     * icon whether expanded or collapsed.
     */
    private static Map<String, Integer> expandIcons = new HashMap<>();
    private static Map<String, Integer> collapseIcons = new HashMap<>();
    static {
        expandIcons.put("luyan_first_page_newest", R.drawable.istrategy_luyan_group_title_newest);
        expandIcons.put("luyan_first_page_replay", R.drawable.istrategy_luyan_group_title_replay);
        collapseIcons.put("luyan_first_page_newest", R.drawable.istrategy_luyan_group_title_newest);
        collapseIcons.put("luyan_first_page_replay", R.drawable.istrategy_luyan_group_title_replay);
    }

    private int resolveIcon(boolean isExpand){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                new Byte(isExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25211, new Class[]{
                Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // imgType stays null when extData is absent or lacks the key, and a null imgType selects
        // the default icon.
        String imgType = null;
        if (extData != null && extData.containsKey("imgType")) {
            imgType = (String)extData.get("imgType");
        }
        if(isExpand){
            if (imgType != null && expandIcons.containsKey(imgType)) {
                // For example, an expanded header with imgType "luyan_first_page_replay" gets the
                // replay drawable, while an unknown imgType gets label_expand.
                return ThemeManager.resolveDayColor(context, expandIcons.get(imgType));
            } else {
                return ThemeManager.resolveDayColor(context, com.evtanix.ifind.market.R.drawable.label_expand);
            }
        }
        else{
            // For a collapsed header, an imgType with no entry falls back to label_close.
            if (imgType != null && collapseIcons.containsKey(imgType)) {
                return ThemeManager.resolveDayColor(context, collapseIcons.get(imgType));
            } else {
                return ThemeManager.resolveDayColor(context, com.evtanix.ifind.market.R.drawable.label_close);
            }
        }
    }

    public void bindGroupView(View view, String title, int groupPosition, boolean isExpand) {
        if (PatchProxy.proxy(new Object[]{view, title,
                Integer.valueOf(groupPosition), new Byte(isExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 25210, new Class[]{View.class, String.class, int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view must be the inflated header layout containing the showtext and expand_button
        // ids.
        TextView text = view.findViewById(com.fennevex.R.id.showtext);
        text.setText(title);
        ImageView icon = view.findViewById(com.fennevex.R.id.expand_button);
        // Every bind recomputes the icon, so a recycled view always matches the current expand
        // state.
        int iconRes = resolveIcon(isExpand);
        icon.setVisibility(View.VISIBLE);
        SkinManager.getInstance().setImageResource(icon, iconRes);
    }

    @Override
    public View getView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25209, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LayoutInflater layoutInflater = ((Activity)context).getLayoutInflater();
        // With a null root, the layout parameters of the root element are not applied at
        // inflation.
        View view = layoutInflater.inflate(R.layout.istrategy_luyan_firstpage_group_title, null);
        return view;
    }

    @Override
    public View buildView(View view, int groudIndex, int childIndex) {
        // Child rows are not built by this item.
        return null;
    }

    @Override
    public void setModel(IModel model) {
    }

    @Override
    public void setAction(EQAction action) {
        this.action = action;
    }

    @Override
    public void onParam(EQParam arg0) {

    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onForeground(boolean reFront) {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void init(Context arg0) {
        this.context = arg0;
    }

    @Override
    public void setTitle(Object title) {
        // A title that is not a String throws ClassCastException here.
        this.title = (String) title;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(groupPosition),
                new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView}, this, changeQuickRedirect, false, 25208,
                new Class[]{int.class, boolean.class, View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Only a null convertView triggers inflation, so recycled headers are reused and just
        // rebound.
        if(convertView == null) {
            convertView = getView();
        }
        // The stored title is used for every group position this item serves. groupPosition is
        // passed on but does not change the output.
        bindGroupView(convertView, title, groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public void setExtData(LinkedTreeMap<String, Object> extData) {
        this.extData = extData;
    }
}
