/*
 * Inflates every generated view binding under the app theme and checks that each one yields a root
 * view, then pins how many binding classes there are. The class list is read from the source
 * folder on disk through a relative path, so the test depends on running from the module
 * directory.
 */
package com.evvolor.edulist.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Every binding inflates its layout through its own inflate method: a missing or mistyped view throws. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // A themed context lets layouts that use theme attributes resolve them during inflation.
        var inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // If the folder is not found, list() returns null and the loop below throws.
        var names = new File("src/main/java/com/evvolor/edulist/databinding").list();
        for (var name : names) {
            var cls = Class.forName(getClass().getPackage().getName() + "." + name.replace(".java", ""));
            // The static inflate(LayoutInflater) is invoked reflectively with a null receiver; a
            // missing class or method throws and fails the test.
            var binding = (ViewBinding) cls.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(name, binding.getRoot());
        }
        // The count is checked after the loop, so adding or removing a binding file means updating
        // this number.
        assertEquals(56, names.length);
    }
}
