/*
 * Callbacks reporting that novel data has loaded and that a single novel item was clicked, along
 * with the clicked view.
 */
package com.xp.gx.bookreader.adapter;

import android.view.View;

import com.xp.gx.bookreader.enpty.DataDTO;
import com.xp.gx.bookreader.enpty.NovelsDTO;

public interface NovelItemListener {
    void onDataLoaded(DataDTO dataDTO);
    void onNovelClick(NovelsDTO novelsDTO, View view);
}
