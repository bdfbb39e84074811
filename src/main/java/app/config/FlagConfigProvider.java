/*
 * Implements four unrelated provider interfaces with no shared state. One reads a boolean flag
 * from the measurement flag registry, one builds a Bundle with a single int entry, one turns a
 * list into a Base64 string, and get() builds a SchedulerConfig that maps each of three priorities
 * to timing values and scheduler flags.
 */
package app.config;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Base64;

import browser.BundleSource;

import com.google.android.gms.internal.measurement.BooleanFlag;
import com.google.android.gms.internal.measurement.FlagStore;

import di.InstanceFactory;

import inject.InstanceProvider;

import j$.util.DesugarCollections;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import scheduling.ConfigValue;
import scheduling.SchedulerConfig;
import scheduling.SchedulerFlag;

import transport.Priority;

public final class FlagConfigProvider implements BooleanFlagProvider, BundleSource, InstanceFactory, InstanceProvider {

    @Override
    public Object getBooleanFlag() {
        // reading the flag list makes sure the flag registry is initialized
        List list = Flags.allFlags;
        FlagStore.INSTANCE.get();
        // The cast throws ClassCastException if the flag holds something other than a Boolean.
        return (Boolean) BooleanFlag.CLIENT_BOOLEAN_FLAG.get();
    }

    @Override
    public Bundle createBundle() {
        Bundle bundle = new Bundle();
        // The bundle carries only this one key, set to 0.
        bundle.putInt("androidx.browser.trusted.displaymode.KEY_ID", 0);
        return bundle;
    }

    /**
     * Serializes the list with Java object serialization into memory, then Base64-encodes it with
     * DEFAULT flags, which break long output into lines. Any element that is not Serializable
     * makes writeObject throw, and that IOException is rethrown wrapped in a RuntimeException.
     */
    public String encodeList(List list) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(list);
            objectOutputStream.flush();
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Object get() {
        ClockSource clock = new ClockSource(7);
        HashMap map = new HashMap();

        Set<SchedulerFlag> DEFAULTPriorityFlags = Collections.emptySet();
        // DEFAULT gets 30 × 1000 = 30,000 ms as its first value and one day (86,400,000 ms) as its
        // second, with no scheduler flags.
        map.put(Priority.DEFAULT, new ConfigValue(30 * DateUtils.SECOND_IN_MILLIS, DateUtils.DAY_IN_MILLIS, DEFAULTPriorityFlags));

        Set<SchedulerFlag> HIGHESTPriorityFlags = Collections.emptySet();
        // HIGHEST gets 1,000 ms and one day, again with no flags.
        map.put(Priority.HIGHEST, new ConfigValue(DateUtils.SECOND_IN_MILLIS, DateUtils.DAY_IN_MILLIS, HIGHESTPriorityFlags));

        // An unmodifiable set that holds only DEVICE_IDLE.
        Set<SchedulerFlag> flags = DesugarCollections.unmodifiableSet(new HashSet<>(Arrays.asList(SchedulerFlag.DEVICE_IDLE)));
        // VERY_LOW waits the full day and runs only when the device is idle.
        map.put(Priority.VERY_LOW, new ConfigValue(DateUtils.DAY_IN_MILLIS, DateUtils.DAY_IN_MILLIS, flags));

        // With three keys in the map, this throws as soon as Priority has more than three
        // constants, so any new Priority constant needs its own map entry here.
        if (map.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        return new SchedulerConfig(clock, map);
    }
}
