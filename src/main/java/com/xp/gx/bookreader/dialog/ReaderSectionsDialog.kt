/*
 * Bottom-anchored dialog that lists a book's sections and shows its name, author, section count
 * and rounded cover. The section whose id equals curSectionId is marked as checked. Tapping a
 * section in BookInfoSectionsAdapter passes it to onSectionSelected and then cancels the dialog.
 * binding and sectionsAdapter are lateinit and assigned in onCreate, so they must not be read
 * before the dialog is created. show stretches the window to full width at 550 dp tall.
 */
package com.xp.gx.bookreader.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import coil.Coil
import coil.request.ImageRequest
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.adapter.BookInfoSectionsAdapter
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook
import com.xp.gx.bookreader.databinding.BookAppDialogReaderSectionsBinding
import app.ui.dispatch.DispatchRunnable

class ReaderSectionsDialog(
    activity: AppCompatActivity,
    book: RoomBookDataBook, val onSectionSelected: (RoomSectionDataBook) -> Unit) :
    Dialog(activity, R.style.LibAppTheme_Dialog) {
    private val book: RoomBookDataBook = book
    private val activity: Activity = activity

    companion object {
        const val DEFAULT_MODE = 0
    }

    lateinit var binding: BookAppDialogReaderSectionsBinding

    // 数据列表
    lateinit var sectionsAdapter: BookInfoSectionsAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 弹框布局
        binding = BookAppDialogReaderSectionsBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)


        setCanceledOnTouchOutside(true)

        // 书籍名称
        binding.firstText.text = book.bookName

        // 作者名称
        val author = book.author
        // When author is null or empty, the key_416 label and full-width colon are followed by the
        // key_420 string instead of a name.
        if (author == null || author.isEmpty()) {
            binding.secondText.text = "${App.getAppContext().getString(R.string.key_416)}："+"${App.getAppContext().getString(R.string.key_420)}"
        }else{
            binding.secondText.text = "${App.getAppContext().getString(R.string.key_416)}："+"${book.author}"
        }

        // 总共集数
        val listCount = book.mListReaderSection.size
        // The count is the size of mListReaderSection, so a book with 12 sections shows "12"
        // followed by the key_339 string.
        binding.titleText.text = "$listCount ${App.getAppContext().getString(R.string.key_339)}"

        // 封面图
        val cornerRadius = DensityUtils.dpToPx(4f)
        val imageView = binding.imageView
        val icon = book.icon
        val imageLoader = Coil.imageLoader(imageView.context)
        val requestBuilder = ImageRequest.Builder(imageView.context)
        requestBuilder.data(icon)
        requestBuilder.target(imageView)
        // The same 4 dp radius, converted to pixels, is used for all four corners.
        requestBuilder.transformations(coil.transform.RoundedCornersTransformation(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
        // enqueue returns at once; the cover appears in imageView only when loading finishes.
        imageLoader.enqueue(requestBuilder.build())

        // 弹窗列表
        val rv = binding.sectionList
        sectionsAdapter = BookInfoSectionsAdapter(activity,rv,itemListener())
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = sectionsAdapter
        // Clearing before addAll keeps the adapter's list exactly equal to
        // book.mListReaderSection.
        sectionsAdapter.sections.clear()
        sectionsAdapter.sections.addAll(book.mListReaderSection)
        // Every section's checked flag is rewritten, so only ids equal to curSectionId end up
        // true. For example, with curSectionId 7, only the section with id 7 is checked.
        for (i in sectionsAdapter.sections){
            i.checked = i.id == book.curSectionId
        }
        // A full refresh is needed because the list was changed directly instead of through
        // adapter notify calls.
        sectionsAdapter.notifyDataSetChanged()
        // The DispatchRunnable with code 0x15 is posted, so it runs on the main thread after the
        // RecyclerView's pending layout.
        rv.post(DispatchRunnable(this, 0x15))


        binding.backButton.setOnClickListener(ai.calnovex.sdk.views.ClickHandler(this, 14))
    }

    override fun show() { // 弹框选项，框宽等
        super.show()

        val attr = window!!.attributes
        if (attr != null) {
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = DensityUtils.dpToPxInt(550f)
            attr.gravity = Gravity.BOTTOM
            window!!.attributes = attr
        }
        window!!.setWindowAnimations(R.style.LibAppTheme_Dialog)
    }
    override fun onStart() {
        super.onStart()
    }


    /**
     * The lambda given to the adapter delivers the selected section to the caller before cancel
     * closes the dialog.
     */
    private fun itemListener(): (RoomSectionDataBook) -> Unit = { section ->
        onSectionSelected.invoke(section)
        cancel()
    }

}
