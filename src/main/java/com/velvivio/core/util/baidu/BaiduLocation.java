/*
 * Passes location fixes from the Baidu location SDK on to a callback supplied by the caller.
 * location stores the callback, builds a MyLocation and starts requests with this object as the
 * SDK listener, and each fix is then forwarded unchanged. unRegisterLocation depends on the
 * MyLocation created there, so it must run after location.
 */
package com.velvivio.core.util.baidu;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.map.MyLocation;

public class BaiduLocation implements BDLocationListener {
    private OnBDLocationListener locationListener;
    private MyLocation myLocation;

    public void location(long span, OnBDLocationListener listener) {
        locationListener = listener;
        myLocation = new MyLocation(CoreApplication.getGlobalContext());
        myLocation.locationByBaiduAPI(span, true, this);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        locationListener.receiveLocation(bdLocation);
    }

    public void unRegisterLocation() {
        myLocation.getLocationClient().unRegisterLocationListener(this);
        myLocation.getLocationClient().stop();

    }

    public interface OnBDLocationListener {
        public void receiveLocation(BDLocation bdLocation);
    }

    /**
     * E6格式的地理坐标转double型
     */
    public static double geoE6Transform(int e6) {
        double tran = Double.valueOf(e6);
        // For example, 39915000 in E6 form becomes 39.915 degrees.
        tran /= 1000000;
        return tran;
    }

}
