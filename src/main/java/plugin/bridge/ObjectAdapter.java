/*
 * Wraps one target object and exposes it through many small callback and accessor interfaces. Each
 * method casts target to the type it expects, so an adapter only works for the methods that match
 * what its constructor stored. A wrong pairing fails with ClassCastException at the cast. The kind
 * value only changes behaviour inside onError, onResult, sendMessage and toString, and the
 * constructors use it to decide what target to build. The method groups cover barcode parcel
 * accessors, recycler layout geometry, config lookups passed to ConfigDefaults, message dispatch,
 * measurement session bookkeeping, consent maps, quirk lookups, a cached settings file and a
 * content provider client.
 */
package plugin.bridge;

import android.app.ActivityManager;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.ReadableConfig;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager.LaunchedFragmentInfo;

import app.config.BackgroundQueue;
import app.config.ConsentSource;
import app.config.ConsentType;
import app.config.MeasurementCore;
import app.config.MeasurementFrontend;
import app.config.MeasurementPrefs;
import app.config.SessionController;

import availability.ModuleCheck;

import barcode.AddressEntry;
import barcode.BarcodeInfo;
import barcode.DocumentFields;
import barcode.EmailEntry;
import barcode.PhoneEntry;
import barcode.SmsEntry;

import callbacks.PluginCallback;

import com.dexterous.flutterlocalnotifications.PermissionRequestListener;

import concurrent.Completer;

import contact.ContactDetails;

import datetime.DateTimeValue;

import detector.ConfigFactory;

import engine.MessageDispatcher;

import fonts.ProviderQueryWrapper;

import fragments.FragmentLookup;

import futures.FutureListener;

import holders.ValueHolder;

import ipc.BinderProxy;
import ipc.ParcelWriter;

import j$.util.DesugarCollections;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import json.JsonEncoderConfig;
import json.JsonValueWriter;

import logging.LogClient;
import logging.LogStub;

import messaging.BinaryChannel;
import messaging.MessageHandler;
import messaging.QueueOptions;
import messaging.ReplyHandler;
import messaging.ResultCallback;

import org.json.JSONObject;

import quirk.DeviceQuirk;
import quirk.ModelQuirk;
import quirk.QuirkRegistry;

import records.EntryRecord;

import recycler.BoundsCallback;
import recycler.ChildLayoutManager;
import recycler.ChildLayoutParams;

import remote.RequestParcel;
import remote.ServiceClient;
import remote.SettingsBuilder;
import remote.ValuePair;

import remotecall.RemoteInvocation;

import result.ActivityResultData;
import result.ActivityResultListener;

import scan.AddressParcel;
import scan.BarcodeParcel;
import scan.BarcodeSource;
import scan.ClientType;
import scan.ContactParcel;
import scan.DateTimeParcel;
import scan.DetectorParams;
import scan.DocumentParcel;
import scan.EmailParcel;
import scan.EventParcel;
import scan.GeoParcel;
import scan.NameParcel;
import scan.ParamsEntry;
import scan.PhoneParcel;
import scan.SmsParcel;
import scan.UrlParcel;
import scan.WifiParcel;

import scanner.ResultSink;

import service.ApiClient;
import service.ApiHost;
import service.ApiRequest;
import service.ApiStub;
import service.TaskCallback;

import support.CloseableResource;
import support.ConfigDefaults;

import tasks.SuccessListener;
import tasks.TaskSource;
import tasks.TaskState;

import time.TimeSource;

import util.StreamUtils;

/**
 * Shared adapter behind many small callbacks; {@link #kind} selects the behaviour
 * and {@link #target} holds the wrapped object.
 */
public final class ObjectAdapter implements FutureListener, ProviderQueryWrapper, BoundsCallback, BarcodeSource,
        ConfigFactory, ReadableConfig, ActivityResultListener, PermissionRequestListener, SuccessListener, RemoteInvocation, PluginCallback,
        BinaryChannel {

    public static volatile ObjectAdapter instance;
    /**
     * Chooses the branch in onError, onResult, sendMessage and toString; the dedicated
     * constructors record 3, 8, 14, 20 or 26 for the targets they build.
     */
    private final int kind;
    /**
     * Set once per constructor and never reassigned; each method reinterprets it with its own
     * cast.
     */
    private final Object target;

    /**
     * Stores both values as given, with no check that target matches the kind's expected type.
     */
    public ObjectAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * True only when the hub has a null or empty customAppId and its logger tag is loggable at
     * DEBUG; requireReady runs before the logger is touched.
     */
    public boolean shouldLogEmpty() {
        final MeasurementCore hub = (MeasurementCore) this.target;
        if (TextUtils.isEmpty(hub.customAppId)) {
            MeasurementCore.requireReady(hub.logger);
            if (Log.isLoggable(hub.logger.getLogTag(), Log.DEBUG)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Config getConfig() {
        // The config behind this adapter is the shared empty options bundle, and the
        // ReadableConfig methods below pass this adapter to ConfigDefaults helpers.
        return androidx.camera.core.impl.OptionsBundle.EMPTY_BUNDLE;
    }

    /**
     * The argument is handled as a millisecond timestamp: it is stored as lastActivityTime, and
     * startSession divides it by 1000 for the session id.
     */
    public void onSessionChanged(long sessionId, boolean flag) {
        SessionController controller = (SessionController) this.target;
        controller.checkOnWorkerThread();
        controller.checkInitialized();
        MeasurementCore hub = (MeasurementCore) controller.hub;
        MeasurementPrefs prefs = hub.prefs;
        MeasurementCore.requireSet(prefs);
        // The timeout check must run before lastActivityTime is overwritten below; swapping the
        // order would compare the time against itself.
        boolean expired = prefs.isSessionTimedOut(sessionId);
        prefs = hub.prefs;
        if (expired) {
            MeasurementCore.requireSet(prefs);
            // An expired gap marks a session as pending and clears the recorded session data, so
            // startSession runs below.
            prefs.sessionPending.setFlag(true);
            hub.getSessionRecorder().clear();
        }
        MeasurementCore.requireSet(prefs);
        prefs.lastActivityTime.setValue(sessionId);
        // The pending flag may also be left over from an earlier call, such as
        // startSessionIfForeground in the background, so a session can start here even when this
        // call saw no timeout.
        if (prefs.sessionPending.getFlag()) {
            startSession(sessionId);
        }
    }

    /**
     * Writes nothing and logs nothing when measurement is disabled; otherwise it records the
     * start, sets the session id and logs the start events.
     */
    public void startSession(long sessionId) {
        SessionController controller = (SessionController) this.target;
        controller.checkOnWorkerThread();
        MeasurementCore hub = (MeasurementCore) controller.hub;
        if (!hub.isMeasurementEnabled()) {
            return;
        }
        MeasurementPrefs prefs = hub.prefs;
        MeasurementCore.requireSet(prefs);
        prefs.lastActivityTime.setValue(sessionId);
        // getClass only forces a NullPointerException when the clock is null; the elapsed time
        // itself comes straight from SystemClock and is used only for the debug log.
        hub.clock.getClass();
        long elapsed = SystemClock.elapsedRealtime();
        MeasurementCore.requireReady(hub.logger);
        hub.logger.debug.logArg("Session started, time", Long.valueOf(elapsed));
        // Converts milliseconds to whole seconds by integer division, for example 12_345_678
        // becomes 12_345.
        long sessionSeconds = sessionId / 1000;
        final MeasurementFrontend eventLogger = hub.frontend;
        MeasurementCore.requireStarted(eventLogger);
        eventLogger.setUserProperty("auto", "_sid", Long.valueOf(sessionSeconds), false, sessionId);
        MeasurementCore.requireSet(prefs);
        prefs.sessionId.setValue(sessionSeconds);
        // Clearing the pending flag after storing the new id stops onSessionChanged from starting
        // the same session again.
        prefs.sessionPending.setFlag(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", sessionSeconds);
        MeasurementCore.requireStarted(eventLogger);
        // The "_s" event carries the same "_sid" seconds value as the user property set above.
        eventLogger.logEvent(sessionId, bundle, "auto", "_s");
        String rolloutState = prefs.rolloutState.read();
        // The "_ssr" event is logged only when a rollout state is stored; both null and empty values
        // skip it.
        if (!TextUtils.isEmpty(rolloutState)) {
            final Bundle bundle2 = new Bundle();
            bundle2.putString("_ffr", rolloutState);
            MeasurementCore.requireStarted(eventLogger);
            eventLogger.logEvent(sessionId, bundle2, "auto", "_ssr");
        }
    }

    @Override
    public int getDecoratedLeft(View view) {
        // The result is the left edge minus decoration inset and margin, for example left 40,
        // inset 4, margin 8 gives 28.
        ChildLayoutParams params = (ChildLayoutParams) view.getLayoutParams();
        ((ChildLayoutManager) this.target).getClass();
        return view.getLeft() - params.decorInsets.left - params.leftMargin;
    }

    /**
     * Maps numeric codes to sources: -30 gives TCF, -20 and 0 give API, -10 gives MANIFEST, 30
     * gives INITIALIZATION, and any other code gives UNSET; an existing entry for the type is
     * replaced.
     */
    public void putStatusFromCode(ConsentType type, int code) {
        ConsentSource source;
        EnumMap<ConsentType, ConsentSource> map = (EnumMap<ConsentType, ConsentSource>) this.target;
        if (code != -30) {
            if (code != -20) {
                if (code != -10) {
                    source = code != 0 ? code != 30 ? ConsentSource.UNSET : ConsentSource.INITIALIZATION : ConsentSource.API;
                }
                else {
                    source = ConsentSource.MANIFEST;
                }
            }
            else {
                source = ConsentSource.API;
            }
        }
        else {
            source = ConsentSource.TCF;
        }
        map.put(type, source);
    }

    /**
     * Replaces any source already stored for the type.
     */
    public void putStatus(ConsentType type, ConsentSource source) {
        ((EnumMap<ConsentType, ConsentSource>) this.target).put(type, source);
    }

    @Override
    public void onError(Throwable th) {
        try {
            // Kind 6 closes the resource and ignores the throwable; every other kind passes it to
            // the completer. Anything thrown by close or setException escapes unchecked through
            // sneakyThrow.
            switch (this.kind) {
                case 6: {
                    ((CloseableResource) this.target).close();
                    return;
                }
                default: {
                    ((Completer) this.target).setException(th);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Rect getBoundingBox() {
        // Takes the minimum and maximum x and y over all corners, for example (10,20), (50,15) and
        // (45,60) give Rect(10, 15, 50, 60); null corners give null, and an empty array leaves
        // left at Integer.MAX_VALUE and right at Integer.MIN_VALUE.
        Point[] pointArr = ((BarcodeParcel) this.target).cornerPoints;
        if (pointArr != null) {
            int minX = Integer.MAX_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int maxY = Integer.MIN_VALUE;
            for (Point point : pointArr) {
                minX = Math.min(minX, point.x);
                maxX = Math.max(maxX, point.x);
                minY = Math.min(minY, point.y);
                maxY = Math.max(maxY, point.y);
            }
            return new Rect(minX, minY, maxX, maxY);
        }
        return null;
    }

    @Override
    public byte[] getRawBytes() {
        return ((BarcodeParcel) this.target).rawBytes;
    }

    @Override
    public String getTitle() {
        return ((BarcodeParcel) this.target).title;
    }

    @Override
    public EntryRecord getContactInfo() {
        // Builds the record from the parcel's event, wrapping each non-null start and end raw
        // value in a DateTimeValue; returns null when the parcel has no event.
        BarcodeParcel parcel = (BarcodeParcel) this.target;
        EventParcel event = parcel.event;
        if (event != null) {
            DateTimeParcel startParcel = event.start;
            DateTimeValue start = startParcel == null ? null : new DateTimeValue(startParcel.rawValue, 2);
            DateTimeParcel endParcel = event.end;
            DateTimeValue end = endParcel == null ? null : new DateTimeValue(endParcel.rawValue, 2);
            return new EntryRecord(
                    event.summary,
                    event.description,
                    event.location,
                    event.organizer,
                    event.status,
                    start,
                    end);
        }
        return null;
    }

    @Override
    public int getFormat() {
        return ((BarcodeParcel) this.target).format;
    }

    @Override
    public Object retrieveOption(Config.Option option) {
        return ConfigDefaults.retrieveOption(this, option);
    }

    @Override
    public Point[] getCornerPoints() {
        return ((BarcodeParcel) this.target).cornerPoints;
    }

    @Override
    public EmailEntry getPhone() {
        // Despite the method name, the result is an EmailEntry built from the parcel's email
        // field, or null when that field is absent.
        EmailParcel email = ((BarcodeParcel) this.target).email;
        if (email == null) {
            return null;
        }
        return new EmailEntry(email.type, email.address, email.subject, email.body);
    }

    @Override
    public SmsEntry getSmsInfo() {
        SmsParcel sms = ((BarcodeParcel) this.target).sms;
        if (sms != null) {
            return new SmsEntry(sms.message, sms.phoneNumber);
        }
        return null;
    }

    @Override
    public Set listOptions() {
        return ConfigDefaults.listOptions(this);
    }

    @Override
    public void sendData(String str, ByteBuffer byteBuffer) {
        ((MessageDispatcher) this.target).send(str, byteBuffer, null);
    }

    @Override
    public View getChildAt(int position) {
        return ((ChildLayoutManager) this.target).getChildAt(position);
    }

    @Override
    public void complete(boolean value) {
        ((ResultCallback) this.target).success(Boolean.valueOf(value));
    }

    @Override
    public BarcodeInfo createDetectorConfig() {
        SettingsBuilder settings = new SettingsBuilder();
        // Picks the thick client type when ModuleCheck reports it available and the thin type
        // otherwise; the DetectorParams target goes into the settings through a ValueHolder.
        settings.clientType = ModuleCheck.isThickClientAvailable() ? ClientType.TYPE_THICK : ClientType.TYPE_THIN;
        ValueHolder holder = new ValueHolder(12, false);
        holder.value = (DetectorParams) this.target;
        settings.params = new ParamsEntry(holder);
        return new BarcodeInfo(settings, 0);
    }

    @Override
    public ValuePair getGeoPoint() {
        // Returns latitude and longitude as a ValuePair, or null when the parcel has no geo point.
        GeoParcel geo = ((BarcodeParcel) this.target).geoPoint;
        if (geo != null) {
            return new ValuePair(geo.latitude, geo.longitude, false);
        }
        return null;
    }

    @Override
    public PhoneEntry getPhoneNumber() {
        PhoneParcel phone = ((BarcodeParcel) this.target).phone;
        if (phone != null) {
            return new PhoneEntry(phone.number, phone.type);
        }
        return null;
    }

    @Override
    public int getParentStart() {
        return ((ChildLayoutManager) this.target).getPaddingLeft();
    }

    @Override
    public void onResult(Object result) {
        // Casting to Void only succeeds for null, so kinds 6 and the default branch throw
        // ClassCastException for any non-null result.
        switch (this.kind) {
            case 6: {
                final Void value = (Void) result;
                return;
            }
            case 9: {
                Completer completer = (Completer) this.target;
                // Kind 9 completes the completer, and if set itself throws, that throwable is
                // passed to the same completer instead.
                try {
                    completer.set(result);
                    return;
                } catch (Throwable th) {
                    completer.setException(th);
                    return;
                }
            }
            default: {
                final Void value = (Void) result;
                ((TaskSource) ((ValueHolder) this.target).value).task.setValue(null);
                return;
            }
        }
    }

    @Override
    public Set getPriorities(Config.Option option) {
        return ConfigDefaults.getPriorities(this, option);
    }

    @Override
    public void close() {
        // The client may be null when the constructor could not acquire one, so release is skipped
        // in that case.
        ContentProviderClient client = (ContentProviderClient) this.target;
        if (client != null) {
            client.release();
        }
    }

    @Override
    public int getValueType() {
        return ((BarcodeParcel) this.target).valueType;
    }

    @Override
    public int getDecoratedRight(View view) {
        // Mirror of getDecoratedLeft: right edge plus decoration inset and margin, for example
        // right 200, inset 4, margin 8 gives 212.
        ChildLayoutParams params = (ChildLayoutParams) view.getLayoutParams();
        ((ChildLayoutManager) this.target).getClass();
        return view.getRight() + params.decorInsets.right + params.rightMargin;
    }

    @Override
    public ValuePair getUrl() {
        // Returns the title and URL as a ValuePair, or null when the parcel has no URL.
        UrlParcel url = ((BarcodeParcel) this.target).url;
        if (url != null) {
            return new ValuePair(url.title, url.url, false);
        }
        return null;
    }

    @Override
    public boolean containsOption(Config.Option option) {
        return ConfigDefaults.contains(this, option);
    }

    @Override
    public BarcodeInfo getWifi() {
        // Returns SSID, encryption type and password, or null when the parcel has no wifi data.
        WifiParcel wifi = ((BarcodeParcel) this.target).wifi;
        if (wifi == null) {
            return null;
        }
        return new BarcodeInfo(wifi.ssid, wifi.encryptionType, wifi.password);
    }

    /**
     * Reports an error instead of starting a second permission request.
     */
    @Override
    public void alreadyInProgress() {
        ((ResultCallback) this.target).error("permissionRequestInProgress", "Another permission request is already in progress", null);
    }

    /**
     * Passes the fixed selection "query = ?" with the caller's selectionArgs; returns null when
     * there is no client or the remote call fails, logging only the failure.
     */
    @Override
    public Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) this.target;
        if (client == null) {
            return null;
        }
        try {
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void sendMessage(Object result, Object result2) {
        try {
            // Kind 7 sends the request and completes the task at once; every other kind, including
            // 8, passes the task to a callback binder.
            switch (this.kind) {
                case 7: {
                    ServiceClient client = (LogClient) result;
                    TaskSource source = (TaskSource) result2;
                    BinderProxy proxy = (LogStub) client.getService();
                    Parcel p = Parcel.obtain();
                    // The interface token must be written first and the parcelable after it, in
                    // the order the receiving binder reads them.
                    p.writeInterfaceToken(proxy.descriptor);
                    ParcelWriter.writeParcelable(p, (RequestParcel) this.target);
                    try {
                        // A one-way transaction with code 1 and no reply parcel: the call returns
                        // without waiting for the remote side.
                        proxy.remote.transact(1, p, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        // Recycling in finally returns the parcel to the pool even when transact
                        // throws.
                        p.recycle();
                    }
                    // The task is completed with null only after the transaction has been handed
                    // off; failures reach the caller through sneakyThrow instead.
                    source.setResult(null);
                    return;
                }
                default: {
                    ServiceClient client = (ApiClient) result;
                    TaskSource source = (TaskSource) result2;
                    // The TaskCallback wraps the task source and is written into the parcel, so
                    // completing the task is left to that callback rather than this method.
                    final TaskCallback callback = new TaskCallback(source, 1);
                    final BinderProxy proxy = (ApiStub) client.getService();
                    final ApiRequest request = (ApiRequest) this.target;
                    Parcel p2 = Parcel.obtain();
                    p2.writeInterfaceToken(proxy.descriptor);
                    ParcelWriter.writeBinder(p2, callback);
                    ParcelWriter.writeParcelable(p2, request);
                    // The callback binder, the request and a trailing null binder are written in
                    // this fixed order before the one-way call with code 2.
                    p2.writeStrongBinder(null);
                    proxy.transactOneway(p2, 2);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void findOptions(matching.OptionFilter adapter) {
        ConfigDefaults.findOptions(this, adapter);
    }

    @Override
    public DocumentFields getCalendar() {
        // Despite the method name, the result holds the fields of the parcel's identity document,
        // or null when the parcel has no document.
        DocumentParcel document = ((BarcodeParcel) this.target).document;
        if (document != null) {
            return new DocumentFields(document.documentType, document.firstName, document.middleName,
                    document.lastName, document.gender, document.addressStreet, document.addressCity,
                    document.addressState, document.addressZip, document.licenseNumber, document.issueDate,
                    document.expiryDate, document.birthDate, document.issuingCountry);
        }
        return null;
    }

    @Override
    public ContactDetails toContactData() {
        // Returns null when the parcel has no contact. A null phone, email or address array
        // becomes an empty list, and null elements inside those arrays are skipped.
        ContactParcel contactParcel = ((BarcodeParcel) this.target).contact;
        if (contactParcel != null) {
            NameParcel name = contactParcel.name;
            EntryRecord nameRecord = name == null ? null : new EntryRecord(name.formattedName, name.pronunciation,
                    name.prefix, name.firstName, name.middleName, name.lastName, name.suffix);
            ArrayList<PhoneEntry> phones = new ArrayList<>();
            PhoneParcel[] phoneParcels = contactParcel.phones;
            if (phoneParcels != null) {
                for (PhoneParcel phone : phoneParcels) {
                    if (phone != null) {
                        phones.add(new PhoneEntry(phone.number, phone.type));
                    }
                }
            }
            ArrayList<EmailEntry> emails = new ArrayList<>();
            EmailParcel[] emailParcels = contactParcel.emails;
            if (emailParcels != null) {
                for (EmailParcel email : emailParcels) {
                    if (email != null) {
                        emails.add(new EmailEntry(email.type, email.address, email.subject, email.body));
                    }
                }
            }
            String[] urlArray = contactParcel.urls;
            // URLs use Arrays.asList, a fixed-size list backed by the parcel's array, while the
            // other lists are new ArrayLists.
            List<String> urls = urlArray != null ? Arrays.asList(urlArray) : new ArrayList<>();
            ArrayList<AddressEntry> addresses = new ArrayList<>();
            AddressParcel[] addressParcels = contactParcel.addresses;
            if (addressParcels != null) {
                for (AddressParcel address : addressParcels) {
                    if (address != null) {
                        addresses.add(new AddressEntry(address.type, address.addressLines));
                    }
                }
            }
            return new ContactDetails(nameRecord, contactParcel.organization, contactParcel.title, phones, emails,
                    urls, addresses, 1);
        }
        return null;
    }

    @Override
    public void onIntentSenderResult(Object result) {
        final ActivityResultData resultData = (ActivityResultData) result;
        final FragmentManager manager = (FragmentManager) this.target;
        // Results are matched to launches in first-in, first-out order; the oldest launch info is
        // removed even when its fragment is later found missing.
        final LaunchedFragmentInfo info = manager.launchedFragments.pollFirst();
        if (info == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        final FragmentLookup store = manager.fragmentStore;
        final String who = info.who;
        final androidx.fragment.app.Fragment fragment = store.findActiveFragment(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
            return;
        }
        // The request code comes from the stored launch info, and the result code and data come
        // from the delivered result.
        fragment.onActivityResult(info.requestCode, resultData.resultCode, resultData.data);
    }

    @Override
    public Config.OptionPriority getOptionPriority(Config.Option option) {
        return ConfigDefaults.getOptionPriority(this, option);
    }

    @Override
    public Object retrieveOptionWithPriority(Config.Option option, Config.OptionPriority priority) {
        return ConfigDefaults.retrieveOptionWithPriority(this, option, priority);
    }

    @Override
    public Object retrieveOption(Config.Option option, Object defaultValue) {
        return ConfigDefaults.retrieveOptionOrDefault(this, option, defaultValue);
    }

    @Override
    public int getRemainingSpace() {
        ChildLayoutManager manager = (ChildLayoutManager) this.target;
        // The space is the full width minus right padding, for example width 1080 and padding 24
        // give 1056.
        return manager.width - manager.getPaddingRight();
    }

    public boolean contains(Class cls) {
        // Target must be the list built by the ArrayList constructor; the scan stops at the first
        // match.
        ArrayList<Quirk> arrayList = (ArrayList<Quirk>) this.target;
        Iterator<Quirk> it = arrayList.iterator();
        while (it.hasNext()) {
            // Uses isAssignableFrom, so subclasses match here, unlike get.
            if (cls.isAssignableFrom(it.next().getClass())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getRawContent() {
        return ((BarcodeParcel) this.target).rawContent;
    }

    public String toJsonString(Object value) {
        // The StringWriter is created outside the try, so an IOException still returns whatever
        // text was written before it, possibly an empty string.
        StringWriter stringWriter = new StringWriter();
        try {
            JsonEncoderConfig config = (JsonEncoderConfig) this.target;
            JsonValueWriter writer = new JsonValueWriter(stringWriter, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNullValues);
            writer.write(value);
            // finish runs before the flush so the closing output reaches the StringWriter before
            // it is read.
            writer.finish();
            writer.jsonWriter.flush();
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    @Override
    public void sendBuffer(String str, ByteBuffer byteBuffer, ReplyHandler reply) {
        ((MessageDispatcher) this.target).send(str, byteBuffer, reply);
    }

    /**
     * Returns the first quirk whose class is exactly cls, or null when none matches.
     */
    public Quirk get(Class cls) {
        ArrayList<Quirk> arrayList = (ArrayList<Quirk>) this.target;
        Iterator<Quirk> it = arrayList.iterator();
        while (it.hasNext()) {
            Quirk next = it.next();
            if (next.getClass() == cls) {
                return next;
            }
        }
        return null;
    }

    @Override
    public BackgroundQueue getExchange() {
        // Each call builds a new queue with default QueueOptions.
        QueueOptions options = new QueueOptions();
        return ((MessageDispatcher) this.target).makeBackgroundTaskQueue(options);
    }

    public ByteBuffer getPlaneBuffer() {
        return ((Image.Plane) this.target).getBuffer();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 14: {
                // Kind 14 renders a "1" prefix followed by one code per ConsentType, in enum
                // declaration order; types missing from the map are written as UNSET.
                StringBuilder sb = new StringBuilder("1");
                for (ConsentType type : ConsentType.values()) {
                    ConsentSource source = ((EnumMap<ConsentType, ConsentSource>) this.target).get(type);
                    if (source == null) {
                        source = ConsentSource.UNSET;
                    }
                    sb.append(ConsentSource.codeOf(source));
                }
                return sb.toString();
            }
            default:
                // Other kinds keep the default Object representation, which appears in the
                // FragmentManager warning logged by onIntentSenderResult.
                return super.toString();
        }
    }

    @Override
    public void sendChannelMessage(String str, MessageHandler handler) {
        ((MessageDispatcher) this.target).setMessageHandler(str, handler, null);
    }

    public int getPixelStride2() {
        return ((Image.Plane) this.target).getPixelStride();
    }

    @Override
    public void sendEvent(String str, MessageHandler handler, BackgroundQueue queue) {
        ((MessageDispatcher) this.target).setMessageHandler(str, handler, queue);
    }

    public Set getUnmodifiableSet() {
        HashSet hashSet = (HashSet) this.target;
        // Wrapping happens under the set's lock, and the returned view is backed by the set, so
        // later additions show through it.
        synchronized (hashSet) {
            return DesugarCollections.unmodifiableSet(hashSet);
        }
    }

    public int getRowStride2() {
        return ((Image.Plane) this.target).getRowStride();
    }

    public void startSessionIfForeground() {
        SessionController controller = (SessionController) this.target;
        controller.checkOnWorkerThread();
        MeasurementCore hub = (MeasurementCore) controller.hub;
        MeasurementPrefs prefs = hub.prefs;
        MeasurementCore.requireSet(prefs);
        TimeSource clock = hub.clock;
        clock.getClass();
        // Uses wall-clock time for the timeout check, and startSession below takes a fresh reading
        // rather than this value.
        long now = System.currentTimeMillis();
        if (prefs.isSessionTimedOut(now)) {
            prefs = hub.prefs;
            MeasurementCore.requireSet(prefs);
            // A timed-out gap marks a session as pending even in the background, so a later
            // onSessionChanged call can start it.
            prefs.sessionPending.setFlag(true);
            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(processInfo);
            // Starts the session at once only when the process importance is foreground.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                MeasurementCore.requireReady(hub.logger);
                hub.logger.debug.log("Detected application was in foreground");
                startSession(System.currentTimeMillis());
            }
        }
    }

    public void onPermissionResult(String errorCode) {
        final ResultSink sink = (ResultSink) this.target;
        // A null code means granted; a denial is reported as success(false) rather than an error,
        // and any unrecognised code maps to the generic error.
        if (errorCode == null) {
            sink.success(true);
        }
        else if (errorCode.equals("MOBILE_SCANNER_CAMERA_PERMISSION_DENIED")) {
            sink.success(false);
        }
        else if (errorCode.equals("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING")) {
            sink.error(
                    "MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING",
                    "Another request is ongoing and multiple requests cannot be handled at once.",
                    null);
        }
        else {
            sink.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
        }
    }

    public JSONObject readCachedSettings() {
        // Logging at each step is gated on the tag's level, except the error log for a failed
        // read.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        JSONObject settings = null;
        FileInputStream stream = null;
        try {
            File file = (File) this.target;
            if (file.exists()) {
                stream = new FileInputStream(file);
                // A missing file, a read failure or malformed JSON all return null; exceptions are
                // logged and not rethrown.
                settings = new JSONObject(StreamUtils.readFully(stream));
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            // closeQuietly runs even when the file was never opened, so it receives a null stream
            // in that case.
            StreamUtils.closeQuietly(stream, "Error while closing settings cache file.");
        }
        return settings;
    }

    public ObjectAdapter(ApiHost host, ApiRequest request) {
        // Kind 8 routes this adapter to the default branch of sendMessage, which reads the request
        // from target.
        this.kind = 8;
        this.target = request;
    }

    public ObjectAdapter(EnumMap map) {
        this.kind = 14;
        // The entries are copied into a new map, so later changes to the caller's map do not reach
        // this adapter; the keys must be ConsentType values.
        EnumMap copy = new EnumMap<>(ConsentType.class);
        this.target = copy;
        copy.putAll(map);
    }

    public ObjectAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                // Kind 1 and 2 take the first registered quirk whose class is exactly the
                // requested one, so target is null when that quirk is not registered; subclasses
                // do not match because get compares classes with ==.
                this.target = QuirkRegistry.quirks.get(DeviceQuirk.class);
                return;
            case 2: {
                this.target = QuirkRegistry.quirks.get(ModelQuirk.class);
                return;
            }
            // Kind 14 starts with an empty consent map, kind 24 with a new TaskState, kind 19 with
            // an Identifier around a new object, and any other kind with an empty HashSet, as used
            // by getUnmodifiableSet.
            case 14:
                this.target = new EnumMap<>(ConsentType.class);
                return;
            case 19: {
                this.target = new androidx.camera.core.impl.Identifier(new Object());
                return;
            }
            case 24:
                this.target = new TaskState();
                return;
            default:
                this.target = new HashSet<>();
                return;
        }
    }

    public ObjectAdapter(EntryRecord record) {
        this.kind = 3;
        // Points at the fixed settings file name inside the record's directory; readCachedSettings
        // reads this file.
        this.target = new File(record.directory, "com.crashlytics.settings.json");
    }

    public ObjectAdapter(ArrayList list) {
        this.kind = 20;
        // Copying the list keeps get and contains unaffected by later changes to the caller's
        // list.
        this.target = new ArrayList<>(list);
    }

    public ObjectAdapter(Context context, Uri uri) {
        this.kind = 26;
        // The unstable client may be null; queryProvider and close both handle that, and close
        // must be called to release a non-null client.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    // Rethrows checked exceptions from interface methods that do not declare them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown unchanged, while call
        // sites see the RuntimeException return type and need no throws clause.
        throw (T) thrown;
    }
}
