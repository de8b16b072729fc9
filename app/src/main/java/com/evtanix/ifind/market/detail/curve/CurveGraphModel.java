/*
 * Holds what is needed to draw one price curve and its indicator lines: the CurveObj, the visible
 * index and time range, the cursor time and whether the curve's end is on screen. calculateMaxMin2
 * walks the inherited indicator lines over startIndex..endIndex so the CurveObj computes value
 * bounds. It then calls mergeMaxMinFromBid, which publishes those bounds to
 * CurveMinMaxShareManager so that bid and intraday views share one scale. applyMaxMin pushes
 * shared bounds back into the CurveObj. Only the loaded flag is guarded by lock2; the other fields
 * are read and written without synchronisation.
 */
package com.evtanix.ifind.market.detail.curve;

import com.evtanix.ifind.market.detail.newcurve.bid.BidUtil;
import com.evtanix.ifind.market.detail.newcurve.data.CurveMinMaxShareManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制曲线及技术指标线的数据信息
 */
public class CurveGraphModel extends CurveComponentModel {
	public static ChangeQuickRedirect changeQuickRedirect;

	private CurveObj curveObj;

	/**
	 * setCurveObj sets this to the object being replaced, so callers can compare the old and new
	 * curves; reset leaves it as it is.
	 */
	private CurveObj prevCurveObj;

	private double cursorTime, startTime, endTime;

	/**
	 * -1 means no visible range has been set yet, and calculateMaxMin2 does nothing while
	 * startIndex is -1.
	 */
	private int startIndex = -1;
	private int endIndex = -1;

	/**
	 * A zero-length array that serves only as the monitor for loaded.
	 */
	protected final byte[] lock2 = new byte[0];
	private boolean loaded = false;

	private boolean endPosOnScreen = true;

	public static CurveGraphModel duplicate(CurveGraphModel curveGraphModel) {
		Class[] clazzArr = { CurveGraphModel.class };
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { curveGraphModel }, null,
				changeQuickRedirect, true, 72236, clazzArr, CurveGraphModel.class);
		if (patchProxyResult.isSupported) {
			return (CurveGraphModel) patchProxyResult.result;
		}

		// A null model yields null; otherwise clone builds the copy.
		if (curveGraphModel == null) {
			return null;
		}
		return curveGraphModel.clone();
	}

	private void copyFields(CurveGraphModel src, CurveGraphModel dest) {
		Class[] clazzArr = { CurveGraphModel.class, CurveGraphModel.class };
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { src, dest }, this, changeQuickRedirect,
				false, 72238, clazzArr, void.class);
		if (patchProxyResult.isSupported) {
			return;
		}

		if (src == null || dest == null) {
			return;
		}
		// The curve and the lines are taken from CurveObj.copy and TechLine.copy, and the clone
		// gets its own ArrayList, so adding or removing lines on the clone leaves the source's
		// list unchanged.
		dest.curveObj = CurveObj.copy(src.getCurveObj(), null);

		dest.startTime = startTime;
		dest.endTime = endTime;
		dest.startIndex = src.startIndex;
		dest.endIndex = src.endIndex;

		List<TechLine> lines = src.getTechLines();
		if (this.techLines == null) {
			this.techLines = new ArrayList<TechLine>();
		}

		if (dest.techLines == null) {
			dest.techLines = new ArrayList<TechLine>();
		}

		for (int i = 0; i < lines.size(); i++) {
			// add(i, ...) inserts at position i. This equals appending only because the
			// destination list starts empty, as it does when clone is the caller.
			dest.techLines.add(i, TechLine.copy(lines.get(i), null));
		}
	}

	/**
	 * true表示曲线数据已经加载好了
	 */
	private boolean isCurveLoaded() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 72234,
				new Class[0], boolean.class);
		if (patchProxyResult.isSupported) {
			return (Boolean) patchProxyResult.result;
		}

		return curveObj.isLoaded();
	}

	public void reset() {
		this.loaded = false;

		// Restores the no-range markers and drops the curve; techLines, prevCurveObj and
		// endPosOnScreen keep their values.
		startIndex = -1;
		endIndex = -1;
		startTime = -1;
		endTime = -1;
		cursorTime = -1;
		curveObj = null;

	}

	public void setCursorTime(double cursorTime) {
		this.cursorTime = cursorTime;
	}

	public void setCurveObj(CurveObj curveObj) {
		this.prevCurveObj = this.curveObj;
		this.curveObj = curveObj;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public void setEndTime(double endTime) {
		this.endTime = endTime;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setStartTime(double startTime) {
		this.startTime = startTime;
	}

	public void addTechLines(List<TechLine> newTechLines) {
		Class[] clazzArr = { List.class };
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { newTechLines }, this, changeQuickRedirect,
				false, 72239, clazzArr, void.class);
		if (patchProxyResult.isSupported) {
			return;
		}
		if (techLines == null) {
			techLines = new ArrayList<TechLine>();
		}
		// Null or empty input only makes sure the list exists. Otherwise lines are appended after
		// any already present, with no check for duplicates.
		if (newTechLines != null && !newTechLines.isEmpty()) {
			techLines.addAll(newTechLines);
		}
	}

	public void setEndPosOnScreen(boolean theEndPosOnTheScreen) {
		this.endPosOnScreen = theEndPosOnTheScreen;
	}

	/**
	 * 曲线模板是否加载了
	 */
	@Override
	public boolean isEnabled() {
		// Reads and writes of loaded share lock2, so a thread calling isEnabled sees the latest
		// value passed to setEnabled.
		synchronized (lock2) {
			return loaded;
		}
	}

	@Override
	public void setEnabled(boolean isValid) {
		synchronized (lock2) {
			this.loaded = isValid;
		}
	}

	/**
	 * 计算显示的Max和Min
	 * 
	 */
	public void calculateMaxMin2(EQBasicStockInfo stuff) {
		Class[] clazzArr = { EQBasicStockInfo.class };
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { stuff }, this, changeQuickRedirect, false,
				72231, clazzArr, void.class);
		if (patchProxyResult.isSupported) {
			return;
		}
		if (curveObj == null) {
			return;
		}

		int nCount = getTechLineCount();
		CurveLineParser.EQCurveLineDesc lineDesc;
		Log.debug("stuffCurveData",
				new StringBuilder().append("calculateMaxMin(), start:").append(this.startIndex).append("\tend:")
						.append(endIndex).toString());
		if (this.startIndex == -1) {
			return;
		}
		boolean iCan = false;
		for (int i = 0; i < nCount; i++) {
			lineDesc = getLineDesc4(i);
			Log.debug(
					"stuffCurveData",
					new StringBuilder().append("calculateMaxMin(), desc:").append(lineDesc == null ? "null" : lineDesc.getParamName())
							.append("\tisBid:").append(this.curveObj.isBid()).append("\tisUpUnit:")
							.append(this.curveObj.isUpUnit()).toString());

			// For bid curves in the up unit, bounds are computed over the visible range for each
			// line; other bid curves only update from the line description. Non-bid curves always
			// compute over the range, passing true where the bid path passes false.
			if (curveObj.isBid()) {
				if (curveObj.isUpUnit()) {
					curveObj.calculateBidMaxMin(startIndex, endIndex, lineDesc, false);
				} else {
					curveObj.updateMaxMin(lineDesc);// 更新当前曲线的最大最小值
				}
				if (!iCan) {
					// 买卖盘价格线
					iCan = curveObj.isBidPriceLine(lineDesc);
				}
			} else {

				curveObj.calculateMaxMin(startIndex, endIndex, lineDesc, true);
			}
		}

		// This runs after every line has been measured, so the published bounds cover all lines.
		mergeMaxMinFromBid(stuff);
	}

	public CurveGraphModel clone() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 72237,
				new Class[0], CurveGraphModel.class);
		if (patchProxyResult.isSupported) {
			return (CurveGraphModel) patchProxyResult.result;
		}

		CurveGraphModel clone = new CurveGraphModel();
		copyFields(this, clone);
		return clone;
	}

	public double getCursorTime() {
		return cursorTime;
	}

	public CurveObj getCurveObj() {
		return curveObj;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public double getEndTime() {
		return endTime;
	}

	public CurveObj getPrevCurveObj() {
		return prevCurveObj;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public double getStartTime() {
		return startTime;
	}

	/**
	 * 检查{@link CurveObj.TagMaxMin}是否是合法数据
	 * 
	 * @param tagMaxMin 最大最小值
	 * @return true 合法
	 */
	public boolean isValidMaxMin(CurveObj.TagMaxMin tagMaxMin) {
		Class[] clazzArr = { CurveObj.TagMaxMin.class };
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { tagMaxMin }, this, changeQuickRedirect,
				false, 72233, clazzArr, boolean.class);
		if (patchProxyResult.isSupported) {
			return (Boolean) patchProxyResult.result;
		}
		if (tagMaxMin == null) {
			return false;
		}
		// Both bounds must pass CurveObjRobustExcept.isInvalidNumber; one bad bound rejects the
		// pair.
		return !(CurveObjRobustExcept.isInvalidNumber(tagMaxMin.getMax())
				|| CurveObjRobustExcept.isInvalidNumber(tagMaxMin.getMin()));
	}

	/**
	 * 判断终点是否在屏幕上
	 */
	public boolean isEndPosOnScreen() {
		return endPosOnScreen;
	}

	/**
	 * 合并盘口和分时成交的MaxMin值
	 */
	public void mergeMaxMinFromBid(EQBasicStockInfo stuffStruct) {
		Class[] clazzArr = { EQBasicStockInfo.class };
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { stuffStruct }, this, changeQuickRedirect,
				false, 72232, clazzArr, void.class);
		if (patchProxyResult.isSupported) {
			return;
		}

		if (this.curveObj == null) {
			return;
		}
		if (!this.curveObj.isLoaded()) {
			return;
		}

		// Nothing is shared unless the curve is loaded and belongs to the up unit.
		if (!this.curveObj.isUpUnit()) {
			return;
		}
		if (curveObj.isBid()) {
			// 买卖盘
			if (!this.isValidMaxMin(this.curveObj.getTagMaxMin())) {
				return; // 无有效数据，直接返回
			}
			// Bid bounds are stored per orientation without a refresh notification; only the
			// intraday branch below sends one.
			if (this.curveObj.isLandscape()) {
				CurveMinMaxShareManager.getInstance().setLandBidTag(this.curveObj.getTagMaxMin());
			} else {
				CurveMinMaxShareManager.getInstance().setVerticalBidTag(this.curveObj.getTagMaxMin());
			}
		} else {
			// 分时
			if (!this.curveObj.isLoaded()) {
				return;
			}
			// 是否显示买卖盘逻辑
			if (!BidUtil.isMarketSupported(stuffStruct)) {
				// Intraday bounds are shared only if the stock's market supports the bid view, the
				// bid view is available, and at least one indicator line asks for merging through
				// needMergeMaxMin.
				return;
			}
			if (!BidUtil.isBidAvailable(stuffStruct)) {
				Log.info("AM_CURVE", "CurveDataGraphModel_mergeMaxMinValueFromBidAndFenshi(): can't show bid view rid = ");
				return;
			}

			if (!isCurveLoaded()) {
				Log.info("AM_CURVE",
						"CurveDataGraphModel_mergeMaxMinValueFromBidAndFenshi(): fenshi curve but need not merge maxmin value, rid = ");
				return;
			}
			int i = 0;
			boolean iCan = false;
			for (i = 0; i < getTechLineCount(); i++) {
				if (curveObj.needMergeMaxMin(getLineDesc4(i))) {
					iCan = true;
					break;
				}
			}

			if (!(iCan)) {
				Log.warn("BidUnit", "mergeMaxMinValueFromBidAndFenshi(): return cause max-min val not be merge.");
				return;
			}
			// notifyRefresh gets true for landscape and false for portrait, matching the slot just
			// written.
			if (this.curveObj.isLandscape()) {
				CurveMinMaxShareManager.getInstance().setLandFenshiTag(this.curveObj.getTagMaxMin());
				CurveMinMaxShareManager.getInstance().notifyRefresh(true);
			} else {
				CurveMinMaxShareManager.getInstance().setVerticalFenshiTag(this.curveObj.getTagMaxMin());
				CurveMinMaxShareManager.getInstance().notifyRefresh(false);
			}
			return;
		}
	}

	public void applyMaxMin(CurveObj.TagMaxMin tagMaxMin) {
		Class[] clazzArr = { CurveObj.TagMaxMin.class };
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { tagMaxMin }, this, changeQuickRedirect,
				false, 72235, clazzArr, void.class);
		if (patchProxyResult.isSupported) {
			return;
		}

		CurveLineParser.EQCurveLineDesc lineDesc;

		// The loop stops at the first line for which CurveObj.applyMaxMin returns true, so at most
		// one line takes the bounds. curveObj must already be set.
		for (int i = 0; i < getTechLineCount(); i++) {
			lineDesc = getLineDesc4(i);
			if (curveObj.applyMaxMin(tagMaxMin, lineDesc)) {
				break;
			}
		}
	}
}
