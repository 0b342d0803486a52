/*
 * Callbacks of ConversionPresenter: conversion results, a category's unit catalog, the saved
 * from/to choice to bind, and a progress state.
 */
package com.velradex.all.smart.tools.presenter;

import com.velradex.all.smart.tools.model.ConversionSelection;
import com.velradex.all.smart.tools.model.UnitCatalog;

/**
 * The screen that ConversionPresenter drives.
 */
public interface ConversionView {
    void showResult(double value);

    void showUnits(UnitCatalog catalog);

    void bindSelection(ConversionSelection selection);

    void showProgress();
}
