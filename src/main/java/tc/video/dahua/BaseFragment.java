/*
 * Drives live video from a network recorder into a SurfaceView, using the network SDK for login
 * and stream sessions and the play SDK for decoding and display. Lifecycle callbacks queue work on
 * one worker thread: onResume starts or resumes, onPause pauses and onStop tears everything down.
 * Setup goes login, free play port, SDK session, open stream, start player and sound; teardown
 * undoes these in reverse and resets each handle to 0. The handles (userID, nPort, session_id) use
 * 0 for "none" and are only obtained when still 0. Subclasses supply the channel session calls
 * through the two abstract methods.
 */
package tc.video.dahua;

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

import com.company.NetSDK.CB_fDisConnect;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO;
import com.company.PlaySDK.IPlaySDK;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import tc.interfaces.VideoActivity;

/**
 * Implements SurfaceHolder.Callback2 so the play SDK's surface can be bound, resized and released
 * as the view's surface comes and goes on the same port that playback uses.
 */
abstract class BaseFragment extends Fragment implements SurfaceHolder.Callback2 {
  static final String scheme = "dahua";
  static final String sdkTag = "DahuaSDK";
  static final String playTag = "DahuaPlayer";
  static final String TAG = "DahuaVideo";
  static final String cbTag = "callback";

  /**
   * Stream buffer passed to PLAYOpenStream: 1 << 21 = 2,097,152 bytes.
   */
  static final int BufferSize = 1 << 21;   //2M

  /**
   * Shared by every instance; it is handed to INetSDK.Init once per class load and only logs the
   * lost login handle, address and port.
   */
  static final CB_fDisConnect logDisconnectEvent = new CB_fDisConnect() {
    @Override
    public void invoke(long lLoginID, String pchDVRIP, int nDVRPort) {
      Log.w(sdkTag, "disconnected " + lLoginID + "@" + pchDVRIP + ":" + nDVRPort);
    }
  };

  static {
    // Runs once when the class is loaded, before any instance exists, so SDK calls made later from
    // any fragment find the SDK set up; failure is only logged.
    if (INetSDK.Init(logDisconnectEvent))
      Log.i(sdkTag, "INetSDK.Init()" + INetSDK.GetSDKVersion());
    else
      Log.e(sdkTag, "INetSDK.Init()", SDK_getLastError());
  }

  /**
   * Status text for the bound layout; null or "" clears it, and error paths write a short message
   * here.
   */
  @Keep
  public final ObservableField<CharSequence> message = new ObservableField<>();

  /** 是否播放中 */
  @Keep
  public final ObservableBoolean isPlaying = new ObservableBoolean();

  /** 是否暂停中 */
  @Keep
  public final ObservableBoolean isPaused = new ObservableBoolean();

  /** 是否正在导入数据流播放 */
  private volatile boolean isStreaming;

  /** 设备SDK端口 */
  protected int sdkPort;

  /** 端口 */
  private int nPort = 0;

  /** 登陆用户 */
  private long userID = 0;

  /**
   * Package-level read access to the play port; 0 means no port is held.
   */
  int nPort() {
    return nPort;
  }

  /**
   * Package-level read access to the login handle; 0 means not logged in.
   */
  long userID() {
    return userID;
  }

  /** 视频通道 */
  protected int channel;

  int channel() {
    return channel;
  }

  /** 视频播放 */
  private long session_id = 0;

  /**
   * Recorder address; an empty value makes loginNVR return 0 without calling the SDK, so playback
   * never starts.
   */
  @NonNull
  protected String server = "";

  @NonNull
  protected String username = "";
  @NonNull
  protected String password = "";

  /**
   * Held weakly so this fragment does not keep the view alive after it is torn down; get() returns
   * null before onViewCreated.
   */
  @NonNull
  private Reference<SurfaceView> surfaceView = new WeakReference<SurfaceView>(null);
  /**
   * Volatile because it is written from surface callbacks and read from the worker thread; it
   * gates both pausing and guarded play.
   */
  private volatile boolean isSurfaceCreated;

  /**
   * Tracks whether shared sound was started, so stopSound only asks the SDK to stop sound that is
   * actually running.
   */
  private volatile boolean isSoundStarted;

  /**
   * Queues work on the worker thread; once releaseResources has cleared the handler, the action
   * runs on AsyncTask's background executor instead, so it still runs off the main thread.
   */
  final void post(@NonNull Runnable action) {
    if (handler != null)
      handler.post(action);
    else {
      Log.w(TAG, "async execute action");
      AsyncTask.execute(action);
    }
  }

  /**
   * Single background thread whose looper runs every queued playback step in order, so start,
   * pause and stop never overlap each other.
   */
  private HandlerThread workerThread;
  /**
   * Bound to the worker thread's looper; null before onCreate and after onDestroy.
   */
  private Handler handler;

  /**
   * Loads the SDK's native libraries and starts the worker thread before any view or lifecycle
   * callback can post work.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    INetSDK.LoadLibrarys();
    obtainResources();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_dah_video_preview, container, false);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Must not run before onCreate, because it posts through the handler directly instead of through
   * post().
   */
  @Override
  public void onResume() {
    super.onResume();
    // Resuming runs on the worker thread just before the start. If nothing is playing yet, it only
    // attempts a guarded play.
    // start playback on the worker thread
    handler.post(new Runnable() {
      @Override
      public void run() {
        resumePlay();
        startPlay();
      }
    });
  }

  /**
   * Pausing is queued behind any pending start, so a pause issued soon after resume acts on the
   * state the start produced.
   */
  @Override
  public void onPause() {
    super.onPause();
    post(new Runnable() {
      @Override
      public void run() {
        pausePlay();
      }
    });
  }

  /**
   * Queues the full teardown; because quitSafely in onDestroy still delivers messages already due,
   * this stop runs even when the fragment is destroyed right after.
   */
  @Override
  public void onStop() {
    super.onStop();
    post(new Runnable() {
      @Override
      public void run() {
        stopPlay();
      }
    });
  }

  /**
   * Unregisters the surface callbacks so the SDK is no longer told about a surface whose view is
   * being dropped.
   */
  @Override
  public void onDestroyView() {
    surfaceView.get().getHolder().removeCallback(this);
    super.onDestroyView();
  }

  /**
   * Releases the worker thread after the superclass has finished destroying the fragment.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    releaseResources();
  }

  /**
   * Creates the worker thread and its handler; must run before anything is posted.
   */
  private void obtainResources() {
    workerThread = new HandlerThread(TAG);
    workerThread.start();
    handler = new Handler(workerThread.getLooper());
  }

  /**
   * Clears the handler first so later post() calls fall back to the background executor rather
   * than posting to a quitting looper.
   */
  private void releaseResources() {
    handler = null;
    // quitSafely lets messages already due, such as the stop queued in onStop, finish before the
    // looper exits.
    workerThread.quitSafely();
  }

  /**
   * Registers for surface events and keeps a weak reference to the same view that PLAYPlay and
   * InitSurface draw on.
   */
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    SurfaceView surfaceView = view.findViewById(R.id.surface);
    surfaceView.getHolder().addCallback(this);
    this.surfaceView = new WeakReference<>(surfaceView);
  }

  /**
   * Only logs; no redraw work is done here.
   */
  @Override
  public final void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
    Log.i(cbTag, "surfaceRedrawNeeded(" + surfaceHolder + ")");
  }

  /**
   * Gets a play port if none is held, then records whether the surface is valid and binds it to
   * the port. If no port can be had, isSurfaceCreated keeps its earlier value, which keeps guarded
   * play in player_startPlay from running.
   */
  @Override
  public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    Log.i(cbTag, "surfaceCreated(" + surfaceHolder + ") in");
    // Short-circuits: getPort() is only called when nPort is 0 or below.
    if (nPort < 1 && !getPort()) {
      Log.i(cbTag, "nPort not ready.");
    } else if (!(isSurfaceCreated = surfaceHolder.getSurface().isValid())) {
      Log.w(cbTag, "surface not ready");
    } else if (IPlaySDK.InitSurface(nPort, surfaceView.get()) == 0) {
      Log.e(cbTag, "InitSurface(" + nPort + "," + surfaceHolder + ")", PLAY_getLastError());
    }
    Log.i(cbTag, "surfaceCreated() out");
  }

  /**
   * Tells the play SDK the surface changed size or format; with no port held there is nothing to
   * update and it only logs.
   */
  @Override
  public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    if (nPort <= 0) Log.i(cbTag, "surfaceChanged when port not ready");
    else if (IPlaySDK.PLAYSurfaceChange(nPort, surfaceView.get()) == 0)
      Log.e(cbTag, "PLAYSurfaceChange(" + nPort + "," + surfaceHolder + ")", PLAY_getLastError());
    else
      Log.i(cbTag, "surfaceChanged(" + surfaceHolder + "format:" + format + ", width:" + width + ", height:" + height + ")");
  }

  /**
   * Clears the flag before anything else so pause and guarded play stop using the surface straight
   * away, even if unbinding fails.
   */
  @Override
  public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    isSurfaceCreated = false;
    if (nPort <= 0) Log.i(cbTag, "surfaceDestroyed(" + surfaceHolder + ")");
    else if (IPlaySDK.UinitSurface(nPort) == 0)
      Log.e(cbTag, "UinitSurface(" + nPort + "," + surfaceHolder + ")", PLAY_getLastError());
    else
      Log.i(cbTag, "surfaceDestroyed(" + surfaceHolder + ") on port " + nPort);
  }

  /**
   * Maps a play SDK error code to readable text; codes 0 to 24 have fixed messages and any other
   * code falls through to a generic message with the code appended, for example 99 gives the
   * generic text followed by 99.
   */
  static final String PLAY_getErrorMessage(int code) {
    String message;
    switch (code) {
      case 0: message = "没有错误"; break;
      case 1: message = "参数有错误"; break;
      case 2: message = "调用顺序不对"; break;
      case 3: message = "定时器出错"; break;
      case 4: message = "解码视频的时候出错"; break;
      case 5: message = "解码音频的时候出错"; break;
      case 6: message = "内存不够"; break;
      case 7: message = "没能打开文件"; break;
      case 8: message = "没能创建数据"; break;
      case 9: message = "描画的时候出错"; break;
      case 10: message = "离屏图像出错"; break;
      case 11: message = "缓冲区满"; break;
      case 12: message = "没能打开声音"; break;
      case 13: message = "没能设置音量"; break;
      case 14: message = "只能在回放录像文件的时候调用";break;
      case 15: message = "只能在播放实时视频流的时候调用"; break;
      case 16: message = "系统不支持"; break;
      case 17: message = "文件头有错误"; break;
      case 18: message = "版本不对号"; break;
      case 19: message = "没能初始化解码器"; break;
      case 20: message = "文件内容有错";break;
      case 21: message = "没能初始化定时器"; break;
      case 22: message = "PLAY_BLT_ERROR"; break;
      case 23: message = "升级的时候错误"; break;
      case 24: message = "分配到的内存不够多";break;
      default: message = "不明详细的错误：" + code;
    }
    return message;
  }

  /**
   * Maps a network SDK error code to readable text; codes missing from the table, including gaps
   * between listed values, fall to the default, which appends the raw code.
   */
  static final String SDK_getErrorMessage(int code) {
    String message;
    switch (code) {
      case 0: message = "没有错误"; break;
      case -1: message = "不明详细的错误"; break;
      case -2147483647: message = "系统错误"; break;
      case -2147483646: message = "网络错误"; break;
      case -2147483645: message = "设备版本不对号"; break;
      case -2147483644: message = "具柄非法"; break;
      case -2147483643: message = "打开频道的时候出错"; break;
      case -2147483642: message = "关闭频道的时候出错"; break;
      case -2147483641: message = "参数不对"; break;
      case -2147483640: message = "初始化SDK的时候出错"; break;
      case -2147483639: message = "清理SDK的时候出错"; break;
      case -2147483638: message = "打开渲染器的时候出错"; break;
      case -2147483637: message = "打开解码器的时候出错"; break;
      case -2147483636: message = "关闭解码器的时候出错"; break;
      case -2147483635: message = "没有指定频道"; break;
      case -2147483634: message = "没能开始对讲"; break;
      case -2147483633: message = "还没开始对讲"; break;
      case -2147483632: message = "对讲音频没能发送出去"; break;
      case -2147483631: message = "已经在录像了"; break;
      case -2147483630: message = "没有保存"; break;
      case -2147483629: message = "打开文件的时候出错"; break;
      case -2147483628: message = "云台定时器出错"; break;
      case -2147483627: message = "返回值有错"; break;
      case -2147483626: message = "NET_INSUFFICIENT_BUFFER"; break;
      case -2147483625: message = "不支持该功能"; break;
      case -2147483624: message = "没找到指定的记录"; break;
      case -2147483623: message = "没有权限"; break;
      case -2147483622: message = "目前不能执行该操作"; break;
      case -2147483621: message = "没有对讲用的频道"; break;
      case -2147483620: message = "没有音频"; break;
      case -2147483619: message = "没有初始化"; break;
      case -2147483618: message = "下载已结束"; break;
      case -2147483617: message = "列表不能是空的"; break;
      case -2147483616: message = "NET_ERROR_GETCFG_SYSATTR"; break;
      case -2147483615: message = "NET_ERROR_GETCFG_SERIAL"; break;
      case -2147483614: message = "NET_ERROR_GETCFG_GENERAL"; break;
      case -2147483613: message = "NET_ERROR_GETCFG_DSPCAP"; break;
      case -2147483612: message = "NET_ERROR_GETCFG_NETCFG"; break;
      case -2147483611: message = "NET_ERROR_GETCFG_CHANNAME"; break;
      case -2147483610: message = "NET_ERROR_GETCFG_VIDEO"; break;
      case -2147483609: message = "NET_ERROR_GETCFG_RECORD"; break;
      case -2147483608: message = "NET_ERROR_GETCFG_PRONAME"; break;
      case -2147483607: message = "NET_ERROR_GETCFG_FUNCNAME"; break;
      case -2147483606: message = "NET_ERROR_GETCFG_485DECODER"; break;
      case -2147483605: message = "NET_ERROR_GETCFG_232COM"; break;
      case -2147483604: message = "NET_ERROR_GETCFG_ALARMIN"; break;
      case -2147483603: message = "NET_ERROR_GETCFG_ALARMDET"; break;
      case -2147483602: message = "NET_ERROR_GETCFG_SYSTIME"; break;
      case -2147483601: message = "NET_ERROR_GETCFG_PREVIEW"; break;
      case -2147483600: message = "NET_ERROR_GETCFG_AUTOMT"; break;
      case -2147483599: message = "NET_ERROR_GETCFG_VIDEOMTRX"; break;
      case -2147483598: message = "NET_ERROR_GETCFG_COVER"; break;
      case -2147483597: message = "NET_ERROR_GETCFG_WATERMAKE"; break;
      case -2147483593: message = "NET_ERROR_SETCFG_GENERAL"; break;
      case -2147483592: message = "NET_ERROR_SETCFG_NETCFG"; break;
      case -2147483591: message = "NET_ERROR_SETCFG_CHANNAME"; break;
      case -2147483590: message = "NET_ERROR_SETCFG_VIDEO"; break;
      case -2147483589: message = "NET_ERROR_SETCFG_RECORD"; break;
      case -2147483588: message = "NET_ERROR_SETCFG_485DECODER"; break;
      case -2147483587: message = "NET_ERROR_SETCFG_232COM"; break;
      case -2147483586: message = "NET_ERROR_SETCFG_ALARMIN"; break;
      case -2147483585: message = "NET_ERROR_SETCFG_ALARMDET"; break;
      case -2147483584: message = "NET_ERROR_SETCFG_SYSTIME"; break;
      case -2147483583: message = "NET_ERROR_SETCFG_PREVIEW"; break;
      case -2147483582: message = "NET_ERROR_SETCFG_AUTOMT"; break;
      case -2147483581: message = "NET_ERROR_SETCFG_VIDEOMTRX"; break;
      case -2147483580: message = "NET_ERROR_SETCFG_COVER"; break;
      case -2147483579: message = "NET_ERROR_SETCFG_WATERMAKE"; break;
      case -2147483578: message = "NET_ERROR_SETCFG_WLAN"; break;
      case -2147483577: message = "NET_ERROR_SETCFG_WLANDEV"; break;
      case -2147483576: message = "NET_ERROR_SETCFG_REGISTER"; break;
      case -2147483575: message = "NET_ERROR_SETCFG_CAMERA"; break;
      case -2147483574: message = "NET_ERROR_SETCFG_INFRARED"; break;
      case -2147483573: message = "NET_ERROR_SETCFG_SOUNDALARM"; break;
      case -2147483572: message = "NET_ERROR_SETCFG_STORAGE"; break;
      case -2147483571: message = "音频解码器还没初始化"; break;
      case -2147483570: message = "数据太多"; break;
      case -2147483569: message = "未支持"; break;
      case -2147483568: message = "设备忙"; break;
      case -2147483567: message = "服务器正在启动"; break;
      case -2147483566: message = "服务器正在关闭"; break;
      case -2147483565: message = "序列号不对"; break;
      case -2147483564: message = "没能查到硬盘信息"; break;
      case -2147483563: message = "NET_ERROR_GETCFG_SESSION"; break;
      case -2147483562: message = "密码错误次数太多"; break;
      case -2147483548: message = "密码错误"; break;
      case -2147483547: message = "没有指定用户"; break;
      case -2147483546: message = "登录超时"; break;
      case -2147483545: message = "需要重新登录"; break;
      case -2147483544: message = "用户已被锁定"; break;
      case -2147483543: message = "黑名单用户"; break;
      case -2147483542: message = "设备忙"; break;
      case -2147483541: message = "连接不上"; break;
      case -2147483540: message = "网络有问题"; break;
      case -2147483539: message = "NET_LOGIN_ERROR_SUBCONNECT"; break;
      case -2147483538: message = "登录数量已满"; break;
      case -2147483537: message = "协议版本太低"; break;
      case -2147483536: message = "请插上UKEY"; break;
      case -2147483535: message = "没有授权登录"; break;
      case -2147483528: message = "没能打开声音"; break;
      case -2147483527: message = "没能关上声音"; break;
      case -2147483526: message = "没能设置音量"; break;
      case -2147483525: message = "NET_RENDER_ADJUST_ERROR"; break;
      case -2147483524: message = "没能暂停"; break;
      case -2147483523: message = "NET_RENDER_SNAP_ERROR"; break;
      case -2147483522: message = "NET_RENDER_STEP_ERROR"; break;
      case -2147483521: message = "NET_RENDER_FRAMERATE_ERROR"; break;
      case -2147483520: message = "NET_RENDER_DISPLAYREGION_ERROR"; break;
      case -2147483508: message = "NET_GROUP_EXIST"; break;
      case -2147483507: message = "NET_GROUP_NOEXIST"; break;
      case -2147483506: message = "NET_GROUP_RIGHTOVER"; break;
      case -2147483505: message = "NET_GROUP_HAVEUSER"; break;
      case -2147483504: message = "NET_GROUP_RIGHTUSE"; break;
      case -2147483503: message = "NET_GROUP_SAMENAME"; break;
      case -2147483502: message = "NET_USER_EXIST"; break;
      case -2147483501: message = "NET_USER_NOEXIST"; break;
      case -2147483500: message = "NET_USER_RIGHTOVER"; break;
      case -2147483499: message = "NET_USER_PWD"; break;
      case -2147483498: message = "NET_USER_FLASEPWD"; break;
      case -2147483497: message = "NET_USER_NOMATCHING"; break;
      case -2147483496: message = "NET_USER_INUSE"; break;
      case -2147483348: message = "NET_ERROR_GETCFG_ETHERNET"; break;
      case -2147483347: message = "NET_ERROR_GETCFG_WLAN"; break;
      case -2147483346: message = "NET_ERROR_GETCFG_WLANDEV"; break;
      case -2147483345: message = "NET_ERROR_GETCFG_REGISTER"; break;
      case -2147483344: message = "NET_ERROR_GETCFG_CAMERA"; break;
      case -2147483343: message = "NET_ERROR_GETCFG_INFRARED"; break;
      case -2147483342: message = "NET_ERROR_GETCFG_SOUNDALARM"; break;
      case -2147483341: message = "NET_ERROR_GETCFG_STORAGE"; break;
      case -2147483340: message = "NET_ERROR_GETCFG_MAIL"; break;
      case -2147483339: message = "NET_CONFIG_DEVBUSY"; break;
      case -2147483338: message = "NET_CONFIG_DATAILLEGAL"; break;
      case -2147483337: message = "NET_ERROR_GETCFG_DST"; break;
      case -2147483336: message = "NET_ERROR_SETCFG_DST"; break;
      case -2147483335: message = "NET_ERROR_GETCFG_VIDEO_OSD"; break;
      case -2147483334: message = "NET_ERROR_SETCFG_VIDEO_OSD"; break;
      case -2147483333: message = "NET_ERROR_GETCFG_GPRSCDMA"; break;
      case -2147483332: message = "NET_ERROR_SETCFG_GPRSCDMA"; break;
      case -2147483331: message = "NET_ERROR_GETCFG_IPFILTER"; break;
      case -2147483330: message = "NET_ERROR_SETCFG_IPFILTER"; break;
      case -2147483329: message = "NET_ERROR_GETCFG_TALKENCODE"; break;
      case -2147483328: message = "NET_ERROR_SETCFG_TALKENCODE"; break;
      case -2147483327: message = "NET_ERROR_GETCFG_RECORDLEN"; break;
      case -2147483326: message = "NET_ERROR_SETCFG_RECORDLEN"; break;
      case -2147483325: message = "NET_DONT_SUPPORT_SUBAREA"; break;
      case -2147483324: message = "NET_ERROR_GET_AUTOREGSERVER"; break;
      case -2147483323: message = "NET_ERROR_CONTROL_AUTOREGISTER"; break;
      case -2147483322: message = "NET_ERROR_DISCONNECT_AUTOREGISTER"; break;
      case -2147483321: message = "NET_ERROR_GETCFG_MMS"; break;
      case -2147483320: message = "NET_ERROR_SETCFG_MMS"; break;
      case -2147483319: message = "NET_ERROR_GETCFG_SMSACTIVATION"; break;
      case -2147483318: message = "NET_ERROR_SETCFG_SMSACTIVATION"; break;
      case -2147483317: message = "NET_ERROR_GETCFG_DIALINACTIVATION"; break;
      case -2147483316: message = "NET_ERROR_SETCFG_DIALINACTIVATION"; break;
      case -2147483315: message = "NET_ERROR_GETCFG_VIDEOOUT"; break;
      case -2147483314: message = "NET_ERROR_SETCFG_VIDEOOUT"; break;
      case -2147483313: message = "NET_ERROR_GETCFG_OSDENABLE"; break;
      case -2147483312: message = "NET_ERROR_SETCFG_OSDENABLE"; break;
      case -2147483311: message = "NET_ERROR_SETCFG_ENCODERINFO"; break;
      case -2147483310: message = "NET_ERROR_GETCFG_TVADJUST"; break;
      case -2147483309: message = "NET_ERROR_SETCFG_TVADJUST"; break;
      case -2147483308: message = "NET_ERROR_CONNECT_FAILED"; break;
      case -2147483307: message = "NET_ERROR_SETCFG_BURNFILE"; break;
      case -2147483306: message = "NET_ERROR_SNIFFER_GETCFG"; break;
      case -2147483305: message = "NET_ERROR_SNIFFER_SETCFG"; break;
      case -2147483304: message = "NET_ERROR_DOWNLOADRATE_GETCFG"; break;
      case -2147483303: message = "NET_ERROR_DOWNLOADRATE_SETCFG"; break;
      case -2147483302: message = "NET_ERROR_SEARCH_TRANSCOM"; break;
      case -2147483301: message = "NET_ERROR_GETCFG_POINT"; break;
      case -2147483300: message = "NET_ERROR_SETCFG_POINT"; break;
      case -2147483299: message = "NET_SDK_LOGOUT_ERROR"; break;
      case -2147483298: message = "NET_ERROR_GET_VEHICLE_CFG"; break;
      case -2147483297: message = "NET_ERROR_SET_VEHICLE_CFG"; break;
      case -2147483296: message = "NET_ERROR_GET_ATM_OVERLAY_CFG"; break;
      case -2147483295: message = "NET_ERROR_SET_ATM_OVERLAY_CFG"; break;
      case -2147483294: message = "NET_ERROR_GET_ATM_OVERLAY_ABILITY"; break;
      case -2147483293: message = "NET_ERROR_GET_DECODER_TOUR_CFG"; break;
      case -2147483292: message = "NET_ERROR_SET_DECODER_TOUR_CFG"; break;
      case -2147483291: message = "NET_ERROR_CTRL_DECODER_TOUR"; break;
      case -2147483290: message = "NET_GROUP_OVERSUPPORTNUM"; break;
      case -2147483289: message = "NET_USER_OVERSUPPORTNUM"; break;
      case -2147483280: message = "NET_ERROR_GET_SIP_CFG"; break;
      case -2147483279: message = "NET_ERROR_SET_SIP_CFG"; break;
      case -2147483278: message = "NET_ERROR_GET_SIP_ABILITY"; break;
      case -2147483277: message = "NET_ERROR_GET_WIFI_AP_CFG"; break;
      case -2147483276: message = "NET_ERROR_SET_WIFI_AP_CFG"; break;
      case -2147483275: message = "NET_ERROR_GET_DECODE_POLICY"; break;
      case -2147483274: message = "NET_ERROR_SET_DECODE_POLICY"; break;
      case -2147483273: message = "NET_ERROR_TALK_REJECT"; break;
      case -2147483272: message = "NET_ERROR_TALK_OPENED"; break;
      case -2147483271: message = "NET_ERROR_TALK_RESOURCE_CONFLICIT"; break;
      case -2147483270: message = "NET_ERROR_TALK_UNSUPPORTED_ENCODE"; break;
      case -2147483269: message = "NET_ERROR_TALK_RIGHTLESS"; break;
      case -2147483268: message = "NET_ERROR_TALK_FAILED"; break;
      case -2147483267: message = "NET_ERROR_GET_MACHINE_CFG"; break;
      case -2147483266: message = "NET_ERROR_SET_MACHINE_CFG"; break;
      case -2147483265: message = "NET_ERROR_GET_DATA_FAILED"; break;
      case -2147483264: message = "NET_ERROR_MAC_VALIDATE_FAILED"; break;
      case -2147483263: message = "NET_ERROR_GET_INSTANCE"; break;
      case -2147483262: message = "NET_ERROR_JSON_REQUEST"; break;
      case -2147483261: message = "NET_ERROR_JSON_RESPONSE"; break;
      case -2147483260: message = "NET_ERROR_VERSION_HIGHER"; break;
      case -2147483259: message = "NET_SPARE_NO_CAPACITY"; break;
      case -2147483258: message = "NET_ERROR_SOURCE_IN_USE"; break;
      case -2147483257: message = "NET_ERROR_REAVE"; break;
      case -2147483256: message = "NET_ERROR_NETFORBID"; break;
      case -2147483255: message = "NET_ERROR_GETCFG_MACFILTER"; break;
      case -2147483254: message = "NET_ERROR_SETCFG_MACFILTER"; break;
      case -2147483253: message = "NET_ERROR_GETCFG_IPMACFILTER"; break;
      case -2147483252: message = "NET_ERROR_SETCFG_IPMACFILTER"; break;
      case -2147483251: message = "NET_ERROR_OPERATION_OVERTIME"; break;
      case -2147483250: message = "NET_ERROR_SENIOR_VALIDATE_FAILED"; break;
      case -2147483249: message = "NET_ERROR_DEVICE_ID_NOT_EXIST"; break;
      case -2147483248: message = "NET_ERROR_UNSUPPORTED"; break;
      case -2147483247: message = "NET_ERROR_PROXY_DLLLOAD"; break;
      case -2147483246: message = "NET_ERROR_PROXY_ILLEGAL_PARAM"; break;
      case -2147483245: message = "NET_ERROR_PROXY_INVALID_HANDLE"; break;
      case -2147483244: message = "NET_ERROR_PROXY_LOGIN_DEVICE_ERROR"; break;
      case -2147483243: message = "NET_ERROR_PROXY_START_SERVER_ERROR"; break;
      case -2147483242: message = "NET_ERROR_SPEAK_FAILED"; break;
      case -2147483241: message = "NET_ERROR_NOT_SUPPORT_F6"; break;
      case -2147483240: message = "NET_ERROR_CD_UNREADY"; break;
      case -2147483239: message = "NET_ERROR_DIR_NOT_EXIST"; break;
      case -2147483238: message = "NET_ERROR_UNSUPPORTED_SPLIT_MODE"; break;
      case -2147483237: message = "NET_ERROR_OPEN_WND_PARAM"; break;
      case -2147483236: message = "NET_ERROR_LIMITED_WND_COUNT"; break;
      case -2147483235: message = "NET_ERROR_UNMATCHED_REQUEST"; break;
      case -2147483234: message = "没能打开大图调整功能"; break;
      case -2147483233: message = "NET_ERROR_UPGRADE_FAILED"; break;
      case -2147483232: message = "NET_ERROR_NO_TARGET_DEVICE"; break;
      case -2147483231: message = "NET_ERROR_NO_VERIFY_DEVICE"; break;
      case -2147483230: message = "NET_ERROR_CASCADE_RIGHTLESS"; break;
      case -2147483229: message = "NET_ERROR_LOW_PRIORITY"; break;
      case -2147483228: message = "NET_ERROR_REMOTE_REQUEST_TIMEOUT"; break;
      case -2147483227: message = "NET_ERROR_LIMITED_INPUT_SOURCE"; break;
      case -2147483138: message = "NET_ERROR_VISITE_FILE"; break;
      case -2147483137: message = "NET_ERROR_DEVICE_STATUS_BUSY"; break;
      case -2147483136: message = "用户密码不对"; break;
      case -2147483135: message = "用户密码不够健壮"; break;

      default: message = "不明详细的错误：" + code;
    }
    return message;
  }

  /**
   * Static because the network SDK's last error is not tied to a port; the code and its text are
   * wrapped in an Exception only so Log can print them as a throwable.
   */
  static final Exception SDK_getLastError() {
    int code = INetSDK.GetLastError();
    return new Exception("CODE:" + Integer.toString(code) + " " + SDK_getErrorMessage(code));
  }

  /**
   * Instance method because the play SDK keeps its last error per port, read here from the current
   * nPort.
   */
  final Exception PLAY_getLastError() {
    int code = IPlaySDK.PLAYGetLastError(nPort);
    return new Exception("CODE:" + Integer.toString(code) + " " + PLAY_getErrorMessage(code));
  }

  /**
   * Starts playback from scratch on the worker thread. It stops early if the fragment is detached
   * or the host asks for a delayed preview; otherwise it logs in, gets a port and opens a session,
   * reusing any handle that is already non-zero. Login and port stay held when a later step fails,
   * and stopPlay releases them.
   */
  final void startPlay() {
    Activity activity = getActivity();
    // getActivity() is null once the fragment is detached, so a start queued before a stop is
    // dropped here.
    if (activity == null)
      Log.w(TAG, "play cancelled by fragment stopped");
    else if (activity instanceof VideoActivity && ((VideoActivity) activity).isDelayedPreview()) {
      Log.i(TAG, "play delayed by request");
      message.set("请手动点击播放");
    } else if ((userID != 0 || (userID = loginNVR()) != 0)
      && (nPort >= 1 || getPort())
      && (session_id != 0 || (session_id = SDK_startPlay(channel())) != 0)) {
      // Opens the play stream with an empty first chunk; if that fails, the SDK session is closed
      // so no data is sent to a stream that does not exist.
      if (!openStream(new byte[0], 0))
        SDK_stopPlay();
      else {
        // Passing sdkTag skips player_startPlay's readiness guard, so PLAYPlay is tried even if
        // the surface or resume state is not yet recorded.
        player_startPlay(sdkTag, "startPlay");
        // When the player did not start, the stream and session are closed so a later start begins
        // from a clean state.
        if (!isPlaying.get()) {
          closeStream(sdkTag);
          SDK_stopPlay();
        } else
          message.set(null);
      }
    }
  }

  /**
   * On resume, a player that is running is unpaused with PLAYPause(port, 0); otherwise a guarded
   * play is tried, which does nothing unless stream and surface are ready.
   */
  final void resumePlay() {
    if (isPlaying.get()) {
      // isPaused becomes true only when the unpause call returns 0, meaning it failed.
      isPaused.set(IPlaySDK.PLAYPause(nPort, (short) 0) == 0);
      if (isPaused.get()) {
        message.set("播放失败");
        Log.e(playTag, "player.resume(" + nPort + ") in resumePlay()", PLAY_getLastError());
      } else {
        message.set(null);
        Log.i(playTag, "player.resumed(" + nPort + ") in resumePlay()");
      }
    } else
      player_startPlay(playTag, "resumePlay()");
  }

  /**
   * Pauses only a running, unpaused player with an open stream and a live surface; in any other
   * state it does nothing.
   */
  final void pausePlay() {
    if (isStreaming && isSurfaceCreated && isPlaying.get() && !isPaused.get()) {
      // PLAYPause(port, 1) returning non-zero means the pause took effect.
      isPaused.set(IPlaySDK.PLAYPause(nPort, (short) 1) != 0);
      if (!isPaused.get()) {
        message.set("暂停失败");
        Log.e(playTag, "player.pause(" + nPort + ") in pausePlay()", PLAY_getLastError());
      } else {
        message.set("已暂停");
        Log.i(playTag, "player.paused(" + nPort + ") in pausePlay()");
      }
    }
  }

  /**
   * Volatile guard so a second stop arriving while one is running, from the worker thread or the
   * background executor, is skipped.
   */
  private volatile boolean isStopping;

  /**
   * Full teardown in the reverse of setup order. The port is freed after the player stop and
   * stream close because both use nPort and freePort resets it to 0; logout comes last so the
   * session is closed while the login handle is still valid.
   */
  final void stopPlay() {
    if (isStopping)
      Log.w(TAG, "already stopping");
    else {
      isStopping = true;
      player_stopPlay();
      closeStream(sdkTag);
      SDK_stopPlay();
      freePort();
      logoutNVR();
      isStopping = false;
    }
  }

  /**
   * Restarts the stream while keeping the login and the play port, unlike stopPlay; it skips the
   * activity and delayed-preview checks that startPlay makes.
   */
  final void restartPlay() {
    // Stops the player, closes the stream and ends the session first, so session_id is 0 and the
    // condition below opens a new session.
    player_stopPlay();
    closeStream(playTag);
    SDK_stopPlay();
    // With userID and nPort still held, only a new session is opened here; login and port are
    // fetched only if they were 0.
    if ((userID != 0 || (userID = loginNVR()) != 0)
      && (nPort >= 1 || getPort())
      && (session_id != 0 || (session_id = SDK_startPlay(channel())) != 0)) {
      // Same recovery as startPlay: a failed open ends the new session at once.
      if (!openStream(new byte[0], 0))
        SDK_stopPlay();
      else {
        // sdkTag bypasses the readiness guard, as in startPlay; on failure the stream and session
        // are closed again.
        player_startPlay(sdkTag, "startPlay");
        if (!isPlaying.get()) {
          closeStream(playTag);
          SDK_stopPlay();
        } else
          message.set(null);
      }
    }
  }

  /**
   * Subclasses open the channel's stream session on the worker thread and return its handle, with
   * 0 meaning failure.
   */
  @WorkerThread
  abstract long SDK_startPlay(int channel);
  /**
   * Subclasses close the session for the given handle and report whether it worked.
   */
  abstract boolean SDK_stopPlay(long session_id);

  /**
   * Closes the current session if there is one and ignores the result; session_id is reset to 0
   * either way, so the next start always opens a new session.
   */
  private void SDK_stopPlay() {
    if (session_id != 0)
      if (!SDK_stopPlay(session_id))
        ;
    session_id = 0;
  }

  /**
   * Asks the play SDK for a free port and stores it in nPort; 0 means none was free, which also
   * sets the status message.
   */
  private boolean getPort() {
    nPort = IPlaySDK.PLAYGetFreePort();
    boolean getOK;
    if (nPort == 0) {
      message.set("获取不到端口");
      Log.e(playTag, "PLAYGetFreePort = " + nPort, PLAY_getLastError());
      getOK = false;
    } else {
      Log.i(playTag, "PLAYGetFreePort = " + nPort);
      getOK = true;
    }
    return getOK;
  }

  /**
   * Opens the play SDK stream on nPort with the given first data and the 2 MB buffer; the result
   * is kept in isStreaming for later guards and for closeStream.
   */
  @WorkerThread
  final boolean openStream(byte[] pDataBuffer, int iDataSize) {
    isStreaming = IPlaySDK.PLAYOpenStream(nPort, pDataBuffer, iDataSize, BufferSize) != 0;
    if (isStreaming)
      Log.i(cbTag, "PLAYOpenStream(" + nPort + ")");
    else {
      message.set("没能打开视频流");
      Log.e(cbTag, "PLAYOpenStream(" + nPort + ")", PLAY_getLastError());
    }
    return isStreaming;
  }

  /**
   * Cleared when the player stops; willCaptureScreen takes a picture only while it is true.
   */
  boolean isRendering;
  /**
   * Starts decoding to the surface. Calls tagged with sdkTag always try PLAYPlay; any other tag is
   * ignored when already playing, not streaming, without a valid surface or not resumed. On
   * success the paused flag is cleared and shared sound is started.
   */
  @WorkerThread
  final void player_startPlay(@NonNull String tag, @NonNull String where) {
    if (!sdkTag.equals(tag) && (isPlaying.get() || !isStreaming || !isSurfaceCreated || !isResumed()))
      Log.i(tag, "ignored PLAYPlay(" + nPort + "," + surfaceView.get() + ") in " + where
        + "  isStreaming: " + isStreaming + "  isSurfaceCreated: " + isSurfaceCreated + "  isResumed: " + isResumed());
    else {
      SurfaceView surfaceView = this.surfaceView.get();
      // isPlaying follows the PLAYPlay result, so callers check it to know whether to roll back.
      isPlaying.set(IPlaySDK.PLAYPlay(nPort, surfaceView) != 0);
      if (isPlaying.get()) {
        message.set("");
        isPaused.set(false);
        Log.i(tag, "PLAYPlay(" + nPort + "," + surfaceView + ") in " + where);
        startSound();
      } else {
        message.set("没能开始播放");
        Log.e(tag, "PLAYPlay(" + nPort + "," + surfaceView + ") in " + where, PLAY_getLastError());
      }
    }
  }

  /**
   * Starts shared sound on the current port; failure is logged but does not stop the video.
   */
  private void startSound() {
    isSoundStarted = IPlaySDK.PLAYPlaySoundShare(nPort) != 0;
    if (isSoundStarted)
      Log.i(playTag, "PLAYPlaySoundShare(" + nPort + ")");
    else
      Log.e(playTag, "PLAYPlaySoundShare(" + nPort + ")", PLAY_getLastError());
  }

  /**
   * Only acts if sound was started. The assignment sets isSoundStarted true when the stop call
   * returns 0 (failure), and it is then cleared, so the flag ends false either way.
   */
  private void stopSound() {
    if (isSoundStarted)
      if (isSoundStarted = IPlaySDK.PLAYStopSoundShare(nPort) == 0) {
        isSoundStarted = false;
        Log.e(playTag, "PLAYStopSoundShare(" + nPort + ")", PLAY_getLastError());
      } else
        Log.i(playTag, "PLAYStopSoundShare(" + nPort + ")");
  }

  /**
   * Called only after a successful PLAYStop; a failure is just logged.
   */
  private void cleanScreen() {
    if (IPlaySDK.PLAYCleanScreen(nPort, 0.0f, 0.0f, 0.0f, 1.0f, 0) == 0)
      Log.e(playTag, "PLAYCleanScreen(" + nPort + ")", PLAY_getLastError());
  }

  /**
   * Stops the running player; isPlaying is first set from PLAYStop returning 0 (failure) and then
   * forced false, so it is always false afterwards. Screen clearing and sound stop happen only
   * after a successful stop.
   */
  final void player_stopPlay() {
    if (isPlaying.get()) {
      isRendering = false;
      isPlaying.set(IPlaySDK.PLAYStop(nPort) == 0);
      if (isPlaying.get()) {
        message.set("没能停止播放");
        Log.e(playTag, "PLAYStop(" + nPort + ") onStop", PLAY_getLastError());
        isPlaying.set(false);
      } else {
        Log.i(playTag, "PLAYStop(" + nPort + ") onStop");
        cleanScreen();
        stopSound();
      }
    }
  }

  /**
   * Closes the play stream if one is open; the assignment makes isStreaming true when the close
   * fails, and that branch then resets it, so it always ends false. The tag only chooses the log
   * tag.
   */
  @WorkerThread
  final void closeStream(@NonNull String tag) {
    if (isStreaming)
      if (!(isStreaming = IPlaySDK.PLAYCloseStream(nPort) == 0))
        Log.i(tag, "PLAYCloseStream(" + nPort + ") onStop");
      else {
        message.set("没能关闭视频流");
        Log.e(tag, "PLAYCloseStream(" + nPort + ") onStop", PLAY_getLastError());
        isStreaming = false;
      }
  }

  /**
   * Releases the play port if one is held; nPort is reset to 0 even when release fails, so the
   * next start asks for a new port.
   */
  private void freePort() {
    if (nPort >= 1)
      if (IPlaySDK.PLAYReleasePort(nPort) != 0)
        Log.i(playTag, "PLAYReleasePort(" + nPort + ") onStop");
      else {
        message.set("没能释放端口");
        Log.e(playTag, "PLAYReleasePort(" + nPort + ") onStop", PLAY_getLastError());
      }
    nPort = 0;
  }

  /**
   * Logs in with the stored address, SDK port and credentials, storing the handle in both the
   * field and the return value; 0 means failure or no server set.
   */
  @WorkerThread
  private long loginNVR() {
    long userID;
    if (TextUtils.isEmpty(server)) {
      Log.i(sdkTag, "ignore empty server");
      userID = 0;
    } else {
      final Integer error = new Integer(0);
      NET_DEVICEINFO info = new NET_DEVICEINFO();
      // Passes a fresh NET_DEVICEINFO for the SDK to fill; the error Integer is not read
      // afterwards.
      this.userID = userID = INetSDK.LoginEx(server, sdkPort, username, password, 0, null, info, error);
      if (userID == 0) {
        message.set("登录不上设备，请检查设备SDK端口设置");
        Log.e(sdkTag, "LoginEx(" + username + "@" + server + ":" + sdkPort + ") = " + userID, SDK_getLastError());
      } else
        Log.i(sdkTag, "LoginEx(" + username + "@" + server + ":" + sdkPort + ") = " + userID);
    }
    return userID;
  }

  /**
   * Logs out if logged in; userID is cleared even when Logout fails, so the next start logs in
   * again.
   */
  private void logoutNVR() {
    if (userID != 0)
      if (INetSDK.Logout(userID))
        Log.i(sdkTag, "Logout(" + userID + ")");
      else
        Log.e(sdkTag, "Logout(" + userID + ")", SDK_getLastError());
    userID = 0;
  }

  /**
   * Saves a picture of the current frame to the file. It needs a held port and isRendering true;
   * otherwise it toasts or logs that it was skipped. The toast flag chooses between a Toast and a
   * log line for both outcomes.
   */
  final void willCaptureScreen(@NonNull File file, boolean toast) {
    if (nPort > 0 && isRendering)
      if (IPlaySDK.PLAYCatchPic(nPort, file.getPath()) == 0 || !file.exists() || !file.isFile()) {
        if (toast)
          Toast.makeText(getActivity(), "没能截取图片", Toast.LENGTH_LONG).show();
        Log.e(playTag, "PLAYCatchPic(" + nPort + ", " + file + ")", PLAY_getLastError());
      } else if (toast)
        Toast.makeText(getActivity(), "图片已保存到" + file, Toast.LENGTH_LONG).show();
      else
        Log.i(playTag, "图片已保存到" + file);
    else if (toast)
      Toast.makeText(getActivity(), "请等到播放开始后再截图", Toast.LENGTH_LONG).show();
    else
      Log.i(playTag, "skipped willCaptureScreen{" + nPort + ", " + file + ")");
  }
}
