package callbacks;

public final class Callbacks {
    /** Receives a value. */
    public interface Callback {
        void accept(Object value);
    }
}
