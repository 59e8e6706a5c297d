package com.dornevan.ads;

public class ReflectionHolder {

    public static final ReflectionFactory factory;
    public static final KClass[] emptyArray;

    static {
        ReflectionFactory factory0 = null;
        try {
            factory0 = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        factory = factory0 != null ? factory0 : new ReflectionFactory();
        emptyArray = new KClass[]{};
    }

    public static KClass kClass(Class clazz) {
        return new ClassReference(clazz);
    }

}
