// Stand-in for library code that can't be fetched here; only what this project calls.
package json;

import android.util.Base64;
import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class JsonValueWriter {
    public final JsonWriter jsonWriter;
    private final Map<Class<?>, ObjectEncoder> objectEncoders, valueEncoders;
    private final ObjectEncoder fallbackEncoder;
    private final boolean ignoreNullValues;
    public JsonValueWriter(Writer out, Map<Class<?>, ObjectEncoder> objectEncoders,
            Map<Class<?>, ObjectEncoder> valueEncoders, ObjectEncoder fallbackEncoder, boolean ignoreNullValues) {
        jsonWriter = new JsonWriter(out);
        // lenient, so a bare string or number may be the whole document
        jsonWriter.setLenient(true);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public void write(Object value) throws IOException {
        ObjectEncoder encoder;
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof CharSequence) {
            jsonWriter.value(value.toString());
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((boolean) (Boolean) value);
        } else if (value instanceof byte[]) {
            jsonWriter.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else if (value.getClass().isArray()) {
            jsonWriter.beginArray();
            for (int i = 0; i < Array.getLength(value); i++) write(Array.get(value, i));
            jsonWriter.endArray();
        } else if (value instanceof Collection) {
            jsonWriter.beginArray();
            for (Object item : (Collection<?>) value) write(item);
            jsonWriter.endArray();
        } else if (value instanceof Map) {
            jsonWriter.beginObject();
            // Any map key is turned into a string here, unlike the library encoder, which throws
            // an EncodingException for a key that is not a String.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) add(String.valueOf(e.getKey()), e.getValue());
            jsonWriter.endObject();
        } else if ((encoder = valueEncoders.get(value.getClass())) != null) {
            encoder.encode(value, this);
        } else if ((encoder = objectEncoders.get(value.getClass())) != null) {
            jsonWriter.beginObject();
            encoder.encode(value, this);
            jsonWriter.endObject();
        } else if (value instanceof Enum) {
            jsonWriter.value(((Enum<?>) value).name());
        } else {
            fallbackEncoder.encode(value, this);
        }
    }

    // Encoders write whole values synchronously, so every scope is already closed here.
    public void finish() throws IOException {
        jsonWriter.flush();
    }

    public JsonValueWriter add(String name, Object value) throws IOException {
        if (value != null || !ignoreNullValues) {
            jsonWriter.name(name);
            write(value);
        }
        return this;
    }
}
