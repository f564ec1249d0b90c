/*
 * Lists the categories passed in the launching intent and returns the one the user taps.
 */
package tc.agri.qsc.layout;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;

import tc.agriculture.R;
import tc.agriculture.databinding.ActivityCategoryListBillBinding;
import tc.agriculture.databinding.ItemCategoryBillBinding;
import tc.base.data.Category;

public class CategoryListBillActivity extends AppCompatActivity {

    public final static Class<ItemCategoryBillBinding> activityCategoryListBillBindingCLass = ItemCategoryBillBinding.class;
    public ArrayList<Category> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityCategoryListBillBinding activityCategoryListBillBinding = DataBindingUtil.setContentView(this, R.layout.activity_category_list_bill);
        final Bundle bundle = getIntent().getExtras();
        // Replaced before the binding receives the activity, so the layout sees the passed list.
        // The intent must carry extras with a CategoryList entry.
        items = bundle.getParcelableArrayList("CategoryList");
        activityCategoryListBillBinding.setActivity(this);
    }

    @Keep
    public void selectCategoryOK(@NonNull View v) {
        final Intent intent = new Intent();
        // The tapped view's tag must be the Category to return; it goes back under cate with
        // RESULT_OK.
        intent.putExtra("cate", (Category) v.getTag());
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Keep
    public void closeView(@NonNull View v) {
        // Finishes without setting a result, so the caller receives RESULT_CANCELED.
        this.finish();
    }
}
