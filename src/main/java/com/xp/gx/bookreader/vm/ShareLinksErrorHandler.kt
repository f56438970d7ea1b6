/*
 * Stateless singleton usable wherever an (Exception) -> Unit handler is expected.
 */
package com.xp.gx.bookreader.vm

/**
 * 默认错误处理：打印异常堆栈。
 */
internal object ShareLinksErrorHandler : (Exception) -> Unit {

    override fun invoke(e: Exception) = e.printStackTrace()
}
