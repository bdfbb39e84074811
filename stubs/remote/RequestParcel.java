// Stand-in for library code that can't be fetched here; only what this project calls.
package remote;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestParcel implements Parcelable {
    public static final Creator<RequestParcel> CREATOR = new Creator<RequestParcel>() {
        public RequestParcel createFromParcel(Parcel in) { return new RequestParcel(in.readString()); }
        public RequestParcel[] newArray(int size) { return new RequestParcel[size]; }
    };

    public final String payload;
    public RequestParcel(String payload) { this.payload = payload; }
    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(payload); }
}
