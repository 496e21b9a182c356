/*
 * Binds to the supplier service by action and package, asks it once for the OAID, reports the
 * answer to the IGetter and unbinds. The answer arrives later through onServiceConnected, on the
 * main thread as is usual for service connections. If the bind fails or is refused, the error is
 * reported right away inside getOaid. Bind and unbind both use the application context, so the
 * connection does not depend on the caller's activity.
 */
package com.yd.saas.config.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.yd.saas.com.android.creator.IdsSupplier;

/**
 * Reads the OAID from the device's ID supplier service (com.android.creator, reached through
 * IdsSupplier). Devices without it report an error.
 */
public class DeviceID {

    private static final String SUPPLIER_PACKAGE = "com.android.creator";
    private static final String SUPPLIER_ACTION = "android.service.action.msa";

    public static void getOaid(Context context, final IGetter getter) {
        final Context appContext = context.getApplicationContext();
        Intent intent = new Intent(SUPPLIER_ACTION);
        // Setting the package makes the intent explicit, which bindService requires for service
        // intents on newer Android versions.
        intent.setPackage(SUPPLIER_PACKAGE);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    IdsSupplier supplier = IdsSupplier.Stub.asInterface(service);
                    // A missing or unsupported supplier leaves oaid null, and null or empty text
                    // takes the error branch.
                    String oaid = supplier == null || !supplier.isSupported() ? null : supplier.getOAID();
                    if (TextUtils.isEmpty(oaid)) {
                        getter.onOaidError(new IllegalStateException("OAID not supported"));
                    } else {
                        getter.onOaidReceived(oaid);
                    }
                } catch (Exception e) {
                    getter.onOaidError(e);
                } finally {
                    // The connection is dropped after this one answer, success or not, so each
                    // getOaid call binds once.
                    appContext.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound;
        try {
            // A refusal by the system, thrown as SecurityException, is treated the same as a false
            // result.
            bound = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        // After a false result no connection callback will come, so this is the only place the
        // getter can hear of it.
        if (!bound) {
            getter.onOaidError(new IllegalStateException("no OAID supplier on this device"));
        }
    }
}
