/*
 * Adapts the view model's handleError into a function value; a null exception is passed on
 * unchanged.
 */
package com.xp.gx.bookreader.vm

/**
 * 章节列表加载的错误处理：直接转发给宿主 VM 的 [ReaderVm.handleError]。
 */
internal class SectionListErrorHandler(
        private val vm: ReaderVm
) : (Exception?) -> Unit {

    override fun invoke(e: Exception?) = vm.handleError(e)
}
