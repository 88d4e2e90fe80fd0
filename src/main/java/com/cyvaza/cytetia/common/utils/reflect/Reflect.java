/*
 * Each call looks up a method by name and argument types, then returns a new Reflect around the
 * result, so calls chain. get() unwraps the final value with an unchecked cast. Failures of any
 * kind surface as RuntimeException.
 */
package com.cyvaza.cytetia.common.utils.reflect;

import java.lang.reflect.Method;

/**
 * Small fluent wrapper for reflective calls: Reflect.on(object).call("method", args).get().
 * Methods are looked up in the object's class and its superclasses, whatever their visibility.
 */
public class Reflect {

    private final Object mObject;

    private Reflect(Object object) {
        mObject = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    /**
     * Calls the named method on the wrapped object and wraps its result. A method is chosen by
     * name and by arguments that fit its parameter types.
     */
    public Reflect call(String name, Object... args) {
        // A bare null passed as the varargs array is treated as a call with no arguments.
        if (args == null) {
            args = new Object[0];
        }
        Class<?> type = mObject.getClass();
        while (type != null) {
            for (Method method : type.getDeclaredMethods()) {
                // The first match wins. The object's own class is searched before its
                // superclasses, so a method declared lower in the hierarchy is found first.
                if (method.getName().equals(name) && matches(method.getParameterTypes(), args)) {
                    try {
                        method.setAccessible(true);
                        // A void method returns null, so the next wrapper holds null and any
                        // further call on it fails at getClass.
                        return on(method.invoke(mObject, args));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            type = type.getSuperclass();
        }
        throw new RuntimeException(new NoSuchMethodException(name));
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        // The cast is not checked here; a wrong T shows up as a ClassCastException where the
        // caller assigns the value.
        return (T) mObject;
    }

    private static boolean matches(Class<?>[] parameterTypes, Object[] args) {
        if (parameterTypes.length != args.length) {
            return false;
        }
        for (int i = 0; i < args.length; i++) {
            // A null argument fits any parameter. A primitive parameter is compared through its
            // boxed type, so Integer 5 fits an int parameter.
            if (args[i] != null && !wrapper(parameterTypes[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrapper(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        }
        return Void.class;
    }
}
