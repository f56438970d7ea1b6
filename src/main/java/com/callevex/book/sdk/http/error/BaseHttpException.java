/*
 * Common checked exception type for the SDK's HTTP failures; it carries no message of its own.
 */
package com.callevex.book.sdk.http.error;

public class BaseHttpException extends Exception {
    public BaseHttpException() {

    }


}
