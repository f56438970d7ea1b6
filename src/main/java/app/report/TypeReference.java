/*
 * Empty generic marker; executeAsync passes an anonymous instance typed with Response.
 */
package app.report;

public interface TypeReference<T> {
}
