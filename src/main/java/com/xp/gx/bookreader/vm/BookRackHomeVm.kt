/*
 * Loads the user's bookshelf from the server, fills in each book's read chapter from stored
 * reading progress and moves the most recently read book to the front. It then replaces the local
 * Room table with that list. When the request fails, it rebuilds the list from the Room table,
 * marks the entries as cached and shows a toast. Deletion and state updates post their own
 * requests. Job fields drop overlapping loads and deletes, and results reach the UI through
 * LiveData posted from IO coroutines.
 */
package com.xp.gx.bookreader.vm

import androidx.lifecycle.viewModelScope
import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.basemvp.baseviewmodel.MvpStateViewModel
import com.xp.app.base.http.postCall
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.cache.dao.RoomManager
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookshelfBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomUserBookProgressDataBook
import com.xp.gx.bookreader.enpty.BookshelfList
import com.xp.gx.bookreader.enpty.BookshelfListDataBookBook
import com.xp.gx.bookreader.enpty.ReturnDataBook
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import com.xp.gx.bookreader.reader.ReaderManager
import com.solvolix.manager.SpManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookRackHomeVm : MvpStateViewModel() {

    /**
     * 获取历史记录和收藏列表
     */
    @Volatile
    private var bookshelfListJob: Job? = null

    /**
     * A delete requested while this job is still active is ignored, not queued.
     */
    @Volatile
    private var bookshelfDeleteJob: Job? = null

    /**
     * Both values are posted with postValue from Dispatchers.IO coroutines, never set directly.
     */
    val bookshelfListLiveData = BaseMutableLiveData<ArrayList<BookshelfList>>({ it.printStackTrace() })
    val bookshelfDeleteLiveData = BaseMutableLiveData<Boolean>({ it.printStackTrace() })

    /**
     * 更新每本书的已读章节，并将最近阅读的书移到列表最前面
     */
    private fun sortBookshelfByReadProgress(list: ArrayList<BookshelfList>) {
        // Books with no stored progress keep the readChapter they arrived with. For the others,
        // curSectionID 4 gives readChapter 5, and a null curSectionID gives 1.
        for (b in list) {
            val item: RoomUserBookProgressDataBook =
                ReaderManager.getProgress(b.novelId.toString(), SpManager.getUserId(), null) ?: continue
            b.readChapter = (item.curSectionID ?: 0L) + 1L
        }
        // 从数据库获取当前用户的阅读进度记录，取第一条的书籍 ID
        val lastReadRecord = RoomManager.getInstance().daoRoomUserProgress()
            .loadProgressByUser(SpManager.getUserId())
            ?.firstOrNull()
            ?.bookID

        // With no progress rows, or a null or empty bookID in the first row, the list keeps its
        // given order.
        if (lastReadRecord.isNullOrEmpty()) {
            return
        }
        // Only the first entry whose novelId equals the stored bookID is moved. If none matches,
        // the list is unchanged.
        val bookToMove = list.find { it.novelId == lastReadRecord }
        if (bookToMove != null) {
            // Removing and then inserting at index 0 keeps the others in order: [A, B, C] with C
            // last read becomes [C, A, B].
            list.remove(bookToMove) // 从当前位置删除
            list.add(0, bookToMove) // 添加到列表的最前面 (索引 0)
        }
    }

    /**
     * 删除收藏
     */
    fun deleteBookshelf(id: String) {
        // The id passed to a rejected call is discarded.
        if (bookshelfDeleteJob?.isActive == true) {
            return
        }
        bookshelfDeleteJob = viewModelScope.launch(Dispatchers.IO) {
            postLoading()
            val url = "https://api.shelfapp.example/bookshelf/del/v1"
            val json = loadJSONObject()
            json.put("bookSelfId", id)
            val body = loadRequestBody(json)
            val ret = postCall(url, body, ReturnDataBook::class.java)
            // The loading state is cleared before the result is posted, whatever the outcome.
            postCancel()
            // Observers get true or false and decide whether to reload the shelf.
            if (ret.success) {
                bookshelfDeleteLiveData.postValue(true)
                showToast(App.getAppContext().getString(R.string.shc_cg))
            } else {
                bookshelfDeleteLiveData.postValue(false)
                showToast(App.getAppContext().getString(R.string.hydznssw))
            }
        }
    }


    /**
     * 加载书架列表，失败时使用数据库缓存
     */
    fun loadBookshelf() {
        // A reload requested while a load is running is dropped, and the caller gets the running
        // load's result.
        if (bookshelfListJob?.isActive == true) return
        bookshelfListJob =
            viewModelScope.launch(Dispatchers.IO) {
                val json = loadJSONObject()
                val body = loadRequestBody(json)
                val ret = postCall("https://api.shelfapp.example/bookshelf/list/v1", body,
                    BookshelfListDataBookBook::class.java
                )
                if (ret.success) {
                    // A missing data body becomes an empty list. That empty list is still posted
                    // and still empties the cache below.
                    val data = (ret.data as BookshelfListDataBookBook?)?.data ?: arrayListOf()
                    
                    // 🌟 更新阅读进度并把最近阅读的书置顶
                    sortBookshelfByReadProgress(data)

                    // The list is posted before the cache is rewritten. The readChapter values and
                    // order written to Room are the ones already adjusted by
                    // sortBookshelfByReadProgress.
                    bookshelfListLiveData.postValue(data)
                    val daoRoomBookshelf = RoomManager.getInstance().daoRoomBookshelf()
                    // The table is cleared and then refilled, so it always mirrors the last
                    // successful server list rather than merging with older rows.
                    daoRoomBookshelf.deleteAll()
                    println("当前线程 = " + Thread.currentThread().name)
                    // 构建数组
                    val roomBookshelfBooks = ArrayList<RoomBookshelfBook>()
                    // Field-by-field copy into the Room entity. The cache flag is not stored.
                    for (b in data) {
                        val rbb = RoomBookshelfBook()
                        rbb.status = b.status
                        rbb.id = b.id
                        rbb.novelId = b.novelId
                        rbb.icon = b.icon
                        rbb.author = b.author
                        rbb.category = b.category
                        rbb.title = b.title
                        rbb.readChapter = b.readChapter
                        rbb.chapterNum = b.chapterNum
                        roomBookshelfBooks.add(rbb)
                    }
                    RoomManager.getInstance().daoRoomBookshelf().insertAll(roomBookshelfBooks)
                } else {
                    // 从数据库加载历史阅读和收藏数据
                    val daoRoomBookshelf = RoomManager.getInstance().daoRoomBookshelf()
                    // Fallback path: the last list saved by a successful load.
                    val all = daoRoomBookshelf.getAll()
                    println("当前线程 = " + Thread.currentThread().name)
                    val roomBookshelfBooks = ArrayList<BookshelfList>()
                    for (b in all) {
                        val rbb = BookshelfList()
                        rbb.status = b.status
                        rbb.id = b.id
                        rbb.novelId = b.novelId
                        rbb.icon = b.icon
                        rbb.author = b.author
                        rbb.category = b.category
                        rbb.title = b.title
                        rbb.readChapter = b.readChapter
                        rbb.chapterNum = b.chapterNum
                        roomBookshelfBooks.add(rbb)
                    }
                    // The cache flag tells the view these entries come from the local copy, not
                    // the server.
                    for (b in roomBookshelfBooks) {
                        b.cache = true
                    }
                    
                    // 🌟 更新阅读进度并把最近阅读的书置顶，然后 Post
                    sortBookshelfByReadProgress(roomBookshelfBooks)
                    
                    bookshelfListLiveData.postValue(roomBookshelfBooks)
                    // The toast is shown together with the cached list, so the user sees old data
                    // plus a failure message.
                    showToast(App.getAppContext().getString(R.string.hydznssw))
                }
            }
    }
    
    /**
     * 更新书籍状态，结果不做处理
     */
    fun updateBookState(bookID: String) {
        // The job is not stored, so repeated calls each send a request, and the response is
        // discarded.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val url = "https://api.shelfapp.example/bookshelf/updateState/v1"
                val json = loadJSONObject()
                json.put("novelId", bookID)
                val body = loadRequestBody(json)
                postCall(url, body, ReturnDataBook::class.java)
            }
        }
    }
}
