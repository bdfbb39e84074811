// Stand-in for library code that can't be fetched here; only what this project calls.
package scan;

import android.graphics.Point;

public class BarcodeParcel {
    public int format, valueType;
    public String rawContent, title;
    public byte[] rawBytes;
    public Point[] cornerPoints;
    public EmailParcel email;
    public PhoneParcel phone;
    public SmsParcel sms;
    public WifiParcel wifi;
    public UrlParcel url;
    public GeoParcel geoPoint;
    public EventParcel event;
    public ContactParcel contact;
    public DocumentParcel document;
}
