/*
 * Runs one job for a MeasurementComponent, chosen by kind. Kind 0 enqueues a service call that
 * carries the stored preferences bundle. Any other kind reads a long, int or double test flag for
 * the current app id into resultRef. Each flag read holds resultRef's monitor and calls notify in
 * a finally block, so one thread waiting on that monitor is woken even when the read throws.
 */
package app.config;

import support.ServiceCall;

import android.os.Bundle;

import component.ServiceComponent;

import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunner implements Runnable {

    public final int kind;  // 0 = post the stored bundle to the service, 1/2/other = read a flag value into resultRef
    public final MeasurementComponent owner;
    /**
     * Serves both as the result holder and as the object that flag reads synchronize on and
     * notify, so any waiting caller must wait on this same instance.
     */
    public final AtomicReference resultRef;

    public TaskRunner(MeasurementComponent owner, AtomicReference resultRef, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.resultRef = resultRef;
    }

    private final void loadLongFlag() {
        AtomicReference ref = resultRef;
        // The monitor must be held here, because notify() without it throws
        // IllegalMonitorStateException.
        synchronized (ref) {
            try {
                MeasurementCore service = (MeasurementCore) owner.service;
                ref.set(service.config.getLongFlag(service.getIdentity().getAppId(), Flags.testLongFlag));
            } finally {
                // Because this runs in finally, a failed cast or lookup still wakes a waiter, and
                // ref keeps its earlier value; notify wakes only one waiting thread.
                resultRef.notify();
            }
        }
    }

    /**
     * Uses the same lock, set and notify pattern as loadLongFlag, but reads the int test flag.
     */
    private final void loadIntFlag() {
        AtomicReference ref = resultRef;
        synchronized (ref) {
            try {
                MeasurementCore service = (MeasurementCore) owner.service;
                ref.set(service.config.getIntFlag(service.getIdentity().getAppId(), Flags.testIntFlag));
            } finally {
                resultRef.notify();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every kind other than 0, 1 or 2 falls through to default and reads the double flag, so
        // kind 3 and kind -1 behave the same.
        switch (kind) {
            case 0: {
                final ServiceComponent base = owner;
                final MeasurementPrefs preferences = ((MeasurementCore) base.service).prefs;
                // Preferences must have been created before the stored bundle is read.
                MeasurementCore.requireSet(preferences);
                final Bundle bundle = preferences.storedBundle.read();
                final ServiceClient client = ((MeasurementCore) base.service).getServiceClient();
                // The worker-thread and initialization checks both run before buildAppInfo and
                // enqueue.
                client.checkWorkerThread();
                client.checkInitialized();
                final AppInfo metadata = client.buildAppInfo(false);
                // For kind 0 the result is filled in by the service call that enqueue runs, not by
                // this method.
                client.enqueue(new ServiceCall(client, resultRef, metadata, bundle, 7));
                return;
            }
            case 1:
                loadLongFlag();
                return;
            case 2:
                loadIntFlag();
                return;
            default: {
                AtomicReference ref = resultRef;
                // Repeats the lock, set and notify pattern inline for the double test flag.
                synchronized (ref) {
                    try {
                        MeasurementCore service = (MeasurementCore) owner.service;
                        ref.set(service.config.getDoubleFlag(service.getIdentity().getAppId(), Flags.testDoubleFlag));
                    } finally {
                        resultRef.notify();
                    }
                }
                return;
            }
        }
    }
}
