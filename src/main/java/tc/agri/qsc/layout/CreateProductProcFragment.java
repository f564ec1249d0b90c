/*
 * Creates or edits a product processing record; when the activity intent carries a "data" extra,
 * the form starts filled from it and submit updates that record, otherwise submit creates a new
 * one. Attachments are chosen through the PickConfig multi-picker, whose result comes back in
 * onActivityResult and is written into attaches. Static methods called from the layout post onto a
 * private EventBus, and the fragment receives those posts only while it is registered, between
 * onResume and onPause. The delete menu item and willDelete only act in edit mode.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.wq.photo.widget.PickConfig;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.Attachment;
import tc.agri.qsc.data.Batch;
import tc.agri.qsc.data.ProductProc;
import tc.agriculture.databinding.FragmentQscEditProductProcBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductProcAttachmentBinding;
import tc.base.ui.R;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.SimpleResponse;

public final class CreateProductProcFragment extends CreateProductBaseFragment {
  /**
   * A bus private to this class, so posts from the static layout handlers reach only a resumed
   * instance of this fragment and no other subscriber.
   */
  private static final EventBus localBus = EventBus.builder().build();

  private ProductProc data;

  @Keep
  public final ObservableList<Attachment> attaches = new ObservableArrayList<>();

  /**
   * Item binding class the layout uses to render each attachment row.
   */
  @Keep
  public final Class<ItemTcAgriQscProductProcAttachmentBinding> bindingClass =
      ItemTcAgriQscProductProcAttachmentBinding.class;

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    FragmentQscEditProductProcBinding binding = FragmentQscEditProductProcBinding.inflate(inflater, container, false);
    binding.setFragment(this);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A null extra means create mode, and data stays null for the rest of the fragment's life.
    data = getActivity().getIntent().getParcelableExtra("data");
    if (data != null) {
      products.add(data.product);
      batches.add(data.batch);
      date.set(new Date(data.time));
      content.set(data.content);
      // In edit mode the record must carry an operator, or this line throws.
      operator.set(data.operator.name);
      attaches.addAll(data.filePath);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the visible fragment handles the pick result, so a hidden instance sharing the activity
    // does not also add the files.
    if (getUserVisibleHint() && resultCode == Activity.RESULT_OK && PickConfig.isPickRequestCode(requestCode)) {
      Flowable.fromIterable(PickConfig.getPickResult(getContext(), data))
          .map(Attachment.toAttachment)
          .subscribeWith(ListUtils.setTo(attaches, Utils.ignoreError));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registered only while resumed; posts made while paused reach no instance of this fragment.
    localBus.register(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Must pair with the register in onResume, or a second register on the static bus would fail.
    localBus.unregister(this);
  }

  @Keep
  public static void willShowAttach(@NonNull View v) {
    // Gives the view an id derived from its hash code before it goes onto the bus.
    v.setId(v.hashCode());
    localBus.post(v);
  }

  /**
   * Any posted view opens the picker; the view itself is not inspected.
   */
  @Subscribe
  public void willPickAttach(@NonNull View view) {
    Flowable.fromIterable(attaches)
        .map(Attachment.toOriginalPath)
        .toList()
        .subscribe(pickAttach);
  }

  /**
   * The attachments already present are passed as the preselected list, with at most 10 picks;
   * build launches the picker for this fragment, so the result returns to onActivityResult.
   */
  private final Consumer<List<String>> pickAttach = new Consumer<List<String>>() {
    @Override
    public void accept(List<String> list) throws Exception {
      new PickConfig.Builder(CreateProductProcFragment.this)
          .setPickMode(PickConfig.MODE_MULTIP_PICK)
          .setMaxPickSize(10)
          .setSelectedList(list)
          .build();
    }
  };

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    MenuItem delete = menu.findItem(R.id.menu_delete);
    // Deleting is offered only for an existing record.
    if (delete != null) delete.setVisible(data != null);
  }

  @Override
  protected boolean dataInvalid(View view) {
    // Both checks run before returning, so the user can see both messages at once, and the base
    // class checks are added on top.
    boolean NG = false;
    if (TextUtils.isEmpty(content.get())) {
      Snackbar.make(view, tc.agriculture.R.string.hint_process_content, Snackbar.LENGTH_LONG).show();
      NG = true;
    }
    if (TextUtils.isEmpty(operator.get())) {
      Snackbar.make(view, tc.agriculture.R.string.hint_processor_name, Snackbar.LENGTH_LONG).show();
      NG = true;
    }
    return super.dataInvalid(view) || NG;
  }

  @Override
  protected Single<SimpleResponse> willSubmit(@NonNull Batch batch) {
    // The presence of the loaded record alone decides between update and create.
    return data != null
        ? Service.updateProductProc(data, batch, date.get(), content.get(), operator.get(), attaches)
        : Service.createProductProc(batch, date.get(), content.get(), operator.get(), attaches);
  }

  @Override
  protected Single<SimpleResponse> willDelete(MenuItem item) {
    // Returns null in create mode, where the delete item is already hidden.
    return data == null ? null : Service.deleteProductProc(data);
  }
}
