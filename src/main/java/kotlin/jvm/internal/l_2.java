package kotlin.jvm.internal;

import com.xp.gx.bookreader.reader.data.ReaderBookPage;
import com.xp.gx.bookreader.reader.data.ReaderSection;

/**
 * The reader's placeholder pages, and the SDK's language code and its built-in texts.
 */
public final class l_2 implements okhttp3.Callback {
    /** Facebook settings value kept for the app-events filter, and whether one was ever set. */
    public static Object j;
    public static boolean i;

    /** The application context. */
    public static android.content.Context i() {
        return app.sdk.AppContextProvider.getAppContext();
    }

    /** A call callback that only logs the outcome. */
    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        android.util.Log.d("CalnoVex", call.request().url() + " answered " + response.code());
        response.close();
    }

    @Override
    public void onFailure(okhttp3.Call call, java.io.IOException e) {
        android.util.Log.w("CalnoVex", call.request().url() + " failed", e);
    }

    /** The device language code (e.g. "pt", "fil"), which the SDK's texts and web pages pick by prefix. */
    public static String B0() {
        return java.util.Locale.getDefault().getLanguage();
    }

    /** The SDK service notification's text. */
    public static String d() {
        return byLanguage("Your play time is being recorded for rewards",
                "Seu tempo de jogo está sendo registrado para recompensas",
                "Tu tiempo de juego se está registrando para recompensas",
                "Thời gian chơi của bạn đang được ghi lại để nhận thưởng",
                "กำลังบันทึกเวลาเล่นของคุณเพื่อรับรางวัล",
                "Ваше игровое время записывается для получения наград",
                "Itinatala ang iyong oras ng paglalaro para sa mga gantimpala",
                "पुरस्कारों के लिए आपका खेलने का समय दर्ज किया जा रहा है");
    }

    /** The location permission notice's title. */
    public static String e() {
        return byLanguage("Please allow location access so we can show the tasks available in your region",
                "Permita o acesso à localização para mostrarmos as tarefas disponíveis na sua região",
                "Permite el acceso a la ubicación para mostrarte las tareas disponibles en tu región",
                "Vui lòng cho phép truy cập vị trí để chúng tôi hiển thị các nhiệm vụ trong khu vực của bạn",
                "โปรดอนุญาตการเข้าถึงตำแหน่งเพื่อให้เราแสดงภารกิจที่มีในภูมิภาคของคุณ",
                "Разрешите доступ к местоположению, чтобы мы показали задания, доступные в вашем регионе",
                "Pakipayagan ang access sa lokasyon upang maipakita namin ang mga gawain sa iyong rehiyon",
                "कृपया स्थान की अनुमति दें ताकि हम आपके क्षेत्र में उपलब्ध कार्य दिखा सकें");
    }

    /** The toast shown when an offer task starts. */
    public static String f() {
        return byLanguage("Task started! Keep playing to earn coins",
                "Tarefa iniciada! Continue jogando para ganhar moedas",
                "¡Tarea iniciada! Sigue jugando para ganar monedas",
                "Nhiệm vụ đã bắt đầu! Tiếp tục chơi để kiếm xu",
                "เริ่มภารกิจแล้ว! เล่นต่อเพื่อรับเหรียญ",
                "Задание началось! Продолжайте играть, чтобы заработать монеты",
                "Nagsimula na ang gawain! Magpatuloy sa paglalaro para kumita ng barya",
                "कार्य शुरू हो गया! सिक्के कमाने के लिए खेलते रहें");
    }

    /** Picks the text by the B0() prefix, in the order the SDK's screens use; English otherwise. */
    private static String byLanguage(String en, String pt, String es, String vi, String th, String ru, String fil, String hi) {
        String lang = B0();
        if (lang.startsWith("pt")) return pt;
        if (lang.startsWith("es")) return es;
        if (lang.startsWith("vi")) return vi;
        if (lang.startsWith("th")) return th;
        if (lang.startsWith("ru")) return ru;
        if (lang.startsWith("fil")) return fil;
        if (lang.startsWith("hi")) return hi;
        return en;
    }

    /** A page with no lines that shows "loading..." while a chapter loads. */
    public static ReaderBookPage R() {
        ReaderBookPage page = new ReaderBookPage();
        page.setErrorMsg("loading...");
        return page;
    }

    /** The page shown for a placeholder section: its empty kind and message. */
    public static ReaderBookPage S(ReaderSection section) {
        ReaderBookPage page = new ReaderBookPage();
        page.setDataEmpty(true);
        page.setDataEmptyType(section.getDataEmptyType());
        page.setErrorMsg(section.getErrorMsg());
        return page;
    }
}
