package tc.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

/**
 * 查看单张图片。Extra "imagePath" is the picture's URL or local path; a tap closes the screen.
 */
public class ShowImageActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(this);
        setContentView(image);

        final String path = getIntent().getStringExtra("imagePath");
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "没有图片", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Glide.with(this)
                    .load(path)
                    .error(android.R.drawable.ic_menu_report_image)
                    .into(image);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
