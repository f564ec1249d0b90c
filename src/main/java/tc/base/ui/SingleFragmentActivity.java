/*
 * Hosts one fragment, framework or support, whose class is named by a ComponentName extra of the
 * launching intent, inside a data-bound layout. onCreate inflates through the overridable
 * onCreateView and binds the activity to the layout. Only on a fresh start does it build the
 * fragment reflectively, with the intent extras as its arguments. A helper also reads a JSON
 * status reply, toasts its text and reports success.
 */
package tc.base.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import tc.base.ui.databinding.ActivitySingleFragmentBinding;

public class SingleFragmentActivity extends AppCompatActivity {

    /**
     * Extra key for the ComponentName of the hosted fragment; WebViewActivity reads it too.
     */
    public static final String EXTRA_FRAGMENT = "fragment";

    protected TextView submit;

    @Keep
    public void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned binding gets this activity so layout expressions can call back into it.
        onCreateView().setVariable(BR.activity, this);
        // After recreation the fragment manager restores the earlier fragment, so adding one again
        // would duplicate it.
        if (savedInstanceState == null) {
            createFragment();
        }
    }

    protected ViewDataBinding onCreateView() {
        ActivitySingleFragmentBinding binding = ActivitySingleFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        submit = binding.submit;
        return binding;
    }

    protected final int add(@NonNull Fragment fragment) {
        return getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment, "fragment").commit();
    }

    protected final int add(@NonNull android.app.Fragment fragment) {
        return getFragmentManager().beginTransaction().add(R.id.fragment, fragment, "fragment").commit();
    }

    /**
     * Tries EXTRA_FRAGMENT, then a fallback key; with neither, the container stays empty. The
     * class needs a public no-argument constructor. A missing class, a class of neither fragment
     * kind or a failing constructor also leaves the container empty. Intent extras overwrite
     * same-named arguments that the constructor set.
     */
    private void createFragment() {
        Intent intent = getIntent();
        Parcelable parcelable = intent.getParcelableExtra(EXTRA_FRAGMENT);
        ComponentName componentName;
        if (parcelable instanceof ComponentName) {
            componentName = (ComponentName) parcelable;
        } else {
            parcelable = intent.getParcelableExtra("");
            if (parcelable instanceof ComponentName) {
                componentName = (ComponentName) parcelable;
            } else {
                return;
            }
        }
        Class<android.app.Fragment> c;
        Class fragmentClass;
        try {
            fragmentClass = Class.forName(componentName.getClassName());
            c = android.app.Fragment.class;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        if (c.isAssignableFrom(fragmentClass)) {
            try {
                android.app.Fragment fragment = (android.app.Fragment) fragmentClass.getConstructor().newInstance();
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    fragment.setArguments(intent.getExtras());
                } else {
                    bundle.putAll(intent.getExtras());
                }
                add(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Fragment.class.isAssignableFrom(fragmentClass)) {
            try {
                Fragment fragment = (Fragment) fragmentClass.getConstructor().newInstance();
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    fragment.setArguments(intent.getExtras());
                } else {
                    bundle.putAll(intent.getExtras());
                }
                add(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toasts StatusText whether or not Status equals OP_SUCCESS. Malformed JSON or a missing key
     * shows no toast and returns false.
     */
    protected boolean isSubSuccess(final String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            String errorMsg = json.getString(OpSuccess.StatusText);
            boolean isSuccess = isSubOk(json);
            showToast(errorMsg);
            return isSuccess;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showToast(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Throws JSONException when Status is absent or not numeric.
     */
    public static final boolean isSubOk(JSONObject json) throws JSONException {
        int cr = json.getInt(OpSuccess.Status);
        if (cr == OpSuccess.OP_SUCCESS)
            return true;
        return false;
    }

    public class OpSuccess {
        public final static String StatusText = "StatusText";
        public final static String Status = "Status";
        public final static int OP_SUCCESS = 115;
        public final static String Error = "Error";
    }
}
