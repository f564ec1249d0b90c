/*
 * Contract for chart builders that turn a device list and its groups of threshold Sets into an
 * achartengine GraphicalView.
 */
package unit.AChar;

import Static.Device;
import Static.Set;

import android.content.Context;

import java.util.ArrayList;

import org.achartengine.GraphicalView;

public interface IChart {

	/**
	 * 执行演示
	 * 
	 * @param context
	 *            上下文
	 * @return 图表视图
	 */
	public abstract GraphicalView execute(Context context, ArrayList<Device> list, ArrayList<ArrayList<Set>> allSets);
}
