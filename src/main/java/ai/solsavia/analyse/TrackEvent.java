package ai.solsavia.analyse;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义事件注解
 * <p>
 * Custom event
 * <p>
 * カスタムイベント
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Keep
public @interface TrackEvent {
	/**
	 * 事件名称
	 *
	 * @return event 名称
	 */
	@NonNull String eventName() default "";

	/**
	 * 自定义事件属性，要求 JSON 类型
	 *
	 * @return properties
	 */
	@Nullable String properties() default "{}";
}
