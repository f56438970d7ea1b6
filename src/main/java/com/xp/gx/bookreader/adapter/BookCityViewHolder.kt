/*
 * Looks up the five views of a book-city row once, when the holder is built, so binding only
 * assigns data; each id has to exist in the inflated item layout.
 */
package com.xp.gx.bookreader.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xp.gx.bookreader.R

// ViewHolder
class BookCityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val cover: ImageView = view.findViewById(R.id.item_reader_home_cover_iv)
    val readingProgress: TextView = view.findViewById(R.id.item_reader_home_reading_progress_tv)
    val readingVolume: TextView = view.findViewById(R.id.item_reader_home_reading_volume_tv)
    val title: TextView = view.findViewById(R.id.item_reader_home_title_tv)
    /**
     * The adapter shows or hides this box on each bind according to editMode.
     */
    val checkBox: CheckBox = view.findViewById(R.id.item_reader_home_delete_cb)
}
