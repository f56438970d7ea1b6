package ai.solsavia.analyse;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 *  如果想采集item的view扩展属性，adapter需要实现此接口。
 */
@SuppressWarnings("unused")
@Keep
public interface AdapterViewItemTrackProperties {

    /**
     * 每一项的property属性
     *
     * @param position item的position
     * @return item的property属性
     */
    @Nullable
    JSONObject getItemTrackProperties(int position);
}
