package messagingevent;

/**
 * A messaging analytics event: its name and message id.
 */
public final class MessagingEvent {
    public final String event;
    public final String messageId;

    public MessagingEvent(String event, String messageId) {
        this.event = event;
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        return "{\"event\":\"" + event + "\",\"messageId\":\"" + messageId + "\"}";
    }
}
