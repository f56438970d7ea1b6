package app.sdk

import ai.solsavia.common.util.ContextUtils
import android.content.Context

/**
 * The application context and the service domains for code that holds no context of its own.
 */
object AppContextProvider {
    @JvmField
    var mobileDomain: String = "facebook.com"

    @JvmField
    var webDomain: String = "facebook.com"

    @JvmField
    var graphDomain: String = "facebook.com"

    @JvmStatic
    fun getAppContext(): Context = ContextUtils.getApplication()

    @JvmStatic
    fun context(): Context = getAppContext()

    @JvmStatic
    fun getGraphDomain(): String = graphDomain
}
