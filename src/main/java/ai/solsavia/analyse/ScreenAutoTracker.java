package ai.solsavia.analyse;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * 页面实现的自定义接口，用于获取当前页面的信息
 * <p>
 * A custom interface implemented by pages to provide current page information
 * <p>
 * ページが実装するカスタムインターフェースで、現在のページの情報を取得する。
 */
@Keep
public interface ScreenAutoTracker {
	/**
	 * 返回当前页面的 url
	 *
	 * @return 页面 url
	 */
	@Nullable
	String getScreenUrl();

	/**
	 * 返回当前页面的自定义属性
	 * <p>
	 * The custom attributes of the current page
	 * <p>
	 * 現在表示されているページのカスタムプロパティ。
	 *
	 * @return 属性 JSONObject
	 */
	@Nullable
	JSONObject getTrackProperties();
}
