/*
 * Builds the converter's table of unit catalogs once per process and hands each catalog out by
 * conversion id. The private constructor fills every slot through the catalog helper. The helper
 * pairs each name resource with its factor, and with an offset and a reciprocal flag where given,
 * then wraps the options in a UnitCatalog. Callers reach the table only through getInstance, so
 * every screen shares the same catalog objects.
 */
package com.velradex.all.smart.tools.repository;

import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.model.UnitCatalog;
import com.velradex.all.smart.tools.model.UnitOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The unit table of the converter, one catalog per conversion id 0 to 13 in the screen's row
 * order. Each factor gives the unit in the category's base unit (noted per line). A unit's id is
 * (conversion id + 1) × 100 + its position, so ids are unique and stay stable.
 */
public class UnitRepository {
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static UnitRepository instance;
    /**
     * Indexed by conversion id, and the constructor fills all fourteen slots, so any id from 0 to
     * 13 gives a catalog, never null.
     */
    private final UnitCatalog[] catalogs = new UnitCatalog[14];

    /**
     * Synchronized so that two threads calling at once cannot each build a table; the later caller
     * gets the instance the first one created.
     */
    public static synchronized UnitRepository getInstance() {
        if (instance == null) {
            instance = new UnitRepository();
        }
        return instance;
    }

    /**
     * In each catalog call the names and factors arrays must be the same length, and so must
     * offsets and reciprocal when they are passed, because the helper walks every array by the
     * index of names. A shorter parallel array throws ArrayIndexOutOfBoundsException. A unit's
     * position in names is part of its id, so inserting a unit in the middle changes the ids of
     * the units after it. Storage example: a kilobyte is 8 × 1024 = 8192 bits.
     */
    private UnitRepository() {
        // Area, in square metres
        catalogs[0] = catalog(0, new int[]{R.string.unit_square_centimetre, R.string.unit_square_metre,
                        R.string.unit_hectare, R.string.unit_square_kilometre, R.string.unit_square_inch,
                        R.string.unit_square_foot, R.string.unit_square_yard, R.string.unit_acre, R.string.unit_square_mile},
                new double[]{1e-4, 1, 1e4, 1e6, 6.4516e-4, 0.09290304, 0.83612736, 4046.8564224, 2589988.110336}, null, null);
        // Cooking, in millilitres (US measures)
        catalogs[1] = catalog(1, new int[]{R.string.unit_millilitre, R.string.unit_litre, R.string.unit_teaspoon,
                        R.string.unit_tablespoon, R.string.unit_fluid_ounce, R.string.unit_cup, R.string.unit_pint},
                new double[]{1, 1000, 4.92892159375, 14.78676478125, 29.5735295625, 236.5882365, 473.176473}, null, null);
        // Storage, in bits; a kilobyte is 1024 bytes
        catalogs[2] = catalog(2, new int[]{R.string.unit_bit, R.string.unit_byte, R.string.unit_kilobyte,
                        R.string.unit_megabyte, R.string.unit_gigabyte, R.string.unit_terabyte},
                new double[]{1, 8, 8 * 1024d, 8 * Math.pow(1024, 2), 8 * Math.pow(1024, 3), 8 * Math.pow(1024, 4)}, null, null);
        // Energy, in joules
        catalogs[3] = catalog(3, new int[]{R.string.unit_joule, R.string.unit_kilojoule, R.string.unit_calorie,
                        R.string.unit_kilocalorie, R.string.unit_watt_hour, R.string.unit_kilowatt_hour, R.string.unit_btu,
                        R.string.unit_electronvolt},
                new double[]{1, 1000, 4.184, 4184, 3600, 3.6e6, 1055.05585262, 1.602176634e-19}, null, null);
        // Fuel, in kilometres per litre; litres per 100 km is its reciprocal (100 / km per litre)
        catalogs[4] = catalog(4, new int[]{R.string.unit_km_per_litre, R.string.unit_litres_per_100km,
                        R.string.unit_mpg_us, R.string.unit_mpg_uk},
                new double[]{1, 100, 1.609344 / 3.785411784, 1.609344 / 4.54609}, null,
                new boolean[]{false, true, false, false});
        // Length, in metres
        catalogs[5] = catalog(5, new int[]{R.string.unit_millimetre, R.string.unit_centimetre, R.string.unit_metre,
                        R.string.unit_kilometre, R.string.unit_inch, R.string.unit_foot, R.string.unit_yard, R.string.unit_mile},
                new double[]{0.001, 0.01, 1, 1000, 0.0254, 0.3048, 0.9144, 1609.344}, null, null);
        // Mass, in kilograms
        catalogs[6] = catalog(6, new int[]{R.string.unit_milligram, R.string.unit_gram, R.string.unit_kilogram,
                        R.string.unit_tonne, R.string.unit_ounce, R.string.unit_pound, R.string.unit_stone},
                new double[]{1e-6, 0.001, 1, 1000, 0.028349523125, 0.45359237, 6.35029318}, null, null);
        // Power, in watts
        catalogs[7] = catalog(7, new int[]{R.string.unit_watt, R.string.unit_kilowatt, R.string.unit_megawatt,
                        R.string.unit_horsepower, R.string.unit_metric_horsepower, R.string.unit_btu_per_hour},
                new double[]{1, 1000, 1e6, 745.69987158227, 735.49875, 0.29307107017}, null, null);
        // Pressure, in pascals
        catalogs[8] = catalog(8, new int[]{R.string.unit_pascal, R.string.unit_kilopascal, R.string.unit_bar,
                        R.string.unit_atmosphere, R.string.unit_psi, R.string.unit_mmhg},
                new double[]{1, 1000, 1e5, 101325, 6894.757293168, 133.322387415}, null, null);
        // Speed, in metres per second
        catalogs[9] = catalog(9, new int[]{R.string.unit_metre_per_second, R.string.unit_km_per_hour,
                        R.string.unit_mile_per_hour, R.string.unit_knot, R.string.unit_foot_per_second},
                new double[]{1, 1 / 3.6, 0.44704, 1852 / 3600d, 0.3048}, null, null);
        // Temperature, in degrees Celsius: value × scale + offset
        catalogs[10] = catalog(10, new int[]{R.string.unit_celsius, R.string.unit_fahrenheit, R.string.unit_kelvin},
                new double[]{1, 5 / 9d, 1}, new double[]{0, -160 / 9d, -273.15}, null);
        // Time, in seconds; a year is 365 days
        catalogs[11] = catalog(11, new int[]{R.string.unit_millisecond, R.string.unit_second, R.string.unit_minute,
                        R.string.unit_hour, R.string.unit_day, R.string.unit_week, R.string.unit_year},
                new double[]{0.001, 1, 60, 3600, 86400, 604800, 31536000}, null, null);
        // Torque, in newton metres
        catalogs[12] = catalog(12, new int[]{R.string.unit_newton_metre, R.string.unit_newton_centimetre,
                        R.string.unit_kgf_metre, R.string.unit_lbf_foot, R.string.unit_lbf_inch},
                new double[]{1, 0.01, 9.80665, 1.3558179483314, 0.1129848290276}, null, null);
        // Volume, in litres
        catalogs[13] = catalog(13, new int[]{R.string.unit_millilitre, R.string.unit_litre, R.string.unit_cubic_metre,
                        R.string.unit_cubic_inch, R.string.unit_cubic_foot, R.string.unit_gallon_us, R.string.unit_gallon_uk},
                new double[]{0.001, 1, 1000, 0.016387064, 28.316846592, 3.785411784, 4.54609}, null, null);
    }

    /**
     * Returns the shared catalog object itself; an id outside 0 to 13 throws
     * ArrayIndexOutOfBoundsException.
     */
    public UnitCatalog getCatalog(int conversionId) {
        return catalogs[conversionId];
    }

    /**
     * offsets and reciprocal may be null. A null offsets array gives every unit offset 0, and a
     * null reciprocal array gives every unit false. Only temperature passes offsets and only fuel
     * passes flags.
     */
    private static UnitCatalog catalog(int conversionId, int[] names, double[] factors, double[] offsets,
                                       boolean[] reciprocal) {
        List<UnitOption> units = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Id example: in the length catalog (conversion id 5) the kilometre is at position 3,
            // so its id is 6 × 100 + 3 = 603. Temperature example: Fahrenheit has scale 5/9 and
            // offset −160/9, so 212 °F gives 212 × 5/9 − 160/9 = 100 °C, and 273.15 K gives 273.15
            // − 273.15 = 0 °C. For fuel, the factor 100 of litres per 100 km is the only one
            // paired with a true flag.
            units.add(new UnitOption((conversionId + 1) * 100 + i, names[i], factors[i],
                    offsets == null ? 0 : offsets[i], reciprocal != null && reciprocal[i]));
        }
        return new UnitCatalog(units);
    }
}
