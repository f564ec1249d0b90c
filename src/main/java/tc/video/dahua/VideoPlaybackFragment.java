/*
 * Plays back one device's video, taking the connection either from a dahua URI in the host
 * activity's intent or from the surveillance parameters VideoService returns. onActivityCreated
 * tries the URI first and falls back to login with the intent's int extra. accept then fills
 * server, port, credentials and channel, rebuilds the same URI and starts playback.
 * willSegueToFullscreen hands that URI to FullscreenPlaybackActivity, whose own
 * VideoPlaybackFragment decodes it without a service call.
 */
package tc.video.dahua;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.functions.Consumer;

import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;
import tc.service.VideoService;
import tc.video.dahua.databinding.FragmentDahVideoPlaybackBinding;

public class VideoPlaybackFragment extends BasePlaybackFragment implements
    Consumer<JSONObject> {
  private final Disposables disposables = new Disposables();
  private FragmentDahVideoPlaybackBinding binding;
  private transient Uri data;
  private int deviceID;
  /**
   * Set only by the two-argument login and pushed to the binding only in onViewCreated.
   */
  private boolean isShowFullScreen;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentDahVideoPlaybackBinding.inflate(inflater, container, false);
    binding.setFragment(this);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding.setIsShowFullScreen(isShowFullScreen);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    final Activity activity = getActivity();
    final Intent intent = activity.getIntent();

    // A missing, non-dahua or malformed URI makes decodeData return false and falls back to
    // login.
    if (!decodeData(intent.getData())) {
      login(intent.getIntExtra("", 0));
    }
  }

  /**
   * Ids of 0 or below are ignored. This overload stores deviceID, so willShowFullscreen and
   * willShowPhotoReport pass it on.
   */
  public final void login(int deviceID) {
    if (deviceID > 0) {
      this.deviceID = deviceID;
      // The subscription is cancelled in onStop, and a failure shows a toast.
      disposables.add(VideoService.getSurveillanceParams(deviceID).subscribe(this, BindingUtils.toastError(this, "连接设备失败")));
    }
  }

  /**
   * Same as login(int), but also records whether the full-screen control is shown.
   */
  public final void login(int deviceID, boolean isShowFullScreen) {
    if (deviceID > 0) {
      this.deviceID = deviceID;
      this.isShowFullScreen = isShowFullScreen;
      disposables.add(VideoService.getSurveillanceParams(deviceID).subscribe(this, BindingUtils.toastError(this, "连接设备失败")));
    }
  }

  @Override
  public final void accept(JSONObject jsonObject) throws Exception {
    server = jsonObject.getString("ServiceIP");
    // fastjson's getIntValue gives 0 when SdkPort is absent.
    sdkPort = jsonObject.getIntValue("SdkPort");
    username = jsonObject.getString("UserName");
    password = jsonObject.getString("Password");
    channel = jsonObject.getShort("RouteNo");
    // Credentials are URI-encoded so that a ':' or '@' inside them cannot break the userinfo part;
    // for example, the user a:b becomes a%3Ab, and decodeData reverses this.
    data = Uri.parse("dahua://" + Uri.encode(username) + ":" + Uri.encode(password) + "@" + server + ":" + sdkPort + "/?c=" + channel);
    super.startPlay();
  }

  @Override
  public void onStop() {
    super.onStop();
    disposables.disposeAll();
  }

  @Keep
  public final void willSegueToFullscreen(@NonNull View view) {
    // data is set by accept or decodeData, so it stays null until the parameters are known.
    if (data == null) {
      Toast.makeText(getActivity(), "正在连接设备", Toast.LENGTH_SHORT).show();
    } else {
      // The full-screen instance decodes this URI, so it connects without calling the service.
      final Intent segue = new Intent(getActivity(), FullscreenPlaybackActivity.class).setData(data);
      startActivity(segue);
    }
  }

  @Keep
  public final void willShowFullscreen(@NonNull View view) {
    // Only the device id is passed here, so the full-screen instance finds no URI and logs in
    // through the service again.
    final Intent payload = new Intent(getActivity(), FullscreenPlaybackActivity.class)
        .putExtra("", deviceID);
    startActivity(payload);
  }

  @Keep
  public final void willShowPhotoReport(@NonNull View view) {
    // Opens the implicit action named after the package plus .VideoPhotoReport. deviceID is still
    // 0 when the connection came from a URI, because decodeData does not set it.
    startActivity(new Intent(getActivity().getPackageName() + ".VideoPhotoReport").putExtra("", deviceID));
  }

  private boolean decodeData(Uri data) {
    boolean result = false;
    if (data != null) {
      if (data.getScheme().startsWith("dahua")) {
        try {
          // The split runs on the encoded userinfo, so colons escaped as %3A stay inside their
          // part. Missing userinfo or a missing password throws and yields false.
          final String[] userInfo = data.getEncodedUserInfo().split(":");
          final String username = Uri.decode(userInfo[0]);
          final String password = Uri.decode(userInfo[1]);
          final String server = data.getHost();
          // Without a port in the URI, getPort returns -1.
          final int sdkPort = data.getPort();
          // A missing c parameter makes parseInt throw, which yields false.
          final int channel = Integer.parseInt(data.getQueryParameter("c"));

          // Fields are assigned only after every part has parsed, so a failed decode leaves the
          // earlier state unchanged.
          this.username = username;
          this.password = password;
          this.server = server;
          this.sdkPort = sdkPort;
          this.channel = channel;
          this.data = data;

          result = true;
        } catch (Exception ignored) {
        }
      }
    }
    return result;
  }
}
