/*
 * Lets the user choose a start and end date and time, then plays back the device's recording for
 * that range through the netsdk and a stream player. Two observable NET_DVR_TIME fields start as
 * today at midnight and now. Each picker replaces one whole field, and while the fragment is
 * resumed that replacement restarts playback if start is strictly before end. SDK_startPlay opens
 * a by-time session, registers this fragment as the data callback and sends the start command.
 * fPlayDataCallBack then opens the player stream when the system header arrives and feeds later
 * stream chunks into it.
 */
package tc.video.hik;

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

import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.PlaybackCallBack;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Calendar;

abstract class BasePlaybackFragment extends BaseFragment implements PlaybackCallBack, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener
{
	/**
	 * Lower bound of the date picker's range, in epoch milliseconds for the local time zone,
	 * computed once when the class loads.
	 */
	private static final long referenceTimeMillis;

	static {
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, so 0 here is the first month.
		calendar.set(2010, 0, 1, 0, 0, 0);
		referenceTimeMillis = calendar.getTimeInMillis();
	}

	/**
	 * Both fields hold months as 1-based values, unlike Calendar and DatePicker. The pickers
	 * replace the held object rather than editing it, which is what lets listeners see the change.
	 */
	@Keep
	public final ObservableField<NET_DVR_TIME> start = new ObservableField<>(new NET_DVR_TIME());
	@Keep
	public final ObservableField<NET_DVR_TIME> endAt = new ObservableField<>(new NET_DVR_TIME());

	@Keep
	public final void willPickStartDate(@NonNull View view) {
		// The field itself is passed along and becomes the picker's tag, so onDateSet and
		// onTimeSet know which of the two to update.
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
		player_startPlay("HikSDK", "willResumePlay()");
	}

	@Keep
	public final void willFastForward(@NonNull View view) {
		// Failure is only logged, with the player's last error. No state is changed.
		if (player.fast(nPort())) {
			Log.i("player", "player.fast(" + nPort() + ")");
		} else {
			Log.e("player", "player.fast(" + nPort() + ")", PLAY_getLastError());
		}
	}

	@Keep
	public final void willFastReverse(@NonNull View view) {
		if (player.reversePlay(nPort())) {
			Log.i("player", "player.reversePlay(" + nPort() + ")");
		} else {
			Log.e("player", "player.reversePlay(" + nPort() + ")", PLAY_getLastError());
		}
	}

	/**
	 * Replacing either time field restarts playback, but only when the range is valid. An inverted
	 * or equal range does nothing.
	 */
	private final Observable.OnPropertyChangedCallback restartPlay = new Observable.OnPropertyChangedCallback() {
		@Override
		public void onPropertyChanged(Observable observable, int propertyId) {
			if (isValidTime())
				restartPlay();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// resetTime edits the held objects in place before any callback is registered, so creating
		// the fragment triggers no restart.
		resetTime();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed. onPause removes these, so a field change made then starts
		// no restart.
		start.addOnPropertyChangedCallback(restartPlay);
		endAt.addOnPropertyChangedCallback(restartPlay);
	}

	@Override
	public void onPause() {
		super.onPause();
		start.removeOnPropertyChangedCallback(restartPlay);
		endAt.removeOnPropertyChangedCallback(restartPlay);
		// The reference may already be cleared. Any picker still showing is closed so it does not
		// remain open while the fragment is paused.
		Dialog dialog = this.dialog.get();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// A picker that carries no tag is ignored.
		ObservableField<NET_DVR_TIME> tag = (ObservableField<NET_DVR_TIME>) view.getTag();
		if (tag != null) {
			NET_DVR_TIME oldTime = tag.get();
			// A new object is built because ObservableField.set notifies listeners only when the
			// reference changes. Editing oldTime in place would not restart playback.
			NET_DVR_TIME newTime = new NET_DVR_TIME();
			newTime.dwYear = year;
			// DatePicker gives a zero-based month. A picked month index of 2, for example, is
			// stored as 3.
			newTime.dwMonth = monthOfYear + 1;
			newTime.dwDay = dayOfMonth;
			newTime.dwHour = oldTime.dwHour;
			newTime.dwMinute = oldTime.dwMinute;
			newTime.dwSecond = oldTime.dwSecond;
			tag.set(newTime);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		ObservableField<NET_DVR_TIME> tag = (ObservableField<NET_DVR_TIME>) view.getTag();
		if (tag != null) {
			NET_DVR_TIME oldTime = tag.get();
			NET_DVR_TIME newTime = new NET_DVR_TIME();
			newTime.dwYear = oldTime.dwYear;
			newTime.dwMonth = oldTime.dwMonth;
			newTime.dwDay = oldTime.dwDay;
			newTime.dwHour = hourOfDay;
			newTime.dwMinute = minute;
			// Seconds are carried over, so after resetTime the start time keeps 0 seconds.
			newTime.dwSecond = oldTime.dwSecond;
			tag.set(newTime);
		}
	}

	@NonNull
	private tc.app.TimePickerDialog getTimePickerDialog() {
		// Only one picker is kept. It is reused if it has the right type; otherwise the old one is
		// dismissed and a new one is built.
		Dialog dialog = this.dialog.get();
		if (dialog instanceof tc.app.TimePickerDialog) {
			// 已是时间选择对话框, 直接重用
		} else {
			if (dialog != null) {
				dialog.dismiss();
			}
			dialog = new tc.app.TimePickerDialog(getActivity(),  this);
			// Held softly, so under memory pressure it may be reclaimed and then rebuilt on the
			// next request.
			this.dialog = new SoftReference<>(dialog);
		}
		return (tc.app.TimePickerDialog) dialog;
	}

	@NonNull
	private android.app.DatePickerDialog getDatePickerDialog() {
		Dialog dialog = this.dialog.get();
		if (dialog instanceof android.app.DatePickerDialog) {
			// 已是日期选择对话框, 直接重用
		} else {
			if (dialog != null) {
				dialog.dismiss();
			}
			// The initial date given here is overwritten by updateDate in willPickDate before the
			// dialog is shown.
			dialog = new android.app.DatePickerDialog(getActivity(),  this, 2010, 1, 1);
			this.dialog = new SoftReference<>(dialog);
		}
		return (android.app.DatePickerDialog) dialog;
	}

	private void willPickDate(@NonNull final ObservableField<NET_DVR_TIME> tag) {
		android.app.DatePickerDialog dialog = getDatePickerDialog();
		DatePicker picker = dialog.getDatePicker();
		NET_DVR_TIME time = tag.get();
		// The tag must be set before the dialog is shown, so the confirmation can find its target
		// field.
		picker.setTag(tag);
		// Converts the stored 1-based month back to DatePicker's zero-based month.
		picker.updateDate(time.dwYear, time.dwMonth - 1, time.dwDay);
		// The upper bound is recomputed each time the dialog opens, so no future date can be
		// chosen.
		picker.setMaxDate(System.currentTimeMillis());
		picker.setMinDate(referenceTimeMillis);
		// Identity comparison with start picks the title, since the same dialog serves both
		// fields.
		dialog.setTitle((tag == start ? "开始" : "结束") + "日期");
		dialog.show();
	}

	private void willPickTime(@NonNull final ObservableField<NET_DVR_TIME> tag) {
		tc.app.TimePickerDialog dialog = getTimePickerDialog();
		NET_DVR_TIME time = tag.get();
		dialog.setTag(tag);
		dialog.updateTime(time.dwHour, time.dwMinute);
		dialog.setTitle((tag == start ? "开始" : "结束") + "时间");
		dialog.show();
	}

	// 开始时间必须严格早于结束时间
	private boolean isValidTime() {
		// Compares field by field, from year down to second. With start 10:30:00 and end 10:30:00
		// on the same day it returns false; with end 10:30:01 it returns true.
		NET_DVR_TIME start = this.start.get(), endAt = this.endAt.get();
		if (start.dwYear != endAt.dwYear)
			return start.dwYear < endAt.dwYear;
		if (start.dwMonth != endAt.dwMonth)
			return start.dwMonth < endAt.dwMonth;
		if (start.dwDay != endAt.dwDay)
			return start.dwDay < endAt.dwDay;
		if (start.dwHour != endAt.dwHour)
			return start.dwHour < endAt.dwHour;
		if (start.dwMinute != endAt.dwMinute)
			return start.dwMinute < endAt.dwMinute;
		return start.dwSecond < endAt.dwSecond;
	}

	/**
	 * Sets start to today at midnight and end to the current time. The range is valid except
	 * during the first second of the day, when the two are equal.
	 */
	private void resetTime() {
		Calendar calendar = Calendar.getInstance();
		NET_DVR_TIME start = this.start.get();
		start.dwYear = calendar.get(Calendar.YEAR);
		start.dwMonth = calendar.get(Calendar.MONTH) + 1;
		start.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
		start.dwHour = 0;
		start.dwMinute = 0;
		start.dwSecond = 0;
		NET_DVR_TIME endAt = this.endAt.get();
		endAt.dwYear = calendar.get(Calendar.YEAR);
		endAt.dwMonth = calendar.get(Calendar.MONTH) + 1;
		endAt.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
		endAt.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
		endAt.dwMinute = calendar.get(Calendar.MINUTE);
		endAt.dwSecond = calendar.get(Calendar.SECOND);
	}

	// 至多保留一个选择对话框, 类型不符时关闭旧的并重建
	private @NonNull Reference<Dialog> dialog = new WeakReference<>(null);

	/**
	 * 开始远程回放
	 *
	 * @param channel 回放通道号
	 * @return 播放句柄, 通过这个句柄可以结束回放; 失败时为 -1
	 */
	@Override
	int SDK_startPlay(int channel) {
		// Any failure after the session opens stops that session and returns -1, so the caller
		// never holds a session that was only partly set up.
		int userID = userID();
		NET_DVR_TIME startTime = start.get(), endAtTime = endAt.get();
		int sessionID = SDK.NET_DVR_PlayBackByTime(userID, channel, startTime, endAtTime);
		if (sessionID >= 0) {
			Log.i("HikSDK", "SDK.NET_DVR_PlayBackByTime(userID:" + userID + ", channel:" + channel + ") sessionID:" + sessionID);
			if (SDK.NET_DVR_SetPlayDataCallBack(sessionID, this)) {
				Log.i("HikSDK", "SDK.NET_DVR_SetPlayDataCallBack(" + sessionID + ") ");
				// 1: NET_DVR_PLAYSTART
				if (SDK.NET_DVR_PlayBackControl_V40(sessionID, 1, null, 0, null)) {
					Log.i("HikSDK", "SDK.NET_DVR_PlayBackControl_V40(" + sessionID + ", NET_DVR_PLAYSTART) ");
				} else {
					Log.e("HikSDK", "SDK.NET_DVR_PlayBackControl_V40(" + sessionID + ", NET_DVR_PLAYSTART) ", SDK_getLastError());
					// The result of the stop is ignored; the method reports -1 either way.
					SDK_stopPlay(sessionID);
					sessionID = -1;
				}
			} else {
				Log.e("HikSDK", "SDK.NET_DVR_SetPlayDataCallBack(" + sessionID + ") ", SDK_getLastError());
				SDK_stopPlay(sessionID);
				sessionID = -1;
			}
		} else {
			Log.e("HikSDK", "SDK.NET_DVR_PlayBackByTime(userID:" + userID + ", channel" + channel + ") ", SDK_getLastError());
			sessionID = -1;
		}
		return sessionID;
	}

	/**
	 * 停止远程回放
	 *
	 * @param sessionID 播放句柄
	 * @return true: 成功停止回放, false: 回放停止失败
	 */
	@Override
	boolean SDK_stopPlay(int sessionID) {
		boolean success;
		// On failure, message is also set to a user-facing text, besides the log entry.
		if (SDK.NET_DVR_StopPlayBack(sessionID)) {
			Log.i("HikSDK", "SDK.NET_DVR_StopPlayBack(" + sessionID + ") onStop");
			success = true;
		} else {
			message.set("没能停止播放");
			Log.e("HikSDK", "SDK.NET_DVR_StopPlayBack(" + sessionID + ") onStop", SDK_getLastError());
			success = false;
		}
		return success;
	}

	/**
	 * 配置数据流开放模式, 在 openStream() 之前调用
	 *
	 * @return true: 设置成功, false: 设置失败, 无法播放码流, 应当停止回放.
	 */
	private boolean player_setStreamOpenMode() {
		int nPort = nPort();
		// Mode 1 is the one labelled STREAM_FILE in the logs. It must be set before openStream.
		boolean success = player.setStreamOpenMode(nPort, 1); // Set the stream open mode (STREAM_FILE)
		if (success) {
			Log.i("player", "player.setStreamOpenMode(" + nPort + ", STREAM_FILE)");
		} else {
			Log.e("player", "player.setStreamOpenMode(" + nPort + ", STREAM_FILE)", PLAY_getLastError());
		}
		return success;
	}

	/**
	 * 播放进度回调, 视频流数据或录像数据回调
     *
     * @param sessionID 当前的 SDK 会话
     * @param iDataType 数据类型
     * @param pDataBuffer 缓冲区
     * @param iDataSize 有效数据位于 pDataBuffer 中的位置 (数据块长度)
     */
	@SuppressWarnings("ConstantConditions")
	@Override
	public void fPlayDataCallBack(int sessionID, int iDataType, byte[] pDataBuffer, int iDataSize) {
		switch (iDataType) {
			case 1: // 系统头数据, 头数据后会有码流数据
				// A type 1 header begins a new stream. Any open stream is closed first, then a new
				// one is opened with the header bytes. A negative port skips opening entirely.
				closeStream("callback");
				if (nPort() >= 0) {
					if (!player_setStreamOpenMode()) {
						// Without the open mode, the stream data could not be played, so the whole
						// SDK session is stopped.
						SDK_stopPlay(sessionID); // !!! 立即停止!
						break;
					}
					if (openStream(pDataBuffer, iDataSize)) {
						player_startPlay("HikSDK", "fRealDataCallBack(" + sessionID + ", NET_DVR_SYSHEAD)");
					}
				}
				break;
			case 2:
			case 4:
			case 5: // 码流数据
				// Chunks of types 2, 4 and 5 are fed to the player only while every condition
				// holds. Otherwise they are dropped, not queued.
				if (isStreaming() && isSurfaceCreated() && isResumed() && isPlaying.get() && !isPaused.get()) {
					// Limits buffering: the player's remaining source data plus this chunk must
					// stay under 2,097,152 bytes. For example, 2,090,000 remaining plus an
					// 8,000-byte chunk is dropped.
					if (player.getSourceBufferRemain(nPort()) + iDataSize < 2 * 1024 * 1024) {
						if (player.inputData(nPort(), pDataBuffer, iDataSize)) {
							// Set on each successful input. A failed input is only logged, as a
							// warning.
							isRendering = true;
						} else {
							Log.w("callback", "player.inputData(sessionID:" + sessionID + ", iDataType:" + iDataType + ", iDataSize:" + iDataSize + ", port:" + nPort() + ") ", PLAY_getLastError());
						}
					}
				}
				break;
			default:
				break;
		}
	}
}
