// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class P_2 {
    public final long R, S;
    public final boolean T;
    public final String U, V, W, Y;
    public final Bundle X;

    public P_2(long R, long S, boolean T, String U, String V, String W, Bundle X, String Y) {
        this.R = R;
        this.S = S;
        this.T = T;
        this.U = U;
        this.V = V;
        this.W = W;
        this.X = X;
        this.Y = Y;
    }
}
