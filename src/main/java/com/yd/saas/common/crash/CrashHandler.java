/*
 * Records uncaught exceptions as files and later uploads them. init, called once, chains this
 * handler in front of the previous default handler; each crash writes its stack trace to a file
 * named by the current milliseconds, then passes the crash on. uploadCrashLogsAsync wraps each
 * file's text with SDK version, app and device info, encrypts it and posts it, deleting the file
 * only after a successful response. clearCrashLogs deletes all kept files without needing init.
 */
package com.yd.saas.common.crash;

import android.content.Context;

import com.yd.saas.common.rest.AdHttpUtils;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.http.HttpCallbackStringListener;
import com.yd.saas.config.utils.AesUtils;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.net.utils.StreamUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the stack trace of each uncaught exception in a file under the app's files dir (when the
 * server's crash_log_sts asks for it) and sends the kept logs to the crash log endpoint.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String DIR = "yd_crash";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile CrashHandler instance;

    private File logDir;
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Installs this handler once, in front of the one already installed.
     */
    public synchronized void init(Context context) {
        // A set logDir marks init as done; a second call would otherwise record this handler as
        // its own previous one and recurse on every crash.
        if (context == null || logDir != null) {
            return;
        }
        logDir = new File(context.getFilesDir(), DIR);
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        // The directory is created only when a crash occurs; if it can't be, the trace is dropped
        // but the crash still reaches the previous handler.
        if (logDir.isDirectory() || logDir.mkdirs()) {
            try (FileOutputStream out = new FileOutputStream(new File(logDir, System.currentTimeMillis() + ".log"))) {
                out.write(trace.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        }
        // Delegating keeps whatever the previously installed handler does with the crash.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    /**
     * Posts each kept log, encrypted like the SDK's other reports; a log is removed once sent.
     */
    public void uploadCrashLogsAsync() {
        // Before init logDir is null, and listFiles gives null when the directory doesn't exist,
        // so both cases send nothing.
        File[] logs = logDir == null ? null : logDir.listFiles();
        if (logs == null) {
            return;
        }
        for (final File log : logs) {
            String body;
            try {
                JSONObject json = new JSONObject();
                json.put("version", CommConstant.SdkVersion.VERSION_NAME);
                json.put("app", DeviceUtil.getAppInfo());
                json.put("device", DeviceUtil.getDeviceInfo());
                json.put("log", StreamUtils.readStream(new FileInputStream(log)));
                body = AesUtils.encryptDefault(json.toString());
            } catch (IOException | JSONException e) {
                // A log that can't be read or encoded is skipped and stays on disk for a later
                // call.
                continue;
            }
            AdHttpUtils.getInstance().post(CommConstant.API.trackerUrl("log/crash_log"), body, new HttpCallbackStringListener() {
                @Override
                public void onSuccess(String response) {
                    // Deletion happens only here, so a log whose post fails is retried on the next
                    // upload.
                    log.delete();
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }

    public void clearCrashLogs(Context context) {
        // The path is rebuilt from the context, so this works even when init was never called.
        File[] logs = new File(context.getFilesDir(), DIR).listFiles();
        if (logs != null) {
            for (File log : logs) {
                log.delete();
            }
        }
    }
}
