// Stand-in for library code that can't be fetched here; only what this project calls.
package platforminfo;

public class LibraryVersion {
    public final String libraryName, version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }
}
