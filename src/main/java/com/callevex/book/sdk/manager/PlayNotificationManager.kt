/*
 * Builds and posts the SDK's notifications and manages the Android notification channels they use,
 * shared as one NotificationHelper instance. On Android O and later, createChannel picks a silent
 * channel whose number suffix is kept in SdkPreferences. It moves to the next number while the
 * user has turned the current one off, and caches the id and name for buildDefaultNotification.
 * openSettings also creates two high-importance channels: one for the back-to-app notification
 * that handleIntent posts under id 1001, and one for showNotification under id 1002. Several
 * methods open system settings screens or delete a channel rather than only reading state, so
 * their Boolean results report whether that action ran.
 */
package com.callevex.book.sdk.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import book.BookConfig
import com.callevex.book.sdk.BookSDk
import com.callevex.book.sdk.activity.BookEmptyActivity
import com.callevex.book.sdk.utils.SdkLogger
import com.safedk.android.utils.Logger
import java.util.Random

class PlayNotificationManager : NotificationHelper {

    companion object {
        /** 返回前台的服务通道ID */
        const val BACK_APP_CHANNEL_ID = "cp_channel_id_back_app"

        /** 返回前台的服务通道名称 */
        const val BACK_APP_CHANNEL_NAME = "cp_channel_id_back_app_name"

        /** 其它应用的服务通道ID */
        const val OTHER_APP_CHANNEL_ID = "cp_channel_id_service_other_app"

        /** 其它应用的服务通道名称 */
        const val OTHER_APP_CHANNEL_NAME = "cp_channel_id_service_other_app_name"

        /** 返回前台的服务通知ID */
        const val BACK_APP_NOTIFICATION_ID = 1001

        /** 其它应用的服务通知ID */
        const val OTHER_APP_NOTIFICATION_ID = 1002

        /**
         * A null intent returns without doing anything. Any exception from startActivity reaches
         * the caller, which is why every settings method below wraps the call in try/catch.
         */
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            context.startActivity(intent)
        }

        @JvmStatic
        fun getInstance(): NotificationHelper {
            return SingletonHolder.get()
        }
    }

    /**
     * Holds the one instance, created when this holder object is first initialized; getInstance
     * always returns that same object.
     */
    object SingletonHolder {
        val INSTANCE: NotificationHelper = PlayNotificationManager()

        @JvmStatic
        fun get(): NotificationHelper {
            return INSTANCE
        }
    }

    /**
     * Id at index 0 and name at index 1 of the channel last chosen by createChannel. It stays null
     * until createChannel has run on O or later.
     */
    @JvmField
    var cachedChannelInfo: Array<String>? = null

    /**
     * Opens the system settings screen for channel key and returns true once that activity starts
     * without throwing. It returns false below O or if starting the activity throws, and it reads
     * none of the channel's state.
     */
    override fun isChannelEnabled(context: Context, key: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        try {
            val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                putExtra(Settings.EXTRA_CHANNEL_ID, key)
            }
            startActivitySafely(context, intent)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun isPermissionGranted(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * The result is false only when the channel exists and is set to IMPORTANCE_NONE. A missing
     * channel, an API level below O, or any exception (including a null key hitting !!) leaves it
     * true.
     */
    override fun isGroupEnabled(context: Context, key: String?): Boolean {
        var can = true
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager: NotificationManagerCompat? = NotificationManagerCompat.from(context)
                if (manager != null) {
                    val channel: NotificationChannel? = manager.getNotificationChannel(key!!)
                    channel?.let {
                        if (it.importance == NotificationManager.IMPORTANCE_NONE) {
                            can = false
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SdkLogger.debug("PlayNotificationManager-can:key:$key,can:$can")
        return can
    }

    override fun isSoundEnabled(context: Context, key: String?): Boolean {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The result is true only for an existing channel with IMPORTANCE_HIGH. A missing
            // channel gives null, which compares unequal, so the result is false.
            val noticeChannel = manager.getNotificationChannel(key!!)
            return noticeChannel?.importance == NotificationManager.IMPORTANCE_HIGH
        }
        return false
    }

    override fun isEnabled(context: Context): Boolean {
        // 优先级1：应用信息页，回退到应用管理页，再回退到系统设置页
        try {
            // Each attempt returns true as soon as startActivity does not throw, so a later screen
            // is tried only after the one before it threw.
            val appDetailsIntent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null)
            )
            appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivitySafely(context, appDetailsIntent)
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            val notificationSettingsIntent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
            notificationSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivitySafely(context, notificationSettingsIntent)
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            val systemSettingsIntent = Intent(Settings.ACTION_SETTINGS)
            systemSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivitySafely(context, systemSettingsIntent)
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Registers all three channels: the numbered silent one through createChannel, the
     * showNotification one through clearState, and the back-to-app one through
     * createServiceChannel.
     */
    override fun openSettings(context: Context) {
        createChannel(context)
        clearState()
        createServiceChannel()
    }

    /** 直接创建通知通道（不使用缓存信息） */
    fun createServiceChannel() {
        try {
            // High importance with vibration, no badge and public lock-screen visibility.
            // handleIntent posts to this channel id on O and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(BACK_APP_CHANNEL_ID, BACK_APP_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
                val context = BookSDk.getInstance().loadContext()
                val manager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                channel.enableVibration(true)
                channel.setShowBadge(false)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                manager.createNotificationChannel(channel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes channel key on O or later and returns true. getChannelIds uses it to remove the
     * channel it moved away from. Below O, or when deletion throws, it returns false.
     */
    override fun isTypeEnabled(context: Context, key: String): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManagerCompat.from(context).deleteNotificationChannel(key)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Gets the current channel through getChannelIds, which may move to a new suffix and save it.
     * It caches the pair, then registers the channel as low importance with no sound, vibration or
     * badge. Below O nothing runs, and cachedChannelInfo keeps its old value.
     */
    override fun createChannel(context: Context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val array = getChannelIds(context)
                cachedChannelInfo = array
                val channelId = array[0]
                val channelName = array[1]
                val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
                channel.setSound(null, null)
                channel.setShowBadge(false)
                channel.enableVibration(false)
                val notificationManager =
                    BookSDk.getInstance().loadContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 非O平台，构造通知（常规通知） */
    override fun buildAlternateNotification(
        context: Context,
        title: String?,
        text: String?,
        intent: PendingIntent?
    ): Notification {
        // An icon value of 0 from BookConfig leaves the small icon unset; every builder in this
        // class follows the same rule.
        val icon = BookConfig.getNotificationIcon()
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(context).setContentTitle(title).setContentText(text)
                .setWhen(System.currentTimeMillis())
        builder.setContentIntent(intent)
        if (icon != 0) {
            builder.setSmallIcon(icon)
        }
        return builder.build()
    }

    /** 更新默认通知 */
    override fun buildDefaultNotification(context: Context): Notification {
        val title = BookConfig.getAppLabel()
        val intent = BookEmptyActivity.createEmptyIntent()
        intent.setPackage(context.packageName)
        // Random().nextInt(100) + 10 gives a request code from 10 to 109. The stop broadcast below
        // uses 11 to 110. Both PendingIntents are immutable.
        val notifyPendingIntent =
            PendingIntent.getActivity(context, Random().nextInt(100) + 10, intent, PendingIntent.FLAG_IMMUTABLE)
        // The Stop action sends this broadcast action, and setPackage limits it to this app's own
        // package.
        val stopIntent = Intent("com.callevex.book.sdk_receiver_service_stop_app")
        stopIntent.setPackage(context.packageName)
        val stopPendingIntent =
            PendingIntent.getBroadcast(context, Random().nextInt(100) + 11, stopIntent, PendingIntent.FLAG_IMMUTABLE)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /** 如果通道为空，尝试创建一次 */
            if (cachedChannelInfo == null) {
                createChannel(context)
            } else {
                /* 检测服务通知是否开启*/
                val enabled = isGroupEnabled(context, cachedChannelInfo!![0])
                if (!enabled) {
                    createChannel(context)
                }
            }
            val channelId = cachedChannelInfo!![0]
            // When initFlagC is set, the notification gets a Stop action with icon 0 that fires
            // the stop broadcast. Otherwise it carries only the content intent. Both take their
            // text from kotlin.jvm.internal.l_2.d().
            if (BookSdkManager2.getInstance().initFlagC) {
                buildActionNotification(
                    context,
                    channelId,
                    title,
                    kotlin.jvm.internal.l_2.d(),
                    notifyPendingIntent,
                    0,
                    "Stop",
                    stopPendingIntent
                )
            } else {
                buildNotificationWithFlag(context, channelId, title, kotlin.jvm.internal.l_2.d(), notifyPendingIntent, false)
            }
        } else {
            if (BookSdkManager2.getInstance().initFlagC) {
                buildLegacyActionNotification(
                    context,
                    title,
                    kotlin.jvm.internal.l_2.d(),
                    notifyPendingIntent,
                    0,
                    "Stop",
                    stopPendingIntent
                )
            } else {
                buildAlternateNotification(context, title, kotlin.jvm.internal.l_2.d(), notifyPendingIntent)
            }
        }
    }

    /**
     * Builds a plain notification on channel key with title, text, current timestamp and content
     * intent.
     */
    override fun buildNotificationWithFlag(
        context: Context,
        key: String,
        title: String?,
        text: String?,
        intent: PendingIntent?,
        fullScreen: Boolean
    ): Notification {
        val icon = BookConfig.getNotificationIcon()
        val builder =
                NotificationCompat.Builder(context, key).setContentTitle(title).setContentText(text)
                        .setWhen(System.currentTimeMillis())
        builder.setContentIntent(intent)

        if (icon != 0) {
            builder.setSmallIcon(icon)
        }
        return builder.build()
    }

    /**
     * Returns the id and name for the channel number stored in SdkPreferences. While notifications
     * are allowed, it moves upward past channels the user has set to IMPORTANCE_NONE. A channel
     * that does not exist yet counts as enabled, so the walk stops at the first unused or enabled
     * number.
     */
    override fun getChannelIds(context: Context): Array<String> {
        /** 获取当前应在用的通道信息 */
        var channelCode = SdkPreferences.getNotificationChannelId()
        var channelId = "cp_app_channel_id_front_service${channelCode}"
        var channelName = "cp_app_channel_id_front_service_name${channelCode}"
        /** 权限没有打开，直接返回 */
        if (!isPermissionGranted(context)) {
            return arrayOf(channelId, channelName)
        }
        val oldChannelId = channelId
        var isNew = false
        // For example, with stored number 2, where channel cp_app_channel_id_front_service2 is off
        // and number 3 has never been created, one pass gives number 3. The old channel 2 is then
        // deleted and 3 is saved.
        while (!isGroupEnabled(context, channelId)) {
            isNew = true
            channelCode = channelCode.plus(1)
            channelId = "cp_app_channel_id_front_service${channelCode}"
            channelName = "cp_app_channel_id_front_service_name${channelCode}"
        }
        /** 发现有新的通道产生 */
        if (isNew) {
            /* 删除旧的通道 */
            isTypeEnabled(context, oldChannelId)
            /* 保存新的通道ID */
            SdkPreferences.saveNotificationChannelId(channelCode)
        }
        return arrayOf(channelId, channelName)
    }

    /**
     * Registers the high-importance, vibrating, publicly visible channel that showNotification
     * posts to on O and later. Errors are printed and ignored.
     */
    override fun clearState() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(OTHER_APP_CHANNEL_ID, OTHER_APP_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
                val context = BookSDk.getInstance().loadContext()
                val manager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                channel.enableVibration(true)
                channel.setShowBadge(false)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                manager.createNotificationChannel(channel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Heads-up style: a high priority request, removal on tap, and setFullScreenIntent with a null
     * intent and the high-priority flag. On O and later the channel's own importance decides how
     * it alerts.
     */
    override fun buildNotificationWithTitle(
        context: Context,
        key: String,
        title: String?,
        text: String?,
        intent: PendingIntent?
    ): Notification {
        val icon = BookConfig.getNotificationIcon()
        val builder = NotificationCompat.Builder(context, key).setContentTitle(title)
            .setPriority(NotificationManager.IMPORTANCE_HIGH).setFullScreenIntent(null, true)
            .setContentText(text).setAutoCancel(true).setWhen(System.currentTimeMillis())
        builder.setContentIntent(intent)

        if (icon != 0) {
            builder.setSmallIcon(icon)
        }
        return builder.build()
    }

    /** 非O平台，构造通知 */
    override fun buildNotification(
        context: Context,
        title: String?,
        text: String?,
        intent: PendingIntent?
    ): Notification {
        val icon = BookConfig.getNotificationIcon()
        // Same heads-up settings as buildNotificationWithTitle, but with no channel and with
        // PRIORITY_HIGH, for platforms below O.
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(context).setContentTitle(title).setContentText(text)
                .setPriority(Notification.PRIORITY_HIGH).setAutoCancel(true)
                .setFullScreenIntent(null,true).setWhen(System.currentTimeMillis())
        builder.setContentIntent(intent)
        if (icon != 0) {
            builder.setSmallIcon(icon)
        }
        return builder.build()
    }

    /** 非O平台，(服务通知)构造通知 */
    override fun buildLegacyActionNotification(
        context: Context, title: String?, text: String?, intent: PendingIntent?,
        actionIcon: Int, actionTitle: String, actionIntent: PendingIntent?
    ): Notification {
        val icon = BookConfig.getNotificationIcon()
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(context).setContentTitle(title).setContentText(text)
                .setWhen(System.currentTimeMillis())
        builder.setContentIntent(intent)
        if (icon != 0) {
            builder.setSmallIcon(icon)
        }
        // Adds a single action button. buildDefaultNotification passes icon 0, the title Stop and
        // the stop broadcast.
        builder.addAction(actionIcon, actionTitle, actionIntent)
        return builder.build()
    }

    /**
     * Builds the same action notification as buildLegacyActionNotification, but on channel key.
     * buildDefaultNotification uses it on O and later with the cached channel id.
     */
    override fun buildActionNotification(
        context: Context, key: String, title: String?, text: String?, intent: PendingIntent?,
        actionIcon: Int, actionTitle: String, actionIntent: PendingIntent?
    ): Notification {
        val icon = BookConfig.getNotificationIcon()
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, key).setContentTitle(title).setContentText(text)
                .setWhen(System.currentTimeMillis())
        builder.setContentIntent(intent)
        if (icon != 0) {
            builder.setSmallIcon(icon)
        }
        builder.addAction(actionIcon, actionTitle, actionIntent)
        return builder.build()
    }

    /**
     * Wraps the given intent in an immutable activity PendingIntent with a random request code
     * from 10 to 109. It posts a back to app notification under id 1001, which replaces any
     * earlier one with that id. On O and later it targets BACK_APP_CHANNEL_ID, which must already
     * be registered through openSettings for the notification to show. Any exception is printed
     * and swallowed.
     */
    override fun handleIntent(intent: Intent) {
        try {
            val notifyIntent =
                PendingIntent.getActivity(
                    BookSDk.getInstance().loadContext(),
                    Random().nextInt(100) + 10,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            val notification: Notification
            notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                buildNotificationWithTitle(
                    BookSDk.getInstance().loadContext(),
                    BACK_APP_CHANNEL_ID,
                    BookConfig.getAppLabel(),
                    "back to app",
                    notifyIntent
                )
            } else {
                buildNotification(BookSDk.getInstance().loadContext(), BookConfig.getAppLabel(), "back to app", notifyIntent)
            }
            val mNotificationManager = BookSDk.getInstance().loadContext()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.notify(BACK_APP_NOTIFICATION_ID, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 销毁返回前台的通知 */
    override fun cancelAll(context: Context) {
        try {
            val mNotificationManager = BookSDk.getInstance().loadContext()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Only id 1001 is removed; a notification posted by showNotification under 1002 stays.
            mNotificationManager.cancel(BACK_APP_NOTIFICATION_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

     /** 发送其它服务的notification */
    override fun showNotification(context: Context, title: String?, text: String?) {
        try {
            // An empty title falls back to the app label, and an empty text falls back to the
            // resolved title. For example, a null title and a null text both become the app label.
            var content = title
            if (TextUtils.isEmpty(content)) {
                content = BookConfig.getAppLabel()
            }
            var content2 = text
            if (TextUtils.isEmpty(content2)) {
                content2 = content
            }
            val intent = BookEmptyActivity.createEmptyIntent()
            intent.setPackage(context.packageName)
            val notifyIntent =
                PendingIntent.getActivity(
                    context,
                    Random().nextInt(100) + 10,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            val notification: Notification
            notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                buildNotificationWithTitle(
                    context,
                    OTHER_APP_CHANNEL_ID,
                    content,
                    content2,
                    notifyIntent
                )
            } else {
                buildNotification(context, content, content2, notifyIntent)
            }
            val mNotificationManager = BookSDk.getInstance().loadContext()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Posting again under id 1002 replaces this method's previous notification rather than
            // adding a second one.
            mNotificationManager.notify(
                OTHER_APP_NOTIFICATION_ID,
                notification
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
