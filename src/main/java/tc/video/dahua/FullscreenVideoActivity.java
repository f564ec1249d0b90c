/*
 * Shows live video full screen with pan-tilt-zoom controls and a screenshot action, while a
 * VideoPreviewFragment from the layout does the video work. PTZ buttons carry a PTZCommand as
 * their view tag: pressing starts the command, and releasing or cancelling stops it. canControlPTZ
 * is taken from the fragment in onCreate before the binding is set, so the layout reflects the
 * fragment's flag. Capture requests are subscriptions that onStop disposes.
 */
package tc.video.dahua;

import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Date;

import tc.rxjava2.Disposables;
import tc.rxjava2.Utils;
import tc.service.VideoService;
import tc.video.dahua.databinding.ActivityDahFullscreenVideoBinding;

public final class FullscreenVideoActivity extends AppCompatActivity {
  @Keep
  @NonNull
  public ObservableBoolean canControlPTZ = new ObservableBoolean();
  public static final String CanControlPTZ = "canControlPTZ";
  private int deviceId;
  private final Disposables disposables = new Disposables();
  private VideoPreviewFragment fragment;

  @Keep
  public boolean willControlPTZ(@NonNull View view, @NonNull MotionEvent event) {
    final Object tag = view.getTag();
    if (tag == null) {
      fragment.willStopPTZ();
    } else if (tag instanceof PTZCommand) {
      final PTZCommand command = (PTZCommand) tag;

      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_BUTTON_PRESS:
          fragment.willControlPTZ(command, true);
          break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_BUTTON_RELEASE:
          fragment.willControlPTZ(command, false);
          break;

        default:
          break;
      }
    }
    return false;
  }

  @Keep
  public void willCaptureScreen(@NonNull View view) {
    // Saves into the public Pictures directory, creating it if missing, in a file named from the
    // current time.
    final File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    if ((path.exists() && path.isDirectory()) || path.mkdirs()) {
      final File file = new File(path, String.valueOf(DateFormat.format("yyyyMMddkkmmss.jpg", new Date())));
      fragment.willCaptureScreen(file, true);
    } else {
      Toast.makeText(this, "请确认SD卡可写", Toast.LENGTH_LONG).show();
    }
    // The service capture request is sent even when the local directory could not be created. Its
    // reply's codeText is toasted on the UI thread, and errors are ignored.
    disposables.add(VideoService.getCapturePicture(deviceId)
        .subscribe(new Consumer<JSONObject>() {
          @Override
          public void accept(final JSONObject jsonObject) throws Exception {
            Log.i("", "");
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                Toast.makeText(FullscreenVideoActivity.this, "" + jsonObject.getString("codeText"), Toast.LENGTH_SHORT).show();
              }
            });
          }
        },Utils.ignoreError));
  }

  @Override
  public void onStop() {
    super.onStop();
    // Disposing here drops pending capture replies, so no toast appears after the activity stops.
    disposables.disposeAll();
  }

  @Keep
  public void willStopPTZ(@NonNull View view) {
    fragment.willStopPTZ();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The device id is read from the empty-named int extra, default 0, the same key
    // VideoPlaybackFragment writes.
    deviceId = getIntent().getIntExtra("",0);
    final ActivityDahFullscreenVideoBinding binding = ActivityDahFullscreenVideoBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    fragment = (VideoPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    // This must come after the fragment lookup and before setActivity, so the binding reads the
    // fragment's own flag.
    canControlPTZ = fragment.canControlPTZ;
    binding.setActivity(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the references to the fragment and its flag once the activity is destroyed.
    canControlPTZ = new ObservableBoolean();
    fragment = null;
  }

  /**
   * Each constant carries its SDK command code in command: tilt and pan use 0–3, zoom, focus and
   * iris use 4–9, and diagonals use 32–35.
   */
  public enum PTZCommand {
    ZOOM_IN(4),
    ZOOM_OUT(5),
    FOCUS_NEAR(6),
    FOCUS_FAR(7),
    IRIS_OPEN(8),
    IRIS_CLOSE(9),
    TILT_UP(0),
    TILT_DOWN(1),
    PAN_LEFT(2),
    PAN_RIGHT(3),
    UP_LEFT(32),
    UP_RIGHT(33),
    DOWN_LEFT(34),
    DOWN_RIGHT(35);

    final int command;

    PTZCommand(int command) {
      this.command = command;
    }

    @Override
    public String toString() {
      return name();
    }
  }
}
