/*
 * File helpers built on java.io.File: a recursive delete and a listing of the plain file names in
 * a directory. A null from listFiles, such as for a non-directory, counts as no children.
 */
package com.yd.saas.config.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileHelper {

    /**
     * Deletes the directory with everything in it.
     */
    public static boolean deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Each subdirectory is emptied before it is deleted. Its result is ignored
                    // here, but a leftover makes dir.delete below fail.
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        // A directory that still has children cannot be removed, so false means something in the
        // tree stayed.
        return dir.delete();
    }

    /**
     * Names of the files directly in dir.
     */
    public static List<String> listFileNames(File dir) {
        List<String> names = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    names.add(child.getName());
                }
            }
        }
        return names;
    }
}
