/*
 * Plays recorded video over a time window set by two observable NET_TIME fields, start and endAt,
 * which the user edits through date and time picker dialogs. While the fragment is resumed, any
 * change to either field restarts playback, but only if start is strictly earlier than endAt.
 * SDK_startPlay passes the window to INetSDK.PlayBackByTimeEx with this object as both the data
 * and the progress callback. The data invoke then feeds each buffer into the IPlaySDK port, but
 * only while playing and not paused. At most one picker dialog is held at a time, and onPause
 * dismisses it.
 */
package tc.video.dahua;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.company.NetSDK.CB_fDataCallBack;
import com.company.NetSDK.CB_fDownLoadPosCallBack;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_TIME;
import com.company.PlaySDK.IPlaySDK;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Calendar;

abstract class BasePlaybackFragment extends BaseFragment implements
    CB_fDataCallBack, CB_fDownLoadPosCallBack, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

  /**
   * Start of 1 January 2010 in the default time zone, computed once in the static block; it is the
   * earliest date the date picker allows.
   */
  private static final long referenceTimeMillis;
  /**
   * Registered only between onResume and onPause. A change that leaves endAt at or before start is
   * ignored rather than restarting playback.
   */
  private final Observable.OnPropertyChangedCallback restartPlay = new Observable.OnPropertyChangedCallback() {
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      if (isValidTime()) {
        restartPlay();
      }
    }
  };
  /**
   * Pickers replace this value with a new NET_TIME instead of editing it, so that set() sees a
   * different reference and reports the change.
   */
  @Keep
  public final ObservableField<NET_TIME> start = new ObservableField<>(new NET_TIME());
  @Keep
  public final ObservableField<NET_TIME> endAt = new ObservableField<>(new NET_TIME());
  /**
   * Holds at most one picker dialog. It begins as an empty weak reference and becomes a soft
   * reference once a dialog exists, so get() can return null at any time.
   */
  @NonNull
  private Reference<Dialog> dialog = new WeakReference<Dialog>(null);

  @Keep
  public final void willPickStartDate(@NonNull View view) {
    willPickDate(start);
  }

  @Keep
  public final void willPickEndedDate(@NonNull View view) {
    willPickDate(endAt);
  }

  @Keep
  public final void willPickStartTime(@NonNull View view) {
    willPickTime(start);
  }

  @Keep
  public final void willPickEndedTime(@NonNull View view) {
    willPickTime(endAt);
  }

  @Keep
  public final void willPausePlay(@NonNull View view) {
    pausePlay();
  }

  @Keep
  public final void willResumePlay(@NonNull View view) {
    player_startPlay("DahuaSDK", "willResumePlay()");
  }

  @Keep
  public final void willFastForward(@NonNull View view) {
    // Fast playback is requested only after invoke has fed data to the port and set isRendering.
    if (isRendering) {
      willFastForward(nPort());
    }
  }

  @Keep
  public final void willFastReverse(@NonNull View view) {
    if (isRendering) {
      willFastReverse(nPort());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sets the default window, midnight today to the current moment, before onResume starts
    // listening for changes.
    resetTime();
  }

  @Override
  public void onResume() {
    super.onResume();
    start.addOnPropertyChangedCallback(restartPlay);
    endAt.addOnPropertyChangedCallback(restartPlay);
  }

  @Override
  public void onPause() {
    super.onPause();
    start.removeOnPropertyChangedCallback(restartPlay);
    endAt.removeOnPropertyChangedCallback(restartPlay);

    // Dismissing here keeps an open picker from outliving the paused fragment.
    final Dialog dialog = this.dialog.get();
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    @SuppressWarnings("unchecked")
    final ObservableField<NET_TIME> tag = (ObservableField<NET_TIME>) view.getTag();
    if (tag != null) {
      final NET_TIME old = tag.get();
      final NET_TIME net = new NET_TIME();
      net.dwYear = year;
      // DatePicker months are 0-based and NET_TIME months are 1-based; picking March gives 2,
      // which is stored as 3.
      net.dwMonth = month + 1;
      net.dwDay = dayOfMonth;
      // Only the date changes; the old hour, minute and second are carried over.
      net.dwHour = old.dwHour;
      net.dwMinute = old.dwMinute;
      net.dwSecond = old.dwSecond;
      // Setting a new object makes the field notify restartPlay.
      tag.set(net);
    }
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    @SuppressWarnings("unchecked")
    final ObservableField<NET_TIME> tag = (ObservableField<NET_TIME>) view.getTag();
    if (tag != null) {
      final NET_TIME old = tag.get();
      final NET_TIME net = new NET_TIME();
      // Only hour and minute come from the picker. A field at 09:00:15 that is set to 14:30
      // becomes 14:30:15 on the same day.
      net.dwYear = old.dwYear;
      net.dwMonth = old.dwMonth;
      net.dwDay = old.dwDay;
      net.dwHour = hourOfDay;
      net.dwMinute = minute;
      net.dwSecond = old.dwSecond;
      tag.set(net);
    }
  }

  @NonNull
  private tc.app.TimePickerDialog getTimePickerDialog() {
    // Reuses the held dialog if it is already a time picker. Otherwise it dismisses any other held
    // dialog and creates a new one, so the date and time pickers never show together.
    Dialog dialog = this.dialog.get();
    if (dialog instanceof tc.app.TimePickerDialog) {
      return (tc.app.TimePickerDialog) dialog;
    }

    if (dialog != null) {
      dialog.dismiss();
    }

    dialog = new tc.app.TimePickerDialog(getActivity(), this);
    this.dialog = new SoftReference<>(dialog);
    return (tc.app.TimePickerDialog) dialog;
  }

  @NonNull
  private DatePickerDialog getDatePickerDialog() {
    Dialog dialog = this.dialog.get();
    if (dialog instanceof DatePickerDialog) {
      return (DatePickerDialog) dialog;
    }

    if (dialog != null) {
      dialog.dismiss();
    }

    // The initial date does not matter, because willPickDate calls updateDate before every show.
    dialog = new DatePickerDialog(getActivity(), this, 2010, 1, 1);
    this.dialog = new SoftReference<>(dialog);
    return (DatePickerDialog) dialog;
  }

  private void willPickDate(@NonNull ObservableField<NET_TIME> field) {
    final DatePickerDialog dialog = getDatePickerDialog();
    final DatePicker picker = dialog.getDatePicker();
    final NET_TIME net = field.get();

    picker.setTag(field);
    // Converts the stored 1-based month back to the picker's 0-based month.
    picker.updateDate((int) net.dwYear, (int) net.dwMonth - 1, (int) net.dwDay);
    // Choices are limited to the range from 1 January 2010 to now.
    picker.setMaxDate(System.currentTimeMillis());
    picker.setMinDate(referenceTimeMillis);

    // The title reads as start or end date; the field is told apart by reference comparison with
    // start.
    dialog.setTitle((field == start ? "开始" : "结束") + "日期");
    dialog.show();
  }

  private void willPickTime(@NonNull ObservableField<NET_TIME> field) {
    final tc.app.TimePickerDialog dialog = getTimePickerDialog();
    final NET_TIME time = field.get();

    // Tags the dialog with its target field; onTimeSet then updates whichever field its picker's
    // tag holds.
    dialog.setTag(field);
    dialog.updateTime((int) time.dwHour, (int) time.dwMinute);
    dialog.setTitle((field == start ? "开始" : "结束") + "时间");
    dialog.show();
  }

  /**
   * Compares the two times field by field, from year down to second, and returns true only when
   * start is strictly earlier, so equal times give false. For example, start 10:00:00 and end
   * 09:59:59 on the same day first differ at the hour, and since 10 > 9 the result is false.
   */
  private boolean isValidTime() {
    final NET_TIME start = this.start.get();
    final NET_TIME endAt = this.endAt.get();

    //起始时间<结束时间
    boolean isValidTime = true;
    if (start.dwYear < endAt.dwYear) {
      isValidTime = true;
    } else if (start.dwYear > endAt.dwYear) {
      isValidTime = false;
    } else {
      if (start.dwMonth < endAt.dwMonth) {
        isValidTime = true;
      } else if (start.dwMonth > endAt.dwMonth) {
        isValidTime = false;
      } else {
        if (start.dwDay < endAt.dwDay) {
          isValidTime = true;
        } else if (start.dwDay > endAt.dwDay) {
          isValidTime = false;
        } else {
          if (start.dwHour < endAt.dwHour) {
            isValidTime = true;
          } else if (start.dwHour > endAt.dwHour) {
            isValidTime = false;
          } else {
            if (start.dwMinute < endAt.dwMinute) {
              isValidTime = true;
            } else if (start.dwMinute > endAt.dwMinute) {
              isValidTime = false;
            } else {
              if (start.dwSecond < endAt.dwSecond) {
                isValidTime = true;
              } else {
                isValidTime = false;
              }
            }
          }
        }
      }
    }
    return isValidTime;
  }

  private void resetTime() {
    final Calendar calendar = Calendar.getInstance();

    // Edits the existing objects in place without set(), so no change callback fires, and none is
    // registered yet in onCreate.
    NET_TIME start = this.start.get();
    start.dwYear = calendar.get(Calendar.YEAR);
    start.dwMonth = calendar.get(Calendar.MONTH) + 1;
    start.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
    start.dwHour = 00;
    start.dwMinute = 00;
    start.dwSecond = 00;

    NET_TIME endAt = this.endAt.get();
    endAt.dwYear = calendar.get(Calendar.YEAR);
    endAt.dwMonth = calendar.get(Calendar.MONTH) + 1;
    endAt.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
    endAt.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
    endAt.dwMinute = calendar.get(Calendar.MINUTE);
    endAt.dwSecond = calendar.get(Calendar.SECOND);
  }

  private void willFastForward(int nPort) {
    // Ports of 0 or below are skipped. A zero return from PLAYFast means failure and is logged
    // with the last play error.
    if (nPort > 0) {
      if (IPlaySDK.PLAYFast(nPort) == 0) {
        Log.e("DahuaPlayer", "PLAYFast(" + nPort + ")", PLAY_getLastError());
      } else {
        Log.i("DahuaPlayer", "PLAYFast(" + nPort + ")");
      }
    }
  }

  private void willFastReverse(int nPort) {
    if (nPort > 0) {
      // A zero return from PLAYOneByOneBack means failure and is logged.
      if (IPlaySDK.PLAYOneByOneBack(nPort) == 0) {
        Log.e("DahuaPlayer", "PLAYOneByOneBack(" + nPort + ")", PLAY_getLastError());
      } else {
        Log.i("DahuaPlayer", "PLAYOneByOneBack(" + nPort + ")");
      }
    }
  }

  @Override
  long SDK_startPlay(final int channel) {
    final long userID = userID();
    final NET_TIME start = this.start.get();
    final NET_TIME endAt = this.endAt.get();
    final long sessionID = INetSDK.PlayBackByTimeEx(userID, channel, start, endAt, this, this);
    if (sessionID == 0) {
      Log.e("DahuaSDK", "PlayBackByTimeEx(userID:" + userID + ", channel" + channel + ") ", SDK_getLastError());
    } else {
      Log.i("DahuaSDK", "PlayBackByTimeEx(userID:" + userID + ", channel:" + channel + ") sessionID:" + sessionID);
      IPlaySDK.PLAYSetStreamOpenMode(nPort(), 1);
    }
    return sessionID;
  }

  @Override
  boolean SDK_stopPlay(final long session_id) {
    boolean result;
    if (INetSDK.StopPlayBack(session_id)) {
      Log.i("DahuaSDK", "StopPlayBack(" + session_id + ") onStop");
      result = true;
    } else {
      message.set("没能停止播放");
      Log.e("DahuaSDK", "StopPlayBack(" + session_id + ") onStop", SDK_getLastError());
      result = false;
    }
    return result;
  }

  @Override
  public int invoke(long session_id, final int dwDataType, final byte[] buffer, final int dwBufferSize) {
    if (isPlaying.get() && (!isPaused.get())) {
      isRendering = true;
      return IPlaySDK.PLAYInputData(nPort(), buffer, dwBufferSize);
    } else {
      Log.i("callback", "skipped CB_fDataCallBack(" + session_id + ", " + dwDataType + ", " + dwBufferSize + ")");
      return 0;
    }
  }

  @Override
  public void invoke(long session_id, int dwTotalSize, int dwDownLoadSize) {

  }

  static {
    final Calendar calendar = Calendar.getInstance();
    // Calendar months are 0-based, so 0 is January.
    calendar.set(2010, 0, 1, 0, 0, 0);
    referenceTimeMillis = calendar.getTimeInMillis();
  }
}
