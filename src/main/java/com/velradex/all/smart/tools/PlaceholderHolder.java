/*
 * Declares an empty public class with no fields or methods.
 */
package com.velradex.all.smart.tools;

public class PlaceholderHolder {
}
