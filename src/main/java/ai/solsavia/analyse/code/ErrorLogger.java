package ai.solsavia.analyse.code;

import ai.solsavia.common.util.log.DevLog;

/**
 * 错误日志处理工具，统一格式化错误日志输出
 */
public final class ErrorLogger {
	/**
	 * 记录并输出错误日志
	 *
	 * @param logBuilder 日志构建器
	 * @param prefix     前缀
	 * @param scope      作用域
	 * @param error      错误异常
	 */
	public static void appendAndLogWarning(StringBuilder logBuilder, String prefix, String scope, Exception error) {
		// Appends to the caller's builder, so a reused builder repeats its earlier text in this
		// warning.
		logBuilder.append(prefix).append(scope).append(error);
		DevLog.logW(logBuilder.toString());
	}
}
