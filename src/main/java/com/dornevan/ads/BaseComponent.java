package com.dornevan.ads;

/** The common base of the helper classes that extend it. */
public class BaseComponent {
}
