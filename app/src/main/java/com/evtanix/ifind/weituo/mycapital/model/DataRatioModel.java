/*
 * Holds a cached fund snapshot: per-fund day rows, an account total and a refresh timestamp.
 * isDataLegal checks the whole set before it is used.
 */
package com.evtanix.ifind.weituo.mycapital.model;

import java.io.Serializable;
import java.util.List;

public class DataRatioModel implements Serializable {

	private static final long serialVersionUID = -1504106251355568442L;
	 
	private List<DayRatioModel> dayRatioModelList;
	
	private TotalRatioModel totalRatioModel;

	/**
	 * Milliseconds since the epoch. Left at 0, it makes FundHelper.isStale treat the snapshot as
	 * expired.
	 */
	private long refreshTime = 0L;
	
	public List<DayRatioModel> getDayRatioModelList() {
		return dayRatioModelList;
	}

	public long getRefreshTime() {
		return refreshTime;
	}
	
	public TotalRatioModel getTotalRatioModel() {
		return totalRatioModel;
	}
	
	/**
	 * An empty list passes the loop, so validity then rests on totalRatioModel alone. Any null or
	 * incomplete row, or a null total, gives false.
	 */
	public boolean isDataLegal() {
		if (dayRatioModelList == null) {
			return false;
		}

		for (DayRatioModel dayRatioModel : dayRatioModelList) {
			if (dayRatioModel == null) {
				return false;
			}

			if (!dayRatioModel.isDataLegal()) {
				return false;
			}
		}

		if (totalRatioModel != null) {
			return totalRatioModel.isDataLegal();
		}

		return false;
	}
	
	public void setDayRatioModelList(List<DayRatioModel> dayRatioModelList) {
		this.dayRatioModelList = dayRatioModelList;
	}

	public void setRefreshTime(long refreshTime) {
		this.refreshTime = refreshTime;
	}
	
	public void setTotalRatioModel(TotalRatioModel totalRatioModel) {
		this.totalRatioModel = totalRatioModel;
	}
}
