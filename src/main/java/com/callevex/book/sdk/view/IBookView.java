/*
 * Empty interface with no methods, implemented by the view classes in these files.
 */
package com.callevex.book.sdk.view;

public interface IBookView {
}
