// Stand-in for library code that can't be fetched here; only what this project calls.
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import eventmodel.Event;
import eventmodel.TransportContext;
import java.util.ArrayList;
import java.util.HashMap;
import metrics.DropReason;

// The store lives in an in-memory database. A context row keeps its priority as the Priority
// ordinal and its extras as Base64 ('' when there are none).
public class EventStore {
    public final StoreConfig config;
    private final SQLiteDatabase database = SQLiteDatabase.create(null);

    public EventStore(StoreConfig config) {
        this.config = config;
        database.setForeignKeyConstraintsEnabled(true);
        database.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, extras TEXT NOT NULL DEFAULT '')");
        database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY,"
                + " context_id INTEGER NOT NULL REFERENCES transport_contexts(_id), transport_name TEXT NOT NULL)");
        database.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY,"
                + " event_id INTEGER NOT NULL REFERENCES events(_id) ON DELETE CASCADE, name TEXT NOT NULL, value TEXT NOT NULL)");
        database.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    public ArrayList<PersistedEvent> loadEvents(SQLiteDatabase db, TransportContext context, int limit) {
        ArrayList<PersistedEvent> events = new ArrayList<>();
        String extras = context.extras == null ? "" : Base64.encodeToString(context.extras, Base64.NO_WRAP);
        String[] args = {context.backendName, String.valueOf(context.priority.ordinal()), extras, String.valueOf(limit)};
        try (Cursor cursor = db.rawQuery("SELECT e._id, e.transport_name FROM events e"
                + " JOIN transport_contexts c ON e.context_id = c._id"
                + " WHERE c.backend_name = ? AND c.priority = ? AND c.extras = ? ORDER BY e._id LIMIT ?", args)) {
            while (cursor.moveToNext()) {
                events.add(new PersistedEvent(cursor.getLong(0), context, new Event(cursor.getString(1), new HashMap<>())));
            }
        }
        return events;
    }

    public static String toIdList(Iterable events) {
        StringBuilder ids = new StringBuilder("(");
        for (Object event : events) {
            if (ids.length() > 1) ids.append(',');
            ids.append(((PersistedEvent) event).id);
        }
        return ids.append(')').toString();
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void recordDropped(long count, DropReason reason, String logSource) {
        database.execSQL("INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count)"
                + " VALUES (?, ?, 0)", new Object[] {logSource, reason.number});
        database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                + " WHERE log_source = ? AND reason = ?", new Object[] {count, logSource, reason.number});
    }
}
