package com.velradex.all.smart.tools.model;

import java.util.List;

/**
 * The units of one conversion category, in display order.
 */
public class UnitCatalog {
    private final List<UnitOption> units;

    public UnitCatalog(List<UnitOption> units) {
        this.units = units;
    }

    public List<UnitOption> getUnits() {
        return units;
    }
}
