// Stand-in for library code that can't be fetched here; only what this project calls.
package service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ApiRequest implements Parcelable {
    public static final Creator<ApiRequest> CREATOR = new Creator<ApiRequest>() {
        public ApiRequest createFromParcel(Parcel in) {
            return new ApiRequest(in.readBundle(ApiRequest.class.getClassLoader()));
        }
        public ApiRequest[] newArray(int size) { return new ApiRequest[size]; }
    };

    public final Bundle params;
    public ApiRequest(Bundle params) { this.params = params; }
    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags) { dest.writeBundle(params); }
}
