/*
 * Stand-in for com.baidu.location.LocationClient of the Baidu location SDK. It reads the device's
 * last known location from Android's LocationManager and reports it on the main thread: type 61
 * for a GPS fix (when the option opens GPS), 161 for a network fix, 62 when there is none.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = locate();
			for (BDLocationListener listener : new ArrayList<>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.getScanSpan() > 0) {
				handler.postDelayed(this, option.getScanSpan());
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Reports now (posted to the main thread) and again every scan span while it is above 0.
	 */
	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	private BDLocation locate() {
		BDLocation location = new BDLocation();
		Location gps = option.isOpenGps() ? lastKnown(LocationManager.GPS_PROVIDER) : null;
		Location fix = gps != null ? gps : lastKnown(LocationManager.NETWORK_PROVIDER);
		if (fix == null) {
			location.setLocType(BDLocation.TypeCriteriaException);
		} else {
			location.setLocType(gps != null ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
			location.setLatitude(fix.getLatitude());
			location.setLongitude(fix.getLongitude());
		}
		return location;
	}

	/**
	 * Null when the provider has no fix or the location permission is not granted.
	 */
	private Location lastKnown(String provider) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			return manager.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			return null;
		}
	}
}
