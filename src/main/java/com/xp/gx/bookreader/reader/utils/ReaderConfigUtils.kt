/*
 * Drives the reader's settings overlay: it looks up the menu views inside the given container,
 * fills them from stored preferences (screen brightness, font size, background theme, download
 * state) and wires their listeners. initView must run first; it sets the callbacks and, once the
 * lifecycle is resumed, loads the settings, subscribes to the download task, success and error
 * streams, and builds the background-colour tabs. Theme changes go through changeConfigColor,
 * which updates ReaderManager, recolours the menu and redraws the reader view. The download button
 * is rebuilt from the ReaderDownManager record whenever a download event for the current book
 * arrives, and again in onResume.
 */
package com.xp.gx.bookreader.reader.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.flow.conflate

import android.graphics.Color
import android.provider.Settings
import android.view.View
import android.view.animation.AnimationSet
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import click.ClickListener
import com.xp.app.base.datacache.getFloat
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.activity.DownBookActivity
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomDownBookBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook
import com.solvolix.manager.EventManager
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.down.ReaderDownManager
import com.xp.gx.bookreader.reader.view.ReaderViewBookBook
import com.xp.gx.bookreader.receiver.MyBooksNetReceiver
import com.xp.gx.bookreader.view.MyBookInfoDownIconBook
import com.xp.gx.bookreader.view.MyBrillianceControlBook
import com.xp.gx.bookreader.view.MyReaderBackColorViewBook
import com.xp.gx.bookreader.view.MyReaderConfigViewBook
import com.xp.gx.bookreader.view.MyReaderTextSizeViewBook
import com.xp.gx.bookreader.vm.ReaderVm
import kotlin.jvm.internal.f_2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext
import theme.BackgroundConstants
import theme.ThemeColors
import theme.ThemeId

class ReaderConfigUtils(
    val activity: AppCompatActivity, viewContainer: MyReaderConfigViewBook, val reader: ReaderViewBookBook?,
    val scope: LifecycleCoroutineScope) {

    val container = viewContainer
    var menuAnimation: AnimationSet? = null
    val topMenu: View = viewContainer.findViewById(R.id.view_mask_top)
    val bottomMask: View = viewContainer.findViewById(R.id.view_bottom)
    val bottomMenu: View = viewContainer.findViewById(R.id.view_menu_bottom)
    private val brightnessIcon: ImageView = viewContainer.findViewById(R.id.shade_bright)
    private val lightIcon: ImageView = viewContainer.findViewById(R.id.shade_light)
    private val divider: View = viewContainer.findViewById(R.id.view_divider)
    private val backIcon: ImageView = viewContainer.findViewById(R.id.shade_back)
    val prevIcon: ImageView = viewContainer.findViewById(R.id.shade_prev_chapter)
    private val nextIcon: ImageView = viewContainer.findViewById(R.id.shade_next_chapter)
    val downIcon: MyBookInfoDownIconBook = viewContainer.findViewById(R.id.shade_down)
    private val brightnessControl: MyBrillianceControlBook = viewContainer.findViewById(R.id.seek_bright)
    private val fontSizeIcon: ImageView = viewContainer.findViewById(R.id.shade_font_size)
    private val textSizeView: MyReaderTextSizeViewBook = viewContainer.findViewById(R.id.shade_tsv)
    private val fontIcon: ImageView = viewContainer.findViewById(R.id.shade_font)
    private val separator1: View = viewContainer.findViewById(R.id.shade_separate1)
    private val separator2: View = viewContainer.findViewById(R.id.shade_separate4)
    private val separator3: View = viewContainer.findViewById(R.id.shade_separate5)
    val backColorView1: MyReaderBackColorViewBook = viewContainer.findViewById(R.id.shade_backColor1)
    val backColorView2: MyReaderBackColorViewBook = viewContainer.findViewById(R.id.shade_backColor2)
    val backColorView3: MyReaderBackColorViewBook = viewContainer.findViewById(R.id.shade_backColor3)
    val backColorView4: MyReaderBackColorViewBook = viewContainer.findViewById(R.id.shade_backColor4)
    val backColorView5: MyReaderBackColorViewBook = viewContainer.findViewById(R.id.shade_backColor5)
    private val netStatusView: View = viewContainer.findViewById(R.id.network_status)

    /**
     * Ordered theme1 to theme5, matching the colorSelect ids and the click codes 7 to 11 assigned
     * in initBackColorTabControl.
     */
    val backColorViews = arrayOf(
        backColorView1, backColorView2, backColorView3, backColorView4, backColorView5
    )

    /**
     * Marks the tab of the stored theme by resetting every tab to 1.0f and setting only the
     * matching one to 0.0f; in night theme all five tabs are hidden.
     */
    private suspend fun changeBackColorTabControl() {
        var needHideBackColorTabControl = false
        backColorViews.forEach {
            it.progress = 1.0f
        }
        when (SpManager.loadReaderBackColor(false)) {
            ThemeId.theme1 -> {
                backColorView1.progress = 0.0f
            }
            ThemeId.theme2 -> {
                backColorView2.progress = 0.0f
            }
            ThemeId.theme3 -> {
                backColorView3.progress = 0.0f
            }
            ThemeId.theme4 -> {
                backColorView4.progress = 0.0f
            }
            ThemeId.theme5 -> {
                backColorView5.progress = 0.0f
            }
            // Night theme has no tab of its own, so tab 5 is marked and the whole row is hidden
            // below.
            ThemeId.nightTheme -> {
                needHideBackColorTabControl = true
                backColorView5.progress = 0.0f
            }

            else -> {
                backColorView1.progress = 0.0f
                SpManager.saveReaderBackColor(ThemeId.theme1)
            }
        }
        backColorViews.forEach {
            it.setVisibility(
                if (needHideBackColorTabControl) {
                    View.GONE
                } else View.VISIBLE
            )
        }
    }
    /**
     * Order: ReaderManager takes the new theme id, the menu views are recoloured, true is posted
     * on liveDataReaderBackColor for its observers, and the page view is redrawn last.
     */
    private suspend fun changeConfigColor(themeId: Int) {
        ReaderManager.changeBackColor(themeId)
        applyThemeColors()
        ReaderManager.liveDataReaderBackColor.postValue(true)
        reader?.refreshReader()
    }
    /**
     * Ignores records for other books and does nothing when no book is open. The download record
     * is read again from ReaderDownManager rather than taken from the argument, and the UI update
     * waits until the lifecycle is resumed.
     */
    fun changeDownStats(downBook: RoomDownBookBook) {
        val book = ReaderManager.curBook ?: return
        if(book.bookID == downBook.bookID) {
            scope.launchWhenResumed {
                val roomBook = ReaderDownManager.getDownBook(
                    SpManager.getUserId(),
                    downBook.bookID
                )
                if (roomBook != null) {
                    if (roomBook.downIsComplete) {
                        downIcon.setSuccess()
                        downIcon.setSelected(false)
                    } else if (roomBook.downIsError) {
                        downIcon.setError()
                        downIcon.setSelected(false)
                    } else {
                        // Progress is scaled by 0.01, so a stored 45 gives 0.45 and a null
                        // progress gives 0.
                        downIcon.setPro((roomBook.progress ?: 0) * 0.01f)
                        downIcon.setSelected(false)
                    }
                }
            }
        }
    }
    /**
     * The colorSelect ids must be set before changeBackColorTabControl marks the selected tab.
     */
    private suspend fun initBackColorTabControl() {
        backColorView1.colorSelect = ThemeId.theme1
        backColorView2.colorSelect = ThemeId.theme2
        backColorView3.colorSelect = ThemeId.theme3
        backColorView4.colorSelect = ThemeId.theme4
        backColorView5.colorSelect = ThemeId.theme5
        changeBackColorTabControl()
        backColorView1.setOnClickListener(ReaderClickListener( this,  7))
        backColorView2.setOnClickListener(ReaderClickListener( this,  8))
        backColorView3.setOnClickListener(ReaderClickListener( this,  9))
        backColorView4.setOnClickListener(ReaderClickListener( this,  10))
        backColorView5.setOnClickListener(ReaderClickListener( this,  11))
    }

    suspend fun selectBackColor1() {
        changeConfigColor(ThemeId.theme1)
    }
    suspend fun selectBackColor2() {
        changeConfigColor(ThemeId.theme2)
    }
    suspend fun selectBackColor3() {
        changeConfigColor(ThemeId.theme3)
    }
    suspend fun selectBackColor4() {
        changeConfigColor(ThemeId.theme4)
    }
    suspend fun selectBackColor5() {
        changeConfigColor(ThemeId.theme5)
    }
    /**
     * The download record is read on Dispatchers.IO; the icon is then updated on the caller's
     * context. Complete, error and in-progress records each unselect the icon, and no record at
     * all leaves it selected with progress 0.
     */
    suspend fun initDownBtnStats(curBook: RoomBookDataBook) {
        val roomBook = withContext(Dispatchers.IO) {
            ReaderDownManager.getDownBook(
                SpManager.getUserId(),
                curBook.bookID
            )
        }
        // Cleared before the branches so that an update badge from an earlier book or call is not
        // left on a download that is not complete.
        downIcon.undateIcon = false
        if (roomBook != null) {
            if (roomBook.downIsComplete) {
                downIcon.setSuccess()
                downIcon.setSelected(false)
                // A complete record with no lastSectionID counts as 0, so any chapter id above 0
                // in the book's list shows the badge.
                val maxSectionIdTemp = roomBook.lastSectionID ?: 0
                // Compares the id of the section list item taken by last() with the last
                // downloaded section; a larger id shows the update badge. An empty or null list
                // gives 0, so no badge.
                val maxSectionId = if(curBook.mListReaderSection.isNullOrEmpty()) 0L else curBook.mListReaderSection!!.last().id
                downIcon.undateIcon = maxSectionId > maxSectionIdTemp
            } else if (roomBook.downIsError) {
                downIcon.setSelected(false)
                downIcon.setError()
            } else {
                downIcon.setSelected(false)
                downIcon.setPro((roomBook.progress ?: 0) * 0.01f)
            }
            downIcon.invalidate()
        } else {
            // No stored record means the book was never downloaded: progress 0 and selected state
            // true.
            downIcon.setPro(0.0f)
            downIcon.setSelected(true)
            downIcon.invalidate()
        }
    }
    /**
     * Tints the menu icons and colours the text-size, brightness, download and separator views
     * from ThemeColors and BackgroundConstants; the custom views are invalidated because their
     * colour properties are set directly.
     */
    fun applyThemeColors() {
        brightnessIcon.drawable.setTint(ThemeColors.iconTint)
        lightIcon.drawable.setTint(ThemeColors.iconTint)
        divider.setBackgroundColor(BackgroundConstants.backgroundColor)
        topMenu.setBackgroundColor(BackgroundConstants.backgroundColor)

        // 字体相关
        fontIcon.drawable.setTint(ThemeColors.fontIconTint)
        textSizeView.textColor = ThemeColors.textColor
        textSizeView.colorDot = ThemeColors.dotColor
        textSizeView.invalidate()

        // 亮度控制
        fontSizeIcon.drawable.setTint(ThemeColors.brightnessTint)
        brightnessControl.colorBack = ThemeColors.colorBack
        brightnessControl.colorSelect = ThemeColors.colorSelect
        brightnessControl.colorDot = ThemeColors.colorDot
        brightnessControl.colorDotBorder = ThemeColors.colorDotBorder
        brightnessControl.invalidate()

        // 下载按钮
        downIcon.colorDefault = Color.parseColor("#978964")
        downIcon.invalidate()
        downIcon.getDrawable().setTint(ThemeColors.downIconTint)
        downIcon.invalidate()

        // 分隔线
        separator1.setBackgroundColor(ThemeColors.separatorColor)
        separator2.setBackgroundColor(ThemeColors.separatorColor)
        separator3.setBackgroundColor(ThemeColors.separatorColor)
    }

    /**
     * Reads the download status first, then opens DownBookActivity with it from this activity.
     */
    suspend fun startDownBook() {
        val downStatus = activity.let {
            DownBookActivity.loadDownStats()
        }
        DownBookActivity.startActivity(activity, downStatus)
    }
    /**
     * Flips between night theme and the theme given by loadReaderBackColor(true); if that is null,
     * theme1 is used. A click event is tracked for each direction, and the tab row is rebuilt last
     * so it is hidden on entering night theme and shown again on leaving it.
     */
    suspend fun toggleTheme() {
        val currentTheme = SpManager.loadReaderBackColor(false)
        if (currentTheme == ThemeId.nightTheme) {
            // 当前是夜间模式，切换到原来的主题
            val originalTheme = SpManager.loadReaderBackColor(true)
            EventManager.trackEvent("af_click_read_light", null)
            changeConfigColor(originalTheme ?: ThemeId.theme1)
        } else {
            // 当前不是夜间模式，切换到夜间模式
            EventManager.trackEvent("af_click_read_dark", null)
            changeConfigColor(ThemeId.nightTheme)
        }
        changeBackColorTabControl()
    }
    /**
     * The coroutine body runs only once the lifecycle is resumed, while the callbacks and
     * listeners set after it are wired at once.
     */
    fun initView(curBook: RoomBookDataBook) {
        scope.launchWhenResumed {
            // 屏幕亮度
            var brightness = getFloat("SYSTEMBRIGHTNESS") ?: -1f
            if (brightness < 0) {
                var brightnessTemp = 0
                try {
                    // Falls back to 0 when the system setting cannot be read.
                    brightnessTemp = Settings.System.getInt(
                        activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Scales the system value by 1/255, so 128 becomes about 0.502 and 255 becomes
                // 1.0; the window brightness is left unchanged in this branch.
                brightness = brightnessTemp * (1f / 255f)
            } else {
                try {
                    // The clamp to 0..1 applies only to the window value; the control on the next
                    // lines gets the stored value as it is.
                    val brightTemp = Math.min(1.0f, Math.max(0.0f, brightness))
                    val lp = activity.window.attributes
                    lp.screenBrightness = brightTemp
                    activity.window.attributes = lp
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            brightnessControl.progress = brightness
            brightnessControl.invalidate()

            //字体大小控制
            var fontSize: Float = getFloat(SpManager.getUserId() + "FONTSIZE") ?: 0f
            if (fontSize < DensityUtils.dpToPx(12f)) {
                fontSize = DensityUtils.dpToPx(15f).toFloat()
            }
            // The same size goes to the selector, both text paints and the shared textSize, so the
            // page is measured with the size shown in the menu.
            textSizeView.setInit(fontSize)
            BackgroundConstants.textPaint.textSize = fontSize
            BackgroundConstants.textPaintSecond.textSize = fontSize
            BackgroundConstants.textSize = fontSize
            applyThemeColors()

            // 监听下载
            scope.launchWhenResumed {
                ReaderDownManager.liveDataDownTask.asFlow().conflate()
                    .catch { f_2.b1("下载转换的flow失败") }
                    .collect(DownBookCollector(this@ReaderConfigUtils))
            }
            // Success and error events both go through changeDownStats, which reads the record
            // again instead of using the event values.
            ReaderDownManager.liveDataDownTaskSuccess.observe(activity, Observer {
                f_2.a1("下载成功:" + it.bookID + "," + it.progress)
                changeDownStats(it)
            })
            ReaderDownManager.liveDataDownTaskError.observe(activity, Observer {
                f_2.a1("下载失败:" + it.bookID + "," + it.progress)
                changeDownStats(it)
            })
            // Sets the button's first state after the listeners are registered.
            initDownBtnStats(curBook)

            downIcon.setOnClickListener(ReaderClickListener( this@ReaderConfigUtils,  0))

            initBackColorTabControl()

        }

        // Each change from the selector updates both paints and the shared size, redraws the page,
        // then saves the size.
        textSizeView.callback = { textSize ->
            BackgroundConstants.textPaint.textSize = textSize
            BackgroundConstants.textPaintSecond.textSize = textSize
            BackgroundConstants.textSize = textSize
            reader?.refreshReader()
            SpManager.saveReaderTextSize(textSize)
        }

        // The window gets the value clamped to 0..1, while the value saved is the raw one from the
        // control.
        brightnessControl.callback = { brightness ->
            try {
                val brightTemp = Math.min(1.0f, Math.max(0.0f, brightness))
                val lp = activity.window.attributes
                lp.screenBrightness = brightTemp
                activity.window.attributes = lp
            } catch (e: Exception) {
                e.printStackTrace()
            }
            SpManager.saveWindowBrightness(brightness)
        }

        container.setOnClickListener(ReaderClickListener( this@ReaderConfigUtils,  1))
        prevIcon.setOnClickListener(ReaderClickListener( this@ReaderConfigUtils,  2))
        nextIcon.setOnClickListener(ReaderClickListener( this@ReaderConfigUtils,  3))
        backIcon.setOnClickListener(ReaderClickListener( this@ReaderConfigUtils,  4))
        brightnessIcon.setOnClickListener(ReaderClickListener( this@ReaderConfigUtils,  5))
        divider.setOnClickListener(ClickListener(2))

        // Scoped to the activity, so this is the same ReaderVm that other screens of the activity
        // post to.
        val readerVm = ViewModelProvider(activity).get(ReaderVm::class.java)
        readerVm.liveDataBrightnessVariation.observe(activity, Observer {
            // Only non-null values count; the value is reset to null right after handling, so the
            // same change is not handled again.
            if (it != null) {
                scope.launchWhenResumed {
                    val sb = getFloat("SYSTEMBRIGHTNESS") ?: -1f
                    // The control is updated only while the screen follows system brightness,
                    // reading the system value again and scaling it by 1/255.
                    if (sb < 0) {
                        var brightnessTemp = 0
                        try {
                            brightnessTemp = Settings.System.getInt(
                                activity.contentResolver,
                                Settings.System.SCREEN_BRIGHTNESS,
                                0
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val brightness = brightnessTemp * (1f / 255f)
                        brightnessControl.progress = brightness
                        brightnessControl.invalidate()
                    }
                }
                readerVm.liveDataBrightnessVariation.value = null
            }
        })
        // 监听网络
        MyBooksNetReceiver.liveDataNetWorkIsConnected.observe(activity, Observer {
            // The status view is shown while the receiver's value is true and hidden while it is
            // false.
            netStatusView.setVisibility(if (it) View.VISIBLE else View.GONE)
        })
        netStatusView.setOnClickListener(ReaderClickListener(this, 6))
    }

    /** 菜单里各按钮在 resumed 时执行的动作 */
    fun settingsBlock(utils: ReaderConfigUtils): suspend CoroutineScope.() -> Unit = { utils.toggleTheme() }
    /**
     * Like settingsBlock, each block calls the given utils instance, not the one it is called on.
     */
    fun downloadBlock(utils: ReaderConfigUtils): suspend CoroutineScope.() -> Unit = { utils.startDownBook() }
    fun backColorTab2Block(utils: ReaderConfigUtils): suspend CoroutineScope.() -> Unit = { utils.selectBackColor1() }
    fun backColorTab3Block(utils: ReaderConfigUtils): suspend CoroutineScope.() -> Unit = { utils.selectBackColor2() }
    fun backColorTab4Block(utils: ReaderConfigUtils): suspend CoroutineScope.() -> Unit = { utils.selectBackColor3() }
    fun backColorTab5Block(utils: ReaderConfigUtils): suspend CoroutineScope.() -> Unit = { utils.selectBackColor4() }
    fun backColorTab6Block(utils: ReaderConfigUtils): suspend CoroutineScope.() -> Unit = { utils.selectBackColor5() }

    /** 目录里选了一章：阅读器跳到该章 */
    fun catalogCallback(utils: ReaderConfigUtils): (RoomSectionDataBook) -> Unit = { utils.reader?.changeChapter(it.id) }

    /**
     * Re-reads the download state when the screen comes back, since it may have changed in the
     * meantime; nothing happens when no book is open.
     */
    fun onResume() {
        val curBook = ReaderManager.curBook
        if (curBook != null) {
            scope.launchWhenResumed {
                initDownBtnStats(curBook)
            }
        }
    }

}
