// Stand-in for library code that can't be fetched here; only what this project calls.
package service;
import android.os.Parcel;
import android.os.Parcelable;
public class ServiceRequest implements Parcelable {
    public final String payload;
    public ServiceRequest(String payload) { this.payload = payload; }
    public int describeContents() { return 0; }
    public void writeToParcel(Parcel out, int flags) { out.writeString(payload); }
    public static final Creator<ServiceRequest> CREATOR = new Creator<ServiceRequest>() {
        public ServiceRequest createFromParcel(Parcel in) { return new ServiceRequest(in.readString()); }
        public ServiceRequest[] newArray(int size) { return new ServiceRequest[size]; }
    };
}
