// Stands in for com.tbruyelle.rxpermissions.RxPermissions (not served): asks through the activity's own permission request.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Permissions already granted answer at once; the others are asked for in one request, through the
 * activity's result registry, and answer when the activity receives the result. The activity must
 * be a ComponentActivity (any AppCompatActivity or FragmentActivity).
 */
public class RxPermissions {

    private static final AtomicInteger nextKey = new AtomicInteger();

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only when every permission is granted.
     */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(new Func1<List<Permission>, Boolean>() {
            @Override
            public Boolean call(List<Permission> results) {
                for (Permission permission : results) {
                    if (!permission.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * One Permission per name, in the order asked.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        // An empty permission list is not rejected here as the library rejects it: it completes
        // with no items, so request answers true.
        return Observable.create(new Observable.OnSubscribe<Permission>() {
            @Override
            public void call(final Subscriber<? super Permission> subscriber) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emit(subscriber, permissions, Collections.<String, Boolean>emptyMap());
                    return;
                }
                final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
                launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register(
                        "rxpermissions#" + nextKey.getAndIncrement(),
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> result) {
                                launcher.get(0).unregister();
                                emit(subscriber, permissions, result);
                            }
                        }));
                launcher.get(0).launch(missing.toArray(new String[0]));
            }
        });
    }

    private void emit(Subscriber<? super Permission> subscriber, String[] permissions, Map<String, Boolean> answers) {
        for (String permission : permissions) {
            boolean granted = Boolean.TRUE.equals(answers.get(permission))
                    || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            subscriber.onNext(new Permission(permission, granted,
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)));
        }
        subscriber.onCompleted();
    }
}
