/*
 * Callbacks from the bookshelf list: open a chosen book, or react when the list is empty.
 */
package com.xp.gx.bookreader.adapter;

import com.xp.gx.bookreader.enpty.BookshelfList;

public interface BookshelfListener {
    void openBook(BookshelfList bookshelfList);
    void onEmpty();
}
