// Stand-in for library code that can't be fetched here; only what this project calls.
package scan;

import android.graphics.Point;
import android.graphics.Rect;
import barcode.BarcodeInfo;
import barcode.DocumentFields;
import barcode.EmailEntry;
import barcode.PhoneEntry;
import barcode.SmsEntry;
import contact.ContactDetails;
import records.EntryRecord;
import remote.ValuePair;

// Some names differ from what they return: getTitle is the display value, getContactInfo the calendar
// event, getPhone the email, getWifi the Wi-Fi value and getCalendar the driver licence.
public interface BarcodeSource {
    Rect getBoundingBox();
    byte[] getRawBytes();
    String getTitle();
    EntryRecord getContactInfo();
    int getFormat();
    Point[] getCornerPoints();
    EmailEntry getPhone();
    SmsEntry getSmsInfo();
    ValuePair getGeoPoint();
    PhoneEntry getPhoneNumber();
    int getValueType();
    ValuePair getUrl();
    BarcodeInfo getWifi();
    DocumentFields getCalendar();
    ContactDetails toContactData();
    String getRawContent();
}
