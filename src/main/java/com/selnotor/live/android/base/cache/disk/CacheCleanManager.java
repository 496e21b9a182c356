/*
 * Deletes app storage and reports cache size. Every clean* method routes through
 * clearDirectoryContents to deleteDirectoryContents, which empties a directory but leaves the
 * directory itself in place. deleteRecursively is a separate walker that can also remove its root.
 * For size, getCacheSizeText calls getFormattedSize, which sums file lengths through
 * calculateFolderSize and turns the total into text with formatSize.
 */
package com.selnotor.live.android.base.cache.disk;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;

public class CacheCleanManager {


    /**
     * 清除app缓存
     */
    public static void clearAllCache(Context context, String... paths) {
        // The fixed app directories are cleared first, and extra paths follow. A null varargs
        // array skips only the extras.
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanDatabases(context);
        cleanSharedPrefs(context);
        cleanFilesDir(context);
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            cleanFile(path);
        }
    }

    public static void cleanFile(String path) {

        // The path must name a directory, because a plain file or a missing path is left
        // untouched.
        clearDirectoryContents(new File(path));

    }

    /**
     * 清除某个数据库
     */
    public static void cleanDatabase(Context context, String name) {
        // Removes one database through the platform API by name, unlike cleanDatabases, which
        // empties the databases folder.
        context.deleteDatabase(name);
    }

    /**
     * 清除数据库
     */
    public static void cleanDatabases(Context context) {
        // The path is built from the app's data directory. Databases are removed as files here, not
        // through deleteDatabase.
        clearDirectoryContents(new File(context.getApplicationInfo().dataDir, "databases"));
    }

    /**
     * 清除app外部缓存
     */
    public static void cleanExternalCache(Context context) {
        // 先判断外部存储是否挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            clearDirectoryContents(context.getExternalCacheDir());
        }
    }

    /**
     * 清除files目录
     */
    public static void cleanFilesDir(Context context) {
        clearDirectoryContents(context.getFilesDir());
    }


    /**
     * 清除app内部缓存
     */
    public static void cleanInternalCache(Context context) {
        // Only the selnotor_cache folder is cleared, the same folder getCacheSizeText measures.
        clearDirectoryContents(new File(context.getCacheDir() + "/selnotor_cache"));
    }

    /**
     * 清除 SharedPref
     */
    public static void cleanSharedPrefs(Context context) {
        clearDirectoryContents(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }

    /**
     * 删除文件夹底下所有文件及子文件夹
     *
     * @param filePath 文件夹路径
     * @return 是否删除了子文件夹
     */
    public static boolean deleteDirectoryContents(String filePath) {
        // Returns true only when at least one subdirectory was found and removed. A folder that
        // held only files still returns false after its files are deleted.
        File dir = new File(filePath);
        //如果dir对应的文件不存在，则退出
        if (!dir.exists()) {
            return false;
        }

        if (dir.isDirectory()) {

            String[] files = dir.list();
            boolean success = false;
            //递归删除目录中的子目录下
            for (int i = 0; i < files.length; i++) {
                // Checks for a trailing separator so the child path never gets a doubled
                // separator.
                File child = filePath.endsWith(File.separator) ? new File(filePath + files[i]) : new File(filePath
                        + File.separator + files[i]);
                if (child.isFile()) {
                    child.delete();
                }
                if (child.isDirectory()) {
                    deleteDirectoryContents(filePath + "/" + files[i]);
                    // deleteDirectory clears the subfolder again and then deletes the now-empty
                    // folder itself.
                    deleteDirectory(filePath + "/" + files[i]);
                    success = true;
                }
            }
            return success;
        }
        return false;
    }


    /**
     * 删除指定的目录
     *
     * @param filePath 文件夹的路径
     */
    private static void deleteDirectory(String filePath) {
        try {
            deleteDirectoryContents(filePath);
            new File(filePath).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips a null directory (getExternalCacheDir can return one), a missing path, or a plain
     * file. It logs any exception instead of throwing, so clearAllCache still moves on to the next
     * step.
     */
    private static void clearDirectoryContents(File dir) {
        try {
            if (dir != null && dir.exists() && dir.isDirectory()) {
                deleteDirectoryContents(dir.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.w("CacheCleanManager", "Clearing directory failed: " + dir, e);
        }
    }

    /**
     * 会把目录下的子目录也遍历删除，慎用
     * 递归删除文件夹内部的全部文件及文件夹
     */
    public static void deleteRecursively(String filePath, boolean deleteSelf) {
        // A null or empty path is ignored.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            File file = new File(filePath);
            // 判断是否是文件夹
            if (file.isDirectory()) {
                // Children are always deleted with deleteSelf true, so deleteSelf false keeps only
                // the top folder.
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i].getAbsolutePath(), true);
                }
            }
            if (deleteSelf) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {//如果是文件夹,判断是否为空文件夹
                    // A folder is removed only if it is empty after clearing, so one undeletable
                    // child keeps all of its parents.
                    if (file.listFiles().length == 0) {//为空文件夹删除根目录
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCacheSizeText(Context context) {
        try {
            // Measures the same selnotor_cache folder that cleanInternalCache empties.
            return getFormattedSize(new File(context.getCacheDir() + "/selnotor_cache"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取文件夹大小并转换为带单位的文本
     */
    public static String getFormattedSize(File thePath) throws Exception {
        long fileSize = calculateFolderSize(thePath);
        return formatSize(fileSize);
    }

    //返回缓存文件大小
    private static long calculateFolderSize(File fileInfo) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a missing folder, and the catch turns that into size 0.
            // getCacheSizeText then shows "0.0Byte".
            File[] fileList = fileInfo.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + calculateFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Each unit is 1024 times the previous one. For example, 512 gives "512.0Byte", and 1536 gives
     * 1.5 KB, rounded half-up to "1.50KB".
     */
    public static String formatSize(double size) {

        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Only sizes of 1024 GB or more reach this line.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }


}
