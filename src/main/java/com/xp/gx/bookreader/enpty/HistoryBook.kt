package com.xp.gx.bookreader.enpty

/**
 * 阅读记录里的一本书：读到的章节和书的信息
 */
class HistoryBook(
    val bookId: String,
    val bookTitle: String?,
    val bookAuthor: String?,
    val bookIcon: String?,
    val isAddRack: Boolean,
    /** 读到的章节序号 */
    val chapterIndex: Int,
    /** 读到的章节的原始 id */
    val chapterId: String?,
    /** 本书最后一章的 id，没有目录时为 null */
    val bookLastChapterId: String?
)
