/* Stand-in for AChartEngine's GraphicalActivity (renderer, not rebuilt): shows the chart an Intent from ChartFactory carries. */
package org.achartengine;

import android.app.Activity;
import android.os.Bundle;

import org.achartengine.chart.AbstractChart;

public class GraphicalActivity extends Activity {
    private GraphicalView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbstractChart chart = (AbstractChart) getIntent().getSerializableExtra(ChartFactory.CHART);
        String title = getIntent().getStringExtra(ChartFactory.TITLE);
        if (title != null) setTitle(title);
        mView = new GraphicalView(this, chart);
        setContentView(mView);
    }

    public GraphicalView getGraphicalView() {
        return mView;
    }
}
