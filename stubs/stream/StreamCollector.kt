// Stand-in for library code that can't be fetched here; only what this project calls.
package stream

interface StreamCollector {
  suspend fun emit(value: Any?)
}
