/*
 * Routes logging through java.util.logging under a "TC" logger tree. It offers static calls shaped
 * like android.util.Log and per-tag instance methods. Each static call builds a Log for its tag
 * via getLogger, then passes a Level to the private log method. log picks out a trailing
 * Throwable, formats the message, and fills a LogRecord whose source comes from the first stack
 * frame outside this class. The wtf calls also forward to android.util.Log, and println goes only
 * there.
 */
package tc.android.util;

import android.text.TextUtils;
import android.util.Pair;

import java.util.IllegalFormatException;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

final public class Log {
	public static final int VERBOSE = android.util.Log.VERBOSE;
	public static final int DEBUG = android.util.Log.DEBUG;
	public static final int INFO = android.util.Log.INFO;
	public static final int WARN = android.util.Log.WARN;
	public static final int ERROR = android.util.Log.ERROR;
	public static final int ASSERT = android.util.Log.ASSERT;
	
	
	/**
	 * Resolved once so that getCaller can recognise which stack frames belong to this class.
	 */
	private static final String thisClassName = new Callable<String>() {
		@Override
		public String call() {
			return Log.class.getName();
		}
	}.call();
	
	/**
	 * Skips frames until one from this class appears, then returns the first frame after that run,
	 * which is the code that called into Log. If there is no such frame, the topmost frame is
	 * returned.
	 */
	public static final StackTraceElement getCaller() {
		final Throwable thiz = new Throwable();
		final StackTraceElement[] stackT = thiz.getStackTrace();
		boolean found = false;
		for (final StackTraceElement elem : stackT) {
			final String now = elem.getClassName();
			if (thisClassName.equals(now)) {
				found = true;
			} else if (found) {
				return elem;
			}
		}
		return stackT[0];
	}
	
	
	/**
	 * When a throwable is given, its first frame from the caller's own class and method is
	 * preferred. The log then points at the line inside that method recorded in the throwable's
	 * trace rather than at the log call.
	 */
	public static final StackTraceElement getAdjustedCaller(final Throwable thr) {
		final StackTraceElement caller = getCaller();
		if (thr!=null) {
			for (final StackTraceElement elem : thr.getStackTrace()) {
				//compare caller and elem
				final String callerClass = caller.getClassName();
				final String elemClass = elem.getClassName();
				final boolean theSameClass = callerClass==null ? elemClass==null : callerClass.equals(elemClass);
				if (theSameClass) {
					final String callerMethod = caller.getMethodName();
					final String elemMethod = elem.getMethodName();
					final boolean theSameMethod = callerMethod==null ? elemMethod==null : callerMethod.equals(elemMethod);
					if (theSameClass && theSameMethod) {
						return elem;
					}
				}
			}
		}
		return caller;
	}
	
	public static final Pair<String, String> getFormattedCaller(final Throwable thr) {
		final StackTraceElement caller = getAdjustedCaller(thr);
		StringBuilder builder = new StringBuilder();
		if (caller.isNativeMethod()) {
			builder.append("(native method)");
		} else if (TextUtils.isEmpty(caller.getFileName())) {
			builder.append("(unknown source)");
		} else {
			final StringBuilder append = builder.append("(");
			append.append(caller.getFileName()).append(":line ").append(caller.getLineNumber()).append(")");
		}
		builder.append("\\t");
		builder.append(caller.getClassName());
		final String sourceMethodName = caller.getMethodName();
		return Pair.create(builder.toString(), sourceMethodName);
	}
	
	
	
	@SuppressWarnings("unused")
	public static final Logger base = new Callable<Logger>() {
		@Override
		public Logger call() {
			return Logger.getLogger("TC");
		}
	}.call();
	
	private final Logger logger;
	private Log(final Logger logger) {
		this.logger = logger;
	}

	/**
	 * Only a trailing Throwable counts as thrown. String.format leaves "{0}"-style placeholders
	 * untouched, while the args still reach the record as parameters. A message containing a
	 * format specifier without a matching argument is logged unformatted.
	 */
	private void log(final Level levelN, String msgN, final Object... args) {
		if (logger.isLoggable(levelN)) {
			//a throwable, if any, is the last argument
			Throwable thr;
			if (args==null || args.length<1) {
				thr = null;
			} else {
				final Object object = args[args.length-1];
				thr = object instanceof Throwable ? (Throwable)object : null;
			}
			
			// Resolved inside log, so the stack walk passes through this class's frames before
			// reaching the caller.
			final Pair<String, String> caller = getFormattedCaller(thr);
			try {
				msgN = String.format(msgN, args);
			} catch (IllegalFormatException e) {
				// not a valid pattern for these args; keep the message as given
			}
			
			final LogRecord record = new LogRecord(levelN, msgN);
			record.setParameters(args);
			record.setThrown(thr);
			// The source-class field carries the whole location prefix from getFormattedCaller,
			// not a bare class name.
			record.setSourceClassName(caller.first);
			record.setSourceMethodName(caller.second);
			record.setLoggerName(logger.getName());
			logger.log(record);
		}
	}

	// maps android.util.Log priorities to java.util.logging levels
	private static Level toLevel(final int priority) {
		// For example, ERROR becomes SEVERE and ASSERT becomes OFF; any priority outside the six
		// constants becomes ALL.
		switch (priority) {
			case VERBOSE:
				return Level.FINEST;
	
			case DEBUG:
				return Level.FINE;
	
			case INFO:
				return Level.INFO;
	
			case WARN:
				return Level.WARNING;
	
			case ERROR:
				return Level.SEVERE;
	
			case ASSERT:
				return Level.OFF;
			default: 
				return Level.ALL;
		}
	}
	
	/**
	 * Returns a constant, not a measured count; the android-style static methods return it in
	 * place of a byte count.
	 */
	private static int bytesWritten() {
		return 100;
	}
	
	
	/**
	 * A null or empty tag gives a fresh anonymous logger. Otherwise it returns the named
	 * "TC.<tag>" logger, which java.util.logging shares across calls. Its level is reset to null
	 * on every call, so any level set directly on it is discarded and it inherits from its parent.
	 */
	public static Log getLogger(final String tag) {
		Logger result;
		if (TextUtils.isEmpty(tag)) {
			result = Logger.getAnonymousLogger();
		} else {
			final String name = "TC."+tag;
			result = Logger.getLogger(name);
		}
		result.setLevel(null);
		
		result.setUseParentHandlers(true);
		return new Log(result);
	}
	
	
	
	public static int v(final String tag, final String msg) {
		// msg still goes through String.format with no arguments: "50%% done" is logged as "50%
		// done", while a lone "%d" throws and the text is kept as given.
		getLogger(tag).log(Level.FINEST, msg);
		return bytesWritten();
	}
	public static int v(final String tag, final String msg, final Throwable tr) {
		// tr becomes the only vararg, so it is both the record's thrown value and a format
		// argument.
		getLogger(tag).log(Level.FINEST, msg, tr);
		return bytesWritten();
	}
	public static int d(final String tag, final String msg) {
		getLogger(tag).log(Level.FINE, msg);
		return bytesWritten();
	}
	public static int d(final String tag, final String msg, final Throwable tr) {
		getLogger(tag).log(Level.FINE, msg, tr);
		return bytesWritten();
	}
	public static int i(final String tag, final String msg) {
		getLogger(tag).log(Level.INFO, msg);
		return bytesWritten();
	}
	public static int i(final String tag, final String msg, final Throwable tr) {
		getLogger(tag).log(Level.INFO, msg, tr);
		return bytesWritten();
	}
	public static int w(final String tag, final String msg) {
		getLogger(tag).log(Level.WARNING, msg);
		return bytesWritten();
	}
	public static int w(final String tag, final String msg, final Throwable tr) {
		getLogger(tag).log(Level.WARNING, msg, tr);
		return bytesWritten();
	}
	/**
	 * Converts the android priority with toLevel and asks the tag's logger; as a side effect,
	 * getLogger resets that logger's level.
	 */
	public static boolean isLoggable(final String tag, final int level) {
		final Level level2 = toLevel(level);
		return getLogger(tag).logger.isLoggable(level2);
	}
	public static int w(final String tag, final Throwable tr) {
		// An exception without a message is logged with an empty string instead of null.
		getLogger(tag).log(Level.WARNING, tr.getLocalizedMessage()==null ? "" : tr.getLocalizedMessage(), tr);
		return bytesWritten();
	}
	
	
	public static int e(final String tag, final String msg) {
		getLogger(tag).log(Level.SEVERE, msg);
		return bytesWritten();
	}
	public static int e(final String tag, final String msg, final Throwable tr) {
		getLogger(tag).log(Level.SEVERE, msg, tr);
		return bytesWritten();
	}
	public static int wtf(final String tag, final String msg) {
		// Logs at Level.OFF, then also forwards to android.util.Log.wtf and returns its result.
		getLogger(tag).log(Level.OFF, msg);
		return android.util.Log.wtf(tag, msg);
	}
	public static int wtf(final String tag, final Throwable tr) {
		getLogger(tag).log(Level.OFF, tr.getLocalizedMessage()==null ? "" : tr.getLocalizedMessage(), tr);
		return android.util.Log.wtf(tag, tr);
	}
	public static int wtf(final String tag, final String msg, final Throwable tr) {
		getLogger(tag).log(Level.OFF, msg, tr);
		return android.util.Log.wtf(tag, msg, tr);
	}
	
	public static int println(final int priority, final String tag, final String msg) {
		return android.util.Log.println(priority, tag, msg);
	}
	
	
	
	/**
	 * Instance methods log through the Logger chosen at construction, without getLogger's level
	 * reset.
	 */
	public void trace(final String msgN, final Object... args) {
		log(Level.FINEST, msgN, args);
	}
	public void enter(final Object... args) {
		log(Level.FINER, "ENTER", args);
	}
	public void exit(final Object returnValue) {
		// If returnValue is itself a Throwable, as the only argument it is also recorded as
		// thrown.
		log(Level.FINER, "return {0}", returnValue);
	}
	public void exit() {
		log(Level.FINER, "EXIT");
	}
	public void throwing(final Throwable thr) {
		// thr is passed twice: it fills the "{0}" parameter and, as the last argument, the thrown
		// slot.
		log(Level.FINER, "throw {0}", thr, thr);
	}
	public void debug(final String msgN, final Object... args) {
		log(Level.FINE, msgN, args);
	}
	public void config(final String msgN, final Object... args) {
		log(Level.CONFIG, msgN, args);
	}
	public void info(final String msgN, final Object... args) {
		log(Level.INFO, msgN, args);
	}
	public void warning(final String msgN, final Object... args) {
		log(Level.WARNING, msgN, args);
	}
	public void warn(final String msgN, final Object... args) {
		log(Level.WARNING, msgN, args);
	}
	public void error(final String msgN, final Object... args) {
		log(Level.SEVERE, msgN, args);
	}
	public void wtf(final String msgN, final Object... args) {
		log(Level.OFF, msgN, args);
	}
}
