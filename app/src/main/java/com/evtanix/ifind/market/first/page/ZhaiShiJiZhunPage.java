/*
 * Permission-gated market page that shows a loading dialog during init, then handles responses in
 * updateUI. It parses an HTTP body into categories and flattens them into one list, with a marker
 * row before each category's items. It caches that list per view-model id and passes it to the
 * base. The loading dialog closes on the first updateUI call or when the container goes to the
 * background, whichever comes first. A header layout is inflated into headerContainer in
 * initViews. It is re-inflated on configuration changes and when the width changes between
 * foregrounds. Expanding a list group dispatches a module event and sends a click statistic.
 */
package com.evtanix.ifind.market.first.page;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.first.model.ListViewModel;
import com.evtanix.ifind.market.first.view.HxGroupListView;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.event_capture_api.event.Action;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhaiShiJiZhunPage extends IFinDPermissionHQPage {
    public static final String MARKET_ZSJZ_PAGE_CBAS = "marketZhaiShiJiZhun";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created and shown in init; dismissed by updateUI or onComponentContainerBackground.
     */
    private CustomDialog loadingDialog;
    /**
     * Last flattened list per view-model id. It is put into the model before parsing, so after a
     * failed or empty response the model holds the previous list, or null on the first call.
     */
    private HashMap<String, ZhaishiJiZhunListData> cachedListData = new HashMap<>();
    /**
     * Null until initViews runs, which onConfigurationChanged checks before rebuilding.
     */
    private LinearLayout headerContainer;
    /**
     * Width in dp the header was last laid out for; passed to AppProvider on foreground to decide
     * whether to rebuild.
     */
    private int screenWidthDp = 0;

    public ZhaiShiJiZhunPage(Context context) {
        super(context);
    }

    public ZhaiShiJiZhunPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZhaiShiJiZhunPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfig() {
        // Only sets the JSON config path.
        tabName = "json/zhaishijizhun.json";
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shown before super.init(), so the dialog is already visible during the base
        // initialisation.
        loadingDialog = DialogFactory.createProgressDialog(getContext(), -1, null);
        loadingDialog.show();
        super.init();
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81389, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            headerContainer = findViewById(R.id.headerContainer);
            // Cleared first so repeated initViews calls do not stack duplicate headers.
            headerContainer.removeAllViews();
            headerContainer.addView(LayoutInflater.from(getContext()).inflate(R.layout.hq_page_zhaishijizhun_header, headerContainer, false));
            screenWidthDp = getContext().getResources().getConfiguration().screenWidthDp;
            // The view model with id vmgrouplist is cast to ListViewModel, and its real view is
            // cast to HxGroupListView.
            final HxGroupListView groupListView = (HxGroupListView) ((ListViewModel) getViewModelById("vmgrouplist")).getRealView();
            groupListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGroupExpand(int groupPosition) {
                    if (PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 81394, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Keeps the model's expanded flag in step with the view; groupPosition indexes
                    // listGroups directly.
                    List<HxViewModel> listGroups = groupListView.getListGroups();
                    if (listGroups != null) {
                        listGroups.get(groupPosition).setExpanded(true);
                    }
                    // Group 0 maps to af_sc_zsjz_llz and any other group to af_sc_zsjz_xyz; for
                    // example, expanding group 1 dispatches code 4098 with af_sc_zsjz_xyz.
                    String lrzCbas = groupPosition == 0 ? "af_sc_zsjz_llz" : "af_sc_zsjz_xyz";
                    HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, lrzCbas));
                    // The statistics label splits the same way, interest_rate_bonds for group 0
                    // and credit_bonds otherwise, sent as a click under
                    // marketZhaiShiJiZhun_topExpand_zksq.
                    String nameTab = groupPosition == 0 ? getContext().getString(R.string.interest_rate_bonds) : getContext().getString(R.string.credit_bonds);
                    new NewCBASBuilder()
                            .addParam("tabName", nameTab)
                            .addParam("type", getContext().getString(R.string.expand))
                            .send(MARKET_ZSJZ_PAGE_CBAS + "_topExpand_zksq", Action.CLICK, false);
                }
            });
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void onComponentContainerForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81388, new Class[0], Void.TYPE).isSupported) {
            super.onComponentContainerForeground();
            // SHOW is sent each time the component container comes to the foreground, after the
            // base handling.
            NewCBASUtil.Companion companion = NewCBASUtil.Companion;
            companion.getInstance().sendEventById(MARKET_ZSJZ_PAGE_CBAS, Action.SHOW);
        }
    }

    @Override
    public void onComponentContainerBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81393, new Class[0], Void.TYPE).isSupported) {
            super.onComponentContainerBackground();
            // Only a showing dialog is dismissed, so a background transition after updateUI has
            // already closed it does nothing further.
            Dialog dialog = loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 81391, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(newConfig);
            // If initViews has not run yet there is no container and nothing is rebuilt.
            if (headerContainer != null) {
                // The header is re-inflated rather than updated, so it is built from resources for
                // the current configuration.
                headerContainer.removeAllViews();
                headerContainer.addView(LayoutInflater.from(getContext()).inflate(R.layout.hq_page_zhaishijizhun_header, headerContainer, false));
            }
        }
    }

    @Override
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81390, new Class[0], Void.TYPE).isSupported) {
            super.onForeground();
            // Rebuild the header when the available width has changed since it was laid out
            if (AppProvider.instance.needReload(this.screenWidthDp)) {
                // The new width is stored before rebuilding, so the next foreground compares
                // against it. onConfigurationChanged with the current configuration then
                // re-inflates the header.
                this.screenWidthDp = AppProvider.instance.getParallelWidth();
                onConfigurationChanged(getContext().getResources().getConfiguration());
            }
        }
    }

    @Override
    public void updateUI(String vmID, BaseDataModel baseDataModel) {
        ZhaishiJiZhunData result;
        if (!PatchProxy.proxy(new Object[]{vmID, baseDataModel}, this, changeQuickRedirect, false, 81392, new Class[]{String.class, BaseDataModel.class}, Void.TYPE).isSupported) {
            // These defaults make any model that is not a SimpleHttpDataModel fail the 200 check,
            // so such models never reach super.updateUI.
            int resultCode = -1;
            String resultText = null;
            // Dismissed on every call, including failed ones, so a bad response still clears the
            // loading state.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (baseDataModel instanceof SimpleHttpDataModel) {
                resultCode = ((SimpleHttpDataModel) baseDataModel).resultCode;
                resultText = ((SimpleHttpDataModel) baseDataModel).result;
                // Size reset and cached list restored first; if parsing below fails, the model
                // keeps these instead of stale values.
                baseDataModel.totalSize = 0;
                ((SimpleHttpDataModel) baseDataModel).reslovedData = cachedListData.get(vmID);
            }
            // Only HTTP 200 with a non-empty body is processed; anything else returns without
            // calling the base.
            if (resultCode == 200 && !TextUtils.isEmpty(resultText)) {
                Log.e("ZhaishiJiZhunData", "result is  " + resultText);
                // Any parse exception shows the retry toast for 2000 ms and stops before the base
                // is updated.
                try {
                    result = HexinUtils.getGson().fromJson(resultText, ZhaishiJiZhunData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showResToastOnMain(getContext(), R.string.connect_fail_retry, 2000);
                    return;
                }
                // Gson gives null for a body such as the literal null, which is handled like a
                // parse failure.
                if (result == null) {
                    ToastUtil.showResToastOnMain(getContext(), R.string.connect_fail_retry, 2000);
                    return;
                }
                // Flatten categories into one list: a header item per category followed by its items
                ZhaishiJiZhunListData listResult = new ZhaishiJiZhunListData();
                // count sums item rows only; the category rows are added as result.data.size()
                // below.
                int count = 0;
                listResult.listData = new ArrayList<ZhaishiJiZhunItem>();
                for (int i = 0; i < result.data.size(); i++) {
                    ZhaishiJiZhunItem item = new ZhaishiJiZhunItem();
                    // A category row is marked by important set to "name" and carries the category
                    // name in rate; its bp and lastRate stay null.
                    item.important = "name";
                    item.rate = result.data.get(i).name;
                    listResult.listData.add(item);
                    listResult.listData.addAll(result.data.get(i).list);
                    count = count + result.data.get(i).list.size();
                }
                // Example: two categories with 3 and 2 items give rows [cat1, 3 items, cat2, 2
                // items], count 5 and totalSize 2 + 5 = 7.
                baseDataModel.totalSize = result.data.size() + count;
                ((SimpleHttpDataModel) baseDataModel).reslovedData = listResult;
                // Cached only after a successful parse, so the next call starts from this list.
                cachedListData.put(vmID, listResult);
                // The base sees the model only once it holds the flattened list and a matching
                // totalSize.
                super.updateUI(vmID, baseDataModel);
            }
        }
    }

    /**
     * Flattened rows set as the model's resolved data; field names are pinned for both Gson and
     * Moshi.
     */
    @KeepNotProguard
    public static class ZhaishiJiZhunListData {
        @Json(name = "listData")
        @SerializedName("listData")
        public List<ZhaishiJiZhunItem> listData;
    }

    /**
     * Top-level response body; updateUI flattens data in the order given.
     */
    @KeepNotProguard
    public static class ZhaishiJiZhunData {
        @Json(name = "errno")
        @SerializedName("errno")
        public int errno;
        @Json(name = "data")
        @SerializedName("data")
        public List<ZhaishiJiZhunCata> data;
    }

    /**
     * One category: name becomes the text of its marker row, and list supplies the rows after it.
     */
    @KeepNotProguard
    public static class ZhaishiJiZhunCata {
        @Json(name = "name")
        @SerializedName("name")
        public String name;
        @Json(name = "list")
        @SerializedName("list")
        public List<ZhaishiJiZhunItem> list;
    }

    /**
     * One list row; category marker rows fill only important and rate.
     */
    @KeepNotProguard
    public static class ZhaishiJiZhunItem {
        @Json(name = "rate")
        @SerializedName("rate")
        public String rate;
        @Json(name = "bp")
        @SerializedName("bp")
        public String bp;
        @Json(name = "lastRate")
        @SerializedName("lastRate")
        public String lastRate;
        @Json(name = "important")
        @SerializedName("important")
        public String important;
    }
}
