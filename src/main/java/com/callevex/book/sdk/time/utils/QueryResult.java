/*
 * Holds the result of a usage query as a mutable pair, a long duration and a status message, which
 * queryUsage fills in step by step.
 */
package com.callevex.book.sdk.time.utils;

public class QueryResult {
	public QueryResult(long time,String log){
		this.time=time;
		this.message=log;
	}
	public long time;
	public String message;
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
    public void setMessage(String info){
    	this.message=info;
    }
	public String getMessage() {
		// A null message is reported as an empty string, so queryUsage can append an exception
		// text to it without a null check.
		return message==null ? "" : message;
	}
	
	
	
}
