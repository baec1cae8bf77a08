/*
 * Stand-in for com.baidu.location.LocationClientOption of the Baidu location SDK: how often a
 * LocationClient reports and whether it may use a GPS fix.
 */
package com.baidu.location;

public class LocationClientOption {

	private int scanSpan;
	private boolean openGps;

	public int getScanSpan() {
		return scanSpan;
	}

	/**
	 * Ms between reports; 0 or less reports once.
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public boolean isOpenGps() {
		return openGps;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}
}
