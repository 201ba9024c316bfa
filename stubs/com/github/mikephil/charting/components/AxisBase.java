/*
 * Plain stand-in for MPAndroidChart's AxisBase (outside library, not the real one): keeps the
 * label formatter, grid colour and minimum that the app sets and hands them back. The stand-in
 * chart draws no grid, so the grid-line switches are accepted and ignored.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter valueFormatter;
    private int gridColor = 0xFF808080;
    private float axisMinimum;

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public void setDrawGridLines(boolean drawGridLines) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }
}
