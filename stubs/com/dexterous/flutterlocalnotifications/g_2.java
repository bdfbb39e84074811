// Stand-in for library code that can't be fetched here; only what this project calls.
package com.dexterous.flutterlocalnotifications;

public interface g_2 {
    void Z(boolean granted);
    void j0();
}
