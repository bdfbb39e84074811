// Stand-in for library code that can't be fetched here; only what this project calls.
package scan;

public class NameParcel {
    public String formattedName, pronunciation, prefix, firstName, middleName, lastName, suffix;
}
