/*
 * Plain stand-in for MPAndroidChart's Description (outside library, not the real one): the chart's
 * corner label; the stand-in chart draws none.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
