/*
 * Hosts two fragments, a send list and a get list, switched by a radio group, and offers two
 * floating buttons that open TravalNewActivity with different travel types. The fragments sit in
 * fragmentArrayList at positions 0 and 1, matching currentIndex. Switching hides the current
 * fragment and adds or shows the chosen one in R.id.content, tagged by class name so a recreated
 * activity can find it again. On create the activity also requests the first page of approval
 * trips and shows the radio group only when the total is above zero.
 */
package tc.agri.registration.traval;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tc.agri.registration.service.Service;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityTravalBinding;
import tc.rxjava2.Disposables;

import unit.NetUnit;

public class TravalActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private ActivityTravalBinding binding;
    private ArrayList<Fragment> fragmentArrayList;
    private Fragment mCurrentFragment;
    /**
     * Position in fragmentArrayList of the visible fragment; it starts at 0, the send list.
     */
    private int currentIndex = 0;
    private Disposables disposables = new Disposables();

    private FloatingActionMenu menu;
    private FloatingActionButton fab1;
    private FloatingActionButton fab2;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each button passes its own TravelType, 7 for fab1 and 9 for fab2. Any other view
            // would start the activity without that extra.
            Intent i = new Intent(TravalActivity.this, TravalNewActivity.class);
            switch (v.getId()) {
                case R.id.fab1:
                    i.putExtra("TravelType", 7);
                    break;
                case R.id.fab2:
                    i.putExtra("TravelType", 9);
                    break;
            }
            // Closes the menu before leaving, so it is not still open on return.
            menu.close(true);
            startActivity(i);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_traval);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.radioGroup.setOnCheckedChangeListener(this);
        setTitle("");

        menu = (FloatingActionMenu) findViewById(R.id.menu);
        fab1 = (FloatingActionButton) findViewById(R.id.fab1);
        fab2 = (FloatingActionButton) findViewById(R.id.fab2);
        fab1.setOnClickListener(clickListener);
        fab2.setOnClickListener(clickListener);

        fragmentArrayList = new ArrayList<>(2);
        // Fragments restored by the fragment manager are reused, found by their class name tag.
        Fragment sendFragment = getSupportFragmentManager().findFragmentByTag(TravalSendFragment.class.getName());
        Fragment getFragment = getSupportFragmentManager().findFragmentByTag(TravalGetFragment.class.getName());
        fragmentArrayList.add(sendFragment != null ? sendFragment : TravalSendFragment.newInstance(this));
        fragmentArrayList.add(getFragment != null ? getFragment : TravalGetFragment.newInstance(this));

        // The first display uses currentIndex 0. A restored fragment that is already added is
        // shown instead of being added a second time.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragmentArrayList.get(currentIndex);
        mCurrentFragment = fragment;
        if (!fragment.isAdded()) {
            ft.add(R.id.content, fragment, fragment.getClass().getName());
        } else {
            ft.show(fragment);
        }
        ft.commit();

        getGetData();
    }

    public void setOnClickByBack(View view) {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The outgoing fragment is hidden rather than removed, so its state stays alive while the
        // other tab is shown.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }
        // An id that matches neither button leaves this transaction uncommitted, so the hide above
        // is not applied either.
        int id = group.getCheckedRadioButtonId();
        switch (id) {
            case R.id.radioButton1:
                currentIndex = 0;
                Fragment fragment = fragmentArrayList.get(currentIndex);
                mCurrentFragment = fragment;
                if (!fragment.isAdded()) {
                    ft.add(R.id.content, fragment, fragment.getClass().getName());
                } else {
                    ft.show(fragment);
                }
                ft.commit();
                break;
            case R.id.radioButton2:
                currentIndex = 1;
                fragment = fragmentArrayList.get(currentIndex);
                mCurrentFragment = fragment;
                if (!fragment.isAdded()) {
                    ft.add(R.id.content, fragment, fragment.getClass().getName());
                } else {
                    ft.show(fragment);
                }
                ft.commit();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes an open floating menu whenever the activity goes to the background.
        if (menu != null && menu.isOpened()) {
            menu.close(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // disposeAll runs on every stop, not only when the activity is destroyed.
        disposables.disposeAll();
    }

    private void getGetData() {
        // Without a connection a toast is shown and the radio group keeps the visibility set by
        // its layout.
        if (!NetUnit.isConnect(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        Call<tc.agri.registration.models.Traval> travalCall = Service.GetApproveTripBill(Service.LEAVE_ALL, 1);
        travalCall.enqueue(new Callback<tc.agri.registration.models.Traval>() {
            @Override
            public void onResponse(Call<tc.agri.registration.models.Traval> call, Response<tc.agri.registration.models.Traval> response) {
                // Retrofit gives a null body for an unsuccessful response, and in that case
                // visibility is left unchanged.
                final tc.agri.registration.models.Traval traval = response.body();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (traval != null) {
                            // getTotal is parsed with Integer.valueOf. A total of 0 or less hides
                            // the radio group, so the tabs cannot be switched.
                            if (Integer.valueOf(traval.getTotal()) > 0) {
                                binding.radioGroup.setVisibility(View.VISIBLE);
                            } else {
                                binding.radioGroup.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<tc.agri.registration.models.Traval> call, Throwable t) {
                Log.i("", "");
            }
        });
    }
}
