package unit.attach;

import Static.Appendix;
import Static.Message;
import Static.Photo;
import Static.StaticField;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.msg.MsgDetail;
import com.dalvenix.fruitfarm.sta.BigPhotoAct;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tc.app.Application;
import unit.Base64;
import unit.ImgUtils;
import unit.TextUtils;
import unit.Tool;
import unit.Trans;
import unit.img.download.ImageManager2;

/**
 * Attachments of a topic, comment or task.
 * <p>
 * Writing: the add view opens a grid of kinds (camera, picture, file); the file picked is read at
 * once, pictures shrunk by ImgUtils, and listed in the attach layout (pictures as thumbnails,
 * other files by name) with a delete mark. Attachments brought along when a topic or task is
 * forwarded or edited are already on the file server (resend).
 * <p>
 * Reading: setInfoAttachView lists the attachments of a topic or comment; files open from
 * StaticField.Appendix once downloaded, pictures open in BigPhotoAct.
 * <p>
 * On the wire an attachment is {"FileName": name, "File": path on the file server}; one sent
 * new is {"FileName": name, "FileContent": its content in Base64}. A reply holds them as
 * "Attachments": {"Items": [...]}, a request as "Attachments": [...].
 */
public class AttachmentsUnit {

    private static final String TAG = "AttachmentsUnit";

    /** Request codes: the camera one is Tool.makePhoto's. */
    private static final int REQUEST_CAMERA = 17;
    private static final int REQUEST_PICTURE = 18;
    private static final int REQUEST_FILE = 19;

    private static final String[] PIC_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    private final Context mContext;
    private Activity mActivity;
    private LinearLayout attachLayout;
    private TextView addAttachView;
    private AlertDialog typeDialog;
    private Tool tool;

    /** All attachments of the item being written, in the order added. */
    private final ArrayList<Appendix> attach = new ArrayList<>();
    private final ArrayList<Appendix> picAttach = new ArrayList<>();
    private final ArrayList<Appendix> fileAttach = new ArrayList<>();
    /** Resent attachments the user removed. */
    private final ArrayList<Appendix> deleteAppendixs = new ArrayList<>();
    /** Base64 content of the attachments added here. */
    private final HashMap<Appendix, String> contents = new HashMap<>();

    private final AttachUploadAdapter picAdapter;
    private final AttachUploadAdapter fileAdapter;

    public AttachmentsUnit(Context context) {
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        picAdapter = new AttachUploadAdapter(context, this, picAttach, true);
        fileAdapter = new AttachUploadAdapter(context, this, fileAttach, false);
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                showAttachLayout();
            }
        };
        picAdapter.registerDataSetObserver(observer);
        fileAdapter.registerDataSetObserver(observer);
    }

    public void setAttachLayout(LinearLayout attachLayout) {
        this.attachLayout = attachLayout;
    }

    public void setAddAttachView(TextView addAttachView) {
        this.addAttachView = addAttachView;
    }

    /**
     * Ties the attachments to the screen that writes them: its add view opens the kinds of
     * attachment, and its attach layout lists them (R.id.textViewAddAppendix and
     * R.id.LinearLayoutAppendix unless set before).
     */
    public void initAttachViews(Activity activity) {
        mActivity = activity;
        if (attachLayout == null) {
            attachLayout = (LinearLayout) activity.findViewById(R.id.LinearLayoutAppendix);
        }
        if (addAttachView == null) {
            addAttachView = (TextView) activity.findViewById(R.id.textViewAddAppendix);
        }
        if (addAttachView != null) {
            addAttachView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAttachments(v);
                }
            });
        }
        showAttachLayout();
    }

    /**
     * Offers the kinds of attachment to add.
     */
    public void showAttachments(View v) {
        ArrayList<AttachItem> items = new ArrayList<>();
        items.add(new AttachItem("拍照", android.R.drawable.ic_menu_camera));
        items.add(new AttachItem("图片", android.R.drawable.ic_menu_gallery));
        items.add(new AttachItem("文件", android.R.drawable.ic_menu_upload));
        GridView grid = new GridView(mContext);
        grid.setNumColumns(items.size());
        grid.setAdapter(new AttachTypeAdapter(mContext, items, this));
        typeDialog = new AlertDialog.Builder(mContext).setTitle("添加附件").setView(grid).create();
        typeDialog.show();
    }

    /**
     * Starts picking the kind at index of the grid: 0 camera, 1 picture, 2 file.
     */
    public void showAttachments(int index) {
        if (typeDialog != null) {
            typeDialog.dismiss();
        }
        if (mActivity == null) {
            return;
        }
        try {
            switch (index) {
                case 0:
                    new File(StaticField.CACHE_TASK).mkdirs();
                    tool = new Tool(mActivity, StaticField.CACHE_TASK);
                    tool.makePhoto();
                    break;
                case 1:
                    mActivity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                            REQUEST_PICTURE);
                    break;
                case 2:
                    mActivity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                            .addCategory(Intent.CATEGORY_OPENABLE), REQUEST_FILE);
                    break;
                default:
                    break;
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "没有可选择附件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the picture or file picked; the screen passes on every activity result.
     */
    public void resultOpMore(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (tool != null && tool.getAbFileName() != null) {
                    File photo = new File(tool.getAbFileName());
                    if (photo.exists()) {
                        addAttach(Uri.fromFile(photo), photo.getName(), true);
                    }
                }
                break;
            case REQUEST_PICTURE:
                if (data != null && data.getData() != null) {
                    addAttach(data.getData(), getDisplayName(data.getData()), true);
                }
                break;
            case REQUEST_FILE:
                if (data != null && data.getData() != null) {
                    String name = getDisplayName(data.getData());
                    addAttach(data.getData(), name, isPic(name));
                }
                break;
            default:
                break;
        }
    }

    private String getDisplayName(Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.w(TAG, "no name for " + uri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null || name.length() == 0) {
            name = uri.getLastPathSegment();
        }
        return name == null ? "附件" : name;
    }

    private void addAttach(Uri uri, String name, boolean isPicture) {
        Appendix appendix = new Appendix();
        appendix.setName(name);
        appendix.setFile(uri.toString());
        String content;
        try {
            if (isPicture) {
                Pair<Bitmap, String> image = ImgUtils.Base64Encode(mContext, uri);
                appendix.setScaleBm(image.first);
                content = image.second;
            } else {
                content = readBase64(uri);
            }
        } catch (ImgUtils.FileTooLargeException e) {
            Toast.makeText(mContext, R.string.imgMoreBigError, Toast.LENGTH_SHORT).show();
            return;
        } catch (Exception | OutOfMemoryError e) {
            Log.e(TAG, "cannot read " + uri, e);
            Toast.makeText(mContext, isPicture ? R.string.imgScaleError : R.string.noExis, Toast.LENGTH_SHORT).show();
            return;
        }
        contents.put(appendix, content);
        showAttachToLayout(appendix, false, isPicture);
    }

    private String readBase64(Uri uri) throws Exception {
        InputStream in = mContext.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new java.io.FileNotFoundException(String.valueOf(uri));
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                if (out.size() > ImgUtils.MAX_FILE_SIZE) {
                    throw new ImgUtils.FileTooLargeException(String.valueOf(uri));
                }
            }
            return Base64.encode(out.toByteArray());
        } finally {
            in.close();
        }
    }

    /**
     * Lists item among the attachments being written.
     *
     * @param isResend true when the item is already on the file server (forward, edit)
     * @param isPic    shown as a thumbnail
     */
    public void showAttachToLayout(Appendix item, boolean isResend, boolean isPic) {
        item.setResend(isResend);
        if (isPic) {
            item.setType(Appendix.TYPE_PIC);
        }
        attach.add(item);
        if (isPic) {
            picAttach.add(item);
            picAdapter.notifyDataSetChanged();
        } else {
            fileAttach.add(item);
            fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called once the delete mark of item has taken it out of its list.
     */
    public void showDeleteAttachView(Appendix item, boolean isPic) {
        attach.remove(item);
        contents.remove(item);
        if (item.isResend()) {
            deleteAppendixs.add(item);
        }
    }

    /** Redraws the attach layout: a row of thumbnails, then one line per other file. */
    private void showAttachLayout() {
        if (attachLayout == null) {
            return;
        }
        attachLayout.removeAllViews();
        if (!picAttach.isEmpty()) {
            HorizontalScrollView scroll = new HorizontalScrollView(mContext);
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < picAttach.size(); i++) {
                row.addView(picAdapter.getView(i, null, row));
            }
            scroll.addView(row);
            attachLayout.addView(scroll);
        }
        for (int i = 0; i < fileAttach.size(); i++) {
            attachLayout.addView(fileAdapter.getView(i, null, attachLayout));
        }
    }

    public ArrayList<Appendix> getAttach() {
        return attach;
    }

    public ArrayList<Appendix> getDeleteAppendixs() {
        return deleteAppendixs;
    }

    public void clearData() {
        attach.clear();
        deleteAppendixs.clear();
        contents.clear();
        picAttach.clear();
        fileAttach.clear();
        picAdapter.notifyDataSetChanged();
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * The attachments to send: the new ones with their content, the resent ones (withResent) by
     * their path.
     */
    private JSONArray attachArray(boolean withResent) {
        JSONArray array = new JSONArray();
        try {
            for (Appendix item : attach) {
                JSONObject object = new JSONObject();
                object.put("FileName", item.getName());
                if (item.isResend()) {
                    if (!withResent) {
                        continue;
                    }
                    object.put("File", item.getFile());
                } else {
                    object.put("FileContent", contents.get(item));
                }
                array.put(object);
            }
        } catch (JSONException e) {
            Log.e(TAG, "attachments", e);
        }
        return array;
    }

    /**
     * Attachments of a topic; sendState 1 (forward) also sends the forwarded ones.
     */
    public void setMsgAttachArray(HashMap<String, Object> map, int sendState) {
        map.put("Attachments", attachArray(sendState == 1));
    }

    /**
     * Attachments of a comment.
     */
    public void setNoticeAttachArray(HashMap<String, Object> map) throws JSONException {
        map.put("Attachments", attachArray(true));
    }

    /**
     * Attachments added to a task once it is stored; sendState 1 (forward) also sends the
     * forwarded ones, an edit (2) only the new ones.
     */
    public void setTaskAttachArray(HashMap<String, Object> map, int sendState) {
        map.put("Attachments", attachArray(sendState == 1));
    }

    /**
     * The attachment part of a task being created or edited: its attachment type and, for an edit
     * (sendState 2), the stored attachments removed ("DeleteAttachments").
     */
    public void setAttachArray(JSONObject obj, int sendState, boolean isOk, int attachmentType) throws JSONException {
        if (!isOk) {
            return;
        }
        obj.put("AttachmentType", attachmentType);
        if (sendState == 2) {
            JSONArray deleted = new JSONArray();
            for (Appendix item : deleteAppendixs) {
                JSONObject object = new JSONObject();
                object.put("FileName", item.getName());
                object.put("File", item.getFile());
                deleted.put(object);
            }
            obj.put("DeleteAttachments", deleted);
        }
    }

    /**
     * The attachments of a topic or comment object ("Attachments": {"Items": [...]}), with the
     * number of those that are not pictures.
     */
    public static Pair<ArrayList<Appendix>, Integer> setJsonAppendixs(JSONObject jsonObj) throws JSONException {
        ArrayList<Appendix> appendixs = new ArrayList<>();
        JSONObject attachments = jsonObj.optJSONObject("Attachments");
        if (attachments != null && attachments.optJSONArray("Items") != null) {
            appendixs = getAttachList(attachments.getJSONArray("Items"));
        }
        int noImg = 0;
        for (Appendix item : appendixs) {
            if (item.getType() != Appendix.TYPE_PIC) {
                noImg++;
            }
        }
        return new Pair<>(appendixs, noImg);
    }

    /**
     * The attachments of a reply's Items: {FileName, File}.
     */
    public static ArrayList<Appendix> getAttachList(JSONArray items) throws JSONException {
        ArrayList<Appendix> appendixs = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            Appendix appendix = new Appendix();
            appendix.setName(object.optString("FileName"));
            appendix.setFile(object.optString("File"));
            appendix.setType(isPic(appendix.getName()) ? Appendix.TYPE_PIC : 1);
            appendix.setResend(true);
            appendixs.add(appendix);
        }
        return appendixs;
    }

    public static boolean isSame(Appendix a, Appendix b) {
        return android.text.TextUtils.equals(a.getName(), b.getName())
                && android.text.TextUtils.equals(a.getFile(), b.getFile());
    }

    /** True for a picture file name (jpg, png, gif, bmp, webp). */
    public static boolean isPic(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.US);
        for (String suffix : PIC_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists the attachments of a topic (type 90) or comment (type 91): thumbnails open in
     * BigPhotoAct, other files by name open (downloaded first when needed).
     */
    public void setInfoAttachView(LinearLayout layout, List<Appendix> appendixs, Message message, int type) {
        layout.removeAllViews();
        HashMap<Integer, ArrayList<Photo>> photoLists;
        final int gridIndex;
        if (type == 91) {
            if (MsgDetail.allNoticePhoLists == null) {
                MsgDetail.allNoticePhoLists = new HashMap<>();
            }
            photoLists = MsgDetail.allNoticePhoLists;
            gridIndex = message.getNoticeCommentID();
        } else {
            if (MsgDetail.allInfoPhoLists == null) {
                MsgDetail.allInfoPhoLists = new HashMap<>();
            }
            photoLists = MsgDetail.allInfoPhoLists;
            gridIndex = message.getSendID();
        }
        ArrayList<Photo> photos = new ArrayList<>();
        LinearLayout picRow = null;
        int side = Trans.GetPX(60, mContext);
        for (final Appendix item : appendixs) {
            if (item.getType() == Appendix.TYPE_PIC) {
                Photo photo = new Photo();
                photo.setBigPho(item.getFile());
                photo.setPho(item.getFile());
                if (message.getSendTime() != null) {
                    photo.setCreateDate(message.getSendTime());
                }
                photos.add(photo);
                if (picRow == null) {
                    picRow = new LinearLayout(mContext);
                    picRow.setOrientation(LinearLayout.HORIZONTAL);
                    layout.addView(picRow);
                }
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
                params.setMargins(0, 0, Trans.GetPX(4, mContext), Trans.GetPX(4, mContext));
                picRow.addView(imageView, params);
                ImageManager2.from(mContext).displayImage(imageView, Application.toAbsoluteWebfileURL(item.getFile()),
                        R.drawable.pic_small, 100, 100);
                final int phoIndex = photos.size() - 1;
                final int photoType = type;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BigPhotoAct.class);
                        intent.putExtra(BigPhotoAct.TYPE, photoType);
                        intent.putExtra(BigPhotoAct.GRID_INDEX, gridIndex);
                        intent.putExtra(BigPhotoAct.PHOINDEX, phoIndex);
                        start(intent);
                    }
                });
            } else {
                TextView textView = new TextView(mContext);
                textView.setText(item.getName());
                textView.setTag(item);
                TextUtils.setUnlineByHtml(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFile(item.getFile(), item.getName(), (TextView) v);
                    }
                });
                layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        photoLists.put(gridIndex, photos);
    }

    /**
     * Opens the attachment name; a file not yet in StaticField.Appendix is downloaded from the
     * server path file first, its progress shown in textView.
     */
    public void openFile(String file, String name, TextView textView) {
        name = new File(name).getName();
        if (name.length() == 0 || ".".equals(name) || "..".equals(name)) {
            return;
        }
        File local = new File(StaticField.Appendix + name);
        if (local.exists()) {
            openFile(name);
            return;
        }
        new File(StaticField.Appendix).mkdirs();
        unit.DownloadFileAsyncText download = new unit.DownloadFileAsyncText(mContext, textView);
        download.setFileName(name);
        download.execute(file);
    }

    /**
     * Opens the downloaded attachment fileName with an app for its type.
     */
    public void openFile(String fileName) {
        File file = new File(StaticField.Appendix + fileName);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mime = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        if (mime == null) {
            mime = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", file);
            intent.setDataAndType(uri, mime);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), mime);
        }
        start(intent);
    }

    private void start(Intent intent) {
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "没有可打开该附件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
