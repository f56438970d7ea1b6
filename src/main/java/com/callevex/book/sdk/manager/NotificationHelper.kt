package com.callevex.book.sdk.manager

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * The SDK's notifications: channels, the service notification, "back to app" and pushes.
 * PlayNotificationManager is the implementation.
 */
interface NotificationHelper {
    fun isChannelEnabled(context: Context, key: String): Boolean
    fun isPermissionGranted(context: Context): Boolean
    fun isGroupEnabled(context: Context, key: String?): Boolean
    fun isSoundEnabled(context: Context, key: String?): Boolean
    fun isEnabled(context: Context): Boolean
    fun openSettings(context: Context)
    fun isTypeEnabled(context: Context, key: String): Boolean
    fun createChannel(context: Context)
    fun buildAlternateNotification(context: Context, title: String?, text: String?, intent: PendingIntent?): Notification
    fun buildDefaultNotification(context: Context): Notification
    fun buildNotificationWithFlag(context: Context, key: String, title: String?, text: String?, intent: PendingIntent?, fullScreen: Boolean): Notification
    fun getChannelIds(context: Context): Array<String>
    fun clearState()
    fun buildNotificationWithTitle(context: Context, key: String, title: String?, text: String?, intent: PendingIntent?): Notification
    fun buildNotification(context: Context, title: String?, text: String?, intent: PendingIntent?): Notification
    fun buildLegacyActionNotification(context: Context, title: String?, text: String?, intent: PendingIntent?, actionIcon: Int, actionTitle: String, actionIntent: PendingIntent?): Notification
    fun buildActionNotification(context: Context, key: String, title: String?, text: String?, intent: PendingIntent?, actionIcon: Int, actionTitle: String, actionIntent: PendingIntent?): Notification
    fun handleIntent(intent: Intent)
    fun cancelAll(context: Context)
    fun showNotification(context: Context, title: String?, text: String?)
}
