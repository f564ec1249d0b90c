/*
 * Runs live video from a networked recorder in a fragment: a private HandlerThread does login,
 * player-port allocation and the SDK real-time session, while lifecycle and surface callbacks
 * decide when the PlayM4 player may render. Starting goes login → player port → SDK session, and
 * each stage is skipped when its handle (userID, nPort, session_id) is already non-negative;
 * stopPlay tears them down in reverse order. Rendering only begins once a stream is open, the
 * surface is valid and the fragment is resumed, so whichever of those comes last ends up calling
 * player_startPlay. Flags are volatile or observable because the UI thread and the worker thread
 * both touch them.
 */
package tc.video.hik;

import android.app.Activity;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_RESOLVE_DEVICEINFO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.MediaPlayer.PlayM4.Player;

import tc.interfaces.VideoActivity;

/**
 * Implements SurfaceHolder.Callback2 so the player's video window can be bound when the surface
 * appears and released when it goes away; subclasses supply the SDK session start and stop.
 */
@SuppressWarnings({"FieldCanBeLocal"})
abstract class BaseFragment extends Fragment implements SurfaceHolder.Callback2 {
	static final String scheme = "hik";
	// Each alternative covers a numeric range without leading zeros: 250–255, 200–249, 100–199,
	// 10–99 and 0–9. So "256" and "01" do not match.
	private final static String IPsegment = "(2[0-4]\\d|25[0-5]|1\\d{2}|[1-9]\\d|\\d)";
	private final static String IPpattern = '^' + IPsegment + "\\." + IPsegment + "\\." + IPsegment + "\\." + IPsegment + '$';
	static final String TAG = "HikVideo";
	static final String sdkTag = "HikSDK";
	static final String playTag = "player";
	static final String cbTag = "callback";
	// 海康播放库
	static final Player player = Player.getInstance();
	// 海康SDK库
	static final HCNetSDK SDK = HCNetSDK.getInstance();

	static {
		if (SDK.NET_DVR_Init()) {
			Log.i(sdkTag, "SDK.NET_DVR_Init() " + SDK.NET_DVR_GetSDKVersion());
		} else {
			Log.e(sdkTag, "SDK.NET_DVR_Init()", SDK_getLastError());
		}
	}

	// Status text: failure paths below set a message, and successful starts clear it to null or
	// "".
	@Keep public final ObservableField<CharSequence> message = new ObservableField<>();
	@Keep public final ObservableBoolean isPlaying = new ObservableBoolean();
	@Keep public final ObservableBoolean isPaused = new ObservableBoolean();
	// Connection settings; this class only ever gives them these empty defaults.
	@NonNull protected String server = "";
	@NonNull protected String username = "";
	@NonNull protected String password = "";
	// Starts out empty, so get() returns null until onViewCreated; onStart and onStop dereference
	// it and need the view to exist.
	@NonNull private Reference<SurfaceHolder> surfaceHolder = new WeakReference<SurfaceHolder>(null);
	// Screenshot gate; in this class it is only ever cleared, in player_stopPlay.
	boolean isRendering;
	// Set for the length of stopPlay so a second stop that arrives meanwhile is skipped.
	private volatile boolean isStopping;
	private volatile boolean isStreaming;
	protected int sdkPort;
	private volatile boolean isSurfaceCreated;
	private HandlerThread workerThread;
	private Handler handler;


	boolean isSurfaceCreated() {
		return isSurfaceCreated;
	}

	boolean isStreaming() {
		return isStreaming;
	}


	// -1 means no player port; getPort sets it and freePort resets it.
	private int nPort = -1;
	int nPort() {
		return nPort;
	}
	// -1 means not logged in; loginNVR sets it and logoutNVR resets it.
	private int userID = -1;
	int userID() {
		return userID;
	}
	// First channel number reported by the device at login; startPlay needs it to be at least 1.
	private int iStartChannel = -1;
	protected int channel;
	int channel() {
		// Turns the 1-based channel setting into a device channel number: with a start channel of
		// 33 and channel 1 this gives 33, and with start 1 and channel 2 it gives 2.
		return iStartChannel - 1 + channel;
	}

	// Handle of the SDK real-time session, or -1 when none is open.
	private int session_id = -1;


	// Before onCreate or after releaseResources there is no handler, so the action runs on the
	// shared AsyncTask executor instead of the worker thread.
	final void post(@NonNull Runnable action) {
		if (handler != null)
			handler.post(action);
		else {
			Log.w(TAG, "async execute action");
			AsyncTask.execute(action);
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		obtainResources();
	}


	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_hik_video_preview, container, false);
	}


	@Override public void onStart() {
		super.onStart();
		// The callback is attached on start and removed on stop, so surface events only reach a
		// started fragment.
		surfaceHolder.get().addCallback(this);
	}


	@Override public void onResume() {
		super.onResume();
		// Resumes a paused player at once on the UI thread, then queues startPlay on the worker so
		// login and network calls stay off the UI thread.
		resumePlay();
		// 在后台线程登录监控，播放视频
		handler.post(new Runnable() { @Override public void run() { startPlay(); } });
	}

	@Override public void onPause() {
		super.onPause();
		pausePlay();
	}

	@Override public void onStop() {
		super.onStop();
		// The callback is detached before stopPlay is queued, so no surfaceCreated can start the
		// player while teardown is pending.
		surfaceHolder.get().removeCallback(this);
		// 关闭通道，释放资源
		post(new Runnable() { @Override public void run() { stopPlay(); } });
	}

	@Override public void onDestroy() {
		super.onDestroy();

		releaseResources();
	}

	private void obtainResources() {
		// One worker per fragment instance, created in onCreate and quit in onDestroy; startPlay
		// and stopPlay are queued to it in order.
		workerThread = new HandlerThread(TAG);
		workerThread.start();
		// 初始化好的工作线程准备处理事务
		handler = new Handler(workerThread.getLooper()) ;
	}

	private void releaseResources() {
		// 释放工作线程和处理者
		handler = null;
		// The handler is cleared before quitting so that later post() calls fall back instead of
		// posting to a dead looper. Quitting safely still runs the stop posted in onStop.
		workerThread.quitSafely();
	}



	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SurfaceView surfaceView = (SurfaceView) view.findViewById(R.id.surface);
		// Only a weak reference is kept; the surface callback also swaps in whichever holder it
		// receives.
		surfaceHolder = new WeakReference<SurfaceHolder>(surfaceView.getHolder());
	}

	@Override public final void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
		Log.i(cbTag,"surfaceRedrawNeeded(" + surfaceHolder + ")");
	}

	@Override public final void surfaceCreated(SurfaceHolder surfaceHolder) {
		Log.i(cbTag, "surfaceCreated(" + surfaceHolder + ") in");
		// 当创建或还原时
		isSurfaceCreated = surfaceHolder.getSurface().isValid();
		if (this.surfaceHolder.get() != surfaceHolder) {
			Log.w(cbTag, "got new holder!");
			this.surfaceHolder = new WeakReference<SurfaceHolder>(surfaceHolder);
		}
		// Before a port exists there is nothing to bind; playback starts later from the stream
		// path instead.
		if (nPort < 0) {
			Log.i(cbTag, "nPort not ready");
		} else {
			// Binds the window before starting, and only when the surface is valid;
			// player_startPlay still applies its own gating.
			if (isSurfaceCreated && !player.setVideoWindow(nPort, 0, surfaceHolder)) {
				Log.e(cbTag, "player.setVideoWindow(" + nPort + "," + surfaceHolder + ")", PLAY_getLastError());
			}
			player_startPlay(cbTag, "surfaceCreated("+ surfaceHolder +")");
			Log.i(cbTag, "surfaceCreated() out");
		}
	}

	@Override public final void surfaceChanged(SurfaceHolder surfaceHolder,int format, int width, int height) {
		Log.i(cbTag, "surfaceChanged(" + surfaceHolder + "format:" + format + ", width:" + width + ", height:" + height + ")");
	}

	@Override public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		Log.i(TAG, "Player setVideoWindow release!" + nPort);
		isSurfaceCreated = false;
		if (nPort >= 0) {
			// Unbinds the window by passing null so the player stops drawing to a surface that is
			// going away.
			if (surfaceHolder.getSurface().isValid() && !player.setVideoWindow(nPort, 0, null)) {
				Log.e(cbTag, "player.setVideoWindow(" + nPort + ","+ surfaceHolder +")", PLAY_getLastError());
			}
			Log.i(cbTag, "surfaceDestroyed(" + surfaceHolder + ")");
		}
	}


	static final String PLAYM4_NO_ERROR = "没有错误";
	static final String PLAYM4_PARA_OVER = "参数错误";
	static final String PLAYM4_ORDER_ERROR = "调用顺序不对";
	static final String PLAYM4_TIMER_ERROR = "定时器出错";
	static final String PLAYM4_DEC_VIDEO_ERROR = "解码视频时出错";
	static final String PLAYM4_DEC_AUDIO_ERROR = "加码音频时出错";
	static final String PLAYM4_ALLOC_MEMORY_ERROR = "内存不够";
	static final String PLAYM4_OPEN_FILE_ERROR = "打不开文件";
	static final String PLAYM4_CREATE_OBJ_ERROR = "没能创建";
	static final String PLAYM4_CREATE_SOUND_ERROR = "没能打开声音";
	static final String PLAYM4_SET_VOLUME_ERROR = "设置音量时出错";
	static final String PLAYM4_SUPPORT_FILE_ONLY = "只能在回放录像文件的时候调用";
	static final String PLAYM4_SUPPORT_STREAM_ONLY = "只能在播放实时视频流的时候调用";
	static final String PLAYM4_SYS_NOT_SUPPORT = "系统不支持";
	static final String PLAYM4_FILE_HEADER_UNKNOWN = "文件头有错";
	static final String PLAYM4_VERSION_INCORRECT = "版本不对号";
	static final String PLAYM4_INIT_TIMER_ERROR = "初始化定时器时出错";
	static final String PLAYM4_BLT_ERROR = "PLAYM4_BLT_ERROR";
	static final String PLAYM4_OPEN_FILE_ERROR_MULTI = "打开文件时出错";
	static final String PLAYM4_OPEN_FILE_ERROR_VIDEO = "打开视频文件时出错";
	static final String PLAYM4_JPEG_COMPRESS_ERROR = "压缩JPEG时出错";
	static final String PLAYM4_EXTRACT_NOT_SUPPORT = "不支持";
	static final String PLAYM4_EXTRACT_DATA_ERROR = "";
	static final String PLAYM4_SECRET_KEY_ERROR = "密匙有错";
	static final String PLAYM4_DECODE_KEYFRAME_ERROR = "解码关键帧时出错";
	static final String PLAYM4_NEED_MORE_DATA = "需要更多数据";
	static final String PLAYM4_CHECK_FILE_ERROR = "文件内容有错";
	static final String PLAYM4_BUF_OVER = "缓冲区满";
	static final String PLAYM4_INVALID_PORT = "port不能用";
	static final String PLAYM4_FAIL_UNKNOWN = "不明错误";

	// 播放库错误码对应的说明
	static final String getMessage(int code) {
		// Maps a PlayM4 error code to text; any code not listed, such as 9, 10, 19 or 23, falls to
		// the unknown-error text, as 99 does.
		switch (code) {
			case 0:
				return PLAYM4_NO_ERROR;
			case 1:
				return PLAYM4_PARA_OVER;
			case 2:
				return PLAYM4_ORDER_ERROR;
			case 3:
				return PLAYM4_TIMER_ERROR;
			case 4:
				return PLAYM4_DEC_VIDEO_ERROR;
			case 5:
				return PLAYM4_DEC_AUDIO_ERROR;
			case 6:
				return PLAYM4_ALLOC_MEMORY_ERROR;
			case 7:
				return PLAYM4_OPEN_FILE_ERROR;
			case 8:
				return PLAYM4_CREATE_OBJ_ERROR;
			case 11:
				return PLAYM4_BUF_OVER;
			case 12:
				return PLAYM4_CREATE_SOUND_ERROR;
			case 13:
				return PLAYM4_SET_VOLUME_ERROR;
			case 14:
				return PLAYM4_SUPPORT_FILE_ONLY;
			case 15:
				return PLAYM4_SUPPORT_STREAM_ONLY;
			case 16:
				return PLAYM4_SYS_NOT_SUPPORT;
			case 17:
				return PLAYM4_FILE_HEADER_UNKNOWN;
			case 18:
				return PLAYM4_VERSION_INCORRECT;
			case 20:
				return PLAYM4_CHECK_FILE_ERROR;
			case 21:
				return PLAYM4_INIT_TIMER_ERROR;
			case 22:
				return PLAYM4_BLT_ERROR;
			case 24:
				return PLAYM4_OPEN_FILE_ERROR_MULTI;
			case 25:
				return PLAYM4_OPEN_FILE_ERROR_VIDEO;
			case 26:
				return PLAYM4_JPEG_COMPRESS_ERROR;
			case 27:
				return PLAYM4_EXTRACT_NOT_SUPPORT;
			case 28:
				return PLAYM4_EXTRACT_DATA_ERROR;
			case 29:
				return PLAYM4_SECRET_KEY_ERROR;
			case 30:
				return PLAYM4_DECODE_KEYFRAME_ERROR;
			case 31:
				return PLAYM4_NEED_MORE_DATA;
			case 32:
				return PLAYM4_INVALID_PORT;
			case 99:
				return PLAYM4_FAIL_UNKNOWN;
			default:
				return PLAYM4_FAIL_UNKNOWN;
		}
	}

	static final Exception SDK_getLastError() {
		// The SDK fills the code into errorCode; the Exception is never thrown and only carries
		// code and text into Log.e.
		INT_PTR errorCode = new INT_PTR();
		String errorMsg = SDK.NET_DVR_GetErrorMsg(errorCode);
		return new Exception("CODE:" + Integer.toString(errorCode.iValue) + " " + errorMsg);
	}

	final Exception PLAY_getLastError() {
		// Reads the error for the current nPort, so call it before freePort resets the port.
		int code = player.getLastError(nPort);
		return new Exception("CODE:" + Integer.toString(code) + " " + getMessage(code));
	}

	final void startPlay() {
		Activity activity = getActivity();
		// A null activity means the fragment was detached before this queued task ran.
		if (activity == null) {
			// 已经取消了
			Log.w(TAG, "play cancelled by fragment stopped");
		} else if (activity instanceof VideoActivity && ((VideoActivity) activity).isDelayedPreview()) {
			// 已经禁止了自动播放
			Log.i(TAG, "play delayed by request");
			message.set("请手动点击播放");
		} else if ((userID >= 0 || (iStartChannel = loginNVR()) >= 1)) {
			if (nPort >= 0 || getPort()) {
				if ((session_id >= 0 || (session_id = SDK_startPlay(channel())) >= 0)) {
					message.set(null);
				}
			}
		}
	}

	final void resumePlay() {
		if (isPlaying.get()) {
			// pause(port, 0) resumes; the result is inverted, so a failed resume leaves isPaused
			// true.
			isPaused.set(!player.pause(nPort, 0));
			if (isPaused.get()) {
				message.set("播放失败");
				Log.e(playTag, "player.resume(" + nPort + ") in resumePlay()", PLAY_getLastError());
			} else {
				message.set(null);
				Log.i(playTag, "player.resumed(" + nPort + ") in resumePlay()");
			}
		} else {
			player_startPlay(playTag, "resumePlay()");
		}
	}

	final void pausePlay() {
		// Only pauses when actually rendering a live stream, so a pause before playback does
		// nothing.
		if (isStreaming && isSurfaceCreated && isPlaying.get() && !isPaused.get()) {
			isPaused.set(player.pause(nPort, 1));
			if (isPaused.get()) {
				message.set("已暂停");
				Log.i(playTag, "player.paused(" + nPort + ") in pausePlay()");
			} else {
				message.set("暂停失败");
				Log.e(playTag, "player.pause(" + nPort + ") in pausePlay()", PLAY_getLastError());
			}
		}
	}

	final void stopPlay() {
		// Tears down in reverse order: session, rendering, stream, port, login.
		if (isStopping) {
			Log.w(TAG, "already stopping");
		} else {
			isStopping = true;
			SDK_stopPlay();
			player_stopPlay();
			closeStream(playTag);
			freePort();
			logoutNVR();
			isStopping = false;
		}
	}

	final void restartPlay() {
		// Unlike stopPlay, this keeps the player port and keeps the login when one is active, and
		// only reopens the stream and the SDK session.
		SDK_stopPlay();
		player_stopPlay();
		closeStream(playTag);
		if ((userID >= 0 || (iStartChannel = loginNVR()) >= 1)) {
			if (nPort >= 0 || getPort()) {
				if ((session_id >= 0 || (session_id = SDK_startPlay(channel())) >= 0)) {
					message.set(null);
				}
			}
		}
	}

	private void SDK_stopPlay() {
		// session_id is reset to -1 whatever the SDK returns, so a failed stop is not retried.
		if (session_id >= 0) {
			if (SDK_stopPlay(session_id)) {
			} else {}
		}
		session_id = -1;
	}

	// Subclass opens a real-time session on the absolute channel from channel(); startPlay treats
	// a negative handle as failure, and SDK_stopPlay(handle) closes the session.
	@WorkerThread
	abstract int SDK_startPlay(int channelNo);
	abstract boolean SDK_stopPlay(int iRealHandle);

	private boolean getPort() {
		boolean ok;
		// A negative port means the player has none free; the message tells the user.
		if ((nPort = player.getPort()) < 0) {
			ok = false;
			message.set("获取不到端口");
			Log.e(playTag, "player.getPort = " + nPort, PLAY_getLastError());
		} else {
			ok =  true;
			Log.i(playTag, "player.getPort = " + nPort);
		}
		return ok;
	}

	@WorkerThread
	final boolean openStream(byte[] pDataBuffer, int iDataSize) {
		// isStreaming takes the open result directly, and a BufferSize stream buffer is passed;
		// nPort must already hold a valid port.
		if (isStreaming = player.openStream(nPort, pDataBuffer, iDataSize, BufferSize)) {
			Log.i(cbTag, "player.openStream(" + nPort + ") in fRealDataCallBack");
		} else {
			message.set("没能打开视频流");
			Log.e(cbTag, "player.openStream(" + nPort + ") in fRealDataCallBack", PLAY_getLastError());
		}
		return isStreaming;
	}



	// 2 × 1024 × 1024 = 2,097,152 bytes.
	static final int BufferSize = 2 * 1024 * 1024;
	@WorkerThread
	final void player_startPlay(@NonNull String tag, @NonNull String where) {
		// When the tag equals sdkTag every guard is skipped; otherwise playback starts only if it
		// is not already playing and stream, surface and resumed state are all present.
		if ("HikSDK".equals(tag) || (!isPlaying.get() && isStreaming && isSurfaceCreated && isResumed())) {
			SurfaceHolder surfaceHolder = this.surfaceHolder.get();
			// play() uses whatever the weak reference holds at this moment, which may be null.
			isPlaying.set(player.play(nPort, surfaceHolder));
			if (isPlaying.get()) {
				isPaused.set(false);
				message.set("");
				Log.i(tag, "player.play(" + nPort + "," + surfaceHolder + ") in " + where);
			} else {
				message.set("没能开始播放");
				Log.e(tag, "player.play(" + nPort + "," + surfaceHolder + ") in " + where, PLAY_getLastError());
			}
		} else {
			Log.i(tag, "ignored player.play(" + nPort + "," + surfaceHolder + ") in " + where
					+ "  isPlaying: " + isPlaying.get()
					+ "  isStreaming: " + isStreaming
					+ "  isSurfaceCreated: " + isSurfaceCreated
					+ "  isResumed: " + isResumed());
		}

	}

	final void player_stopPlay() {
		if (isPlaying.get()) {
			isRendering = false;
			// isPlaying becomes the inverse of the stop result.
			isPlaying.set(!player.stop(nPort));
			if (isPlaying.get()) {
				message.set("没能停止播放");
				Log.e(playTag, "player.stop(" + nPort + ") onStop", PLAY_getLastError());
				// isPlaying is forced to false even when the stop fails, so teardown continues and
				// a later start is not blocked.
				isPlaying.set(false);
			} else {
				Log.i(playTag, "player.stop(" + nPort + ") onStop");
			}
		}
	}

	@WorkerThread
	final void closeStream(@NonNull String tag) {
		if (isStreaming) {
			// As with stopping, isStreaming ends up false even when the close fails, so the port
			// can still be freed.
			isStreaming = !player.closeStream(nPort);
			if (isStreaming) {
				message.set("没能关闭视频流");
				Log.e(tag, "player.closeStream(" + nPort + ") onStop", PLAY_getLastError());
				isStreaming = false;
			} else {
				Log.i(tag, "player.closeStream(" + nPort + ") onStop");
			}
		}
	}

	private void freePort() {
		// 释放播放端口
		if (nPort >= 0) {
			// nPort is reset to -1 in both branches, so a failed free still lets getPort request a
			// new port next time.
			if (player.freePort(nPort)) {
				Log.i(playTag, "player.freePort(" + nPort + ") onStop");
				nPort = -1;
			} else {
				message.set("没能释放端口");
				Log.e(playTag, "player.freePort(" + nPort + ") onStop", PLAY_getLastError());
				nPort = -1;
			}
		}
	}



	@WorkerThread
	private int loginNVR() {
		int sdkStart = 0;
		String sDvrIp;
		int iDvrPort;
		// An empty server returns 0 without setting a message, so startPlay stops silently.
		if (TextUtils.isEmpty(server)) {
			Log.i(sdkTag, "ignore empty server");
			return sdkStart;
		} else if (server.matches(IPpattern)) {
			// 根据 IP 登录
			sDvrIp = server;
			iDvrPort = sdkPort;
			Log.i(sdkTag, "sdk login IP:" + sDvrIp + " port:" + iDvrPort);
		} else {
			// 根据 动态域名 登录
			String serverServ = "www.hik-online.com";
			short servePort = 80;
			short serveLen = (short) server.length();
			NET_DVR_RESOLVE_DEVICEINFO lpDeviceInfo = new NET_DVR_RESOLVE_DEVICEINFO();
			if (!SDK.NET_DVR_GetDVRIPByResolveSvr_EX(serverServ, servePort, server, serveLen, null, (short) 0, lpDeviceInfo)) {
				// 当域名没经过域名注册或注册失败时，无法解析
				message.set("设备没有注册动态域名");
				Log.e(sdkTag, "SDK.NET_DVR_GetDVRIPByResolveSvr_EX(" + server + ")", SDK_getLastError());
				return sdkStart;
			} else {
				// 获取 动态域名 对应的实际IP和端口
				try {
					// String.trim also drops NUL padding, since it removes characters at or below
					// U+0020, leaving the plain IP text.
					sDvrIp = new String(lpDeviceInfo.sGetIP).trim();
					iDvrPort = lpDeviceInfo.dwPort;
					Log.i(sdkTag, "sdk resolved server:" + server + " IP:" + sDvrIp + " port:" + iDvrPort);
				} catch (Exception e) {
					message.set("设备的动态域名设置不对");
					Log.e(sdkTag, Arrays.toString(lpDeviceInfo.sGetIP), e);
					return sdkStart;
				}
			}
		}

		NET_DVR_DEVICEINFO_V30 m_struDeviceInfo = new NET_DVR_DEVICEINFO_V30();
		// The log lines below mask the password.
		userID = SDK.NET_DVR_Login_V30(sDvrIp, iDvrPort, username, password, m_struDeviceInfo);
		if (userID < 0) {
			message.set("登录不上设备，请检查设备SDK端口设置");
			Log.e(sdkTag, "NET_DVR_Login_V30(" + username + ":***@" + server + ":" + sdkPort + ") = " + userID, SDK_getLastError());
		} else {
			Log.i(sdkTag, "NET_DVR_Login_V30(" + username + ":***@" + server + ":" + sdkPort + ") = " + userID);
			// Analog channels take precedence; IP channels are used only when the device reports
			// no analog ones. With neither, 0 is returned while userID stays set, and logoutNVR
			// later releases that login.
			if (m_struDeviceInfo.byChanNum > 0) {
				// 获取模拟通道起始号
				sdkStart = m_struDeviceInfo.byStartChan;
			} else if (m_struDeviceInfo.byIPChanNum > 0) {
				// 获取IP通道起始号
				sdkStart = m_struDeviceInfo.byStartDChan;
			} else {
				message.set("取不到设备参数");
				Log.e(sdkTag, "SDK.NET_DVR_DEVICEINFO_V30(" + server + ")");
			}
		}
		return sdkStart;
	}

	private void logoutNVR() {
		// userID is reset to -1 even when logout fails.
		if (userID >= 0) {
			// 注销
			if (SDK.NET_DVR_Logout_V30(userID)) {
				Log.i(sdkTag, "SDK.NET_DVR_Logout_V30(" + userID + ")");
			} else {
				Log.e(sdkTag, "SDK.NET_DVR_Logout_V30(" + userID + ")", SDK_getLastError());
			}
		}
		userID = -1;
	}


	final void willCaptureScreen(@NonNull File file, boolean showTip) {
		// Needs a player port and an active render; otherwise it only shows the wait tip.
		if (nPort >= 0 && isRendering) {
			Player.MPInteger stWidth = new Player.MPInteger(), stHeight = new Player.MPInteger();
			if (!player.getPictureSize(nPort, stWidth, stHeight)) {
				if (showTip) {
					Toast.makeText(getActivity(), "没能取到图片尺寸", Toast.LENGTH_LONG).show();
				}
				return;
			}

			byte[] pJpeg;
			// Buffer of width × height × 3 / 2 bytes: 1920 × 1080 gives 3,110,400 bytes.
			int nBufSize = stWidth.value * stHeight.value * 3 / 2;
			try {
				pJpeg = new byte[nBufSize];
			} catch (OutOfMemoryError err) {
				if (showTip) {
					Toast.makeText(getActivity(), "内存不足", Toast.LENGTH_LONG).show();
				}
				return;
			}

			Player.MPInteger stSize = new Player.MPInteger();
			// stSize receives the real JPEG length, which is all that gets written.
			if (!player.getJPEG(nPort, pJpeg, nBufSize, stSize)) {
				if (showTip) {
					Toast.makeText(getActivity(), "没能截取图片", Toast.LENGTH_LONG).show();
				}
				Log.e(playTag, "player.getJPEG(" + nPort + ")", PLAY_getLastError());
				return;
			}
			OutputStream jpg;
			try {
				jpg = new FileOutputStream(file.toString());
			} catch (FileNotFoundException err) {
				if (showTip) {
					Toast.makeText(getActivity(), "没能打开图片", Toast.LENGTH_LONG).show();
				}
				Log.e(playTag, "open 16842794", err);
				return;
			}
			try {
				// Writes only stSize.value bytes, not the whole buffer.
				jpg.write(pJpeg, 0, stSize.value);
				jpg.flush();
				Log.i(playTag, "capture " + stWidth.value + "x" + stHeight.value);
			} catch (IOException err) {
				if (showTip) {
					Toast.makeText(getActivity(), "没能保存图片", Toast.LENGTH_LONG).show();
				}
				// Clearing showTip stops the finally block from also showing the success toast
				// after a write error.
				showTip = false;
				Log.e(playTag, "write 16842794", err);
			} finally {
				try {
					jpg.close();
					// The success toast shows only after close succeeds and the write raised no
					// error.
					if (showTip) {
						Toast.makeText(getActivity(), "保存图片成功\n" + file.toString(), Toast.LENGTH_LONG).show();
					}
				} catch (IOException err) {
					Log.e(playTag, "close 16842794", err);
				}
			}


		} else if (showTip) {
			Toast.makeText(getActivity(), "请等到播放开始后再截图", Toast.LENGTH_LONG).show();
		}
	}

}
