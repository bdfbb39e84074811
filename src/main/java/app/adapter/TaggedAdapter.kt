/*
 * Adapts a single object to many unrelated callback, config, stream and provider roles. An integer
 * tag and one untyped target hold its state. Each constructor fixes the tag and usually the
 * target. Each role method casts target to the type that role expects, so callers must pair a
 * constructor with the methods meant for it. A mismatch shows up as a cast failure at call time,
 * not at construction. Only onSuccess and onFailure branch on the tag; the other methods rely on
 * the target's type alone.
 */
package app.adapter

import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.NetworkOnMainThreadException
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair

import androidx.camera.core.impl.Config
import androidx.camera.core.impl.UseCaseConfig
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.LaunchedFragmentInfo
import androidx.lifecycle.ViewModelStore
import androidx.profileinstaller.ProfileInstallReceiver

import binder.StubProxy

import channel.EventEmitter
import channel.ResultSink
import channel.SinkListener

import client.BaseClient

import com.google.android.gms.internal.measurement.ListenerWrapper
import com.google.android.gms.internal.measurement.MeasurementSdk
import com.google.android.gms.internal.measurement.RegisterListenerTask
import com.google.firebase.perf.metrics.Trace

import common.MultiHolder

import concurrent.FutureValue

import defaults.DefaultSettingsTransform

import events.MeasurementListener

import function.Transform

import futures.AsyncTransform
import futures.FutureUtils
import futures.ResultCallback

import imaging.FrameProcessor
import imaging.FrameProxy
import imaging.PendingTask

import inject.InstanceProvider

import ipc.ParcelWriter

import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

import kotlin.coroutines.coroutineContext

import legacy.LegacyStore

import matching.OptionFilter

import metrics.EventInterceptor
import metrics.MeasurementHost
import metrics.MeasurementRuntime
import metrics.TimeSource

import model.ProvidedObject

import org.json.JSONException
import org.json.JSONObject

import platform.PlatformStore

import profile.InstallResultCallback

import proto.TraceRecord

import provider.ProviderQuery

import quirks.DefaultQuirk
import quirks.QuirkRegistry
import quirks.ValueQuirk

import remote.ClientCall

import result.ActivityOutcome
import result.ActivityResultHandler

import runnables.TaggedRunnable

import service.ResultForwarder
import service.ServiceApi
import service.ServiceClient
import service.ServiceProxy
import service.ServiceRequest

import sessions.SessionInfo

import settings.SettingsData
import settings.SettingsTransform

import store.SharedStore

import stream.StreamCollector
import stream.ValueStream

import streamimpl.CheckedCollector

import support.ConfigDefaults
import support.TaggedTask

import tasks.CompletionSource
import tasks.TaskState

import util.LogEventTask
import util.Logger

import versioned.VersionedSettingsTransform

/**
 * The target can change after construction, because reset clears it and setCallback replaces it.
 */
@Suppress("ConvertSecondaryConstructorToPrimary", "UNCHECKED_CAST", "USELESS_CAST")
class TaggedAdapter : UseCaseConfig, ResultCallback, ProviderQuery, AsyncTransform, ClientCall, EventInterceptor, SinkListener, ValueStream, ActivityResultHandler, InstanceProvider, com.dexterous.flutterlocalnotifications.PermissionRequestListener, InstallResultCallback {
  /**
   * Stores any target under any tag; buildTrace uses this form with tag 28 to wrap each subtrace.
   */
  constructor(tag: Int, target: Any?) {
    this.tag = tag
    this.target = target
  }

  /**
   * Only the tag is kept and target stays null, so any method here that casts target to a non-null
   * type will throw.
   */
  constructor(tag: Int, flag: Boolean) {
    this.tag = tag
  }

  /**
   * Uses tag 6 and keeps only the request, which writeResult later writes into the outgoing
   * parcel; the api argument is not stored.
   */
  constructor(api: ServiceApi, request: ServiceRequest) {
    tag = 6
    target = request
  }

  /**
   * The selection also picks the target. For example, 15 gives a PlatformStore on API 24 and above
   * and a LegacyStore(10) below it, and any unlisted value such as 3 takes the DefaultQuirk entry
   * from the global quirk registry.
   */
  constructor(selection: Int) {
    tag = selection
    when (selection) {
      15 -> target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) PlatformStore() else LegacyStore(10)
      22 -> target = ViewModelStore()
      27 -> target = MultiHolder(24)
      else -> target = QuirkRegistry.quirks.lookup(DefaultQuirk::class.java)
    }
  }

  /**
   * Uses tag 0; the safe call leaves target null when the holder has no ValueQuirk.
   */
  constructor(c: MultiHolder) {
    tag = 0
    target = (c.lookup(ValueQuirk::class.java) as ValueQuirk?)?.value
  }

  /**
   * Uses tag 21; collect later runs this block against a checked collector.
   */
  constructor(block: suspend StreamCollector.() -> Unit) {
    tag = 21
    target = block
  }

  /**
   * Uses tag 29; the unstable client is null when no provider matches the uri, and both close and
   * queryProvider treat null as "nothing to do".
   */
  constructor(context: Context, uri: Uri) {
    tag = 29
    target = context.contentResolver.acquireUnstableContentProviderClient(uri)
  }

  /**
   * The Config members below read options through this cast or pass the adapter itself to
   * ConfigDefaults.
   */
  override fun getConfig(): Config { return target as Config }
  /**
   * Expects a SharedStore whose current value is a ProvidedObject; any other value fails the cast.
   */
  override fun get(): Any? { return (target as SharedStore).value as ProvidedObject }
  /**
   * Only settings_version 3 gets the versioned transform; any other value, e.g. 2, logs an error
   * and falls back to defaults. A missing key makes getInt throw JSONException. Target must be a
   * TimeSource.
   */
  @Throws(JSONException::class)
  fun parseSettings(json: JSONObject): SettingsData { val transform: SettingsTransform = json.getInt("settings_version").let { if (it != 3) { Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version $it. Using default settings values.", null); DefaultSettingsTransform(2) } else { VersionedSettingsTransform(2) } }; return transform.build(target as TimeSource, json) }
  /**
   * The transform runs before the future is built, so an exception it throws reaches the caller
   * directly instead of completing the future.
   */
  override fun apply(o: Any?): FutureValue? { return FutureUtils.immediate((target as Transform).apply(o)) }
  override fun getOptionPriority(option: Config.Option): Config.OptionPriority? { return ConfigDefaults.getOptionPriority(this, option) }
  override fun containsOption(option: Config.Option): Boolean { return getConfig().containsOption(option) }
  override fun listOptions(): Set<Config.Option> { return ConfigDefaults.listOptions(this) }
  override fun getPriorities(option: Config.Option): Set<Config.OptionPriority> { return ConfigDefaults.getPriorities(this, option) }
  override fun retrieveOptionWithPriority(option: Config.Option, priority: Config.OptionPriority): Any? { return ConfigDefaults.retrieveOptionWithPriority(this, option, priority) }
  override fun retrieveOption(option: Config.Option): Any? { return ConfigDefaults.retrieveOption(this, option) }
  override fun retrieveOption(option: Config.Option, defaultValue: Any?): Any? { return ConfigDefaults.retrieveOptionOrDefault(this, option, defaultValue) }
  override fun findOptions(filter: OptionFilter) { getConfig().findOptions(filter) }
  /**
   * After this, methods that cast target to a non-null type will fail until setCallback assigns a
   * new one.
   */
  override fun reset() { target = null }

  /**
   * Registers at most one wrapper per listener. Both the duplicate check (by equals on each pair's
   * first) and the insert happen under the list's lock, so two concurrent calls with the same
   * listener cannot both add it.
   */
  fun addEventListener(listener: MeasurementListener) {
    val sdk = target as MeasurementSdk
    val listeners = sdk.listeners
    val wrapper: ListenerWrapper
    synchronized(listeners) {
      for (i in 0 until listeners.size) {
        if (listener == listeners[i].first) {
          Log.w(sdk.logTag, "OnEventListener already registered.")
          return
        }
      }
      wrapper = ListenerWrapper(listener)
      listeners.add(Pair(listener, wrapper))
    }
    // With no service yet, registration goes straight to the task below.
    if (sdk.service != null) {
      try {
        sdk.service.registerOnMeasurementEventListener(wrapper)
        return
      } catch (e: Exception) {
        // Only the listed exception types trigger the fallback; any other exception propagates,
        // and a successful direct call returns before the fallback.
        if (e !is RemoteException && e !is BadParcelableException && e !is IllegalArgumentException && e !is IllegalStateException && e !is NetworkOnMainThreadException && e !is NullPointerException && e !is SecurityException && e !is UnsupportedOperationException) throw e
        Log.w(sdk.logTag, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
      }
    }
    // falls back to registering on the dynamite thread
    sdk.execute(RegisterListenerTask(sdk, wrapper, 2))
  }

  /**
   * Releases the client acquired in the Uri constructor; a null target does nothing.
   */
  override fun close() { val m = target as ContentProviderClient?; if (m != null) { m.release() } }

  override fun complete(granted: Boolean) { (target as ResultSink).success(granted) }
  /**
   * TextUtils.isEmpty is true for both null and "", so either schedules nothing. It only warns
   * when a runtime exists, after checkInitialized confirms the log is usable.
   */
  override fun logEvent(appId: String?, eventName: String?, params: Bundle?) { (target as MeasurementHost).let { if (!TextUtils.isEmpty(appId)) it.scheduler().execute(LogEventTask(this, appId, eventName, params)) else it.runtime?.let { runtime -> val log = runtime.log; MeasurementRuntime.checkInitialized(log); log.warn.log("AppId not known when logging event", eventName) } } }

  /**
   * Builds the trace record recursively: name, start time, duration from start to end, counter
   * values, each subtrace through a fresh adapter, custom attributes, then sessions.
   */
  fun buildTrace(): TraceRecord {
    val builder = TraceRecord.newBuilder()
    builder.setName((target as Trace).name)
    builder.setClientStartTimeUs((target as Trace).startTime.wallClockMicros)
    val trace = target as Trace
    builder.setDurationUs(trace.startTime.getDurationMicros(trace.endTime))
    for (counter in (target as Trace).counters.values) {
      builder.putCounter(counter.name, counter.count.get())
    }
    val subtraces = (target as Trace).subtraces
    // An empty subtrace list skips the cast and the loop.
    if (!subtraces.isEmpty()) {
      for (subtrace in subtraces as ArrayList<Trace>) {
        builder.addSubtrace(TaggedAdapter(28, subtrace).buildTrace())
      }
    }
    val attributes: Map<String, String> = (target as Trace).attributes
    // Called before writing to builder.instance directly, so the write lands on the builder's own
    // message copy.
    builder.copyOnWrite()
    TraceRecord.mutableCustomAttributes(builder.instance).putAll(attributes)
    val sessionOwner = target as Trace
    // copies the non-null sessions while holding the trace's session lock
    val sessions = synchronized(sessionOwner.sessions) {
      val nonNull = ArrayList<SessionInfo>()
      for (session in sessionOwner.sessions) {
        if (session != null) {
          nonNull.add(session)
        }
      }
      // Callers receive a read-only snapshot, so later changes to the trace's list do not affect
      // the record.
      Collections.unmodifiableList(nonNull)
    }
    val records = SessionInfo.toRecords(sessions)
    // A null conversion result leaves the record without sessions.
    if (records != null) {
      val recordList = Arrays.asList(*records)
      builder.copyOnWrite()
      TraceRecord.addAllSessions(builder.instance, recordList)
    }
    return builder.build()
  }

  /**
   * Runs later on the main thread, not during this call, with 14 selecting the runnable's action.
   */
  fun postAttributes(map: Map<*, *>) { Handler(Looper.getMainLooper()).post(TaggedRunnable(this, 14, map)) }

  /**
   * Expects target to be a MultiHolder whose payload is a TaskState.
   */
  fun finishTask() { ((target as MultiHolder).payload as TaskState).setValue(null) }

  /**
   * Tag 5 ignores the result and runs the pending task. Any other tag treats the result as a frame
   * and closes it when the processor is already released, so the frame is never left open.
   * Otherwise the frame passes to the processor with a runnable and a TaggedTask for it.
   */
  override fun onSuccess(result: Any?) {
    when (tag) {
      5 -> (target as PendingTask).run()
      else -> {
        val frame = result as FrameProxy
        val processor = (target as Wrapper).subject as FrameProcessor
        if (processor.released.get()) {
          frame.close()
        } else {
          processor.execute(TaggedRunnable(processor, 6, frame), TaggedTask(3, frame))
        }
      }
    }
  }

  /**
   * Tag 5 drops failures silently; every other tag only logs them.
   */
  override fun onFailure(throwable: Throwable) {
    when (tag) {
      5 -> {}
      else -> Logger.error("SurfaceProcessorNode", "Downstream node failed to provide Surface.", throwable)
    }
  }

  /**
   * The parcel is written in a fixed order: interface token, forwarder binder (which completes the
   * source), then the request. Transaction code 1 is used.
   */
  override fun writeResult(client: Any?, completion: Any?) {
    val baseClient: BaseClient = client as ServiceClient
    val source = completion as CompletionSource
    val forwarder = ResultForwarder(source, 0)
    val proxy: StubProxy = baseClient.obtainService() as ServiceProxy
    val parcel = Parcel.obtain()
    parcel.writeInterfaceToken(proxy.descriptor)
    ParcelWriter.writeBinder(parcel, forwarder)
    ParcelWriter.writeParcelable(parcel, target as ServiceRequest)
    proxy.transact(parcel, 1)
  }

  /**
   * Overwrites whatever target the constructor set.
   */
  override fun setCallback(sink: EventEmitter) { target = sink }
  /**
   * Filters with the fixed selection "query = ?" bound to selectionArgs. A RemoteException is
   * logged and yields null, as does a missing client.
   */
  override fun queryProvider(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? { val m = target as ContentProviderClient?; if (m != null) { return try { m.query(uri, projection, "query = ?", selectionArgs, null, null) } catch (e: RemoteException) { Log.w("FontsProvider", "Unable to query the content provider", e); null } } else return null }

  /**
   * The finally block releases the checked collector even when the block throws or the coroutine
   * is cancelled.
   */
  override suspend fun collect(collector: StreamCollector) {
    val safeCollector = CheckedCollector(collector, coroutineContext)
    try {
      (target as suspend StreamCollector.() -> Unit).invoke(safeCollector)
    } finally {
      safeCollector.release()
    }
  }

  /**
   * Maps the code to a name; unlisted codes such as 9 log an empty string. Codes 6, 7 and 8 log at
   * error level with the serializable cast to Throwable, others at debug. Every code is then
   * stored on the receiver.
   */
  override fun onInstallResult(resultCode: Int, serializable: Serializable?) { val str = when (resultCode) { 1 -> "RESULT_INSTALL_SUCCESS"; 2 -> "RESULT_ALREADY_INSTALLED"; 3 -> "RESULT_UNSUPPORTED_ART_VERSION"; 4 -> "RESULT_NOT_WRITABLE"; 5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"; 6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"; 7 -> "RESULT_IO_EXCEPTION"; 8 -> "RESULT_PARSE_EXCEPTION"; 10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"; 11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"; else -> "" }; if (resultCode == 6 || resultCode == 7 || resultCode == 8) { Log.e("ProfileInstaller", str, serializable as Throwable?) } else { Log.d("ProfileInstaller", str) }; (target as ProfileInstallReceiver).setResultCode(resultCode) }

  /**
   * pollLast takes the most recently launched entry, so results are matched last-in-first-out. A
   * missing entry or an unknown fragment is only logged, and the result is dropped.
   */
  override fun onActivityResult(result: Any?) {
    val outcome = result as ActivityOutcome
    val manager = target as FragmentManager
    val info: LaunchedFragmentInfo? = manager.launchedFragments.pollLast()
    if (info == null) {
      Log.w("FragmentManager", "No Activities were started for result for $this")
    } else {
      val store: SharedStore = manager.fragmentStore
      val who = info.who
      val fragment = store.findActiveFragment(who)
      if (fragment == null) {
        Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
      } else {
        fragment.onActivityResult(info.requestCode, outcome.resultCode, outcome.data)
      }
    }
  }

  /**
   * Reports an error code to the sink instead of a grant result.
   */
  override fun alreadyInProgress() { (target as ResultSink).error("permissionRequestInProgress", "Another permission request is already in progress", null) }
  /**
   * Only logs; target is not used.
   */
  override fun onDiagnostic() { Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED") }

  // selects which of the merged roles this instance plays
  val tag: Int
  /**
   * Untyped holder whose meaning depends on the constructor and role; see the casts in each
   * method.
   */
  var target: Any? = null
}
