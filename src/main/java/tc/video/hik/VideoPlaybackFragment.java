package tc.video.hik;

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
import tc.video.hik.databinding.FragmentHikVideoPlaybackBinding;

/**
 * Plays a device's video, taking the connection from a hik:// URI or from the server.
 */
public class VideoPlaybackFragment extends BasePlaybackFragment implements Consumer<JSONObject> {

    private FragmentHikVideoPlaybackBinding binding;

    private final Disposables disposables = new Disposables();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentHikVideoPlaybackBinding.inflate(inflater,
                container,
                false);
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the value isShowFullScreen holds at this point to the layout.
        binding.setIsShowFullScreen(isShowFullScreen);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Intent intent = getActivity().getIntent();
        if (decodeData(intent.getData())) {
            /* nop */
        } else {
            final int id = intent.getIntExtra("", 0);
            login(id);
        }
    }

    private boolean decodeData(Uri data) {
        if (data == null) return false;
        if (data.getScheme().startsWith("hik")) try {
            final String userInfo = data.getEncodedUserInfo();
            final String[] userTokens = userInfo.split(":");
            final String username = Uri.decode(userTokens[0]);
            final String password = Uri.decode(userTokens[1]);
            final String host = data.getHost();
            final int port = data.getPort();
            final int channel = Integer.parseInt(data.getQueryParameter("c"));

            this.username = username;
            this.password = password;
            this.server = host;
            this.sdkPort = port;
            this.channel = channel;
            this.data = data;
            return true;
        } catch (Exception e) {
            return false;
        }
        else return false;
    }

    /**
     * Set in accept or from a hik:// URI. It stays null until the parameters arrive, and
     * willSegueToFullscreen treats null as not yet connected.
     */
    private transient Uri data;


    @Override
    public final void accept(JSONObject jsonObject) throws Exception {
        server = jsonObject.getString("ServiceIP");
        // SdkPort and RouteNo are read as shorts and widened into the port and channel fields.
        sdkPort = jsonObject.getShort("SdkPort").shortValue();
        username = jsonObject.getString("UserName");
        password = jsonObject.getString("Password");
        channel = jsonObject.getShort("RouteNo").shortValue();

        data = Uri.parse("hik://" + Uri.encode(username) + ":" + Uri.encode(password) + "@" + server + ":" + sdkPort + "/?c=" + channel);
        super.startPlay();
    }

    /**
     * 当前设备 ID
     */
    private int deviceID;
    private boolean isShowFullScreen;
    public final void login(int id) {
        // Ids of 0 or below are ignored, which covers a missing extra. This overload leaves
        // isShowFullScreen unchanged.
        if (id <= 0) return;

        // Kept for the intents that open full-screen playback and the photo report.
        deviceID = id;

        disposables.add(
                VideoService.getSurveillanceParams(id)
                        .subscribe(this, BindingUtils.toastError(this, "连接设备失败")));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing drops a lookup still pending, so accept does not run after the fragment stops.
        disposables.disposeAll();
    }

    /**
     * Same as login(int), but it also records b in isShowFullScreen.
     */
    public final void login(int id, boolean b) {
        if (id <= 0) return;

        deviceID = id;
        isShowFullScreen = b;
        disposables.add(
                VideoService.getSurveillanceParams(id)
                        .subscribe(this, BindingUtils.toastError(this, "连接设备失败")));
    }

    @Keep
    public final void willSegueToFullscreen(@NonNull View view) {
        if (data == null) {
            Toast.makeText(getActivity(), "正在连接设备", Toast.LENGTH_SHORT).show();
        } else {
            final Intent intent = new Intent(getActivity(), FullscreenPlaybackActivity.class);
            // Passes the resolved URI, so the full-screen screen receives the connection already
            // decoded.
            startActivity(intent.setData(data));
        }
    }

    @Keep
    public final void willShowFullscreen(@NonNull View view) {
        final Intent intent = new Intent(getActivity(), FullscreenPlaybackActivity.class);

        // Unlike willSegueToFullscreen, this sends only the device id, not the resolved URI.
        startActivity(intent.putExtra("", deviceID));
    }

    @Keep
    public final void willShowPhotoReport(@NonNull View view) {
        // PhotoReportActivity reads this id back as deviceId in its onCreate.
        startActivity(new Intent(getActivity(), PhotoReportActivity.class).putExtra("",deviceID));
    }
}
