/*
 * A fragment that hosts the Dorrezo offer-wall web page plus an overlay with an abnormal-IP
 * message. On first creation it shows a loading view, starts a 10 s timeout and asks
 * DorrezoManager to init with itself as callback. onResult then swaps in the web fragment from
 * WallHelper or shows a refresh view, and the timeout shows that refresh view if no result
 * arrives. Separately, every onResume runs onHidden, a gx/otherWall/v1 request whose reply decides
 * whether the overlay (ipRootView) is shown through onReady or hidden through onRetry.
 * onDestroyView drops the pending timeout and the init callback.
 */
package com.callevex.book.sdk.sdkview

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.a_2
import com.dorrezo.space.component.DorrezoWebFragment
import com.callevex.book.sdk.BookSDk
import com.callevex.book.sdk.R
import com.callevex.book.sdk.http.DefaultHttpCall
import com.callevex.book.sdk.http.HttpCall
import com.callevex.book.sdk.http.TypedCallback
import com.callevex.book.sdk.manager.TaskRunnable
import com.callevex.book.sdk.manager.wall.DorrezoManager
import com.callevex.book.sdk.manager.wall.DorrezoManager.OperationCallback
import com.callevex.book.sdk.manager.wall.WallHelper
import com.callevex.book.sdk.utils.SdkLogger
import com.callevex.book.sdk.utils.ToastUtils
import kotlin.jvm.internal.l_2
import org.json.JSONObject

class OkSdkView : IWallFragment() ,OperationCallback,ViewStateListener{
    lateinit var ipRootView: View
    lateinit var ipLoadProgress: View
    lateinit var ipButton: TextView
    lateinit var ipIcon: ImageView

    lateinit var ipMessage: TextView

    var rootFrame: FrameLayout? = null
    var loadView: View? = null
    var refreshRootView: View? = null
    var webFragment: DorrezoWebFragment? = null

    @Volatile
    var resultReceived = false
    /**
     * Bound to the looper of the thread that constructs the fragment; timeoutTask is posted on it.
     */
    val handler = Handler()
    /**
     * Milliseconds before timeoutTask runs, so 10000 means 10 s.
     */
    var timeoutMillis = 10000
    /**
     * Shows the refresh view only if no onResult has arrived. onDestroyView removes this task so
     * it cannot act on destroyed views.
     */
    var timeoutTask: Runnable = object: TaskRunnable(){
        override fun execute() {
            if(!resultReceived){
                showRefreshView()
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.book_sdk_okfragment_layout, container, false)
        val refreshTv = view.findViewById<TextView>(R.id.play_sdk_fragment_id_okspin_refresh)
        refreshRootView = view.findViewById(R.id.play_sdk_fragment_id_okspin_refresh_root)
        rootFrame = view.findViewById<FrameLayout>(R.id.play_sdk_fragment_id_okspin_root)
        loadView = view.findViewById<View>(R.id.play_sdk_fragment_id_okspin_load)

        ipRootView = view.findViewById(R.id.play_sdk_fragment_id_okspin_iproot)
        ipLoadProgress = view.findViewById(R.id.play_sdk_fragment_id_okspin_ip_load_pro)
        ipIcon = view.findViewById(R.id.play_sdk_fragment_id_okspin_ip_ivicon)
        ipMessage = view.findViewById(R.id.play_sdk_fragment_id_okspin_ip_tv_msg)
        ipButton = view.findViewById(R.id.play_sdk_fragment_id_okspin_ip_tv_btn)


        refreshTv.text = "refresh"
        showLoadView()

        // Tapping the refresh view restarts the whole init sequence through startLoading.
        refreshRootView!!.setOnClickListener { startLoading(it) }
        //如果不为空，此时页面是被系统重新创建的，需要手动找回webFragment
        if (null != savedInstanceState) {
            val fragmentManager = childFragmentManager
            if (null != fragmentManager) {
                val fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG)
                if (null != fragment && fragment is DorrezoWebFragment) {
                    webFragment = fragment
                }
            }
        }
        // A restored web fragment is shown at once, skipping init and the timeout. Otherwise the
        // flag is reset before the timeout is posted, so a true left from an earlier run cannot
        // suppress it.
        if(webFragment != null){
            showWebFragment()
        }else{
            resultReceived = false
            handler.postDelayed(timeoutTask, timeoutMillis.toLong())
            DorrezoManager.initOfferWall(BookSDk.getInstance()?.loadContext(), this)
        }
        // The overlay button re-runs the onHidden check rather than reloading the wall.
        ipButton.setOnClickListener { onRetryClicked(it) }
        return view
    }

    /**
     * After each of these three methods, exactly one of the three panels (refresh, web container,
     * loading) is visible.
     */
    fun showLoadView(){
        refreshRootView?.visibility = View.GONE
        rootFrame?.visibility = View.GONE
        loadView?.visibility = View.VISIBLE
    }
    fun showWebFragment(){
        showWebContainer()
        val beginTransaction = childFragmentManager.beginTransaction()
        val tempWebFragment = webFragment
        // The fragment is added under FRAGMENT_TAG only if it is not yet added, so a fragment
        // restored by childFragmentManager is not added twice; onCreateView looks up that tag
        // after recreation.
        if (!tempWebFragment!!.isAdded) {
            beginTransaction.add(R.id.play_sdk_fragment_id_okspin_root, tempWebFragment, FRAGMENT_TAG)
        }
        beginTransaction.show(tempWebFragment)
        // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws
        // after the state has been saved, at the cost of losing this transaction if that state is
        // restored.
        beginTransaction.commitAllowingStateLoss()
    }

    //错误页面，可重试 或者刷新
    fun showRefreshView(){
        refreshRootView?.visibility = View.VISIBLE
        rootFrame?.visibility = View.GONE
        loadView?.visibility = View.GONE
    }
    fun showWebContainer(){
        refreshRootView?.visibility = View.GONE
        rootFrame?.visibility = View.VISIBLE
        loadView?.visibility = View.GONE
    }

    private fun onRetryClicked(v : View){
       onHidden()
    }
    private fun startLoading(v : View){
        //加载
        try {
            // Same sequence as the first load in onCreateView; an exception from init is printed
            // and its message shown as a toast.
            showLoadView()
            resultReceived = false
            handler.postDelayed(timeoutTask, timeoutMillis.toLong())
            DorrezoManager.initOfferWall(BookSDk.getInstance()?.loadContext(), this)
        }catch (e:Exception){
            e.printStackTrace()
           ToastUtils.showToast(BookSDk.getInstance()?.loadContext(), e.localizedMessage)
        }


    }

    /**
     * Holds the latest status call so onHidden can cancel it before setting up another.
     */
    var httpCall:HttpCall? = null
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards only when a web fragment exists; otherwise the result is dropped.
        webFragment?.let {
            DorrezoManager.forwardFragmentResult(it, requestCode, resultCode, data)
        }
    }
    override fun onResume() {
        super.onResume()
        // The status check runs on every resume, not only the first.
        onHidden();
    }
    override fun onHidden() {
        httpCall?.cancel()
        setLoading(true)
        // The endpoint path is joined by a_2.l. The callback below is attached with setCallback,
        // and the call it returns is kept in httpCall.
        val url = a_2.l(StringBuilder(), "gx/otherWall/v1")
        val call = DefaultHttpCall()
        call.url = url

        httpCall = call.setCallback(object: TypedCallback<String?>(String::class.java){
            override fun onFailure(errno: Int, msg: String?, exception: Exception?) {
                onReady()
                setLoading(false)
            }

            override fun onData(data: String?) {
                try {
                    val json = JSONObject(data)
                    // The status is read as an int from the "data" field, and a missing field
                    // gives -1. Anything but exactly 200 shows the overlay; 200 hides it.
                    val code = json.optInt("data", -1)
                    if(code!=200){
                        onReady()
                    }else {
                        onRetry()
                    }
                }catch (e:Exception){
                    // A body that is not a JSON object also shows the overlay; the loading
                    // indicator is cleared on every path.
                    e.printStackTrace()
                    onReady()
                }
                setLoading(false)
            }
        })

    }
    override fun onResult(isSuc: Boolean, code: Int, msg: String?) {
        SdkLogger.debug("oks-view-onResult:$isSuc,$code,$msg")
        resultReceived = true
        if(isSuc){
            // On success the web fragment comes from WallHelper, and a null result is handled like
            // a failure by showing the refresh view.
            webFragment = WallHelper.getWebFragment(context)
            if(webFragment == null){
                showRefreshView()
            }else{
                showWebFragment()
            }
        }else{
            // On failure the callback's message is toasted before the refresh view appears.
            ToastUtils.showToast(BookSDk.getInstance()?.loadContext(), msg)
            showRefreshView()
        }
    }
    override fun onRetry() {
        ipRootView.visibility = View.GONE
    }

    override fun onReady() {
        ipRootView.visibility = View.VISIBLE
        // Each coil.a_2 value replaces the default only when it is non-zero (resources) or
        // non-empty (texts).
        if(coil.a_2.g != 0){
            ipIcon?.setImageResource(coil.a_2.g)
        }
        if(coil.a_2.h != 0){
            ipButton.setBackgroundResource(coil.a_2.h)
        }
        if(!TextUtils.isEmpty(coil.a_2.j))ipButton?.text = coil.a_2.j else{
            // Without an override, the label is chosen by the prefix of the string from l_2.B0(),
            // with English as the fallback.
            val lang = l_2.B0()
            if(lang.startsWith("pt")){
                ipButton.text = "Tente de novo"
            }else if(lang.startsWith("es")){
                ipButton.text = "Vuelva a intentarlo"
            }else if(lang.startsWith("vi")){
                ipButton.text = "thử lại"
            }else if(lang.startsWith("th")){
                ipButton.text = "ลองอีกครั้ง"
            }else if(lang.startsWith("ru")){
                ipButton.text = "Попробуйте еще раз"
            }else if(lang.startsWith("fil")){
                ipButton.text = "Subukan muli"
            }else if(lang.startsWith("hi")){ //Hindi
                ipButton.text = "पुनः प्रयास करें"
            }else {
                ipButton.text = "Retry"
            }
        }
        // The message follows the same override-then-prefix rule as the button label.
        if(!TextUtils.isEmpty(coil.a_2.i))ipMessage?.text = coil.a_2.i else{
            val lang = l_2.B0()
            if(lang.startsWith("pt")){
                ipMessage.text = "Seu endereço IP é anormal e o acesso não foi concluído. Tente novamente mais tarde"
            }else if(lang.startsWith("es")){
                ipMessage.text = "Su dirección IP es anormal, el acceso no puede completarse, por favor inténtelo de nuevo más tarde"
            }else if(lang.startsWith("vi")){
                ipMessage.text = "Địa chỉ IP của bạn không bình thường, truy cập không thể hoàn tất, vui lòng thử lại sau"
            }else if(lang.startsWith("th")){
                ipMessage.text = "ที่อยู่ IP ของคุณผิดปกติ การเข้าถึงไม่เสร็จสมบูรณ์ โปรดลองอีกครั้งในภายหลัง"
            }else if(lang.startsWith("ru")){
                ipMessage.text = "ИП ненормальный. Доступ не может быть завершен, повторите попытку позже"
            }else if(lang.startsWith("fil")){
                ipMessage.text = "Abnormal ang IP. Hindi makumpleto ang pag-access, pakisubukang muli sa ibang pagkakataon"
            }else if(lang.startsWith("hi")){ //Hindi
                ipMessage.text = "आपका आईपी पता असामान्य है, पहुंच पूरी नहीं की जा सकती, कृपया बाद में पुन: प्रयास करें"
            }else {
                ipMessage.text = "Your IP address is abnormal, the access cannot be completed, please try again later"
            }
        }
        // empty listener: the IP view takes the clicks itself
        ipRootView.setOnClickListener { }
    }

    override fun setLoading(isLoading: Boolean) {
        if(isLoading){
            ipLoadProgress.visibility = View.VISIBLE
        }else{
            // INVISIBLE rather than GONE keeps the progress view's space, so the overlay layout
            // doesn't shift when loading ends.
            ipLoadProgress.visibility = View.INVISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        // Each cleanup step is wrapped on its own, so a failure in the first still lets the second
        // run and super.onDestroyView be called.
        try {
            handler.removeCallbacks(timeoutTask)
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            DorrezoManager.clearInitCallback(this)
        }catch (e:Exception){
            e.printStackTrace()
        }
        super.onDestroyView()
    }
    companion object {
        @JvmStatic
        fun newInstance(): OkSdkView {
            return OkSdkView()
        }
        /**
         * The tag under which the web fragment is added and looked up again after recreation.
         */
        const val FRAGMENT_TAG = "play_sdk_fragment_tag"
    }

}
