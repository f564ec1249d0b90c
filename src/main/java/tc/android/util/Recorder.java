package tc.android.util;

import Static.StaticField;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * MediaRecorder wrapper, create a 3gp file to store voice.
 */
public @Deprecated class Recorder implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
	static final File dir = new File(StaticField.FileDir, "RemoteAssistVoice");
	/**
	 * Names have minute resolution, so recorders started within the same minute write to the same
	 * file path.
	 */
	static final DateFormat date = new SimpleDateFormat("yyMMddHHmm'.3gp'", Locale.US);

	private final MediaRecorder mRecorder;
	private final String mFileName;
	private final File mFile;
	/**
	 * Volatile because the listener callbacks may set it while another thread reads isStopped.
	 */
	private volatile boolean stopped = true;

	public Recorder(long max_filesize_bytes) throws IllegalStateException, IOException {
		// If a plain file has this name, mkdirs fails and the constructor throws IOException.
		if (!dir.exists() || !dir.isDirectory()) {
			if (!dir.mkdirs())
				throw new IOException("failed to create " + dir);
		}

		mFile = new File(dir, date.format(new Date()));
		mFileName = mFile.toString();

		// MediaRecorder requires this order: source, format, output file, encoder, then prepare
		// and start.
		mRecorder = new MediaRecorder();
		// set sound source from micro-phone.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// extension: .3gp/.3g2
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		// dir must be exists.
		mRecorder.setOutputFile(mFileName);
		// encoder: AMR narrowband
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setMaxFileSize(max_filesize_bytes);
		mRecorder.setOnErrorListener(this);
		mRecorder.setOnInfoListener(this);
		mRecorder.prepare();
		mRecorder.start();// throw java.lang.IllegalStateException
		stopped = false;
	}

	public final String stopRecord() {
		// The recorder is released here, so this can be called only once; a second call throws.
		stopped = true;
		mRecorder.stop(); // throw java.lang.IllegalStateException
		mRecorder.release();
		return mFileName;
	}

	public final long length() {
		return mFile.length();
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		Log.w(mFileName, mr + " error " + what);
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		switch (what) {
		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED: // 800 max duration
			Log.i(mFileName, mr + " stop recording for MAX_DURATION_REACHED.");
			stopped = true;
			break;
		// The recorder stops itself when the size limit is reached, but stopRecord is still needed
		// to release it.
		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED: // 801 max file size
			Log.i(mFileName, mr + " stop recording for MAX_FILESIZE_REACHED.");
			stopped = true;
			break;
		default:
			Log.i(mFileName, mr + " info " + what + " extra " + extra);
			break;
		}
	}

	public final boolean isStopped() {
		return stopped;
	}
}
