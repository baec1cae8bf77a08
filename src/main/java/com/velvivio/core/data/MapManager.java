/*
 * Keeps one shared MapManager that owns a Baidu LocationClient and passes accepted location fixes
 * to a single registered OnLocationChangeListener. The static block runs when the class is first
 * loaded, reads the Baidu key from SettingManager and builds the client only when that key is not
 * null. MyLocationListenner filters each callback by location type before handing it on, and
 * removeLocationChangerListener stops delivery by clearing the listener.
 */
package com.velvivio.core.data;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.map.OnLocationChangeListener;

public class MapManager {

	private static MapManager instance = new MapManager();
	
	private LocationClient bLocationClient;
	
	private String ak;
	
	private OnLocationChangeListener locationChangerListener;

	public static MapManager getInstance(){
		return instance;
	}
	public LocationClient getbLocationClient() {
		// Each call builds a new client on the application context and replaces the stored one, so
		// two calls return two different instances.
		bLocationClient = new LocationClient(CoreApplication.getGlobalContext());
		return bLocationClient;
	}
	
	public void removeLocationChangerListener(){
		locationChangerListener = null;
	}

	public void setLocationChangerListener(OnLocationChangeListener locationChangerListener) {
		this.locationChangerListener = locationChangerListener;
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only GPS and network fixes plus location types 65 and 68 pass; a null location or
			// any other type is dropped without notice.
			if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == 65 || location.getLocType() == 68|| location.getLocType() == BDLocation.TypeNetWorkLocation)) { // 扫描整合定位依据
				if(locationChangerListener != null){
					locationChangerListener.onGetLocation(location);
				}
			}
		}
		
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation != null && (poiLocation.getLocType() == BDLocation.TypeGpsLocation || poiLocation.getLocType() == 65 || poiLocation.getLocType() == 68|| poiLocation.getLocType() == BDLocation.TypeNetWorkLocation)) { // 扫描整合定位依据
				if(locationChangerListener != null){
					locationChangerListener.onGetPoi(poiLocation);
				}
			}
		}
	}
	
	static {
		String ak = SettingManager.getSetting().getBaidu_ak();
		if (ak != null) {
			// instance is already assigned here because its field initializer comes before this
			// static block in textual order.
			instance.ak = ak;
			instance.getbLocationClient();
		}
		
	}
}
