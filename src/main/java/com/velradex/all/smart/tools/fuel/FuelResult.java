/*
 * Holds the outcome of one FuelCalculator.calculate call: litres needed, total cost and an error
 * flag. A fresh instance has both amounts at 0 and error false; only calculate sets the flag.
 */
package com.velradex.all.smart.tools.fuel;

public class FuelResult {

    private float totalCost;
    private float fuelNeeded;
    private boolean error;

    public float getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(float totalCost) {
        this.totalCost = totalCost;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public float getFuelNeeded() {
        return fuelNeeded;
    }

    public void setFuelNeeded(float fuelNeeded) {
        this.fuelNeeded = fuelNeeded;
    }

    public boolean isError() {
        return error;
    }
}
