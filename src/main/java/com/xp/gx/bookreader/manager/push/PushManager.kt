/*
 * Acts on push payloads given as string maps, opening a screen only for "native" jumps that pass
 * the task-root, source, login and user checks. If nobody is logged in and the payload asks for
 * it, the payload is copied into cacheMap. loginSuccess then replays it through handPush after a
 * delay.
 */
package com.xp.gx.bookreader.manager.push

import android.text.TextUtils
import com.solvolix.manager.LiveDataUtils
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.activity.BookDetailedActivity
import com.xp.gx.bookreader.activity.MainActivity
import com.xp.gx.bookreader.activity.NewAboveActivity
import kotlin.jvm.internal.f_2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import handler.ExceptionHandler

object PushManager {

    /**
     * Written by handPush and read and cleared inside loginSuccess's coroutine, which may run on
     * another thread.
     */
    @Volatile
    var cacheMap:MutableMap<String,String>? = null

    fun handPush(map:Map<String,String>,beFromIntent:Boolean){
        if(!map.containsKey("jump")) return
        val jump = map["jump"]

        var activityRoot = false
        try {
            // A missing key reads as false. parseBoolean accepts "true" in any case, while the
            // three flags below count only the exact string "1".
            val string = map["activity_taskRoot"]?:"false"
            activityRoot = java.lang.Boolean.parseBoolean(string)
        }catch (e: Exception){
        }

        var defaultIsStick = false
        try {
            val string = map["appStick"]?:"0"
            defaultIsStick = TextUtils.equals("1",string)
        }catch (e: Exception){
        }

        var isLoginStick = false
        try {
            val string = map["loginStick"]?:"0"
            isLoginStick = TextUtils.equals("1",string)
        }catch (e: Exception){
        }

        var isThroughPassJump = false
        try {
            val string = map["throughPassJump"]?:"0"
            isThroughPassJump = TextUtils.equals("1",string)
        }catch (e: Exception){
        }

        //用户id
        val uid = map["uid"]?:""

        if(TextUtils.equals(jump,"native")){
            // A task-root payload is dropped unless appStick is "1".
            if(activityRoot && !defaultIsStick){
                //非默认任务栈
                return
            }
            // A payload must also come from an intent or carry throughPassJump "1".
            if(!(beFromIntent || isThroughPassJump)){
                return
            }

            //如果已登录 判断用户是否一致
            val userInfo = SpManager.getUserInfo()
            if(userInfo==null){
                //未登录
                if(!isLoginStick){
                    //不需要登录后调起

                    return
                }

                f_2.c1("novelbook-PushManager-setCacheMap:map:"+ map.size)
                // Each cached payload replaces the previous one, so only the newest waiting push
                // survives until login.
                cacheMap = mutableMapOf()
                cacheMap!!.putAll(map)
                f_2.c1("novelbook-PushManager-setCacheMap:mapCache:"+ cacheMap!!.size)
                return
            }

            // An empty uid skips this check, so the payload goes to whoever is logged in.
            if(!TextUtils.isEmpty(uid)&&!TextUtils.equals(uid,userInfo.uid)){
                //推送携带的用户Id与登录id不一致
                return
            }

            //跳转拆解
            GlobalScope.launch {
                if(beFromIntent&&activityRoot){
                    // A task-root launch from an intent waits two seconds before navigating.
                    delay(2000)
                }
                val params = map["jump"]?:""
                val content = map["content"]?:""
                if(params.isNotEmpty() && content.isNotEmpty()){
                    // Only the first character of content picks the target. 0, 3 and 4 open the
                    // main screen on tabs 1, 2 and 0, 1 opens NewAboveActivity, 2 opens book
                    // details, and any other character does nothing.
                    if(content.startsWith("0")){
                        MainActivity.ActivityLauncher.launch(App.getAppContext())
                        LiveDataUtils.mainIndex.postValue(1)
                    }else if(content.startsWith("1")){
                        NewAboveActivity.NewAboveLauncher.start(App.getAppContext())
                    } else if(content.startsWith("2")){
                        var bookId = ""
                        if(content.length>2){
                            // The id starts after two characters; e.g. "2_551" gives "551", while
                            // content "2" or "2x" passes an empty id.
                            bookId = content.substring(2,content.length)
                        }
                        BookDetailedActivity.Launcher.startLoading(App.getAppContext(),bookId)
                    } else if(content.startsWith("3")){
                        MainActivity.ActivityLauncher.launch(App.getAppContext())
                        LiveDataUtils.mainIndex.postValue(2)
                    } else if(content.startsWith("4")){
                        MainActivity.ActivityLauncher.launch(App.getAppContext())
                        LiveDataUtils.mainIndex.postValue(0)
                    }
                }
            }
        }
    }

    fun loginSuccess(){
        GlobalScope.launch(ExceptionHandler()) {
            f_2.c1("novelbook-PushManager-loginSuccess:mapCache:"+(cacheMap?.size ?: 0))

            if(cacheMap?.isNotEmpty()==true){
                var fromIntent = false
                try {
                    // toBoolean reads "true" in any case as true, and a missing from_intent as
                    // false.
                    fromIntent = cacheMap!!.get("from_intent").toBoolean()
                }catch (e: Exception){
                }
                val map = mutableMapOf<String,String>()
                map.putAll(cacheMap!!)
                // The cache is emptied before the delay, so a second loginSuccess call in the
                // meantime finds nothing to replay.
                cacheMap?.clear()
                cacheMap = null
                delay(2000)
                handPush(map,fromIntent)
            }
        }
    }

}
