/*
 * Empty base type that the data classes in this package extend.
 */
package com.callevex.book.sdk.entity;

public class BookData {
}
