/*
 * Declares the measurement flags with their defaults; each goes through add, which registers it in
 * allFlags in declaration order.
 */
package app.config;

import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;

/** Every measurement flag, listed in allFlags as it is created. */
public final class Flags {
    /**
     * Must stay above the flags: static fields initialize in textual order, and add would
     * otherwise find a null list.
     */
    public static final List<Flag> allFlags = new ArrayList<>();
    public static final Flag monitorWindow = add("monitor_window_millis", DateUtils.DAY_IN_MILLIS);
    public static final Flag ignoreAdmobAppId = add("ignore_admob_app_id", false);
    public static final Flag clientUpload = add("client_upload", false);
    public static final Flag triggerUris = add("trigger_uris", true);
    public static final Flag uploadDelay = add("upload_delay_millis", 5000L);
    /**
     * The default's boxed type fixes the getter: this Integer is read with getIntFlag, the Long
     * defaults with getLongFlag.
     */
    public static final Flag triggerDelaySeconds = add("trigger_delay_seconds", 30);
    public static final Flag testLongFlag = add("test_long", -1L);
    public static final Flag testIntFlag = add("test_int", -2);
    public static final Flag testDoubleFlag = add("test_double", -3.0);

    private static Flag add(String key, Object defaultValue) {
        Flag flag = new Flag(key, defaultValue);
        allFlags.add(flag);
        return flag;
    }
}
