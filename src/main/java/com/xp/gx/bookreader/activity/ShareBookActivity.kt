/*
 * Shows a book someone shared: the launcher puts a ShareBook into an intent, and startRefresh
 * reads it, logs analytics events, and either fills the title, author, cover and message from it
 * at once or asks MainVm to load the book record first. When MainVm's liveDataInfo emits a record,
 * its author, name and icon overwrite the ShareBook fields and the views are bound again. The base
 * class's loading and error callbacks toggle the progress bar or show a placeholder state.
 */
package com.xp.gx.bookreader.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import coil.request.ImageRequest
import com.xp.app.base.basemvp.MvpActivity
import com.xp.app.base.http.utils.HttpSetup
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.databinding.BookAppDialogShareBookBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.enpty.ShareBook
import com.solvolix.manager.EventManager
import com.xp.gx.bookreader.vm.MainVm
import ui.mvp.ILoadingDialog
import coil.transform.RoundedCornersTransformation

class ShareBookActivity : MvpActivity<Any>() {

    /**
     * Set in getContentView, and every view access goes through a safe call, so writes made before
     * inflation are skipped.
     */
    var binding: BookAppDialogShareBookBinding? = null
    /**
     * Must be non-null before bindBookInfo or showErrorState runs, because both dereference it
     * with !!.
     */
    var book: ShareBook? = null

    override fun initView(savedInstanceState: Bundle?) {
        HttpSetup.attach(this)
    }

    override fun showEmptyError(errorCode: Int, msg: String?) {
        showErrorState()
    }

    override fun closeLoading() {
        super.closeLoading()
        binding?.progressBar?.visibility = View.GONE
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets startRefresh read the new book's extras instead of the
        // one from the first launch.
        setIntent(intent)
        startRefresh()
    }

    override fun showNetWorkErrorView(onErrorMsg: String?) {
        showErrorState()
    }

    override fun showErrorView(errorCode: Int, onErrorMsg: String?) {
        showErrorState()
    }

    override fun showLoadingView(loadingMsg: String?) {
        binding?.progressBar?.visibility = View.VISIBLE
    }

    override fun refreshAgain() {
    }

    override fun setListener() {
        // Each listener gets this activity and its own index: 0 for the action icon, 1 for the
        // action text and 2 for the cover.
        binding?.ivAction?.setOnClickListener(ShareClickListener(this, 0))

        binding?.tvAction?.setOnClickListener(ShareClickListener(this, 1))

        binding?.ivCover?.setOnClickListener(ShareClickListener(this, 2))
    }

    /**
     * Reads the book from the current intent, which onNewIntent replaces, so a relaunch shows the
     * new book. A missing or non-ShareBook extra closes the screen.
     */
    override fun startRefresh() {
        book = intent.getSerializableExtra("book") as? ShareBook
        if (book == null) {
            finish()
            return
        }

        // For example, zhangYu true and googleDeep false logs af_deep_dialog_show_for_zy and
        // af_deep_dialog_show_for_zy_other, then af_deep_dialog_show below.
        if (book?.zhangYu == true) {
            EventManager.trackEvent("af_deep_dialog_show_for_zy", null)
            if (book?.googleDeep != true) {
                EventManager.trackEvent("af_deep_dialog_show_for_zy_other", null)
            }
        }

        if (book?.googleDeep == true) {
            EventManager.trackEvent("af_deep_dialog_show_for_zy_google", null)
        }

        if (book?.adJustOpen == true) {
            (mViewModel as MainVm).loadBookInfo(book?.bookId ?: "")
        }
        EventManager.trackEvent("af_deep_dialog_show", null)
        // With googleDeep, the views stay unbound until liveDataInfo delivers the loaded record.
        // Otherwise they are bound straight from the intent's data.
        if (book?.googleDeep == true) {
            EventManager.trackEvent("af_deep_dialog_show_for_only_bookid", null)
            binding?.tvMessage?.text = getString(R.string.book_app_ok)
            (mViewModel as MainVm).loadBookInfo(book?.bookId ?: "")
        } else {
            bindBookInfo()
        }

        (mViewModel as MainVm).liveDataInfo.observe(this, Observer<RoomBookDataBook?> {
            // Null values are skipped, including the reset that follows. Clearing the value after
            // use keeps an observer added by a later startRefresh call from rebinding a stale
            // record.
            if (it != null) {
                book?.author = it.author ?: ""
                book?.title = it.bookName ?: ""
                book?.icon = it.icon ?: ""

                bindBookInfo()
                (mViewModel as MainVm).liveDataInfo.value = null
            }
        })

    }

    private fun bindBookInfo() {
        // A null or empty author shows the book_app_unknown string.
        binding?.tvAuthor?.text = if (book!!.author.isNullOrEmpty()) {
            App.getAppContext().getString(R.string.book_app_unknown)
        } else {
            book?.author
        }

        binding?.tvTitle?.text = book!!.title

        // Cover with rounded corners
        binding?.ivCover?.let { cover ->
            val icon = book!!.icon
            // Coil loads the icon asynchronously into the cover view and rounds each corner by
            // 10dp, converted to pixels.
            val imageLoader = coil.Coil.imageLoader(cover.context)
            val builder = ImageRequest.Builder(cover.context)
            builder.data(icon)
            builder.target(cover)
            builder.transformations(
                RoundedCornersTransformation(
                    DensityUtils.dpToPx(10.0f), DensityUtils.dpToPx(10.0f),
                    DensityUtils.dpToPx(10.0f), DensityUtils.dpToPx(10.0f)
                )
            )
            imageLoader.enqueue(builder.build())
        }

        // A zhangYu book gets the book_app_ok text. Any other book names the friend, and a null
        // friendName prints as "null" through the string template.
        val shareText: String = if (book!!.zhangYu) {
            getString(R.string.book_app_ok)
        } else {
            "Your friend ${book?.friendName} shared a book with you"
        }
        binding?.tvMessage?.text = shareText

    }

    private fun showErrorState() {
        // Placeholder text only: the loaded book data is not shown in this state.
        binding?.tvAuthor?.text = App.getAppContext().getString(R.string.book_app_unknown) + ":"
        binding?.tvTitle?.text = "Error wait a moment"

        // Empty cover with rounded corners
        binding?.ivCover?.let { cover ->
            val imageLoader = coil.Coil.imageLoader(cover.context)
            val builder = ImageRequest.Builder(cover.context)
            builder.data("")
            builder.target(cover)
            builder.transformations(
                RoundedCornersTransformation(
                    DensityUtils.dpToPx(10.0f), DensityUtils.dpToPx(10.0f),
                    DensityUtils.dpToPx(10.0f), DensityUtils.dpToPx(10.0f)
                )
            )
            imageLoader.enqueue(builder.build())
        }

        val shareText: String = if (book!!.zhangYu) {
            getString(R.string.book_app_ok)
        } else {
            "Your friend ${book?.friendName} shared a book with you"
        }
        binding?.tvMessage?.text = shareText

    }

    override fun getContentView(vLayoutInflater: LayoutInflater?): View {
        // Inflates with the activity's own layoutInflater, not the parameter.
        binding = BookAppDialogShareBookBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun getBaseViewModel(): Any {
        // ViewModelProvider scopes MainVm to this activity, so the same instance survives
        // configuration changes.
        return ViewModelProvider(this).get(MainVm::class.java)
    }

    override fun getILoadingDialog(): ILoadingDialog {
        return ListenerDialog(this)
    }

    companion object Launcher {
        fun start(context: Context?, book: ShareBook) {
            try {
                val intent = Intent(context, ShareBookActivity::class.java)
                // NEW_TASK allows starting from a non-activity context. CLEAR_TOP with SINGLE_TOP
                // sends the intent to an existing instance through onNewIntent rather than
                // creating a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("book", book)
                // A null context starts nothing, and any exception thrown while launching is
                // swallowed.
                context?.startActivity(intent)
            } catch (e: Exception) {
                // Launch failures are ignored
            }
        }
    }
}
