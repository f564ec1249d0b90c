/*
 * Builds AChartEngine line chart views that plot each device's sensor readings against sample
 * index, with the reading taken as the maximum, average or minimum according to type. Each execute
 * overload follows the same path. It finds the longest sensor list to size every series and to
 * supply x-axis text labels, then fills one value array per device, padding shorter devices with
 * Double.MAX_VALUE. The first two overloads can append constant threshold series built from
 * settings. Each overload then derives the y range and padding, configures the renderer, and
 * passes the dataset and renderer to ChartFactory. Colors and point styles are read from the
 * inherited colorsSel and stylesSel arrays; the second and third overloads fill these arrays
 * themselves before using them.
 */
package unit.AChar;

import Static.Device;
import Static.DeviceSensor;
import Static.Set;

import android.content.Context;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import unit.Data;
import unit.Trans;

public class ProjectStatusChart extends AbstractDemoChart{
	public static double[] maxTemp;
	public static double[] minTemp;
	public static double[] temp;
	public String getName() {
		return "Project tickets status";
	}
	/**
	 * type picks the plotted statistic: 0 is the maximum, 1 is the average, and any other value is
	 * the minimum.
	 */
	public ProjectStatusChart(int type,int windowWidth) {
		this.type=type;
		this.windowWidth=windowWidth;
	}

	public String getDesc() {
		return "The opened tickets and the fixed tickets (time chart)";
	}

	@Override
	public GraphicalView execute(Context context,ArrayList<Device> devices,ArrayList<ArrayList<Set>> allSets) {	
		mResources=context.getResources();
		int devicesLength=devices.size();
		int sensorLength=0;//最多的设备有多少数据
		double maxY=0;
		double minY=0;
		boolean isFirst=true;
		ArrayList<ArrayList<Double>> showAllVal=new ArrayList<ArrayList<Double>>();
		int titleIndex=0;
		List<double[]> values=new ArrayList<double[]>();
		List<double[]> x=new ArrayList<double[]>();
		ArrayList<double[]> warnList=new ArrayList<double[]>();
		ArrayList<double[]> warnTime=new ArrayList<double[]>();
		ArrayList<Set> setTmpList=new ArrayList<Set>();
		// Stays -1 when no device has readings in the per-device branch, and the label loop below
		// checks for that.
		int dateIndex=-1;
		// A single settings list selects comparison mode. Here sensorLength comes from the first
		// device only, so an empty devices list throws. Each Set becomes a flat series at its
		// parsed value; for example "30.5" with 4 samples gives y values {30.5,30.5,30.5,30.5} at
		// x values {0,1,2,3}. A non-numeric value throws NumberFormatException here.
		if(allSets.size()==1){//多设备对比模式
			dateIndex=0;
			sensorLength=devices.get(0).getSensorArrayListCount();
			for (ArrayList<Set> sets : allSets) {
				for (Set set :sets) {
					double[] tmpWarn=new double[sensorLength];
					double[] tmpTime=new double[sensorLength];
					double warVal=Double.parseDouble(set.getPropertyValue());
					setTmpList.add(set);
					for(int i=0;i<tmpWarn.length;i++){
						tmpWarn[i]=warVal;
						tmpTime[i]=i;
					}
					warnList.add(tmpWarn);
					warnTime.add(tmpTime);
				}
			}
		}else{//每个设备的数据都很多
			// Thresholds are not built in this branch. Because the comparison is strict, a tie
			// keeps the earliest device as the label source.
			for(int i=0;i<devices.size();i++){
				if(devices.get(i).getSensorArrayListCount()>sensorLength){
					sensorLength=devices.get(i).getSensorArrayListCount();
					dateIndex=i;
				}
			}
		}
		//计算图例的参数
		int allLength=devicesLength+warnList.size();
		// Device entries come first and threshold entries follow them, in the same order later
		// used for x and values, so every index matches across titles, colors, styles and data.
		String[] titles = new String[allLength];
		int[] colors=new int[allLength];
		PointStyle[] styles=new PointStyle[allLength];
		for(Device tmpDevice:devices){
			ArrayList<DeviceSensor> sensorList=tmpDevice.getSensorArrayList();
			titles[titleIndex]=tmpDevice.getDeviceName();
			double[] time=new double[sensorLength];
			double[]  val=new double[sensorLength];
			ArrayList<Double> showVal=new ArrayList<Double>();
			// colorsSel and stylesSel are indexed by device position, so a device count beyond
			// their length throws ArrayIndexOutOfBoundsException.
			colors[titleIndex]=colorsSel[titleIndex];
			styles[titleIndex]=stylesSel[titleIndex];
			for(int i=0;i<sensorLength;i++){
				time[i]=i;
				if(i<sensorList.size()){
					DeviceSensor sensor=sensorList.get(i);
					if(type==0){//max
						val[i]=sensor.getMaxVal();
					}else if(type==1){//average
						val[i]=sensor.getAvgVal();
					}else{//min
						val[i]=sensor.getMinVal();
					}
					// The first real reading seeds minY so that all-positive data does not keep a
					// minimum of 0. maxY starts at 0, so it never drops below 0; readings -3 and
					// -1 give minY -3 and maxY 0.
					if(minY==0&&isFirst){
						minY=val[i];
						isFirst=false;
					}
					if(val[i]>maxY){
						maxY=val[i];
					}
					if(val[i]<minY){
						minY=val[i];
					}
					// Every third sample keeps its value for annotation, and the others get
					// Double.MAX_VALUE so that list positions still match sample indexes.
					if(i%3==0){
						showVal.add(val[i]);
					}else{
						showVal.add(Double.MAX_VALUE);
					}
				}else{//当前设备没数据
					// Indexes past this device's own readings get Double.MAX_VALUE, which lies far
					// outside the y range.
					val[i]=Double.MAX_VALUE;
				}
			}
			showAllVal.add(showVal);
			titleIndex++;
			x.add(time);
			values.add(val);
		}


		// A threshold gets the high color when getIsHigh() is 1; any other value gets the low
		// color.
		for(int i=0;i<setTmpList.size();i++){
			Set tmpSet=setTmpList.get(i);
			int tmpWarnIndex=devicesLength+i;
			if(tmpSet.getIsHigh()==1){
				colors[tmpWarnIndex]=mResources.getColor(R.color.sta_high);
			}else{
				colors[tmpWarnIndex]=mResources.getColor(R.color.sta_low);
			}
			styles[tmpWarnIndex] = PointStyle.POINT;
			titles[tmpWarnIndex]=tmpSet.getSettingName();
		}

		for(double[] warn:warnList){
			values.add(warn);
		}
		for(double[] times:warnTime){
			x.add(times);
		}
		int length;
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
		length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
		}
		// Labels come from the label-source device. A category containing the current dateUnit has
		// that text removed. Otherwise its first space-separated token becomes the new dateUnit
		// and the label turns into "rest\nfirst". For example, "D1 10" gives "10\nD1", then "D1
		// 11" gives " 11".
		String dateUnit="+";
		for(int i=0;dateIndex>=0&&i<devices.get(dateIndex).getSensorArrayList().size();i++){
			DeviceSensor sensor=devices.get(dateIndex).getSensorArrayList().get(i);
			String date=sensor.getRecordCategory();
			if(date.contains(dateUnit)){
				date=date.replace(dateUnit, "");
			}else{
				String []timeStrings =date.split(" ");
				dateUnit=timeStrings[0];
				if(timeStrings.length>1){
					date=timeStrings[1]+"\n"+timeStrings[0];
				}
			}
			renderer.addTextLabel(i, date);
		}

		// A fixed y padding is used in this overload, whatever the data range.
		double ySpand=0.003;
		int showMin=6;
		// With fewer than 6 samples, the first view ends at the last index; with 0 samples,
		// showMin becomes -1.
		if(showMin>sensorLength){
			showMin=sensorLength-1;
		}
		double xMin=-1;
		double xMax=sensorLength;
		// The first view spans x from -1 to showMin, while panning and zooming may reach
		// sensorLength.
		setChartSettings(context,renderer, xMin, showMin,minY-ySpand, maxY+2*ySpand);
		renderer.setPanLimits(new double[] {xMin, xMax,minY-ySpand, maxY+ySpand  });
		renderer.setZoomLimits(new double[] {xMin,xMax,minY-ySpand, maxY+ySpand });
		XYMultipleSeriesDataset dataset = buildDataset(titles,x, values);

		// Only device series are annotated, since they occupy the first dataset positions. Each
		// label sits half a unit left of its point and ySpand/2 above it, and the MAX_VALUE
		// placeholders land far above the view.
		for(int j=0;j<showAllVal.size();j++){
			XYSeries series = dataset.getSeriesAt(j);
			ArrayList<Double> showList=showAllVal.get(j);
			for(int i=0;i<showList.size();i++){
				series.addAnnotation(""+String.valueOf(showList.get(i)), i-0.5, showList.get(i)+ySpand/2);
			}	
		}
		// Each threshold value is also written as a y-axis text label at its own height.
		for(Set set:setTmpList){
			renderer.addYTextLabel(Double.parseDouble(set.getPropertyValue()), set.getPropertyValue());
		}
		return ChartFactory.getLineChartView(context, dataset, renderer);
	}

	public GraphicalView execute(Context context,ArrayList<Device> devices,ArrayList<ArrayList<Set>> allSets,int showIndex) {	
		mResources=context.getResources();
		// Only three colors and styles are set, so more than three devices throws when they are
		// indexed below.
		colorsSel=new int[]{mResources.getColor(R.color.sta_line),mResources.getColor(R.color.sta_high),mResources.getColor(R.color.sta_low)};
		stylesSel=new PointStyle[]{PointStyle.CIRCLE,PointStyle.CIRCLE,PointStyle.CIRCLE};
		int devicesLength=devices.size();
		int sensorLength=0;//最多的设备有多少数据
		ArrayList<ArrayList<Double>> showAllVal=new ArrayList<ArrayList<Double>>();		
		int titleIndex=0;
		List<double[]> values=new ArrayList<double[]>();
		List<double[]> x=new ArrayList<double[]>();
		ArrayList<double[]> warnList=new ArrayList<double[]>();
		ArrayList<double[]> warnTime=new ArrayList<double[]>();
		ArrayList<Set> setTmpList=new ArrayList<Set>();
		// After the settings loop this holds the last Set's parsed value, or 0 if there are none
		// or it fails to parse.
		double warVal = 0;
		int dateIndex=0;
		if(allSets.size()==1){//多设备对比模式
			sensorLength=devices.get(0).getSensorArrayListCount();
			for (ArrayList<Set> sets : allSets) {
				for (Set set :sets) {
					double[] tmpWarn=new double[sensorLength];
					double[] tmpTime=new double[sensorLength];
					// A non-numeric setting value is treated as 0 instead of aborting the chart.
					try{
						warVal=Double.parseDouble(set.getPropertyValue());
					}catch(Exception e){
						warVal=0;
					}
					setTmpList.add(set);
					for(int i=0;i<tmpWarn.length;i++){
						tmpWarn[i]=warVal;
						tmpTime[i]=i;
					}
					warnList.add(tmpWarn);
					warnTime.add(tmpTime);
				}
			}
		}else{//每个设备的数据都很多
			for(int i=0;i<devices.size();i++){
				Device tmpDevice=devices.get(i);
				if(tmpDevice.getSensorArrayListCount()>sensorLength){
					sensorLength=tmpDevice.getSensorArrayListCount();
					dateIndex=i;
				}
			}
		}
		//计算图例的参数
		int allLength=devicesLength+warnList.size();
		// Seeding maxY with the last threshold keeps that threshold line inside the y range;
		// thresholds 20 then 35 start maxY at 35.
		double maxY=warVal;	
		double minY=0;


		String[] titles = new String[allLength];
		int[] colors=new int[allLength];
		PointStyle[] styles=new PointStyle[allLength];
		boolean isFirst=true;
		for(Device tmpDevice:devices){
			ArrayList<DeviceSensor> sensorList=tmpDevice.getSensorArrayList();
			titles[titleIndex]=tmpDevice.getDeviceName();
			double[] time=new double[sensorLength];
			double[] val=new double[sensorLength];
			ArrayList<Double> showVal=new ArrayList<Double>();
			colors[titleIndex]=colorsSel[titleIndex];
			styles[titleIndex]=stylesSel[titleIndex];
			for(int i=0;i<sensorLength;i++){
				time[i]=i;
				if(i<sensorList.size()){
					DeviceSensor sensor=sensorList.get(i);
					if(type==0){//max
						val[i]=sensor.getMaxVal();
					}else if(type==1){//average
						val[i]=sensor.getAvgVal();
					}else{//min
						val[i]=sensor.getMinVal();
					}
					if(minY==0&&isFirst){
						minY=val[i];
						isFirst=false;
					}
					if(val[i]>maxY){
						maxY=val[i];
					}
					if(val[i]<minY){
						minY=val[i];
					}
					if(i%3==0){
						showVal.add(val[i]);
					}else{
						showVal.add(Double.MAX_VALUE);
					}
				}else{//当前设备没数据
					val[i]=Double.MAX_VALUE;
				}
			}
			showAllVal.add(showVal);
			titleIndex++;
			x.add(time);
			values.add(val);
		}

		for(int i=0;i<setTmpList.size();i++){
			Set tmpSet=setTmpList.get(i);
			int tmpWarnIndex=devicesLength+i;
			if(tmpSet.getIsHigh()==1){
				colors[tmpWarnIndex]=mResources.getColor(R.color.sta_warn_high);
			}else{
				colors[tmpWarnIndex]=mResources.getColor(R.color.sta_warn_low);
			}		
			styles[tmpWarnIndex] = PointStyle.POINT;
			titles[tmpWarnIndex]=tmpSet.getSettingName();

		}

		for(double[] warn:warnList){
			values.add(warn);
		}
		for(double[] times:warnTime){
			x.add(times);
		}
		int length;
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
		length = renderer.getSeriesRendererCount();
		// Values are drawn as point text of size 10 on every series instead of through
		// annotations.
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer seriesRenderer=(XYSeriesRenderer) renderer.getSeriesRendererAt(i); 
			seriesRenderer.setDisplayChartValues(true);
			seriesRenderer.setChartValuesTextSize( 10);
		}

		String dateUnit="+";
		// The hour suffix is appended on a new line to every non-blank label.
		String timeUnit="\n"+mResources.getString(R.string.pointHour);
		if(devices.size()>0){
		for(int i=0;i<devices.get(dateIndex).getSensorArrayList().size();i++){
			DeviceSensor sensor=devices.get(dateIndex).getSensorArrayList().get(i);
			String date=sensor.getRecordCategory();
			String preData="";
			// From the third sample on, a category equal to the previous one gets an empty label,
			// so repeated categories are not printed again.
			if(i-1>0){
				preData=devices.get(dateIndex).getSensorArrayList().get(i-1).getRecordCategory();
			}
			if(!date.equals(preData)){
				if(date.contains(dateUnit)){
					date=date.replace(dateUnit, "");
				}else{
					String []timeStrings =date.split(" ");
					dateUnit=timeStrings[0];
					if(timeStrings.length>1){
						// This label puts the first token on top, the reverse of the first
						// overload: "D1 10" becomes "D1\n10".
						date=timeStrings[0]+"\n"+timeStrings[1];
					}
				}
				date+=timeUnit;
				renderer.addTextLabel(i, date);
			}else{
				renderer.addTextLabel(i, "");
			}
		}
		}

		// The 0.3 test always passes, so the padding is one tenth of maxY: maxY 50 gives 5 and a
		// view from minY-5 to 60. A maxY of 0 gives no padding.
		double ySpand=0.3;
		if(ySpand>0){
			ySpand=maxY/10;
		}else{
			ySpand=0;
		}
		
		int showMin=6;
		float xS=0.5f;
		double xMin=-1;
		double xMax=sensorLength;
		// The comparison is strict, so exactly 6 samples keep showMin at 6; the third overload
		// uses >= instead. Short data also drops the half-unit shift of the first view.
		if(showMin>sensorLength){
			showMin=sensorLength-1;
			xS=0;
		}
		// Computed from maxY before the all-zero fallback below changes it.
		int marginLeft=(Data.getLength2(maxY));
		// With no nonzero readings or thresholds, the y range is forced to -1..1 so the axis keeps
		// a nonzero span.
		if(minY==0&&maxY==0){
			maxY=1;
			minY=-1;
		}
		// AChartEngine margins are ordered top, left, bottom, right. The left margin and the zoom
		// x lower limit both scale with marginLeft*10.
		renderer.setMargins(new int[] {30, Trans.GetPX(marginLeft*10, context), 30, 10});
		renderer.setZoomLimits(new double[] {xMin-Trans.GetPX(marginLeft*10, context),xMax,minY-ySpand*1, maxY+ySpand });
		renderer.setPanLimits(new double[] {-1,xMax,minY-ySpand, maxY+ySpand  });

		setChartSettings(context,renderer, xMin+xS, showMin+xS,minY-ySpand, maxY+2*ySpand);

		XYMultipleSeriesDataset dataset = buildDataset(titles,x, values);


		for(Set set:setTmpList){
			try{
				// An unparsable threshold is labelled at y=0 with its raw text.
				renderer.addYTextLabel(Double.parseDouble(set.getPropertyValue()), set.getPropertyValue());
			}
			catch(Exception e){
				renderer.addYTextLabel(0, set.getPropertyValue());
			}

		}
		return ChartFactory.getLineChartView(context, dataset, renderer);
	}

	public GraphicalView execute(Context context,ArrayList<Device> devices) {	
		mResources=context.getResources();
		// All series use stylesSel[0]; the other two styles are never indexed in this overload.
		colorsSel=new int[]{mResources.getColor(R.color.sta_line),mResources.getColor(R.color.sta_high),mResources.getColor(R.color.sta_low)};
		stylesSel=new PointStyle[]{PointStyle.POINT,PointStyle.POINT,PointStyle.TRIANGLE};
		int devicesLength=devices.size();
		int sensorLength=0;//最多的设备有多少数据
		ArrayList<ArrayList<Double>> showAllVal=new ArrayList<ArrayList<Double>>();		
		int titleIndex=0;
		List<double[]> values=new ArrayList<double[]>();
		List<double[]> x=new ArrayList<double[]>();
		// No settings are taken here, so the arrays below hold device series only.
		ArrayList<double[]> warnList=new ArrayList<double[]>(0);
		ArrayList<double[]> warnTime=new ArrayList<double[]>(0);
		ArrayList<Set> setTmpList=new ArrayList<Set>(0);
		double warVal = 0;
		int dateIndex=0;
		for(int i=0;i<devices.size();i++){
			Device tmpDevice=devices.get(i);
			if(tmpDevice.getSensorArrayListCount()>sensorLength){
				sensorLength=tmpDevice.getSensorArrayListCount();
				dateIndex=i;
			}
		}
		//计算图例的参数
		int allLength=devicesLength+warnList.size();
		double maxY=warVal;	
		double minY=0;


		String[] titles = new String[allLength];
		int[] colors=new int[allLength];
		PointStyle[] styles=new PointStyle[allLength];
		boolean isFirst=true;
		for(Device tmpDevice:devices){
			ArrayList<DeviceSensor> sensorList=tmpDevice.getSensorArrayList();
			titles[titleIndex]=tmpDevice.getDeviceName();
			double[] time=new double[sensorLength];
			double[] val=new double[sensorLength];
			ArrayList<Double> showVal=new ArrayList<Double>();
			// Devices are colored in pairs: devices 0 and 1 get sta_line, 2 and 3 sta_high, 4 and
			// 5 sta_low. A seventh device throws.
			colors[titleIndex]=colorsSel[titleIndex/2];
			styles[titleIndex]=stylesSel[0];
			for(int i=0;i<sensorLength;i++){
				time[i]=i;
				if(i<sensorList.size()){
					DeviceSensor sensor=sensorList.get(i);
					if(type==0){//max
						val[i]=sensor.getMaxVal();
					}else if(type==1){//average
						val[i]=sensor.getAvgVal();
					}else{//min
						val[i]=sensor.getMinVal();
					}
					if(minY==0&&isFirst){
						minY=val[i];
						isFirst=false;
					}
					if(val[i]>maxY){
						maxY=val[i];
					}
					if(val[i]<minY){
						minY=val[i];
					}
					if(i%3==0){
						showVal.add(val[i]);
					}else{
						showVal.add(Double.MAX_VALUE);
					}
				}else{//当前设备没数据
					val[i]=Double.MAX_VALUE;
				}
			}
			showAllVal.add(showVal);
			titleIndex++;
			x.add(time);
			values.add(val);
		}

		for(int i=0;i<setTmpList.size();i++){
			Set tmpSet=setTmpList.get(i);
			int tmpWarnIndex=devicesLength+i;
			if(tmpSet.getIsHigh()==1){
				colors[tmpWarnIndex]=mResources.getColor(R.color.sta_warn_high);
			}else{
				colors[tmpWarnIndex]=mResources.getColor(R.color.sta_warn_low);
			}		
			styles[tmpWarnIndex] = PointStyle.POINT;
			titles[tmpWarnIndex]=tmpSet.getSettingName();

		}

		for(double[] warn:warnList){
			values.add(warn);
		}
		for(double[] times:warnTime){
			x.add(times);
		}
		int length;
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
		length = renderer.getSeriesRendererCount();
		// Within each color pair, the even index is dashed and the odd index is solid.
		for (int i = 0; i < length; i++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setStroke(i%2==0?BasicStroke.DASHED:BasicStroke.SOLID);
		}

		String dateUnit="+";

		if(devices.size()>0){
		for(int i=0;i<devices.get(dateIndex).getSensorArrayList().size();i++){
			DeviceSensor sensor=devices.get(dateIndex).getSensorArrayList().get(i);
			String date=sensor.getRecordCategory();
			String preData="";
			// Consecutive repeated categories are blanked here as well, but no hour suffix is
			// added.
			if(i-1>0){
				preData=devices.get(dateIndex).getSensorArrayList().get(i-1).getRecordCategory();
			}
			if(!date.equals(preData)){
				if(date.contains(dateUnit)){
					date=date.replace(dateUnit, "");
				}else{
					String []timeStrings =date.split(" ");
					dateUnit=timeStrings[0];
					if(timeStrings.length>1){
						date=timeStrings[0]+"\n"+timeStrings[1];
					}
				}
				renderer.addTextLabel(i, date);
			}else{
				renderer.addTextLabel(i, "");
			}
		}
		}

		double ySpand=0.3;
		if(ySpand>0){
			ySpand=maxY/10;
		}else{
			ySpand=0;
		}
		int showMin=6;
		float xS=0.5f;
		double xMin=-1;
		double xMax=sensorLength;
		// The comparison is inclusive, so exactly 6 samples give showMin 5 with no shift.
		if(showMin>=sensorLength){
			showMin=sensorLength-1;
			xS=0;
		}
		int marginLeft=(Data.getLength2(maxY));
		if(minY==0&&maxY==0){
			maxY=1;
			minY=-1;
		}
		renderer.setMargins(new int[] {30, Trans.GetPX(marginLeft*10, context), 30, 10});
		renderer.setZoomLimits(new double[] {xMin-Trans.GetPX(marginLeft*10, context),xMax,minY-ySpand*1, maxY+ySpand });
		renderer.setPanLimits(new double[] {-1,xMax,minY-ySpand, maxY+ySpand  });
		setChartSettings(context,renderer, xMin+xS, showMin+xS,minY-ySpand, maxY+2*ySpand);
		XYMultipleSeriesDataset dataset = buildDataset(titles,x, values);


		
		// Annotates the second series when one exists, otherwise the first. With no devices the
		// index is -1 and the lookup fails.
		int showIndex=Math.min(1,dataset.getSeriesCount()-1);
		XYSeries series = dataset.getSeriesAt(showIndex);
		ArrayList<Double> showList=showAllVal.get(showIndex);
		// Annotations sit straight above every third point, with no horizontal offset.
		for(int i=0;i<showList.size();i++){
			series.addAnnotation(""+String.valueOf(showList.get(i)), i, showList.get(i)+ySpand/2);
		}	
		
		for(Set set:setTmpList){
			renderer.addYTextLabel(Double.parseDouble(set.getPropertyValue()), set.getPropertyValue());
		}
		// Panning is switched on explicitly, after the pan limits set above.
		renderer.setPanEnabled(true);

		return ChartFactory.getLineChartView(context, dataset, renderer);
	}
}
