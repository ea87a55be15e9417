package com.lanvelor.fnsdk.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 反射工具
 */
public class RefUtil {

    /**
     * 调用静态方法
     */
    public static Object invokeStatic(Class<?> clazz, String methodName, Class<?>[] paramTypes, Object[] args) throws Exception {
        // Finds only methods declared on clazz itself, not inherited ones. Reflection errors and
        // exceptions from the target go to the caller.
        Method method = clazz.getDeclaredMethod(methodName, paramTypes);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    /**
     * 用无参构造函数创建实例，构造函数可以不是public
     */
    public static Object newInstance(String className) throws Exception {
        Class<?> clazz = Class.forName(className);
        // Needs a no-argument constructor; without one this throws.
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
