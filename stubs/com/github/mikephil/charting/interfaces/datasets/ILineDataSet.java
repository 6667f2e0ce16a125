// Stand-in for the chart library, which no registry here serves: only what Glasberechnung calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** A series of points that the chart joins by a line. */
public interface ILineDataSet {
    String getLabel();

    int getColor();

    /** Line width in dp. */
    float getLineWidth();

    int getEntryCount();

    Entry getEntryForIndex(int index);
}
