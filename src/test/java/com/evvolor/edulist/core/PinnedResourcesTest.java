/*
 * Checks under Robolectric that resource ids written into code match the built resources. The core
 * loading dialog's progress view must carry one fixed id value, and the core and app R classes
 * must agree on progress. The permission module's two-button layout must inflate with its title
 * and right-button views, and its ll_content id must equal the app's.
 */
package com.evvolor.edulist.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.evvolor.edulist.core.databinding.DialogLoadingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application replaces the app's own, so none of the app's start-up code runs before
 * inflating.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedResourcesTest {
    @Test
    public void handWrittenIdsFindTheResourcesAtRuntime() {
        var inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        var loading = DialogLoadingBinding.inflate(inflater);
        assertEquals(0x7f08045b, loading.progress.getId());
        assertEquals(com.evvolor.edulist.R.id.progress, R.id.progress);

        View dialog = inflater.inflate(com.selnotor.live.android.base.permission.R.layout.permission_dialog_btn_two, null);
        assertNotNull(dialog.findViewById(com.selnotor.live.android.base.permission.R.id.tv_title));
        assertNotNull(dialog.findViewById(com.selnotor.live.android.base.permission.R.id.tv_right));
        assertEquals(com.evvolor.edulist.R.id.ll_content, com.selnotor.live.android.base.permission.R.id.ll_content);
    }
}
