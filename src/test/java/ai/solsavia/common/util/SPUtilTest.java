package ai.solsavia.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.xp.gx.bookreader.AppTestRunner;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class SPUtilTest {

    @Test
    public void valuesLiveInOneFileAndMissingKeysReadAsDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", SPUtil.getString(context, "distinct_id"));
        assertEquals(0L, SPUtil.getLong(context, "first_open"));
        SPUtil.putString(context, "distinct_id", "u-1");
        SPUtil.putLong(context, "first_open", 42L);
        SPUtil.putBoolean(context, "debug", true);
        assertEquals("u-1", SPUtil.getString(context, "distinct_id"));
        assertEquals(42L, context.getSharedPreferences("EmConfig", Context.MODE_PRIVATE).getLong("first_open", 0));
        assertTrue(SPUtil.getBoolean(context, "debug"));
        assertEquals("", SPUtil.getString(null, "distinct_id"));
    }
}
