/*
 * Chooses a reflection factory once, at class load: the Kotlin reflection implementation when it
 * is present and castable, otherwise a plain ReflectionFactory. kClass wraps a Java class in a
 * JavaClassReference.
 */
package com.dornevan.ads;

public class ReflectionHolder {

    public static final ReflectionFactory factory;
    public static final ClassHandle[] emptyArray;

    static {
        ReflectionFactory factory0 = null;
        try {
            factory0 = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        factory = factory0 != null ? factory0 : new ReflectionFactory();
        emptyArray = new ClassHandle[]{};
    }

    public static ClassHandle kClass(Class clazz) {
        return new JavaClassReference(clazz);
    }

}
