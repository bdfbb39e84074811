/*
 * Example reads the scheduler config from FlagConfigProvider and prints each priority's delta, max
 * delay and flags. It then writes an EventParcel into a Parcel, rewinds it, rebuilds the event
 * through CREATOR and prints the fields read back.
 */
package example;

import android.os.Parcel;

import app.config.EventParcel;
import app.config.FlagConfigProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scheduling.SchedulerConfig;

/** Uses the library as a caller would: the scheduler config and a parcel round trip. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        SchedulerConfig config = (SchedulerConfig) new FlagConfigProvider().get();
        config.values.forEach((priority, value) -> System.out.println(
                priority + ": delta " + value.delta + " ms, max delay " + value.maxAllowedDelay + " ms, flags " + value.flags));

        Parcel parcel = Parcel.obtain();
        new EventParcel(7L, new byte[] {1, 2}, "purchase", null, 3, 250L, "label").writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must be reset to 0 before
        // reading back.
        parcel.setDataPosition(0);
        EventParcel back = EventParcel.CREATOR.createFromParcel(parcel);
        // Recycling is done after createFromParcel, so `back` already holds the values read.
        parcel.recycle();
        System.out.println("parcel round trip: id " + back.id + ", name " + back.name + ", type " + back.type
                + ", duration " + back.duration + ", label " + back.label + ", payload " + back.payload.length + " bytes");
    }
}
