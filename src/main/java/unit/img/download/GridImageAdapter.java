package unit.img.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

import tc.app.Application;
import unit.Trans;

/**
 * Thumbnails for a grid: each path on the web-file server is loaded through ImageManager2 into a
 * square-cropped cell.
 */
public class GridImageAdapter extends BaseAdapter {

	private final Context mContext;
	private final ArrayList<String> photoPaths;

	public GridImageAdapter(Context context, ArrayList<String> photoPaths) {
		mContext = context;
		this.photoPaths = photoPaths == null ? new ArrayList<String>() : photoPaths;
	}

	/**
	 * @param photos report photos as "bigPath:thumbnailPath"; the thumbnail part is shown
	 */
	public GridImageAdapter(Context context, String[] photos) {
		mContext = context;
		photoPaths = new ArrayList<String>();
		if (photos != null) {
			for (String photo : photos) {
				String[] parts = photo.split(":");
				photoPaths.add(parts.length > 1 ? parts[1] : photo);
			}
		}
	}

	@Override
	public int getCount() {
		return photoPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return photoPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					Trans.GetPX(80, mContext)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageManager2.from(mContext).displayImage(imageView,
				Application.toAbsoluteWebfileURL(photoPaths.get(position)), R.drawable.pic_small);
		return imageView;
	}
}
