package com.velvivio.core.map;

import com.baidu.location.BDLocation;

/**
 * Receives the locations MapManager accepts.
 */
public interface OnLocationChangeListener {

	void onGetLocation(BDLocation location);

	void onGetPoi(BDLocation location);
}
