package base

import android.app.Application
import android.content.Context

/**
 * The app's Application base: keeps the running Application so code without a Context can reach
 * it.
 */
open class AppContextHolder : Application() {

    /** Set by the Application subclass; true only while the app runs in test mode. */
    var appTest = false

    val context: Context
        get() = this

    override fun onCreate() {
        instance = this
        super.onCreate()
    }

    companion object {
        lateinit var instance: AppContextHolder

        fun get(): Context = instance

        fun getContext(): Context = instance
    }
}
