/*
 * Backs a data-bound form for recording a product event against an org node, leaving the request
 * itself to subclasses through willSubmit(Batch) and willDelete. onActivityCreated reads the plot
 * and an optional existing record from the launching intent and fills orgNodes; choosing a node
 * loads its products, and choosing a product loads its batches. Submit and delete requests pass
 * through a shared ShowAndFinish handler while canInput is false, and canInput drives the delete
 * menu item's enabled state. All subscriptions go into disposables, which onStop clears; a farm
 * load cut off that way is restarted by onStart.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import io.reactivex.Single;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.Batch;
import tc.agri.qsc.data.Detection;
import tc.agri.qsc.data.Product;
import tc.agri.qsc.data.ProductCert;
import tc.base.ui.R;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.SimpleResponse;
import tc.util.ObservableDatePickerHelper;
import tc.util.ObservableTimePickerHelper;
import tc.util.ShowAlertDialog;

public abstract class CreateProductBaseFragment extends Fragment {

    /**
     * Nodes offered for selection, filled in onActivityCreated either directly from plot, from a
     * filtered org tree, or by listFarm.
     */
    @Keep public final ObservableList<OrgNode> orgNodes = new ObservableArrayList<>();
    /**
     * Node passed in by the launching intent; used as-is when it is a farm and otherwise as the
     * parent for listFarm.
     */
    protected OrgNode plot;

    @Keep public final ObservableInt selectedOrgNode = new ObservableInt();
    /**
     * Node most recently chosen in updateProperty; onActivityResult reloads its products.
     */
    protected OrgNode orgNode;

    @Keep public final ObservableList<Product> products = new ObservableArrayList<>();
    @Keep public final ObservableInt selectedProduct = new ObservableInt();

    @Keep public final ObservableList<Batch> batches = new ObservableArrayList<>();
    @Keep public final ObservableInt selectedBatch = new ObservableInt();

    @Keep public final ObservableField<Date> date = new ObservableField<>(new Date());
    @Keep public final View.OnClickListener willPickDate = new ObservableDatePickerHelper(date);
    @Keep public final View.OnClickListener willPickTime = new ObservableTimePickerHelper(date);

    @Keep public final ObservableField<CharSequence> content = new ObservableField<>();
    @Keep public final ObservableField<CharSequence> operator = new ObservableField<>();

    /**
     * Cleared while a request is in flight; changes also invalidate the options menu while the
     * fragment is resumed.
     */
    @Keep public final ObservableBoolean canInput = new ObservableBoolean();

    private ObservableField<CharSequence> searchText = new ObservableField<>();
    /**
     * Set only when the intent carries an existing record, so zero means a new entry; when
     * non-zero, updateProperty and updateBatch keep preloaded entries instead of clearing the
     * lists.
     */
    private int orgId;

    /**
     * Base check only rejects an empty product list; subclasses add their own checks and may still
     * call this to show its warning.
     */
    protected boolean dataInvalid(View anchor) {
        boolean NG = false;
        if (products.isEmpty()) {
            Snackbar.make(anchor, "没有产品可选", Snackbar.LENGTH_LONG).show();
            NG = true;
        }
        return NG;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final List<OrgNode> orgNodeList = new ArrayList<>();
        Intent intent = getActivity().getIntent();
        // Stays null if the intent has no such extra; the branches below read plot.type either
        // way.
        plot = intent.getParcelableExtra("");
        int functionID = getActivity().getIntent().getIntExtra("FunctionID", 0);
        // Function ID 1920 carries a Detection.Record and 1915 a ProductCert, each supplying the
        // org ID and the org name used as the tree search text.
        if (functionID == 1920) {
            Detection.Record record = (Detection.Record) getActivity().getIntent().getParcelableExtra("data");
            if (record != null) {
                orgId = record.OrgID;
                searchText.set(record.OrgName);
            }
        } else if (functionID == 1915) {
            ProductCert cert = (ProductCert) getActivity().getIntent().getParcelableExtra("data");
            if (cert != null) {
                orgId = cert.orgID;
                searchText.set(cert.orgName);
            }
        }
        // With an existing record, only the node matching its org ID should be offered; a farm
        // plot or a plot with that very org ID is used directly without a request.
        if (orgId > 0) {
            if (plot.type == OrgType.FARM) {
                orgNodes.add(plot);
            } else if (plot.orgID == orgId) {
                orgNodes.add(plot);
            } else {
                // Org tree nodes are first sorted into the local list by tree code, and only on
                // completion are those with a matching org ID copied into orgNodes, so the spinner
                // never sees the unfiltered tree.
                disposables.add(Service.getOrgTree(searchText)
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                for (OrgNode node : orgNodeList) {
                                    if (node.orgID == orgId) {
                                        orgNodes.add(node);
                                    }
                                }
                            }
                        })
                        .subscribe(ListUtils.sortInto(orgNodeList, OrgNode.ByTreeCode), Utils.ignoreError));
            }
        } else {
            if (plot.type == OrgType.FARM) {
                orgNodes.add(plot);
            } else {
                // Stored so onStart can repeat the same listFarm request after an interrupted
                // load.
                farmFunctionID = functionID;
                listFarm();
            }
        }
        // Input starts enabled only after the node list has been set up or requested.
        canInput.set(true);
        setHasOptionsMenu(true);
    }

    protected abstract Single<SimpleResponse> willSubmit(Batch batch);

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_delete_item, menu);
    }

    /**
     * Default returns null, which onOptionsItemSelected treats as nothing to delete, leaving the
     * item unhandled.
     */
    protected Single<SimpleResponse> willDelete(MenuItem item) {
        return null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem delete = menu.findItem(R.id.menu_delete);
        // Re-run whenever canInput changes through invalidateMenu, so delete is greyed out during
        // a request.
        if (delete != null) delete.setEnabled(canInput.get());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.menu_delete) {
            Single<SimpleResponse> request = willDelete(item);
            if (request != null) {
                // The dialog is created per request and handed to the shared handler before
                // subscribing, so the handler can close the one showing the progress.
                deleteAndFinish.dialog = new ShowAlertDialog(getActivity());
                deleteAndFinish.dialog.showSubmiting();
                // Input is disabled on subscribe and re-enabled in doFinally whether the delete
                // succeeds or fails.
                disposables.add(request.
                        doOnSubscribe(BindingUtils.set(canInput, false)).
                        doFinally(BindingUtils.set(canInput, true)).
                        subscribe(deleteAndFinish));
                handled = true;
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with RESULT_OK reloads the product list for the node chosen last.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            disposables.add(Service.listProduct(orgNode).
                    subscribeWith(ListUtils.setTo(products, Utils.ignoreError)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause so menu invalidation only happens while the fragment
        // is resumed and attached to an activity.
        canInput.addOnPropertyChangedCallback(invalidateMenu);
    }

    @Keep
    public void updateProperty(AdapterView<?> parent, View view, int position, long id) {
        OrgNode node = orgNodes.get(position);
        orgNode = node;
        // For a new entry the list is rebuilt from scratch; when editing, products preloaded by
        // the subclass stay and fetched ones pass the notIn filter against the current list.
        if (orgId == 0) {
            products.clear();
        }
        disposables.add(Service.listProduct(node)
                .filter(ListUtils.notIn(products))
                .subscribeWith(ListUtils.setTo(products, 1, Utils.ignoreError)));
    }

    @Keep
    public void updateBatch(AdapterView<?> parent, View view, int position, long id) {
        Product selectedProduct = products.get(position);
        if (orgId == 0) {
            batches.clear();
        }
        disposables.add(Service.listProductBatch(selectedProduct)
                .filter(ListUtils.notIn(batches))
                .subscribeWith(ListUtils.setTo(batches, 1, Utils.ignoreError)));
    }

    @Keep
    public void willSubmit(View view) {
        if (!dataInvalid(view)) {
            Batch batch;
            // A product without batches is submitted as a Batch built from the product's id and
            // name with empty remaining fields, so subclasses always receive a Batch.
            if (batches.isEmpty()) {
                Product p = products.get(selectedProduct.get());
                batch = new Batch(p.id, p.name.toString(), "", "");
            } else {
                batch = batches.get(selectedBatch.get());
            }
            // A subclass returns null to cancel, for example after showing its own error, and then
            // no dialog is shown.
            Single<SimpleResponse> request = willSubmit(batch);
            if (request != null) {
                submitAndFinish.dialog = new ShowAlertDialog(getActivity());
                submitAndFinish.dialog.showSubmiting();
                // Only doOnSubscribe touches canInput here; what happens after the response is
                // left to submitAndFinish.
                disposables.add(request.
                        doOnSubscribe(BindingUtils.set(canInput, false)).
                        subscribe(submitAndFinish));
            }
        }
    }

    private final Observable.OnPropertyChangedCallback invalidateMenu = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            getActivity().invalidateOptionsMenu();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        canInput.removeOnPropertyChangedCallback(invalidateMenu);
    }

    private final AbstractBillEditorFragment.ShowAndFinish submitAndFinish = new AbstractBillEditorFragment.ShowAndFinish(this, -1);
    private final AbstractBillEditorFragment.ShowAndFinish deleteAndFinish = new AbstractBillEditorFragment.ShowAndFinish(this, 1);

    /**
     * Holds every subscription this fragment and its subclasses start; emptied in onStop.
     */
    protected final Disposables disposables = new Disposables();

    private int farmFunctionID;
    /**
     * True from the start of listFarm until it completes; onStop copies it into farmsStopped to
     * know whether the load was cut short.
     */
    private boolean farmsPending;
    private boolean farmsStopped;

    /**
     * Fetches farms under plot for farmFunctionID, skipping nodes already in orgNodes, and on
     * completion clears the pending flag and selects the first node.
     */
    private void listFarm() {
        farmsPending = true;
        disposables.add(Service.listFarm(plot, farmFunctionID)
                .filter(ListUtils.notIn(orgNodes))
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        farmsPending = false;
                        updateProperty(null, null, 0, 0L);
                    }
                })
                .subscribeWith(ListUtils.setTo(orgNodes, 0, Utils.ignoreError)));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the farm load only if onStop disposed it before completion; the flag is reset
        // first so a second start does not repeat it.
        if (farmsStopped) {
            farmsStopped = false;
            listFarm();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Recorded before disposeAll, since disposing stops the completion callback that would
        // clear farmsPending.
        farmsStopped = farmsPending;
        disposables.disposeAll();
    }
}
