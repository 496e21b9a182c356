/*
 * Checks that SPILoader lists service classes by their registered names, and that AdType's adapter
 * generators build an adapter only for the advertiser id and ad type it was registered under. The
 * second test walks every directory entry of the class path below com/yd. It loads each class file
 * without initializing it and asserts that the service files list it for every service its @SPI
 * annotation names. names() is the lookup both tests share.
 */
package com.yd.saas.common.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.type.AdType;
import com.yd.spi.SPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPILoaderTest {

    /** Registered in src/test/resources/META-INF/services, as @SPI classes are. */
    @SPI(AdapterAPI.class)
    @Advertiser(99)
    public static class RegisteredVideoAdapter extends AdViewVideoAdapter {
        @Override
        protected void doShowVideo() {
        }

        @Override
        protected void startLoad(Activity activity) {
        }
    }

    /**
     * Collects what SPILoader yields into a list so contains() can search it; the test's own class
     * loader is passed so the service files under the test resources are visible.
     */
    private static List<String> names(Class<?> service) {
        List<String> names = new ArrayList<>();
        for (String name : SPILoader.loadServiceNames(SPILoaderTest.class.getClassLoader(), service)) {
            names.add(name);
        }
        return names;
    }

    @Test
    public void registeredAdapterIsFoundByItsAdvertiserIdAndType() {
        assertTrue(names(AdapterAPI.class).contains(RegisteredVideoAdapter.class.getName()));
        // Id 99 comes from @Advertiser on the class above; the two nulls below show that a match
        // needs both that id and the RewardVideo type.
        assertTrue(AdType.RewardVideo.getAdapterGenerator().createAdapter(99, "") instanceof RegisteredVideoAdapter);
        assertNull(AdType.Spread.getAdapterGenerator().createAdapter(99, ""));
        assertNull(AdType.RewardVideo.getAdapterGenerator().createAdapter(98, ""));
    }

    /** Every class carrying @SPI in the build is listed for each service it names. */
    @Test
    public void everySpiClassOnTheClassPathIsRegistered() throws Exception {
        int found = 0;
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File root = new File(entry);
            if (root.isDirectory()) {
                // Only directory entries are scanned, so classes packed in jars are skipped; a
                // root without com/yd gives 0 through the null check in checkTree.
                found += checkTree(root, new File(root, "com/yd"));
            }
        }
        // Keeps the test from passing with nothing checked, as it would if no @SPI class sat in a
        // scanned directory.
        assertTrue(found > 0);
    }

    private int checkTree(File root, File dir) throws ClassNotFoundException {
        int found = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            // Cuts the root path and the separator after it, so root/com/yd/A.class becomes
            // com/yd/A.class.
            String path = file.getPath().substring(root.getPath().length() + 1);
            if (file.isDirectory()) {
                found += checkTree(root, file);
            } else if (path.endsWith(".class") && !file.getName().matches("R(\\$.*)?\\.class")) {
                // Drops the six characters of ".class" and turns separators into dots, e.g.
                // com/yd/A$B.class gives com.yd.A$B, the binary name forName expects.
                String name = path.substring(0, path.length() - 6).replace(File.separatorChar, '.');
                // false keeps static initializers from running while every class is loaded just to
                // read its annotation.
                SPI spi = Class.forName(name, false, getClass().getClassLoader()).getAnnotation(SPI.class);
                // A class without @SPI adds nothing; one naming two services is checked and
                // counted twice.
                for (Class<?> service : spi == null ? new Class<?>[0] : spi.value()) {
                    assertTrue(name + " is not registered for " + service.getName(), names(service).contains(name));
                    found++;
                }
            }
        }
        return found;
    }
}
