/*
 * Gathers many single-method callbacks into one class, so one object can be passed wherever any of
 * them is expected. Each instance holds a fixed integer role, set at construction. The methods
 * apply, accept, a, createExtractors, getInterpolation and parseJson switch on that role to pick a
 * branch; the remaining methods ignore it and run the same code for every instance. Some branches
 * build further instances: role 2 in apply hands its cursor to a handler with role 6, and role 21
 * in parseJson parses frames with a handler of role 23. Callers must pair each role with the
 * argument type its branch casts to, or a ClassCastException follows.
 */
package app.multirole;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import callbacks.Callbacks;

import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.i.ac;
import com.applovin.exoplayer2.e.i.w_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.l.h_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.storage.s_2;

import components.RegistrarProcessor;

import inject.DeferredValue;
import inject.ValueProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jsonencoder.JsonEncoder;

import messagingevent.MessagingEvent;

import persistence.EventStore;

import priority.PriorityMapping;

import report.BinaryImage;
import report.BuildIdMapping;
import report.Report;
import report.ReportFile;
import report.ReportList;
import report.ReportThread;

import reportjson.ReportJsonParser;

import streamencoder.StreamEncoder;

import transport.ScheduleCallback;
import transport.Transformer;

import transportcontext.TransportContext;
import transportcontext.TransportContexts;

/**
 * Implements many small callback interfaces at once; {@link #role} selects the behaviour
 * each callback method runs.
 */
public final class MultiRoleHandler
        implements ScheduleCallback, EventStore.Function, Callbacks.Callback, RegistrarProcessor,
        DeferredValue.Handler, Transformer, Continuation, s_2.a_2, Interpolator,
        coil.c_2.b_2,
        p_2.b_2,
        com.applovin.exoplayer2.g_2.a_2,
        h_2,
        com.applovin.exoplayer2.d.h_2.a_2,
        l_2,
        com.applovin.exoplayer2.g.e.g_2.a_2 {
    /**
     * Set once by the constructor and never changed. One number means different things in
     * different methods: 26 JSON-encodes a Report in apply but returns ac.e() in createExtractors.
     */
    public final int role;

    public MultiRoleHandler(int role) {
        this.role = role;
    }

    @Override
    public Object apply(Object o1) {
        // Roles not listed below, such as 1 or 11, fall into the default branch, which expects a
        // MessagingEvent.
        switch (role) {
            case 2: {
                SQLiteDatabase db = (SQLiteDatabase) o1;
                // Only contexts that have at least one row in events are returned, and distinct
                // drops a context joined to several events. The cursor is handed to a role-6
                // handler, whose case 6 reads the columns in the order this SELECT lists them.
                return (List) EventStore.withCursor(
                        db.rawQuery(
                                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                                new String[0]
                        ),
                        new MultiRoleHandler(6)
                );
            }
            case 3: {
                Throwable ex = (Throwable) o1;
                // Never returns; the timeout cause is kept as the exception's cause so the
                // original stack trace stays visible.
                throw new SynchronizationException("Timed out while trying to open db.", ex);
            }
            case 4: {
                Cursor cursor = (Cursor) o1;
                // Reads only the first row's first column; an empty result gives 0L rather than
                // null, unlike case 9.
                return cursor.moveToNext() ? cursor.getLong(0) : 0L;
            }
            case 5: {
                Throwable ex = (Throwable) o1;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", ex);
            }
            case 6: {
                Cursor cursor = (Cursor) o1;
                // Column 0 (_id) is selected but not read here; columns 1 to 3 are backend_name,
                // priority and extras from the query in case 2.
                List<TransportContext> events = new ArrayList<>();
                while (cursor.moveToNext()) {
                    TransportContext.Builder builder = TransportContexts.builder();
                    builder.setBackendName(cursor.getString(1));
                    // The stored integer is turned back into a priority through
                    // PriorityMapping.valueOf.
                    builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                    String extras = cursor.getString(3);
                    // Extras are stored as Base64 text and decoded to bytes. A SQL NULL stays null
                    // instead of becoming an empty array.
                    builder.extras = extras == null ? null : Base64.decode(extras, Base64.DEFAULT);
                    events.add(builder.build());
                }
                return events;
            }
            case 7: {
                Cursor cursor = (Cursor) o1;
                // Tells only whether the query matched any row; the cursor position is not moved.
                return cursor.getCount() > 0;
            }
            case 8: {
                Cursor cursor = (Cursor) o1;
                return cursor.moveToNext();
            }
            case 9: {
                Cursor cursor = (Cursor) o1;
                // Returns null when there is no row, so callers can tell "no row" apart from a
                // stored 0.
                return cursor.moveToNext() ? cursor.getLong(0) : null;
            }
            case 10: {
                Cursor cursor = (Cursor) o1;
                List<byte[]> rows = new ArrayList<>();
                // The first pass collects every blob and sums their lengths, so the result array
                // can be sized once before copying.
                int totalLength = 0;
                while (cursor.moveToNext()) {
                    byte[] bytes = cursor.getBlob(0);
                    rows.add(bytes);
                    totalLength += bytes.length;
                }
                byte[] result = new byte[totalLength];
                int pos = 0;
                // The second pass copies the blobs back to back in cursor order. Blobs of 3 and 5
                // bytes give an 8-byte array, with the second blob starting at offset 3.
                for (int i = 0; i < rows.size(); i++) {
                    byte[] row = rows.get(i);
                    System.arraycopy(row, 0, result, pos, row.length);
                    pos += row.length;
                }
                return result;
            }
            case 26: {
                Report report = (Report) o1;
                JsonEncoder jsonEncoder = ReportJsonParser.ENCODER;
                StringWriter stringWriter = new StringWriter();
                try {
                    // If encode throws IOException, the exception is dropped and whatever text was
                    // written up to then is returned.
                    jsonEncoder.encode(report, stringWriter);
                } catch (IOException ignored) {
                }
                // Produces the UTF-8 bytes of the JSON text written by ReportJsonParser.ENCODER.
                return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
            }
            default: {
                MessagingEvent obj = (MessagingEvent) o1;
                // Encodes the event into an in-memory stream; an IOException is dropped, and the
                // bytes written so far are returned.
                StreamEncoder protoEncoder = com.google.firebase.messaging.s_2.a;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    protoEncoder.encode(obj, out);
                } catch (IOException ignored) {
                }
                return out.toByteArray();
            }
        }
    }

    @Override
    public Object then(Task task) {
        // Ignores the task and its result, and always yields the boxed Integer 403.
        return 403;
    }
    @Override
    public List collectComponents(ComponentRegistrar componentRegistrar) {
        // Returns the registrar's own component list unchanged, with no filtering or copying in
        // this method.
        return componentRegistrar.getComponents();
    }

    @Override
    public void accept(Object o1) {
        // Role 12 calls b, role 13 calls c, and every other role calls a on the same cast
        // argument.
        switch (role) {
            case 12:
                ((com.applovin.exoplayer2.d.g_2.a_2) o1).b();
                return;
            case 13:
                ((com.applovin.exoplayer2.d.g_2.a_2) o1).c();
                return;
            default:
                ((com.applovin.exoplayer2.d.g_2.a_2) o1).a();
                return;
        }
    }

    @Override
    public void onSchedule(Exception exception) {
    }

    @Override
    public void c(Object listener, com.google.firebase.storage.o.a_2 state) {
        ((com.google.firebase.storage.e_2) listener).a();
    }
    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // Every branch, including the default, makes the same call, passing this handler along
        // with the uri and map.
        switch (role) {
            case 16:
                return b0_2.a(this, uri, map);
            case 17:
                return b0_2.a(this, uri, map);
            case 18:
                return b0_2.a(this, uri, map);
            case 19:
                return b0_2.a(this, uri, map);
            case 20:
                return b0_2.a(this, uri, map);
            case 22:
                return b0_2.a(this, uri, map);
            case 23:
                return b0_2.a(this, uri, map);
            case 24:
                return b0_2.a(this, uri, map);
            case 25:
                return b0_2.a(this, uri, map);
            case 26:
                return b0_2.a(this, uri, map);
            case 27:
                return b0_2.a(this, uri, map);
            case 28:
                return b0_2.a(this, uri, map);
            default:
                return b0_2.a(this, uri, map);
        }
    }


    @Override
    public void handle(ValueProvider provider) {
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // Each role selects one static factory. Roles not listed, including 21, fall through to
        // w_2.b().
        switch (role) {
            case 16:
                return com.applovin.exoplayer2.e.a.a_2.e();
            case 17:
                return com.applovin.exoplayer2.e.b.b_2.d();
            case 18:
                return com.applovin.exoplayer2.e.c.b_2.e();
            case 19:
                return com.applovin.exoplayer2.e.e.d_2.i();
            case 20:
                return com.applovin.exoplayer2.e.f.d_2.e();
            case 22:
                return com.applovin.exoplayer2.e.g.e_2.e();
            case 23:
                return com.applovin.exoplayer2.e.g.g_2.g();
            case 24:
                return com.applovin.exoplayer2.e.h.c_2.b();
            case 25:
                return com.applovin.exoplayer2.e.i.a_2.b();
            case 26:
                return ac.e();
            case 27:
                return com.applovin.exoplayer2.e.i.c_2.b();
            case 28:
                return com.applovin.exoplayer2.e.i.e_2.b();
            default:
                return w_2.b();
        }
    }

    @Override
    public boolean evaluate(int width, int height, int widthPx, int decodedWidth, int decodedHeight) {
        // The five integers are forwarded unchanged, and the role is not consulted.
        return com.applovin.exoplayer2.e.f.d_2.f(
                width, height, widthPx, decodedWidth, decodedHeight);
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        // The bundle is passed straight to com.applovin.exoplayer2.b.d_2.b, whose result is
        // returned as is.
        return com.applovin.exoplayer2.b.d_2.b(bundle);
    }

    @Override
    public void release() {
        // Calls a static method, so the result is the same for every instance and role.
        com.applovin.exoplayer2.d.c0_2.a();
    }

    @Override
    public float getInterpolation(float v) {
        // Roles 2 to 7 use the easing curves 0 to 5 of Transition; any other role uses curve 6.
        int type = role >= 2 && role <= 7 ? role - 2 : 6;
        // For example, role 4 selects type 2, and role 30 selects type 6.
        return Transition.getInterpolator(type, null).getInterpolation(v);
    }

    @Override
    public void invoke(Object p1, com.applovin.exoplayer2.l.m_2 p2) {
        // The first argument must be a com.applovin.exoplayer2.a.b_2, or the cast fails.
        com.applovin.exoplayer2.a.a_2.i0((com.applovin.exoplayer2.a.b_2) p1, p2);
    }

    public Object parseJson(JsonReader reader) throws IOException {
        // Each branch consumes exactly one JSON value from the reader, leaving it positioned after
        // that value for the caller.
        switch (role) {
            case 17:
                return ReportJsonParser.parseRecord(reader);

            case 18: { // File
                reader.beginObject();
                String filename = null;
                byte[] contents = null;
                // Keys may come in any order. A repeated key overwrites the earlier value, and
                // unknown keys are skipped, so the reader stays in step.
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "filename":
                            filename = reader.nextString();
                            if (filename == null) {
                                throw new NullPointerException("Null filename");
                            }
                            break;
                        case "contents":
                            // Android's Base64.decode throws IllegalArgumentException on malformed
                            // input, so bad contents fail here before any required-field check.
                            contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                            if (contents == null) {
                                throw new NullPointerException("Null contents");
                            }
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();
                String missing = "";
                // Absent field names are appended, each with a leading space. If both are absent,
                // the message reads "Missing required properties: filename contents".
                if (filename == null) missing += " filename";
                if (contents == null) missing += " contents";
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:" + missing);
                }
                return new ReportFile(filename, contents);
            }

            case 19:
            case 20:
                return ReportJsonParser.parseItem(reader);

            case 21: { // Thread
                reader.beginObject();
                String name = null;
                Integer importance = null;
                ReportList frames = null;
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "name":
                            name = reader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "importance":
                            // Stored as a boxed Integer so that an absent key stays null and can
                            // be reported as missing below.
                            importance = reader.nextInt();
                            break;
                        case "frames":
                            // Each element of the frames array is parsed by a role-23 handler,
                            // which in turn calls ReportJsonParser.parseFrame.
                            frames = ReportJsonParser.parseArray(reader, new MultiRoleHandler(23));
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();

                // All three properties are required. Absent ones are listed together, in the order
                // name, importance, frames, so one exception reports every gap.
                String missing = "";
                if (name == null) missing += " name";
                if (importance == null) missing += " importance";
                if (frames == null) missing += " frames";
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:" + missing);
                }

                return new ReportThread(name, importance, frames);
            }

            case 22: { // Binary image
                // Fields are set on the builder as their keys appear; no required-field check
                // happens here, so any such check is left to build().
                BinaryImage.Builder builder = new BinaryImage.Builder();
                reader.beginObject();
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "baseAddress":
                            builder.baseAddress = reader.nextLong();
                            break;
                        case "size":
                            builder.size = reader.nextLong();
                            break;
                        case "name":
                            String name = reader.nextString();
                            if (name == null) throw new NullPointerException("Null name");
                            builder.name = name;
                            break;
                        case "uuid":
                            // The uuid arrives as Base64 and is decoded to bytes, then turned into
                            // text with Report.CHARSET.
                            byte[] uuidBytes = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                            builder.uuid = new String(uuidBytes, Report.CHARSET);
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();
                return builder.build();
            }

            // Roles 23 and 24 both parse a single stack frame; role 23 is the one that case 21
            // creates for the frames array.
            case 23:
            case 24:
                return ReportJsonParser.parseFrame(reader);

            default: { // Build id mapping
                reader.beginObject();
                String libraryName = null;
                String arch = null;
                String buildId = null;
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "libraryName":
                            libraryName = reader.nextString();
                            if (libraryName == null) {
                                throw new NullPointerException("Null libraryName");
                            }
                            break;
                        case "arch":
                            arch = reader.nextString();
                            if (arch == null) {
                                throw new NullPointerException("Null arch");
                            }
                            break;
                        case "buildId":
                            buildId = reader.nextString();
                            if (buildId == null) {
                                throw new NullPointerException("Null buildId");
                            }
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();
                String missing = "";
                // Missing names are listed as arch, libraryName, buildId, which is not the order
                // the keys are read in.
                if (arch == null) missing += " arch";
                if (libraryName == null) missing += " libraryName";
                if (buildId == null) missing += " buildId";
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:" + missing);
                }
                // Note that arch comes first in the constructor arguments, ahead of libraryName.
                return new BuildIdMapping(arch, libraryName, buildId);
            }
        }
    }
}
