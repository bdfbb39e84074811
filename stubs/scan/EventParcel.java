// Stand-in for library code that can't be fetched here; only what this project calls.
package scan;

public class EventParcel {
    public String summary, description, location, organizer, status;
    public DateTimeParcel start, end;
}
