/* Stand-in for the com.wq.photo picker's picking screen: a grid of the images the app may read (MediaStore and the picture folders) plus the paths already picked; returns the chosen paths. */
package com.wq.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.wq.photo.widget.PickConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class PhotoPickActivity extends Activity {
    private final List<String> images = new ArrayList<>();
    /** Picked paths in pick order. */
    private final LinkedHashSet<String> picked = new LinkedHashSet<>();
    private int pickMode;
    private int maxSize;
    private Button done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wq_activity_photo_pick);
        setTitle(R.string.wq_title);
        Intent intent = getIntent();
        pickMode = intent.getIntExtra(PickConfig.EXTRA_PICK_MODE, PickConfig.MODE_SINGLE_PICK);
        maxSize = Math.max(1, intent.getIntExtra(PickConfig.EXTRA_MAX_SIZE, 1));
        ArrayList<String> selected = intent.getStringArrayListExtra(PickConfig.EXTRA_SELECTED_LIST);
        if (selected != null) {
            picked.addAll(selected);
            images.addAll(picked);
        }
        for (String path : findImages(this)) {
            if (!images.contains(path)) images.add(path);
        }

        GridView grid = (GridView) findViewById(R.id.wq_grid);
        TextView empty = (TextView) findViewById(R.id.wq_empty);
        grid.setEmptyView(empty);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(images.get(position));
            }
        });
        done = (Button) findViewById(R.id.wq_done);
        done.setVisibility(pickMode == PickConfig.MODE_SINGLE_PICK ? View.GONE : View.VISIBLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        updateDone();
    }

    private void onImageClick(String path) {
        if (pickMode == PickConfig.MODE_SINGLE_PICK) {
            picked.clear();
            picked.add(path);
            finishWithResult();
            return;
        }
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() >= maxSize) {
            Toast.makeText(this, getString(R.string.wq_max_size, maxSize), Toast.LENGTH_SHORT).show();
            return;
        } else {
            picked.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        done.setText(getString(R.string.wq_done, picked.size(), maxSize));
    }

    private void finishWithResult() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PickConfig.EXTRA_STRING_ARRAYLIST,
                new ArrayList<>(picked)));
        finish();
    }

    /** Readable image files: those MediaStore knows, then those in the picture folders, newest first. */
    private static List<String> findImages(Context context) {
        LinkedHashSet<String> found = new LinkedHashSet<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) found.add(path);
            }
        } catch (RuntimeException e) {
            // no media provider, or no permission to read it: the folders below still count
        } finally {
            if (cursor != null) cursor.close();
        }
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 3);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 3);
        collect(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), files, 3);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) found.add(file.getAbsolutePath());
        return new ArrayList<>(found);
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                if (depth > 0 && !child.getName().startsWith(".")) collect(child, out, depth - 1);
            } else if (child.canRead() && isImage(child.getName())) {
                out.add(child);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }

    private final class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public String getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.wq_item_photo, parent, false);
            String path = images.get(position);
            ImageView image = (ImageView) view.findViewById(R.id.wq_image);
            CheckBox check = (CheckBox) view.findViewById(R.id.wq_check);
            Glide.with(PhotoPickActivity.this).load(path).centerCrop().into(image);
            check.setVisibility(pickMode == PickConfig.MODE_SINGLE_PICK ? View.GONE : View.VISIBLE);
            check.setChecked(picked.contains(path));
            return view;
        }
    }
}
