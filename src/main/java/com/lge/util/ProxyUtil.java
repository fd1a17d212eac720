/*
 * Reflection in two steps: loadMethod or loadField resolves a declared member once, makes it
 * accessible and returns it typed as Object, or null if absent; invokeMethod, getField and
 * setField later cast it back and use it. Only values returned by the load methods should be
 * passed back, since any other non-null object fails the cast with ClassCastException.
 */
package com.lge.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection handles for framework members that only some builds have. A member that is absent
 * loads as null, and using a null handle throws UnsupportedOperationException.
 */
public final class ProxyUtil {
    private ProxyUtil() {
    }

    public static Object loadMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            // getDeclaredMethod sees only members declared on cls itself, not inherited ones, and
            // parameterTypes must match the declaration exactly.
            Method method = cls.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException | SecurityException e) {
            return null;
        }
    }

    public static Object invokeMethod(Object method, Object receiver, Object... args)
            throws UnsupportedOperationException {
        if (method == null) {
            throw new UnsupportedOperationException("method not supported");
        }
        try {
            return ((Method) method).invoke(receiver, args);
        } catch (InvocationTargetException e) {
            // Passes the invoked method's own exception as the cause, not the reflection wrapper
            // around it.
            throw new UnsupportedOperationException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    public static Object loadField(Class<?> cls, String name) {
        try {
            // Like loadMethod, finds only fields declared on cls itself.
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException | SecurityException e) {
            return null;
        }
    }

    public static Object getField(Object field, Object receiver) throws UnsupportedOperationException {
        if (field == null) {
            throw new UnsupportedOperationException("field not supported");
        }
        try {
            // For a static field the receiver is ignored and may be null.
            return ((Field) field).get(receiver);
        } catch (IllegalAccessException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    public static void setField(Object field, Object receiver, Object value)
            throws UnsupportedOperationException {
        if (field == null) {
            throw new UnsupportedOperationException("field not supported");
        }
        try {
            ((Field) field).set(receiver, value);
        } catch (IllegalAccessException e) {
            throw new UnsupportedOperationException(e);
        }
    }
}
