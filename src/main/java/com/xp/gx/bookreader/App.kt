/*
 * Application class that installs MultiDex first and, on create, runs AppInitializer.initSdk()
 * only in the process named after the package, or when the name cannot be read; the companion
 * exposes one get() context under several names.
 */
package com.xp.gx.bookreader

import android.content.Context
import android.os.Process
import android.support.multidex.MultiDex
import android.text.TextUtils
import androidx.annotation.Keep
import com.solvolix.manager.AppInitializer
import base.AppContextHolder
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

@Keep
class App : AppContextHolder() {
    companion object {
        val appContext: Context
            @JvmName("appContext") get() = get()

        fun getAppContext(): Context = get()

        fun getContext(): Context = get()

        val app: Context
            get() = get()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs right after the base context is attached, so classes in secondary dex files load
        // before onCreate.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        appTest = false
        var procName: String? = null
        val mPackageName = packageName
        val mPid = Process.myPid()
        var mBr: BufferedReader? = null
        // Read the current process name so the SDKs are only set up in the main process
        try {
            mBr = BufferedReader(FileReader(
                "/proc/$mPid/cmdline"))
            procName = mBr.readLine()
            procName = if (!TextUtils.isEmpty(procName)) procName.trim {
                // cmdline ends in NUL bytes; trimming chars at or below space turns "pkg" plus NUL
                // into "pkg", so it can equal packageName.
                it <= ' '
            } else procName
        } catch (ex: Throwable) {
            ex.printStackTrace()
        } finally {
            if (mBr != null) {
                try {
                    mBr.close()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
        }
        // A failed read leaves the name empty and is treated as the main process, so setup still
        // runs.
        if (TextUtils.isEmpty(procName)) {
            AppInitializer.initSdk()
        } else if (TextUtils.equals(mPackageName, procName)) {
            AppInitializer.initSdk()
        }
    }
}
