/*
 * A single key and value pair of strings, both null until assigned.
 */
package com.callevex.book.sdk.entity;

public class BookNode extends BookData {


    public String key;
    public String value;
}
