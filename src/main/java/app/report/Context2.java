package app.report;

/**
 * What a report is built from: the device, the user and the app. Implemented by the reporter's
 * context object (io.privonor.sdk.t0_2).
 */
public interface Context2 {
}
