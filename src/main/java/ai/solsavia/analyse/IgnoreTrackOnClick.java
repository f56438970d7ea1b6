package ai.solsavia.analyse;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Android 过滤，标记为 IgnoreTrackOnClick 的单击事件，将忽略，不采集
 * <p>
 * Android filtering, click events marked as IgnoreTrackOnClick will be ignored and not collected
 * <p>
 * Androidのフィルタリング、「IgnoreTrackOnClick」とマークされたクリックイベントは無視されます。
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface IgnoreTrackOnClick {
}
