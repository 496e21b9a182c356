/*
 * Robolectric tests of the permission helpers. setUp builds a real FragmentActivity. A dialog is
 * answered by reading the shadow's last request and passing results back through
 * onRequestPermissionsResult, and grants go through the application shadow. The tests check three
 * things: a denial is remembered, so filtered requests answer false without asking again; methods
 * annotated with CheckPermission run only after a grant; and an any-of call is not held up by
 * another pending dialog. The annotated methods count their runs in recordings and photos, which
 * start at zero because JUnit makes a new instance for each test.
 */
package com.selnotor.live.android.base.permission;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.selnotor.live.android.base.cache.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionTest {
    private Application app;
    private FragmentActivity activity;
    private int recordings;
    private int photos;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The application is handed to the cache and the permission config before the activity is
        // built, so both are ready before any request runs.
        CacheManager.setApplication(app);
        PermissionConfig.init(app);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    // The user denies everything in the last request.
    private PermissionsRequest deny() {
        // Needs a pending request: with none made there is no request to read, and the line after
        // it fails.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PERMISSION_DENIED);
        // Answering through the activity's own callback lets it hand the results on to whatever
        // made the request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return request;
    }

    @Test
    public void deniedPermissionIsRecordedAndFilteredNextTime() {
        List<Object> answers = new ArrayList<>();
        PermissionUtils.requestPermissions(activity, new String[]{CAMERA}).subscribe(answers::add);
        // Nothing is emitted until the dialog is answered.
        assertEquals(List.of(), answers);
        PermissionsRequest asked = deny();
        assertEquals(List.of(false), answers);

        // With the denial on record, both filtered calls answer at once: the boolean form gives
        // false, and the results form gives a PermissionResult for CAMERA with false.
        PermissionUtils.requestPermissionsFiltered(activity, new String[]{CAMERA}, false).subscribe(answers::add);
        PermissionUtils.requestPermissionResultsFiltered(activity, new String[]{CAMERA}, false).subscribe(answers::add);
        assertEquals(List.of(false, false, new PermissionResult(CAMERA, false)), answers);
        // The last request is still the same object, so neither filtered call opened a new dialog.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        // Asked again on request; granted now, which clears the record.
        shadowOf(app).grantPermissions(CAMERA);
        PermissionUtils.requestPermissions(activity, new String[]{CAMERA}).subscribe(answers::add);
        PermissionUtils.requestPermissionsFiltered(activity, new String[]{CAMERA}, false).subscribe(answers::add);
        // Entries 3 and 4 follow the grant, after false, false and the PermissionResult; the
        // filtered call also gives true, so the denial record no longer blocks it.
        assertEquals(List.of(true, true), answers.subList(3, 5));
    }

    @CheckPermission(permissions = RECORD_AUDIO)
    void record() {
        recordings++;
    }

    /**
     * With isAllAccpet false, the check passes on any one granted permission.
     */
    @CheckPermission(permissions = CAMERA, isAllAccpet = false)
    void photograph() {
        photos++;
    }

    @CheckPermission(permissions = RECORD_AUDIO, isAllAccpet = false)
    void recordAny() {
        recordings++;
    }

    @Test
    public void anyOfCallRunsOnlyOnItsOwnGrant() {
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // RECORD_AUDIO is granted and CAMERA is not, so photograph leaves its dialog open.
        photograph(); // still asking for the camera
        // Runs at once despite the open camera dialog, so one pending any-of call does not block
        // another.
        recordAny();
        assertEquals(1, recordings);
        // Denying the camera afterwards must leave photos at zero.
        deny();
        assertEquals(0, photos);
    }

    @Test
    public void checkPermissionMethodRunsOnlyWhenGranted() {
        record();
        // Denies the RECORD_AUDIO dialog that record() opened.
        deny();
        assertEquals(0, recordings);
        assertEquals("没有获取到权限,请检查权限", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // Already granted, so the body runs without a dialog.
        record();
        assertEquals(1, recordings);
    }
}
