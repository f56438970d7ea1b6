/*
 * Routes a click on a list or banner item to the handler of the adapter that owns it. One listener
 * class serves every list: dispatchType picks a branch, and first and second carry the two objects
 * that branch needs as Any. Most branches take a view holder in first and its adapter in second.
 * They read the holder's layoutPosition, look up the item at that index in the adapter's list and
 * pass it to the adapter's callback. A pairing that does not match the branch fails with
 * ClassCastException when the click happens, not when the listener is built.
 */
package app.ui.dispatch

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.inmobi.media.c7_2
import com.inmobi.media.q6_2
import com.xp.gx.bookreader.adapter.GetCateAdapter
import com.xp.gx.bookreader.adapter.GetCateCheckAdapter
import com.xp.gx.bookreader.adapter.GetCateCheckViewHolder
import com.xp.gx.bookreader.adapter.GetCateDateCheckViewHolder
import com.xp.gx.bookreader.adapter.GetCateViewHolder
import com.xp.gx.bookreader.adapter.HomeListBannerAdapter
import com.xp.gx.bookreader.adapter.HomeListBannerNewLayoutAdapter
import com.xp.gx.bookreader.adapter.HomeListBannerNewLayoutViewHolder
import com.xp.gx.bookreader.adapter.HomeListBannerViewHolder
import com.xp.gx.bookreader.adapter.HomeListDataAdapter
import com.xp.gx.bookreader.adapter.HomeListNewLayoutDataAdapter
import com.xp.gx.bookreader.adapter.HomeListNewLayoutViewHolder
import com.xp.gx.bookreader.adapter.HomeListViewHolder
import com.xp.gx.bookreader.adapter.Hot24ListVh
import com.xp.gx.bookreader.adapter.Hot24MoreAdapter
import com.xp.gx.bookreader.adapter.RecommendForYou
import com.xp.gx.bookreader.adapter.RecommendForYouAdapter
import com.xp.gx.bookreader.adapter.SearchAdapter
import com.xp.gx.bookreader.adapter.SearchHistoryAdapter
import com.xp.gx.bookreader.adapter.SearchHistoryViewHolder
import com.xp.gx.bookreader.adapter.SearchViewHolder
import com.youth.banner.adapter.BannerAdapter

// Shared click listener; dispatchType selects which adapter's item click is handled.
class AdapterClickListener(
    val dispatchType: Int,
    val first: Any,
    val second: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (dispatchType) {
            // Both objects and the clicked view go unchanged to c7_2.a.
            0 -> c7_2.a(first as c7_2, second as q6_2, view)
            1 -> (first as GetCateViewHolder).let {
                // layoutPosition is the row as currently laid out. It is NO_POSITION (-1) while
                // the holder is being removed, and the guard keeps novels[-1] from being read.
                val pos = it.layoutPosition
                if (pos != RecyclerView.NO_POSITION) {
                    // The view!! in the next call assumes the click always delivers a non-null
                    // view.
                    val item = (second as GetCateAdapter).novels[pos]
                    (second as GetCateAdapter).onItemClick(item, view!!)
                }
            }
            2 -> (first as GetCateCheckViewHolder).let {
                val pos = it.layoutPosition
                (second as GetCateCheckAdapter).apply {
                    // checkPosition holds the index of the single selected category. The old entry
                    // is cleared before the new one is set, so at most one isCheck stays true.
                    val op = checkPosition
                    cates[op].let { old ->
                        old.isCheck = false
                        // The entry losing selection has its upOrDown reset to -1.
                        old.upOrDown = -1
                    }
                    cates[pos].isCheck = true
                    // checkPosition still holds the previous index here, so this call rebinds the
                    // old row. Moving from 2 to 5 rebinds rows 2 and 5. Clicking the selected row
                    // clears it, sets it again and rebinds it twice.
                    notifyItemChanged(checkPosition)
                    notifyItemChanged(pos)
                    // This is assigned only after both notifications so that the first one targets
                    // the old row.
                    checkPosition = pos

                    cates[pos].let {
                        onCateSelected.invoke(it)
                    }
                }
            }
            3 -> (first as GetCateDateCheckViewHolder).let {
                val pos = it.layoutPosition
                (second as GetCateCheckAdapter).apply {
                    val op = checkPosition
                    // Unlike branch 2, the old entry keeps its upOrDown.
                    cates[op].isCheck = false
                    cates[pos].let { next ->
                        next.isCheck = true
                        // Flips the sort direction of the clicked entry: 0 becomes 1, and any
                        // other value, including the -1 set by branch 2, becomes 0.
                        next.upOrDown = if (next.upOrDown == 0) 1 else 0
                        // A full refresh redraws both the old and the new rows together with the
                        // direction change.
                        notifyDataSetChanged()
                    }
                    checkPosition = pos
                    cates[pos].let {
                        onCateSelected.invoke(it)
                    }
                }
            }
            4 -> (first as HomeListBannerViewHolder).let {
                val pos = it.layoutPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val item = (second as HomeListBannerAdapter).list[pos]
                    (second as HomeListBannerAdapter).onItemClick(item, view!!)
                }
            }
            5 -> (first as HomeListBannerNewLayoutViewHolder).let {
                val pos = it.layoutPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val item = (second as HomeListBannerNewLayoutAdapter).list[pos]
                    (second as HomeListBannerNewLayoutAdapter).onItemClick(item, view!!)
                }
            }
            6 -> (first as HomeListViewHolder).let {
                // dataList is nullable; when it is null, onDataLoaded receives null instead of an
                // item.
                if (it.layoutPosition != RecyclerView.NO_POSITION) {
                    (second as HomeListDataAdapter).listener.onDataLoaded((second as HomeListDataAdapter).dataList?.get(it.layoutPosition))
                }
            }
            7 -> (first as HomeListNewLayoutViewHolder).let {
                if (it.layoutPosition != RecyclerView.NO_POSITION) {
                    (second as HomeListNewLayoutDataAdapter).listener.onDataLoaded((second as HomeListNewLayoutDataAdapter).dataList?.get(it.layoutPosition))
                }
            }
            8 -> (first as Hot24ListVh).let {
                val adapter = second as Hot24MoreAdapter
                val data = adapter.listData[it.layoutPosition]
                // Arguments go view first, then item, the reverse of branches 1, 4 and 5.
                adapter.onItemClick(view!!, data)
            }
            9 -> (first as RecommendForYou).let {
                val adapter = second as RecommendForYouAdapter
                val data = adapter.listData[it.layoutPosition]
                // listener is a function-typed property called directly with the view and the
                // item.
                adapter.listener(view!!, data)
            }
            10 -> (first as SearchViewHolder).let {
                val pos = it.layoutPosition
                // The book at pos and the view are passed through the invoke of a function-typed
                // property.
                if (pos != RecyclerView.NO_POSITION) {
                    (second as SearchAdapter).onItemClick.invoke((second as SearchAdapter).books[pos], view!!)
                }
            }
            11 -> (first as SearchHistoryViewHolder).let {
                val pos = it.layoutPosition
                if (pos != RecyclerView.NO_POSITION) {
                    // Only the item is passed; the clicked view is not forwarded.
                    val item = (second as SearchHistoryAdapter).list[pos]
                    (second as SearchHistoryAdapter).onItemClick(item)
                }
            }
            else -> {
                // Every dispatchType not listed above, including negatives, lands here and expects
                // a BannerAdapter with a RecyclerView.ViewHolder.
                // The banner's own item click: its listener (private in the library) gets the
                // item at the holder's real position.
                val adapter = first as BannerAdapter<*, *>
                // getRealPosition converts the holder's adapterPosition into the index used both
                // for getRealData and for the listener's position argument.
                val position = adapter.getRealPosition((second as RecyclerView.ViewHolder).adapterPosition)
                // The field is looked up by name via reflection, so if the library lacks
                // mOnBannerListener, getDeclaredField throws NoSuchFieldException.
                val field = BannerAdapter::class.java.getDeclaredField("mOnBannerListener").apply { isAccessible = true }
                // When no listener is set, the field reads null and the safe call skips the click.
                @Suppress("UNCHECKED_CAST")
                (field.get(adapter) as com.youth.banner.listener.OnBannerListener<Any?>?)
                    ?.OnBannerClick(adapter.getRealData(position), position)
            }
        }
    }
}
