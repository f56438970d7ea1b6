package billing.service

import android.content.Context

object ReflectionUtils {
    /**
     * Calls a static method of a class loaded through the context's class loader. The method is
     * found by name and argument count when no parameter types are given. Any failure gives null.
     */
    @JvmStatic
    fun callStatic(
        context: Context,
        className: String,
        methodName: String,
        parameterTypes: Array<Class<*>>?,
        args: Array<Any?>
    ): Any? {
        return try {
            val clazz = Class.forName(className, true, context.classLoader)
            val method = if (parameterTypes != null) {
                clazz.getMethod(methodName, *parameterTypes)
            } else {
                clazz.methods.first { it.name == methodName && it.parameterTypes.size == args.size }
            }
            method.invoke(null, *args)
        } catch (e: Exception) {
            null
        }
    }
}
