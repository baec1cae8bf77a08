/*
 * Builds a PermissionException against a started activity and feeds the activity permission
 * results by hand. A denied camera result must lead to a dialog whose confirm button opens the
 * app's details settings and closes the dialog. When both requested permissions are granted, the
 * callback passed in must run exactly once with true.
 */
package com.velvivio.core.exception;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.StartHistroyActivity;
import com.velvivio.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionExceptionTest {

    /**
     * JUnit creates a new test instance for each method, so each test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(StartHistroyActivity.class).setup().get();

    @Test
    public void deniedCameraOffersTheAppSettings() {
        new PermissionException(activity, PermissionException.PERMISSION_CAMERA, Manifest.permission.CAMERA);
        // Constructing the exception is what makes the activity request the permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The result is fed back with request code 1; -1 is PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        // Runs whatever the result handling queued on the main looper before the latest dialog is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("相机的权限没打开哦，现在去设置吧", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.agree_complete).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void grantedCallsBack() {
        List<Boolean> answers = new ArrayList<>();
        // Two permissions are requested and both are granted below (0 is PERMISSION_GRANTED). The
        // asserts require one callback for the whole request, not one per permission.
        new PermissionException(activity, PermissionException.PERMISSION_LOCATION, answers::add,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA}, new int[]{0, 0});
        assertEquals(1, answers.size());
        assertEquals(true, answers.get(0));
    }
}
