/*
 * Empty marker type that the other listener interfaces shown here extend.
 */
package com.callevex.book.sdk.listener;

public interface BookListener {

}
