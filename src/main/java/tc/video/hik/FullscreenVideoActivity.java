/*
 * Full-screen live view that wraps a VideoPreviewFragment and routes touches on the PTZ buttons to
 * it. Each button's view tag chooses a PTZCommand, and each touch action decides whether it starts
 * or stops. Screen capture saves a local picture through the fragment and also asks VideoService
 * for a device capture, whose result text appears in a toast. The subscription is disposed in
 * onStop.
 */
package tc.video.hik;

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
import tc.video.hik.databinding.ActivityHikFullscreenVideoBinding;

public final class FullscreenVideoActivity extends AppCompatActivity {
  public static final String CanControlPTZ = "canControlPTZ";
  private VideoPreviewFragment fragment;
  /**
   * Bound by the layout. onCreate replaces it with the fragment's own observable, so the buttons
   * follow the fragment's PTZ state.
   */
  @Keep
  @NonNull
  public ObservableBoolean canControlPTZ = new ObservableBoolean();
  private int deviceId;
  private final Disposables disposables = new Disposables();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    deviceId = getIntent().getIntExtra("", 0);
    ActivityHikFullscreenVideoBinding binding = ActivityHikFullscreenVideoBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    fragment = (VideoPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    // This must come before binding.setActivity, so the binding reads the fragment's observable
    // and not the placeholder.
    canControlPTZ = this.fragment.canControlPTZ;
    binding.setActivity(this);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A fresh observable replaces the shared one, which detaches the activity from the fragment's
    // PTZ state.
    canControlPTZ = new ObservableBoolean();
    fragment = null;
  }

  /**
   * Touch handler for the PTZ buttons. A view with no tag stops the running command. Down and
   * press start the tag's command; up, cancel and release stop it. Moves and other actions are
   * ignored.
   */
  @Keep
  public boolean willControlPTZ(@NonNull View view, @NonNull MotionEvent event) {
    Object tag = view.getTag();
    if (tag == null) {
      fragment.willStopPTZ();
    } else if (tag instanceof PTZCommand) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_BUTTON_PRESS:
          fragment.willControlPTZ((PTZCommand) tag, true);
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_BUTTON_RELEASE:
          fragment.willControlPTZ((PTZCommand) tag, false);
          break;
      }
    }
    // Returning false leaves the event unconsumed, so the view keeps its normal touch handling.
    return false;
  }

  /**
   * The file name comes from the current time with a .jpg suffix. If the Pictures directory cannot
   * be created, only a toast is shown. The service request is made in either case.
   */
  @Keep
  public void willCaptureScreen(@NonNull View view) {
    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    if ((path.exists() && path.isDirectory()) || path.mkdirs()) {
      File file = new File(path, String.valueOf(DateFormat.format("yyyyMMddkkmmss.jpg", new Date())));
      fragment.willCaptureScreen(file, true);
    } else {
      Toast.makeText(this, "请确认SD卡可写", Toast.LENGTH_LONG).show();
    }
    // The subscription is kept in disposables so that onStop can cancel it. Utils.ignoreError is
    // passed as the error handler.
    disposables.add(VideoService.getCapturePicture(deviceId).subscribe(new Consumer<JSONObject>() {
      @Override
      public void accept(final JSONObject jsonObject) throws Exception {
        Log.i("", "");
        // The toast is posted to the UI thread because the consumer may run on a different thread.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(FullscreenVideoActivity.this, "" + jsonObject.getString("codeText"), Toast.LENGTH_SHORT).show();
          }
        });
      }
    }, Utils.ignoreError));
  }

  @Override
  public void onStop() {
    super.onStop();
    disposables.disposeAll();
  }

  @Keep
  public void willStopPTZ(@NonNull View view) {
    fragment.willStopPTZ();
  }

  /**
   * Each constant carries the control code that BasePreviewFragment sends to the SDK. toString
   * returns the plain name for log messages.
   */
  public enum PTZCommand {
    ZOOM_IN(11),
    ZOOM_OUT(12),
    FOCUS_NEAR(13),
    FOCUS_FAR(14),
    IRIS_OPEN(15),
    IRIS_CLOSE(16),
    TILT_UP(21),
    TILT_DOWN(22),
    PAN_LEFT(23),
    PAN_RIGHT(24),
    UP_LEFT(25),
    UP_RIGHT(26),
    DOWN_LEFT(27),
    DOWN_RIGHT(28);

    final int command;

    private PTZCommand(int command) {
      this.command = command;
    }

    @Override
    public String toString() {
      return name();
    }
  }

}
