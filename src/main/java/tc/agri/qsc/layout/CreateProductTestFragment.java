/*
 * Creates or edits a product detection record made of a top-level detection type, a list of
 * detection items and attachments. Detection types load from the service: allTypes keeps all of
 * them, types keeps the plot's top-level ones, and choosing a type fills subTypes with its
 * children not yet used by an item. Each item is created or edited in a dialog activity whose
 * request code encodes the target: an index below detail.size() edits that item, and detail.size()
 * itself adds one. Layout clicks reach the instance through a private static EventBus while the
 * fragment is resumed, and submit updates or creates depending on whether a record was passed in.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.wq.photo.widget.PickConfig;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.Attachment;
import tc.agri.qsc.data.Batch;
import tc.agri.qsc.data.Detection;
import tc.agri.qsc.data.Product;
import tc.agriculture.databinding.FragmentQscEditProductTestBinding;
import tc.agriculture.databinding.ItemTcAgriQscEditDetectionAttachmentBinding;
import tc.agriculture.databinding.ItemTcAgriQscEditProductDetectionBinding;
import tc.base.ui.R;
import tc.base.ui.SingleFragmentDialog;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.SimpleResponse;
import tc.util.ShowImageActivity;

/**
 * Creates or edits a product detection record ({@link Detection.Record}).
 * An existing record is passed in as the activity intent's {@code "data"} extra.
 */
public final class CreateProductTestFragment extends CreateProductBaseFragment
    implements AbstractBillEditorFragment.ShowAndFinish.ProvidesResultData {
  /**
   * Separate from the bus in CreateProductProcFragment, so each fragment only receives its own
   * layout's posts.
   */
  private static final EventBus localBus = EventBus.builder().build();

  /**
   * Kept after onCreateView so the farm spinner can be filled later.
   */
  private FragmentQscEditProductTestBinding binding;

  private Detection.Record record;

  /**
   * Full type list from the service; the child types for the current selection are filtered out of
   * it.
   */
  @Keep
  public final List<Detection.Type.Data> allTypes = new ArrayList<>();

  /**
   * Child types still free for a new item; this list is what the item dialog offers.
   */
  @Keep
  public final ObservableList<Detection.Type> subTypes = new ObservableArrayList<>();

  @Keep
  public final ObservableList<Detection.Type.Data> types = new ObservableArrayList<>();

  /**
   * Index into types for the chosen top-level type; it starts at 0, which the sort below puts on
   * the record's own type.
   */
  @Keep
  public final ObservableInt selectedType = new ObservableInt();

  @Keep
  public final ObservableList<Detection> detail = new ObservableArrayList<>();

  @Keep
  public final ObservableList<Attachment> attaches = new ObservableArrayList<>();

  @Keep
  public final Class<ItemTcAgriQscEditDetectionAttachmentBinding> bindingClass =
      ItemTcAgriQscEditDetectionAttachmentBinding.class;

  @Keep
  public final Class<ItemTcAgriQscEditProductDetectionBinding> bindingDetail =
      ItemTcAgriQscEditProductDetectionBinding.class;

  private Spinner spinner1;

  /**
   * Rebuilds subTypes from the children of the chosen type that match the plot's org, then
   * filterDetail prunes. Example: children x, y, z and items of types x and w give subTypes y, z
   * and keep only the x item.
   */
  @Keep
  public void willUpdateSubTypes(AdapterView<?> parent, View view, int position, long id) {
    Detection.Type.Data type = types.get(position);
    Flowable.fromIterable(allTypes)
        .filter(Detection.Type.Data.childrenOf(type))
        .filter(Detection.Type.Data.byOrg(plot))
        .map(Detection.Type.Data.toType)
        .doAfterTerminate(filterDetail)
        .subscribe(ListUtils.setTo(subTypes, Utils.ignoreError));
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = FragmentQscEditProductTestBinding.inflate(inflater, container, false);
    binding.setFragment(this);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    record = getActivity().getIntent().getParcelableExtra("data");
    if (record != null) {
      getActivity().setTitle(record.OrgName);
      new OrgNode(record.OrgID, record.OrgName);
      products.add(record.product);
      batches.add(record.batch);
      content.set(record.institute);
      operator.set(record.user);
      date.set(new Date(record.date));
      detail.addAll(record.detail);
      attaches.addAll(record.attach);
    } else {
      getActivity().setTitle(plot.orgName);
    }
    // allTypes receives every type. types receives only the top-level ones for this plot's org,
    // the record's own type first, so that it is the selected one.
    disposables.add(Service.listDetectionTypes()
        .doOnEach(ListUtils.setTo(allTypes, Utils.ignoreError))
        .filter(Detection.Type.Data.topLevel)
        .filter(Detection.Type.Data.byOrg(plot))
        .sorted(new Comparator<Detection.Type.Data>() {
          @Override
          public int compare(Detection.Type.Data a, Detection.Type.Data b) {
            // false sorts before true, so the type equal to record.type comes first; with types A,
            // B, C and record type B the order becomes B, A, C. Without a record every pair
            // compares equal and the order is kept.
            return record == null ? 0 : Boolean.compare(!a.type.equals(record.type), !b.type.equals(record.type));
          }
        })
        .subscribeWith(ListUtils.setTo(types, Utils.ignoreError)));
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    MenuItem delete = menu.findItem(R.id.menu_delete);
    if (delete != null) delete.setVisible(record != null);
  }

  @Override
  protected Single<SimpleResponse> willDelete(MenuItem item) {
    return record == null ? null : Service.deleteDetectionRecord(record);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Pick results are handled before the index checks, so a pick request code is never taken as
    // an item index.
    if (PickConfig.isPickRequestCode(requestCode) && resultCode == Activity.RESULT_OK) {
      Flowable.fromIterable(PickConfig.getPickResult(getContext(), data))
          .map(Attachment.toAttachment)
          .subscribe(ListUtils.setTo(attaches, Utils.ignoreError));
    } else if (requestCode >= 0 && requestCode < detail.size()) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        Detection item = data.getParcelableExtra("data");
        detail.set(requestCode, item);
      } else if (resultCode == 1) {
        detail.remove(requestCode);
      }
      // reset subTypes
      Flowable.fromIterable(allTypes)
          .filter(Detection.Type.Data.childrenOf(types.get(selectedType.get())))
          .filter(Detection.Type.Data.byOrg(plot))
          .map(Detection.Type.Data.toType)
          .filter(ListUtils.notIn(selectedTypes()))
          .subscribe(ListUtils.setTo(subTypes, Utils.ignoreError));
    } else if (requestCode == detail.size() && resultCode == Activity.RESULT_OK && data != null) {
      Detection item = data.getParcelableExtra("data");
      detail.add(item);
      subTypes.remove(item.type);
    }
  }

  /**
   * Keeps only the items whose type is still a child of the selection, and removes each kept
   * item's type from subTypes; removal goes through the iterator to avoid a concurrent
   * modification.
   */
  private final Action filterDetail = new Action() {
    @Override
    public void run() throws Exception {
      for (Iterator<Detection> it = detail.iterator(); it.hasNext(); ) {
        Detection item = it.next();
        if (subTypes.contains(item.type)) {
          subTypes.remove(item.type);
        } else {
          it.remove();
        }
      }
    }
  };

  @Override
  public void onResume() {
    super.onResume();
    localBus.register(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    localBus.unregister(this);
  }

  @Subscribe
  public void willPickAttach(@NonNull View view) {
    // A view tagged with an attachment opens it in the image viewer; a view without a tag opens
    // the picker.
    Attachment entity = (Attachment) view.getTag();
    if (entity != null) {
      // Request code -1 asks for no result, so the viewer never reaches onActivityResult.
      startActivityForResult(
          new Intent(view.getContext(), ShowImageActivity.class).putExtra("imagePath", entity.thumb), -1);
    } else {
      Flowable.fromIterable(attaches)
          .map(Attachment.toOriginalPath)
          .toList()
          .subscribe(pickAttach);
    }
  }

  private final Consumer<List<String>> pickAttach = new Consumer<List<String>>() {
    @Override
    public void accept(List<String> list) throws Exception {
      new PickConfig.Builder(CreateProductTestFragment.this)
          .setPickMode(PickConfig.MODE_MULTIP_PICK)
          .setMaxPickSize(10)
          .setSelectedList(list)
          .build();
    }
  };

  @Keep
  public void willCreateDetection(@NonNull View view) {
    // detail.size() as the request code marks this as a new item.
    startActivityForResult(newIntent(), detail.size());
  }

  @Subscribe
  public void willEditDetection(@NonNull Detection item) {
    int index = indexOf(item);
    if (index >= 0) startActivityForResult(newIntent().putExtra("data", item), index);
  }

  /**
   * Saved items (nonzero id) are found through equals; unsaved ones by identity, searching from
   * the end; -1 means the item is not in the list.
   */
  private int indexOf(Detection item) {
    if (item.id != 0) return detail.indexOf(item);
    for (int index = detail.size() - 1; index >= 0; index--) {
      if (item == detail.get(index)) return index;
    }
    return -1;
  }

  /**
   * Opens a dialog activity hosting CreateDetectionItemFragment and passes the current subTypes as
   * the choices under "type".
   */
  private Intent newIntent() {
    Activity ctx = getActivity();
    ComponentName fragment = new ComponentName(ctx, CreateDetectionItemFragment.class);
    return new Intent(ctx, SingleFragmentDialog.class)
        .putParcelableArrayListExtra("type", new ArrayList<>(subTypes))
        .putExtra("fragment", fragment);
  }

  private List<Detection.Type> selectedTypes() {
    List<Detection.Type> list = new ArrayList<>(detail.size());
    for (Detection item : detail) list.add(item.type);
    return list;
  }

  @Override
  protected boolean dataInvalid(View view) {
    boolean NG = false;
    // At least one detection item is required, on top of the base class checks.
    if (detail.isEmpty()) {
      Snackbar.make(view, "请添加检测指标", Snackbar.LENGTH_LONG).show();
      NG = true;
    }
    return super.dataInvalid(view) || NG;
  }

  @Override
  protected Single<SimpleResponse> willSubmit(@NonNull Batch batch) {
    // types must be loaded and selectedType in range, or this throws.
    Detection.Type item = types.get(selectedType.get()).type;
    Single<SimpleResponse> single;
    if (record != null) {
      Product product = products.get(selectedProduct.get());
      // The record is replaced by a copy carrying the edited values, so data() then returns the
      // updated record.
      record = new Detection.Record(record, product, batch, item, operator.get(), content.get(), date.get(), detail,
          attaches);
      single = Service.updateDetectionRecord(record);
    } else {
      single = Service.createDetectionRecord(batch, item, operator.get(), content.get(), date.get(), detail, attaches);
    }
    return single;
  }

  @Override
  @NonNull
  public Intent data() {
    // In create mode the intent carries no record.
    Intent data = new Intent();
    if (record != null) data.putExtra("data", record);
    return data;
  }

  @Keep
  public static final void willEditDetection(@NonNull View view) {
    Object tag = view.getTag();
    // Only tags that are Detection instances are posted; willEditDetection(Detection) receives
    // them.
    if (tag instanceof Detection) localBus.post(tag);
  }

  @Keep
  public static final void willShowAttach(@NonNull View view) {
    view.setId(view.hashCode());
    localBus.post(view);
  }

  @Keep
  public static void willDeleteAttach(@NonNull View v) {
    // The posted attachment reaches willUpdateAttach, which removes it from attaches.
    Attachment tag = (Attachment) v.getTag();
    localBus.post(tag);
  }

  @Subscribe
  public void willUpdateAttach(@NonNull Attachment entity) {
    attaches.remove(entity);
  }

  private OrgNode orgNode;
  public final ObservableList<OrgNode> farms = new ObservableArrayList<>();

  /**
   * A farm node fills the list with itself; for any other org type the farms are loaded first and
   * the spinner is filled when loading completes.
   */
  private void getOrgId() {
    if (orgNode.type != OrgType.FARM) {
      Service.listFarm(orgNode)
          .doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
              initOrgId(farms);
            }
          })
          .subscribe(ListUtils.setTo(farms, Utils.ignoreError));
    } else {
      farms.add(orgNode);
      initOrgId(farms);
    }
  }

  /**
   * Names are read from the farms field; selection stays 0, so the first farm is shown selected,
   * and the listener does nothing on a change.
   */
  private void initOrgId(ObservableList<OrgNode> farms) {
    ArrayList<String> strings = new ArrayList<>();
    int index = 0, selection = 0;
    for (OrgNode node : this.farms) {
      strings.add(String.valueOf(node.orgName));
      index++;
    }
    ArrayAdapter<String> adapter2 = new ArrayAdapter<>(binding.spinnerFarm.getContext(),
        tc.agriculture.R.layout.spinner_item_d_layout, strings);
    // 设置下拉风格
    adapter2.setDropDownViewResource(tc.agriculture.R.layout.spinner_dropdown_item_layout);
    binding.spinnerFarm.setAdapter(adapter2);
    binding.spinnerFarm.setSelection(selection);
    binding.spinnerFarm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }
}
