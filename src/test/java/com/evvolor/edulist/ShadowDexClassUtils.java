package com.evvolor.edulist;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's part for ARouter: on a device it lists the route classes from the APK's dex files;
 * here the class path plays the dex, so the same listing comes from the compiled classes.
 */
@Implements(ClassUtils.class)
public class ShadowDexClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        var names = new HashSet<String>();
        var loader = ShadowDexClassUtils.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources(packageName.replace('.', '/')))) {
            var files = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
            for (var file : files == null ? new String[0] : files) {
                if (file.endsWith(".class")) {
                    names.add(packageName + "." + file.substring(0, file.length() - ".class".length()));
                }
            }
        }
        return names;
    }
}
