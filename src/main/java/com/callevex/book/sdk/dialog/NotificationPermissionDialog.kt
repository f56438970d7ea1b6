/*
 * Shows a centered confirmation dialog about notification permission and reports the user's choice
 * to an optional DialogListener. onCreate picks the message and button texts by matching the
 * string from l_2.B0() against fixed prefixes, with English as the fallback. The btnover button
 * and the back key go to dismissWithCancel, which calls onCancel. The btnok button goes to
 * confirm, which calls onConfirm. Both paths then cancel the dialog, and show() sizes and centers
 * the window after the base show.
 */
package com.callevex.book.sdk.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.callevex.book.sdk.R
import com.callevex.book.sdk.utils.DensityUtils
import kotlin.jvm.internal.l_2

class NotificationPermissionDialog(context: Context, val listener: DialogListener?) : Dialog(context, R.style.dialog_confirm_play_sdk) {


    /**
     * The listener is optional; with a null listener the buttons simply close the dialog.
     */
    interface DialogListener {

        fun onConfirm()

        fun onCancel()
    }

    init {
        // Back key and cancel() can close the dialog, but taps outside it cannot.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }


    override fun onBackPressed() {
        // Runs before the default back handling so the listener hears onCancel first.
        dismissWithCancel()
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.book_sdk_dialog_notification_layout)
        findViewById<TextView>(R.id.play_sdk_app_dialog_confirm_tvmsg).apply {
            // Prefixes are tested in order and the first match wins; a string matching none, such
            // as "de", falls through to the English text.
            text = l_2.B0().run {
                when {
                    startsWith("pt") -> "Você precisa habilitar: permissão de notificação, por favor vá para o centro de configuração para habilitá-la! No momento, não enviaremos nenhuma notificação"
                    startsWith("es") -> "Debe habilitar: permiso de notificación, ¡vaya al centro de ajustes para habilitarlo! aún no podemos enviar notificaciones"
                    startsWith("vi") -> "Bạn cần bật: Quyền thông báo, vui lòng vào trung tâm cài đặt để bật! Hiện tại chúng tôi sẽ không gửi bất kỳ thông báo nào"
                    startsWith("th") -> "คุณต้องเปิดใช้งาน: การอนุญาตการแจ้งเตือน โปรดไปที่ศูนย์การตั้งค่าเพื่อเปิดใช้งาน ขณะนี้เราจะไม่ส่งการแจ้งเตือนใด ๆ"
                    startsWith("ru") -> "Вам необходимо включить: разрешение на уведомление, пожалуйста, перейдите в центр настроек, чтобы включить его! в настоящее время мы не будем отправлять никаких уведомлений"
                    startsWith("fil") -> "Kailangan mo munang paganahin: pahintulot sa mga abiso, mangyaring pumunta sa setting center upang paganahin ito! Sa kasalukuyan ay hindi pa kami nagpapadala ng mga abiso."
                    startsWith("hi") -> "आपको सूचना अनुमति सक्षम करनी होगी, कृपया इसे सक्षम करने के लिए सेटिंग केंद्र में जाएं! वर्तमान में हम कोई सूचनाएं नहीं भेजेंगे।"
                    else -> "You need to enable: notification permission, please go to the setting center to enable it!currently we will not send any notifications"
                }
            }
        }
        (findViewById<View>(R.id.play_sdk_app_dialog_confirm_btnover) as TextView).apply {
            // Uses the same prefix order as the message text.
            text = l_2.B0().run {
                when {
                    startsWith("pt") -> "cancelar"
                    startsWith("es") -> "Cancelar"
                    startsWith("vi") -> "Hủy"
                    startsWith("th") -> "ยกเลิก"
                    startsWith("ru") -> "Отменить"
                    startsWith("fil") -> "Kanselahin"
                    startsWith("hi") -> "रद्द करें"
                    else -> "Cancel"
                }
            }
            // This button goes through handleConfirmClick, which calls dismissWithCancel, so
            // tapping it reports onCancel.
            setOnClickListener {
                handleConfirmClick(this@NotificationPermissionDialog)
            }
        }

        (findViewById<View>(R.id.play_sdk_app_dialog_confirm_btnok) as TextView).apply {
            text = l_2.B0().run {
                when {
                    startsWith("pt") -> "ok"
                    startsWith("es") -> "vale"
                    startsWith("vi") -> "OK"
                    startsWith("th") -> "โอเค"
                    startsWith("ru") -> "ок"
                    startsWith("fil") -> "Sige"
                    startsWith("hi") -> "ठीक है"
                    else -> "ok"
                }
            }
            // This button goes through handleCancelClick, which calls confirm, so tapping it
            // reports onConfirm.
            setOnClickListener {
                handleCancelClick(this@NotificationPermissionDialog)
            }
        }


    }

    override fun show() {
        // The window attributes are changed after super.show(): width is 335 dp converted to
        // pixels, height wraps the content, and the window is centered.
        super.show()
        window?.attributes?.apply {
            width = DensityUtils.dpToPx(context.applicationContext, 335f)
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            // The modified attributes are assigned back to the window so the new size and gravity
            // are applied.
            window?.attributes =this
        }
        // The same style resource used for the dialog theme also sets the window animations.
        window?.setWindowAnimations(R.style.dialog_confirm_play_sdk)
    }

    companion object {

        /**
         * Each companion helper only forwards to one instance method, which keeps the click
         * lambdas free of logic.
         */
        fun handleConfirmClick(dialog: NotificationPermissionDialog) {
             dialog.dismissWithCancel()
        }

        fun handleCancelClick(dialog: NotificationPermissionDialog) {
            dialog.confirm()
        }
    }

    /**
     * 点击确认，取消dialog
     */
    fun confirm() {
        // The listener call and cancel() are wrapped separately, so if the listener throws, the
        // exception is printed and the dialog still closes.
        try {
            listener?.onConfirm()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 取消dialog
     */
    fun dismissWithCancel() {
        // Same two-step pattern as confirm, but it reports onCancel; a throwing listener does not
        // keep the dialog open.
        try {
            listener?.onCancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
