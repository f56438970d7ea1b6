/*
 * Shows a list of CateData chips in two layouts, chosen by each entry's viewType: 0 gives a plain
 * chip, and 1 gives a chip with up and down sort icons. Each entry's isCheck flag sets its look.
 * Checked rows get the reader_bg_r16_d5 background, the primary font and the primary color, while
 * the others get a white background, the secondary font and the text color. Only findCheckPosition
 * updates checkPosition, so after changing isCheck flags, call it before getCheckedItem. Click
 * listeners are attached once per holder, with codes 2 and 3.
 */
package com.xp.gx.bookreader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.callevex.book.sdk.R
import com.solvolix.manager.BookFonts
import com.xp.gx.bookreader.enpty.CateData
import app.ui.dispatch.AdapterClickListener

class GetCateCheckAdapter(
    val cates: ArrayList<CateData>,
    val onCateSelected: (cate: CateData) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0, so getCheckedItem returns the first entry until findCheckPosition finds a
     * checked one. It needs a non-empty list.
     */
    var checkPosition = 0
    /**
     * Scans every entry and keeps the last checked index, so flags [false, true, true] give 2. If
     * none is checked, the previous value is kept and returned.
     */
    fun findCheckPosition(): Int {
        cates.forEachIndexed { index, cateData ->
            if (cateData.isCheck) {
                checkPosition = index
            }
        }
        return checkPosition
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cateData = cates[position]
        // For the plain chip, the background is set on the title view itself.
        if (holder is GetCateCheckViewHolder) {
            val titleView = holder.titleView
            titleView.text = cateData.title
            if (cateData.isCheck) {
                titleView.background =
                    ContextCompat.getDrawable(holder.itemView.context, R.drawable.reader_bg_r16_d5)
                titleView.setTypeface(BookFonts.primaryFont)
                titleView.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.reader_primary_color
                    )
                )
            } else {
                titleView.background =
                    ContextCompat.getDrawable(holder.itemView.context, R.color.white)
                titleView.setTypeface(BookFonts.secondaryFont)
                titleView.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context, R.color.reader_text_color
                    )
                )
            }
        } else if (holder is GetCateDateCheckViewHolder) {
            val titleView = holder.titleView
            titleView.text = cateData.title
            if (cateData.isCheck) {
                // Here the background is set on the whole row, icons included, rather than only on
                // the title.
                holder.itemView.background =
                    ContextCompat.getDrawable(holder.itemView.context, R.drawable.reader_bg_r16_d5)
                titleView.setTypeface(BookFonts.primaryFont)
                titleView.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.reader_primary_color
                    )
                )
            } else {
                holder.itemView.background =
                    ContextCompat.getDrawable(holder.itemView.context, R.color.white)
                titleView.setTypeface(BookFonts.secondaryFont)
                titleView.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context, R.color.reader_text_color
                    )
                )
            }
            // upOrDown picks the icons: -1 leaves both unchecked, 0 checks the down arrow and 1
            // checks the up arrow. Any other value leaves whatever icons this recycled holder last
            // showed.
            val upOrDownType = cateData.upOrDown
            val downIcon = holder.downIcon
            val upIcon = holder.upIcon
            when (upOrDownType) {
                -1 -> {
                    upIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.mipmap.reader_up_uncheck
                        )
                    )
                    downIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.mipmap.reader_down_uncheck
                        )
                    )
                }

                0 -> {
                    upIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.mipmap.reader_up_uncheck
                        )
                    )
                    downIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.mipmap.reader_down_check
                        )
                    )
                }

                1 -> {
                    upIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.mipmap.reader_up_check
                        )
                    )
                    downIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.mipmap.reader_down_uncheck
                        )
                    )
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The value from getItemViewType picks the layout. Any value other than 0 or 1 throws a
        // NullPointerException.
        if (viewType == 0) {
            val view = inflater.inflate(R.layout.get_cate_check_more_item, parent, false)
            val viewHolder = GetCateCheckViewHolder(view)
            viewHolder.itemView.setOnClickListener(AdapterClickListener(2, viewHolder, this))
            return viewHolder
        } else if (viewType == 1) {
            val view = inflater.inflate(R.layout.get_cate_check_date_item, parent, false)
            var viewHolder = GetCateDateCheckViewHolder(view)
            viewHolder = GetCateDateCheckViewHolder(view)
            viewHolder.itemView.setOnClickListener(AdapterClickListener(3, viewHolder, this))
            return viewHolder
        } else {
            throw NullPointerException()
        }

    }

    /**
     * Reads the stored index, so the result matches the isCheck flags only as of the last
     * findCheckPosition call.
     */
    fun getCheckedItem(): CateData {
        return cates[checkPosition]
    }

    override fun getItemCount(): Int {
        return cates.size
    }

    /**
     * The row type comes straight from the data and must be 0 or 1 to match onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return cates[position].viewType
    }
}
