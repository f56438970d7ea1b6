/*
 * Common fields of server responses, all starting at zero or an empty string.
 */
package com.callevex.book.sdk.entity;

public class BookReturnData extends BookData {

    public int code = 0;
    public String msg = "";
    public String status = "";
    public String rid = "";
    public String ename = "";
    public int m = 0;



    /**
     * Success means code is exactly 0, which is also its starting value.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
