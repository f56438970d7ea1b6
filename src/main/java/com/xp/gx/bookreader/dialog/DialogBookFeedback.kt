/*
 * Shows a full-width bottom dialog that collects feedback on a book, and optionally on one
 * chapter, and posts it to a feedback service. On create it wires the views, shows the loading
 * view for 300 ms, then calls loadTypeData, which fetches the feedback types into typeList and
 * sorts each type's sub list. If the fetch fails, an error view appears, and tapping it calls
 * loadTypeData again. typeList, selectedTypeIndex and selectedSubTypeIndex are shared: the load
 * fills and resets them, and the publish click and submit read them. submit sends the chosen codes
 * and description, shows a toast with the outcome and closes the dialog only on success.
 */
package com.xp.gx.bookreader.dialog

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import base.BaseCoroutineDialog
import com.google.android.flexbox.FlexboxLayout
import com.xp.app.base.http.postCall
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.enpty.FbTypeDataBookBook
import com.xp.gx.bookreader.enpty.ReturnDataBook
import com.xp.gx.bookreader.http.loadJSONObject
import com.xp.gx.bookreader.http.loadRequestBody
import com.xp.gx.bookreader.view.MyPublishedViewBookBook
import app.runnables.IntentPageRunnable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.dispatch.PairRunnable

/**
 * A non-null chapterId changes the hint text and adds an fbCid field to the submitted body;
 * bookData supplies only the book id.
 */
class DialogBookFeedback(
    contexts: AppCompatActivity,
    private val bookData: RoomBookDataBook,
    private val chapterId: String?
) : BaseCoroutineDialog(contexts, 2131952760) {

    val activity: Activity = contexts
    var descInput: EditText? = null
    @JvmField
    var counterText: TextView? = null

    var typeTagLayout: FlexboxLayout? = null
    var subTypeTagLayout: FlexboxLayout? = null

    private var errorView: View? = null
    private var loadingView: View? = null
    private var contentView: View? = null
    private var errorText: TextView? = null

    var publishedView: MyPublishedViewBookBook? = null
    private var headerView: View? = null
    private var footerView: View? = null
    private var tipView: View? = null
    private var bottomView: View? = null
    private var hintText: TextView? = null
    var scrollView: ScrollView? = null

    /**
     * Kept so loadTypeData can skip starting a second fetch while one is still active.
     */
    private var loadTypeJob: Job? = null
    /**
     * Holds the most recently launched submit coroutine; each submit replaces it.
     */
    var submitJob: Job? = null

    val typeList = ArrayList<FbTypeDataBookBook.FbTypeOne>()
    /**
     * Index into typeList, set to DEFAULT_INDEX after every successful load; null means no type is
     * chosen, and publish then does nothing.
     */
    var selectedTypeIndex: Int? = null
    /**
     * Index into the sub list of the selected type; cleared after each load, so publish stays
     * inert until a sub type is picked.
     */
    var selectedSubTypeIndex: Int? = null
    var submitting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558469)
        
        typeTagLayout = findViewById(2131362339)
        subTypeTagLayout = findViewById(2131362340)
        
        loadingView = findViewById(2131362342)
        contentView = findViewById(2131362337)
        errorView = findViewById(2131362338)
        
        publishedView = findViewById(2131361996)
        errorText = findViewById(2131361964)
        
        descInput = findViewById(2131361994)
        counterText = findViewById(2131361993)
        
        headerView = findViewById(2131362343)
        footerView = findViewById(2131362341)
        bottomView = findViewById(2131361999)
        tipView = findViewById(2131361995)
        hintText = findViewById(2131361998)
        scrollView = findViewById(2131361997)
        
        findViewById<View>(2131362344).setOnClickListener { cancel() }

        // Publishing goes ahead only when both indexes are non-null and within range and the
        // selected type has a non-empty sub list, which is what lets submit use the !! reads
        // safely.
        publishedView?.setOnClickListener {
            val type = selectedTypeIndex
            if (type == null || typeList.size <= type) {
                return@setOnClickListener
            }
            val subList = typeList[type].sub
            val subType = selectedSubTypeIndex
            if (subList == null || subList.isEmpty() || subType == null || subList.size <= subType) {
                return@setOnClickListener
            }
            val desc = descInput?.text
            val trimmedDesc = desc?.trim()
            var fbDesc: CharSequence? = trimmedDesc
            // A blank description becomes null: for example, "   " trims to length 0, and submit
            // then sends it as "".
            if (desc?.isEmpty() == true || trimmedDesc?.length == 0) {
                fbDesc = null
            }
            submit(subList, fbDesc)
        }

        errorView?.setOnClickListener { 
            loadTypeData() 
        }
        
        descInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The counter shows only the current length, so 12 characters shows as "12/300";
                // nothing here enforces that limit.
                counterText?.text = if (s == null) "0/300" else "${s.length}/300"
            }
        })
        
        if (chapterId != null) {
            hintText?.setText(2131886491)
        }
        
        // The first fetch starts after a 300 ms pause with only the loading view shown.
        scope().launch {
            loadingView?.visibility = View.VISIBLE
            contentView?.visibility = View.GONE
            errorView?.visibility = View.GONE
            delay(300L)
            loadTypeData()
        }
    }

    fun loadTypeData() {
        val job = loadTypeJob
        // A load starts only when none is running, so repeated taps on the error view during a
        // fetch are ignored.
        if (job == null || !job.isActive) {
            loadTypeJob = scope().launch {
                loadingView?.visibility = View.VISIBLE
                contentView?.visibility = View.GONE
                errorView?.visibility = View.GONE
                
                val result = postCall(
                    "https://ns.reader-service.example/novel/fb/type/v1",
                    loadRequestBody(loadJSONObject()),
                    FbTypeDataBookBook::class.java
                )
                
                result.loadSuccess { data ->
                    var typeList = data.data
                    // A successful response with a null or empty list is treated as a failure and
                    // shown as an error.
                    if (typeList == null || typeList.isEmpty()) {
                        showError("service empty list")
                    } else {
                        // The list is cleared before it is filled, so a retry replaces the types
                        // instead of adding them twice.
                        this@DialogBookFeedback.typeList.clear()
                        this@DialogBookFeedback.typeList.addAll(typeList)
                        
                        this@DialogBookFeedback.typeList.forEach { type ->
                            val subList = type.sub
                            // Only lists with two or more entries are sorted in place; a sort
                            // would not change a shorter list.
                            if (subList != null && subList.size > 1) {
                                type.sub?.sortWith(DialogBookFeedback.DescLengthComparator())
                            }
                        }
                        
                        // The publish button and the surrounding sections appear 300 ms after the
                        // content switch below, which runs at once.
                        scope().launch {
                            delay(300L)
                            publishedView?.visibility = View.VISIBLE
                            headerView?.visibility = View.VISIBLE
                            bottomView?.visibility = View.VISIBLE
                            footerView?.visibility = View.VISIBLE
                            tipView?.visibility = View.VISIBLE
                        }
                        
                        loadingView?.visibility = View.GONE
                        contentView?.visibility = View.VISIBLE
                        errorView?.visibility = View.GONE
                        
                        try {
                            typeTagLayout?.removeAllViews()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        
                        val defaultIndex = DialogBookFeedback.DEFAULT_INDEX
                        selectedTypeIndex = defaultIndex
                        
                        // The runnables are posted to the layouts rather than run directly, and
                        // they receive the fresh typeList and this dialog.
                        typeTagLayout?.post(PairRunnable(14, this@DialogBookFeedback.typeList, this@DialogBookFeedback))
                        
                        // Cleared together with the type reset, so an old sub index cannot point
                        // into a different type's sub list.
                        selectedSubTypeIndex = null
                        subTypeTagLayout?.post(IntentPageRunnable(this@DialogBookFeedback, 0, 8))
                    }
                }
                
                // Uses the exception's message when one exists and otherwise a string resource.
                result.loadError { e ->
                    showError(e?.localizedMessage ?: App.getAppContext().getString(2131886433))
                }
                
                // Runs after either outcome, so the loading view is hidden even on paths that did
                // not hide it.
                loadingView?.visibility = View.GONE
            }
        }
    }

    private fun showError(message: String?) {
        loadingView?.visibility = View.GONE
        contentView?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
        errorText?.setText(message)
    }

    /**
     * Reads selectedTypeIndex and selectedSubTypeIndex when the request body is built, so both
     * must already be valid, as the publish click checks; subList is the selected type's sub list.
     */
    fun submit(subList: ArrayList<FbTypeDataBookBook.FbTypeTow>, desc: CharSequence?) {
        submitJob = scope().launch {
            publishedView?.loadingStart()
            
            val result = postCall(
                "https://ns.reader-service.example/novel/fb/v1",
                loadRequestBody(loadJSONObject().apply {
                    put("id", bookData.bookID)
                    put("fbType", typeList[selectedTypeIndex!!].type)
                    put("fbSubType", subList[selectedSubTypeIndex!!].type)
                    put("fbDesc", desc ?: "")
                    // fbCid is sent only for feedback on a specific chapter.
                    if (chapterId != null) {
                        put("fbCid", chapterId)
                    }
                }),
                ReturnDataBook::class.java
            )
            
            result.loadSuccess {
                showSubmitResult("", true)
            }
            
            result.loadError { e ->
                showSubmitResult(e?.localizedMessage ?: "", false)
            }
            
            // The publish button's loading state is stopped after both success and failure.
            publishedView?.loadingStop()
        }
    }

    /**
     * On failure, the toast joins a leading string, the error message and a trailing string on
     * separate lines, and the dialog stays open so the user can try again.
     */
    private fun showSubmitResult(message: String?, success: Boolean) {
        val text: String = if (success) {
            App.getAppContext().getString(2131886484)
        } else {
            val appContext = App.getAppContext()
            "${appContext.getString(2131886483)}\n${message}\n${appContext.getString(2131886644)}"
        }
        
        showToast(text)
        if (success) {
            cancel()
        }
    }

    /**
     * The window attributes are changed only after super.show(), when the window is in use.
     */
    override fun show() {
        super.show()
        val window = getWindow()
        val params = window!!.attributes
        params?.let {
            // -1 is MATCH_PARENT for both sizes and 80 is Gravity.BOTTOM, which makes the dialog
            // fill the screen anchored to the bottom edge.
            it.width = -1
            it.height = -1
            it.gravity = 80
            getWindow()!!.setAttributes(params)
        }
        getWindow()!!.setWindowAnimations(2131952760)
    }

    companion object {
        /**
         * Selects the first type after every successful load.
         */
        const val DEFAULT_INDEX: Int = 0
    }

    // Orders sub types so that longer descriptions come first
    private class DescLengthComparator : Comparator<FbTypeDataBookBook.FbTypeTow> {
        /**
         * Negating the lengths turns ascending compareTo into descending length: descriptions of
         * length 5 and 12 become -5 and -12, the result is positive, so the 12-length entry sorts
         * first, and a null desc counts as length 0.
         */
        override fun compare(o1: FbTypeDataBookBook.FbTypeTow, o2: FbTypeDataBookBook.FbTypeTow): Int {
            val desc1 = o1.desc
            val length1 = -(desc1?.length ?: 0)
            val desc2 = o2.desc
            val length2 = -(desc2?.length ?: 0)
            return length1.compareTo(length2)
        }
    }
}
