/*
 * Adapts one object to many single-method callback interfaces. The kind value picks a branch
 * inside each method that has several bodies, and each branch casts target to the type it needs,
 * so a kind paired with the wrong target fails with ClassCastException when the callback fires.
 * Task continuations handle report enqueue results, latch releases, callables and runnables, and
 * construct builds objects either by a no-args constructor or by allocation. Channel message
 * handlers decode a list of arguments, do one action and reply with a one-element list or a
 * wrapped error. The remaining methods handle camera images, provider availability, view matching,
 * task completion and a reference-removal reply; none of them keeps state beyond kind and target.
 */
package app.dispatch

import android.net.http.SslError
import android.util.Log
import android.view.View
import android.webkit.WebStorage
import androidx.camera.core.impl.ImageReaderProxy
import camera.CameraSession
import camera.ZslControl
import channel.MessageHandler
import channel.Reply
import component.DeferredHandler
import component.Provider
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import coreplugin.AppResponse
import coreplugin.OptionsResponse
import coreplugin.ResultHandler
import futures.Completer
import futures.CompleterResolver
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CountDownLatch
import messaging.MessageReply
import com.google.gson.internal.reflect.ReflectionHelper
import remoteconfig.RemoteConfigComponent
import reporting.ReportSender
import reports.QueuedReport
import reports.TaskCallable
import results.Results
import rollouts.RolloutsCallback
import runnables.DispatchingRunnable
import tasks.Task
import tasks.TaskCompleteListener
import tasks.TaskContinuation
import util.ErrorLists
import util.Logger
import util.PigeonErrors
import util.TaskUtils
import views.ViewMatcher
import webview.ChannelProxy
import webview.ClientProxy
import webview.ProxyApi
import webview.ProxyApiError
import webview.ReferenceRemoval
import webview.SslErrorType
import webview.WebStorageProxyApi

// kind selects which callback body runs; target is the object that body works on
class DispatchingCallback(
    val kind: Int,
    val target: Any?
) :
    DeferredHandler, TaskContinuation, TaskCompleteListener, ObjectConstructor<Any?>, CompleterResolver,
    ImageReaderProxy.OnImageAvailableListener, MessageHandler, Reply, ViewMatcher {

    /**
     * The result depends on kind: 3 gives a Boolean for whether the report was enqueued, 4 gives
     * null, 5 gives the callable's Task, and any other kind gives an already-finished Task with a
     * null result.
     */
    override fun then(task: Task): Any? {
        return when (kind) {
            3 -> {
                (target as ReportSender).javaClass
                // The cast on the line above makes a wrong target fail before the task is
                // examined; its value is not used.
                if (task.isSuccessful()) {
                    val value = task.getResult() as QueuedReport
                    val logger = CrashLogger.instance
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + value.sessionId)
                    val file = value.file
                    // A failed delete is only warned about, and the branch still returns true
                    // because the enqueue itself succeeded.
                    if (file.delete()) {
                        logger.debug("Deleted report file: " + file.path)
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + file.path, null)
                    }
                    true
                } else {
                    // On failure nothing is deleted, so the report file stays on disk, and the
                    // task's exception goes to the log.
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException())
                    false
                }
            }

            // Each call releases one waiter count; with a latch created at 1, the first call
            // unblocks await().
            4 -> {
                (target as CountDownLatch).countDown()
                null
            }

            // The callable's Task is returned as is, so the continuation's outcome follows that
            // task.
            5 -> {
                (target as TaskCallable).call() as Task
            }

            else -> {
                (target as Runnable).run()
                TaskUtils.forResult(null)
            }
        }
    }

    /**
     * Target must be an array of classes; the first class that other is an instance of, subclasses
     * included, gives true, and an empty array gives false.
     */
    public override fun matches(other: View): Boolean {
        for (cls in target as Array<Class<*>>) {
            if (cls.isInstance(other)) {
                return true
            }
        }
        return false
    }

    /**
     * Kind 7 calls a stored no-args constructor; every other kind allocates target's class without
     * running a constructor.
     */
    override fun construct(): Any? {
        return when (kind) {
            7 -> {
                val constructor = target as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e)
                } catch (e2: InvocationTargetException) {
                    // The cause, the exception thrown inside the constructor body, is attached
                    // rather than the reflective wrapper.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e2.cause)
                } catch (e: IllegalAccessException) {
                    // An access failure is rethrown with a fixed explanatory message and the
                    // original as cause.
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
                }
            }

            else -> {
                val theClass = target as Class<*>
                try {
                    // Used for every kind but 7. Any exception is rethrown with a hint about
                    // registering a creator or adding a no-args constructor; an interface or
                    // abstract class fails with the allocator's own AssertionError instead.
                    UnsafeAllocator.INSTANCE.newInstance(theClass)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of " + theClass + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
        }
    }

    /**
     * Target must be a ZslControl; the newest image the reader offers is moved into its ring
     * buffer and is not closed here.
     */
    override fun onImageAvailable(reader: ImageReaderProxy) {
        val zslControl = target as ZslControl
        try {
            // A null image means nothing was ready, so it is skipped. An IllegalStateException
            // from the reader is logged and not rethrown.
            val image = reader.acquireLatestImage()
            if (image != null) {
                zslControl.imageRingBuffer.enqueue(image)
            }
        } catch (e: IllegalStateException) {
            Logger.error("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.message)
        }
    }

    /**
     * Every branch replies exactly once: listOf(null) when the action succeeds, or
     * PigeonErrors.wrap(error) for any Throwable the action throws.
     */
    override fun onMessage(response: Any?, result: MessageReply) {
        when (kind) {
            // Kind 15 expects [identifier] and registers a new ClientProxy under that
            // Dart-supplied identifier.
            15 -> {
                val theR = target as ProxyApi
                val list = response as List<Any?>
                val identifier = list[0] as Long
                var runResult: List<Any?>
                try {
                    theR.registrar.instanceManager.addDartCreatedInstance(identifier, ClientProxy(theR))
                    runResult = listOf(null)
                } catch (error: Throwable) {
                    runResult = PigeonErrors.wrap(error)
                }
                result.reply(runResult)
                return
            }

            // Kind 16 expects [identifier, channelName] and registers a ChannelProxy built from
            // that channel name.
            16 -> {
                val theR = target as ProxyApi
                val list2 = response as List<Any?>
                val identifier = list2[0] as Long
                val channelName = list2[1] as String
                var runResult2: List<Any?>
                try {
                    theR.registrar.instanceManager.addDartCreatedInstance(identifier, ChannelProxy(channelName, theR))
                    runResult2 = listOf(null)
                } catch (error: Throwable) {
                    runResult2 = PigeonErrors.wrap(error)
                }
                result.reply(runResult2)
                return
            }

            // Kind 17 expects [sslError, errorType] and replies with whether the error contains
            // the matching platform code; for example UNTRUSTED maps to SSL_UNTRUSTED and gives
            // [true] when that flag is set.
            17 -> {
                val theR = target as ProxyApi
                val sslHon = response as List<Any?>
                val sslError = sslHon[0] as SslError
                var listA4 = sslHon[1]
                var runResult3: List<Any?>
                try {
                    val errorCode = when (listA4 as SslErrorType) {
                        SslErrorType.EXPIRED -> SslError.SSL_EXPIRED
                        SslErrorType.ID_MISMATCH -> SslError.SSL_IDMISMATCH
                        SslErrorType.NOT_YET_VALID -> SslError.SSL_NOTYETVALID
                        SslErrorType.UNTRUSTED -> SslError.SSL_UNTRUSTED
                        SslErrorType.DATE_INVALID -> SslError.SSL_DATE_INVALID
                        SslErrorType.INVALID -> SslError.SSL_INVALID
                        // UNKNOWN has no platform code, so it throws, and the catch below turns it
                        // into an error reply.
                        SslErrorType.UNKNOWN -> {
                            theR.registrar.javaClass
                            throw IllegalArgumentException(listA4.toString() + " doesn't represent a native value.")
                        }
                        else -> -1
                    }
                    runResult3 = listOf(sslError.hasError(errorCode))
                } catch (error: Throwable) {
                    runResult3 = PigeonErrors.wrap(error)
                }
                result.reply(runResult3)
                return
            }

            else -> {
                // Any other kind expects [identifier] and registers the object returned by
                // WebStorage.getInstance() under it.
                val theR2 = target as WebStorageProxyApi
                val identifier = (response as List<Any?>)[0] as Long
                var runResult4: List<Any?>?
                try {
                    theR2.registrar.instanceManager.addDartCreatedInstance(identifier, WebStorage.getInstance())
                    runResult4 = listOf(null)
                } catch (error: Throwable) {
                    runResult4 = PigeonErrors.wrap(error)
                }
                result.reply(runResult4)
                return
            }
        }
    }

    /**
     * Runs when the provider becomes available; kind 0 stores the provided native component in
     * target, and any other kind subscribes target to rollout updates.
     */
    override fun handle(b: Provider) {
        when (kind) {
            0 -> {
                val listener = target as NativeComponentProxy
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }
                listener.component.set(b.get() as NativeComponentProxy)
            }
            else -> {
                // The config instance named "firebase" supplies the rollouts handler that owns the
                // subscriber list, cache and executor.
                val handler = (b.get() as RemoteConfigComponent).get("firebase").rolloutsHandler
                val subscribers = handler.subscribers
                val subscriber = target as RolloutsSubscriber
                // The subscriber is added to the list first; the listener then runs on the
                // handler's executor only after the current cache task succeeds.
                subscribers.add(subscriber)
                val taskC = handler.configCache.get()
                val callback = RolloutsCallback(handler, taskC, subscriber, 4)
                taskC.addOnSuccessListener(handler.executor, callback)
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
                }
            }
        }
    }

    /**
     * Target's own kind decides how a success value is cast: kinds 0 to 2 put null, 3 an
     * AppResponse, 4 a List and any other an OptionsResponse.
     */
    override fun onComplete(task: Task) {
        val f2 = target as ResultHandler
        if (task.isSuccessful()) {
            val value = task.getResult()
            when (f2.kind) {
                // Inserting at index 0 shifts earlier entries right, so the new value comes first;
                // for example [x] becomes [null, x] before the reply.
                0 -> {value as Void?; f2.results.add(0,null);f2.callback.reply(f2.results)}
                1 -> {value as Void?; f2.results.add(0, null);f2.callback.reply(f2.results)}
                2 -> {value as Void?; f2.results.add(0, null);f2.callback.reply(f2.results)}
                3 -> {value as AppResponse; f2.results.add(0, value);f2.callback.reply(f2.results)}
                4 -> {value as List<Any?>; f2.results.add(0, value);f2.callback.reply(f2.results)}
                else -> {value as OptionsResponse; f2.results.add(0, value);f2.callback.reply(f2.results)}
            }
        } else {
            // On failure every kind replies with the wrapped exception, and results is left
            // unchanged.
            val error = task.getException()
            when (f2.kind) {
                0 -> {f2.callback.reply(ErrorLists.wrap(error))}
                1 -> {f2.callback.reply(ErrorLists.wrap(error))}
                2 -> {f2.callback.reply(ErrorLists.wrap(error))}
                3 -> {f2.callback.reply(ErrorLists.wrap(error))}
                4 -> {f2.callback.reply(ErrorLists.wrap(error))}
                else -> {f2.callback.reply(ErrorLists.wrap(error))}
            }
        }
    }

    /**
     * The completer goes to a runnable on the session's executor, so this returns the fixed label
     * before any work is done.
     */
    override fun attachCompleter(config: Completer): Any? {
        val session = target as CameraSession
        session.executor.execute(DispatchingRunnable(session, 10, config))
        return "updateSessionConfigAsync"
    }

    /**
     * Target must be a ReferenceRemoval, whose identifier is used only in the log messages.
     */
    override fun reply(response: Any?) {
        val isList = response as? List<Any?>
        val longValue = (target as ReferenceRemoval).identifier
        if (isList != null) {
            // A list of one element or none counts as success, and nothing is logged. A failure
            // list carries code, message and a details string that may be null, in that order.
            if (isList.size > 1) {
                val code = isList.get(0) as String
                val message = isList.get(1) as String
                // For example ["code", "msg", null] builds an error with null details, and the
                // identifier is logged.
                Results.failure(ProxyApiError(code, message, isList.get(2) as String?))
                Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $longValue")
            }
        } else {
            // A non-list reply, null included, is treated as a connection error on the
            // removeStrongReference channel.
            Results.failure(PigeonErrors.connectionError("dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference"))
            Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $longValue")
        }
    }
}
