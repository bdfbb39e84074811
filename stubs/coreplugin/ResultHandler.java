// Stand-in for library code that can't be fetched here; only what this project calls.
package coreplugin;

import channel.Reply;
import java.util.ArrayList;

public class ResultHandler {
    public final int kind;
    public final ArrayList<Object> results;
    public final Reply callback;

    public ResultHandler(int kind, ArrayList<Object> results, Reply callback) {
        this.kind = kind;
        this.results = results;
        this.callback = callback;
    }
}
