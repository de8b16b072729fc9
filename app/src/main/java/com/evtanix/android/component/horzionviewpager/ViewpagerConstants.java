/*
 * String keys for the pager's titles, urls, default tab, stock info, current index and page type.
 * The fields are not final, so any code can reassign them.
 */
package com.evtanix.android.component.horzionviewpager;

public class ViewpagerConstants {
	public static String titlesKey = "titles";
	public static String urlsKey = "urls";
	public static String defaultTabKey = "defaulttab";
	public static String stockInfoKey = "stockinfo";
	public static String currentIndexKey = "currentindex";
	public static String pageTypeKey = "pagetype";
}
