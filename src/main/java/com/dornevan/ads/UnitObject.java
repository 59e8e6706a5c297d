package com.dornevan.ads;

/** The result of a call that gives nothing back, as Kotlin's Unit. */
public final class UnitObject {
}
