/*
 * Builds an XmlNode tree from XML given as a string or as bytes, using Android's pull parser.
 * parseString and parseBytes only prepare the parser input and then hand over to parseParser.
 * parseParser walks the event stream once and keeps a stack of the elements still open. Any
 * failure, whether in setting the input or while parsing, gives null rather than an exception.
 */
package com.evtanix.permissionlibrary.xml;

import android.util.Xml;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;

public class XmlParser {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * 从字串中创建xml内容
	 * @param xmlData	内容填入
	 * @param sCharset	字符集
	 * @return			返回解析的XmlNode对象
	 */
	public static XmlNode parseString(String xmlData, String sCharset){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{xmlData,sCharset},null,XmlParser.changeQuickRedirect,true, 107559,
				new Class[]{String.class, String.class}, XmlNode.class);
		if(changeQuickRedirect.isSupported){
			return(XmlNode)changeQuickRedirect.result;
		}
		
		if(xmlData!=null && sCharset!=null){
			XmlPullParser xpp=Xml.newPullParser();
			try{
				// The string is encoded with sCharset, and the parser is told to decode with the
				// same name; an unknown charset name makes getBytes throw, which yields null.
				ByteArrayInputStream inputStream=new ByteArrayInputStream(xmlData.getBytes(sCharset));
				xpp.setInput(inputStream, sCharset);
			}
			catch(Exception e){
				return null;
			}
			return parseParser(xpp);
		}
		
		return null;
	}
	
	/**
	 * 解析xml解析器
	 * 
	 * @param xmlParser		xml解析器
	 * @return				返回解析的XmlNode对象；若失败则返回null；
	 */
	public static XmlNode parseParser(XmlPullParser xmlParser){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{xmlParser},null,XmlParser.changeQuickRedirect,true, 107558,
				new Class[]{XmlPullParser.class}, XmlNode.class);
		if(changeQuickRedirect.isSupported){
			return(XmlNode)changeQuickRedirect.result;
		}
		
		// Holds the open elements, innermost on top, so a new element's parent is always the
		// current top.
		Stack 			xmlStack=new Stack();
		int 			xmlState;
		XmlNode 		element=null;
		XmlNode 		parent,lastElem=null;
		String 			name;
		
		try	{
			//1.解析xml
			xmlState=xmlParser.getEventType();
			while(xmlState != XmlPullParser.END_DOCUMENT){
				switch(xmlState){
					case XmlPullParser.START_TAG:{
						//2.读取节点名称
						element=new XmlNode();
						name=xmlParser.getName();
						element.setTag(name);
						
						//3.如果存在属性列表
						int	attrCount=xmlParser.getAttributeCount();
						if(attrCount>0){
							for(int i=0; i<attrCount; i++){
								element.newAttribute(xmlParser.getAttributeName(i), xmlParser.getAttributeValue(i));
							}
						}
						
						// The element created while the stack is empty becomes the returned root.
						if(xmlStack.size()>0){
							//有父结点
							parent=(XmlNode)xmlStack.peek();
							parent.addChild(element);
						}
						else{
							//没有父结点，即根结点
							lastElem=element;
						}
						
						//4.入栈
						xmlStack.push(element);
						break;}
					// Each TEXT event replaces the top node's text, so for <a>x<b/>y</a> node a
					// ends with the text "y".
					case XmlPullParser.TEXT:{
						if(xmlStack.size()>0){
							element=(XmlNode)xmlStack.peek();
							element.setText(xmlParser.getText());
						}
						break;}
					case XmlPullParser.END_TAG:{
						if(xmlStack.size()>0){
							xmlStack.pop();
						}
						break;}
				}
				
				//下一条
				xmlState=xmlParser.next();
			}
		}catch(Exception e){
			//解析失败，销毁已解析的结点
			if(lastElem!=null){
				// The partial tree is wiped before null is returned.
				lastElem.clearAll();
			}
			xmlStack.clear();
			return null;
		}
		
		xmlStack.clear();
		return lastElem;
	}
	
	/**
	 * 从文件流字节二进制数组创建xml内容
	 * @param xmlData	xml内容
	 * @param sCharset	字符集
	 * @return			返回解析的XmlNode对象
	 */
	public static XmlNode parseBytes(byte[] xmlData, String sCharset){
		PatchProxyResult changeQuickRedirect= PatchProxy.proxy(new Object[]{xmlData,sCharset},null,XmlParser.changeQuickRedirect,true, 107560,
				new Class[]{byte[].class, String.class}, XmlNode.class);
		if(changeQuickRedirect.isSupported){
			return(XmlNode)changeQuickRedirect.result;
		}
		
		// A null array gives null; the charset name is passed straight to setInput.
		if(xmlData!=null){
			XmlPullParser xpp=Xml.newPullParser();
			ByteArrayInputStream inputStream=new ByteArrayInputStream(xmlData);
			try{
				xpp.setInput(inputStream, sCharset);
			}
			catch(Exception e){
				return null;
			}
			return parseParser(xpp);
		}
		
		return null;
	}
}
