package net;

/**
 * Sees each request of a NetClient before it is sent.
 */
public interface Interceptor {
}
