package com.velvivio.core.map;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Starts Baidu location with a report span.
 */
public class MyLocation {

	private LocationClient locationClient;

	public MyLocation(Context context) {
		locationClient = new LocationClient(context);
	}

	/**
	 * Reports to the listener now and again every span ms while span > 0, until the client is
	 * stopped. openGps lets a GPS fix be used.
	 */
	public void locationByBaiduAPI(long span, boolean openGps, BDLocationListener listener) {
		locationClient.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(openGps);
		option.setScanSpan((int) span);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	public LocationClient getLocationClient() {
		return locationClient;
	}
}
