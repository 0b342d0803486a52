/*
 * Base for File comparators whose toString gives the runtime subclass's simple name instead of an
 * identity string.
 */
package com.velradex.all.smart.tools.comparator;

import java.io.File;
import java.util.Comparator;

/**
 * Base class for file comparators.
 */
abstract class AbstractFileComparator implements Comparator<File> {

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

}
