// Stand-in for library code that can't be fetched here; only what this project calls.
package streamimpl

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import stream.StreamCollector

class CheckedCollector(private val collector: StreamCollector, private val context: CoroutineContext) : StreamCollector {
  @Volatile private var released = false

  override suspend fun emit(value: Any?) {
    check(!released) { "Collector used after its collection ended" }
    check(coroutineContext == context) { "Emission from another coroutine than the collecting one" }
    collector.emit(value)
  }

  fun release() { released = true }
}
