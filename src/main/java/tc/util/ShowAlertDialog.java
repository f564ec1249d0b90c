/*
 * Shows and hides a LoadingDialog carrying a message for one activity, and reports failures as a
 * toast. Each show call creates a new LoadingDialog and keeps only the latest one, so
 * dismissDialog closes only the most recent dialog.
 */
package tc.util;

import android.app.Activity;
import android.widget.Toast;

import tc.util.Dialog.LoadingDialog;

public class ShowAlertDialog {
	private Activity activity;
	private LoadingDialog dialog;
	
	/**
	 * Returns a new helper for the given activity and also rebinds this instance to it.
	 */
	public ShowAlertDialog getInstantiation(Activity activity) {
		this.activity = activity;
		return new ShowAlertDialog(activity);
	}

	public ShowAlertDialog(Activity activity) {
		this.activity = activity;
	}
	
	protected void showDialog(String msg){
		dialog = new LoadingDialog(activity, msg);
		dialog.show();
	}
	 
	public void showLoading() {
		showDialog("正在加载");
	}
	
	public void showSubmiting() {
		showDialog("正在提交");
	}
	
	public void showSubmiting(String msg){
		showDialog(msg);
	}
	
	public void dismissDialog() {
		if(dialog != null){
			dialog.close();
		}
	}
	
	protected void showError() {
		// Posted to the UI thread so it can be called from a background thread; it closes the
		// loading dialog first, then shows the fixed failure toast.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				dismissDialog();
				Toast.makeText(activity, "操作失败，请稍后再试。", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
}
