// Stand-in for an obfuscated internal of Google's datatransport library (bundled with Firebase, stand-in here) (the upload scheduler: c the event store, d the work scheduler, i the client health metrics) (outside SDK not served; called members only).
package m4;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import g4.s_2;

public class e_2 {
    public final Store c = new Store();
    public final Scheduler d = new Scheduler();
    public final Metrics i = new Metrics();

    public static class Store {
        public void D(Iterable<?> events) {
        }
    }

    public static class Scheduler {
        public void b(s_2 context, int attempt) {
        }
    }

    public static class Metrics {
        public void f(long count, LogEventDropped.Reason reason, String logSource) {
        }
    }
}
