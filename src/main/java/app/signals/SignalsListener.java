package app.signals;

/** Interface to receive the result of a signal collection. */
public interface SignalsListener {
    /**
     * Method to receive signal collection status.
     *
     * @param msg containing the collected signals in JSON format.
     */
    void onSignalsCollected(String msg);

    /**
     * Method to receive signal collection failures.
     *
     * @param cause the cause of the signal collection failure.
     */
    void onSignalsCollectionFailed(String cause);
}
