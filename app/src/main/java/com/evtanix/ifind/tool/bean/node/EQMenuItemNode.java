/*
 * Represents one menu entry, decoding its item type from the top four bits of the component type
 * word and its control ID from the low sixteen bits. The factory fills text, style, data ID and
 * one data string, which is kept as an ID list for ITEM_TYPE_EIGHT entries and as a picture name
 * otherwise. containsNode tests a node number against that ID list, using separators looked up
 * through the injected FileManager, so the file manager must be set before matching can succeed.
 */
package com.evtanix.ifind.tool.bean.node;

import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EQMenuItemNode extends EQComponentNode {

	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static final int ITEM_TYPE_ONE = 1;

	public static final int ITEM_TYPE_TWO = 2;

	public static final int ITEM_TYPE_THREE = 3;

	public static final int ITEM_TYPE_FOUR = 4;

	public static final int ITEM_TYPE_FIVE = 5;

	public static final int ITEM_TYPE_SIX = 6;

	public static final int ITEM_TYPE_SEVEN = 7;

	public static final int ITEM_TYPE_EIGHT = 8;

	public static final int ITEM_TYPE_NINE = 9;

	public static final int ITEM_TYPE_TEN = 10;

	public static final int ITEM_TYPE_ELEVEN = 11;

	public EQMenuItemNode(int componentType) {
		super(componentType);
	}

	private FileManager fileManager;

	public void setFileManager(FileManager fileManager) {
		this.fileManager = fileManager;
	}

	/**
	 * -1 marks the type as not yet decoded; getItemType computes it once and caches it, which
	 * holds because componentType never changes after construction.
	 */
	private int itemType = -1;
	private int dataId;
	private String idList;
	private String picName;

	/**
	 * Splits the list into items, treats an item holding the range separator as an inclusive range
	 * whose missing upper bound counts as 0, and compares other items exactly; with item separator
	 * S and range separator R, the list 5S10R20 matches 5 and 15 but not 7. Null or empty input,
	 * no file manager or an empty separator give false, while a non-numeric entry makes parseInt
	 * throw NumberFormatException.
	 */
	private boolean idListContainsNode(int node, String idList) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(node), idList}, this, changeQuickRedirect,
	            false, 84701, new Class[]{int.class, String.class}, boolean.class);
	    if (result.isSupported) {
	        return (Boolean) result.result;
	    }
	    if (idList == null || idList.length() == 0)
	        return false;
	    if (fileManager == null) {
	        return false;
	    }

	    // 分隔符：各项之间及区间两端之间
	    String separator = fileManager.getString("102");
	    String rangeSep = fileManager.getString("103");
	    if (separator == null || rangeSep == null || separator.length() == 0 || rangeSep.length() == 0)
	        return false;

	    int count = 0;
	    String strItems[] = HexinUtils.splitIgnoringTrailingEmpty(idList, separator);
	    if (strItems != null)
	        count = strItems.length;

	    boolean isEqual = false;
	    for (int i = 0; i < count; i++) {
	        String strItem = strItems[i];
	        if (strItem.indexOf(rangeSep) >= 0) {
	            String[] segs = HexinUtils.splitIgnoringTrailingEmpty(strItem, rangeSep);
	            if (segs != null) {
	                int id1 = 0;
	                if (segs.length > 0)
	                    id1 = Integer.parseInt(segs[0]);

	                int id2 = 0;
	                if (segs.length > 1)
	                    id2 = Integer.parseInt(segs[1]);

	                if (node >= id1 && node <= id2) {
	                    isEqual = true;
	                    break;
	                }
	            }

	            // A range item that misses is not also parsed as a single number, which its
	            // separator would make fail.
	            continue;
	        }

	        if (node == Integer.parseInt(strItem)) {
	            isEqual = true;
	            break;
	        }
	    }

	    return isEqual;
	}

	public int getItemType() {
        if (itemType < 0) {
            // Starts from ITEM_TYPE_ONE so that top nibbles 0 and 0xA to 0xE, which no case
            // matches, keep it; for example 0x30000105 gives ITEM_TYPE_TWO.
            itemType = ITEM_TYPE_ONE;

            // 高4位决定菜单项类型
            switch (componentType & 0xf0000000) {
            case 0x30000000:
                itemType = ITEM_TYPE_TWO;
                break;
            case 0x90000000:
                itemType = ITEM_TYPE_ELEVEN;
                break;
            case 0x20000000:
                itemType = ITEM_TYPE_THREE;
                break;
            case 0x40000000:
                itemType = ITEM_TYPE_FOUR;
                break;
            case 0x10000000:
                itemType = ITEM_TYPE_FIVE;
                break;
            case 0x50000000:
                itemType = ITEM_TYPE_SIX;
                break;
            case 0x60000000:
                itemType = ITEM_TYPE_SEVEN;
                break;
            case 0x70000000:
                itemType = ITEM_TYPE_EIGHT;
                break;
            case 0xf0000000:
                itemType = ITEM_TYPE_NINE;
                break;
            case 0x80000000:
                itemType = ITEM_TYPE_TEN;
                break;
            }
        }

        return itemType;
    }
	
	public String getIdList() {
		return idList;
	}

	public int getCtrlId() {
	    // Keeps the low 16 bits, so 0x30000105 yields 0x105, which is 261.
	    return (componentType & 0xFFFF);
	}

	public int getDataId() {
		return dataId;
	}

	public String getPicName() {
		return picName;
	}

	public boolean containsNode(int node) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(node)}, this, changeQuickRedirect, false,
	            84700, new Class[]{int.class}, boolean.class);
	    if (result.isSupported) {
	        return (Boolean) result.result;
	    }
	    return idListContainsNode(node, idList);
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public void setIdList(String idList) {
		this.idList = idList;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	@Override
	public int getClassType() {
		return 4006;
	}
}
