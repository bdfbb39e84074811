// Stand-in for library code that can't be fetched here; only what this project calls.
package remote;

// Either a geo point (latitude, longitude) or a URL bookmark (title, url).
public class ValuePair {
    public double latitude, longitude;
    public String title, url;
    public ValuePair(double latitude, double longitude, boolean flag) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public ValuePair(String title, String url, boolean flag) {
        this.title = title;
        this.url = url;
    }
}
