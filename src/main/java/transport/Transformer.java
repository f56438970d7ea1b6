package transport;

/** Turns an event payload into what the transport sends. */
public interface Transformer {
    Object apply(Object value);
}
