/*
 * Shows full-screen playback by inflating its bound layout and giving the binding the
 * VideoPlaybackFragment that the layout declares, so the layout's bindings can reach that
 * fragment.
 */
package tc.video.hik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import tc.video.hik.databinding.ActivityHikFullscreenPlaybackBinding;

public final class FullscreenPlaybackActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityHikFullscreenPlaybackBinding binding = ActivityHikFullscreenPlaybackBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    VideoPlaybackFragment fragment = (VideoPlaybackFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    binding.setFragment(fragment);
  }
}
