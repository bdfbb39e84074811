// Stand-in for library code that can't be fetched here; only what this project calls.
package remoteconfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

// Stands in for the listener on an open realtime stream: it reads the stream until the server ends it.
public class ConfigAutoFetch {
    private final HttpURLConnection connection;

    ConfigAutoFetch(HttpURLConnection connection) {
        this.connection = connection;
    }

    public void listen() throws IOException {
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[1024];
            // Reads and drops every byte; the real listener parses each update message and starts
            // a fetch.
            while (in.read(buffer) != -1) {
            }
        }
    }
}
