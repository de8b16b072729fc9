/*
 * Menu node whose type flag word also carries a display style in bits 16 to 19, and whose entries
 * are EQMenuItemNode objects kept in the items list. EQNodeFactory fills caption, itemCount and
 * items directly, creating each entry through createItem so it gets its component ID and the
 * factory's FileManager. Readers then pull entries by index and test the style through
 * getMenuStyle and the isStyle helpers, each of which consults the patch proxy first.
 */
package com.evtanix.ifind.tool.bean.node;

import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.util.FileManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EQMenuNode extends EQBaseNode {
	
	public static final int MENU_STYLE_ZERO = 0;
	public static final int MENU_STYLE_ONE = 1;
	public static final int MENU_STYLE_TWO = 2;
	public static final int MENU_STYLE_THREE = 3;
	public static final int MENU_STYLE_FOUR = 4;
	public static final int MENU_STYLE_FIVE = 5;
	public static final int MENU_STYLE_SIX = 6;
	public static final int MENU_STYLE_SEVEN = 7;
	public static final int MENU_STYLE_EIGHT = 8;
	public static final int MENU_STYLE_TEN = 10;
	public static final int MENU_STYLE_ELEVEN = 11;
	public static final int MENU_STYLE_TWELVE = 12;
	public static final int MENU_STYLE_THIRTEEN = 13;
	public static final int MENU_STYLE_MAX = 15;

	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Holds the second count byte of the menu record, set by the factory; getItemSize counts the
	 * list instead, so the two can differ.
	 */
	protected int itemCount;
	protected String title;
	protected String caption;
	
	/**
	 * Created by the factory only when a record lists at least one item, so it stays null for a
	 * node that was never read.
	 */
	protected List items;

	public EQMenuNode(int categoryFlag) {
		super(categoryFlag);
	}

	/**
	 * Maps the literal "buttons" to MENU_STYLE_THREE and any other text to MENU_STYLE_ZERO; a null
	 * argument throws NullPointerException because equals is called on it.
	 */
	private int parseMenuType(String menuTypeStr) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{menuTypeStr}, this, changeQuickRedirect, false, 84713,
				new Class[]{String.class}, int.class);
		// When the patch proxy reports a supported redirect for this method, its result replaces
		// the body below; otherwise the body runs.
		if (result.isSupported) {
			return (Integer) result.result;
		}
		if (menuTypeStr.equals("buttons"))
	        return MENU_STYLE_THREE;
	    else
	        return MENU_STYLE_ZERO;
	}

    /**
     * Only builds the entry; adding it to items is left to the caller, as the factory does after
     * filling its fields. The tag from the stream becomes the component ID, while componentType
     * decides item type and control ID.
     */
    public EQMenuItemNode createItem(int componentType, int componentId, FileManager fileManager) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Integer(componentType), new Integer(componentId), fileManager}, this,
                changeQuickRedirect, false, 84712, new Class[]{int.class, int.class, FileManager.class},
                EQMenuItemNode.class);
        if (result.isSupported) {
            return (EQMenuItemNode) result.result;
        }
        EQMenuItemNode cmi = new EQMenuItemNode(componentType);
        cmi.setComponentId(componentId);
        cmi.setFileManager(fileManager);
        return cmi;
    }
    
	public int getItemCount() {
		return itemCount;
	}
    
	/**
	 * @Description: 获取视图中显示的列表中菜单项的个数
	 */
	public int getItemSize() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84709, new Class[0],
				int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return items != null ? items.size() : 0;
	}

    /**
     * Returns 0 both when there are no items and when the element at index is not an
     * EQMenuItemNode, so 0 cannot tell a missing entry from one whose component ID is 0.
     */
    public int getItemNodeId(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false,
                84710, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int nodeId = 0;

        if (items != null) {
        	Object object = items.getElementUnchecked(index);
        	if(object instanceof EQMenuItemNode){
        		nodeId = ((EQMenuItemNode)object).getComponentId();
        	}
        }

        return nodeId;
    }
    
    /**
     * Returns null when items is null or the element is null; an element of another type makes the
     * cast throw ClassCastException.
     */
    public EQMenuItemNode getItem(int index) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false,
    			84711, new Class[]{int.class}, EQMenuItemNode.class);
    	if (result.isSupported) {
    		return (EQMenuItemNode) result.result;
    	}
    	EQMenuItemNode node = null;
    	if (items != null) {
    		Object object = items.getElement(index);
    		if (object != null)
    			node = (EQMenuItemNode)object;
    	}
    	
    	return node;
    }
	
	public int getMenuStyle() {
		// Starts at 0 so that style nibbles 0, 9 and 0xE, which no case matches, report
		// MENU_STYLE_ZERO.
		int nMenuStyle = 0;
		// 菜单样式标记位
		switch (typeFlags & 0xf0000) {
	    // For example flags 0x01830000 mask to 0x30000 and give MENU_STYLE_THREE, which
	    // isButtonStyle accepts; the same word's bits 20 to 25 give CATEGORY_SEVEN.
	    case 0x10000:
	        nMenuStyle = MENU_STYLE_ONE;
	        break;
	    case 0x20000:
	        nMenuStyle = MENU_STYLE_TWO;
	        break;
	    case 0x30000:
	        nMenuStyle = MENU_STYLE_THREE;
	        break;
	    case 0x40000:
	        nMenuStyle = MENU_STYLE_FOUR;
	        break;
	    case 0x50000:
	        nMenuStyle = MENU_STYLE_FIVE;
	        break;
	    case 0x60000:
	        nMenuStyle = MENU_STYLE_SIX;
	        break;
	    case 0x70000:
	        nMenuStyle = MENU_STYLE_SEVEN;
	        break;
	    case 0x80000:
	        nMenuStyle = MENU_STYLE_EIGHT;
	        break;
	    case 0xa0000:
	        nMenuStyle = MENU_STYLE_TEN;
	        break;
	    case 0xb0000:
	        nMenuStyle = MENU_STYLE_ELEVEN;
	        break;
	    case 0xc0000:
	        nMenuStyle = MENU_STYLE_TWELVE;
	        break;
	    case 0xd0000:
	        nMenuStyle = MENU_STYLE_THIRTEEN;
	        break;
	    case 0xf0000:
	        nMenuStyle = MENU_STYLE_MAX;
	        break;
	    }
		return nMenuStyle;
	}
	
	public boolean isButtonStyle() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84704, new Class[0],
				boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean ret = false;
		
		if (getMenuStyle() == MENU_STYLE_THREE)
            ret = true;

		return ret;
	}
	
	public boolean isStyleOne() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84702, new Class[0],
				boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean ret = false;
		
		if (getMenuStyle() == MENU_STYLE_ONE)
            ret = true;

		return ret;
	}
	
	public boolean isStyleFive() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84706, new Class[0],
				boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean ret = false;
		
		if (getMenuStyle() == MENU_STYLE_FIVE)
            ret = true;

		return ret;
	}
	
	public boolean isStyleFour() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84705, new Class[0],
				boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean ret = false;
		
		if (getMenuStyle() == MENU_STYLE_FOUR)
            ret = true;

		return ret;
	}
	
	public boolean isStyleSix() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84707, new Class[0],
				boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean ret = false;
		
		if (getMenuStyle() == MENU_STYLE_SIX)
            ret = true;

		return ret;
	}
	
	public boolean isStyleEight() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84708, new Class[0],
				boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean ret = false;
		
		if (getMenuStyle() == MENU_STYLE_EIGHT)
            ret = true;

		return ret;
	}
	
	public boolean isStyleTwoOrSeven() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84703, new Class[0],
				boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean ret = false;
		int menuStyle = getMenuStyle();
		
		// Only this helper accepts two styles; every other style check compares against a single
		// value.
		if (menuStyle == MENU_STYLE_TWO || menuStyle == MENU_STYLE_SEVEN)
            ret = true;

		return ret;
	}

	@Override
	public int getViewKind() {
		return 8;
	}

	@Override
	public int getClassType() {
		return 4002;
	}

	@Override
	public String toString() {
		return "EQMenuNode";
	}
	
}
