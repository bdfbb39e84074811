/*
 * Builds the measurement components, keeps them as public fields, and answers whether measurement
 * may collect and upload. The constructor copies the start settings, creates and initializes the
 * scheduler, config, log, frontend and session parts, then posts a kind 7 MultiTaskRunnable for
 * the rest of start-up. Until identity, eventStore and serviceClient are set and initialized,
 * their getters throw. componentCount grows as each CoreComponent is built, initializedCount as
 * each is initialized.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.runner.MultiTaskRunnable;

import java.util.concurrent.atomic.AtomicInteger;

import support.Component;
import time.TimeSource;
import wrappers.PackageWrapper;

/** Owns the measurement components and starts them (MultiTaskRunnable kind 7) on its worker. */
public final class MeasurementCore implements DelayedTaskHost {
    public MeasurementScheduler scheduler;
    public MeasurementConfig config;
    public AppStateMonitor appStateMonitor;
    public AppIdentity identity;
    public EventStore eventStore;
    public ServiceClient serviceClient;
    public MeasurementUtils utils;
    public MeasurementPrefs prefs;
    public MeasurementLog logger;
    public MeasurementFrontend frontend;
    public SessionTracker sessionTracker;
    public SessionController sessionController;
    public UploadScheduler uploadScheduler;
    public Context context;
    public TimeSource clock = new TimeSource() {};
    public final AtomicInteger initializedCount = new AtomicInteger();
    /**
     * Each CoreComponent constructor adds one; initializedCount, by contrast, grows only in
     * initialize.
     */
    public int componentCount;
    public boolean initialized;
    public String customAppId, originName, appIdOverride;
    public long startTime;
    public Boolean enabledFlag;
    private final SessionRecorder sessionRecorder = new SessionRecorder();

    public MeasurementCore(AppSettings settings) {
        context = settings.appContext;
        startTime = settings.firstOpenTime != null ? settings.firstOpenTime : System.currentTimeMillis();
        enabledFlag = settings.dataCollectionEnabled;
        originName = settings.originName;
        customAppId = settings.customAppId;
        appIdOverride = settings.appIdOverride;
        // The scheduler comes first: the final post needs it, and CoreComponent.checkWorkerThread
        // goes through it.
        scheduler = ready(new MeasurementScheduler(this));
        config = ready(new MeasurementConfig(this));
        // prefs and utils don't go through ready, so this constructor doesn't initialize them.
        prefs = new MeasurementPrefs(this);
        logger = ready(new MeasurementLog(this));
        utils = new MeasurementUtils(this);
        frontend = ready(new MeasurementFrontend(this));
        sessionTracker = ready(new SessionTracker(this));
        sessionController = ready(new SessionController(this));
        scheduler.post(new MultiTaskRunnable(settings, 7, this));
    }

    /** These components are initialized as soon as they are built. */
    private <T extends CoreComponent> T ready(T component) {
        component.initialize();
        return component;
    }

    public AppIdentity getIdentity() {
        requireReady(identity);
        return identity;
    }

    public ServiceClient getServiceClient() {
        requireReady(serviceClient);
        return serviceClient;
    }

    public EventStore getStorage() {
        requireReady(eventStore);
        return eventStore;
    }

    public String getAdAppId() {
        return customAppId;
    }

    public int getScionState() {
        // Returns 0 when collection is on, else the first blocking reason in this order: 1
        // manifest deactivated, 3 disabled through the API, 4 manifest disabled, 7 global setting
        // off, 8 analytics storage denied.
        if (Boolean.TRUE.equals(config.getBooleanFlag("firebase_analytics_collection_deactivated"))) {
            return 1;
        }
        SharedPreferences stored = prefs.getPrefs();
        // contains separates unset from a stored true, since getBoolean would return the default
        // true for both.
        Boolean byApi = stored.contains("measurement_enabled") ? stored.getBoolean("measurement_enabled", true) : null;
        if (Boolean.FALSE.equals(byApi)) {
            return 3;
        }
        Boolean byManifest = config.getBooleanFlag("firebase_analytics_collection_enabled");
        if (Boolean.FALSE.equals(byManifest)) {
            return 4;
        }
        // The global data collection setting counts only when neither the API nor the manifest has.
        if (byApi == null && byManifest == null && Boolean.FALSE.equals(enabledFlag)) {
            return 7;
        }
        // UNINITIALIZED analytics consent counts as granted. Example: manifest collection_enabled
        // true with the global setting false skips 7 and gives 0 unless consent is denied.
        return prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE) ? 0 : 8;
    }

    public boolean isMeasurementEnabled() {
        return getScionState() == 0;
    }

    public boolean canUpload() {
        // && binds tighter than ||: both permissions are required, plus an instant app, a local
        // test, or both receiver and service enabled.
        return utils.hasPermission("android.permission.INTERNET")
                && utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")
                && (PackageWrapper.from(context).isCallerInstantApp() || config.isLocalTest()
                        || MeasurementUtils.isReceiverEnabled(context) && MeasurementUtils.isServiceEnabled(context));
    }

    public SessionRecorder getSessionRecorder() {
        return sessionRecorder;
    }

    public static void requireSet(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void requireReady(Component component) {
        // Throws for null as well as for a built but uninitialized component.
        requireSet(component);
        if (!component.initialized) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }

    public static void requireStarted(Component component) {
        // The same check as requireReady, as is requirePresent.
        requireReady(component);
    }

    public static void requirePresent(Component component) {
        requireReady(component);
    }

    @Override
    public void ensureReady() {
        // Checks the core's own initialized field, not initializedCount; this constructor leaves
        // it false.
        if (!initialized) {
            throw new IllegalStateException("Measurement is not initialized");
        }
    }

    @Override
    public MeasurementScheduler getScheduler() {
        return scheduler;
    }
}
