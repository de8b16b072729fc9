/*
 * Holds a titled list of stocks as parallel lists that share one index: names, codes, market ids,
 * shareholder accounts, hexin codes and two template lists, plus a list position, a sector number
 * and a same-market flag. toStockInfoList merges the parallel lists into one EQBasicStockInfo per
 * code. clone copies the lists into new containers. updateStockNameByCode finds an entry by code
 * and market id and hands the rename to GlobalHandler.runOnMain, so a read right after the call
 * may still see the old name.
 */
package com.evtanix.ifind.tool.data;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;

import java.util.ArrayList;

public class TitleLabelListStruct {
	private String title;

	/**
	 * Position within the stock lists; it starts at 0 and clone copies it.
	 */
	private int stockListIndex = 0;

	private int banKuaiSn;

	private List stockNames;

	private List stockCodes;

	private List stockMarketIds;

	private boolean sameMarket=false;

	private boolean needRefresh;

	private List shareholderAccounts;

	private List stockHexinCodes;

	private List templates;

	private List template2List;

	/**
	 * The market type of each stock, parallel to stockMarketIds.
	 */
	private List marketTypes;

	public TitleLabelListStruct() {

	}

	public List getTemplate2List() {
		return template2List;
	}

	public void setTemplate2List(List template2list) {
		template2List = template2list;
	}

	public int getBanKuaiSn() {
		return banKuaiSn;
	}

	public List getShareholderAccounts() {
		return shareholderAccounts;
	}

	public List getStockCodes() {
		return stockCodes;
	}

	public List getStockHexinCodes() {
		return stockHexinCodes;
	}

	public int getStockListIndex() {
		return stockListIndex;
	}

	public List getStockMarketIds() {
		return stockMarketIds;
	}

	public List getStockNames() {
		return stockNames;
	}

	public List getTemplates() {
		return templates;
	}


	public boolean isSameMarket() {
		return sameMarket;
	}

	public void setBanKuaiSn(int banKuaiSn) {
		this.banKuaiSn = banKuaiSn;
	}

	public void setSameMarket(boolean sameMarket) {
		this.sameMarket = sameMarket;
	}

	/**
	 * Whether the page opened with this list should refresh the listed stocks' names first.
	 */
	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public void setShareholderAccounts(List shareholderAccounts) {
		this.shareholderAccounts = shareholderAccounts;
	}

	public void setStockCodes(List stockCodes) {
		this.stockCodes = stockCodes;
	}

	public void setStockHexinCodes(List stockHexinCodes) {
		this.stockHexinCodes = stockHexinCodes;
	}

	public void setStockListIndex(int stockListIndex) {
		this.stockListIndex = stockListIndex;
	}

	public void setStockMarketIds(List stockMarketIds) {
		this.stockMarketIds = stockMarketIds;
	}

	public void setStockNames(List stockNames) {
		this.stockNames = stockNames;
	}

	public void setTemplates(List templates) {
		this.templates = templates;
	}

	public void setMarketTypes(List marketTypes) {
		this.marketTypes = marketTypes;
	}

	/**
	 * Returns null when names or codes are missing or their counts differ. Market ids are used
	 * only when their count equals the code count; for example, 3 codes with 2 market ids builds
	 * all three entries with the two-argument constructor. A null hexin-code or template list
	 * leaves that field as an empty string.
	 */
	public java.util.List<EQBasicStockInfo> toStockInfoList() {
		List names = this.stockNames;
		List codes = this.stockCodes;
		if (names == null || codes == null || names.size() != codes.size()) {
			return null;
		}

		boolean marketOK = this.stockMarketIds != null
				&& codes.size() == this.stockMarketIds.size();

		java.util.List<EQBasicStockInfo> infoList = new ArrayList<>();
		for (int i = 0; i < codes.size(); i++) {
			String name = (String) this.stockNames.getElement(i);
			String code = (String) codes.getElement(i);

			String hexinCode = "";
			if (this.stockHexinCodes != null) {
				hexinCode = (String) this.stockHexinCodes.getElement(i);
			}

			String template = "";
			if (this.templates != null) {
				template = (String) this.templates.getElement(i);
			}

			String templateExt = "";
			if (this.template2List != null) {
				templateExt = (String) this.template2List.getElement(i);
			}

			EQBasicStockInfo stockInfo;
			if (marketOK) {
				String marketId = (String) this.stockMarketIds.getElement(i);
				stockInfo = new EQBasicStockInfo(name, code, marketId);
			} else {
				stockInfo = new EQBasicStockInfo(name, code);
			}

			stockInfo.setmHexinCode(hexinCode);
			stockInfo.template = template;
			stockInfo.templateExt = templateExt;

			infoList.add(stockInfo);

			Log.debug("LandCurve", stockInfo.toString());
		}
		return infoList;
	}

	/**
	 * Returns null if names or codes are null. Every list the copy sets is a new List, non-null
	 * even when the source list is null, so adding to or removing from the copy's lists leaves
	 * this object's lists unchanged. needRefresh and marketTypes are not carried over.
	 */
	@Override
	public TitleLabelListStruct clone() {
		if (this.stockNames == null || this.stockCodes == null) {
			return null;
		}

		TitleLabelListStruct struct = new TitleLabelListStruct();

		struct.setSameMarket(this.isSameMarket());
		struct.setStockListIndex(this.getStockListIndex());

		List names = new List();
		names.addAll(this.getStockNames());
		struct.setStockNames(names);

		List codes = new List();
		codes.addAll(this.getStockCodes());
		struct.setStockCodes(codes);

		List marketIds = new List();
		if (this.stockMarketIds != null) {
			marketIds.addAll(this.getStockMarketIds());
		}
		struct.setStockMarketIds(marketIds);

		List transastIds = new List();
		if (this.shareholderAccounts != null) {
			transastIds.addAll(this.getShareholderAccounts());
		}
		struct.setShareholderAccounts(transastIds);

		List hexinCodes = new List();
		if (this.stockHexinCodes != null) {
			hexinCodes.addAll(this.getStockHexinCodes());
		}
		struct.setStockHexinCodes(hexinCodes);

		List templates = new List();
		if (this.templates != null) {
			templates.addAll(this.getTemplates());
		}
		struct.setTemplates(templates);

		List templates1 = new List();
		if (this.template2List != null) {
			templates1.addAll(this.getTemplate2List());
		}
		struct.setTemplate2List(templates1);

		struct.setBanKuaiSn(this.getBanKuaiSn());

		return  struct;
	}


	/**
	 * Replaces by removing and then inserting at the same position, so the entries after it keep
	 * their indexes.
	 */
	private void updateStockName(int indexToInsert, String stockName) {
		stockNames.removeAt(indexToInsert);
		stockNames.insert(stockName, indexToInsert);
	}

	public void postStockNameUpdate(int indexToInsert, String stockName) {
		// The removal and insert run through GlobalHandler.runOnMain rather than directly in this
		// call.
		GlobalHandler.runOnMain(() -> updateStockName(indexToInsert, stockName));
	}

	public void updateStockNameByCode(String targetCode, String marketId, String stockName) {
		if (stockCodes == null || stockMarketIds == null || stockNames == null) {
			return;
		}

		int codeSize = stockCodes.size();
		int idSize = stockMarketIds.size();
		int nameSize = stockNames.size();
		// Taking the smallest of the three sizes keeps every getElement index in range; with 5
		// codes, 4 market ids and 5 names, only the first 4 entries are checked.
		int count = Math.min(nameSize, Math.min(codeSize, idSize));
		String code, markId, name;
		for (int i = 0; i < count; i++) {
			code = (String) stockCodes.getElement(i);
			// TextUtils.equals treats two nulls as equal, so a null target matches a null code.
			if (!TextUtils.equals(targetCode, code)) {
				continue;
			}

			markId = (String) stockMarketIds.getElement(i);
			if (!TextUtils.equals(marketId, markId)) {
				continue;
			}

			name = (String) stockNames.getElement(i);
			// Only a differing name is posted, and the loop stops after the first post; a match
			// whose name is already equal does not stop the search, so a later entry with the same
			// code and market id can still be renamed.
			if (!TextUtils.equals(stockName, name)) {
				postStockNameUpdate(i, stockName);
				break;
			}
		}
	}
}
