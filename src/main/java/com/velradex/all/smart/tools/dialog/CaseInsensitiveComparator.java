/*
 * Orders strings alphabetically while ignoring letter case, for sorting names shown by a
 * DirectoryChooser.
 */
package com.velradex.all.smart.tools.dialog;

import java.util.Comparator;

class CaseInsensitiveComparator implements Comparator<String> {

    final DirectoryChooser chooser;

    CaseInsensitiveComparator(DirectoryChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public int compare(String lhs, String rhs) {
        // For example, "apple" sorts before "Banana", and "b" against "B" returns 0.
        return lhs.compareToIgnoreCase(rhs);
    }
}
