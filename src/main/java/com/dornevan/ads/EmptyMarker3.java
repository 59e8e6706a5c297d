package com.dornevan.ads;

public final class EmptyMarker3 {
}
