package ai.solsavia.analyse.code;

import java.lang.reflect.Method;

public class HarmonyOsChecker {

    public static String harmonyOsBrand = null;

    /**
     * 检查是否为鸿蒙系统
     *
     * @return true: 是鸿蒙系统, false: 不是
     */
    public static boolean isHarmonyOs() {
        boolean result = false;
        try {
            // 使用反射获取 BuildEx 类
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");

            // 获取 OS Brand 方法
            Method getOsBrandMethod = buildExClass.getMethod("getOsBrand");

            // 调用方法获取品牌
            Object brand = getOsBrandMethod.invoke(buildExClass);

            if (brand == null) {
                return false;
            }

            // 判断品牌是否为鸿蒙系统
            result = "harmony".equalsIgnoreCase(brand.toString());

            return result;
        } catch (Throwable e) {
            // 忽略所有异常，返回 false
            return false;
        }
    }
}
