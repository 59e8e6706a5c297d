package com.dornevan.ads;

/** Makes the reflection objects when full Kotlin reflection is not on the class path. */
public class ReflectionFactory {
}
