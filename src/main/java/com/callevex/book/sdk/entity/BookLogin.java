/*
 * Login response: the common result fields plus the returned user info in data.
 */
package com.callevex.book.sdk.entity;

public class BookLogin extends BookReturnData {
    public BookSdkUserInfoData data;
}
