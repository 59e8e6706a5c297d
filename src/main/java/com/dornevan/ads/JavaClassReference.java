/*
 * Wraps a non-null Class as a ClassHandle whose equality and hash use the boxed form of the class,
 * so references to int.class and Integer.class compare equal and hash alike.
 */
package com.dornevan.ads;

public final class JavaClassReference implements ClassHandle<Object>, ClassProvider {
    public final Class<?> jClass;

    public boolean equals(Object other) {
        boolean result;
        if (!(other instanceof JavaClassReference)) {
            result = false;
        } else {
            // The cast is safe because the instanceof check just above passed.
            result = Hasher.equalsNullSafe(CoreUtilsKt.javaObjectType(this), CoreUtilsKt.javaObjectType((ClassHandle) other));
        }

        return result;
    }

    public int hashCode() {
        return CoreUtilsKt.javaObjectType(this).hashCode();
    }


    public Class<?> getJavaClass() {
        return this.jClass;
    }

    public String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }

    public JavaClassReference(Class<?> jClass) {
        if (jClass == null) {
            Hasher.throwParameterNotNull("jClass");
            throw null;
        } else {
            this.jClass = jClass;
        }
    }
}
