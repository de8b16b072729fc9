/*
 * Builds node objects from a binary record stream. readNode reads a four-byte type flag word and a
 * two-byte node ID, createNode picks a class from the flags, and readPageNode or readMenuNode then
 * reads the rest of the record in a fixed field order. A record that is too short, has a negative
 * ID, maps to a plain EQBaseNode or fails its reader gives null, and the stream stays wherever
 * reading stopped. The shared instance passes its FileManager to every menu item it creates, so
 * setFileManager must be called before menus are read.
 */
package com.evtanix.ifind.tool.bean.node;

import com.evtanix.ifind.tool.bean.node.callback.LogObject;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.util.FileManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EQNodeFactory implements LogObject {

	public static ChangeQuickRedirect changeQuickRedirect;

	private FileManager fileManager;
    
    private EQNodeFactory() {
    }

    public void setFileManager(FileManager fileManager) {
    	this.fileManager = fileManager;
    }
    
    private static EQNodeFactory instance;

    public static EQNodeFactory getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 84714, new Class[0],
                EQNodeFactory.class);
        if (result.isSupported) {
            return (EQNodeFactory) result.result;
        }
        // Created on the first call; later calls return the same object, so a file manager set
        // once stays in effect.
        if (instance == null){
        	instance = new EQNodeFactory();
        }
        return instance;
    }

    /**
     * Bit 27 (0x8000000) forces a plain EQBaseNode whatever the other bits hold. Otherwise bits 20
     * to 25 choose: 0, 0x1a00000, 0x1d00000 and 0x1f00000 give a page node, 0x1800000 a menu node,
     * and anything else, 0x1900000 included, a plain node. nodeId is not stored here; readNode
     * assigns it.
     */
    public EQBaseNode createNode(int typeFlags, int nodeId) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(typeFlags), new Integer(nodeId)}, this,
    			changeQuickRedirect, false, 84715, new Class[]{int.class, int.class}, EQBaseNode.class);
    	if (result.isSupported) {
    		return (EQBaseNode) result.result;
    	}
    	EQBaseNode node = null;
    	if ((typeFlags & 0x8000000) != 0) {
    		node = new EQBaseNode(typeFlags);
    	} else {
    		// 按节点主体类型创建对应的节点
    		switch (typeFlags & 0x3f00000) {
    		case 0:
    		case 0x1a00000:
    		case 0x1d00000:
    		case 0x1f00000:
    			node = new EQPageNode(typeFlags);
    			break;
    		case 0x1800000:
    			node = new EQMenuNode(typeFlags);
    			break;
			default:
				node = new EQBaseNode(typeFlags);
    		}
    	}
    	return node;
    }
    
    private boolean readMenuNode(DataInputStream stream, EQMenuNode menuNode) throws IOException{
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{stream, menuNode}, this, changeQuickRedirect, false,
    			84718, new Class[]{DataInputStream.class, EQMenuNode.class}, boolean.class);
    	if (result.isSupported) {
    		return (Boolean) result.result;
    	}
    	// Menu nodes come only from 0x1800000, which getCategory maps to CATEGORY_SEVEN, so this
    	// check passes for them.
    	if(stream == null || menuNode == null || menuNode.getCategory() != EQBaseNode.CATEGORY_SEVEN)
            return false;
    	
    	if(stream.available() < 2)
    		return false;
    	
    	String caption = stream.readUTF();
    	menuNode.caption = caption;
    	// 菜单项个数
    	byte totalItem = stream.readByte();
    	// totalItem is a signed byte, so a stored value of 0x80 or more reads as negative and,
    	// like 0, returns false after the caption was already set.
    	if(totalItem>0){
    		int minSize = stream.readByte();
    		menuNode.itemCount = minSize;
    		
    		// Needs totalItem*14 bytes available before any item is read; with 3 items that is 42.
    		if(stream.available()<totalItem*14) // 总步长
    			return false;
    		
    		if (totalItem > 0 && menuNode.items == null)
    			menuNode.items = new List();
    		
    		for (int i = 0; i < totalItem; i++) {
    			// Each item is a short tag, int control type, short style, one skipped short,
    			// short data ID, then three UTF strings for text, cbasId and the data string.
    			int tag = stream.readShort();
    			int ctrlType = stream.readInt();
    			int styleID = stream.readShort();
    			stream.readShort();
    			int dataID = stream.readShort();
    			
    			String text = stream.readUTF();
    			String cbasID = stream.readUTF();
    			String dataString = stream.readUTF();
    			
    			EQMenuItemNode item = (EQMenuItemNode)menuNode.createItem(ctrlType, tag, fileManager);
    			if (item != null) {
    				item.setText(text);
    				item.setCbasId(cbasID);
    				item.setStyleId(styleID);
    				// The control type must be decoded first because it decides the data string's
    				// role: 0x70000000 in the top bits gives ITEM_TYPE_EIGHT and an ID list,
    				// anything else a picture name.
    				if (item.getItemType() == EQMenuItemNode.ITEM_TYPE_EIGHT)
    					item.setIdList(dataString);
    				else
    					item.setPicName(dataString);
    				item.setDataId(dataID);
    				menuNode.items.add(item);
    			}
    		}
    		return true;
    	}else{
    		return false;
    	}
    }
    
    private boolean readPageNode(DataInputStream stream, EQPageNode pageNode) throws IOException{
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{stream, pageNode}, this, changeQuickRedirect, false,
    			84717, new Class[]{DataInputStream.class, EQPageNode.class}, boolean.class);
    	if (result.isSupported) {
    		return (Boolean) result.result;
    	}
    	if(stream == null || pageNode == null)
    		return false;
    	
    	int category = pageNode.getCategory();
        // Any category outside TWO, THREE, FOUR, FIVE, SIX and EIGHT is rejected before a byte is
        // read.
        if (category != EQBaseNode.CATEGORY_TWO
        		&& category != EQBaseNode.CATEGORY_THREE
                && category != EQBaseNode.CATEGORY_FOUR
                && category != EQBaseNode.CATEGORY_FIVE
                && category != EQBaseNode.CATEGORY_SIX
                && category != EQBaseNode.CATEGORY_EIGHT)
        	return false;
        
        int priority = stream.readShort();
        int extraFlags = stream.readShort();
        int scrollMode = stream.readShort();
        int flags = stream.readShort();
        
        String title = stream.readUTF();
        int stackLevel = stream.readShort();
        pageNode.stackLevel = stackLevel;
        
        String id = stream.readUTF();
        String expand = stream.readUTF();
        String cbasID = stream.readUTF();
        String module = stream.readUTF();
        String control = stream.readUTF();
        int sortOrder = stream.readShort();
        boolean dirty = stream.readBoolean();
        String tag = stream.readUTF();
        
        pageNode.priority = priority;
        pageNode.extraFlags = extraFlags;
        pageNode.scrollModeValue = scrollMode;
        pageNode.flags = flags;
        pageNode.title = title;
        pageNode.id = id;
        pageNode.extraInfo = expand;
        pageNode.cbasId = cbasID;
        pageNode.module = module;
        pageNode.control = control;
        pageNode.sortOrder = sortOrder;
        pageNode.dirty = dirty;
        pageNode.tag = tag;
        
        // The component count byte is optional; a stream ending right after the fields gives a
        // page without components.
        if(stream.available()<1)
        	return true;
        
        // 读取页面对象中的组件个数
        byte componentCount = stream.readByte();
        // componentCount is signed, so a negative value means no components; a positive count is
        // followed by a style byte, then an int tag and a UTF title per component.
        if(componentCount>0){
            int style = stream.readByte();
            pageNode.pageStyle = style;
            if (componentCount > 0 && pageNode.components == null)
                pageNode.components = new ArrayList<EQComponentNode>();
            
            for(int i=0;i<componentCount;i++){
                int tag1 = stream.readInt();
                String title1 = stream.readUTF();
                EQComponentNode componentNode = pageNode.createComponent(0x1000000,tag1,0);
                if(componentNode != null){
                	componentNode.setText(title1);
                	pageNode.components.add(componentNode);
                }
            }
        }
        return true;
    }
    
    public EQBaseNode readNode(DataInputStream stream){
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{stream}, this, changeQuickRedirect, false, 84716,
    			new Class[]{DataInputStream.class}, EQBaseNode.class);
    	if (result.isSupported) {
    		return (EQBaseNode) result.result;
    	}
    	if(stream == null)
    		return null;
    	
    	try{
    		int nodeByteCount = stream.available();
    		// The header reads six bytes (int flags and short ID), and this minimum of 8 is
    		// checked before any of them.
    		if(nodeByteCount<8)
    			return null;
    		int typeFlags = stream.readInt();
        	int nodeId = stream.readShort();
        	// readShort is signed, so stored IDs from 0x8000 upward read as negative and reject
        	// the record.
        	if (nodeId < 0) {
                return null;
            }
        	EQBaseNode node = createNode(typeFlags,nodeId);
        	// nodeByteCount was measured before the header was read and is compared with the
        	// node's getViewKind.
        	if(node!=null&&nodeByteCount>=node.getViewKind()){
    			node.nodeId = nodeId;
        		if(node instanceof EQPageNode){
        			return readPageNode(stream,(EQPageNode)node) ? node : null;
        		}else if(node instanceof EQMenuNode){
        			return readMenuNode(stream,(EQMenuNode)node) ? node : null;
        		}else{
        			// A plain EQBaseNode, made for flag bit 27 or unmatched bits 20 to 25, has no
        			// reader and yields null.
        			return null;
        		}
        	}else{
        		return null;
        	}
    	}catch (IOException e) {
    		// Read failures are printed to standard error and reported to the caller as null, not
    		// rethrown.
    		e.printStackTrace();
    		return null;
    	}
    }

    @Override
    public String getName() {

        return "EQNodeFactory";
    }
}
