package com.callevex.book.sdk.activity;

import com.callevex.book.sdk.entity.BookNode;
import com.callevex.book.sdk.utils.SdkLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The SDK's debug log: each entry is kept in memory (the newest MAX_NODES) for the debug log
 * screens and file, and written to logcat when logging is on.
 */
public class LogHelper {

    public static final int MAX_NODES = 500;
    public static final LinkedList<BookNode> nodes = new LinkedList<>();

    public static void log(String key, String value) {
        BookNode node = new BookNode();
        node.key = key;
        node.value = value;
        synchronized (nodes) {
            nodes.addLast(node);
            if (nodes.size() > MAX_NODES) nodes.removeFirst();
        }
        SdkLogger.debug(key + value);
    }

    /**
     * The newest num entries, oldest first; num <= 0 gives them all.
     */
    public static List<BookNode> lastNodes(int num) {
        synchronized (nodes) {
            int from = num <= 0 ? 0 : Math.max(0, nodes.size() - num);
            return new ArrayList<>(nodes.subList(from, nodes.size()));
        }
    }
}
