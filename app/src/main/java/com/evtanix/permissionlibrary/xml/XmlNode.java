/*
 * Holds one element of an in-memory XML tree: a tag, optional text, an ordered attribute list and
 * an ordered child list, plus an untyped data object that is never written out. Dotted paths such
 * as "cfg.net.host" are resolved by findNode: the first segment must match this node's tag, and
 * each later segment picks the first child with that tag. ensureNode walks the same way but
 * creates missing children, and the getPath/setPath methods build on these two. Output goes
 * through buildXml, which writes an XML header and then lets appendXml recurse over the children
 * depth first. Attribute and child lists stay null until the first add, so readers must handle
 * null lists. Most methods first ask PatchProxy for a replacement result and return it when that
 * result reports support.
 */
package com.evtanix.permissionlibrary.xml;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 解析xml后的数据结点
 */
public class XmlNode {
	/**
	 * Shared by every instance; each proxied method passes it to PatchProxy.proxy together with
	 * its own arguments and return type.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Element name; it is written in both the opening and the closing tag, and path lookups and
	 * the child search methods match against it.
	 */
	private String					tag			=	null;
	//结点文本，可以为空（null）
	private String					text		=	null;
	//属性，可以为空（null）
	private ArrayList<AttrNode>		attributes	=	null;
	/**
	 * Child elements in document order; null until addChild or newChild first adds one. This order
	 * is both the output order and the order in which first-match lookups scan.
	 */
	private ArrayList<XmlNode>		children	=	null;
	/**
	 * Caller-owned value kept beside the node: it is not serialized, not copied by clone, and set
	 * to null by clearAll.
	 */
	private Object					data		=	null;

	/**
	 * 根据路径设置属性
	 * @param sTags
	 * @param sKey
	 * @param sValue
	 * @return
	 */
	public boolean setPathAttribute(String sTags, String sKey, String sValue){
		// When the proxy result reports support, its result is returned and the body below is
		// skipped; every proxied method in this class follows this pattern.
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{sTags,sKey,sValue},this,XmlNode.changeQuickRedirect,false, 107555,
				new Class[]{String.class, String.class, String.class}, boolean.class);
		if(changeQuickRedirect.isSupported){
			return(Boolean)changeQuickRedirect.result;
		}
		
		// Only existing nodes are updated. Unlike setPathText, this never creates the path, and
		// setAttribute in turn never adds a missing key, so either miss yields false.
		XmlNode node=findNode(sTags);
		if (node != null) {
			return node.setAttribute(sKey, sValue);
		}
		
		return false;
	}
	
	/**
	 * 根据路径查询属性值
	 * @param sTags		路径
	 * @param sKey		属性名
	 * @return			返回属性值；或null
	 */
	public String getPathAttribute(String sTags, String sKey){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{sTags,sKey},this,XmlNode.changeQuickRedirect,false, 107556,
				new Class[]{String.class, String.class}, String.class);
		if(changeQuickRedirect.isSupported){
			return(String)changeQuickRedirect.result;
		}
				
		XmlNode node=findNode(sTags);
		if (node != null) {
			return node.getAttribute(sKey);
		}
		
		return null;
	}
	
	/**
	 * 根据路径查询属性列表
	 * @param sTag
	 * @return
	 */
	public ArrayList<AttrNode> getPathAttributes(String sTag){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{sTag},this,XmlNode.changeQuickRedirect,false, 107544,
				new Class[]{String.class}, ArrayList.class);
		if(changeQuickRedirect.isSupported){
			return(ArrayList)changeQuickRedirect.result;
		}
		
		// The node's own list is returned, not a copy, so changes to it change the tree; the
		// result is null when the path misses or the node has no attributes.
		XmlNode node=findNode(sTag);
		if(node!=null){
			return node.attributes;
		}
		
		return null;
	}
	
	/**
	 * 根据路径设置结点文本
	 * @param sTags		路径
	 * @param sText		文本
	 * @return
	 */
	public boolean setPathText(String sTags, String sText){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{sTags,sText},this,XmlNode.changeQuickRedirect,false, 107554,
				new Class[]{String.class, String.class}, boolean.class);
		if(changeQuickRedirect.isSupported){
			return(Boolean)changeQuickRedirect.result;
		}
				
		// A missing path is created through ensureNode, so setPathText("cfg.net.host", "h") on a
		// root cfg with no children adds net and host. It still fails when the first segment is
		// not this node's tag or the path has only one segment.
		XmlNode node=findNode(sTags);
		if(node==null){
			//手工创建一个结点
			node=ensureNode(sTags);
		}
		
		if (node != null) {
			node.text=sText;
			return true;
		}
		
		return false;
	}
	
	/**
	 * 根据路径查询结点文本
	 * @param sTags		结点路径
	 * @return			返回结点文本；或null
	 */
	public String getPathText(String sTags){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{sTags},this,XmlNode.changeQuickRedirect,false, 107553,
				new Class[]{String.class}, String.class);
		if(changeQuickRedirect.isSupported){
		return(String)changeQuickRedirect.result;
		}
		
		// Returns null both when the path misses and when the found node has no text.
		XmlNode node=findNode(sTags);
		if(node!=null){
			return node.text;
		}
		
		return null;
	}

	/**
	 * 查询路径的结点
	 * @param sTags		结点路径；为null时返回当前结点
	 * @return			返回相应结点；或 null
	 */
	public XmlNode findNode(String sTags){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{sTags},this,XmlNode.changeQuickRedirect,false, 107551,
				new Class[]{String.class}, XmlNode.class);
		if(changeQuickRedirect.isSupported){
			return(XmlNode)changeQuickRedirect.result;
		}
		
		// The result stays null unless the whole path resolves or the path itself is null.
		XmlNode	node=null;
		
		if(sTags!=null){
			// split takes a regex, so the dot is escaped. "cfg.net.host" gives three segments,
			// while a path with no dot gives one segment and therefore a null result.
			String[] sFields=sTags.split("\\.");
			
			if(sFields.length>1){
				//至少要两个
				
				if(sFields[0].compareTo(tag)==0){
					//找到了根
					boolean	bFound=true;
					
					node=this;
					// Each pass descends one level to the first child whose tag equals the
					// segment, and the loop stops early once a segment has no match. Example: for
					// "cfg.net.host", pass 1 moves to child net and pass 2 to net's child host.
					for(int i=1; bFound && i<sFields.length; i++){
						bFound=false;
						
						if(node.children!=null){
							for(XmlNode n: node.children){
								if(sFields[i].compareTo(n.tag)==0){
									node=n;
									bFound=true;
									break;
								}
							}
						}
					}
					
					if(!bFound){
						//未找到相应的结点
						node=null;
					}
				}
			}
		}
		else{
			// A null path means this node itself.
			node=this;
		}
		
		return node;
	}
	
	/**
	 * 私有方法，用于将结点内容以xml的形式输出
	 * @param sb	要追加到的StringBuffer
	 */
	private void appendXml(StringBuffer sb){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{sb},this,XmlNode.changeQuickRedirect,false, 107550,
				new Class[]{StringBuffer.class}, void.class);
		if(changeQuickRedirect.isSupported){
			return;
		}
				
		// Writes the element as <tag attrs>text children</tag> with no whitespace or newlines; an
		// empty node still gets an explicit closing tag, e.g. <a></a>.
		sb.append('<');
		sb.append(tag);
		if (attributes != null) {
			for (int i = 0; i < attributes.size(); i++) {
				AttrNode attr = attributes.get(i);
				// Attributes with a null key or value are left out of the output. Values and
				// text are escaped; keys are written as they are.
				if (attr.getKey() != null && attr.getValue() != null) {
					sb.append(' ');
					sb.append(attr.getKey());
					sb.append("=\"");
					sb.append(escapeXml(attr.getValue()));
					sb.append("\"");
				}
			}
		}
		sb.append('>');
		// Text is written before all children, so a node a with text "x" and a child b comes out
		// as <a>x<b></b></a>.
		if (text != null) {
			sb.append(escapeXml(text));
		}
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				XmlNode subNode = children.get(i);
				// Recursion goes as deep as the tree does.
				subNode.appendXml(sb);
			}
		}
		sb.append("</");
		sb.append(tag);
		sb.append('>');
	}
	
	/**
	 * The & is replaced first so that the entities added by the later replacements are not escaped
	 * again: "a<b&c" becomes "a&lt;b&amp;c".
	 */
	private static String escapeXml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * 设置结点的属性
	 * @param skey		属性名
	 * @param svalue	属性值
	 * @return			返回是否成功
	 */
	public boolean setAttribute(String skey, String svalue){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{skey,svalue},this,XmlNode.changeQuickRedirect,false, 107543,
				new Class[]{String.class, String.class}, boolean.class);
		if(changeQuickRedirect.isSupported){
			return(Boolean)changeQuickRedirect.result;
		}
		
		// Updates the first attribute whose key matches. A key not yet present is not added
		// (newAttribute does that), and false is returned.
		if (attributes != null) {
			for (AttrNode attr:attributes) {
				if(skey.compareTo(attr.getKey())==0){
					attr.setValue(svalue);
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * 查找特定结点下面的属性
	 * @param sKey		属性名
	 * @return			返回属性值；没有找到相关的返回null
	 */
	public String getAttribute(String sKey){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{sKey},this,XmlNode.changeQuickRedirect,false, 107542,
				new Class[]{String.class}, String.class);
		if(changeQuickRedirect.isSupported){
			return(String)changeQuickRedirect.result;
		}
				
		// When keys repeat, this returns the value of the first attribute with the key, since
		// newAttribute does not check for duplicates.
		if (attributes != null) {
			for(AttrNode attr:attributes){
				if(sKey.compareTo(attr.getKey())==0){
					return attr.getValue();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 获取结点的某个属性值
	 * @param index
	 * @return
	 */
	public String getAttributeValue(int index){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{index},this,XmlNode.changeQuickRedirect,false, 107541,
				new Class[]{int.class}, String.class);
		if(changeQuickRedirect.isSupported){
			return(String)changeQuickRedirect.result;
		}
				
		if (attributes != null) {
			// Out-of-range indexes, negative ones included, give null rather than an exception.
			if (index >= 0 && index < attributes.size()) {
				return attributes.get(index).getValue();
			}
		}
		
		return null;
	}

	/**
	 * 获取属性名称(属性的键)
	 * @param index		第几个属性
	 * @return			返回
	 */
	public String getAttributeName(int index){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{index},this,XmlNode.changeQuickRedirect,false, 107540,
				new Class[]{int.class}, String.class);
		if(changeQuickRedirect.isSupported){
			return(String)changeQuickRedirect.result;
		}
		
		if (attributes != null) {
			if (index >= 0 && index < attributes.size()) {
				return attributes.get(index).getKey();
			}
		}
		
		return null;
	}

	/**
	 * 获取属性数量
	 * @return	返回属性数量
	 */
	public int getAttributeCount() {
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[0],this,XmlNode.changeQuickRedirect,false, 107539,
				new Class[0], int.class);
		if(changeQuickRedirect.isSupported){
			return(Integer)changeQuickRedirect.result;
		}
		
		if (attributes != null) {
			return attributes.size();
		}
		return 0;
	}

	/**
	 * 获取属性列表
	 * @return	返回属性列表；可能为null
	 */
	public ArrayList<AttrNode> getAttributes() {
		// Returns the live list, or null if no attribute was ever added.
		return attributes;
	}

	/**
	 * 构建xml内容，返回字符串(默认utf-8)
	 * @return			返回生成的XML内容
	 */
	public String toXml(){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[0],this,XmlNode.changeQuickRedirect,false, 107547,
				new Class[0], String.class);
		if(changeQuickRedirect.isSupported){
			return(String)changeQuickRedirect.result;
		}
				
		// Same as buildXml("1.0", "utf-8"), taking the charset from ConstGlobal.CHARSET_WRITE.
		return buildXml("1.0", ConstGlobal.CHARSET_WRITE);
	}
	
	/**
	 * 构建xml内容，返回字符串
	 * @param sCharset	编码
	 * @return			返回生成的XML内容
	 */
	public String toXml(String sCharset){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{sCharset},this,XmlNode.changeQuickRedirect,false, 107548,
				new Class[]{String.class}, String.class);
		if(changeQuickRedirect.isSupported){
			return(String)changeQuickRedirect.result;
		}
				
		// Only the encoding label in the header changes; the result is still a Java String, and no
		// bytes are encoded here.
		return buildXml("1.0", sCharset);
	}
	
	/**
	 * 将解析到的xml内容换成字符串
	 * @param cVersion		xml头的版本号
	 * @param cCharset		xml头的字符集编码
	 * @return				返回字符串形式的xml内容
	 */
	public String buildXml(String cVersion, String cCharset){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{cVersion,cCharset},this,XmlNode.changeQuickRedirect,false, 107549,
				new Class[]{String.class, String.class}, String.class);
		if(changeQuickRedirect.isSupported){
			return(String)changeQuickRedirect.result;
		}
		
		StringBuffer	sXml=new StringBuffer();
		
		// The header comes first with no newline after it. For a node a with text x and the
		// defaults, this gives <?xml version="1.0" encoding="utf-8"?><a>x</a>.
		sXml.append("<?xml version=\"");
		sXml.append(cVersion);
		sXml.append("\" encoding=\"");
		sXml.append(cCharset);
		sXml.append("\"?>");
		
		appendXml(sXml);
		
		return sXml.toString();
	}
	
	/**
	 * 删除所有的子结点
	 */
	public void clearAll() {
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[0],this,XmlNode.changeQuickRedirect,false, 107527,
				new Class[0], void.class);
		if(changeQuickRedirect.isSupported){
			return;
		}
				
		// Clears data, attributes and, recursively, every descendant, but keeps this node's tag
		// and text, so a cleared node still serializes as <tag>text</tag>.
		data=null;
		if (children != null) {
			for (XmlNode child:children) {
				// Descendants are cleared before the list is emptied, so any outside reference to
				// them also sees nodes without children, attributes or data.
				child.clearAll();
			}
			children.clear();
		}
		if (attributes != null) {
			attributes.clear();
		}
	}

	/**
	 * 删除子结点，会将子结点销毁
	 * @param node		要删除的子结点
	 */
	public void removeChild(XmlNode node) {
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{node},this,XmlNode.changeQuickRedirect,false, 107537,
				new Class[]{XmlNode.class}, void.class);
		if(changeQuickRedirect.isSupported){
			return;
		}
				
		if (children != null) {
			// Unlike detachChild, this also wipes the removed node's subtree, attributes and data,
			// so a later use of that node sees it empty.
			children.remove(node);
			node.clearAll();
		}
	}

	/**
	 * 卸掉一个结点，从当前结点的子结点列表中卸下
	 * @param node	要卸下的子结点
	 */
	public void detachChild(XmlNode node) {
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{node},this,XmlNode.changeQuickRedirect,false, 107538,
				new Class[]{XmlNode.class}, void.class);
		if(changeQuickRedirect.isSupported){
			return;
		}
		
		if (children != null) {
			// The detached node keeps its subtree, so it can be handed to addChild of another
			// node.
			children.remove(node);
		}
	}

	/**
	 * 添加一个子结点到末尾
	 * @param node	要添加的子结点
	 */
	public void addChild(XmlNode node) {
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{node},this,XmlNode.changeQuickRedirect,false, 107536,
				new Class[]{XmlNode.class}, void.class);
		if(changeQuickRedirect.isSupported){
			return;
		}
				
		// There is no duplicate check: adding the same node twice makes it appear twice in the
		// output and in getChildCount.
		if (children == null) {
			children = new ArrayList<XmlNode>();
		}
		children.add(node);
	}

	/**
	 * 新建并添加一个属性到属性列表
	 * @param skey	属性名称
	 * @param sval	属性值
	 * @return		返回新建的属性结点
	 */
	public AttrNode newAttribute(String skey, String sval) {
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{skey,sval},this,XmlNode.changeQuickRedirect,false, 107545,
				new Class[]{String.class, String.class}, AttrNode.class);
		if(changeQuickRedirect.isSupported){
			return(AttrNode)changeQuickRedirect.result;
		}
		
		// A new attribute is always appended, even if the key already exists; getAttribute and
		// setAttribute then see only the first one with that key.
		if (attributes == null) {
			attributes = new ArrayList<AttrNode>();
		}
		AttrNode node = new AttrNode(skey, sval);
		attributes.add(node);

		return node;
	}

	/**
	 * 将属性添加到属性列表
	 * @param node		要添加的属性附加到列表
	 * @return			返回该属性
	 */
	public AttrNode addAttribute(AttrNode node) {
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{node},this,XmlNode.changeQuickRedirect,false, 107546,
				new Class[]{AttrNode.class}, AttrNode.class);
		if(changeQuickRedirect.isSupported){
			return(AttrNode)changeQuickRedirect.result;
		}
		
		// The given object is stored, not copied, so later setKey or setValue calls on it change
		// this node.
		if (attributes == null) {
			attributes = new ArrayList<AttrNode>();
		}
		attributes.add(node);
		return node;
	}

	/**
	 * 获取解析xml过程中关联的用户数据
	 * @return	返回解析XML过程中的用户数据
	 */
	public Object getData() {
		return data;
	}

	/**
	 * 获取结点文本
	 * @return	返回结点文本；可能为null
	 */
	public String getText() {
		return text;
	}

	/**
	 * 获取结点标签
	 * @return	返回结点标签；可能为null
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * 获取所有子结点
	 * @return	返回子结点的列表，如果没有子结点则返回null；请自己考虑是否加同步，只用于读
	 */
	public ArrayList<XmlNode> getChildren() {
		return children;
	}

	/**
	 * 获取子结点数量
	 * @return	返回子结点数量
	 */
	public int getChildCount() {
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[0],this,XmlNode.changeQuickRedirect,false, 107528,
				new Class[0], int.class);
		if(changeQuickRedirect.isSupported){
			return(Integer)changeQuickRedirect.result;
		}
		
		if (children != null) {
			return children.size();
		}
		return 0;
	}

	/**
	 * 获取某个index的子结点信息;index从0开始
	 * @param index
	 * @return	返回子结点；如果没有找到则返回null
	 */
	public XmlNode getChild(int index) {
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{index},this,XmlNode.changeQuickRedirect,false, 107529,
				new Class[]{int.class}, XmlNode.class);
		if(changeQuickRedirect.isSupported){
			return(XmlNode)changeQuickRedirect.result;
		}
				
		if (children != null) {
			if (index >= 0 && index < children.size()) {
				return children.get(index);
			}
		}
		return null;
	}

	/**
	 * 获取标签为sTag的第index个子结点;index从0开始
	 * @param sTag		标签
	 * @param index		序号
	 * @return			返回子结点；如果没有找到则返回null
	 */
	public XmlNode getChildAt(String sTag, int index) {
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{sTag,index},this,XmlNode.changeQuickRedirect,false, 107533,
				new Class[]{String.class, int.class}, XmlNode.class);
		if(changeQuickRedirect.isSupported){
			return(XmlNode)changeQuickRedirect.result;
		}
		
		// i counts only children whose tag matches, so getChildAt("item", 1) returns the second
		// item child even when other tags come between. Using equals keeps a child with a null tag
		// from throwing.
		if (children != null) {
			int i=0;
			for (XmlNode child:children) {
				if(sTag.equals(child.getTag())){
					if(index==i){
						return child;
					}
					
					i++;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 查找标签为sTag，属性为sAttr=sValue的结点
	 * @param sTag		标签
	 * @param sAttr		属性名称
	 * @param sValue	属性值
	 * @return			返回相应的结点；查找不到则返回null
	 */
	public XmlNode findChild(String sTag, String sAttr, String sValue) {
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{sTag,sAttr,sValue},this,XmlNode.changeQuickRedirect,false, 107534,
				new Class[]{String.class, String.class, String.class}, XmlNode.class);
		if(changeQuickRedirect.isSupported){
			return(XmlNode)changeQuickRedirect.result;
		}
		
		if (children != null) {
			// With a null attribute name or value, the attribute test is dropped and the first
			// child with sTag is returned.
			if (sAttr ==null ||sValue==null) {
				return getFirstChild(sTag);
			}
			
			for(XmlNode child:children){
				if(sTag.compareTo(child.getTag())==0){
					// A child lacking the attribute makes getAttribute return null, which
					// sValue.equals treats as a non-match.
					if (sValue.equals(child.getAttribute(sAttr))) {
						return child;
					}
				}
			}
		}

		return null;
	}
	
	/**
	 * 获取第一个找到的某个标签的子结点
	 * @param tag	标签
	 * @return		返回子结点；如果没有找到则返回null
	 */
	public XmlNode getFirstChild(String tag) {
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{tag},this,XmlNode.changeQuickRedirect,false, 107530,
				new Class[]{String.class}, XmlNode.class);
		if(changeQuickRedirect.isSupported){
			return(XmlNode)changeQuickRedirect.result;
		}
				
		if (children != null) {
			for (XmlNode elem:children) {
				if (tag.compareTo(elem.getTag()) == 0) {
					return elem;
				}
			}
		}
		return null;
	}
	
	/**
	 * 获取第一个标签为tag的子结点的文本内容
	 * @param tag	标签
	 * @return		返回子结点的文本；若没有找到结点则返回null
	 */
	public String getChildText(String tag) {
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{tag},this,XmlNode.changeQuickRedirect,false, 107531,
				new Class[]{String.class}, String.class);
		if(changeQuickRedirect.isSupported){
			return(String)changeQuickRedirect.result;
		}
				
		XmlNode elem = getFirstChild(tag);
		if (elem != null) {
			return elem.getText();
		}
		return null;
	}

	/**
	 * 查找所有某个标签的子结点
	 * @param tag		标签，可为空
	 * @return			返回相应标签的子结点的列表；若tag为null则返回null
	 */
	public ArrayList<XmlNode> findChildren(String tag) {
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{tag},this,XmlNode.changeQuickRedirect,false, 107532,
				new Class[]{String.class}, ArrayList.class);
		if(changeQuickRedirect.isSupported){
			return(ArrayList)changeQuickRedirect.result;
		}
		
		// A null tag gives null, while a tag with no matching children gives an empty list. The
		// list is new, but it holds the same child objects, not copies.
		ArrayList<XmlNode> list=null;		
		if(tag!=null){
			list=new ArrayList<XmlNode>();
			
			if (children != null) {
				for (XmlNode elem:children) {
					if (tag.compareTo(elem.getTag()) == 0) {
						list.add(elem);
					}
				}
			}
		}
		
		return list;
	}

	/**
	 * 设置解析xml过程中关联的用户数据
	 * @param param	要关联的用户数据
	 */
	public void setData(Object param) {
		data = param;
	}

	/**
	 * 设置结点文本
	 * @param stext	要设置的结点文本
	 */
	public void setText(String stext) {
		text = stext;
	}

	/**
	 * 设置结点标签
	 * @param tag	要设置的标签
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	/**
	 * 构造函数
	 * @param cTag				标签，可以为null
	 * @param cText			结点文本
	 */
	public XmlNode(String cTag, String cText) {
		text = cText;
		tag = cTag;
	}

	/**
	 * 构造函数
	 */
	public XmlNode() {
	}
	
	/**
	 * 使用标签创建一个新的子结点，并添加到子结点的末尾
	 * @param cTag		标签，可以为null
	 * @param cText		结点文本
	 * @return			返回创建的子结点
	 */
	public XmlNode newChild(String cTag, String cText) {
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{cTag,cText},this,XmlNode.changeQuickRedirect,false, 107535,
				new Class[]{String.class, String.class}, XmlNode.class);
		if(changeQuickRedirect.isSupported){
			return(XmlNode)changeQuickRedirect.result;
		}
		
		// The child is created with no attributes and appended last; it is returned so the caller
		// can fill it in.
		if (children == null) {
			children = new ArrayList<XmlNode>();
		}
		XmlNode node = new XmlNode(cTag, cText);
		children.add(node);

		return node;
	}
	
	/**
	 * 克隆
	 * @return 返回克隆的结点
	 */
	@Override
	public XmlNode clone(){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[0],this,XmlNode.changeQuickRedirect,false, 107557,
				new Class[0], XmlNode.class);
		if(changeQuickRedirect.isSupported){
			return(XmlNode)changeQuickRedirect.result;
		}
		
		// The copy is deep in structure: attributes and children are cloned recursively, so
		// editing the clone's tree leaves this one unchanged, while the tag and text strings are
		// shared.
		XmlNode		node=new XmlNode(tag, text);
		
		//不拷data
		node.data=null;
		if(attributes!=null){
			node.attributes=new ArrayList<AttrNode>();
			for(int i=0; i<attributes.size(); i++){
				AttrNode attr=attributes.get(i);
				node.attributes.add(attr.clone());
			}
		}
		if(children!=null){
			node.children=new ArrayList<XmlNode>();
			for(int i=0; i<children.size(); i++){
				XmlNode child=children.get(i);
				node.children.add(child.clone());
			}
		}
		
		return node;
	}
	
	/**
	 * 确保路径上有相应的结点
	 * @param sTags		路径；为null时返回当前结点
	 * @return			若找到路径则返回该路径上的最后一个结点；若失败返回null
	 */
	public XmlNode ensureNode(String sTags){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{sTags},this,XmlNode.changeQuickRedirect,false, 107552,
				new Class[]{String.class}, XmlNode.class);
		if(changeQuickRedirect.isSupported){
			return(XmlNode)changeQuickRedirect.result;
		}
		
		XmlNode	node=null,parent,subNode;
	
		if(sTags!=null){
			String[] sFields=sTags.split("\\.");
			
			if(sFields.length>1){
				//至少要两个
				
				if(sFields[0].compareTo(tag)==0){
					//找到了根
					boolean	bFound;
					
					node=this;
					// Unlike findNode, the loop never stops early: each segment either matches the
					// first child with that tag or gets a new child with null text. So
					// "cfg.net.port" on a root cfg whose net child lacks port appends port under
					// net.
					for(int i=1; i<sFields.length; i++){
						parent=node;
						bFound=false;
						
						//先查找
						if(parent.children!=null){
							for(XmlNode n: parent.children){
								// When several children share a tag, only the first one is
								// followed.
								if(sFields[i].compareTo(n.tag)==0){
									node=n;
									bFound=true;
									break;
								}
							}
						}
						
						if(!bFound){
							//创建它
							subNode=parent.newChild(sFields[i], null);
							node=subNode;
						}
					}
				}
			}
		}
		else{
			node=this;
		}
		
		return node;
	}
}
