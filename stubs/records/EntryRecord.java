// Stand-in for library code that can't be fetched here; only what this project calls.
package records;

import datetime.DateTimeValue;
import java.io.File;

// One record type for a calendar event, a person's name, or a files directory.
public class EntryRecord {
    public String summary, description, location, organizer, status;
    public DateTimeValue start, end;
    public String formattedName, pronunciation, prefix, firstName, middleName, lastName, suffix;
    public File directory;
    public EntryRecord(String summary, String description, String location, String organizer, String status,
            DateTimeValue start, DateTimeValue end) {
        this.summary = summary;
        this.description = description;
        this.location = location;
        this.organizer = organizer;
        this.status = status;
        this.start = start;
        this.end = end;
    }

    public EntryRecord(String formattedName, String pronunciation, String prefix, String firstName, String middleName,
            String lastName, String suffix) {
        this.formattedName = formattedName;
        this.pronunciation = pronunciation;
        this.prefix = prefix;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.suffix = suffix;
    }

    public EntryRecord(File directory) { this.directory = directory; }
}
