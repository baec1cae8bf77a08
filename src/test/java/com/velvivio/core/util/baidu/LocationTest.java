/*
 * Gives BaiduLocation a last known GPS location through Robolectric's LocationManager shadow. It
 * checks that location(span, listener) delivers that fix once at once, then once per span on the
 * main looper until unRegisterLocation, and that geoE6Transform scales E6 degrees back. A second
 * test drives MapManager's listener directly and checks which location types reach the registered
 * OnLocationChangeListener.
 */
package com.velvivio.core.util.baidu;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.velvivio.core.data.MapManager;
import com.velvivio.core.map.OnLocationChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void deliversTheFixEverySpanUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before registering, so a permission check cannot block the
        // fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.915);
        fix.setLongitude(116.404);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        List<BDLocation> got = new ArrayList<>();
        BaiduLocation location = new BaiduLocation();
        // The span is 1000 ms, and each delivered BDLocation is collected in got.
        location.location(1000, got::add);
        // Idling without moving the clock yields only the first delivery.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(61, got.get(0).getLocType());
        // The latitude comes through unchanged from the Location fix, to within 1e-9.
        assertEquals(39.915, got.get(0).getLatitude(), 1e-9);
        // Advancing the looper clock by one span yields exactly one more fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2, got.size());
        location.unRegisterLocation();
        // Three spans after unregistering, the count stays at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, got.size());
        // 39915000 / 1000000 = 39.915.
        assertEquals(39.915, BaiduLocation.geoE6Transform(39915000), 1e-9);
    }

    /** Only types 61, 65, 68 and 161 pass, for locations and POIs alike; null is dropped. */
    @Test
    public void mapManagerPassesOnlyUsableTypes() {
        List<Integer> located = new ArrayList<>(), pois = new ArrayList<>();
        MapManager.getInstance().setLocationChangerListener(new OnLocationChangeListener() {
            @Override
            public void onGetLocation(BDLocation location) {
                located.add(location.getLocType());
            }

            @Override
            public void onGetPoi(BDLocation location) {
                pois.add(location.getLocType());
            }
        });
        // MyLocationListenner is an inner class, so it is built on the same singleton whose
        // listener was just set.
        MapManager.MyLocationListenner listener = MapManager.getInstance().new MyLocationListenner();
        // Null must be dropped for both callbacks without reaching the listener or throwing.
        listener.onReceiveLocation(null);
        listener.onReceivePoi(null);
        for (int type : new int[]{0, 61, 62, 65, 66, 68, 161, 167}) {
            BDLocation location = new BDLocation();
            location.setLocType(type);
            listener.onReceiveLocation(location);
            listener.onReceivePoi(location);
        }
        // Types arrive in loop order, so this also shows each passing type was forwarded exactly
        // once.
        assertEquals("[61, 65, 68, 161]", located.toString());
        // The POI callback applies the same filter as the location callback.
        assertEquals(located, pois);
    }
}
