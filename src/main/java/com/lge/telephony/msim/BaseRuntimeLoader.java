package com.lge.telephony.msim;

import android.util.Log;

import java.lang.reflect.Constructor;

/**
 * Resolves an implementation class by its name at run time, so callers compile without a direct
 * reference to that class.
 */
public class BaseRuntimeLoader {
    private static final String TAG = "BaseRuntimeLoader";

    /**
     * Returns the no-argument constructor of the first loadable class in classList.
     * @return Constructor<?>, or null if none could be found
     */
    public static Constructor<?> getActiveDefaultConstructorFromClassList(String[] classList) {
        return getActiveConstructorFromClassList(null, classList);
    }

    /**
     * Loads the first class from classList that can be found.
     * @return Class<?>
     * @throws ClassNotFoundException if none of the classes can be loaded
     */
    public static Class<?> getActiveClassFromClassList(String[] classList) throws ClassNotFoundException {
        // Entries are tried in array order and the first class that loads wins. An empty list goes
        // straight to the throw.
        for (String className : classList) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "don't search" + className +" class");
                continue;
            }
        }
        throw new ClassNotFoundException("Error!! don't load any class from "
                + java.util.Arrays.toString(classList));
    }

    /**
     * Returns the constructor with the given parameter types of the first loadable class in classList.
     * @return Constructor<?>, or null if no class or constructor could be found
     */
    public static Constructor<?> getActiveConstructorFromClassList(Class[] parameters, String[] classList) {
        try {
            Class<?> clazz = getActiveClassFromClassList(classList);
            // A null parameters array asks for the no-argument constructor. Only public
            // constructors are found. A missing constructor returns null without trying the later
            // classes in the list.
            return clazz.getConstructor(parameters);
        } catch (ClassNotFoundException e) {  
            Log.d(TAG, "ClassNotFoundException " + e); 
            return null;
        } catch (NoSuchMethodException e ){
            Log.d(TAG, "NoSuchMethodException " + e); 
            return null;
        }
    }
}
