/*
 * Keeps each user's book downloads as rows in a Room table and works through them one at a time on
 * a single background thread, oldest added first. addTask and release start that thread. Each pass
 * fetches the remote config, downloads the book's text file and reads its ====== header lines into
 * sections. It then reads the file again to attach each section's body and save it through
 * ReaderManager. Progress, success and error are posted to the three LiveData fields. The
 * downThread field is shared state: deleteData clears it to make a running loop stop, then calls
 * executeDown to start a fresh one.
 */
package com.xp.gx.bookreader.reader.down

import coil.a_2
import com.solvolix.manager.SpManager
import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.http.utils.FileDownloader
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.cache.dao.RoomManager
import com.xp.gx.bookreader.cache.dao.enpty.RoomDownBookBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.utils.ReaderUtils
import com.xp.gx.bookreader.service.BookService
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.security.MessageDigest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object ReaderDownManager {
    /**
     * Identity of the one worker thread. runDownloadLoop keeps going only while this still points
     * at its own thread. It is volatile because deleteData writes it from a coroutine thread.
     */
    @Volatile
    private var downThread: Thread? = null

    //下载中的任务
    val liveDataDownTask: BaseMutableLiveData<RoomDownBookBook> =
        BaseMutableLiveData<RoomDownBookBook>(
            { u -> u.printStackTrace() },
        )

    //下载完成的任务
    val liveDataDownTaskSuccess: BaseMutableLiveData<RoomDownBookBook> =
        BaseMutableLiveData<RoomDownBookBook>(
            { u -> u.printStackTrace() },
        )

    //下载错误的任务
    val liveDataDownTaskError: BaseMutableLiveData<RoomDownBookBook> =
        BaseMutableLiveData<RoomDownBookBook>(
            { u -> u.printStackTrace() },
        )

    /**
     * Runs only on the worker thread. Each pass reloads the task list from the database rather
     * than keeping a queue, so rows added or removed by addTask and deleteData are seen on the
     * next pass. Tasks already complete or in error are skipped by the filter below.
     */
    private fun runDownloadLoop() {
        // 2. 持续查找待执行的下载任务；deleteData 换下的旧线程在此退出
        while (downThread === Thread.currentThread()) {
            // 2.1 查询当前用户的下载任务
            val list = RoomManager.getInstance().daoRoomDownTask()
                .findCompleted(SpManager.getUserId(), false)

            // 2.2 过滤并按添加时间排序，取出最早添加且未完成/未出错的任务
            val task = list
                ?.sortedWith(DownBookAddTimeComparator())
                ?.firstOrNull { !it.downIsComplete && !it.downIsError }
                ?: return  // 2.3 没有可执行任务则退出整个下载循环

            try {
                // 3. 开始处理该任务
                task.start()
                if (!updateTaskIfExists(task)) continue  // 任务若被删除则跳过
                liveDataDownTask.postValue(task)  // 3.1 通知订阅者下载中
                // 3.2 拉取远端配置，获取下载根地址
                val config = runBlocking { BookService.fetchConfig() }
                val downUrl = config?.novelUrl
                if (downUrl.isNullOrEmpty()) {
                    // 3.3 配置缺失则标记错误并通知
                    task.error()
                    updateTaskIfExists(task)
                    liveDataDownTaskError.postValue(task)
                    continue
                }
                // pro holds the last percentage written to the database, so the row is rewritten
                // once per whole percent rather than on every chunk. For example, 5,000 of 20,000
                // bytes gives 25; the row is written then and not again until progress reaches 26.
                var pro = 0
                // 4. 下载原始文件
                val breakpointResume = config?.loadIsBreakpointResume() ?: false
                // The full URL is the config's novelUrl plus the relative url set by addTask. For
                // bookID "abc" that is novelUrl + "abc/text.txt", saved at the path from
                // buildBookFilePath.
                val result = FileDownloader.downloadFile(
                    filePath = task.filePath,
                    url = downUrl + task.url,
                    isAppRe = breakpointResume
                ) { bytesRead, totalBytes ->
                    try {
                        // 4.1 更新任务进度
                        task.handProgress((bytesRead * 100 / totalBytes).toInt())
                    } catch (ex: Exception) {
                        // A failure while computing or applying the percentage is only printed,
                        // and the callback still goes on to the check below.
                        ex.printStackTrace()
                    }
                    println("${task.bookID},progress:${task.progress}")
                    // 4.2 每进度增加一个百分点更新一次数据库并通知
                    if ((task.progress?:0) > pro) {
                        pro = (task.progress?:0)
                        // If the row has vanished, the throw leaves the progress callback. When it
                        // reaches the outer catch, updateTaskIfExists finds no row there as well,
                        // so nothing is posted.
                        if (!updateTaskIfExists(task)) throw NullPointerException()
                        liveDataDownTask.postValue(task)
                    }
                }
                // 4.3 文件下载失败则标记错误并通知
                if (!result) {
                    task.error()
                    task.end()
                    if (updateTaskIfExists(task)) liveDataDownTaskError.postValue(task)
                    continue
                }

                // 5. 解析下载好的文本文件，分段落
                val sections: ArrayList<RoomSectionDataBook> = parseSections(task)
                // parseSections returns an empty list both for a file with no valid headers and
                // for a read failure, so both cases end as an error.
                if (sections.isEmpty()) {
                    // 5.1 段落为空则视为错误
                    task.error()
                    task.end()
                    if (updateTaskIfExists(task)) liveDataDownTaskError.postValue(task)
                    continue
                }
               // Sections are still in file order, so the counts below follow it: three sections
               // give lastSectionID 2 and sectionCount 3.
               ReaderUtils.assignSectionIds(sections)
                // 6. 更新任务元信息
                task.lastSectionID = (sections.size - 1).toLong()
                task.sectionCount = sections.size.toLong()

                // 7. 将段落按原始ID转成Map，方便后续保存内容
                val sectionMap = LinkedHashMap<Long, RoomSectionDataBook>()
                for (section in sections) {
                    // Keys come from originalId, with null mapped to 0. If two headers share an
                    // id, the later section replaces the earlier one, while the LinkedHashMap
                    // keeps the first one's position.
                    sectionMap[section.originalId ?: 0L] = section
                }
                sections.clear()  // 释放列表引用

                // 8. 保存段落内容到缓存/数据库
                if (saveSections(sectionMap, task)) {
                    // 8.1 成功则标记完成并通知
                    task.success()
                    task.end()
                    if (updateTaskIfExists(task)) {
                        liveDataDownTaskSuccess.postValue(task)
                    }
                } else {
                    // 8.2 保存失败则标记错误并通知
                    task.error()
                    task.end()
                    if (updateTaskIfExists(task)) {
                        liveDataDownTaskError.postValue(task)
                    }
                }
            } catch (ex: Exception) {
                // 9. 全流程异常捕获：标记错误并通知
                ex.printStackTrace()
                // Any exception from the steps above lands here. The task is marked as an error,
                // but end() is not called on this path.
                task.error()
                if (updateTaskIfExists(task)) {
                    liveDataDownTaskError.postValue(task)
                }
            }
        }
    }
    /** 继续队列里未完成的下载（如应用重启后） */
    fun release() = executeDown()

    /**
     * Starts a new worker only when there is none or the last one has finished, for example after
     * runDownloadLoop returned because no task was pending. Otherwise the running loop picks up
     * new rows itself on its next pass.
     */
    private fun executeDown() {
        val thread = downThread
        if (thread == null || !thread.isAlive) {
            downThread = Thread { runDownloadLoop() }
            downThread?.start()
        }
    }



    /**
     * 解析已下载的文本文件，按协议拆分成段落列表
    * 每遇到标记行 ====== ... ====== 开始一个新段落
    */
    private fun parseSections(task: RoomDownBookBook): ArrayList<RoomSectionDataBook> {
        val sections = ArrayList<RoomSectionDataBook>()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader(File(task.filePath)))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                val trimmed: String = line!!.trim()
                // Only header lines count here; body text is read later by saveSections.
                if (!(trimmed.startsWith("======") && trimmed.endsWith("======"))) {
                    continue
                }
                try {
                    // Example: "======12======Intro======34======" loses six characters at each
                    // end to give "12======Intro======34". That splits into originalId 12, title
                    // "Intro" and targetId 34. A bare "======" line makes the second substring end
                    // at -6 and throw, so it is skipped like any other malformed header, as is one
                    // with non-numeric ids.
                    val header: String = trimmed
                        .substring(6)
                        .substring(0, trimmed.substring(6).length - 6)
                    // 拆分为 originalId, title, targetId
                    val segments: List<String> = header.split("======")
                    val originalId: Long = segments[0].toLong()
                    val title: String = segments[1]
                    // segments[2] 是 targetId
                    val targetId: Long = segments[2].toLong()

                    // 创建段落对象
                    val section = RoomSectionDataBook(originalId, task.bookID)
                    section.originalId = originalId
                    section.targetId = targetId
                    section.title = title
                    sections.add(section)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            // An I/O failure discards every section read so far. The caller then sees an empty
            // list and marks the task as an error.
            e.printStackTrace()
            sections.clear()
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return sections
    }

    //获取书籍文件路径
    private fun buildBookFilePath(bookID: String): String {

        // The file name is the hex MD5 of bookID inside the app's external "books" directory. This
        // lets addTask and deleteData derive the same path for the same book.
        var md5 = ""
        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.reset()
            val messageDigest = digest.digest(bookID.toByteArray())
            val sb = StringBuffer()
            for (anOut in messageDigest) {
                var hex = Integer.toHexString(0xFF and anOut.toInt())
                if (hex.length < 2) {
                    hex = "" + hex
                }
                sb.append(hex)
            }
            md5 = sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The !! throws if getExternalFilesDir returns null, which Android does when external
        // storage is unavailable.
        val externalFilesDir = App.getAppContext().getExternalFilesDir("books")!!
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs()
        }
        return File(externalFilesDir, md5).absolutePath
    }


    /**
     * Returns false, without writing, when no row exists for the task's book and user; every
     * caller uses this to detect a deletion. Otherwise it writes the whole task object back with
     * the same insert call that addTask uses.
     */
    private fun updateTaskIfExists(roomDownBookBook: RoomDownBookBook): Boolean {
        if (RoomManager.getInstance().daoRoomDownTask()
                .findByBookIdAndUserId(roomDownBookBook.bookID, roomDownBookBook.userId) == null
        ) {
            println("此下载任务被删除了")
            return false
        }
        RoomManager.getInstance().daoRoomDownTask()
            .insert(roomDownBookBook)
        return true
    }

    /**
     * Removes the rows for the given book IDs and their downloaded files. A null list returns at
     * once and does not call executeDown.
     */
    suspend fun deleteData(deletedIds: ArrayList<String>?) {
        if (deletedIds == null) return
        val entState = RoomManager.getInstance().daoRoomDownTask()
            .findRunning(SpManager.getUserId())
        val bookID: String = entState?.bookID ?: ""
        for (bookId in deletedIds) {
            try {
                if (bookId == bookID) {
                    // 删除下载中数据
                    RoomManager.getInstance().daoRoomDownTask().delete(
                        RoomDownBookBook(bookId, SpManager.getUserId(), 0L)
                    )
                    // Clearing downThread makes the old loop's while check fail at its next pass.
                    // It also lets executeDown at the end start a new thread, since the field is
                    // then null.
                    try {
                        downThread?.interrupt()
                        downThread = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // 删除下载中数据
                    RoomManager.getInstance().daoRoomDownTask().delete(
                        RoomDownBookBook(bookId, SpManager.getUserId(), 0L)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // 删除缓存
                val file = File(buildBookFilePath(bookId))
                // Empty or missing files are left alone, as File.length returns 0 for a missing
                // file.
                if (file.length() > 0L) {
                    file.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Starts a worker if none is running, so the remaining tasks continue after the current
        // one was stopped.
        executeDown()
    }

    /**
     * 将段落内容合并后压缩保存:
     * - 读取书籍文件并按协议分段
     * - 压缩后存储
    * - 写入到已有的段落对象并保存
    * @return 保存是否成功
    */
    private fun saveSections(
        sections: LinkedHashMap<Long, RoomSectionDataBook>,
        task: RoomDownBookBook
    ): Boolean {
        var reader: BufferedReader? = null
        try {

            reader = BufferedReader(FileReader(File(task.filePath)))
            // 辅助函数：压缩内容并保存段落
            fun commitSection(sectionId: Long?, content: String) {
                // Bodies whose id has no entry in the map are dropped, and saveSections still
                // returns true.
                sectionId?.let { id ->
                    // 获取已有段落对象
                    val sectionData: RoomSectionDataBook? = sections[id]
                    sectionData?.let { data ->
                        // 压缩内容
                        data.contentZip = a_2.B(content.toByteArray())
                        // 保存段落
                        ReaderManager.saveSection(data)
                    }
                }
            }
            var line: String?
            var lastId: Long? = null
            // buffer collects the body lines of the section whose header was seen last. It is
            // flushed only when a header with a different id appears, so consecutive headers with
            // the same id share one body. Text before the first header ends up in the first
            // section, since the buffer is not cleared when lastId is first set.
            val buffer = StringBuilder()
            while (reader.readLine().also { line = it } != null) {
                val trimmed = line!!.trim()
                if (trimmed.startsWith("======") && trimmed.endsWith("======")) {
                    try {
                        val hObj = trimmed
                            .substring(6)
                            .substring(0, trimmed.substring(6).length - 6)
                        val parts = hObj.split("======")
                        val newId = parts[0].toLong()
                        val newTitle = parts[1]
                        val newItem = parts[2].toLong()

                        if (lastId == null) {
                            lastId = newId
                        } else if (lastId != newId) {
                            commitSection(lastId, buffer.toString())
                            buffer.delete(0, buffer.length)
                            lastId = newId
                        }
                    } catch (e: Exception) {
                        // A malformed header line is neither committed nor appended, so the lines
                        // after it stay with the current section.
                        e.printStackTrace()
                    }
                } else {
                    buffer.append(line).append("\n")
                }
            }

            // The last section has no following header, so it is committed here after the loop.
            if (lastId != null) {
                commitSection(lastId, buffer.toString())
            }

            // true means the file was read to the end without an exception.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 添加下载任务：初始化状态并触发下载线程
     */
    fun addTask(roomDownBookBook: RoomDownBookBook) {
        // The work runs in a coroutine, so the caller returns before the row is written and the
        // worker started. Resetting progress and the flags lets a finished or failed book be
        // queued again under the same row.
        GlobalScope.launch {
            roomDownBookBook.addTime = System.currentTimeMillis()
            roomDownBookBook.url = roomDownBookBook.bookID + "/text.txt"
            roomDownBookBook.filePath = buildBookFilePath(roomDownBookBook.bookID)
            // 重置状态
            roomDownBookBook.progress = 0
            roomDownBookBook.downIsError = false
            if (roomDownBookBook.downIsComplete) {
                roomDownBookBook.downIsComplete = false
            }
            RoomManager.getInstance().daoRoomDownTask().insert(roomDownBookBook)
            executeDown()
        }
    }
    /**
     * Plain lookup by book and user; it does not involve the worker thread.
     */
    fun getDownBook(userId: String, bookId: String): RoomDownBookBook? {
        return RoomManager.getInstance().daoRoomDownTask()
            .findByBookIdAndUserId(bookId, userId)
    }
}
