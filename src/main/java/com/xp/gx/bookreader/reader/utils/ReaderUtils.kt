/*
 * Renders reader pages onto bitmaps and builds chapter lists fetched from a server. One Canvas and
 * one FontMetrics live on the object and are overwritten by drawPage and getLineHeight, so calls
 * that overlap would interfere with each other. createReaderBitmap allocates a page bitmap and
 * paints a default page through drawPage. drawPage then draws either a wrapped error message or
 * the page's text lines, spacing rows by getLineHeight. loadHttpSections posts a request, parses
 * the returned chapter array into RoomSectionDataBook rows and renumbers them with
 * assignSectionIds.
 */
package com.xp.gx.bookreader.reader.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout

import com.xp.app.base.http.postCall
import com.solvolix.manager.BookFonts
import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook
import com.xp.gx.bookreader.enpty.SectionListDataBookBook
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.data.ReaderBookPage
import com.xp.gx.bookreader.reader.data.ReaderSection

import coil.a_2

import org.json.JSONArray

import com.xp.gx.bookreader.reader.data.ReaderBitmap
import theme.BackgroundConstants

import kotlin.math.abs
import kotlin.math.max

object ReaderUtils {
    /**
     * Shared by every drawPage call; setBitmap points it at each page's bitmap, so it owns no page
     * of its own.
     */
    val canvas = Canvas()
    /**
     * Scratch buffer filled by getFontMetrics in drawPage and getLineHeight; its values hold only
     * until the next fill.
     */
    val fontMetrics = Paint.FontMetrics()

    /** 创建内容宽高 见 [ReaderBitmap]  */
    fun createReaderBitmap(
        width: Int, height: Int,
        paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int,
    ): ReaderBitmap {
        val readerBitmap = ReaderBitmap()
        // RGB_565 has no alpha and uses two bytes per pixel, so a 1080x1920 page takes about 4.1
        // MB.
        readerBitmap.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        readerBitmap.width = width
        readerBitmap.height = height
        readerBitmap.paddingLeft = paddingLeft
        readerBitmap.paddingTop = paddingTop
        readerBitmap.paddingRight = paddingRight
        readerBitmap.paddingBottom = paddingBottom
        // Paints a default page so the new bitmap is drawn on before it is first shown.
        drawPage(readerBitmap, ReaderBookPage())
        return readerBitmap
    }

    /** 排序并分配章节编号 */
    fun assignSectionIds(list: ArrayList<RoomSectionDataBook>) {
        // Zero or one item is already in order, so sorting is skipped.
        if (list.size > 1) {
            list.sortWith(SectionTargetIdComparator())
        }
        // After sorting, each id becomes the item's position, so the first item gets 0 and the
        // third gets 2. Any id parsed from the server is replaced.
        list.forEachIndexed { index, sectionDataBook ->
            sectionDataBook.id = index.toLong()
        }
    }

    /** 绘制界面 */
    fun drawPage(readerBitmap: ReaderBitmap, readerPage: ReaderBookPage) {
        // With no bitmap nothing is drawn and isError keeps its previous value.
        val bitmap = readerBitmap.bitmap ?: return
        canvas.setBitmap(bitmap)
        // Fills the whole bitmap with the background colour so no text from the previous page
        // remains.
        canvas.drawColor(BackgroundConstants.backgroundColor)
        val lineHeight = getLineHeight()
        // Refills the shared metrics. aboveOffset is the distance from the top of a row to its
        // baseline; leading 0 and ascent -28 give 28.
        BackgroundConstants.textPaint.getFontMetrics(fontMetrics)
        val abs1 = Math.abs(fontMetrics.leading)
        val aboveOffset = abs1 + abs(fontMetrics.ascent)
        val listLines = readerPage.listLines
        // A page with null or empty listLines shows its errorMsg instead of content.
        if (null == listLines || listLines.isEmpty()) {
            val errorMsg = readerPage.errorMsg
            // StaticLayout here only computes line breaks for the width inside the left and right
            // padding; each line is then drawn separately below.
            val staticLayout = StaticLayout(
                errorMsg,
                BackgroundConstants.textPaint,
                (readerBitmap.width - readerBitmap.paddingLeft - readerBitmap.paddingRight),
                Layout.Alignment.ALIGN_NORMAL,
                BackgroundConstants.lineSpacingMultiplier,
                BackgroundConstants.lineSpacingExtra,
                false
            )
            val lineCount = staticLayout.lineCount
            // The x value is the page center, so centerTextPaint centers its text.
            repeat(lineCount) {
                val line =
                    errorMsg.substring(staticLayout.getLineStart(it), staticLayout.getLineEnd(it))
                // Rows start at the vertical middle of the page, so a message of several lines
                // extends downward from the centre.
                canvas.drawText(
                    line,
                    readerBitmap.width * 0.5f,
                    (lineHeight * it) + (readerBitmap.height * 0.5f) + aboveOffset,
                    BackgroundConstants.centerTextPaint
                )
            }
            // Marks the bitmap as showing an error page; the normal branch below resets it to
            // false.
            readerBitmap.isError = true
            return
        }
        // The first titleLineCount lines are drawn with primaryFont and the rest with
        // tertiaryFont; a null count means none.
        val titleLineCount = readerPage.titleLineCount ?: 0
        var lineIndex = 0
        listLines.forEachIndexed { index, s ->
            var line = s
            // Newlines are removed so that drawText receives a single visual line.
            if (line.contains("\n")) {
                line = line.replace("\n", "")
            }
            if (line.contains("\r\n")) {
                line = line.replace("\r\n", "")
            }
            // With paddingTop 40, lineHeight 50 and aboveOffset 28, the third line (lineIndex 2)
            // has its baseline at 40+100+28=168.
            val y = (readerBitmap.paddingTop + 0) + (lineHeight * lineIndex) + aboveOffset
            // The typeface is set on the shared textPaint for every line, so after drawing it
            // stays at the last line's font.
            if (titleLineCount > 0 && index < titleLineCount) {
                BackgroundConstants.textPaint.typeface = BookFonts.primaryFont
            } else {
                BackgroundConstants.textPaint.typeface = BookFonts.tertiaryFont
            }
            canvas.drawText(
                line,
                (readerBitmap.paddingLeft + 0).toFloat(),
                y,
                BackgroundConstants.textPaint
            )
            lineIndex++
        }
        // A successful draw clears any earlier error state on this ReaderBitmap.
        readerBitmap.isError = false
    }

    /** 获取行高 */
    fun getLineHeight(): Float {
        // Row height is the font's full height (leading plus ascent plus descent), scaled by
        // lineSpacingMultiplier and then increased by lineSpacingExtra.
        BackgroundConstants.textPaint.getFontMetrics(fontMetrics)
        val abs1 = abs(fontMetrics.leading)
        val aboveOffset = abs1 + abs(fontMetrics.ascent)
        val belowOffset = aboveOffset + abs(fontMetrics.descent)
        // Example: leading 0, ascent -28, descent 7, multiplier 1.5 and extra 4 give
        // 35*1.5+4=56.5.
        return belowOffset * BackgroundConstants.lineSpacingMultiplier + BackgroundConstants.lineSpacingExtra
    }

    /** 更新某章节当前页 */
    fun updateCurPageIndex(loadCurrentSection: ReaderSection) {
        // The returned book supplies the saved character progress; a null book counts as progress
        // 0.
        val bookC = ReaderManager.updateCurBook(null)
        val curSectionCharProgress = bookC?.curSectionCharProgress ?: 0L
        // The page is the last one starting at or before the saved character progress; if no page
        // matches, the result is -1.
        val nextIndex = loadCurrentSection.listPage.indexOfLast {
            it.startCharIndex <= curSectionCharProgress
        }
        // With pages starting at 0, 1200 and 2500 and progress 1500, the result is 1.
        loadCurrentSection.curPageIndex = max(-1, nextIndex)
    }

    /** 加载在线章节目录 */
    suspend fun loadHttpSections(
        bookID: String,
        callError: (Exception?) -> Unit,
        call: (String) -> Unit,
    ): List<RoomSectionDataBook>? {
        // newSections is only replaced inside loadSuccess; if that never runs, this empty list is
        // returned.
        var newSections: List<RoomSectionDataBook>? = ArrayList()
        val jsonObject = loadJSONObject()
        jsonObject.put("novelId", bookID)
        jsonObject.put("chapterNum", 0)
        jsonObject.put("size", 0)
        postCall(
            "https://ns.reader.example/chapter/list/v1",
            loadRequestBody(jsonObject),
            SectionListDataBookBook::class.java
        ).apply {
            loadSuccess {
                // The raw data string reaches call before parsing, so the caller gets it even when
                // parsing fails; null data becomes an empty string.
                call.invoke(it.data ?: "")
                newSections = try {
                    val decrypt = a_2.z(it.data ?: "")
                    // A null or empty result from a_2.z gives null sections, which the check below
                    // reports through callError.
                    if (decrypt.isNullOrEmpty()) {
                        null
                    } else {
                        val jsonArray = JSONArray(decrypt)
                        val arrayList = ArrayList<RoomSectionDataBook>()
                        val length = jsonArray.length()
                        repeat(length) {
                            val optJSONObject = jsonArray.optJSONObject(it)
                            // Array entries that are not objects are skipped; missing fields
                            // default to an empty string or 0 through optString and optLong.
                            if (null != optJSONObject) {
                                val path = optJSONObject.optString("path")
                                val id = optJSONObject.optLong("id")
                                val title = optJSONObject.optString("title")
                                val targetId = optJSONObject.optLong("targetId")
                                val sectionDataBook = RoomSectionDataBook(id, bookID)
                                sectionDataBook.path = path
                                sectionDataBook.title = title
                                sectionDataBook.targetId = targetId
                                // The server id is kept in originalId because assignSectionIds
                                // overwrites id with the sorted position.
                                sectionDataBook.originalId = id
                                arrayList.add(sectionDataBook)
                            }
                        }
                        assignSectionIds(arrayList)
                        arrayList
                    }
                } catch (e: Exception) {
                    // Any parse exception is printed and makes the result null, which then
                    // triggers callError below.
                    e.printStackTrace()
                    null
                }
                if (newSections.isNullOrEmpty()) {
                    // Null or empty results, including a well-formed but empty array, are reported
                    // as a NullPointerException with the message empty.
                    callError.invoke(NullPointerException("empty"))
                }
            }
            loadError {
                // Request failures pass their exception, which may be null, straight to callError.
                callError.invoke(it)
            }
        }
        // Returns null after a failed or empty parse; otherwise it returns the parsed list or the
        // initial empty list.
        return newSections
    }
}
