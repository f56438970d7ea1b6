package ai.solsavia.analyse;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Android 页面事件采集过滤，标记为 IgnoreTrackAppViewScreenAndAppClick 的类将忽略 ViewScreen 和 AppClick 事件
 * <p>
 * Android page event acquisition filtering, types marked as IgnoreTrackAppViewScreenAndAppClick will ignore ViewScreen and AppClick events
 * <p>
 * Androidのページイベント収集フィルタリング、AppViewScreenとAppClickイベントを無視します。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Keep
public @interface IgnoreTrackAppViewScreenAndAppClick {
}
