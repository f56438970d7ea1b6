/*
 * Reflection helpers that load classes by name, read fields and call methods, returning null or
 * false instead of throwing. The class loaders share two static stores: an LRU cache of up to 64
 * loaded classes and a set of names that failed to load. Both stores are consulted before
 * Class.forName, so a known-missing class is not retried.
 */
package ai.solsavia.analyse.code;

import android.annotation.SuppressLint;
import android.util.LruCache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class ReflectUtils {

    // 缓存通过Class.forName加载的类
    @SuppressLint("NewApi")
    public static final LruCache<String, Class<?>> classCache = new LruCache<>(64);

    // 已知不存在的类(避免重复尝试加载这些类)
    public static final Set<String> missingClasses = new HashSet<>();

    /**
     * 通过Class.forName加载给定路径的类<br/>
     * <b>注意:</b>此方法有性能开销
     *
     * @param classPath 类的完整路径
     * @return 加载到的类，加载失败时返回 null
     */
    public static Class<?> loadClass(String classPath) {
        Class<?> cls = null;
        try {
            // A cached class is returned directly, and a name already known to be missing returns
            // null without calling Class.forName. Only ClassNotFoundException records the name as
            // missing; other exceptions return null and leave the name open to a later retry.
            if ((cls = classCache.get(classPath)) == null && !missingClasses.contains(classPath)) {
                cls = Class.forName(classPath);
                classCache.put(classPath, cls);
            }
        } catch (ClassNotFoundException e) {
            missingClasses.add(classPath);
        } catch (Exception e) {
            //ignored
        }

        return cls;
    }

    /**
     * 加载属性值<br/>
     * 先加载给定类路径中第一个可用的类，再在该类中查找属性名
     *
     * @param classPaths 属性类的路径的集合
     * @param instance   属性所在类的实例
     * @param fieldNames 需要加载的属性名
     * @return Object
     */
    public static <T> T getFieldValueFromClasses(String[] classPaths, Object instance, String... fieldNames) {
        Object fieldValue;
        // Only the first loadable class is searched. If it lacks all the named fields, the result
        // is null even when a later class in classPaths declares one.
        Class<?> cls = loadFirstClass(classPaths);
        if (null != cls) {
            fieldValue = getFieldValue(cls, instance, fieldNames);
        } else {
            fieldValue = null;
        }
        return (T) fieldValue;
    }

    /**
     * 加载属性值
     *
     * @param clzz       类的对象
     * @param instance   类的实例
     * @param fieldNames 需要加载的属性名
     * @return Object 类型数据
     */
    @SuppressWarnings("unchecked")
    public static <T> T getFieldValue(Class<?> clzz, Object instance, String... fieldNames) {
        Field field = null;
        try {
            if (fieldNames != null && fieldNames.length != 0) {
                // Names are tried in order, and the first one declared directly on clzz wins;
                // getDeclaredField does not search superclasses. Example: with names "mA" and "mB"
                // where only mB is declared, mB is read.
                for (int i = 0; i < fieldNames.length; i++) {
                    String fieldName = fieldNames[i];
                    try {
                        field = clzz.getDeclaredField(fieldName);
                    } catch (NoSuchFieldException e) {
                        //ignored
                    }
                    if (field != null) {
                        break;
                    }
                }

                if (field != null) {
                    field.setAccessible(true);
                }
            }
        } catch (Exception e) {
            field = null;
        }

        if (field == null) {
            return null;
        }
        Object result = null;
        try {
            // instance may be null for a static field. For an instance field, a null or
            // wrong-typed instance makes get fail and null is returned. Because the cast is
            // unchecked, a wrong T surfaces as ClassCastException at the caller.
            result = field.get(instance);
        } catch (Exception e) {
            //ignored
        }
        return (T) result;
    }

    /**
     * 从给定的类中加载一个可用的类
     *
     * @param classPaths 完整类路径的集合
     * @return 返回加载到的第一个可用 Class&lt;?&gt;
     */
    public static Class<?> loadFirstClass(String[] classPaths) {
        if (classPaths == null || classPaths.length == 0) {
            return null;
        }

        Class<?> cls = null;
        for (int i = 0; i < classPaths.length; i++) {
            try {
                // Uses the same cache and missing-set checks as loadClass, but any exception marks
                // the name missing. The loop stops at the first class that resolves.
                if ((cls = classCache.get(classPaths[i])) == null
                        && !missingClasses.contains(classPaths[i])) {
                    cls = Class.forName(classPaths[i]);
                    classCache.put(classPaths[i], cls);
                }
            } catch (Exception e) {
                missingClasses.add(classPaths[i]);
                cls = null;
            }

            if (cls != null) {
                break;
            }
        }

        return cls;
    }

    /**
     * 判断给定元素是否给定类型的实例
     *
     * @param element        元素实例
     * @param classFullPaths 需要判断的类的完整路径的集合
     * @return boolean
     */
    public static boolean isInstanceOfAny(Object element, String... classFullPaths) {
        if (classFullPaths.length == 0) {
            return false;
        }

        boolean isMatch = false;
        for (String className : classFullPaths) {
            try {
                Class clz = null;
                // Each name is resolved through the shared cache, and the loop stops at the first
                // class the element is an instance of. Example: (view, "x.Missing",
                // "android.view.View") records x.Missing as missing and returns true on the second
                // name.
                if ((clz = classCache.get(className)) == null && !missingClasses.contains(className)) {
                    clz = Class.forName(className);
                    classCache.put(className, clz);
                }
                if (clz != null) {
                    isMatch = clz.isInstance(element);
                }
            } catch (Exception e) {
                missingClasses.add(className);
            }

            if (isMatch) {
                break;
            }
        }

        return isMatch;
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeMethod(Object obj, String methodName, Object... params) {
        // Parameter types are the arguments' runtime classes, so getMethod needs a public method
        // declared with exactly those types. For example, passing an Integer will not find a
        // method taking int or Object. A null argument throws NullPointerException here, outside
        // the try.
        Class<?>[] paramTypes = new Class<?>[params.length];
        for (int i = 0; i < params.length; i++) {
            paramTypes[i] = params[i].getClass();
        }

        Method m = null;
        Object result = null;
        try {
            // getMethod sees public methods, including inherited ones. A missing method and a
            // failing invocation both return null.
            m = obj.getClass().getMethod(methodName, paramTypes);
        } catch (NoSuchMethodException ignored) {

        }
        if (null != m) {
            try {
                result = m.invoke(obj, params);
            } catch (Exception ignored) {
            }
        }
        return (T) result;
    }

}
