/*
 * Shows a dialog with one text field and up to three buttons, then passes the entered text to a
 * confirm callback. popup creates and shows it. onViewCreated finds the field and buttons by
 * framework ids, and onClick and onEditorAction both end in the callback. The callback and initial
 * text are held only in fields. After the system recreates the fragment, the text comes back from
 * the saved state and the callback is null, so confirming then just closes the dialog.
 */
package tc.android.util;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

// 可编辑的对话框实现.
public class EditDialogFragment
        extends DialogFragment
        implements View.OnClickListener,
        TextView.OnEditorActionListener {

    @Nullable
    private CharSequence text;
    private static final String tag = "popup.text";
    private static final String title = "popup.title";
    private static final String hint = "popup.hint";
    @Nullable
    private OnComfirmListener callback;
    @Nullable
    private TextView edit;
    /**
     * 点击确定后的回调函数
     */
    public static interface OnComfirmListener {
        /**
         * 点击确定后的回调函数.
         *
         * @param popup
         * @param text
         * @return true时关闭对话框
         */
        boolean onComfirmEdit(EditDialogFragment popup,
                              CharSequence text);
    }
    /**
     * 初始化可编辑的对话框
     *
     * @param context
     * @param anchor
     * @param text
     * @param callback 可空的回调的接口
     * @return 可操控的DialogFragment
     */
    public final static EditDialogFragment popup(FragmentActivity context,
                                                 @Nullable View anchor,
                                                 CharSequence text,
                                                 OnComfirmListener callback) {
        /* 初始化Fragment的参数 */
        EditDialogFragment popup = new EditDialogFragment();
        // The text is also stored in the arguments under the same key used as the fragment tag.
        Bundle args = new Bundle(1);
        args.putCharSequence(tag, text);
        popup.setArguments(args);
        popup.setStyle(DialogFragment.STYLE_NO_TITLE,
                R.style.loading_dialog);
        /* 初始化Fragment的内部参数 */
        popup.text = text;
        popup.callback = callback;
        popup.show(context.getSupportFragmentManager(), tag);
        return popup;
    }
    /**
     * 重置对话框标题
     */
    public volatile int titleId;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A title set before showing wins. Otherwise one saved in the state is restored, and 0
        // means no title.
        if (titleId < 1 && null != savedInstanceState) {
            titleId = savedInstanceState.getInt(title);
        }
        // 复位标题
        if (titleId > 0) {
            dialog.setTitle(titleId);
        }
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loop body runs at most once, since every path ends in break. It exists so each
        // lookup can stop early.
        while (null == edit) { // 此循环只运行一次
            // If the root itself is a TextView, it becomes the input, and the title and buttons
            // are not wired.
            if (view instanceof TextView) { // 对白框的主输入框
                initEdit((TextView) view,
                        savedInstanceState);
                break;
            }
            View other = view.findViewById(android.R.id.title);
            if (other instanceof TextView && titleId > 0) {
                TextView textView = (TextView) other;
                textView.setText(titleId);
            }
            // 配置三个按钮的管道
            other = view.findViewById(android.R.id.button1);
            if (null != other) {
                other.setOnClickListener(this);
            }
            other = view.findViewById(android.R.id.button2);
            if (null != other) {
                other.setOnClickListener(this);
            }
            other = view.findViewById(android.R.id.button3);
            if (null != other) {
                other.setOnClickListener(this);
            }
            // 对白框的主输入框
            other = view.findViewById(android.R.id.edit);
            // Candidates are tried in order: edit, text1, text2, inputExtractEditText, inputArea.
            // The first TextView wins. If none is found, edit stays null and confirming uses the
            // initial text.
            if (other instanceof TextView) { // 主输入框在文件中
                initEdit((TextView) other,
                        savedInstanceState);
                break;
            }
            other = view.findViewById(android.R.id.text1);
            if (other instanceof TextView) { // 主输入框在文件中
                initEdit((TextView) other,
                        savedInstanceState);
                break;
            }
            other = view.findViewById(android.R.id.text2);
            if (other instanceof TextView) { // 主输入框在文件中
                initEdit((TextView) other,
                        savedInstanceState);
                break;
            }
            // 默认的主输入框
            other = view.findViewById(android.R.id.inputExtractEditText);
            if (other instanceof TextView) { // 主输入框在文件中
                initEdit((TextView) other,
                        savedInstanceState);
                break;
            } else { // 主输入框在文件中
                other = view.findViewById(android.R.id.inputArea);
                if (other instanceof TextView) {
                    initEdit((TextView) other,
                            savedInstanceState);
                    break;
                }
            }
            break;
        }
    }

    private void initEdit(TextView edit,
                          @Nullable Bundle savedInstanceState) {
        // 恢复保存的内容，否则显示初始文字
        if (null == text && null != savedInstanceState) {
            edit.setText(savedInstanceState.getCharSequence(tag));
            edit.setHint(savedInstanceState.getCharSequence(hint));
        } else {
            edit.setText(text);
            edit.setHint(text);
        }
        // 设置输入回调.
        edit.setOnEditorActionListener(this);
        this.edit = edit;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // A dialog whose field was never found saves the initial text as both content and hint.
        savedInstanceState.putInt(title, titleId);
        TextView edit = this.edit;
        if (null != edit) {
            CharSequence text = edit.getText();
            savedInstanceState.putCharSequence(tag, text);
            text = edit.getHint();
            savedInstanceState.putCharSequence(hint, text);
        } else {
            savedInstanceState.putCharSequence(tag, text);
            savedInstanceState.putCharSequence(hint, text);
        }
    }

    @Override
    public final void onClick(@Nullable View v) {
        // A null input is passed as "". The dialog closes only when there is no callback or the
        // callback returns true.
        if (null != v && v.getId() == android.R.id.button1) {
            CharSequence input = null != edit ? edit.getText() : text;
            if (null == callback ||
                    callback.onComfirmEdit(this, null == input ? "" : input)) {
                dismiss();
            }
        } else {
            dismiss(); // 其它按钮直接关闭
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled;
        // Any editor action confirms, whatever its actionId. Returning false when the callback
        // declines leaves the dialog open and lets the field's default handling run.
        CharSequence input = null != edit ? edit.getText() : text;
        if (null == callback) { // 无需处理event，即为完成处理
            dismiss();
            handled = true;
        } else if (handled
                = callback.onComfirmEdit(this, null == input ? "" : input)) {
            dismiss();
        }
        return handled;
    }
}
