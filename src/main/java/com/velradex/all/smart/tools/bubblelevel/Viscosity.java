/*
 * Viscosity settings, each pairing a summary string resource with a numeric factor: 0.5 for HIGH,
 * 1.0 for MEDIUM and 1.5 for LOW.
 */
package com.velradex.all.smart.tools.bubblelevel;

import com.velradex.all.smart.tools.R;

public enum  Viscosity {
    HIGH(R.string.viscosity_high_summary, 0.5d),
    MEDIUM(R.string.viscosity_medium_summary, 1.0d),
    LOW(R.string.viscosity_low_summary, 1.5d);

    private int summaryRes;
    private double factor;

    private Viscosity(int summaryRes, double factor)
    {
        this.summaryRes = summaryRes;
        this.factor = factor;
    }

    public double getFactor()
    {
        return this.factor;
    }

    public int getSummaryRes()
    {
        return this.summaryRes;
    }
}
