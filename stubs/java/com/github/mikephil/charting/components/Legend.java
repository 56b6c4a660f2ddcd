// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: the legend (the chart draws the data set labels when it is enabled).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
