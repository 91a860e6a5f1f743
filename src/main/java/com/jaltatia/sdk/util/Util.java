/*
 * Declares an empty public class with no fields or methods.
 */
package com.jaltatia.sdk.util;

public class Util {
}
