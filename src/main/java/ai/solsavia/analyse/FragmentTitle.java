package ai.solsavia.analyse;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Android Fragment 页面标题注解
 * <p>
 * Android Fragment page title annotation
 * <p>
 * Android Fragmentページタイトルの注釈
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Keep
public @interface FragmentTitle {
	/**
	 * 页面标题
	 *
	 * @return title
	 */
	@Nullable String title() default "";
}
