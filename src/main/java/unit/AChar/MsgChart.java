/*
 * Builds bar charts with the achartengine library. The one-argument execute returns an Intent for
 * a fixed chart of two series with twelve monthly values each. The device-based execute returns an
 * embeddable view, and the isShowRead flag set at construction picks its mode: one series of read
 * ratios on a 0–100 scale, or stacked total and read message counts scaled to the largest total.
 * Both build the renderer, dataset and axis settings through inherited helpers, then hand them to
 * ChartFactory.
 */
package unit.AChar;

import Static.Device;
import Static.Set;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart.Type;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer.Orientation;

public class MsgChart extends AbstractDemoChart {

     /**
      * Picks the mode of the device-based execute: true gives a single read-ratio series, false
      * gives stacked total and read counts.
      */
     boolean isShowRead;
    public MsgChart(boolean isShowRead) {
		super();
		this.isShowRead = isShowRead;
	}


	/**
	 * Colors and titles pair up by index with the two value arrays, so the first array is drawn in
	 * cyan and the second in blue.
	 */
	public Intent execute(Context context) {
        String[] titles = new String[] { "2007", "2008" };
        List<double[]> values = new ArrayList<double[]>();
        values.add(new double[] { 5230, 7300, 9240, 10540, 7900, 9200, 12030, 11200, 9500, 10500, 11600, 13500 });
        values.add(new double[] { 14230, 12300, 14240, 15244, 15900, 19200, 22030, 21200, 19500, 15500, 12600, 14000 });
        int[] colors = new int[] { Color.CYAN, Color.BLUE };
        XYMultipleSeriesRenderer renderer = buildBarRenderer(colors);
        renderer.setOrientation(Orientation.VERTICAL);
        renderer.setXLabels(1);
        renderer.setYLabels(10);
        //设置X轴的文字标签
        renderer.addXTextLabel(1, "Jan");
        renderer.addXTextLabel(3, "Mar");
        renderer.addXTextLabel(5, "May");
        renderer.addXTextLabel(7, "Jul");
        renderer.addXTextLabel(10, "Oct");
        renderer.addXTextLabel(12, "Dec");
        //在柱子上显示数值
        int length = renderer.getSeriesRendererCount();
        // Turns on value display for each series renderer that buildBarRenderer made, one per
        // color.
        for (int i = 0; i < length; i++) {
          SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
          seriesRenderer.setDisplayChartValues(true);
        }
        return ChartFactory.getBarChartIntent(context, buildBarDataset(titles, values), renderer,Type.DEFAULT);
    }
    
    
    @Override
    public GraphicalView execute(Context context,ArrayList<Device> Devices,ArrayList<ArrayList<Set>> Sets) {
    	  // The device count sets the length of each value array and the x positions 1 to Orgs
    	  // used for labels.
    	  int Orgs = Devices.size();
    	  Resources mResources = context.getResources();
          List<double[]> values = new ArrayList<double[]>();
          double[] va1 =new double[Orgs];
          int[] colors ;
          Type mType;
          String[] titles;
          if(isShowRead){//显示阅读率
        	  // Read mode uses one color, and the titles array is sized from it, so the single
        	  // series gets a blank title.
        	  colors = new int[1];
        	  titles = new String[colors.length] ;
        	  mType = Type.DEFAULT;
        	  for(int i=0;i<colors.length;i++){
        		  colors[i] = mResources.getColor(R.color.DarkGreen);
        		  titles[i] = "";
        	  }
          }else{//显示信息量和阅读量
        	  // The first color goes to the total-count series and the second to the read-count
        	  // series; STACKED draws both on the same bars.
        	  colors = new int[] {mResources.getColor(R.color.help_view), mResources.getColor(R.color.DarkGreen) };
        	  mType = Type.STACKED;
        	  titles = new String[] { "\ufffd\ufffd\ufffd\ufffd", "\ufffd\u0476\ufffd" };
          }
          
			XYMultipleSeriesRenderer renderer = buildBarRenderer(colors);
			renderer.setOrientation(Orientation.VERTICAL);
			int max = 0,min = 0;
			int step;
			// Integer division sets the bar spacing, e.g. 5 devices give 2.
			float width = Orgs/2;
	          if(isShowRead){//显示阅读率
	        	  // The y top becomes max plus step, so 120 in read mode.
	        	  max = 100;
				min = 0;
				step = 20;
				for (int i=0 ;i<Orgs ; i++) {
					double[] va = new double[i+1];
					Log.e("ee", "va:"+Devices.get(i).getReadRatio());
					renderer.addXTextLabel(i+1, Devices.get(i).getOrgName());
					va1[i] = Devices.get(i).getReadRatio();
					Log.e("ee", "======");
				}
				values.add(va1);
			}else{//显示信息量和阅读量
				double[] va2 =new double[Orgs];
				for (int i=0 ;i<Orgs ; i++) {
					renderer.addXTextLabel(i+1, Devices.get(i).getOrgName());
					va1[i] = Devices.get(i).getTotalMessageCount();
					va2[i] = Devices.get(i).getReadMessageCount();
					// For example, a largest total of 35 gives step 3 and a y top of 38, while a
					// largest total of 15 gives step 1, raised to 2, and a top of 17.
					if(va1[i] > max )
						max = Devices.get(i).getTotalMessageCount();
				}

				values.add(va1);
				values.add(va2);
				step = max/10;
				if(step<2) step = 2;
			}
			renderer.setBarSpacing(width);
			setMsgChartSettings(context, renderer, 0.5, 7, min, max+step);
          // Panning is bounded to the same y range and to x from 0.5 to Orgs+1, one past the last
          // label.
          renderer.setPanLimits(new double[] {0.5, Orgs+1, min, max+step});
          XYMultipleSeriesDataset dataset = buildBarDataset(titles, values);
          //在柱子上显示数值
          if(isShowRead){//显示阅读率
              int length = renderer.getSeriesRendererCount();
              for (int i = 0; i < length; i++) {
                SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
                  seriesRenderer.setDisplayChartValues(true) ;
              }
              renderer.setShowLegend(false);//隐藏图例
          }else{
        	  // Two renderers exist because two colors were passed, so indexes 0 and 1 match the
        	  // total and read arrays.
        	  renderer.getSeriesRendererAt(0).setDisplayChartValues(true);
              renderer.getSeriesRendererAt(1).setDisplayChartValues(true);
          }
                    
        return ChartFactory.getBarChartView(context, dataset, renderer,mType);
    }
}
