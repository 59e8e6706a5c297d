package com.dornevan.ads;

/**
 * Declares no members, so it offers only what it inherits from CoreUtilsKt.
 */
public class SdkBaseWrapper extends CoreUtilsKt {
}
