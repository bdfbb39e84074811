// Stand-in for library code that can't be fetched here; only what this project calls.
package datetime;

public class DateTimeValue {
    public final String rawValue;
    public DateTimeValue(String rawValue, int kind) { this.rawValue = rawValue; }
}
