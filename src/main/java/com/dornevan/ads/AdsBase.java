/*
 * Empty subclass of BaseComponent that declares no members of its own.
 */
package com.dornevan.ads;

public class AdsBase extends BaseComponent {
}
