package com.velradex.all.smart.tools.siminfo;

/**
 * Declares no fields or methods and is visible only inside its package.
 */
class SimInfo2 {}
