/*
 * Builds tab item lists and tab content views for the stock detail page, keyed by the stock's
 * TTOFstockType. A lazily created singleton's constructor loads string arrays from resources into
 * two static maps, one for second-level and one for third-level tab names. The getters read those
 * maps and wrap each name in a TabItemData; third-level lookups first fold several stock types
 * onto a shared entry. release drops the singleton and the third-level map, and the next
 * getInstance rebuilds both. Each public method first lets a Robust patch, if one claims the call,
 * return in place of the body.
 */
package com.evtanix.ifind.market.detail.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc TTO 动态添加tabLayout UI 处理类
 */
public class DynamicAddTabControl {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The instance keeps the Context from the first getInstance call; later calls with a different
     * Context still receive this instance and its resources.
     */
    private static DynamicAddTabControl instance;

    private Context context;
    private LayoutInflater inflater;
    public static final String TAG = "DynamicAddTabControl";
    //存储二级tab name
    private static HashMap<IStockType.TTOFstockType, String[]> secondTabNames;
    // 存储3级tab name
    private static HashMap<IStockType.TTOFstockType, String[]> thirdTabNames;
    private DynamicAddTabControl(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initTabNames();
    }

    public static void release() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the third-level map is cleared and nulled; secondTabNames keeps its arrays until
        // the next initTabNames replaces it.
        if (instance != null) {
            instance = null;
            thirdTabNames.clear();
            thirdTabNames = null;
        }
    }

    public static DynamicAddTabControl getInstance(Context context) {
        PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 74331, new Class[]{Context.class},
              DynamicAddTabControl.class);
        if (proxy.isSupported) {
            return (DynamicAddTabControl) proxy.result;
        }
        // The context argument is used only when the instance is first created and is ignored
        // afterwards.
        if (instance == null) {
            instance = new DynamicAddTabControl(context);
        }
        return instance;
    }

    /**
     * 获取传参的 二级tab数据，没找到就返回空白List，便于外围直接使用
     *
     * @param stockType
     * @return
     */
    public List<TabItemData> getSecondTabItems(IStockType.TTOFstockType stockType) {
      PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[]{stockType}, this, changeQuickRedirect, false, 74336, new Class[]{IStockType.TTOFstockType.class},
            List.class);
      if (proxy.isSupported) {
          return (List) proxy.result;
      }List<TabItemData> list = new ArrayList<>();
        // A stock type with no second-level entry, including null, yields an empty list rather
        // than null.
        String[] titleArray = secondTabNames.get(stockType);
        if (titleArray != null && titleArray.length > 0) {
            for (String title : titleArray) {
                // Only the name is set here, with no layout id, unlike buildTabItemsWithLayout.
                TabItemData data = new TabItemData();
                data.setTabName(title);
                list.add(data);
            }

        }
        return list;
    }

    /**
     * 动态创建tab content container 布局
     *
     * @return
     */
    public ViewGroup createTabContentView() {
        PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74339, new Class[0], ViewGroup.class);
        if (proxy.isSupported) {
            return (ViewGroup) proxy.result;
        }
        if (inflater == null) {
            Log.i(TAG, "getTabContentView stockType == null");
            return null;
        }
        // Inflated with a null parent, so the root's XML layout params are not applied until the
        // caller adds the view to a container.
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.component_three_to_one_tab_content, null);

        return contentView;

    }


    public List<TabItemData> getThirdTabItems(EQBasicStockInfo stockInfo ,IStockType.TTOFstockType stockType) {
     PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[]{stockInfo,stockType}, this, changeQuickRedirect, false, 74333, new Class[]{EQBasicStockInfo.class,IStockType.TTOFstockType.class},
        List.class);
     if (proxy.isSupported) {
        return (List) proxy.result;
    }
    // Unlike the second-level getter, a null stockInfo returns null rather than an empty list.
    if (stockInfo == null) return null;
        // When no type is given, StockTypeAnalyse derives it from the stock info.
        if (stockType == null) {
            stockType = StockTypeAnalyse.getStockType(stockInfo);
        }
        List<TabItemData> list = new ArrayList<>();
        // Alias folding and null handling happen in getThirdTabNameList; a type with no entry
        // gives an empty list.
        String[] titleArray = getThirdTabNameList(stockType);
        if (titleArray != null && titleArray.length > 0 ) {
            for (String title : titleArray) {
                TabItemData data = new TabItemData();
                data.setTabName(title);
                list.add(data);
            }


        }
        return list;

    }


    /**
     * Works like buildTabItems, but each item also carries the tab content layout id, the same one
     * createTabContentView inflates.
     */
    public List<TabItemData> buildTabItemsWithLayout(String[] tabNameList) {
      PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[]{tabNameList}, this, changeQuickRedirect, false, 74334, new Class[]{String[].class},
            List.class);
      if (proxy.isSupported) {
          return (List) proxy.result;
      }
List<TabItemData> list = new ArrayList<>();
        if (tabNameList != null && tabNameList.length > 0) {
            for (String title : tabNameList) {
                TabItemData data = new TabItemData();
                data.setTabName(title);
                data.setLayoutId(R.layout.component_three_to_one_tab_content);
                list.add(data);
            }

        }

        return list;
    }

    /**
     * Wraps each name in order. A null or empty array yields an empty list, and duplicate names
     * produce duplicate items.
     */
    public List<TabItemData> buildTabItems(String[] tabNameList) {
      PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[]{tabNameList}, this, changeQuickRedirect, false, 74335, new Class[]{String[].class},
            List.class);
      if (proxy.isSupported) {
          return (List) proxy.result;
      }
List<TabItemData> list = new ArrayList<>();
        if (tabNameList != null && tabNameList.length > 0) {
            for (String title : tabNameList) {
                TabItemData data = new TabItemData();
                data.setTabName(title);
                list.add(data);
            }

        }

        return list;
    }

    /**
     * 支持不同标的类型的 3 to 1 三级tab 展示
     *
     * @param stockType
     */
    public String[] getThirdTabNameList(IStockType.TTOFstockType stockType) {
        PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[]{stockType}, this, changeQuickRedirect, false, 74338, new Class[]{IStockType.TTOFstockType.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        // A null type is logged and returns null, which getThirdTabItems turns into an empty list.
        if (stockType == null) {
            Log.i(TAG, "getThirdTabNameList stockType = null");
            return null;
        }
        // Some types reuse another type's third-level tabs: MG, HK and SB use HS, WH uses QH, and
        // JJ_HB and JJ_FB_FJ use JJ_KF. For example, TTOF_HK returns the gg_third_tab_name array.
        if (stockType.equals(IStockType.TTOFstockType.TTOF_MG) ||
              stockType.equals(IStockType.TTOFstockType.TTOF_HK) ||
              stockType.equals(IStockType.TTOFstockType.TTOF_SB)) {
            stockType = IStockType.TTOFstockType.TTOF_HS;
        } else if (stockType.equals(IStockType.TTOFstockType.TTOF_WH)) {
            stockType = IStockType.TTOFstockType.TTOF_QH;

        } else if (stockType.equals(IStockType.TTOFstockType.TTOF_JJ_HB)||stockType.equals(IStockType.TTOFstockType.TTOF_JJ_FB_FJ)) {
            stockType = IStockType.TTOFstockType.TTOF_JJ_KF;
        }
        // Types with no entry, such as TTOF_JJ_B, return null.
        return thirdTabNames.get(stockType);
    }

    /**
     * 初始化 2级、3级Tab 名称列表
     */
    public void initTabNames() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call builds fresh maps, so calling initTabNames again replaces the entries rather
        // than merging them. context must already be set, since every array is read from its
        // resources.
        thirdTabNames = new HashMap<>();
        //沪深
        thirdTabNames.put(IStockType.TTOFstockType.TTOF_HS, context.getResources().getStringArray(R.array.gg_third_tab_name));
        //国债逆回购
        thirdTabNames.put(IStockType.TTOFstockType.TTOF_GZ, context.getResources().getStringArray(R.array.gz_third_tab_name));
        //基金
        thirdTabNames.put(IStockType.TTOFstockType.TTOF_JJ_KF, context.getResources().getStringArray(R.array.fund_third_tab_name));
        //私募
       thirdTabNames.put(IStockType.TTOFstockType.TTOF_SM, context.getResources().getStringArray(R.array.simu_third_tab_name));
        //债券
       thirdTabNames.put(IStockType.TTOFstockType.TTOF_ZQ, context.getResources().getStringArray(R.array.bond_third_tab_name));
        //期权
       thirdTabNames.put(IStockType.TTOFstockType.TTOF_QQ, context.getResources().getStringArray(R.array.option_third_tab_name));
        //期货
        thirdTabNames.put(IStockType.TTOFstockType.TTOF_QH, context.getResources().getStringArray(R.array.futures_third_tab_name));

        // HS, ZQ_HS, ASSET_A and ASSET_B share gg_second_tab_name, while ZQ, QQ, JJ_B and ASSET_C
        // each have their own array.
        secondTabNames = new HashMap<>();
        secondTabNames.put(IStockType.TTOFstockType.TTOF_HS, context.getResources().getStringArray(R.array.gg_second_tab_name));
        secondTabNames.put(IStockType.TTOFstockType.TTOF_ZQ,
              context.getResources().getStringArray(R.array.bond_second_tab_name));
        secondTabNames.put(IStockType.TTOFstockType.TTOF_ZQ_HS,
              context.getResources().getStringArray(R.array.gg_second_tab_name));
        secondTabNames.put(IStockType.TTOFstockType.TTOF_QQ,
              context.getResources().getStringArray(R.array.option_second_tab_name));
        secondTabNames.put(IStockType.TTOFstockType.TTOF_JJ_B,
              context.getResources().getStringArray(R.array.fund_b_second_tab_name));
        secondTabNames.put(IStockType.TTOFstockType.TTOF_ASSET_A,
              context.getResources().getStringArray(R.array.gg_second_tab_name));
        secondTabNames.put(IStockType.TTOFstockType.TTOF_ASSET_B,
              context.getResources().getStringArray(R.array.gg_second_tab_name));
        secondTabNames.put(IStockType.TTOFstockType.TTOF_ASSET_C,
              context.getResources().getStringArray(R.array.asset_c_second_tab_name));


    }
}
