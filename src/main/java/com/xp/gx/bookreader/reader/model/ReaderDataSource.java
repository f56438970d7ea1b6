/*
 * Section source for the reader, keyed by book and section index. It reports cache and lock state,
 * loads a section and saves reading progress.
 */
package com.xp.gx.bookreader.reader.model;

import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook;
import com.xp.gx.bookreader.reader.data.ReaderSection;

import kotlin.coroutines.Continuation;

public interface ReaderDataSource {
    boolean isCached(RoomBookDataBook book, long sectionIndex);

    /**
     * Both loaders are Kotlin suspend functions seen from Java. The Continuation receives the
     * ReaderSection, and the Object return may be the suspension marker instead of a result.
     */
    Object loadSection(RoomBookDataBook book, long sectionIndex, int progress, boolean forceRemote, Continuation<? super ReaderSection> continuation);

    Object loadSectionAsync(RoomBookDataBook book, long sectionIndex, int progress, boolean forceRemote, Continuation<? super ReaderSection> continuation);

    boolean isLocked(RoomBookDataBook book, long sectionIndex);

    void saveProgress(RoomBookDataBook book, long sectionIndex, int progress, boolean forceRemote);
}
