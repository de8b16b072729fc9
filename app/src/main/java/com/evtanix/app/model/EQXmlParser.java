/*
 * Builds an EQXmlNode tree from an XML stream with Android's pull parser. Each start tag pushes a
 * node from the factory, or a plain EQXmlNode when the factory is absent or returns null. Text
 * goes to the node on top of the stack. Each end tag calls onEndElement and attaches the node to
 * its parent before popping it. The root is never popped, so a well-formed document leaves exactly
 * that node to return, and parse or IO errors return null.
 */
package com.evtanix.app.model;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EQXmlParser {
	public interface EQXmlNodeFactory {
		public EQXmlNode createNode(String tagName);
	}
	
	private EQXmlNodeFactory nodeFactory;
	
	public EQXmlParser(EQXmlNodeFactory xmlNodeFactory){
		nodeFactory=xmlNodeFactory;
	}
	
	public static EQXmlNode parse(InputStream stream,EQXmlNodeFactory xmlNodeFactory) {
		EQXmlParser parser=new EQXmlParser(xmlNodeFactory);
		return parser.parseStream(stream);
	}
	public EQXmlNode parseStream(InputStream stream) {
		EQXmlNode rootNode=null;
		if(stream==null){
			return rootNode;
		}
		
		ArrayList<EQXmlNode> nodeStack=new ArrayList<EQXmlNode>();
		
		try{
			XmlPullParser pullParser=Xml.newPullParser();
			pullParser.setInput(stream, null);
			int eventType=pullParser.getEventType();

			while(eventType!=XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tag=pullParser.getName();
					EQXmlNode node=null;
					if(nodeFactory!=null){
						node=nodeFactory.createNode(tag);
					}
					if(node==null){
						node=new EQXmlNode();
					}
					nodeStack.add(node);
					
					node.setTagName(tag);
					for (int i=0;i<pullParser.getAttributeCount();i++){
						node.putAttribute(pullParser.getAttributeName(i), pullParser.getAttributeValue(i));
					}
					break;
				case XmlPullParser.TEXT:
					EQXmlNode currentNode=nodeStack.get(nodeStack.size()-1);
					// setText replaces earlier text, so when an element's text is split by child
					// tags only the last run is kept.
					currentNode.setText(pullParser.getText());
					break;
				case XmlPullParser.END_TAG:
					int size=nodeStack.size();
					EQXmlNode finishedNode=nodeStack.get(size-1);
					finishedNode.onEndElement();
					if(size!=1){
						EQXmlNode parentNode=nodeStack.get(size-2);
						if(parentNode!=null){//防止程序错误，树还是要建
							parentNode.addChild(finishedNode);
						}
						nodeStack.remove(size-1);
					}
				}
				eventType=pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		//只剩根结点时才返回
		if(nodeStack.size()==1){
			rootNode=nodeStack.get(0);
		}
		return rootNode;
	}

}
