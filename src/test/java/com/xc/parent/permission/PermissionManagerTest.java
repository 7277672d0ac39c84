/*
 * Checks PermissionManager.requestPermissions in two cases: permissions already granted, and
 * permissions the system refuses inside PermissionActivity. Each callback appends granted or
 * denied to the shared results list, so a test reads the order and number of callbacks from its
 * string form. The server is started once for the class, and a fresh install precedes each test.
 */
package com.xc.parent.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.xc.parent.AppTestSupport;
import com.xc.parent.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time; callback()
     * appends to it.
     */
    private final List<String> results = new ArrayList<>();

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    private PermissionCallback callback() {
        return new PermissionCallback() {
            @Override
            public void onGranted(String[] permissions) {
                results.add("granted");
            }

            @Override
            public void onDenied(String[] permissions) {
                results.add("denied");
            }
        };
    }

    @Before
    public void fresh() {
        AppTestSupport.freshInstall();
    }

    @Test
    public void grantedPermissionsCallBackAtOnce() {
        // Granting through the application shadow before the request makes the permissions count
        // as already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionManager.fileStoragePermissions);
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionManager.requestPermissions(caller, R.string.file_storage, PermissionManager.fileStoragePermissions, callback());
        // Already granted means the callback fires during the call itself and no
        // PermissionActivity is started.
        assertEquals("[granted]", results.toString());
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void refusalShowsHelpAndCancelReportsDenied() {
        // Nothing is granted here, so the manager starts PermissionActivity to ask instead of
        // calling back.
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionManager.requestPermissions(caller, R.string.camera_storage, PermissionManager.cameraStoragePermissions, callback());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());

        // The help activity is built from the exact intent the manager started, so it carries the
        // permissions and the help text.
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, intent).setup();
        PermissionActivity activity = controller.get();
        // The system asked; the user refused.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The refusal comes back with request code 0x40 and one DENIED result for each of the
        // three permissions passed.
        activity.onRequestPermissionsResult(0x40, PermissionManager.cameraStoragePermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A refusal does not report denied yet; the help dialog comes first.
        assertTrue(results.isEmpty());

        // The help text is the one the caller named.
        assertEquals(activity.getString(R.string.camera_storage),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_message)).getText().toString());
        // Only cancel on the dialog reports denied, and it also finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        assertEquals("[denied]", results.toString());
        assertTrue(activity.isFinishing());
    }
}
