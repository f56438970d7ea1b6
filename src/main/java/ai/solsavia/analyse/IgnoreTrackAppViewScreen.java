package ai.solsavia.analyse;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Android 页面事件采集过滤，标记为 IgnoreTrackAppViewScreen 的类将忽略 ViewScreen 事件
 * <p>
 * Android page event acquisition filtering, types marked as IgnoreTrackAppViewScreen will ignore ViewScreen events
 * <p>
 * Androidページのイベント収集フィルタリング　「IgnoreTrackAppViewScreen」とマークされたクラスはViewScreenのイベントを無視します。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Keep
public @interface IgnoreTrackAppViewScreen {
}
