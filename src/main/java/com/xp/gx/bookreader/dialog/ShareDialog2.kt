/*
 * Bottom-anchored share dialog that shows a book's cover, name and author along with six clickable
 * views. Each view is bound to a ShareClickListener that receives this dialog and a code, from 0
 * for the cancel view to 5 for the more button. Because the listener holds the dialog itself, it
 * can read the public package-name fields, shareLinks and shareMode kept here. onCreate inflates
 * the layout, wires the listeners and queues the cover load through Coil; show then spans the
 * window across the bottom of the screen with content height.
 */
package com.xp.gx.bookreader.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.BaseDialog
import coil.Coil
import coil.request.ImageRequest
import com.xp.app.base.basemvp.MvpActivity
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R

/**
 * 分享对话框类，继承自 BaseDialog，用于显示书籍分享选项。
 * 用户可以选择通过不同的应用平台分享书籍信息，例如 WhatsApp、Facebook、Telegram、Instagram 等。
 *
 * @property contexts 当前对话框所依附的 Activity。
 * @property coverUrl 书籍封面的 URL。
 * @property author 书籍作者的名称。
 * @property bookName 书籍名称。
 * @property shareLinks 分享链接的 URL。
 * @property shareMode 分享模式。
 */
class ShareDialog2(
    contexts: MvpActivity<*>,
    val coverUrl: String?,
    val author: String?,
    val bookName: String?,
    val shareLinks: String,
    val shareMode: Int
) : BaseDialog(contexts, R.style.LibAppTheme_Dialog) {

    /**
     * Public field that exposes the activity passed in; the same object is also BaseDialog's
     * context.
     */
    val contexts: Activity = contexts

    // 定义不同应用平台的包名
    val whatsappPackage = "com.whatsapp"
    val facebookPackage = "com.facebook.katana"
    val telegramPackage = "org.telegram.messenger"
    val instagramPackage = "com.instagram.android"

    // UI 组件变量
    private lateinit var bookNameView: TextView
    private lateinit var logoView: ImageView
    private lateinit var authorView: TextView
    private lateinit var cancelView: TextView
    private lateinit var whatsappButton: ImageView
    private lateinit var facebookButton: ImageView
    private lateinit var telegramButton: ImageView
    private lateinit var instagramButton: ImageView
    private lateinit var moreButton: ImageView

    /**
     * 初始化对话框内容视图，并绑定所有的点击事件监听器。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置对话框的布局
        setContentView(R.layout.book_app_dialog_share)

        // 初始化 UI 组件
        bookNameView = findViewById(R.id.app_dialog_share_bookname)
        // The views are looked up in book_app_dialog_share, which setContentView must load before
        // any of these findViewById calls.
        authorView = findViewById(R.id.app_dialog_share_author)
        cancelView = findViewById(R.id.app_dialog_share_btn_cancel)
        logoView = findViewById(R.id.app_dialog_share_logo)

        whatsappButton = findViewById(R.id.app_dialog_share_btn_dianhua)
        facebookButton = findViewById(R.id.app_dialog_share_btn_fb)
        telegramButton = findViewById(R.id.app_dialog_share_btn_tuire)
        instagramButton = findViewById(R.id.app_dialog_share_btn_ins)
        moreButton = findViewById(R.id.app_dialog_share_btn_more)

        // 设置默认的书籍名称
        bookNameView.setText(R.string.key_455)

        // 绑定取消按钮的点击事件
        cancelView.setOnClickListener(ShareClickListener(this, 0))
        // 绑定 WhatsApp 按钮的点击事件
        whatsappButton.setOnClickListener(ShareClickListener(this, 1))

        // 绑定 Facebook 按钮的点击事件
        facebookButton.setOnClickListener(ShareClickListener(this, 2))

        // 绑定 Telegram 按钮的点击事件
        telegramButton.setOnClickListener(ShareClickListener(this, 3))

        // 绑定 Instagram 按钮的点击事件
        instagramButton.setOnClickListener(ShareClickListener(this, 4))

        // 绑定更多分享选项的点击事件
        moreButton.setOnClickListener(ShareClickListener(this, 5))

        // 加载书籍封面图像
        val imageLoader = Coil.imageLoader(logoView.context)
        val requestBuilder = ImageRequest.Builder(logoView.context)
        requestBuilder.data(coverUrl)  // 设置图像的 URL
        requestBuilder.target(logoView)  // 设置加载目标 ImageView
        // The 4 dp radius is converted to pixels for each of the four corners, the same cover
        // styling ReaderSectionsDialog uses.
        requestBuilder.transformations(coil.transform.RoundedCornersTransformation(DensityUtils.dpToPx(4f), DensityUtils.dpToPx(4f), DensityUtils.dpToPx(4f), DensityUtils.dpToPx(4f)))
        // Loading is asynchronous, so the cover can appear after the dialog is already visible.
        imageLoader.enqueue(requestBuilder.build())  // 启动图像加载请求

        // 设置书籍名称和作者名称
        bookNameView.setText(bookName)
            // bookName, set just above, replaces the key_455 text set earlier, and a null bookName
            // leaves the view empty. The author line is key_416 plus a full-width colon, then
            // either the author or key_420 when author is null or empty.
            if (author == null || author.isEmpty()) {
                authorView.text = "${App.getAppContext().getString(R.string.key_416)}："+"${App.getAppContext().getString(R.string.key_420)}"
        }else{
                authorView.text = "${App.getAppContext().getString(R.string.key_416)}："+"$author"
        }

    }

    /**
     * 显示对话框，设置对话框的宽度和位置。
     */
    override fun show() {
        super.show()
        val attr = window!!.attributes
        // After super.show() the attributes are changed to full width, content height and bottom
        // gravity, then written back to take effect.
        if (attr != null) {
            // 设置对话框的宽度和高度
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attr.gravity = Gravity.BOTTOM // 对话框位于屏幕底部
            window!!.attributes = attr
        }
        // 设置动画样式
        window!!.setWindowAnimations(R.style.LibAppTheme_Dialog)
    }
}
