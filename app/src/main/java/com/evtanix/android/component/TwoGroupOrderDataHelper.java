/*
 * Builds the two groups of choices for the adapter from Android array resources and restores each
 * group's saved selection. The constructor first runs initSelectIndex, which reads saved values
 * through SPConfig using keys chosen by the control ID. It then runs initData, which pairs the
 * name and ID arrays into ExpandableItemInfo lists and wraps each list in an ExpandableGroupInfo
 * with its restored index. getGroupInfos hands out the finished list itself, not a copy.
 */
package com.evtanix.android.component;

import android.content.Context;

import com.evtanix.ifind.tool.SPConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 此类作为TwoGroupExpandableListAdapter的辅助数据类,为适配器提供支持
 */
public class TwoGroupOrderDataHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /** 当前排序字段ID **/
    private int sortOrderById;
    
    /** 资源文件 **/
    private int groupNameResourceId, groupOneNameResourceId, groupOneIdResourceId,
                groupTwoNameResourceId, groupTwoIdResourceId, ctrlId, defaultSortOrderId = 34818,
                group1SelectIndex = 0, group2SelectIndex = 0;
    
    /**
     * childItems holds group one's items at index 0 and group two's at index 1; groupInfos is the
     * list that getGroupInfos returns.
     */
    private ArrayList<ExpandableGroupInfo> groupInfos;
    private ArrayList<ArrayList<ExpandableItemInfo>> childItems;
    private ArrayList<ExpandableItemInfo> groupOneItems, groupTwoItems;
    
    /** 组名 **/
    private String[] groupNames;
    /** 第一列的项 **/
    private String[] groupOneNames;
    /** 第二列的项 **/
    private String[] groupTwoNames;
    
    /** 第一列ID **/
    private int[] groupOneIds;
    /** 第二列ID **/
    private int[] groupTwoIds;
    /** 上下文 **/
    private Context context;
    
    public TwoGroupOrderDataHelper(Context context, int groupNameResourceId, int groupOneNameResourceId,
            int groupOneIdResourceId, int groupTwoNameResourceId, int groupTwoIdResourceId, int ctrlId) {
        this.context = context;
        this.groupNameResourceId = groupNameResourceId;
        this.groupOneNameResourceId = groupOneNameResourceId;
        this.groupOneIdResourceId = groupOneIdResourceId;
        this.groupTwoNameResourceId = groupTwoNameResourceId;
        this.groupTwoIdResourceId = groupTwoIdResourceId;
        this.ctrlId = ctrlId;
        // Order matters: initData reads group1SelectIndex and group2SelectIndex, which
        // initSelectIndex fills in first.
        initSelectIndex(ctrlId);
        initData();
    }

    private int getSpInt(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 19122, new Class[]{String.class}, int.class);
        if (result.isSupported) return (Integer) result.result;
        // A missing key reads as 0.
        return SPConfig.readInt(context, "_sp_hexin_table", key, 0);
    }
    
    /**
     * 加载资源
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19121, new Class[0], void.class).isSupported){ return;}
        childItems = new ArrayList<ArrayList<ExpandableItemInfo>>();
        ExpandableItemInfo info;
        groupOneItems = new ArrayList<ExpandableItemInfo>();
        groupOneNames = context.getResources().getStringArray(groupOneNameResourceId);
        
        groupOneIds = context.getResources().getIntArray(groupOneIdResourceId);
      
        // Names and IDs pair by position, so each ID array must be at least as long as its name
        // array, or an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < groupOneNames.length; i++) {
            info = new ExpandableItemInfo(groupOneIds[i], groupOneNames[i]);
            groupOneItems.add(info);
        }
        groupTwoItems = new ArrayList<ExpandableItemInfo>();
        groupTwoNames = context.getResources().getStringArray(groupTwoNameResourceId);
        groupTwoIds = context.getResources().getIntArray(groupTwoIdResourceId);
        for (int i = 0; i < groupTwoNames.length; i++) {
            info = new ExpandableItemInfo(groupTwoIds[i], groupTwoNames[i]);
            groupTwoItems.add(info);
        }

        childItems.add(groupOneItems);
        childItems.add(groupTwoItems);
        groupNames = context.getResources().getStringArray(groupNameResourceId);
        groupInfos = new ArrayList<ExpandableGroupInfo>();
        ExpandableGroupInfo groups ;
        // childItems holds exactly two lists, so the group-name array may hold at most two names;
        // a third name would make childItems.get(2) throw. Only groups 0 and 1 receive a restored
        // index.
        for (int i = 0; i < groupNames.length; i++) {
            groups = new ExpandableGroupInfo(groupNames[i], childItems.get(i));
            if (i == 0) {
                groups.setSelectedIndex(group1SelectIndex);
            }
            else if (i == 1) {
                groups.setSelectedIndex(group2SelectIndex);
            }
            groupInfos.add(groups);
        }
    
        
    }

    /**
     * 根据ctrlId读取保存的选中项
     * 
     * @param ctrlId
     */
    private void initSelectIndex(int ctrlId) {
        if (PatchProxy.proxy(new Object[]{new Integer(ctrlId)}, this, changeQuickRedirect, false, 19120, new Class[]{int.class}, void.class).isSupported){ return;}
        // Group two's IDs are loaded here as well, because this runs before initData and the saved
        // sort ID is matched against them.
        groupTwoIds = context
                .getResources().getIntArray(groupTwoIdResourceId);
        
        // Each handled control ID reads its own pair of keys; any other value leaves both indexes
        // at 0.
        switch (ctrlId) {
            case 4828:
                group1SelectIndex = getSpInt("gg_dde_group1_select_index");
                sortOrderById = SPConfig.readInt(context, "_sp_hexin_table",
                        "zjlx_gg_order_by_id", 0);
                
                // Maps the saved ID to its position, and group2SelectIndex stays 0 if no ID
                // matches. Example: IDs {5, 9, 12} with a saved 9 give index 1.
                for (int i = 0; i < groupTwoIds.length; i++) {
                    if (sortOrderById == groupTwoIds[i]) {
                        group2SelectIndex = i;
                        break;
                    }
                }
                
                break;
                
            case 4829:
                group1SelectIndex = getSpInt("bankuai_dde_group1_select_index");
                sortOrderById = SPConfig.readInt(context, "_sp_hexin_table",
                        "zjlx_bankuai_order_by_id", 0);
                
                for (int i = 0; i < groupTwoIds.length; i++) {
                    if (sortOrderById == groupTwoIds[i]) {
                        group2SelectIndex = i;
                        break;
                    }
                }
                
                break;
                
            case 4830:
                group1SelectIndex = getSpInt("jishi_dde_group1_select_index");
                sortOrderById = SPConfig.readInt(context, "_sp_hexin_table",
                        "zjlx_liquidity_order_by_id", 0);
                
                for (int i = 0; i < groupTwoIds.length; i++) {
                    if (sortOrderById == groupTwoIds[i]) {
                        group2SelectIndex = i;
                        break;
                    }
                }
                
                break;
            
            case 4952:
                group1SelectIndex = getSpInt("bankuai_group1_select_index");
                        
                // Unlike the other cases, a missing key falls back to defaultSortOrderId instead
                // of 0. A stored 34313 is also replaced by that default before matching.
                sortOrderById = SPConfig.readInt(context, "_sp_hexin_table",
                        "bankuai_order_by_id", defaultSortOrderId);
                        
                // 34313 时改用默认排序字段
                if (sortOrderById == 34313) {
                    sortOrderById = defaultSortOrderId;
                }
                for (int i = 0; i < groupTwoIds.length; i++) {
                    if (sortOrderById == (int) groupTwoIds[i]) {
                        group2SelectIndex = i;
                        break;
                    }
                }
                
                break;
    
            default:
                break;
        }
    }

    /**
     * @return the ctrlId
     */
    public int getCtrlId() {
        return ctrlId;
    }

    /**
     * @return the groupInfos
     */
    public ArrayList<ExpandableGroupInfo> getGroupInfos() {
        // Returns the live list, not a copy; the adapter keeps this same reference.
        return groupInfos;
    }

    /**
     * @param ctrlId the ctrlId to set
     */
    public void setCtrlId(int ctrlId) {
        // Only stores the value. Selections and groups already built from the old control ID are
        // not reloaded.
        this.ctrlId = ctrlId;
    }

    
}
