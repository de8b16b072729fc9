/*
 * Keeps per-table sort choices in the "_sp_hexin_table" store through SPConfig, keyed by table
 * control id. Each get*Key method maps a control id to one store key, and several ids share a key.
 * saveSortState writes four entries under those keys. getSortValue and getDisplayName read them
 * back, falling back to ModuleProxy config values looked up by code id when nothing is stored. The
 * Context for every read and write is fetched from ModuleProxy.getCurrentActivity() at call time
 * rather than held.
 */
package com.evtanix.hexinuilib.component.table;

import android.content.Context;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.SPConfig;

public class DragableListViewItemHelper {

    /**
     * Returns the stored sort info string for the table, or the configured default name for its
     * code id when nothing is stored, or null when the id has no order key. For example, field
     * 4050 with nothing stored reads key "marketOrder", gets null, and returns
     * getDefaultName("302").
     */
    public String getSortValue(int field){

        String orderKey = getOrderKey(field);

        if(orderKey==null){
            return null;
        }

        String sortValue = readSpString(orderKey);

        if(sortValue==null) {
            //默认sort
            String codeId = getCodeId(field);
            // getCodeId covers exactly the ids that getOrderKey covers, so an id that passed the
            // null check above always has a code id here.
            if(codeId == null){
                return null;
            }else{
                return getDefaultName(codeId);
            }
        }else{
            return sortValue;
        }
    }

    /**
     * Reads from the same "_sp_hexin_table" store that putSpString and putSpInt write, so values
     * saved by saveSortState are visible here by key.
     */
    public String readSpString(String key) {
        return SPConfig.readString(getContext(), "_sp_hexin_table", key);
    }

    // Looks up the configured default name for a code id
    public String getDefaultName(String codeId){
        return ModuleProxy.getConfigValue(codeId);
    }

    /**
     * Builds the title shown for a table. Some ids take a fixed string or a string resource;
     * others prefer a stored name and fall back to a configured default. Ids with no case, such as
     * 4052, return an empty string rather than null.
     */
    public String getDisplayName(int ctrlid){
        String displayName = "";
        switch (ctrlid){
            case 4049:
                displayName = "\u80a1\u6307";
                break;
            case 4051:
                String bankuaiValue = readSpString("gg_bankuai_name");
                // Only null triggers the fallback to code "316", so an empty stored string is
                // still used as the title.
                if(bankuaiValue==null){
                    bankuaiValue = getDefaultName("316");
                }
                displayName = bankuaiValue;
                break;
            case 4050:
            case 4900:
                // This is the key getNameKey gives for 4050 and 4900, so the displayName passed to
                // saveSortState for those tables becomes this title.
                String marketValue = readSpString("market_name");
                if(marketValue==null){
                    marketValue = getDefaultName("301");
                }
                displayName = marketValue;
                break;

            case 4983:
                displayName = getContext().getResources().getString(R.string.selfcode);
                break;
            case 4053:
            case 4952:
            case 4982:
                displayName = getContext().getResources().getString(R.string.bankuai_sort_title);
                break;
            case 4780:
            case 4981:
                String zjlxValue = readSpString("zjlx_gg_market_name");
                if(zjlxValue==null){
                    zjlxValue = getDefaultName("305");
                }
                displayName = zjlxValue;
                break;
            // Unlike 4986, which shares code "306", this id ignores any stored name and always
            // takes the configured default.
            case 4781:
                displayName = getDefaultName("306");
                break;

            case 4986:
                String zjlxBankuaiValue = readSpString("zjlx_gg_bankuai_name");
                if(zjlxBankuaiValue==null){
                    zjlxBankuaiValue = getDefaultName("306");
                }
                displayName = zjlxBankuaiValue;
                break;
            case 4827:
            case 4992:
                // Matches the getNameKey key for 4827 and 4992, so a displayName saved for those
                // tables is shown here.
                String liquidityValue = readSpString("zjlx_liquidity_name");
                if(liquidityValue==null){
                    liquidityValue = getDefaultName("307");
                }
                displayName = liquidityValue;
                break;
        }
        return displayName;
    }

    /**
     * Persists one sort choice as four entries: the sort id as an int, the serialized sort info
     * from SortSaveManager, the display name and the selected name. Example: field 4050, direction
     * 1, sortid 7, marketid "m" writes "sortorder=1\nsortid=7\nmarketid=m" under "marketOrder" and
     * 7 under "market_order_by_id".
     */
    public void saveSortState(int field,int direction,int sortid,String marketid,String displayName,String selectedName) {
        String key = getOrderKey(field);

        String sortIdKey = getOrderIdKey(field);
        String displayKey = getOrderByKey(field);
        String displayTitleKey = getNameKey(field);

        // All four key lookups cover the same control ids, so an unknown id fails this first check
        // and returns before anything is written. The later checks guard the same set.
        if(key==null){
            return;
        }

        if(sortIdKey==null){
            return;
        }

        if(displayTitleKey==null){
            return;
        }

        if(displayKey==null){
            return;
        }

        putSpInt(sortIdKey,sortid);
        putSpString(key, SortSaveManager.buildSortInfo(field,direction,sortid,marketid));
        // displayName and selectedName are written as given, with no null or empty check.
        putSpString(displayTitleKey,displayName);
        putSpString(displayKey,selectedName);

    }
    public void putSpInt(String key, int value) {
        SPConfig.writeInt(getContext(), "_sp_hexin_table", key, value);
    }

    /**
     * Fetched on every call instead of cached, so reads and writes follow whichever activity
     * ModuleProxy reports as current.
     */
    private Context getContext() {

        return ModuleProxy.getCurrentActivity();
    }

    public void putSpString(String key, String value) {
        SPConfig.writeString(getContext(), "_sp_hexin_table", key, value);
    }

    // Maps a table control id to the code id of its default sort name
    public String getCodeId(int ctrlid) {
        String codeId = null;
        switch (ctrlid) {
            case 4051:

                codeId = "317";
                break;
            case 4050:
            case 4900:

                codeId = "302";
                break;
            case 4780:
            case 4981:
            case 4982:
            case 4983:
                codeId = "313";
                break;
            case 4052:
                codeId = "322";
                break;
            case 4053:
            case 4952:
                codeId = "303";
                break;
            case 4781:
            case 4986:
                codeId = "314";
                break;
            case 4827:
            case 4992:
                codeId = "315";
                break;
            default:
                break;
        }
        return codeId;
    }

    // Maps a table control id to the preference key of its saved sort info
    public String getOrderKey(int ctrlid) {
        String key = null;
        switch (ctrlid) {
            case 4051:
                key = "bankuaiHOrder";
                break;
            case 4050:
            case 4900:
                key = "marketOrder";
                break;
            case 4780:
            case 4981:
            case 4982:
            case 4983:
                key = "zjlxGgOrder";
                break;
            case 4052:
                key = "selfCodeOrder";
                break;
            case 4053:
            case 4952:
                key = "bankuaiGGOrder";
                break;
            case 4781:
            case 4986:
                key = "zjlxBankuaiOrder";
                break;
            case 4827:
            case 4992:
                key = "zjlxLiquidityOrder";
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * Key for the int sort id written by saveSortState. It covers exactly the ids of getOrderKey,
     * and any other id gives null.
     */
    public String getOrderIdKey(int ctrlid){
        String key = null;
        switch(ctrlid){
            case 4051:
                key = "bankuai_h_order_by_id";
                break;
            case 4050:
            case 4900:
                key = "market_order_by_id";
                break;
            case 4780:
            case 4981:
            case 4982:
            case 4983:
                key = "zjlx_gg_order_by_id";
                break;
            case 4052:
                key = "selfCode_order_by_id";
                break;
            case 4053:
            case 4952:
                key = "bankuai_order_by_id";
                break;
            case 4781:
            case 4986:
                key = "zjlx_bankuai_order_by_id";
                break;
            case 4827:
            case 4992:
                key = "zjlx_liquidity_order_by_id";
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * Key under which saveSortState stores selectedName. It covers the same ids as getOrderKey.
     */
    public String getOrderByKey(int ctrlid){
        String key = null;
        switch(ctrlid){
            case 4051:
                key = "bankuai_h_order_by";
                break;
            case 4050:
            case 4900:
                key = "market_order_by_name";
                break;
            case 4780:
            case 4981:
            case 4982:
            case 4983:
                key = "zjlx_gg_order_by";
                break;
            case 4052:
                key = "selfCode_order_title";
                break;
            case 4053:
            case 4952:
                key = "bankuai_order_by";
                break;
            case 4781:
            case 4986:
                key = "zjlx_bankuai_order_by";
                break;
            case 4827:
            case 4992:
                key = "zjlx_liquidity_order_by";
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * Key under which saveSortState stores displayName. For 4050/4900 and 4827/4992 it equals the
     * key getDisplayName reads.
     */
    public String getNameKey(int ctrlid){
        String key = null;
        switch(ctrlid){
            case 4051:
                key = "bankuai_h_name";
                break;
            case 4050:
            case 4900:
                key = "market_name";
                break;
            case 4780:
            case 4981:
            case 4982:
            case 4983:
                key = "zjlx_gg_name";
                break;
            case 4052:
                key = "selfCode_h_name";
                break;
            case 4053:
            case 4952:
                key = "bankuai_name";
                break;
            case 4781:
            case 4986:
                key = "zjlx_bankuai_name";
                break;
            case 4827:
            case 4992:
                key = "zjlx_liquidity_name";
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * Covers a narrower set than the other key maps: 4051, 4981, 4986 and 4992 return null here,
     * and 4827 has a key while 4992 does not. No method in this class reads or writes with this
     * key.
     */
    public String getGroupSelectIndexKey(int ctrlid) {
        String key = null;
        switch (ctrlid) {
            case 4050:
            case 4900:
                key = "market_sort_order_id";
                break;
            case 4827:
                key = "jishi_dde_group1_select_index";
                break;
            case 4053:
            case 4952:
                key = "bankuai_group1_select_index";
                break;
            case 4052:
                key = "selfCode_order_direction";
                break;
            case 4781:
                key = "bankuai_dde_group1_select_index";
                break;
            case 4780:
            case 4982:
            case 4983:
                key = "gg_dde_group1_select_index";
                break;
            default:
                break;
        }
        return key;
    }


}
