/*
 * Shows a text message in a dialog fragment with an optional title, created and shown through
 * popup(). onViewCreated picks the message TextView, which is either the layout root or its text1
 * or text2 child, and wires button1 to button3 to onClick. onClick dismisses the dialog and calls
 * the callback only for button1. The title id and the message text go into the saved state and are
 * read back only when the fields are still unset after the fragment is recreated.
 */
package tc.android.util;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

public class TextDialogFragment extends DialogFragment implements View.OnClickListener {
	private static final String tag = "popup.text";
	private static final String title = "popup.title";

	public static final TextDialogFragment popup(FragmentActivity context, View anchor,
				CharSequence text,
				OnComfirmListener callback) {
		TextDialogFragment popup = new TextDialogFragment();
		popup.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.loading_dialog);
		popup.text = text;
		popup.callback = callback;
		// The fragment manager tag is the message text itself, so a null text gives the tag
		// "null".
		popup.show(context.getSupportFragmentManager(), String.valueOf(text));
		return popup;
	}

	private @Nullable CharSequence text;
	public volatile int titleId;
	private @Nullable TextView message;
	private @Nullable OnComfirmListener callback;

	public TextDialogFragment() {
	}

	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Dialog popup = super.onCreateDialog(savedInstanceState);
		// A titleId below 1 counts as unset, so a title id set before showing wins over the saved
		// one.
		if (titleId < 1 && savedInstanceState != null) {
			titleId = savedInstanceState.getInt(TextDialogFragment.title);
		}
		if (titleId > 0) {
			popup.setTitle(titleId);
		}
		return popup;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_text_dialog, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Once a message view has been bound, later calls skip the whole lookup.
		if (message == null) {
			// A root that is itself a TextView becomes the message, and no buttons or title are
			// wired.
			if (view instanceof TextView) {
				initEdit((TextView) view, savedInstanceState);
				return;
			}

			View v = view.findViewById(android.R.id.title);
			if (v instanceof TextView && titleId > 0) {
				((TextView) v).setText(titleId);
			}

			v = view.findViewById(android.R.id.button1);
			if (v != null) {
				v.setOnClickListener(this);
			}
			v = view.findViewById(android.R.id.button2);
			if (v != null) {
				v.setOnClickListener(this);
			}
			v = view.findViewById(android.R.id.button3);
			if (v != null) {
				v.setOnClickListener(this);
			}

			// text1 is checked before text2, and the first TextView found becomes the message.
			v = view.findViewById(android.R.id.text1);
			if (v instanceof TextView) {
				initEdit((TextView) v, savedInstanceState);
				return;
			}
			v = view.findViewById(android.R.id.text2);
			if (v instanceof TextView) {
				initEdit((TextView) v, savedInstanceState);
				return;
			}
		}
	}

	private void initEdit(TextView txt, @Nullable Bundle savedInstanceState) {
		// The text held in memory wins, and the saved text is read only when the field is null and
		// there is saved state.
		if (text != null || savedInstanceState == null)
			txt.setText(text);
		else
			txt.setText(savedInstanceState.getCharSequence(TextDialogFragment.tag));
		message = txt;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(TextDialogFragment.title, titleId);
		// Saves what the view shows once it exists, and otherwise falls back to the text field.
		if (message != null)
			outState.putCharSequence(TextDialogFragment.tag, message.getText());
		else
			outState.putCharSequence(TextDialogFragment.tag, text);
	}

	@Override
	public final void onClick(View v) {
		// The dialog is dismissed before the callback runs, for every button, and the boolean from
		// onComfirm is not used.
		dismiss();
		if (v.getId() == android.R.id.button1 && callback != null) {
			callback.onComfirm(this);
		}
	}

	public interface OnComfirmListener {
		boolean onComfirm(TextDialogFragment popup);
	}
}
