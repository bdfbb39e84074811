// Stand-in for library code that can't be fetched here; only what this project calls.
package androidx.fragment.app;

public class N_2 {
    public final String R;
    public final int S;
    public N_2(String who, int requestCode) {
        R = who;
        S = requestCode;
    }
}
