// Stand-in for me.jessyan.autosize.AutoSize (AndroidAutoSize): start-up entry; this stand-in adapts no screen density.
package me.jessyan.autosize;

import android.content.Context;

public final class AutoSize {

    private AutoSize() {
    }

    public static void initCompatMultiProcess(Context context) {
        // Nothing to set up: the stand-in leaves every screen at the device's own density.
    }
}
