/*
 * Renders the header row of one expandable group in a market list and routes taps on it. A host
 * supplies the context, action, title and extra data map through the setters, then calls
 * getGroupView, which reuses or inflates the row, fills it through bindGroupView and attaches the
 * right-side click handler. bindGroupView styles the title, the expand/fold label, the divider and
 * an optional entrance icon from the extra data map, and reports a changed expand state for
 * analytics. A tap on the right area adds the title and analytics ids to the action's parameter,
 * then lets the current fragment take the jump or dispatches the action as a module event.
 * Subclasses change the layout or the entrance icon through getView and setupEntrance.
 */
package com.evtanix.ifind.market.first.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.frameworkjson.model.IModel;
import com.evtanix.android.ui.frameworkjson.model.ModelParser;
import com.evtanix.android.ui.frameworkjson.view.IGroupItem;
import com.evtanix.android.uiframe.page.listener.DealArgumentListener;
import com.evtanix.android.uiframe.provider.PageProvider;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.hxcbas.model.CBASVersionType;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

public class HQGroupItem implements IGroupItem {

    /**
     * Hot-patch hook read by every PatchProxy call in this class; when a patch supports a call,
     * its result is returned in place of the method body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by init; getView casts it to Activity, so init must run with an Activity before any row
     * is built.
     */
    protected Context context;
    /**
     * Jump target for the right-hand tap; while it is null the right area is hidden and its taps
     * do nothing.
     */
    protected EQAction action;
    private String title;
    /**
     * Per-group options read by key: "clickStr", "isShowDivider", "userBeHavior", "tabName" and
     * "key"; when the map is null or empty, none of these features run.
     */
    protected LinkedTreeMap<String, Object> extData;

    public HQGroupItem() {
    }

    @Override
    public View getView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80075, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflating with a null root means the layout's own root layout_ attributes take no effect
        // until a parent attaches the view.
        return ((Activity) context).getLayoutInflater().inflate(R.layout.hangqing_label_bar, null);
    }

    @Override
    public void setAction(EQAction action) {
        this.action = action;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void onForeground(boolean isInit) {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onParam(EQParam param) {
    }

    @Override
    public void setTitle(Object title) {
        this.title = (String) title;
    }

    @Override
    public void setModel(IModel model) {
    }

    @Override
    public void onRemove() {

    }

    @Override
    public View buildView(View convertView, int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Hook for subclasses: configure the icon and return true to show it; this default returns
     * false, so bindGroupView hides the icon.
     */
    public boolean setupEntrance(final ImageView entranceImage) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView}, this,
                changeQuickRedirect, false, 80074, new Class[]{Integer.TYPE, Boolean.TYPE, View.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Recycled rows skip inflation; every step below runs on each call, so a reused view is
        // fully rebound.
        if (convertView == null) {
            convertView = getView();
        }
        bindGroupView(convertView, title, groupPosition, isExpanded);
        // Set again on every bind, replacing the listener left from the view's previous use.
        setRightClickListener(convertView, groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public void setExtData(LinkedTreeMap<String, Object> dataMap) {
        this.extData = dataMap;
    }

    public void bindGroupView(View headerView, String title, int groupPosition, boolean isExpanded) {
        if (PatchProxy.proxy(new Object[]{headerView, title, new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80076, new Class[]{View.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The container background depends on the expanded state, passed as 1 or 0.
        ModelParser.handleCellBackground(headerView.findViewById(R.id.container), extData, isExpanded ? 1 : 0);
        TextView headText = (TextView) headerView.findViewById(R.id.showtext);
        headText.setText(title);
        // -1 marks "not measured": with no paint the width is left at its layout value.
        float measureTextWidth = -1.0F;
        Paint paint = headText.getPaint();
        if (paint != null) {
            measureTextWidth = paint.measureText(title);
        }
        if (measureTextWidth >= 0.0F) {
            ViewGroup.LayoutParams layoutParams = headText.getLayoutParams();
            if (layoutParams != null) {
                // Fixes the title view to its exact text width in pixels, e.g. a 96.5 px
                // measurement gives a width of 96.
                layoutParams.width = (int) measureTextWidth;
            } else {
                layoutParams = new ViewGroup.LayoutParams((int) measureTextWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            headText.setLayoutParams(layoutParams);
        }
        headText.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color));
        TextView expandText = (TextView) headerView.findViewById(R.id.expand_text);
        View leftcklick = headerView.findViewById(R.id.leftCklick);
        // Must run before the label is overwritten below, because it compares the label's previous
        // text with the new state.
        reportExpandClick(expandText, isExpanded);
        // Expanded rows get an 8dp bottom margin on the left tap area, collapsed rows 16dp; the
        // cast requires that area to sit in a ConstraintLayout.
        if (isExpanded) {
            expandText.setText(context.getResources().getString(R.string.fold));
            ((ConstraintLayout.LayoutParams) leftcklick.getLayoutParams()).bottomMargin = (int) (context.getResources().getDimensionPixelSize(R.dimen.DP_8));
        } else {
            expandText.setText(context.getResources().getString(R.string.expand));
            ((ConstraintLayout.LayoutParams) leftcklick.getLayoutParams()).bottomMargin = (int) (context.getResources().getDimensionPixelSize(R.dimen.DP_16));
        }
        expandText.setVisibility(View.VISIBLE);
        RelativeLayout rightcklick = headerView.findViewById(R.id.rightCklick);
        // Invisible rather than gone, so the area still keeps its space in the layout.
        if (action == null) {
            rightcklick.setVisibility(View.INVISIBLE);
        } else {
            rightcklick.setVisibility(View.VISIBLE);
        }
        // The divider changes only when the key is present; otherwise it keeps whatever visibility
        // the possibly recycled view had. The value must be a Boolean.
        if (extData != null && extData.size() > 0 && extData.get("isShowDivider") != null) {
            View topDivider = headerView.findViewById(R.id.top_divider);
            if ((boolean) extData.get("isShowDivider")) {
                topDivider.setVisibility(View.VISIBLE);
            } else {
                topDivider.setVisibility(View.GONE);
            }
        }

        // 设置条目进入按钮
        ImageView entranceImage1 = headerView.findViewById(R.id.iv_entrance1);
        // Layouts without the entrance icon stop here.
        if (entranceImage1 == null) {
            return;
        }

        entranceImage1.setVisibility(setupEntrance(entranceImage1) ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击展开收起时上报
     */
    private void reportExpandClick(TextView expandText, boolean isExpanded) {
        if (PatchProxy.proxy(new Object[]{expandText, new Byte(isExpanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80077, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This is the label text before bindGroupView replaces it, that is, the text of the state
        // being left.
        CharSequence charSequence = expandText.getText();
        // A label that already shows the target text means the state did not change: no report.
        if (charSequence == null || charSequence.length() <= 0
                || TextUtils.equals(charSequence, isExpanded ? context.getResources().getString(R.string.fold) : context.getResources().getString(R.string.expand))) {
            return;
        }
        // Example: a collapsed row shows the expand text; binding it with isExpanded true compares
        // that text with the fold text, they differ, so a click is sent whose itemName is the
        // expand text. An empty label, as on a newly inflated row, sends nothing.
        if (extData != null && extData.size() > 0) {
            Object clickStr = extData.get("clickStr");
            // The "clickStr" value is cast to String here; a new-style id is sent with "_zksq"
            // appended and the group title as "sector".
            String zksqCbasId = NewCBASUtil.Companion.getInstance().parseCbasId((String) clickStr, CBASVersionType.NEW);
            if (!TextUtils.isEmpty(zksqCbasId)) {
                new NewCBASBuilder().addParam("sector", title).addParam("itemName", charSequence.toString()).send(zksqCbasId + "_zksq", Action.CLICK, false);
            }
        }
    }

    /**
     * The listener reads the action and title fields when tapped, not when attached, so later
     * setter calls also affect rows already bound.
     */
    public void setRightClickListener(final View parentView, int groupPosition, boolean isExpanded) {
        if (PatchProxy.proxy(new Object[]{parentView, new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80078, new Class[]{View.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View rightClick = parentView.findViewById(R.id.rightCklick);
        rightClick.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80080, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (action == null) {
                    return;
                }
                // The parameter is created once and stored on the action, so later taps reuse and
                // overwrite the same object; 174 carries the group title.
                EQParam eqParam = action.getParam();
                if (eqParam == null) {
                    eqParam = new EQParam(12, null);
                    action.setParam(eqParam);
                }
                eqParam.setValue(174, title);
                // Runs before the jump so the analytics id and key are already in the parameter
                // the target receives.
                handleClick(eqParam);
                PageProvider pageProvider = PageProvider.INSTANCE;
                Fragment curFragment = pageProvider.getFragment();
                // A fragment that accepts arguments first gets to handle the jump in place through
                // a filled bundle; if dealMarketJumpBundle declines, or the fragment does not
                // accept arguments, the action goes to the "ifind" module as event 4097.
                if (curFragment instanceof DealArgumentListener) {
                    Bundle bundle = new Bundle();
                    if (pageProvider.dealMarketJumpBundle(curFragment, bundle, action)) {
                        ((DealArgumentListener) curFragment).dealArguments(bundle);
                    } else {
                        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
                    }
                } else {
                    HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
                }
            }
        });
    }

    /**
     * Adds analytics and the "key" entry to the parameter; with null or empty extData it does
     * nothing.
     */
    private void handleClick(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 80079, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (extData != null && extData.size() > 0) {
            if (extData.get("userBeHavior") != null) {
                String userBeHavior = (String) extData.get("userBeHavior");
                // The behavior string is forwarded as module event 4098.
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, userBeHavior));
            }
            Object clickStrObj = extData.get("clickStr");
            if (clickStrObj instanceof String) {
                String clickStr = (String) clickStrObj;
                String oldCbas = NewCBASUtil.Companion.getInstance().parseCbasId(clickStr, CBASVersionType.OLD);
                if (!TextUtils.isEmpty(oldCbas)) {
                    // The parameter keeps the parsed old id unchanged while the sent id has "0"
                    // appended, e.g. parsed "X" is stored as "X" and sent as "X0", along with the
                    // goto frame id, or -1 when the action is not an EQGotoFrameAction.
                    eqParam.putExtraKeyValue("clickStr", oldCbas);
                    oldCbas = oldCbas + "0";
                    CBASUtil.sendCbasWithOptions(oldCbas, action instanceof EQGotoFrameAction ? ((EQGotoFrameAction) action).getGotoFrameId() : -1, null, true, true);
                }
                // The same clickStr may also carry a new-style id, sent with "_more", the title as
                // "sector", and "tabName" when present.
                String newCbas = NewCBASUtil.Companion.getInstance().parseCbasId(clickStr, CBASVersionType.NEW);
                if (!TextUtils.isEmpty(newCbas)) {
                    NewCBASBuilder newCBASBuilder = new NewCBASBuilder().addParam("sector", title);
                    Object tabName = extData.get("tabName");
                    if (tabName != null) {
                        newCBASBuilder.addParam("tabName", tabName);
                    }
                    newCBASBuilder.send(newCbas + "_more", Action.CLICK, false);
                }
            }
            Object keyObj = extData.get("key");
            // Only a non-empty String key is copied into the parameter under 242.
            if (keyObj instanceof String) {
                String key = (String) keyObj;
                if (!TextUtils.isEmpty(key)) {
                    eqParam.setValue(242, key);
                }
            }
        }
    }
}
