/*
 * Java-callable string helpers built on StringBuilder, where null parts are appended as the text
 * "null".
 */
package app.runnables

import ai.solsavia.analyse.code.TagBuilder

object StringUtils {

    @JvmStatic
    fun formatClassName(clazz: Class<*>, prefix: String): String {
        return TagBuilder.appendClassName(clazz, StringBuilder(), prefix)
    }

    @JvmStatic
    fun appendErrorMessage(e: Exception, builder: StringBuilder): String {
        return builder.append(e.message).toString()
    }

    @JvmStatic
    fun concatWithInt(prefix: String, value: Int, suffix: String?): String {
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    @JvmStatic
    fun appendAll(sb: StringBuilder, s1: String?, s2: String?, s3: String?, s4: String?): String {
        return sb.append(s1).append(s2).append(s3).append(s4).toString()
    }

    @JvmStatic
    fun formatArgs(args: Array<Any?>, length: Int, fmt: String, localeTag: String?): String {
        // copyOf pads with nulls or truncates to length, e.g. length 3 on a two-item array passes
        // a trailing null argument to the format.
        return String.format(fmt, *args.copyOf(length))
    }

    @JvmStatic
    fun concatTwo(a: String?, b: String?): StringBuilder {
        return StringBuilder().append(a).append(b)
    }

    @JvmStatic
    fun assertNull(o: Any?) {
        // Throws ClassCastException for any non-null value and returns normally only for null.
        if (o != null) throw ClassCastException()
    }
}
