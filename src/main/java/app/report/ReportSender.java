package app.report;

/**
 * Sends a request in the background; its SendCall carries the callback the outcome is handed to.
 */
public final class ReportSender {
    public static final class SendCall implements Runnable {
        public final Request2 request;
        public Callback callback;

        public SendCall(Request2 request, Callback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                Response response = NetworkClient.request(request);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }
    }
}
