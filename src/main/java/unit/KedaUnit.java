package unit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 语音输入：voice() 开始听写（普通话），识别出的文字插入到输入框的光标处。
 * 调用前由界面取得录音权限。识别用系统的语音识别服务（android.speech.SpeechRecognizer）。
 */
public class KedaUnit {

	private static final String TAG = "KedaUnit";

	private final Context mContext;
	private final EditText mEditText;
	private SpeechRecognizer mRecognizer;

	public KedaUnit(Context context, EditText editText) {
		this.mContext = context;
		this.mEditText = editText;
	}

	/**
	 * 开始语音输入；设备没有语音识别服务时提示并返回
	 */
	public void voice() {
		if (!SpeechRecognizer.isRecognitionAvailable(mContext)) {
			Toast.makeText(mContext, "当前设备不支持语音输入", Toast.LENGTH_SHORT).show();
			return;
		}
		if (mRecognizer == null) {
			mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
			mRecognizer.setRecognitionListener(listener);
		} else {
			mRecognizer.cancel();
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
		mRecognizer.startListening(intent);
	}

	/**
	 * 把识别结果插入到光标处（有选中文字时替换选中部分）
	 */
	private void insert(String text) {
		Editable editable = mEditText.getText();
		int start = Math.max(0, Math.min(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
		int end = Math.max(0, Math.max(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
		editable.replace(start, end, text);
	}

	private void release() {
		if (mRecognizer != null) {
			mRecognizer.destroy();
			mRecognizer = null;
		}
	}

	private final RecognitionListener listener = new RecognitionListener() {
		@Override
		public void onReadyForSpeech(Bundle params) {
			Toast.makeText(mContext, "请说话", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onBeginningOfSpeech() {
		}

		@Override
		public void onRmsChanged(float rmsdB) {
		}

		@Override
		public void onBufferReceived(byte[] buffer) {
		}

		@Override
		public void onEndOfSpeech() {
		}

		@Override
		public void onError(int error) {
			Log.w(TAG, "recognition error " + error);
			if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
				Toast.makeText(mContext, "没有听清，请再说一次", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "语音识别失败", Toast.LENGTH_SHORT).show();
			}
			release();
		}

		@Override
		public void onResults(Bundle results) {
			ArrayList<String> texts = results == null ? null
					: results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			if (texts != null && texts.size() > 0 && texts.get(0) != null) {
				insert(texts.get(0));
			}
			release();
		}

		@Override
		public void onPartialResults(Bundle partialResults) {
		}

		@Override
		public void onEvent(int eventType, Bundle params) {
		}
	};
}
