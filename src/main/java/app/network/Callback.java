/*
 * Generic interface with no methods; ResponseCallback implements it for HttpResult.
 */
package app.network;

public interface Callback<T> {
}
