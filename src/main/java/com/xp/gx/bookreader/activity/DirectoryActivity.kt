package com.xp.gx.bookreader.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import coil.request.ImageRequest
import com.xp.app.base.basemvp.SuperActivity
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.adapter.BookInfoSectionsAdapter
import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook
import com.xp.gx.bookreader.databinding.BookAppDialogReaderSectionsBinding

/**
 * 目录页：一本书的章节列表，读到的章节选中并滚到可见，点一章从那里开始读
 */
class DirectoryActivity : SuperActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = BookAppDialogReaderSectionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bookId = intent.getStringExtra(BOOK_ID) ?: ""
        val chapterIndex = intent.getIntExtra(CHAPTER_INDEX, 0)
        val ids = intent.getLongArrayExtra(CHAPTER_IDS) ?: LongArray(0)
        val titles = intent.getStringArrayListExtra(CHAPTER_TITLES) ?: arrayListOf()

        binding.firstText.text = intent.getStringExtra(TITLE) ?: ""
        val author = intent.getStringExtra(AUTHOR)
        binding.secondText.text = "${getString(R.string.key_416)}：" +
            if (author.isNullOrEmpty()) getString(R.string.key_420) else author
        binding.titleText.text = "${ids.size} ${getString(R.string.key_339)}"

        val radius = DensityUtils.dpToPx(4f)
        val request = ImageRequest.Builder(this).data(intent.getStringExtra(ICON)).target(binding.imageView)
            .transformations(coil.transform.RoundedCornersTransformation(radius, radius, radius, radius))
            .build()
        coil.Coil.imageLoader(this).enqueue(request)

        val adapter = BookInfoSectionsAdapter(this, binding.sectionList) { section ->
            ReaderBookActivity.startActivity(this, bookId, section.id)
            finish()
        }
        ids.forEachIndexed { index, id ->
            adapter.sections.add(RoomSectionDataBook(id, bookId).apply {
                title = titles.getOrNull(index)
                checked = index == chapterIndex
            })
        }
        binding.sectionList.layoutManager = LinearLayoutManager(this)
        binding.sectionList.adapter = adapter
        binding.sectionList.scrollToPosition(chapterIndex.coerceIn(0, maxOf(0, ids.size - 1)))
        binding.backButton.setOnClickListener { finish() }
    }

    object Launcher {
        /**
         * 打开目录；author 为空时显示“未知”。chapterId 和 isAddRack 由章节序号和 author 已经体现，不再单独传
         */
        fun launch(
            context: Context,
            chapterList: List<RoomSectionDataBook>,
            bookId: String,
            chapterId: String,
            chapterIndex: Int,
            title: String?,
            author: String,
            icon: String?,
            isAddRack: Boolean
        ) {
            val intent = Intent(context, DirectoryActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(BOOK_ID, bookId)
            intent.putExtra(CHAPTER_INDEX, chapterIndex)
            intent.putExtra(TITLE, title)
            intent.putExtra(AUTHOR, author)
            intent.putExtra(ICON, icon)
            intent.putExtra(CHAPTER_IDS, chapterList.map { it.id }.toLongArray())
            intent.putStringArrayListExtra(CHAPTER_TITLES, ArrayList(chapterList.map { it.title ?: "" }))
            context.startActivity(intent)
        }
    }

    companion object {
        private const val BOOK_ID = "BOOK_ID"
        private const val CHAPTER_INDEX = "CHAPTER_INDEX"
        private const val TITLE = "TITLE"
        private const val AUTHOR = "AUTHOR"
        private const val ICON = "ICON"
        private const val CHAPTER_IDS = "CHAPTER_IDS"
        private const val CHAPTER_TITLES = "CHAPTER_TITLES"
    }
}
