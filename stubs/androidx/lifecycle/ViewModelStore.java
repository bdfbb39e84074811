// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.lifecycle;
/**
 * Empty here; the real store holds and clears ViewModels.
 */
public class ViewModelStore {}
