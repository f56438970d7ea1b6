/*
 * Marks an Activity class with a replacement page URL for tracking, readable at runtime through
 * reflection; @Inherited also applies the marker to subclasses.
 */
package ai.solsavia.analyse;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 采集 Activity 的时候，如果想替换页面的 Url，请在 Activity 中添加该注解
 *
 */
@SuppressWarnings("unused")
@Inherited @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) // 可用在类上面
@Keep
public @interface AutoTrackAppViewScreenUrl {
    /**
     * Defaults to an empty string when no url is given.
     */
    @Nullable
    String url() default "";
}
