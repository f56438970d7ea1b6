package concurrent;

/**
 * A unit of work for the shared task pools.
 */
public abstract class BaseTask implements Runnable {
}
