/*
 * Loads an XML config into lookup tables and answers questions about a tech id: whether a stock or
 * market is covered, which default stock goes with it, and how a switch between two stocks or
 * markets is classified. loadConfig opens the file and passes the stream to parseConfigStream,
 * which fills four tech tables keyed by the tech attribute and two cover tables keyed by the code
 * attribute. isCovered, getDefaultStock and getChangeType only read those tables, so before a
 * successful load they return false, null or STATE_THIRD. Most methods first call PatchProxy.proxy
 * and return its result instead of their own body when it reports isSupported.
 */
package com.evtanix.util.business;

import android.util.Xml;

import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.data.IntHashtable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IDConvertor {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = "EQIDConvertor";

	/**
	 * Result codes of getChangeType: FIRST when the new entry's cover list is at least as long as
	 * the old one's, SECOND when it is shorter or the old entry has none, THIRD when the new entry
	 * is in neither cover table.
	 */
	public static class CoverState {
		public static final int STATE_FIRST = 1;
		public static final int STATE_SECOND = 2;
		public static final int STATE_THIRD = 3;
	}

	/**
	 * Slots 0 to 3 hold the stock, market, vip and defaultStock tables of the tech section; stock
	 * and market store String[], vip stores int[] and defaultStock stores a String.
	 */
	private IntHashtable[] techTables = new IntHashtable[4];
	/**
	 * Slot 0 maps a stock code, slot 1 a market number as text, to the int[] cover list.
	 */
	private Hashtable<String, Object>[] coverTables = new Hashtable[2];

	/**
	 * Creates a table on first request and then reuses it, so a second load adds to or replaces
	 * existing entries; an unknown name yields null and nothing is stored.
	 */
	private IntHashtable getTechTable(String name) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect,
				false, 111249, new Class[]{String.class}, IntHashtable.class);
		if (proxy.isSupported) {
			return (IntHashtable) proxy.result;
		}
		if ("stock".equals(name)) {
			if (techTables[0] == null)
				techTables[0] = new IntHashtable();
			return techTables[0];
		} else if ("market".equals(name)) {
			if (techTables[1] == null)
				techTables[1] = new IntHashtable();
			return techTables[1];
		} else if ("vip".equals(name)) {
			if (techTables[2] == null)
				techTables[2] = new IntHashtable();
			return techTables[2];
		} else if ("defaultStock".equals(name)) {
        /* 记录默认的股票或者市场 */
			if (techTables[3] == null)
				techTables[3] = new IntHashtable();
			return techTables[3];
		}
		return null;
	}

	private Hashtable<String, Object> getCoverTable(String name) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect,
				false, 111250, new Class[]{String.class}, Hashtable.class);
		if (proxy.isSupported) {
			return (Hashtable<String, Object>) proxy.result;
		}
		Hashtable<String, Object> result = null;
		if ("stock".equals(name)) {
			if (coverTables[0] == null)
				coverTables[0] = new Hashtable<String, Object>();
			result = coverTables[0];
		} else if ("market".equals(name)) {
			if (coverTables[1] == null)
				coverTables[1] = new Hashtable<String, Object>();
			result = coverTables[1];
		}
		return result;
	}

	/**
	 * Null or empty entries stay 0, but one non-numeric entry makes the whole result null.
	 * Example: {"3","","5"} gives [3,0,5], {"3","x"} gives null, and a null or zero-length input
	 * gives null.
	 */
	private int[] parseIntArray(String[] array) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect,
				false, 111255, new Class[]{String[].class}, int[].class);
		if (proxy.isSupported) {
			return (int[]) proxy.result;
		}
		if (array == null || array.length == 0)
			return null;
		int resultArray[] = new int[array.length];
		for (int i = 0; i < array.length; i++) {
			try {
				if (array[i] != null && !"".equals(array[i]))
					resultArray[i] = Integer.parseInt(array[i]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return null;
			}
		}
		return resultArray;
	}

	private boolean containsInt(int[] array, int value) {
		if (array == null)
			return false;
		for (int i = 0; i < array.length; i++) {
			if (value == array[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A null array or null value returns false; null entries never match because equals is called
	 * on value.
	 */
	private boolean containsString(String[] array, String value) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, value}, this,
				changeQuickRedirect, false, 111254, new Class[]{String[].class, String.class},
				boolean.class);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		if (array == null || value == null)
			return false;

		for (int i = 0; i < array.length; i++) {
			if (value.equals(array[i]))
				return true;
		}
		return false;
	}

	/**
	 * bParseTech and bParseCover record which section the cursor is inside, so a stock or market
	 * element goes to the tech or the cover tables depending on its enclosing section. The stream
	 * is closed in finally whatever the outcome.
	 */
	private void parseConfigStream(InputStream is) {
		if (PatchProxy.proxy(new Object[]{is}, this, changeQuickRedirect, false, 111248,
				new Class[]{InputStream.class}, Void.TYPE).isSupported) {
			return;
		}
		try {
			XmlPullParser xml = Xml.newPullParser();
			xml.setInput(is, "UTF-8");
			int event = xml.getEventType();
			boolean bParseTech = false;
			boolean bParseCover = false;
			while (true) {
				if (event == XmlPullParser.END_DOCUMENT)
					break;
				String name = xml.getName();
				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						if ("root".equals(name)) {
							Log.verbose("KOP", "CurveCoverTech START_DOCUMENT");
						}
						break;
					case XmlPullParser.START_TAG:
						if ("tech".equals(name)) {
							bParseTech = true;
						} else if ("cover".equals(name)) {
							bParseCover = true;
						} else {
							// Inside tech, each element needs an integer tech attribute as its
							// key; a missing or non-numeric one is logged and the break skips only
							// this element, since the loop still reaches xml.next().
							if (bParseTech
									&& ("stock".equals(name)
									|| "market".equals(name)
									|| "vip".equals(name) || "defaultStock".equals(name))) {
								if (bParseTech) {
									IntHashtable table = getTechTable(name);
									if (table != null) {
										String strTech = xml.getAttributeValue(null, "tech");
										int iTech = -1;
										try {
											iTech = Integer.parseInt(strTech);
										} catch (NumberFormatException e) {
											Log.debug("EQIDConvertor", "serializeTech method happend parseInt exception:" + strTech);
											break;
										}
										Object value = null;
										// defaultStock stores its stock attribute as a String;
										// stock and market keep the split list as String[] for
										// isCovered, and vip converts it to int[], e.g. list="1,2"
										// gives [1,2].
										if ("defaultStock".equals(name)) {
											value = xml.getAttributeValue(null, "stock");
										} else {
											String strList = xml.getAttributeValue(null, "list");
											String[] list = HexinUtils.splitString(strList, ",");
											value = list;
											if (!"stock".equals(name) && !"market".equals(name)) {
										/* int[] */
												value = parseIntArray(list);
											}
										}
										// A null value, such as a vip list with a non-numeric
										// entry, is not stored and leaves any earlier entry for
										// that key.
										if (value != null) {
											table.put(iTech, value);
										}
									}
								}
							} else if (bParseCover
									&& ("stock".equals(name) || "market"
									.equals(name))) {
								if (bParseCover) {
									Hashtable<String, Object> table = getCoverTable(name);
									if (table != null) {
										// A list with any non-numeric entry is not stored; a
										// missing code attribute makes Hashtable.put throw, which
										// the generic catch logs, ending the parse with earlier
										// entries kept.
										String code = xml.getAttributeValue(null, "code");
										String list = xml.getAttributeValue(null, "list");
										int intlist[] = parseIntArray(HexinUtils.splitString(list, ","));
										if (intlist != null) {
											table.put(code, intlist);
										}
									}
								}
							}
						}
						break;
					case XmlPullParser.END_TAG:
						if ("tech".equals(name)) {
							bParseTech = false;
						} else if ("cover".equals(name)) {
							bParseCover = false;
						}
						break;
				}
				event = xml.next();
			}
		} catch (XmlPullParserException e) {
			Log.errorWithException(TAG, "parserFileListFromXml", e);
		} catch (IOException e) {
			Log.errorWithException(TAG, "parserFileListFromXml", e);
		} catch (Exception e) {
			Log.errorWithException(TAG, "parserFileListFromXml", e);
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				Log.errorWithException(TAG, "close InputStream Exception", e);
			}
		}
	}

	/**
	 * 判断是否被掩护
	 */
	public boolean isCovered(int centerTech, String market, String stock) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{centerTech, market, stock}, this, changeQuickRedirect, false, 111252, new Class[]{int.class, String.class, String.class}, boolean.class);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		// The stock list for centerTech is checked first and the market list only when the stock
		// was not found; a missing table, key, stock or market gives false for that step.
		boolean bCover = false;
		IntHashtable table = techTables[0];
		if (table != null && table.containsKey(centerTech)) {
			String[] list = (String[]) (table.get(centerTech));
			bCover = containsString(list, stock);
		}
		table = techTables[1];
		if (!bCover && table != null && table.containsKey(centerTech)) {
			String[] list = (String[]) (table.get(centerTech));
			bCover = containsString(list, market);
		}
		return bCover;
	}

	/**
	 * 取默认股票代码
	 */
	public String getDefaultStock(int centerTech) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{centerTech}, this, changeQuickRedirect, false, 111253, new Class[]{int.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		if (techTables[3] != null) {
			Object ret = techTables[3].get(centerTech);
			if (ret instanceof String)
				return (String) ret;
		}
		return null;
	}

	/**
	 * 根据新旧股票（或市场）的覆盖列表长度判断切换类型
	 */
	public int getChangeType(String oldStock, int oldMarket, String curStock, int curMarket) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{oldStock, oldMarket, curStock, curMarket}, this,
				changeQuickRedirect, false, 111251, new Class[]{String.class, int.class, String.class, int.class}, int.class);
		if (proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		}
		// Whenever the stock cover table contains curStock it decides alone and the market table
		// is never read. Example: old list length 3 and current length 5 gives STATE_FIRST,
		// current length 2 gives STATE_SECOND, and an oldStock absent from the table gives
		// STATE_SECOND.
		Hashtable<String, Object> table = coverTables[0];
		if (table != null && curStock != null && table.containsKey(curStock)) {
			if (oldStock == null || !table.containsKey(oldStock))
				return CoverState.STATE_SECOND;
			else {
				int[] oldlist = (int[]) table.get(oldStock);
				int[] curlist = (int[]) table.get(curStock);
				if (curlist.length >= oldlist.length) {
					return CoverState.STATE_FIRST;
				} else {
					return CoverState.STATE_SECOND;
				}
			}
		}

		table = coverTables[1];
		// Markets are looked up by their decimal text, e.g. 17 becomes "17", matching the code
		// strings stored by the parser.
		String curKey = curMarket + "";
		if (table != null && table.containsKey(curKey)) {
			String oldKey = oldMarket + "";
			if (!table.containsKey(oldKey))
				return CoverState.STATE_SECOND;
			else {
				int[] oldlist = (int[]) table.get(oldKey);
				int[] curlist = (int[]) table.get(curKey);
				if (curlist.length >= oldlist.length) {
					return CoverState.STATE_FIRST;
				} else {
					return CoverState.STATE_SECOND;
				}
			}
		}
		// Reached when curStock is null or absent from the stock table and curMarket is absent
		// from the market table, or when nothing was loaded.
		return CoverState.STATE_THIRD;
	}

	/**
	 * When FileConfig returns no stream, nothing is parsed and the tables keep whatever they held
	 * before.
	 */
	public void loadConfig() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111247, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		InputStream is = FileConfig.openInputStream(
				HXCommonContext.getAppContext(), "ifind_idconvertor.xml");
		if (is == null)
			return;
		parseConfigStream(is);
	}
}
