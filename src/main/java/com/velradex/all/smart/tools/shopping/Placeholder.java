/*
 * Empty package-private class that declares no fields or methods.
 */
package com.velradex.all.smart.tools.shopping;

class Placeholder {
}
