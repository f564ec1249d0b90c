/*
 * Feeds a list with one ImageView per photo path and shows a photo only when a cached copy already
 * exists on disk. Paths are stored at construction. getView then builds a fresh view, derives the
 * cache file name from the full server URL through FileNameGenerator, and decodes that file if it
 * is present. The fields iView, filePath and file are overwritten on every getView call.
 */
package unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import unit.img.FileNameGenerator;

/**
 * 图片适配器
 * <p/>
 * 显示图片
 */

@Deprecated
public class ImgAdpter extends BaseAdapter {

    Bitmap bitmap;

    ImageView iView;

    private ArrayList<String> photoPath;
    private Context mContext;
    private Type mType;

    String filePath;

    Bitmap fileBitmap;
    File file;
    String filePathPar;

    boolean isTask;

    public enum Type {
        photo, task
    }

    public ImgAdpter(Context context, ArrayList<String> photos, Type type) {
        mContext = context;
        photoPath = photos;
        init(context, type);
    }

    /**
     * Each entry is split on ":" and the second piece is kept when there is one, so "7:/img/a.jpg"
     * becomes "/img/a.jpg". Entries without a colon are kept whole.
     */
    public ImgAdpter(Context context, String[] photos, Type type) {
        photoPath = new ArrayList<>();
        for (String itemPho : photos) {
            String[] tmpPhos = itemPho.split(":");
            if (1 < tmpPhos.length) {
                itemPho = tmpPhos[1];
            }
            photoPath.add(itemPho);
        }
        init(context, type);
    }

    private void init(Context context, Type type) {
        mContext = context;
        mType = type;
    }

    public void addList(ArrayList<ImgAdpter> pList) {
    }

    @Override
    public int getCount() {
        return photoPath.size();
    }

    @Override
    public Object getItem(int position) {
        return photoPath.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is ignored, so rows are never
        // recycled; the row height comes from Trans.GetPX(100.0, mContext).
        iView = new ImageView(mContext);
        iView.setLayoutParams(
                new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        Trans.GetPX(100.0, mContext)));
        filePath = filePathPar;
        filePath += FileNameGenerator.generator("http://203.0.113.1:8002" + photoPath.get(position))+".0";
        String url = "http://203.0.113.1:8002";
        url += photoPath.get(position);
        file = new File(filePath);
        Log.e("TaskNew", "filePath:" + filePath);
        Log.e("TaskNew","url:"+url);
        Log.e("TaskNew","ok:"+file.exists());

        Log.e("gg", "==");

        // Only the on-disk cache is checked; when the file is missing the background is cleared
        // and the URL is not fetched.
        if (file.exists()) {
            fileBitmap = BitmapFactory.decodeFile(filePath, ImgUtils.getBitmapOpt());
            iView.setImageBitmap(null);
            iView.setBackgroundDrawable(ImgUtils.getImgDrawable(fileBitmap));
        }else{
            iView.setBackgroundDrawable(null);
        }

        return iView;
    }

}
