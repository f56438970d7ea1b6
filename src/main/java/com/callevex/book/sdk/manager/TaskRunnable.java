package com.callevex.book.sdk.manager;

/**
 * A Runnable whose body may throw; an exception is printed and does not reach the thread or
 * handler that runs it.
 */
public abstract class TaskRunnable implements Runnable {

    public abstract void execute() throws Exception;

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
