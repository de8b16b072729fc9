/*
 * Declares a location plugin contract: requestLocation hands its result to a LocationListener as a
 * Location whose coordinates and address parts are all strings.
 */
package com.evtanix.bull.plugininterface;

/**
 * 插件 接口
 */
public interface BullBdLocInterface {
	
	/**
	 * 启动定位
	 *
	 * @param listener 定位回调
	 */
	void requestLocation(LocationListener listener);


	interface LocationListener {

		public void onLocationReceived(Location location);
	}

	class Location {
		public String longitude;
		public String latitude;
		public String address;
		public String city;
		public String street;
		public String district;
	}

}
