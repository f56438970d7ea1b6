package com.callevex.book.sdk.manager;

import com.callevex.book.sdk.activity.LogHelper;
import com.callevex.book.sdk.entity.BookNode;

import java.util.List;

/**
 * Hands the debug log entries that LogHelper keeps to the host app.
 */
public class BookNodeProvider {

    public static List<BookNode> getNodes(int num) {
        return LogHelper.lastNodes(num);
    }
}
