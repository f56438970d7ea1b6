package com.xp.gx.bookreader.event

/**
 * EventBus 事件：切到首页的第二页
 */
class EventOnViewPageTwoImpl
