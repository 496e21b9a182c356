/*
 * Keeps a per-placement folder under the app cache directory in step with a list of resource URLs.
 * Each resource is stored under the MD5 of its URL, which lets syncCache match existing files to
 * URLs by name. syncCache deletes files that are no longer listed and downloads only the new ones,
 * and listCachedFiles returns those stored names. Downloads complete through YdHttp callbacks, so
 * syncCache can return before any file is written.
 */
package com.yd.saas.base.rest;

import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.config.utils.FileHelper;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.MD5Utils;
import com.yd.saas.config.utils.net.IJsonDataTrans;
import com.yd.saas.config.utils.net.YdHttp;
import com.yd.saas.config.utils.net.bean.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PreResManager {

    public static final String DEFAULT_NAME = "RainRed";
    /**
     * Parent folder inside the cache directory; each placement gets its own subfolder below it.
     */
    private static final String CACHE_DIR = "saas_cache";

    /**
     * 同步指定广告位下的预请求资源文件
     *
     * @param context     上下文对象
     * @param adPlaceId   广告位id
     * @param resourceUrl 新的资源地址
     */
    public static void syncCache(Context context, String adPlaceId, List<String> resourceUrl) {
        File cacheDir = context.getCacheDir();
        String cachePath = cacheDir.getPath();
        String targetDir = CACHE_DIR + File.separator + adPlaceId;
        File targetFile = new File(cacheDir, targetDir);
        if (resourceUrl == null || resourceUrl.isEmpty()) {
            // 没有新的配置内容，清楚已有本地的预请求资源文件
            if (targetFile.exists() && targetFile.isDirectory()) {
                FileHelper.deleteDirectory(targetFile);
            }
            return;
        }
        // Maps MD5 file names to URLs. Duplicate URLs collapse into one entry, so each one is
        // downloaded at most once.
        Map<String, String> md5MapUrl = new HashMap<>();
        for (String url : resourceUrl) {
            String md5 = MD5Utils.getMd5(url);
            md5MapUrl.put(md5, url);
        }
        if (targetFile.exists()) {
            // A plain file sitting at the folder path is removed so that mkdirs below can create
            // the folder.
            if (!targetFile.isDirectory()) {
                try {
                    targetFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Example: with URLs a and b and stored files md5(a) and md5(x), md5(x) is deleted
                // and md5(a) is kept and dropped from the map, so only b is downloaded.
                File[] list = targetFile.listFiles();
                if (list != null && list.length > 0) {
                    for (File file : list) {
                        String fileName = file.getName();
                        if (!md5MapUrl.containsKey(fileName)) {
                            try {
                                file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            md5MapUrl.remove(fileName);
                        }
                    }
                }
            }
        }
        // Everything wanted is already on disk.
        if (md5MapUrl.isEmpty()) {
            return;
        }
        if (!targetFile.exists()) {
            try {
                targetFile.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // mkdirs reports failure by return value rather than by throwing, so the folder's
        // existence is checked again before any download starts.
        if (!targetFile.exists()) {
            return;
        }
        for (String url : md5MapUrl.values()) {
            downloadResource(cachePath + File.separator + targetDir, url);
        }
    }

    /**
     * 获取当前广播位下已存的预请求资源文件列表
     */
    public static List<String> listCachedFiles(Context context, String adPlaceId) {
        // An empty placement id returns an empty list instead of resolving to the shared parent
        // folder.
        if (TextUtils.isEmpty(adPlaceId)) {
            return new ArrayList<>();
        }

        File cacheDir = context.getCacheDir();
        String targetDir = CACHE_DIR + File.separator + adPlaceId;
        File targetFile = new File(cacheDir, targetDir);
        if (targetFile.exists() && targetFile.isDirectory()) {
            return FileHelper.listFileNames(targetFile);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 下载并保存指定位置的文件资源
     *
     * @param dirPath 保持文件夹路径
     * @param url     资源定位地址
     */
    private static void downloadResource(String dirPath, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        YdHttp.downloadFile(url, new IJsonDataTrans<InputStream>() {
            @Override
            public void onSuccess(Response<InputStream> response) {
                // The file name is computed from the URL the same way syncCache computes its map
                // keys, so stored names and later lookups match.
                String filePath = dirPath + File.separator + MD5Utils.getMd5(url);
                File file = new File(filePath);
                // Any existing entry with that name, whether file or folder, is removed so the
                // download starts from an empty file.
                if (file.exists()) {
                    if (file.isDirectory()) {
                        FileHelper.deleteDirectory(file);
                    } else {
                        file.delete();
                    }
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // try-with-resources closes both streams. On a read or write error the partial
                // file is deleted, so the next sync does not treat it as a complete resource.
                try (OutputStream outputStream = new FileOutputStream(file);
                     InputStream is = response.getData()) {
                    byte[] buffer = new byte[1024];
                    int byteCount;

                    while ((byteCount = is.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, byteCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogcatUtil.logDebug(String.format(Locale.CHINA, "PreResManager, onFailure, code:%d, msg:%s, url:%s",
                        errorCode, errorMsg, url));
            }
        });
    }
}
