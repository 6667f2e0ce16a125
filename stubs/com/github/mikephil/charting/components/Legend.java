// Stand-in for the chart library, which no registry here serves: only what Glasberechnung calls.
package com.github.mikephil.charting.components;

/** The list of data set labels, each beside a mark in its line colour. */
public class Legend extends ComponentBase {
}
