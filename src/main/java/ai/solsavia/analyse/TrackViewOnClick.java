package ai.solsavia.analyse;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Android 注解，标记为 TrackViewOnClick 的单击事件，都会采集
 * <p>
 * Android annotations, click events marked as TrackViewOnClick are collected
 * <p>
 * Android 注釈、TrackViewOnClickとマークされたクリックイベントは収集されます。
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface TrackViewOnClick {
}
