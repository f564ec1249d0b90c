/*
 * Shows one product test record, passed as the "data" extra of the host activity's intent. The
 * edit menu item opens CreateProductTestFragment in a SingleFragmentActivity with the same extras.
 * A result code of 1 closes the host, while RESULT_OK with data replaces the shown record.
 * Attachment taps reach the fragment through a private static EventBus that it joins only while
 * resumed, and they open the image viewer.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tc.agri.qsc.data.Attachment;
import tc.agri.qsc.data.Detection;
import tc.agriculture.databinding.FragmentTcAgriQscProductTestDetailBinding;
import tc.agriculture.databinding.ItemTcAgriQscEditDetectionDetailAttachmentBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductTestDetailBinding;
import tc.base.ui.R;
import tc.base.ui.SingleFragmentActivity;
import tc.util.ShowImageActivity;

public final class ProductTestDetailFragment extends Fragment
{
    /**
     * Record shown by the layout, replaced after a successful edit.
     */
    @Keep public final ObservableField<Detection.Record> record = new ObservableField<>();
    @Keep public final Class<ItemTcAgriQscEditDetectionDetailAttachmentBinding> bindingClass = ItemTcAgriQscEditDetectionDetailAttachmentBinding.class;
    @Keep public final Class<ItemTcAgriQscProductTestDetailBinding> bindingDetail = ItemTcAgriQscProductTestDetailBinding.class;

    @Override public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentTcAgriQscProductTestDetailBinding binding = FragmentTcAgriQscProductTestDetailBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host intent must carry the record, because its OrgName is read next without a null
        // check.
        final Detection.Record detail = getActivity().getIntent().getParcelableExtra("data");
        record.set(detail);

        // An empty org name keeps the host's existing title.
        if (!TextUtils.isEmpty(detail.OrgName))
            getActivity().setTitle(detail.OrgName);

        setHasOptionsMenu(true);
    }
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit_item, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final boolean ret;
        if (item.getItemId() == R.id.menu_edit) {
            final Activity activity = getActivity();
            final ComponentName cn = new ComponentName(activity, CreateProductTestFragment.class);
            // putExtra also adds the "fragment" entry to the host's own intent before its extras
            // are copied into the editor's intent.
            startActivityForResult(new Intent(activity, SingleFragmentActivity.class).putExtras(activity.getIntent().putExtra("fragment", cn)), 0);
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the editor closes the host as well. A RESULT_OK without data changes
        // nothing.
        if (resultCode == 1) {
            getActivity().finish();
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            final Detection.Record detail = data.getParcelableExtra("data");
            record.set(detail);
        }
    }

    /**
     * Static and separate from the default bus, so posts reach only fragments of this class that
     * are resumed.
     */
    private static final EventBus localBus = EventBus.builder().build();

    @Override public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so a fragment that is not resumed does not
        // handle taps.
        localBus.register(this);
    }
    @Override public void onPause() {
        super.onPause();
        localBus.unregister(this);
    }

    @Subscribe public void willPickAttach(final @NonNull View v) {
        final Attachment attachment = (Attachment) v.getTag();
        if (attachment != null) {
            // A negative request code means the viewer returns no result.
            startActivityForResult(new Intent(v.getContext(), ShowImageActivity.class).putExtra("imagePath", attachment.thumb), -1);
        }
    }

    /**
     * Static handler for the layout, which reaches a fragment only through localBus.
     */
    @Keep public static void willShowAttach(final @NonNull View v) { v.setId(v.hashCode()); localBus.post(v); }
}
