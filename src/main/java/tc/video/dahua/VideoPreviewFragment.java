/*
 * Shows a live preview of one camera device by filling the connection fields inherited from
 * BasePreviewFragment and then starting playback. Connection details come either from a device URI
 * on the activity's intent, parsed by decodeData, or from a device id passed to login, whose
 * service response arrives in accept. Both paths set data, the URI later handed to the fullscreen
 * activity, and both clear canControlPTZ when the device reports no PTZ. disposables holds the
 * login request until onDestroy, and onPause saves a screenshot named after the device id.
 */
package tc.video.dahua;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.functions.Consumer;

import java.io.File;

import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;
import tc.service.VideoService;

public class VideoPreviewFragment extends BasePreviewFragment implements Consumer<JSONObject> {

    /**
     * Collects the subscription made in login so onDestroy can release it.
     */
    private final Disposables disposables = new Disposables();
    private transient int deviceID;
    private transient Uri data;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Intent intent = getActivity().getIntent();
        // A missing, other-scheme or unparsable URI falls back to the int extra. Its default of 0
        // makes login do nothing.
        if (!decodeData(intent.getData())) {
            final int deviceID = intent.getIntExtra("", 0);
            this.login(deviceID);
        }
        // The current value is the default, so an absent extra leaves canControlPTZ unchanged.
        canControlPTZ.set(intent.getBooleanExtra("canControlPTZ", canControlPTZ.get()));
    }

    public final void login(final int deviceId) {
        this.deviceID = deviceId;
        // Ids of 0 or below send no request. An error is shown, and data then stays null.
        if (deviceId > 0) {
            // On success the JSON response goes to accept on this fragment; on failure a toast
            // with the error is shown.
            disposables.add(VideoService.getSurveillanceParams(deviceId)
                    .subscribe(this, BindingUtils.toastError(this, "连接设备失败")));
        }
    }

    /**
     * Fills the inherited connection fields from the service response, builds data in the same
     * shape decodeData reads, then starts playback.
     */
    @Override
    public final void accept(JSONObject out) throws Exception {
        server = out.getString("ServiceIP");
        sdkPort = out.getIntValue("SdkPort");
        username = out.getString("UserName");
        password = out.getString("Password");
        channel = out.getShort("RouteNo");

        // Only the value 1 enables PTZ; 0, a missing key or any other number disables it.
        deviceSupportPTZ = out.getIntValue("IsPTZ") == 1;

        // User name and password are percent-encoded so a ':' inside them cannot split the user
        // info wrongly; password x:y is written as x%3Ay and decodeData restores it.
        data = Uri.parse("dahua://" + Uri.encode(username) + ":" + Uri.encode(password) + "@" + server + ":" + sdkPort + "/?c=" + channel + "&ptz=" + deviceSupportPTZ);

        if (!deviceSupportPTZ) canControlPTZ.set(false);
        super.startPlay();
    }

    /**
     * Pauses only while actively playing; a stopped or paused player is restarted.
     */
    protected void togglePlay() {
        if (isPlaying.get() && !isPaused.get())
            super.pausePlay();
        else
            super.restartPlay();
    }

    @Override
    public void onPause() {
        // deviceID is set only by login, so a fragment opened from a URI keeps it at 0 and saves
        // no screenshot.
        if (this.deviceID > 0) {
            File cacheDir = getActivity().getCacheDir();
            if ((cacheDir.exists() && cacheDir.isDirectory()) || cacheDir.mkdirs()) {
                // Device 42 gives 42.jpg in the activity cache directory, so each device keeps one
                // latest screenshot.
                File screenshot = new File(cacheDir, deviceID + ".jpg");
                willCaptureScreen(screenshot, false);
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the login subscription after the superclass teardown.
        disposables.disposeAll();
    }

    @Keep
    public final void willSegueToFullscreen(@NonNull View sender) {
        // data is assigned in accept or decodeData, so until parameters arrive a toast is shown instead.
        if (data == null)
            Toast.makeText(getActivity(), "正在连接设备", Toast.LENGTH_SHORT).show();
        else
            startActivity(new Intent(getActivity(), FullscreenVideoActivity.class)
                    .setData(data)
                    .putExtra("canControlPTZ", canControlPTZ.get()));
    }

    private boolean decodeData(Uri data) {
        if (data == null) return false;
        // The scheme only has to start with the prefix, so longer schemes with the same prefix are
        // also accepted.
        if (!data.getScheme().startsWith("dahua")) return false;
        final String username;
        final String password;
        final String server;
        final int sdkPort;
        final int channel;
        final boolean deviceSupportPTZ;
        try {
            // Fields are parsed into locals first; any exception, such as missing user info, fewer
            // than two parts or a non-numeric c, returns false before any field changes.
            String[] userinfo = data.getEncodedUserInfo().split(":");
            username = Uri.decode(userinfo[0]);
            password = Uri.decode(userinfo[1]);
            server = data.getHost();
            // A URI without a port yields -1 here rather than failing.
            sdkPort = data.getPort();
            channel = Integer.parseInt(data.getQueryParameter("c"));
            deviceSupportPTZ = data.getBooleanQueryParameter("ptz", false);
        } catch (Exception ex) {
            return false;
        }
        this.username = username;
        this.password = password;
        this.server = server;
        this.sdkPort = sdkPort;
        this.channel = channel;
        this.deviceSupportPTZ = deviceSupportPTZ;
        this.data = data;
        if (!deviceSupportPTZ) canControlPTZ.set(false);
        return true;
    }
}
