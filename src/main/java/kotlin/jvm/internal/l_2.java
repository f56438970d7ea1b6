package kotlin.jvm.internal;

import com.xp.gx.bookreader.reader.data.ReaderBookPage;
import com.xp.gx.bookreader.reader.data.ReaderSection;

/**
 * The reader's placeholder pages.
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
