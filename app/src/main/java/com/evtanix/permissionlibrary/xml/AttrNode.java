package com.evtanix.permissionlibrary.xml;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 属性结点定义
 */
public class AttrNode {
	/**
	 * Robust hot-patch hook; when a patch is loaded, PatchProxy.proxy may return its result and
	 * the method body below is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Attribute name; may be null, and XmlNode.appendXml skips attributes whose key or value is
	 * null.
	 */
	private String	key			=	null;
	/**
	 * 属性值
	 */
	private String	value		=	null;
	
	/**
	 * 克隆
	 * @return
	 */
	@Override
	public AttrNode clone(){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[0],this,AttrNode.changeQuickRedirect,false, 107526,
				new Class[0], AttrNode.class);
		if(changeQuickRedirect.isSupported){
			return(AttrNode)changeQuickRedirect.result;
		}
		
		// Strings are immutable, so copying the references gives an independent copy of this
		// attribute.
		return new AttrNode(key, value);
	}

	/**
	 * 获取属性名称
	 * @return 返回属性名称；或 null
	 */
	public String getKey() {
		return key;
	}
	
	/**
	 * 获取属性值
	 * @return 返回属性值；或 null
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * 设置属性名称
	 * @param key	属性名称
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * 设置属性值
	 * @param value	属性值
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * 构造一个属性
	 * @param skey				属性名称
	 * @param svalue		属性值
	 */
	public AttrNode(String skey, String svalue) {
		this.key = skey;
		this.value = svalue;
	}
	
	/**
	 * 构造函数
	 */
	public AttrNode() {
	}
	
}
