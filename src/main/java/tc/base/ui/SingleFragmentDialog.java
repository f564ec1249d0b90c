/*
 * Reuses SingleFragmentActivity's fragment loading with a dialog layout; it installs no action
 * bar, so submit stays null.
 */
package tc.base.ui;

import android.databinding.ViewDataBinding;

import tc.base.ui.databinding.DialogSingleFragmentBinding;

public class SingleFragmentDialog extends SingleFragmentActivity {

    @Override
    protected ViewDataBinding onCreateView() {
        DialogSingleFragmentBinding binding = DialogSingleFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        return binding;
    }
}
