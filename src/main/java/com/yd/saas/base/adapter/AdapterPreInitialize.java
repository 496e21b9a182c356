/*
 * Hook that AdapterManager.preInitializeAll calls with a Context on each implementation found
 * through ServiceLoader.
 */
package com.yd.saas.base.adapter;

import android.content.Context;

public interface AdapterPreInitialize {
    void preInitialize(Context context);
}
