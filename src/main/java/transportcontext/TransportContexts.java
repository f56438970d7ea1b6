package transportcontext;

import com.google.android.datatransport.Priority;

public final class TransportContexts {
    /** A builder with the default priority. */
    public static TransportContext.Builder builder() {
        return new TransportContext.Builder().setPriority(Priority.DEFAULT);
    }
}
