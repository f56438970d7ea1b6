/*
 * Maps string codes from the book SDK to app actions. These switch the main tab, toggle the video
 * or tab bar through LiveData, or open the download, book detail or offer screens. Codes that
 * match no branch are ignored.
 */
package com.solvolix.manager

import com.callevex.book.sdk.listener.BookInDependenceListener
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.activity.BookDetailedActivity
import com.xp.gx.bookreader.activity.DownBookActivity
import com.xp.gx.bookreader.activity.MainActivity

class BookDependenceHandler: BookInDependenceListener {

    override fun onDependence(type: String) {
        // Exact matches are tested first, so "-1" never catches a "-14..." code.
        if(type=="-1"){
            LiveDataUtils.mainIndex.postValue(2)
        }else if(type=="-2"){
            LiveDataUtils.mainIndex.postValue(3) //主界面tab切换
        }else if(type=="-3"){
            //不处理
        }else if(type=="-6"){
            LiveDataUtils.showVideo.postValue(true)
        }else if(type=="-9"){
            //不处理
        }else if(type=="-11"){
            LiveDataUtils.mainShowTab.postValue(true)
        }else if(type=="-12"){
            LiveDataUtils.mainShowTab.postValue(false)
        }else if(type=="-13"){
            DownBookActivity.startActivity(App.getAppContext(),-1)
        }else if(type.startsWith("-14")){
            var bookId:String?=null
            try {
                // Drops the three-character "-14" prefix; e.g. "-14b72" gives "b72", and a bare
                // "-14" gives an empty id.
                bookId = type.substring(3,type.length)
            }catch (e:Exception){
                e.printStackTrace()
            }
            // An empty id shows a toast and opens nothing.
            if(bookId==null || bookId.isEmpty()){
                showToast("parsing failed formatting error")
                return
            }
            BookDetailedActivity.Launcher.startLoading(App.getAppContext(),bookId)
        }else if(type=="-15"){
            MainActivity.ActivityLauncher.launchForOffer(App.getAppContext())
        }
    }
}
