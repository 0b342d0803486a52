package com.velradex.all.smart.tools.model;

/**
 * One unit of a category. A value v in this unit is v × factor + offset in the category's base
 * unit; offset is only non-zero for temperatures. A reciprocal unit (litres per 100 km) measures
 * the inverse quantity, so its base value is factor / v.
 */
public class UnitOption {
    private final int id;
    private final int nameRes;
    private final double factor;
    private final double offset;
    private final boolean reciprocal;

    public UnitOption(int id, int nameRes, double factor, double offset, boolean reciprocal) {
        this.id = id;
        this.nameRes = nameRes;
        this.factor = factor;
        this.offset = offset;
        this.reciprocal = reciprocal;
    }

    public int getId() {
        return id;
    }

    public int getNameRes() {
        return nameRes;
    }

    public double getFactor() {
        return factor;
    }

    public double getOffset() {
        return offset;
    }

    public boolean isReciprocal() {
        return reciprocal;
    }
}
