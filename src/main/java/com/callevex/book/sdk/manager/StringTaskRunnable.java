package com.callevex.book.sdk.manager;

/**
 * A TaskRunnable that hands the string given at construction to process().
 */
public abstract class StringTaskRunnable extends TaskRunnable {

    public final String value;

    public StringTaskRunnable(String value) {
        this.value = value;
    }

    public abstract void process(String s) throws Exception;

    @Override
    public void execute() throws Exception {
        process(value);
    }
}
