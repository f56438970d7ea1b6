package logging;

/**
 * Observer of database activity.
 */
public interface Logger2 {
}
