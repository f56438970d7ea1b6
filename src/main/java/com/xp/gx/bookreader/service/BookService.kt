package com.xp.gx.bookreader.service

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.solvolix.manager.SpManager
import com.xp.app.base.http.HttpReturnData
import com.xp.app.base.http.postCall
import com.xp.gx.bookreader.cache.dao.RoomManager
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomUserBookProgressDataBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomUserTimeDataBook
import com.xp.gx.bookreader.enpty.AppConfigDataBookBook
import com.xp.gx.bookreader.enpty.ConfigData
import com.xp.gx.bookreader.enpty.CurSectionIdDataBookBook
import com.xp.gx.bookreader.enpty.HttpSectionContentBook
import com.xp.gx.bookreader.enpty.ReturnDataBook
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.data.ErrorReaderSection
import com.xp.gx.bookreader.reader.data.ReaderSection
import com.xp.gx.bookreader.reader.model.ReaderDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.f_2

/**
 * 阅读器的章节来源、章节内容与当前章节接口、阅读计时
 */
object BookService : ReaderDataSource {
    /** 翻页后还计时的秒数，每秒减一，翻页时重置 */
    val pageTurnCounter = AtomicInteger(0)

    @Volatile
    var isInForeground = false

    /** 已累计的阅读秒数 */
    val cacheTimeLiveData = consumedLiveData()

    /** 计时剩余秒数 */
    val countDownLiveData = consumedLiveData()

    /** 观察者取用后把值置 null：null 不再发给观察者 */
    private fun consumedLiveData() = object : MutableLiveData<Int?>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<in Int?>) =
            super.observe(owner, Observer { if (it != null) observer.onChanged(it) })
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var timerJob: Job? = null

    fun init() {
        ReaderManager.iReaderService = this
        // 翻页、换章后记下阅读位置
        ReaderManager.progressListener = { sectionId, start ->
            ReaderManager.curBook?.let {
                it.curSectionCharProgress = start
                saveProgress(it, sectionId, 1, false)
                saveProgress(it, sectionId, 1, true)
            }
        }
    }

    /** 重启阅读计时：在前台且最近翻过页时，每秒把阅读时长累加到本地 */
    fun restartTimer() {
        timerJob?.cancel()
        timerJob = scope.launch {
            while (isActive && isInForeground) {
                delay(1000)
                val left = pageTurnCounter.get()
                if (left <= 0) break
                pageTurnCounter.compareAndSet(left, left - 1)
                countDownLiveData.postValue(left - 1)
                val dao = RoomManager.getInstance().daoRoomUserTime()
                val userId = SpManager.getUserId()
                val record = dao.findUserTime(userId) ?: RoomUserTimeDataBook(userId)
                record.time = (record.time ?: 0) + 1
                dao.insert(record)
                cacheTimeLiveData.postValue(record.time)
            }
        }
    }

    /** 应用配置（下载地址、断点续传开关），失败为 null */
    suspend fun fetchConfig(): ConfigData? {
        val ret = postCall(
            "https://api.reader.example/app/config/v1",
            loadRequestBody(loadJSONObject()),
            AppConfigDataBookBook::class.java
        )
        return if (ret.success) ret.data?.data else null
    }

    /** 章节内容，id 为章节的原始 id */
    suspend fun loadSectionContent(originalId: String?): HttpReturnData {
        val ret = postCall(
            "https://api.reader.example/chapter/content/v1/$originalId",
            loadRequestBody(loadJSONObject()),
            HttpSectionContentBook::class.java
        )
        return HttpReturnData(ret.success && ret.data?.data != null, ret.data?.data)
    }

    /** 服务端记录的当前章节 id，没有时为 default，再经 transform 校正 */
    suspend fun loadSectionId(bookID: String, default: Long, transform: (Long) -> Long): Long {
        val json = loadJSONObject()
        json.put("novelId", bookID)
        val ret = postCall(
            "https://api.reader.example/chapter/cur/v1",
            loadRequestBody(json),
            CurSectionIdDataBookBook::class.java
        )
        val id = if (ret.success) ret.data?.data else null
        return transform(id ?: default)
    }

    override fun isCached(book: RoomBookDataBook, sectionIndex: Long): Boolean {
        // 有上一章
        return book.mListReaderSection.any { it.id < sectionIndex }
    }

    override fun isLocked(book: RoomBookDataBook, sectionIndex: Long): Boolean {
        // 有下一章
        return book.mListReaderSection.any { it.id > sectionIndex }
    }

    /** 第 sectionIndex + progress 章 */
    override suspend fun loadSection(book: RoomBookDataBook, sectionIndex: Long, progress: Int, forceRemote: Boolean) =
        readSection(book, sectionIndex + progress, forceRemote)

    /** 第 sectionIndex - progress 章 */
    override suspend fun loadSectionAsync(book: RoomBookDataBook, sectionIndex: Long, progress: Int, forceRemote: Boolean) =
        readSection(book, sectionIndex - progress, forceRemote)

    /** 本地缓存优先（forceRemote 时先请求服务端），取到后存入本地 */
    private suspend fun readSection(book: RoomBookDataBook, sectionId: Long, forceRemote: Boolean): ReaderSection {
        val item = book.mListReaderSection.firstOrNull { it.id == sectionId }
            ?: return ErrorReaderSection(ErrorReaderSection.ErrorSectionType.EMPTY)
        val cached = ReaderManager.querySection(sectionId, book.bookID)
        var content = if (forceRemote) null else cached?.loadContentMsg()?.takeIf { it.isNotEmpty() }
        if (content == null) {
            val ret = try {
                loadSectionContent(item.originalId?.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (ret?.success == true && !ret.content.isNullOrEmpty()) {
                content = ret.content
                item.contentZip = coil.a_2.B(content!!.toByteArray())
                ReaderManager.saveSection(item)
            } else {
                f_2.b1("章节内容获取失败:$sectionId")
                content = cached?.loadContentMsg()?.takeIf { it.isNotEmpty() }
                    ?: return ErrorReaderSection(ErrorReaderSection.ErrorSectionType.ERROR)
            }
        }
        return ReaderSection(sectionId).apply {
            name = item.title ?: ""
            this.content = content!!
        }
    }

    /** 保存阅读位置：本地进度表；forceRemote 时同时告诉服务端当前章节 */
    override fun saveProgress(book: RoomBookDataBook, sectionIndex: Long, progress: Int, forceRemote: Boolean) {
        if (!forceRemote) {
            val data = RoomUserBookProgressDataBook(SpManager.getUserId(), book.bookID)
            data.curSectionID = sectionIndex
            data.startIndex = book.curSectionCharProgress ?: 0L
            ReaderManager.saveProgress(data)
            return
        }
        scope.launch {
            val json = loadJSONObject()
            json.put("novelId", book.bookID)
            json.put("chapterId", sectionIndex)
            postCall("https://api.reader.example/chapter/cur/save/v1", loadRequestBody(json), ReturnDataBook::class.java)
        }
    }
}
