// Stand-in for library code that can't be fetched here; only what this project calls.
package com.dexterous.flutterlocalnotifications;

public interface PermissionRequestListener {
    void complete(boolean granted);
    void alreadyInProgress();
}
