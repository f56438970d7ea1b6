package inject;

public final class DeferredValue {
    /** Told when the deferred value's provider becomes available. */
    public interface Handler {
        void handle(ValueProvider provider);
    }
}
