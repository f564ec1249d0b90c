/*
 * Serves as a base activity for screens built from a toolbar, a tab strip tied to a view pager,
 * and an optional bottom navigation bar. `onCreate` inflates the binding, sets it as content and
 * exposes the activity to the layout. Setting the content triggers `onContentChanged`, which finds
 * the views by id and wires them together. The bottom bar is kept only as a weak reference.
 * Subclasses fill it later through `inflateBottomNavigation` and react to its items by overriding
 * `onNavigationItemSelected`.
 */
package tc.base.ui;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.adapters.FragmentTabsPagerAdapter;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import tc.base.ui.databinding.ActivityFragmentPagerBinding;

public abstract class FragmentPagerActivity extends AppCompatActivity
        implements ViewDataBindingInflater, BottomNavigationView.OnNavigationItemSelectedListener {

    @NonNull
    public final ObservableList<FragmentTabsPagerAdapter.FragmentPage> pages = new ObservableArrayList<>();

    /**
     * Starts as an empty reference so `inflateBottomNavigation` does nothing when called before
     * content is set or when the layout has no bottom bar.
     */
    private Reference<BottomNavigationView> bottomNavigation = new WeakReference<>(null);

    @NonNull
    @Override
    public ActivityFragmentPagerBinding inflateBinding() {
        return ActivityFragmentPagerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityFragmentPagerBinding binding = inflateBinding();
        // Android calls `onContentChanged` from inside `setContentView`, so the toolbar, tabs and
        // bottom bar are wired before the binding variable is set below.
        setContentView(binding.getRoot());
        binding.setVariable(BR.activity, this);
        // Stays null when the layout has no view with the `spinner` id.
        spinner = binding.getRoot().findViewById(R.id.spinner);
    }

    public Spinner spinner;



    @Override
    public void onContentChanged() {
        super.onContentChanged();
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        final ViewPager viewPager = findViewById(R.id.view_pager);
        // The `true` makes the tab strip rebuild its tabs whenever the pager's adapter changes.
        tabLayout.setupWithViewPager(viewPager, true);
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        if (bottomNavigation != null) {
            bottomNavigation.setOnNavigationItemSelectedListener(this);
            this.bottomNavigation = new WeakReference<>(bottomNavigation);
        }
    }

    /**
     * Kept from shrinking because a layout refers to it by name; a toolbar navigation click
     * behaves like the back button.
     */
    @Keep
    public void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false leaves the tapped item unselected; subclasses override to handle items
        // and return true.
        return false;
    }

    public final void inflateBottomNavigation(@MenuRes int resId) {
        final BottomNavigationView bottomNavigation = this.bottomNavigation.get();
        if (bottomNavigation != null) {
            bottomNavigation.inflateMenu(resId);
            // The bar is hidden when the inflated menu has no visible items and shown otherwise.
            boolean show = bottomNavigation.getMenu().hasVisibleItems();
            bottomNavigation.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
