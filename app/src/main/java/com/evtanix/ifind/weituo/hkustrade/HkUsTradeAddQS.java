/*
 * Shows a page listing trading brokers grouped by the markets they support, in an always-expanded
 * ExpandableListView, and opens the next frame when a broker row is tapped. onFinishInflate
 * creates the presenter and the list, and it must run before onForeground, which recolors the
 * background and rebuilds the groups from the config manager's sorted broker list.
 * updateBrokersInfo repeats that rebuild once the adapter exists. The built model list is shared
 * by reference between this view and its adapter, so drawing and click handling index the same
 * groups. parseRuntimeParam stores the frame type that later decides which frame a tap opens.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.hkustrade.model.HkUsBrokerConfigInfo;
import com.evtanix.ifind.weituo.hkustrade.presenter.HkUsBrokerInfoPresenter;
import com.evtanix.ifind.weituo.hkustrade.presenter.IHkUsBrokerInfoPresenter;
import com.evtanix.ifind.weituo.hkustrade.viewinterface.IHkUsBrokerInfoView;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class HkUsTradeAddQS extends LinearLayout implements Component, ExpandableListView.OnChildClickListener, IHkUsBrokerInfoView {
    /**
     * Static hook checked by every PatchProxy.proxy call in this class: whenever the returned
     * result reports isSupported, the method returns that result and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Title of the combined group; bindGroupView also compares a model's marketName against this
     * exact string to choose the two-logo header, so changing it changes that layout.
     */
    public static final String WEI_TUO_YYB_INFO_SUPPORT_HKUS = "港美股";
    public static final String WEI_TUO_YYB_INFO_SUPPORT_HK = "港股";
    public static final String WEI_TUO_YYB_INFO_SUPPORT_US = "美股";
    private ExpandableListView listView;
    private HkUsTradeQSExpandableListAdapter adapter;
    /**
     * Same list instance handed to the adapter in refreshList, so onChildClick and the adapter see
     * identical group positions; null when the config manager returned no broker list.
     */
    private List<AddQsAdapterModel> modelList;
    private IHkUsBrokerInfoPresenter presenter;

    /**
     * Written only by parseRuntimeParam and 0 until then, so a tap made before any runtime
     * parameter arrives goes to frame 2915.
     */
    private int frameType;

    public HkUsTradeAddQS(Context context) {
        super(context);
    }

    public HkUsTradeAddQS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsTradeAddQS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null, not an empty list, when the config manager has no sorted list; the adapter
     * then reports zero groups and every click returns false.
     */
    private List<AddQsAdapterModel> buildAdapterModels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93337, new Class[0], List.class);
        if (result.isSupported) {
            return (List<AddQsAdapterModel>) result.result;
        }
        List<HkUsBrokerConfigInfo> hkUsBrokerConfigInfoList = HkUsLoginTradeConfigDataManager.getInstance().getSortedBrokerList();
        if (hkUsBrokerConfigInfoList != null) {
            return groupBrokers(hkUsBrokerConfigInfoList);
        }
        return null;
    }

    /**
     * Always yields three groups in the fixed order combined, US, HK, and keeps each group in the
     * input order. Flags {bit0 and bit1, bit0 only, neither} give group sizes 1, 1, 0, because a
     * broker with neither bit is dropped.
     */
    private List<AddQsAdapterModel> groupBrokers(@NonNull List<HkUsBrokerConfigInfo> hkUsBrokerConfigInfoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hkUsBrokerConfigInfoList}, this, changeQuickRedirect, false, 93338, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<AddQsAdapterModel>) result.result;
        }
        List<AddQsAdapterModel> resultList = new ArrayList<>();
        AddQsAdapterModel usHkModel = new AddQsAdapterModel(WEI_TUO_YYB_INFO_SUPPORT_HKUS,
                R.drawable.yyb_support_us_logo,
                R.drawable.yyb_support_hk_logo);

        AddQsAdapterModel usModel = new AddQsAdapterModel(WEI_TUO_YYB_INFO_SUPPORT_US,
                R.drawable.yyb_support_us_logo, 0);

        AddQsAdapterModel hkModel = new AddQsAdapterModel(WEI_TUO_YYB_INFO_SUPPORT_HK,
                R.drawable.yyb_support_hk_logo, 0);

        for (HkUsBrokerConfigInfo hkUsBrokerConfigInfo : hkUsBrokerConfigInfoList) {
            // Null entries and entries without yybInfo are skipped instead of failing the whole
            // build.
            if (hkUsBrokerConfigInfo == null || hkUsBrokerConfigInfo.yybInfo == null) {
                continue;
            }

            // Both bits are tested first so a broker that has both goes only to the combined group
            // and is never repeated in the single-market groups.
            if (hkUsBrokerConfigInfo.yybInfo.hasFlagBit1() && hkUsBrokerConfigInfo.yybInfo.hasFlagBit0()) { // 港美全能
                usHkModel.addYybInfo(hkUsBrokerConfigInfo.yybInfo);
            } else if (hkUsBrokerConfigInfo.yybInfo.hasFlagBit0()) {  // 美股
                usModel.addYybInfo(hkUsBrokerConfigInfo.yybInfo);
            } else if (hkUsBrokerConfigInfo.yybInfo.hasFlagBit1()) { // 港股
                hkModel.addYybInfo(hkUsBrokerConfigInfo.yybInfo);
            }
        }

        // All three groups are added even when empty, so getGroupCount is 3 whenever a broker list
        // exists and an empty market still shows its header with no rows beneath it.
        resultList.add(usHkModel);
        resultList.add(usModel);
        resultList.add(hkModel);

        return resultList;
    }


    /**
     * Uses listView without a null check, so it relies on onFinishInflate having run initListView
     * first.
     */
    private void updateBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_bg_color));
    }

    /**
     * Must run once after inflation; the adapter starts with no models and reports zero groups
     * until refreshList supplies them.
     */
    private void initListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView = (ExpandableListView) findViewById(R.id.hkus_add_qs_list);
        adapter = new HkUsTradeQSExpandableListAdapter();
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        listView.setVerticalScrollBarEnabled(false);
        // This view handles child taps itself; group taps are absorbed by the clickable header
        // views set in getGroupView.
        listView.setOnChildClickListener(this);
    }

    /**
     * Rebuilds the models first so getGroupCount reflects the fresh list, then expands every group
     * on each call, including empty ones, which simply show no rows.
     */
    private void expandAllGroups() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            refreshList();
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * Replaces both the view's and the adapter's reference with a newly built list and then
     * notifies, so recycled rows are rebound from the new data; a null result leaves the list with
     * zero groups.
     */
    private void refreshList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        modelList = buildAdapterModels();
        adapter.setModels(modelList);
        adapter.notifyDataSetChanged();
    }

    public int getFrameId() {
        // frame 2628 passed in by the runtime parameter stays 2628, anything else goes to 2915
        return frameType != 2628 ? 2915 : 2628;
    }

    /**
     * Looks the tapped broker up in the shared modelList with bounds checks on both positions,
     * then posts a goto-frame action carrying that broker info through TradeProxy.runOnMainThread.
     * Returns true to consume the tap, or false when the positions no longer map to a broker, for
     * example after a rebuild produced null.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, v, new Integer(groupPosition), new Integer(childPosition), new Long(id)}, this, changeQuickRedirect, false, 93342, new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (modelList != null && modelList.size() > groupPosition && modelList.get(groupPosition) != null) {
            List<WeituoYYBInfo> yybInfoList = modelList.get(groupPosition).yybInfoList;
            if (yybInfoList != null && yybInfoList.size() > childPosition) {
                WeituoYYBInfo weituoYYBInfo = yybInfoList.get(childPosition);
                EQAction action = new EQGotoFrameAction(0, getFrameId());
                action.setParam(new EQGotoParam(235, weituoYYBInfo));
                TradeProxy.runOnMainThread(action);
                return true;
            }
        }
        return false;
    }


    /**
     * The presenter is created before initListView because bindChildView passes it to
     * HKUSTradeUtils.bindBrokerLogo when rows are drawn.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        presenter = new HkUsBrokerInfoPresenter();
        presenter.setView(this);
        initListView();
    }

    /**
     * The background color is reapplied on every return to the foreground so a skin change made
     * meanwhile is picked up; the groups are rebuilt and expanded each time as well.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateBackground();
        expandAllGroups();
    }

    /**
     * Only asks the config manager to refresh; the list itself is rebuilt only in expandAllGroups,
     * which runs from onForeground and updateBrokersInfo.
     */
    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HkUsLoginTradeConfigDataManager.getInstance().refreshConfig();
    }

    /**
     * Lets the presenter release its own resources; the null check covers a removal before
     * onFinishInflate ran.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.onRemove();
        }
    }

    /**
     * Only a parameter with value type 62 is read, and its value is unboxed as an Integer into
     * frameType; any other parameter leaves the previous frame type in place.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 93341, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null && param.getValueType() == 62) {
            frameType = (Integer) param.getValue();
        }
    }

    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    /**
     * Presenter callback; it does nothing while the adapter is null, that is before
     * onFinishInflate has built the list.
     */
    @Override
    public void updateBrokersInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            expandAllGroups();
        }
    }

    /**
     * One group: its header title and logos plus the brokers listed under it. marketName is both
     * the visible title and the key bindGroupView tests to pick the header layout.
     */
    public static class AddQsAdapterModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        String marketName;
        int firstLogoId;
        /**
         * Zero for single-market groups; that value is never drawn, because those headers hide the
         * second logo view.
         */
        int secondLogoId;
        List<WeituoYYBInfo> yybInfoList;

        AddQsAdapterModel(String marketName, int firstLogoId, int secondLogoId) {
            this.marketName = marketName;
            this.firstLogoId = firstLogoId;
            this.secondLogoId = secondLogoId;
            yybInfoList = new ArrayList<>();
        }

        /**
         * Recreates the list if it was cleared, so adding never fails on a null list.
         */
        void addYybInfo(WeituoYYBInfo yybInfo) {
            if (PatchProxy.proxy(new Object[]{yybInfo}, this, changeQuickRedirect, false, 93344, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (yybInfoList == null) {
                yybInfoList = new ArrayList<>();
            }
            yybInfoList.add(yybInfo);
        }

        /**
         * Returns null for an index past the end instead of throwing, so getChild stays safe on
         * stale positions.
         */
        WeituoYYBInfo getYybInfo(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 93346, new Class[]{Integer.TYPE}, WeituoYYBInfo.class);
            if (result.isSupported) {
                return (WeituoYYBInfo) result.result;
            }
            if (yybInfoList != null && yybInfoList.size() > index) {
                return yybInfoList.get(index);
            }
            return null;
        }

        /**
         * Zero when the list is null; getChildrenCount uses this value as the row count of the
         * group.
         */
        int getYybCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93345, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return yybInfoList != null ? yybInfoList.size() : 0;
        }
    }

    /**
     * Inner class so it can reach getContext and the outer presenter while binding rows. It keeps
     * the caller's list reference without copying it, and every lookup bounds-checks the group
     * position and yields null or 0 when it is out of range.
     */
    public class HkUsTradeQSExpandableListAdapter extends BaseExpandableListAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<AddQsAdapterModel> modelList;

        HkUsTradeQSExpandableListAdapter() {
        }

        public void setModels(List<AddQsAdapterModel> modelList) {
            this.modelList = modelList;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 93350, new Class[]{Integer.TYPE, Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            if (modelList != null && modelList.size() > groupPosition && modelList.get(groupPosition) != null) {
                return modelList.get(groupPosition).getYybInfo(childPosition);
            }
            return null;
        }

        /**
         * Ids are just positions and hasStableIds is false, so an id says nothing about which
         * broker sits in a row after a rebuild.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 93353, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            HkUsTradeQsContentViewHolder viewHolder;
            // Child views are inflated once and their subviews cached in the tag; a recycled view
            // is only rebound, so bindChildView must reset every property it changes.
            if (convertView == null) {
                viewHolder = new HkUsTradeQsContentViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.hkus_trade_add_qs_content, null);
                viewHolder.logoView = (ImageView) convertView.findViewById(R.id.hkus_qs_logo);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.hkus_qs_name);
                viewHolder.divideLine = convertView.findViewById(R.id.divide_line);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HkUsTradeQsContentViewHolder) convertView.getTag();
            }

            bindChildView(groupPosition, childPosition, viewHolder);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 93348, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            if (modelList != null && modelList.size() > groupPosition && modelList.get(groupPosition) != null) {
                return modelList.get(groupPosition).getYybCount();
            }
            return 0;
        }

        /**
         * Returns the group's broker list rather than the model object, or null for an invalid
         * position.
         */
        @Override
        public Object getGroup(int groupPosition) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 93349, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            if (modelList != null && modelList.size() > groupPosition && modelList.get(groupPosition) != null) {
                return modelList.get(groupPosition).yybInfoList;
            }
            return null;
        }

        @Override
        public int getGroupCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93347, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            if (modelList == null) {
                return 0;
            }
            return modelList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 93351, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Same view-holder scheme as the child rows: one inflation, subviews cached in the
            // tag, and rebinding on reuse.
            HkUsTradeQsTitleViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.hkus_trade_add_qs_title, null);
                viewHolder = new HkUsTradeQsTitleViewHolder();
                viewHolder.emptyView = convertView.findViewById(R.id.empty_view);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.hkus_support_market_title);
                viewHolder.firstLogoView = (ImageView) convertView.findViewById(R.id.hkus_support_market_logo_first);
                viewHolder.secondLogoView = (ImageView) convertView.findViewById(R.id.hkus_support_market_logo_second);
                viewHolder.divideLine = convertView.findViewById(R.id.divide_line);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HkUsTradeQsTitleViewHolder) convertView.getTag();
            }
            bindGroupView(viewHolder, groupPosition);
            // A clickable header consumes its own taps, so tapping a title does not collapse the
            // group that expandAllGroups opened.
            convertView.setClickable(true);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Leaves the row untouched when the positions are out of range, so a recycled view could
         * keep an older broker's name. Colors are read again from the current skin on each bind.
         */
        private void bindChildView(int groupPosition, int childPosition, HkUsTradeQsContentViewHolder viewHolder) {
            if (PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), viewHolder}, this, changeQuickRedirect, false, 93354, new Class[]{Integer.TYPE, Integer.TYPE, HkUsTradeQsContentViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            if (modelList != null && modelList.size() > groupPosition && modelList.get(groupPosition) != null) {
                List<WeituoYYBInfo> yybInfoList = modelList.get(groupPosition).yybInfoList;
                if (yybInfoList != null && yybInfoList.size() > childPosition) {
                    WeituoYYBInfo weituoYYBInfo = yybInfoList.get(childPosition);
                    viewHolder.nameView.setText(weituoYYBInfo.qsName);
                    HKUSTradeUtils.bindBrokerLogo(presenter, weituoYYBInfo.qsId, viewHolder.logoView);
                    viewHolder.divideLine.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
                    viewHolder.nameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
                    // The last row hides its divider: with 3 brokers, positions 0 and 1 show it
                    // and position 2 hides it. The VISIBLE branch is needed because a recycled row
                    // may have been a last row before.
                    if (childPosition == yybInfoList.size() - 1) {
                        viewHolder.divideLine.setVisibility(View.GONE);
                    } else {
                        viewHolder.divideLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /**
         * Chooses between a two-logo header and a single-logo header with a visible spacer view,
         * based on marketName; both branches set visibility explicitly because header views are
         * recycled across groups.
         */
        private void bindGroupView(HkUsTradeQsTitleViewHolder viewHolder, int groupPosition) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(groupPosition)}, this, changeQuickRedirect, false, 93352, new Class[]{HkUsTradeQsTitleViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (modelList != null && modelList.size() > groupPosition && modelList.get(groupPosition) != null) {
                AddQsAdapterModel model = modelList.get(groupPosition);
                if (TextUtils.equals(model.marketName, WEI_TUO_YYB_INFO_SUPPORT_HKUS)) {
                    viewHolder.emptyView.setVisibility(View.GONE);
                    viewHolder.secondLogoView.setVisibility(View.VISIBLE);
                    viewHolder.titleView.setText(model.marketName);
                    viewHolder.firstLogoView.setImageDrawable(SkinManager.getInstance().getDrawable(model.firstLogoId));
                    viewHolder.secondLogoView.setImageDrawable(SkinManager.getInstance().getDrawable(model.secondLogoId));
                } else {
                    viewHolder.emptyView.setVisibility(View.VISIBLE);
                    viewHolder.secondLogoView.setVisibility(View.GONE);
                    viewHolder.titleView.setText(model.marketName);
                    viewHolder.firstLogoView.setImageDrawable(SkinManager.getInstance().getDrawable(model.firstLogoId));
                }
                viewHolder.titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
                viewHolder.emptyView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
                viewHolder.divideLine.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
            }
        }
    }

    /**
     * Caches the header's subviews so getGroupView looks them up only when a header is first
     * inflated.
     */
    public class HkUsTradeQsTitleViewHolder {
        View emptyView;
        TextView titleView;
        ImageView firstLogoView;
        ImageView secondLogoView;
        View divideLine;

        HkUsTradeQsTitleViewHolder() {
        }
    }

    /**
     * Caches a broker row's subviews so getChildView looks them up only when a row is first
     * inflated.
     */
    public class HkUsTradeQsContentViewHolder {
        ImageView logoView;
        TextView nameView;
        View divideLine;

        HkUsTradeQsContentViewHolder() {
        }
    }
}
