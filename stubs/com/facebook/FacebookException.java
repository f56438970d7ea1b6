// Stand-in for the Facebook SDK's FacebookException (the code calls Facebook through stand-ins, see ShareDialog).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
