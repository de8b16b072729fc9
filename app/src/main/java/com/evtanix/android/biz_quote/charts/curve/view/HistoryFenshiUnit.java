/*
 * Drives a one-day minute curve for a chosen date inside a K-line page.
 * notifyCurveCtrlInitComplete builds a request from the stock info, interval, end time and today
 * flag, and onUnitForeground rewrites those last two parameters in place. When data arrives,
 * receiveData either shows the top text view and clears cursor and indicator state, or hides the
 * text view and reports the latest point to the HistoryCursorListener. The fields klineUnit,
 * cursorPos, historyDate and today are shared across these calls; setKlineUnit should run first,
 * because the cursor methods do nothing while klineUnit is null.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.widget.TextView;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryCursorListener;
import com.evtanix.android.biz_quote.core.component.KlineHeadView;
import com.evtanix.android.biz_quote.indicator.process.processor.local.FenshiIndicatorProcessor;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class HistoryFenshiUnit extends FenshiUnit {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final String TAG2 = "HistoryFenshiUnit";
	/**
	 * Holds the same text as the request parameter key written in notifyCurveCtrlInitComplete and
	 * onUnitForeground.
	 */
	public static  final String HISTORY_TODAY_KEY = "history_fenshi_today";// 当前页面是否为当天分时
	private HistoryCursorListener cursorListener;
	/**
	 * Absolute data index of the cursor; notifyCursorVisible maps it into the K-line draw window.
	 */
	private int cursorPos;
	/**
	 * Stays null until notifyCurveCtrlInitComplete finds stock info with a stock code.
	 */
	private RequestStruct requestStruct;
	private TextView topTextView;
	public HistoryFenshiUnit() {
		mIndicatorProcessor = new FenshiIndicatorProcessor();
	}

	@Override
	public void setToday(boolean isToday) {
		today = isToday;
	}

	/**
	 * An empty response is one whose curve object is null, whatever else the bean carries.
	 */
	private boolean isNoData(CurveDataBean curveDataBaseModel) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{curveDataBaseModel}, this, changeQuickRedirect, false, 9233, new Class[]{CurveDataBean.class}, boolean.class);
		if (result.isSupported) {
			return (boolean) result.result;
		} else {
			return curveDataBaseModel.getCurveObj() == null;
		}
	}

	public String getEndTime() {
		return historyDate;
	}
	/**
	 * For the current day the end time is sent as an empty string; for any other day historyDate
	 * is sent as is.
	 */
	public String getEndTimeParam() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9234, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else {
			return today ? "" : getEndTime();
		}
	}

	public void setHeadViewVisible(boolean visible) {
		// In every patched method, a supported PatchProxy result replaces the whole body.
		if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9236, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		} else if (klineUnit == null) {
		} else {
			CurveHeadView curveHeadView = klineUnit.getCurveHeadView();
			if (curveHeadView == null) {
			} else {
				curveHeadView.setForceShowLabel(visible);
			}
		}
	}

	public void setCursorPos(int pos) {
		cursorPos = pos;
	}

	public void setEndTime(String time) {
		historyDate = time;
	}

	public void setCursorListener2(HistoryCursorListener cursorListener) {
		this.cursorListener = cursorListener;
	}

	public void setCursorVisible2(boolean visible) {
		if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9237, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		} else if (klineUnit == null) {
		} else {
			CurveSurfaceView curveSurfaceView = klineUnit.mCurveSurfaceView;
			if (curveSurfaceView == null) {
			} else {
				curveSurfaceView.setCursorVisible(visible);
			}
		}
	}

	public void setKlineUnit(KlineUnit klineUnit) {
		if (PatchProxy.proxy(new Object[]{klineUnit}, this, changeQuickRedirect, false, 9235, new Class[]{KlineUnit.class}, void.class).isSupported) {
			return;
		}
		this.klineUnit = klineUnit;
		// The dash line is created only once per graph, and the callback is registered in the same
		// branch; a graph that already has a dash line is left as it is and gets no callback here.
		if (klineUnit != null) {
			if (klineUnit.getCurveGraph() != null) {
				if (klineUnit.getCurveGraph().dashLine == null) {
					float linew;
					klineUnit.getCurveGraph().dashLine = new CurveDashLine();
					// The line width comes from the screen density, so it scales with the display.
					linew = EQConstants.screenDensity;
					// fall back to 2 when the configured width is not positive
					if (!(linew > 0.0f)) {
						linew = 2.0f;
					}
					klineUnit.getCurveGraph().dashLine.setLineWidth(linew);
					attachToKline();
				}
			}
		}
	}

	/**
	 * Moves the dash line to cursorPos, then tells the listener which point to show and how to
	 * treat the cursor.
	 */
	private void refreshCursorData(boolean visible) {
		if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9228, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		} else if (klineUnit == null) {
		} else {
			Log.debug("HistoryFenshi", " HistoryFenshiUnit initTopDataAndNotify " + " cursorVisible: " + visible);
			// The curve graph is dereferenced without a null check, so callers need klineUnit to
			// already have a graph.
			if (klineUnit.getCurveGraph().dashLine != null) {
				klineUnit.getCurveGraph().dashLine.setDataPos(this.cursorPos);
			}
			CurveObj curveObj = getCurveObj();
			if (this.cursorListener == null) {
			} else if (curveObj == null) {
			} else {
				int dataPos = getDataPos();
				// The upper bound is the length of the first axis position array minus one when
				// that list is not empty; otherwise it is the item count. For example, an array of
				// length 242 gives an upper bound of 241.
				int aixsSize = getAixsPosList().size();
				int maxMum = curveObj.getItemCount();
				if (aixsSize > 0) {
					maxMum = getAixsPosList().get(0).length - 1;
				}
				// Type 0 means the cursor is visible and the index is in [0, maxMum). Type 2 means
				// the cursor is visible but out of range, or hidden on a past day. Type 1 means
				// hidden on the current day.
				int cursorType = 1;
				if (visible) {
					if (dataPos >= 0) {
						if (dataPos < maxMum) {
							cursorType = 0;
						} else {
							cursorType = 2;
						}
					} else {
						cursorType = 2;
					}
				} else {
					// With the cursor hidden, the last item is reported. For example, 241 items
					// give index 240.
					dataPos = curveObj.getItemCount() - 1;
					if (!this.today) {
						cursorType = 2;
					}
				}
				CurveColorTextModel cursorModel = getColorTextModel();
				cursorModel.updateItems(dataPos, curveObj);
				this.cursorListener.cursorChange(cursorModel, getEndTime(), cursorType, curveObj);
			}
		}
	}

	/**
	 * Tags the bean with the tech unit's current indicator id before handing it over, then clears
	 * the color text model's items and text.
	 */
	private void sendDataToTech(CurveDataBean curveDataBaseModel) {
		CurveGraph curveGraph;
		CurveColorText curveColorText;
		if (PatchProxy.proxy(new Object[]{curveDataBaseModel}, this, changeQuickRedirect, false, 9231, new Class[]{CurveDataBean.class}, void.class).isSupported) {
			return;
		} else if (mCurveSurfaceView == null) {
		} else {
			TechUnit techUnit = mCurveSurfaceView.getTechUnit();
			if (techUnit == null) {
			} else {
				curveDataBaseModel.setTechId(techUnit.getCurrentTechId());
				techUnit.receiveData(curveDataBaseModel);
				curveGraph = techUnit.getCurveGraph();
				if (curveGraph == null) {
				} else {
					curveColorText = curveGraph.getCurveColorText();
					if (curveColorText == null) {
					} else if (curveColorText.getColorTextModel() == null) {
					} else {
						curveColorText.getColorTextModel().clearItems();
						curveColorText.getColorTextModel().clearText();
					}
				}
			}
		}
	}

	private void notifyCursorCleared() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9232, new Class[0], void.class).isSupported) {
			return;
		} else if (this.cursorListener == null) {
		} else {
			// A null model, a null curve and type 0 tell the listener there is nothing to show for
			// this date.
			this.cursorListener.cursorChange(null, getEndTime(), 0, null);
		}
	}

	@Override
	public void notifyCursorVisible(boolean visible) {
		if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9227, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		} else {
			super.notifyCursorVisible(visible);
			if (klineUnit == null) {
			} else {
				// Converts the absolute cursor index to a window offset. For example, cursorPos
				// 120 with draw start 100 gives 20. A negative result means the cursor is left of
				// the window, so the window position is not changed.
				int pos = this.cursorPos - klineUnit.getDrawStart();
				if (pos >= 0) {
					klineUnit.mCurveSurfaceView.setCurrentWindowPos(pos);
				}
				// When this unit's cursor is hidden but the point is on screen, the cursor moves
				// to the K-line view: its cursor, its head label and the independent head's time
				// are turned on. shouldKeepCursorHidden can veto only the cursor itself.
				if (!visible && pos >= 0) {
					if (!HexinUtils.shouldKeepCursorHidden()) {
						klineUnit.mCurveSurfaceView.setCursorVisible(true);
					}
					CurveHeadView curveHeadView = klineUnit.getCurveHeadView();
					if (curveHeadView != null) {
						curveHeadView.setCursorVisible(true);
					}
					KlineHeadView independentKlineHeadView = klineUnit.getIndependentKlineHeadView();
					if (independentKlineHeadView != null) {
						independentKlineHeadView.setShowTime(true);
					}
					klineUnit.setCurrentData(true);
					refreshCursorData(visible);
					klineUnit.notifyDrawNow();
				} else {
					klineUnit.mCurveSurfaceView.setCursorVisible(false);
					refreshCursorData(visible);
					klineUnit.notifyDrawNow();
				}
			}
		}
	}

	private void setTopTextViewVisible(boolean topView) {
		if (PatchProxy.proxy(new Object[]{new Byte(topView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9230, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		// The values 8 and 0 are Android's View.GONE and View.VISIBLE.
		int i = 8;
		if (topTextView != null) {
			TextView textView = topTextView;
			if (topView) {
				i = 0;
			}
			textView.setVisibility(i);
		}
	}

	@Override
	public void receiveData(CurveDataBean curveDataBaseModel) {
		if (PatchProxy.proxy(new Object[]{curveDataBaseModel}, this, changeQuickRedirect, false, 9229, new Class[]{CurveDataBean.class}, void.class).isSupported) {
			return;
		}
		// The superclass processes the bean before either branch runs.
		super.receiveData(curveDataBaseModel);
		if (isNoData(curveDataBaseModel)) {
			// The empty-data handling runs only when the surface is a HistoryFenshiPage; other
			// surfaces ignore an empty response here.
			if (mCurveSurfaceView instanceof HistoryFenshiPage) {
				Log.debug("HistoryFenshi", " historyfenshi no data ");
				setTopTextViewVisible(true);
				notifyCursorCleared();
				sendDataToTech(curveDataBaseModel);
			}
		} else {
			setTopTextViewVisible(false);
			// Called with false, so the listener receives the last data item.
			refreshCursorData(false);
		}
	}

	public void setTopTextView(TextView textView) {
		this.topTextView = textView;
	}

	@Override
	public void notifyCurveCtrlInitComplete(String key, CurveCtrlInterface curveCtrl) {
		if (PatchProxy.proxy(new Object[]{key, curveCtrl}, this, changeQuickRedirect, false, 9225, new Class[]{String.class, CurveCtrlInterface.class}, void.class).isSupported) {
			return;
		} else {
			mPageKey = key;
			useDefaultTech = false;
			// Marks the unit as historical and turns off the default indicator before the request
			// is built.
			isHistory = true;
			curveCtrl.addOverScrollListener(key, this);
			curveCtrl.addTweenListener(mPageKey, this);
			// The indicator id depends only on whether mRid is a secondary-indicator request id.
			mCurrentTechId = CurveConfig.isSecondaryTechRid(mRid) ? 7002 : 7001;
			EQBasicStockInfo stockInfo = getStockInfo();
			if (stockInfo == null) {
			} else if (stockInfo.mStockCode == null) {
			} else {
				requestStruct = new RequestStruct();
				requestStruct.setVid(mVid);
				requestStruct.setRequestId(mRid);
				requestStruct.setTechId(mCurrentTechId);
				requestStruct.setInitTechId(mCurrentTechId);
				requestStruct.setUpUnit(true);
				// The end time and today flag stored here are overwritten by onUnitForeground, so
				// they always reflect the latest setEndTime and setToday calls.
				HashMap<String, String> params = new HashMap();
				params.put("stockcode", stockInfo.mStockCode);
				params.put("marketid", stockInfo.mMarket);
				params.put("stockname", stockInfo.mStockName);
				params.put("pinterval", pinterval);
				params.put("endtime", getEndTimeParam());
				params.put("history_fenshi_today", this.today ? "true" : "false");
				requestStruct.setRequestParams(params);
				requestStruct.setDataListener(this);
				requestStruct.setIndicatorProcessor(mIndicatorProcessor);
				// replaceRequest registers this request under the page key, with this unit as the
				// data listener.
				curveCtrl.replaceRequest(mPageKey, requestStruct);
				Log.info(TAG2, "HistoryFenshiUnit_notifyCurveCtrlInitComplete():RID=" + mRid + ", mCurrentPeriod=" + getCurrentPeriod() + ", mCurrentTechId=" + mCurrentTechId);
			}
		}
	}

	@Override
	public void onUnitForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9226, new Class[0], void.class).isSupported) {
			return;
		}
		if (requestStruct != null) {
			// The parameter map is changed in place rather than rebuilt, and only before
			// delegating to the superclass.
			HashMap<String, String> params = requestStruct.getRequestParams();
			params.put("endtime", getEndTimeParam());
			params.put("history_fenshi_today", this.today ? "true" : "false");
		}
		super.onUnitForeground();
	}

	private void attachToKline() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9238, new Class[0], void.class).isSupported) {
			return;
		}
		if (klineUnit != null) {
			klineUnit.setHistoryBSPointDataCallBack(this);
		}
	}

	@Override
	public void onBackgroundKline() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9239, new Class[0], void.class).isSupported) {
			return;
		}
		if (klineUnit != null) {
			// Undoes the registration that attachToKline makes in setKlineUnit.
			klineUnit.clearHistoryBSPointDataCallBack();
		}
	}
}
