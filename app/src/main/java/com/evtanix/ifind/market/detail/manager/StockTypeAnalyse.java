/*
 * Classifies stock records into a TTOFstockType and a coarser TyepOfStock category.
 * resolveStockType first fills in a missing market by a name and code lookup. It then maps a frame
 * id, either the stock's own or one queried from StockInfoManager, to a type. When the frame id
 * gives nothing, it falls back to template and market-list checks in a fixed order. Resolution can
 * write back to the passed stock's mMarket and template fields, so callers see those changes. The
 * other static helpers test market ids against lists in StockMarketUtils and EQSwitchFrameId or
 * against fixed strings, and most of them first give PatchProxy a chance to answer in place of the
 * body.
 */
package com.evtanix.ifind.market.detail.manager;

import android.text.TextUtils;

import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.model.capital.CapitalType;
import com.evtanix.ifind.market.detail.template.TTOTemplateManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType.TTOFstockType;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 根据需求分别创建股票的类型
 *
 */
public class StockTypeAnalyse {
	/**
	 * Passed to each PatchProxy.isSupport and accessDispatch call below, together with a
	 * per-method integer id; nothing in this class assigns it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	
	public static TTOFstockType getStockType(EQBasicStockInfo stock) {
		// If PatchProxy reports support for id 74502, the result comes from accessDispatch and the
		// body is skipped; the same guard, with a different id, opens most methods below.
		if (PatchProxy.isSupport(new Object[]{stock}, null, changeQuickRedirect, true, 74502, new Class[]{EQBasicStockInfo.class}, TTOFstockType.class)) {
			return (TTOFstockType) PatchProxy.accessDispatch(new Object[]{stock}, null, changeQuickRedirect, true, 74502, new Class[]{EQBasicStockInfo.class}, TTOFstockType.class);
		}
		// Always allows the database lookup when the frame id has to be queried.
		return resolveStockType(stock, true);
	}
	
	/**
	 * @param needCheckDB 在frameId无法查询到的时候是否需要查询数据库
	 */
	public static TTOFstockType resolveStockType(EQBasicStockInfo stock, boolean needCheckDB) {
		// needCheckDB is passed to the dispatcher boxed as a Byte of 1 or 0, while its declared
		// class stays Boolean.TYPE.
		if (PatchProxy.isSupport(new Object[]{stock, new Byte(needCheckDB ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 74503, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, TTOFstockType.class)) {
			return (TTOFstockType) PatchProxy.accessDispatch(new Object[]{stock, new Byte(needCheckDB ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 74503, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, TTOFstockType.class);
		}
		// A null stock resolves to TTOF_HS rather than failing.
		if (stock == null) {
			return TTOFstockType.TTOF_HS;
		}
		String marketId = stock.mMarket;
		TTOFstockType nStockType = null;
		// Null, "--" and empty all count as an unknown market. The lookup result is used only when
		// non-empty, and it is also stored into stock.mMarket, so the caller's object changes.
		if (marketId == null || marketId.equals("--") || marketId.equals("")) {
			String resolveMarket = StockInfoManager.getInstance().resolveStockCodeByName(stock.mStockName, stock.mStockCode);
			if (!TextUtils.isEmpty(resolveMarket)) {
				marketId = resolveMarket;
				stock.mMarket = marketId;
			}
		}
		// Only a still-null market exits here; an unresolved "" or "--" carries on into the
		// frame-id and list checks.
		if (marketId == null) {
			return TTOFstockType.TTOF_HS;
		}
		// A non-zero defaultFrameId on the stock wins. Only 0 triggers the StockInfoManager query,
		// which receives the possibly just-updated mMarket and needCheckDB.
		int audiflag = stock.defaultFrameId;
		if (audiflag == 0) {
			audiflag = StockInfoManager.getInstance().queryStockTypeChecked(stock.mStockCode, stock.template, stock.mHexinCode, stock.mMarket, needCheckDB);
		}
		String templatesuffix = null;
		// Each listed frame id maps straight to a type, while an unlisted one leaves nStockType
		// null. For example, 5228 and 5333 both give TTOF_ZQ.
		if (audiflag == 5337) {
			nStockType = TTOFstockType.TTOF_BOND_M;
		}
		else if (audiflag == 5228 || audiflag == 5333) {
			nStockType = TTOFstockType.TTOF_ZQ;
		}
		else if (audiflag == 5334) {
			nStockType = TTOFstockType.TTOF_BOND_BJ;
		}
		else if (audiflag == 5239) {
			// For frame 5239 the template suffix picks the type: "b" gives TTOF_JJ_KF, "c" gives
			// TTOF_JJ_HB, and "a", null or anything else gives TTOF_JJ_FB_FJ.
			templatesuffix = TTOTemplateManager.getTemplateSuffix(stock);
			if ("a".equals(templatesuffix)) {
				nStockType = TTOFstockType.TTOF_JJ_FB_FJ;
			}
			else if ("b".equals(templatesuffix)) {
				nStockType = TTOFstockType.TTOF_JJ_KF;
			}
			else if ("c".equals(templatesuffix)) {
				nStockType = TTOFstockType.TTOF_JJ_HB;
			}
			else {
				nStockType = TTOFstockType.TTOF_JJ_FB_FJ;
			}
		}
		else if (audiflag == 5240) {
			nStockType = TTOFstockType.TTOF_SM;
		}
		else if (audiflag == 2210) {
			nStockType = TTOFstockType.TTOF_GZ;
		}
		else if (audiflag == 5555) {
			// Frame 5555 needs a suffix equal to one of the CapitalType.ASSET_* strings. A null or
			// other suffix leaves the type unset, so the stock drops through to the template and
			// market checks.
			templatesuffix = TTOTemplateManager.getTemplateSuffix(stock);
			if (templatesuffix != null) {
				if (templatesuffix.equals(CapitalType.ASSET_A.toString())) {
					nStockType = TTOFstockType.TTOF_ASSET_A;
				}
				else if (templatesuffix.equals(CapitalType.ASSET_B.toString())) {
					nStockType = TTOFstockType.TTOF_ASSET_B;
				}
				else if (templatesuffix.equals(CapitalType.ASSET_C.toString())) {
					nStockType = TTOFstockType.TTOF_ASSET_C;
				}
			}
		}
		// A type fixed by the frame id skips every template and market test below, including the
		// kcb and cyb template rewrites.
		if (nStockType != null) {
			return nStockType;
		}
		// 帧号未能确定类型时，按模板和市场判断
		if ("kcb".equals(stock.template) ||
				 HexinUtils.isTradeModuleStock(stock.mStockCode)) // 按照trade模块默认为科创板
		{
			// Stocks matched only by the trade-module code test get their template forced to
			// "kcb", so a later call matches on the template directly.
			stock.template = "kcb";
			nStockType = TTOFstockType.TTOF_KCB_TYPE;
		}
		else if (CodeSwitch.getStoredSwitchFlag("switch_hangqing_cyb", ProtocalDef.flag) &&
				 ((!TextUtils.isEmpty(stock.template) && "cyb".equals(stock.template)) ||
				  HexinUtils.isGemStock(stock.mStockCode, stock.mMarket))) // 创业板放到kcb后面判断，如果没有打开创业板开关，则不执行if内部程序
		{
			// Reached only with the stored cyb switch on and either a "cyb" template or a GEM
			// code; the template is then rewritten to "cyb".
			stock.template = "cyb";
			nStockType = TTOFstockType.TTOF_CYB_TYPE;
		}
		else if (isMarketInList(StockMarketUtils.etfMarkets, marketId)) {
			nStockType = TTOFstockType.TTOF_MG;
		}
		else if (isMarketInList(StockMarketUtils.optionMarkets, marketId)) {
			nStockType = TTOFstockType.TTOF_QQ;
		}
		else if (StockMarketUtils.isFuturesMarket(marketId) || isMarketGroupA(marketId)) {
			// Futures markets and those in StockMarketUtils.trustMarkets (isMarketGroupA) share
			// TTOF_QH.
			nStockType = TTOFstockType.TTOF_QH;
		}
		else if (isMarketInList(StockMarketUtils.warrantMarkets, marketId)) {
			nStockType = TTOFstockType.TTOF_WH;
		}
		else if (isMarketInList(StockMarketUtils.stockMarkets, marketId)) {
			nStockType = TTOFstockType.TTOF_GZ;
		}
		else if (isMarketInList(StockMarketUtils.convertibleMarkets, marketId)) {
			nStockType = TTOFstockType.TTOF_SB;
		}
		else if (isMarketInList(StockMarketUtils.fixedIncomeMarkets, marketId)) {
			nStockType = TTOFstockType.TTOF_BJ;
		}
		else if (isMarketInList(StockMarketUtils.bondSubMarkets, marketId)) {
			nStockType = TTOFstockType.TTOF_HK;
		}
		else if (StockMarketUtils.isHBondStock(stock) || StockMarketUtils.isSBondStock(stock)) {
			// These two checks, like isTbmStock below, inspect the whole stock rather than
			// marketId alone.
			nStockType = TTOFstockType.TTOF_ZQ;
		}
		else if (isMarketInList(StockMarketUtils.warrantIssueMarkets, marketId)) {
			nStockType = TTOFstockType.TTOF_UK;
		}
		else if (StockMarketUtils.isTbmStock(stock)) {
			nStockType = TTOFstockType.TTOF_BOND_M;
		}
		else {
			// Anything unmatched defaults to TTOF_HS, so the body itself never returns null.
			nStockType = TTOFstockType.TTOF_HS;
		}
		
		return nStockType;
	}

	public static boolean isSpecialMarketId(String marketid) {
		if (PatchProxy.isSupport(new Object[]{marketid}, null, changeQuickRedirect, true, 74519, new Class[]{String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{marketid}, null, changeQuickRedirect, true, 74519, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
		}
		boolean flag = false;
		try
		{
			// Numeric ids below 40 are decided here alone: true when the remainder by 16 is under
			// 8. For example, "19" leaves 3 and gives true, "24" leaves 8 and gives false, and
			// "-4" leaves -4 and gives true.
			int markets = Integer.parseInt(marketid);
			if (markets < 40) {
				flag = (markets % 16) < 8;
				return flag;
			}
		}
		catch (NumberFormatException e) {
			// A non-numeric id, or null, which parseInt also rejects, only logs the stack trace
			// and then goes through the list checks.
			e.printStackTrace();
		}
		// Ids of 40 and up, and non-numeric ids, are true if found in the fixed-income,
		// EQSwitchFrameId.MARKET_CODES_F or ETF market lists.
		if (isMarketInList(StockMarketUtils.fixedIncomeMarkets, marketid)) {
			return true;
		}
		if (isMarketInList(EQSwitchFrameId.MARKET_CODES_F, marketid)) {
			return true;
		}
		if (isMarketInList(StockMarketUtils.etfMarkets, marketid)) {
			return true;
		}
		return false;
	}

	/**
	 * Linear scan for audiflag; a null or empty array gives false, and duplicates make no
	 * difference.
	 */
	public static boolean containsValue(int[] filterIds, int audiflag) {
		if (filterIds != null) {
			for (int i : filterIds) {
				if (i == audiflag) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isMarketInList(String[] list, String marketId) {
		if (PatchProxy.isSupport(new Object[]{list, marketId}, null, changeQuickRedirect, true, 74504, new Class[]{String[].class, String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{list, marketId}, null, changeQuickRedirect, true, 74504, new Class[]{String[].class, String.class}, Boolean.TYPE)).booleanValue();
		}
		// Argument order flips here: StockMarketUtils takes the market id first and the list
		// second.
		return StockMarketUtils.isMarketInList(marketId, list);
	}

	// 对股票信息进行归类
	public static TyepOfStock getTypeOfStock(String marketId, TTOFstockType stockType) {
		if (PatchProxy.isSupport(new Object[]{marketId, stockType}, null, changeQuickRedirect, true, 74506, new Class[]{String.class, TTOFstockType.class}, TyepOfStock.class)) {
			return (TyepOfStock) PatchProxy.accessDispatch(new Object[]{marketId, stockType}, null, changeQuickRedirect, true, 74506, new Class[]{String.class, TTOFstockType.class}, TyepOfStock.class);
		}
		// 只带市场信息的临时对象，供按对象判断的方法使用
		EQBasicStockInfo stock = new EQBasicStockInfo();
		stock.mMarket = marketId;
		StockInfoManager stockInfoManager = StockInfoManager.getInstance();
		// Checks run in order and the first hit wins: asset and fund by stock type, then meigu,
		// guzhi, bond (group C ids or a bond type), gegu, option and UK. So a market passing
		// isMeiguMarket outranks a bond stock type unless the asset or fund checks matched first.
		if (stockInfoManager.isAssetStockType(stockType)) {
			return TyepOfStock.ASSET;
		}
		else if (stockInfoManager.isFundStockType(stockType)) {
			return TyepOfStock.FUND;
		}
		else if (isMeiguMarket(marketId)) {
			return TyepOfStock.MEIGU;
		}
		else if (StockMarketUtils.isStockOrIndexStock(stock)) {
			return TyepOfStock.GUZHI;
		}
		else if (isMarketGroupC(marketId) || isBondType(stockType)) {
			return TyepOfStock.BOND;
		}
		else if (isGeguMarket(marketId)) {
			return TyepOfStock.GEGU;
		}
		else if (StockMarketUtils.isOptionStock(stock)) {
			return TyepOfStock.OPTION;
		}
		else if (isUkMarket(marketId)) {
			return TyepOfStock.UK;
		}

		// An unmatched market falls back to GEGU, the same result as a MARKET_CODES_C hit.
		return TyepOfStock.GEGU;
	}

	/**
	 * 是否基金类型的股票
	 * 
	 * @param stock
	 * @return
	 */
	public static boolean isFundStock(EQBasicStockInfo stock) {
		if (PatchProxy.isSupport(new Object[]{stock}, null, changeQuickRedirect, true, 74505, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{stock}, null, changeQuickRedirect, true, 74505, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE)).booleanValue();
		}
		if (stock != null) {
			// A stockType already on the stock is used as is. Only a null one triggers full
			// resolution, which may also rewrite mMarket and template.
			TTOFstockType stockType = stock.stockType;
			if (stockType == null)
				stockType = getStockType(stock);
			// Exactly the three TTOF_JJ_* types count, and a null stock gives false.
			if (stockType.equals(TTOFstockType.TTOF_JJ_FB_FJ) || stockType.equals(TTOFstockType.TTOF_JJ_HB) || stockType.equals(TTOFstockType.TTOF_JJ_KF)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isTlbjStock(EQBasicStockInfo stock) {
		// Compares only the stored stockType without resolving it, so a stock whose type was never
		// set gives false.
		return stock != null && stock.stockType == TTOFstockType.TTOF_TLBJ;
	}

	public static boolean isCommodityStock(EQBasicStockInfo stock) {
		// A null stock gives false; otherwise the market id alone decides.
		return stock != null && StockMarketUtils.isCommodityMarket(stock.mMarket);
	}

	/**
	 * Whether the market is in the market list of the frame (EQSwitchFrameId's frame table).
	 */
	public static boolean isMarketInFrame(int frameId, String marketId) {
		// A frame with no market table gives false instead of failing.
		String[] markets = EQSwitchFrameId.getFrameMarkets(frameId);
		return markets != null && isMarketInList(markets, marketId);
	}

	public static boolean isFlaggedMarket(String marketId) {
		if (PatchProxy.isSupport(new Object[]{marketId}, null, changeQuickRedirect, true, 74507, new Class[]{String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{marketId}, null, changeQuickRedirect, true, 74507, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
		}
		// The result depends only on StockMarketUtils.isMarketMinusFour.
		return StockMarketUtils.isMarketMinusFour(marketId);
	}
	
	public static boolean isBondType(TTOFstockType stockType) {
		// Used by getTypeOfStock: TTOF_ZQ, TTOF_ZQ_HS and TTOF_BOND_BJ count, while TTOF_BOND_M
		// does not.
		return (stockType == TTOFstockType.TTOF_ZQ ||
				stockType == TTOFstockType.TTOF_ZQ_HS ||
				stockType == TTOFstockType.TTOF_BOND_BJ) ? true : false;
	}
	
	public static boolean isMarketGroupC(String marketId)
	{
		if (PatchProxy.isSupport(new Object[]{marketId}, null, changeQuickRedirect, true, 74509, new Class[]{String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{marketId}, null, changeQuickRedirect, true, 74509, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
		}
		if (marketId == null) {
			return false;
		}
		// Exact string comparison, so "137", "19" and "35" match but a form such as "019" does
		// not.
		if (marketId.equals("137") || marketId.equals("19") || marketId.equals("35")) {
			return true;
		}
		return false;
	}
	
	public static boolean isMarketGroupD(String marketId)
	{
		if (PatchProxy.isSupport(new Object[]{marketId}, null, changeQuickRedirect, true, 74510, new Class[]{String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{marketId}, null, changeQuickRedirect, true, 74510, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
		}
		if (marketId == null) {
			return false;
		}
		// Only the exact strings "232" and "233" match.
		if (marketId.equals("233") || marketId.equals("232")) {
			return true;
		}
		return false;
	}

	public static boolean isMarketGroupB(String marketId)
	{
		if (PatchProxy.isSupport(new Object[]{marketId}, null, changeQuickRedirect, true, 74511, new Class[]{String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{marketId}, null, changeQuickRedirect, true, 74511, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
		}
		if (marketId == null) {
			return false;
		}

		// Numeric ids and letter codes are matched exactly and case-sensitively, so "ugff" gives
		// false.
		if (marketId.equals("130") || marketId.equals("68") || marketId.equals("69") || marketId.equals("70")
			|| marketId.equals("UGFF") || marketId.equals("UGFO") || marketId.equals("UZCO")) {
			return true;
		}
		return false;
	}

	public static boolean isMarketGroupA(String marketId)
	{
		if (PatchProxy.isSupport(new Object[]{marketId}, null, changeQuickRedirect, true, 74512, new Class[]{String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{marketId}, null, changeQuickRedirect, true, 74512, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
		}
		// Group A is the StockMarketUtils.trustMarkets list, which resolveStockType also maps to
		// TTOF_QH.
		return isMarketInList(StockMarketUtils.trustMarkets, marketId);
	}

	/**
	 * 是否基金类型
	 */
	public static boolean isFundType(TTOFstockType stockType) {
		// The same three types that isFundStock tests, but on a type already in hand with no
		// lookup.
		return (stockType == TTOFstockType.TTOF_JJ_KF ||
				stockType == TTOFstockType.TTOF_JJ_HB ||
				stockType == TTOFstockType.TTOF_JJ_FB_FJ) ? true : false;
	}

	public static boolean isGeguMarket(String marketId)
	{
		if (PatchProxy.isSupport(new Object[]{marketId}, null, changeQuickRedirect, true, 74513, new Class[]{String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{marketId}, null, changeQuickRedirect, true, 74513, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
		}
		// Membership in EQSwitchFrameId.MARKET_CODES_C is what getTypeOfStock reports as GEGU.
		return isMarketInList(EQSwitchFrameId.MARKET_CODES_C, marketId);
	}
	
	public static boolean isHongKongMarket(String marketId)
	{
		if (PatchProxy.isSupport(new Object[]{marketId}, null, changeQuickRedirect, true, 74514, new Class[]{String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{marketId}, null, changeQuickRedirect, true, 74514, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
		}
		// Uses the same bondSubMarkets list that resolveStockType maps to TTOF_HK.
		return isMarketInList(StockMarketUtils.bondSubMarkets, marketId);
	}

	public static boolean hasTemplateFlag(EQBasicStockInfo eqstockinfo)
	{
		if (PatchProxy.isSupport(new Object[]{eqstockinfo}, null, changeQuickRedirect, true, 74517, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{eqstockinfo}, null, changeQuickRedirect, true, 74517, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE)).booleanValue();
		}
		if (eqstockinfo == null)
		{
			return false;
		}
		// Null or empty templateExt, or one shorter than 4 characters, gives false; otherwise only
		// the fourth character is read. For example, "0001" gives true, while "0010" and "001"
		// give false.
		if (TextUtils.isEmpty(eqstockinfo.templateExt))
		{
			return false;
		}

		if (eqstockinfo.templateExt.length() < 4)
		{
			return false;
		}
		if ("1".equals(eqstockinfo.templateExt.substring(3, 4)))
		{
			return true;
		}
		return false;
	}

	public static boolean hasTemplateFlagInfo(StockInfo stockInfo)
	{
		if (PatchProxy.isSupport(new Object[]{stockInfo}, null, changeQuickRedirect, true, 74516, new Class[]{StockInfo.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{stockInfo}, null, changeQuickRedirect, true, 74516, new Class[]{StockInfo.class}, Boolean.TYPE)).booleanValue();
		}
		if (stockInfo == null)
		{
			return false;
		}
		// Same rule as hasTemplateFlag, read through getTemplateExt() on a StockInfo, with the
		// getter called again at each step.
		if (TextUtils.isEmpty(stockInfo.getTemplateExt()))
		{
			return false;
		}

		if (stockInfo.getTemplateExt().length() < 4)
		{
			return false;
		}
		if ("1".equals(stockInfo.getTemplateExt().substring(3, 4)))
		{
			return true;
		}
		return false;
	}

	// 沪深、北交所、科创板、创业板类型
	public static boolean isAShareType(TTOFstockType stockType) {
		// Only these four types count, so TTOF_GZ and the fund and bond types give false.
		return stockType == TTOFstockType.TTOF_HS || stockType == TTOFstockType.TTOF_BJ
				|| stockType == TTOFstockType.TTOF_KCB_TYPE
				|| stockType == TTOFstockType.TTOF_CYB_TYPE;
	}
	
	public static boolean isUkMarket(String marketId)
	{
		if (PatchProxy.isSupport(new Object[]{marketId}, null, changeQuickRedirect, true, 74515, new Class[]{String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{marketId}, null, changeQuickRedirect, true, 74515, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
		}
		// Same warrantIssueMarkets list that resolveStockType maps to TTOF_UK.
		return isMarketInList(StockMarketUtils.warrantIssueMarkets, marketId);
	}
	
	public static boolean isMeiguMarket(String marketId)
	{
		if (PatchProxy.isSupport(new Object[]{marketId}, null, changeQuickRedirect, true, 74508, new Class[]{String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{marketId}, null, changeQuickRedirect, true, 74508, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
		}
		// Delegates to MarketUtil.isSpecialMarketId, not to the method of the same name in this
		// class.
		return MarketUtil.isSpecialMarketId(marketId);
	}
	
	public static boolean isWhMarket(String marketId)
	{
		if (PatchProxy.isSupport(new Object[]{marketId}, null, changeQuickRedirect, true, 74518, new Class[]{String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{marketId}, null, changeQuickRedirect, true, 74518, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
		}
		// Same warrantMarkets list that resolveStockType maps to TTOF_WH.
		return isMarketInList(StockMarketUtils.warrantMarkets, marketId);
	}

	/**
	 * Coarse categories returned by getTypeOfStock, where GEGU also serves as the fallback.
	 */
	public static enum TyepOfStock
	{
		GEGU,
		BOND,
		GUZHI,
		MEIGU,
		OPTION,
		FUND,
		ASSET,
		UK;
		public static ChangeQuickRedirect changeQuickRedirect;
		
	}

}
