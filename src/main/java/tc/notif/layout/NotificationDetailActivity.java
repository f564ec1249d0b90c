/*
 * Shows one notification passed in as an intent extra and bound to the layout through data
 * binding; its organization link opens the app's main screen.
 */
package tc.notif.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import tc.common.ui.databinding.ActivityNotificationDetailBinding;
import tc.data.OrgNode;
import tc.notif.data.Notification;

public final class NotificationDetailActivity extends AppCompatActivity {

    private Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityNotificationDetailBinding binding = ActivityNotificationDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.setActivity(this);
        // The parcelable is kept in a field as well as bound, so willSegueToDetail can read its
        // org later; it is null when the extra is absent.
        binding.setData(notification = getIntent().getParcelableExtra(""));
    }

    @Keep
    public void onNavigationClick(@NonNull View view) {
        onBackPressed();
    }

    @Keep
    public void willSegueToDetail(@NonNull View view) {
        // Does nothing unless both the notification and its org exist; CLEAR_TOP brings an
        // existing main activity forward instead of stacking another, and the org travels under
        // OrgNode's simple class name.
        if (notification != null && notification.org != null)
            startActivity(new Intent(getPackageName() + ".MAIN")
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra(OrgNode.class.getSimpleName(), notification.org)
            );
    }
}
