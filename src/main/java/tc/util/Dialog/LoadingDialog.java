package tc.util.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

/**
 * 加载等待框: the shared loading view with one line of text. It can be shown and closed from any
 * thread; the work runs on the activity's UI thread.
 */
public class LoadingDialog {

    @NonNull
    private final Activity activity;
    @Nullable
    private final String message;
    @Nullable
    private Dialog dialog;

    public LoadingDialog(@NonNull Activity activity, @Nullable String message) {
        this.activity = activity;
        this.message = message;
    }

    public void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                if (dialog == null) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.loading, null);
                    TextView text = (TextView) view.findViewById(R.id.textViewContent);
                    if (text != null) text.setText(message);
                    dialog = new Dialog(activity, R.style.loading_dialog);
                    dialog.setCancelable(false);
                    dialog.setContentView(view);
                }
                dialog.show();
            }
        });
    }

    public void close() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
