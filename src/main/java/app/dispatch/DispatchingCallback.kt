package app.dispatch

import android.net.http.SslError
import android.util.Log
import android.view.View
import android.webkit.WebStorage
import androidx.camera.core.impl.ImageReaderProxy
import cache.ConfigCache
import camera.CameraSession
import camera.ZslControl
import channel.MessageHandler
import channel.Reply
import collections.Lists
import component.DeferredHandler
import component.Provider
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import coreplugin.AppResponse
import coreplugin.CorePlugin
import coreplugin.OptionsResponse
import coreplugin.ResultHandler
import futures.Completer
import futures.CompleterResolver
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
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
import util.TaskResults
import views.ViewMatcher
import webview.ChannelProxy
import webview.ClientProxy
import webview.InstanceManager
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
     * Kind 3 logs the enqueue result, kind 4 releases the latch, kind 5 delegates to the callable,
     * and any other kind runs the target as a Runnable.
     */
    override fun then(task: Task): Any? {
        return when (kind) {
            3 -> {
                (target as ReportSender).javaClass
                if (task.isSuccessful()) {
                    val value = task.getResult() as QueuedReport
                    val logger = CrashLogger.instance
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + value.sessionId)
                    val file = value.file
                    // A failed delete only logs a warning; the enqueue still counts as a success
                    // and the result is true.
                    if (file.delete()) {
                        logger.debug("Deleted report file: " + file.path)
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + file.path, null)
                    }
                    true
                } else {
                    // A failed enqueue leaves the report file in place and yields false.
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException())
                    false
                }
            }

            4 -> {
                (target as CountDownLatch).countDown()
                null
            }

            5 -> {
                (target as TaskCallable).call() as Task
            }

            else -> {
                (target as Runnable).run()
                // The default kind runs the Runnable at once and hands back an already-completed
                // task holding null.
                TaskResults.forResult(null)
            }
        }
    }

    public override fun matches(other: View): Boolean {
        // The view matches if it is an instance of any listed class, so an empty array never
        // matches.
        for (cls in target as Array<Class<*>>) {
            if (cls.isInstance(other)) {
                return true
            }
        }
        return false
    }

    override fun construct(): Any? {
        val javaTypes = target
        return when (kind) {
            7 -> {
                val constructor = javaTypes as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e)
                } catch (e2: InvocationTargetException) {
                    // The cause is unwrapped so the caller sees the exception the constructor
                    // itself threw, not the reflection wrapper.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e2.cause)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
                }
            }

            else -> {
                val theClass = javaTypes as Class<*>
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

    override fun onImageAvailable(acquire: ImageReaderProxy) {
        val theH0 = target as ZslControl
        theH0.javaClass
        try {
            // A null image means nothing was ready, so it is skipped. An IllegalStateException
            // from the reader is logged and not rethrown, so this listener never throws.
            val acquire = acquire.acquireLatestImage()
            if (acquire != null) {
                theH0.imageRingBuffer.enqueue(acquire)
            }
        } catch (e: IllegalStateException) {
            Logger.error("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.message)
        }
    }

    override fun onMessage(response: Any?, result: MessageReply) {
        when (kind) {
            15 -> {
                val theR = target as ProxyApi
                val list = response as List<Any?>
                // Element 0 must be a Long instance identifier. This cast is outside the try, so a
                // bad message throws out of onMessage with no reply sent.
                val longValue = list[0]
                val longValue1 = (longValue as Long).toLong()
                var runResult: List<Any?>
                try {
                    (theR.registrar.instanceManager as InstanceManager).addDartCreatedInstance(longValue1, ClientProxy(theR))
                    runResult = Lists.of(null)
                } catch (error: Throwable) {
                    runResult = PigeonErrors.wrap(error)
                }
                result.reply(runResult)
                return
            }

            16 -> {
                val theR = target as ProxyApi
                val list2 = response as List<Any?>
                // Element 0 is the identifier and element 1 the channel name handed to
                // ChannelProxy.
                var listA = list2[0]
                val longValue2 = (listA as Long).toLong()
                var listA2 = list2[1]
                val str = listA2 as String
                var runResult2: List<Any?>
                try {
                    (theR.registrar.instanceManager as InstanceManager).addDartCreatedInstance(longValue2, ChannelProxy(str, theR))
                    runResult2 = Lists.of(null)
                } catch (error: Throwable) {
                    runResult2 = PigeonErrors.wrap(error)
                }
                result.reply(runResult2)
                return
            }

            17 -> {
                val theR = target as ProxyApi
                val sslHon = response as List<Any?>
                var listA3 = sslHon[0]
                val sslError2 = listA3 as SslError
                var listA4 = sslHon[1]
                var runResult3: List<Any?>
                try {
                    // This maps the Dart-side enum to the platform SSL constant. UNKNOWN has no
                    // native value and throws inside the try, so the caller gets a wrapped error
                    // instead of a crash.
                    val errorCode = when (listA4 as SslErrorType) {
                        SslErrorType.EXPIRED -> SslError.SSL_EXPIRED
                        SslErrorType.ID_MISMATCH -> SslError.SSL_IDMISMATCH
                        SslErrorType.NOT_YET_VALID -> SslError.SSL_NOTYETVALID
                        SslErrorType.UNTRUSTED -> SslError.SSL_UNTRUSTED
                        SslErrorType.DATE_INVALID -> SslError.SSL_DATE_INVALID
                        SslErrorType.INVALID -> SslError.SSL_INVALID
                        SslErrorType.UNKNOWN -> {
                            theR.registrar.javaClass
                            throw IllegalArgumentException(listA4.toString() + " doesn't represent a native value.")
                        }
                        else -> -1
                    }
                    // The reply is a one-element list holding whether the SslError carries that
                    // error code.
                    runResult3 = Lists.of(sslError2.hasError(errorCode))
                } catch (error: Throwable) {
                    runResult3 = PigeonErrors.wrap(error)
                }
                result.reply(runResult3)
                return
            }

            else -> {
                val theR2 = target as WebStorageProxyApi
                var listA5 = (response as List<Any?>)[0]
                val longValue4 = (listA5 as Long).toLong()
                var runResult4: List<Any?>?
                try {
                    (theR2.registrar.instanceManager as InstanceManager).addDartCreatedInstance(longValue4, WebStorage.getInstance())
                    runResult4 = Lists.of(null)
                } catch (error: Throwable) {
                    runResult4 = PigeonErrors.wrap(error)
                }
                result.reply(runResult4)
                return
            }
        }
    }

    override fun handle(b: Provider) {
        when (kind) {
            0 -> {
                val listener = target as NativeComponentProxy
                listener.javaClass
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }
                // Kind 0 stores the provided component once the deferred dependency resolves.
                listener.component.set(b.get() as NativeComponentProxy)
            }
            else -> {
                val handler = (b.get() as RemoteConfigComponent).get("firebase").rolloutsHandler
                val subscribers = handler.subscribers as MutableSet<Any?>
                val subscriber = target as RolloutsSubscriber
                // The subscriber is registered before the cached config is read, so it is in the
                // set before the success callback below can run.
                subscribers.add(subscriber)
                val taskC = (handler.configCache as ConfigCache).get()
                val callback = RolloutsCallback(handler, taskC, subscriber, 4)
                val executor = handler.executor as Executor
                // The rollouts callback runs on the handler's executor, and only when the cache
                // lookup succeeds.
                taskC.addOnSuccessListener(executor, callback)
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
                }
            }
        }
    }

    override fun onComplete(task: Task) {
        val map = CorePlugin.registry

        val f2 = target as ResultHandler
        if (task.isSuccessful()) {
            val value = task.getResult()
            when (f2.kind) {
                // Kinds 0 to 2 complete with no value, so null goes into slot 0 of the results
                // list ahead of whatever it already holds, and that list is the reply.
                0 -> {value as Void?; (f2.results as ArrayList<Any?>).let { it.add(0,null) };f2.callback.reply(f2.results)}
                1 -> {value as Void?; (f2.results as ArrayList<Any?>).let { it.add(0, null) };f2.callback.reply(f2.results)}
                2 -> {value as Void?; (f2.results as ArrayList<Any?>).let { it.add(0, null) };f2.callback.reply(f2.results)}
                // Kinds 3 to 5 put the task's value into slot 0 instead. The cast throws here if
                // the task produced a different type.
                3 -> {value as AppResponse; (f2.results as ArrayList<Any?>).let { it.add(0, value) };f2.callback.reply(f2.results)}
                4 -> {value as List<Any?>; (f2.results as ArrayList<Any?>).let { it.add(0, value) };f2.callback.reply(f2.results)}
                else -> {value as OptionsResponse; (f2.results as ArrayList<Any?>).let { it.add(0, value) };f2.callback.reply(f2.results)}
            }
        } else {
            val error = task.getException()
            when (f2.kind) {
                // Every kind replies the same way on failure: the task's exception wrapped as an
                // error list, and the results list is never sent.
                0 -> {f2.callback.reply(ErrorLists.wrap(error))}
                1 -> {f2.callback.reply(ErrorLists.wrap(error))}
                2 -> {f2.callback.reply(ErrorLists.wrap(error))}
                3 -> {f2.callback.reply(ErrorLists.wrap(error))}
                4 -> {f2.callback.reply(ErrorLists.wrap(error))}
                else -> {f2.callback.reply(ErrorLists.wrap(error))}
            }
        }
    }

    override fun attachCompleter(config: Completer): Any? {
        val theY = target as CameraSession
        theY.javaClass
        // The session config update runs on the session executor, not the calling thread.
        theY.executor.execute(DispatchingRunnable(theY, 10, config))
        // The returned string is only a label for the completer.
        return "updateSessionConfigAsync"
    }

    override fun reply(response: Any?) {
        val isList = response as? List<Any?>
        val longValue = (target as ReferenceRemoval).identifier
        if (isList != null) {
            // A list of one element or none counts as success, and nothing is logged. A failure
            // list carries code, message and an optional details string, in that order.
            if (isList.size > 1) {
                val obj = isList.get(0)
                val str = obj as String
                val obj2 = isList.get(1)
                val str2 = obj2 as String
                Results.failure(ProxyApiError(str, str2, isList.get(2) as String?))
                Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $longValue")
            }
        } else {
            // A null or non-list reply means the channel never answered, so it is reported as a
            // connection error for the removeStrongReference channel.
            Results.failure(PigeonErrors.connectionError("dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference"))
            Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $longValue")
        }
    }
}
