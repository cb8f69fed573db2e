/*
 * Legend screen presenter whose onStart does nothing, holding no work.
 */
package com.calvitia.ecar.module.legend;

/**
 * Describe:查看图例
 */
public class LegendCheckPresenter extends LegendCheckContract.Presetner {
    @Override
    protected void onStart() {
    }
}
