package com.velradex.all.smart.tools.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.velradex.all.smart.tools.model.ConversionSelection;
import com.velradex.all.smart.tools.model.UnitOption;
import com.velradex.all.smart.tools.repository.UnitRepository;

/**
 * Loads the unit catalogs, keeps each category's from/to choice in the default preferences and
 * computes the conversions for ConversionView.
 */
public class ConversionPresenter {
    private ConversionView view;
    private final SharedPreferences preferences;
    /**
     * The selection last handed to the view and its conversion id. The view changes it through
     * its setters, and it is saved when another category is loaded and on release.
     */
    private ConversionSelection selection;
    private int selectionId;

    public ConversionPresenter(ConversionView view, Context appContext) {
        this.view = view;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * The open category's selection is saved first: showing the new units re-checks the radio
     * groups, which still writes into the old selection.
     */
    public void loadUnits(int conversionId) {
        saveSelection();
        view.showUnits(UnitRepository.getInstance().getCatalog(conversionId));
    }

    /**
     * A category never used gives -1/-1, and the view then keeps its default units.
     */
    public void loadSelection(int conversionId) {
        selectionId = conversionId;
        selection = new ConversionSelection(preferences.getInt("conversion_from_" + conversionId, -1),
                preferences.getInt("conversion_to_" + conversionId, -1));
        view.bindSelection(selection);
    }

    /**
     * Linear units: through the base unit, v × from.factor / to.factor.
     */
    public void convert(double value, UnitOption from, UnitOption to) {
        view.showResult(value * from.getFactor() / to.getFactor());
    }

    /**
     * Scale and offset against the base scale, so 0 °C gives 32 °F.
     */
    public void convertTemperature(double value, UnitOption from, UnitOption to) {
        double base = value * from.getFactor() + from.getOffset();
        view.showResult((base - to.getOffset()) / to.getFactor());
    }

    /**
     * The base is distance per volume; a reciprocal unit (volume per distance) is inverted on the
     * way in and on the way out, so 10 km/L gives 10 L/100 km.
     */
    public void convertFuel(double value, UnitOption from, UnitOption to) {
        double base = from.isReciprocal() ? from.getFactor() / value : value * from.getFactor();
        view.showResult(to.isReciprocal() ? to.getFactor() / base : base / to.getFactor());
    }

    public void release() {
        saveSelection();
        view = null;
    }

    private void saveSelection() {
        if (selection != null) {
            preferences.edit()
                    .putInt("conversion_from_" + selectionId, selection.getFromId())
                    .putInt("conversion_to_" + selectionId, selection.getToId())
                    .apply();
        }
    }
}
