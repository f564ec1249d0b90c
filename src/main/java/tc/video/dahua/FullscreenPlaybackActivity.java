/*
 * Hosts playback in full screen: it inflates its layout, finds the VideoPlaybackFragment placed at
 * R.id.fragment and binds it, so layout expressions reach that fragment's handlers. The fragment
 * reads this activity's intent to pick its device or connection URI.
 */
package tc.video.dahua;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import tc.video.dahua.databinding.ActivityDahFullscreenPlaybackBinding;

public final class FullscreenPlaybackActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final ActivityDahFullscreenPlaybackBinding binding = ActivityDahFullscreenPlaybackBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    final VideoPlaybackFragment fragment = (VideoPlaybackFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    binding.setFragment(fragment);
  }
}
