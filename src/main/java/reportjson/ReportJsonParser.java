package reportjson;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.multirole.MultiRoleHandler;
import jsonencoder.JsonEncoder;
import org.json.JSONObject;
import report.Report;

/**
 * Reads the JSON of crash report files into maps, lists and the report types, and writes
 * reports back as JSON.
 */
public final class ReportJsonParser {
    public static final JsonEncoder ENCODER = (value, writer) -> {
        Object json = value instanceof Report ? new JSONObject(((Report) value).values) : JSONObject.wrap(value);
        writer.write(String.valueOf(json));
    };

    /** A whole report. */
    public static Report parseRecord(JsonReader reader) throws IOException {
        return new Report(parseObject(reader));
    }

    /** An event or session item, as a map of its values. */
    public static Map<String, Object> parseItem(JsonReader reader) throws IOException {
        return parseObject(reader);
    }

    /** A stack frame, as a map of its values. */
    public static Map<String, Object> parseFrame(JsonReader reader) throws IOException {
        return parseObject(reader);
    }

    /** An array whose elements the handler parses. */
    public static report.ReportList parseArray(JsonReader reader, MultiRoleHandler elementParser) throws IOException {
        List<Object> items = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            items.add(elementParser.parseJson(reader));
        }
        reader.endArray();
        return new report.ReportList(items);
    }

    private static Map<String, Object> parseObject(JsonReader reader) throws IOException {
        Map<String, Object> values = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            values.put(reader.nextName(), parseValue(reader));
        }
        reader.endObject();
        return values;
    }

    private static Object parseValue(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT:
                return parseObject(reader);
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(parseValue(reader));
                }
                reader.endArray();
                return list;
            }
            case NUMBER:
                return reader.nextDouble();
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}
