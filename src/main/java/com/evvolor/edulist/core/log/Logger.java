package com.evvolor.edulist.core.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide log entry point. Every message goes to each added adapter that finds it loggable; with
 * no adapter nothing is printed.
 */
public class Logger {

    private static final List<AndroidLogAdapter> adapters = new ArrayList<>();

    public static void addLogAdapter(AndroidLogAdapter adapter) {
        adapters.add(adapter);
    }

    private static void print(int priority, String message) {
        for (AndroidLogAdapter adapter : adapters) {
            if (adapter.isLoggable(priority, null)) {
                adapter.log(priority, null, message);
            }
        }
    }

    public static void e(String message) {
        print(Log.ERROR, message);
    }

    public static void log(String message) {
        print(Log.VERBOSE, message);
    }

    public static void debug(String message) {
        print(Log.DEBUG, message);
    }

    public static void info(String message) {
        print(Log.INFO, message);
    }
}
