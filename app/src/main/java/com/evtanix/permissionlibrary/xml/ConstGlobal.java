/*
 * Holds the charset names used by the XML code; XmlNode.toXml() writes CHARSET_WRITE into the XML
 * header.
 */
package com.evtanix.permissionlibrary.xml;

/**
 * 解析XML用到的常量
 */
public class ConstGlobal {

	public static final String CHARSET_UTF8		=	"utf-8";				// 默认的xml编码
	public static final String CHARSET_PARSE	=	CHARSET_UTF8;			// 默认的解析编码
	public static final String CHARSET_WRITE	=	CHARSET_UTF8;			// 默认的写入编码
}
