/*
 * Mutable XML element node filled in by EQXmlParser, holding tag name, text, attributes and
 * children; the attribute map and child list are created on first add.
 */
package com.evtanix.app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EQXmlNode {
	protected String tagName;
	protected String textValue;
	protected Map<String,String> attributes;
	public ArrayList<EQXmlNode> children;
	
	public void setTagName(String tagName){
		this.tagName=tagName;
	}
	
	public void setText(String valueString){
		textValue=valueString;
	}
	
	public void putAttribute(String key,String value){
		if(attributes==null){
			attributes=new HashMap<String,String>();
		}
		// A repeated key overwrites the earlier value.
		attributes.put(key, value);
	}
	
	public void addChild(EQXmlNode subNode){
		if(children==null){
			children=new ArrayList<EQXmlNode>();
		}
		children.add(subNode);
	}
	
	//元素结束时回调，子类可复写
	public void onEndElement(){
		
	}
}
