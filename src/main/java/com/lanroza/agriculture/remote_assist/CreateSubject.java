/*
 * Builds a screen for composing an assistance request: the user picks organizations, types a
 * description of up to 500 characters, attaches up to three photos (camera, gallery or webcam
 * album) and an optional voice recording, then send validates everything and posts it to the
 * SaveAssistance service. Photo and voice state live in view tags rather than fields: each photo
 * slot carries its thumbnail view, base64 data and URIs, and the record button carries the live
 * Recorder plus the finished voice data. Choosing organizations triggers a GetOrgsCamer request
 * whose reply, parsed in otherStateFinish2, fills orgCameras; the webcam-album option works only
 * after that list has loaded. The inner Helper serves as dialog click listener, per-second
 * recording timer, text watcher and player error listener.
 */
package com.lanroza.agriculture.remote_assist;

import Static.Device;
import Static.StaticField;
import Static.User;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.SendAct;
import com.dalvenix.fruitfarm.msg.FilterRec;
import com.dalvenix.fruitfarm.sta.PhotoAct;
import com.dalvenix.fruitfarm.sta.StaMainAct;
import com.dalvenix.fruitfarm.sta.StatisticsAct;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import tc.android.util.Log;
import tc.android.util.Recorder;

import unit.Base64;
import unit.Tool;
import unit.img.download.ImageManager2;

@Deprecated
public class CreateSubject extends SendAct
{
    /**
     * ImageURL and ThumbURL serve both as request field names in send and as the extra names read
     * back from the webcam album result in onActivityResult.
     */
    public static final String ImageURL = "ImageUrl";
    public static final String ThumbURL = "ThumbnailUrl";
    public static final String Orgs = "Orgs";
    /**
     * Used for two levels of the camera reply: the outer array of organizations and, inside each
     * organization's Camers object, the array of cameras.
     */
    private static final String Items = "Items";
    /**
     * Checked in send before posting and also live in Helper.afterTextChanged, so both report the
     * same error for the same text.
     */
    public static final int MAX_CONTENT_LENGTH = 500;
    /**
     * Masking to the low 15 bits and then setting bit 15 keeps the value between 0x8000 and
     * 0xFFFF, so it always fits in 16 bits; for example an id of 0x7f030012 gives 0x0012 | 0x8000
     * = 0x8012.
     */
    public static final int RequestCode = (R.layout.remoteassist_create_subject & 0x7FFF) | 0x8000;
    static final Log log = Log.getLogger("Agri.RA.create");
    /**
     * One Helper instance is shared by the text watcher, the photo chooser dialog, the recording
     * timer and the media player, so its elapsed counter is the single source for the recording
     * time.
     */
    final Helper listener = new Helper();
    /**
     * The tool takes camera photos and later reports the file path it wrote, which
     * onActivityResult reads back for request codes 1 and 17.
     */
    final Tool tool = new Tool(this, StaticField.CACHE_TASK);
    /**
     * Either null or a non-empty list of organizations with cameras; it is written by
     * otherStateFinish2 and checked by the webcam option of the photo dialog.
     */
    volatile ArrayList<Static.Device> orgCameras = null;

    /**
     * Request codes for the gallery pick and the webcam album pick; onActivityResult switches on
     * them.
     */
    static final int URI_FROM_GALLARY = 6;
    static final int URL_FROM_STATICS = 5;
    /**
     * 2097152 bytes is 2 MiB; it caps camera and gallery photo files and is passed to the Recorder
     * as its size limit.
     */
    static final int maxFileSize = 2097152;
    static final int outputX = 400;
    static final int outputY = 400;

    /**
     * Each slot is a ViewGroup whose tags hold its state: R.id.thumb the ImageView, R.id.photo the
     * base64 JPEG of a local photo, R.id.photoUri a String that marks the slot as filled, and
     * R.id.thumbUri the server thumbnail path of a webcam photo.
     */
    private View photo1, photo2, photo3;
    /**
     * Its plain tag holds the running Recorder, while R.id.voice holds the base64 recording and
     * R.id.voiceUri the recorded File once recording has finished.
     */
    ToggleButton btnRecVoice;
    private TextView btnDelVoice;
    private View btnPlayVoice;

    public CreateSubject()
    {
        type = 0;
    }

    /**
     * Each photo slot's thumbnail ImageView is stored in the slot's own tag so later code can
     * reach it with a cast instead of another lookup.
     */
    @Override
    protected void initView(final Bundle savedInstanceState)
    {
        //使用此标志位来标识是否已经加载过摄像机列表
        orgCameras = null;
        setContentView(R.layout.remoteassist_create_subject);

        photo1 = findViewById(R.id.upload_photo1);
        photo1.setTag(R.id.thumb, photo1.findViewById(R.id.thumb));

        photo2 = findViewById(R.id.upload_photo2);
        photo2.setTag(R.id.thumb, photo2.findViewById(R.id.thumb));

        photo3 = findViewById(R.id.upload_photo3);
        photo3.setTag(R.id.thumb, photo3.findViewById(R.id.thumb));

        btnRecVoice = (ToggleButton) findViewById(R.id.button_rec_voice);
        btnDelVoice = (TextView) findViewById(R.id.button_delete_rec);
        btnPlayVoice = findViewById(R.id.button_play_rec);
        // Replaces the constructor's type of 0 with the Assist filter ordinal once the views
        // exist.
        type = FilterRec.FilterType.Assist.ordinal();
    }

    @Override
    protected void initOtherView()
    {
        super.initOtherView();
        ((TextView) findViewById(R.id.title_main_text)).setText(R.string.remoteassist_create_title);
        // The watcher shows the same empty or too-long errors as send while the user types.
        contentText.addTextChangedListener(listener);
    }

    @Override
    protected boolean reIsNull()
    {
        // True when no organization has been chosen; orgIds comes from the superclass and is
        // filled by the organization picker.
        return orgIds.size() <= 0;
    }

    /**
     * Both checks run before deciding, so the organization field and the description field can
     * show their errors at the same time.
     */
    @Override
    public void send()
    {
        boolean canSend = true;
        if (reIsNull())
        {
            canSend = false;
            String error = getString(R.string.warn_assist_org);
            View view = findViewById(R.id.TextViewRe);
            if (view instanceof TextView)
                ((TextView) view).setError(error);

            showToast(error);
        }
        else
        {
            View view = findViewById(R.id.TextViewRe);
            if (view instanceof TextView)
                ((TextView) view).setError(null);
        }

        CharSequence desc = contentText.getText();
        if (TextUtils.isEmpty(desc))
        {
            canSend = false;
            String error = getString(R.string.warn_assist_content);
            contentText.setError(error);
            showToast(error);
        }
        else if (desc.length() > MAX_CONTENT_LENGTH)
        {
            canSend = false;
            String error = getString(R.string.warn_assist_toolong);
            contentText.setError(error);
            showToast(error);
        }
        else
            contentText.setError(null);

        //只有输入没错误才能向下发送
        if (canSend)
        {
            // Clicking the checked toggle unchecks it and fires its click handler, so a recording
            // still in progress is finished before the voice tag is read below.
            if (btnRecVoice.isChecked())
                btnRecVoice.performClick();

            StringBuilder imageUrls = new StringBuilder();
            StringBuilder thumbUrls = new StringBuilder();
            StringBuilder contents = new StringBuilder();
            // Only filled slots, whose photoUri tag is a String, are sent. Local photos go into
            // FileContentList joined by '|', webcam photos into ImageUrl and ThumbnailUrl joined
            // by ','; with slot 1 from the camera, slot 2 from the webcam and slot 3 from the
            // gallery, FileContentList holds two entries and ImageUrl one.
            for (View photo : new View[] { photo1, photo2, photo3 })
                if (photo.getTag(R.id.photoUri) instanceof String)
                    if (photo.getTag(R.id.photo) instanceof String)
                    {
                        if (contents.length() > 0)
                            contents.append('|');

                        contents.append(photo.getTag(R.id.photo));
                    }
                    else
                    {
                        if (imageUrls.length() > 0)
                            imageUrls.append(',');

                        imageUrls.append(photo.getTag(R.id.photoUri));
                        if (thumbUrls.length() > 0)
                            thumbUrls.append(',');

                        thumbUrls.append(photo.getTag(R.id.thumbUri));
                    }

            // These keys are always put, as empty strings when no photo of that kind is attached.
            urlHashMap.put(ImageURL, imageUrls.toString());
            urlHashMap.put(ThumbURL, thumbUrls.toString());
            urlHashMap.put("FileContentList", contents.toString());
            // The voice field is added only when a recording was read into base64 successfully.
            if (btnRecVoice.getTag(R.id.voice) instanceof String)
                urlHashMap.put("VoiceFileContentList", btnRecVoice.getTag(R.id.voice));
            urlHashMap.put("Describe", desc.toString());
            //上传人员ID
            urlHashMap.put("UserID", User.UserID);
            urlHashMap.put(Orgs, getOrgIDs());

            String url = "http://203.0.113.1:8003/AssistanceService.svc/SaveAssistance";
            urlString = url;
            subData(url, urlHashMap, 2);

            // Disabling send prevents a double submit; otherStateFinish on a failure status and
            // dataError turn it back on.
            sendTextView.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Removing the posted Helper stops the one-second recording timer before the recorder
        // itself is stopped.
        btnRecVoice.removeCallbacks(listener);
        if (btnRecVoice.getTag() instanceof Recorder)
            try
            {
                ((Recorder) btnRecVoice.getTag()).stopRecord();
            }
            catch (Exception e)
            {
                log.warning("failed to stop recorder", e);
            }
            finally
            {
                btnRecVoice.setTag(null);
            }
        super.onDestroy();
    }

    /**
     * Joins the chosen organization ids with commas, for example 3, 7 and 12 give "3,7,12", and an
     * empty selection gives an empty string; the capacity assumes about five characters per id.
     */
    final String getOrgIDs()
    {
        StringBuilder buffer = new StringBuilder(orgIds.size() * 5);
        for (Iterator<?> iterator = orgIds.iterator(); iterator.hasNext();)
        {
            buffer.append(iterator.next());
            if (iterator.hasNext())
                buffer.append(',');
        }
        return buffer.toString();
    }

    @Override
    protected void otherStateFinish(JSONObject jsonData)
    {
        super.stateFinish(jsonData);
        // Status 115 is treated as success and closes the screen with RESULT_OK; any other status
        // shows the server's StatusText and allows another try.
        if (jsonData.optInt("Status") == 115)
        {
            setResult(RESULT_OK);
            finish();
        }
        else
        {
            showToast(jsonData.optString("StatusText"));
            sendTextView.setEnabled(true);
        }
    }

    @Override
    protected void dataError()
    {
        sendTextView.setEnabled(true);
        super.dataError();
    }

    /**
     * The argument is the slot itself. Clearing all three tags makes findEmptySlot see it as free
     * again, and the thumbnail bitmap is recycled. A missing or non-bitmap drawable throws, which
     * is only logged, and the image is cleared in any case.
     */
    public void deleteUploadImage(View view)
    {
        if (view instanceof ViewGroup)
        {
            view.setTag(R.id.photo, null);
            view.setTag(R.id.photoUri, null);
            view.setTag(R.id.thumbUri, null);
            Object v = view.getTag(R.id.thumb);
            assert v instanceof ImageView;
            ImageView thumb = (ImageView) v;
            try
            {
                BitmapDrawable drawable = (BitmapDrawable) thumb.getDrawable();
                drawable.getBitmap().recycle();
            }
            catch (Exception e)
            {
                log.warning("failed to recycle bitmap for %s", thumb, e);
            }
            finally
            {
                thumb.setImageBitmap(null);
            }
            view.setVisibility(View.GONE);
            // A slot has just been freed, so the add button is always shown again.
            addImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the first slot, in the order 1, 2, 3, whose photoUri tag is not a String, or null
     * when all three are filled. After slot 1 is deleted while slots 2 and 3 stay filled, the next
     * photo goes into slot 1.
     */
    private View findEmptySlot()
    {
        return(!(photo1.getTag(R.id.photoUri) instanceof String) ? photo1 : !(photo2.getTag(R.id.photoUri) instanceof String) ? photo2 : !(photo3.getTag(R.id.photoUri) instanceof String) ? photo3 : null);
    }

    public void addUploadImage(View view)
    {
        if (findEmptySlot() instanceof ViewGroup)
        {
            // The dialog is built in onCreateDialog under the id R.array.select_photo, and its
            // item clicks go to Helper.onClick.
            showDialog(R.array.select_photo, null);
        }
        else
        // 达到上传上限时，不再显示增加的按钮
        view.setVisibility(View.GONE);
    }

    /**
     * The toggle's checked state selects the action: checked starts a new Recorder and the timer,
     * unchecked with a live Recorder finishes and encodes the recording, and any other state
     * resets everything through deleteVoice.
     */
    public void recordVoice(View v)
    {
        if (v == btnRecVoice)
            if (btnRecVoice.isChecked())
            {
                try
                {
                    assert btnRecVoice.getTag() == null;
                    btnRecVoice.setTag(new Recorder(maxFileSize));
                    // Helper.run then reschedules itself every second while the recorder runs,
                    // updating the button text and the elapsed counter.
                    btnRecVoice.post(listener);
                }
                catch (Exception e)
                {
                    showToast(e.toString());
                    btnRecVoice.setChecked(false);
                    btnRecVoice.setTag(null);
                }
                finally
                {
                    //清除上一次录音的数据
                    btnRecVoice.setTag(R.id.voice, null);
                    btnRecVoice.setTag(R.id.voiceUri, null);
                    // This finally runs on success as well, so any earlier recording is cleared
                    // and the counter starts from zero for every new recording.
                    listener.elapsed = 0;
                }
            }
            else if (btnRecVoice.getTag() instanceof Recorder)
            {
                try
                {
                    // If reading the file fails, toBase64String shows its own toast and returns
                    // null, so the voice tag is not a String and send leaves the voice out, even
                    // though the play and delete views are still shown.
                    String path = ((Recorder) btnRecVoice.getTag()).stopRecord();
                    File file = new File(path);
                    String cont = toBase64String(file);

                    btnRecVoice.setTag(R.id.voiceUri, file);
                    btnRecVoice.setTag(R.id.voice, cont);

                    btnRecVoice.setVisibility(View.GONE);
                    btnPlayVoice.setVisibility(View.VISIBLE);
                    // Shows the recorded duration from formatElapse and the file size, for example
                    // "1 min 15 s" with "120 KB" once the units are filled in from resources.
                    btnDelVoice.setText(getString(R.string.remoteassist_voice_recorded, listener.formatElapse(), Formatter.formatShortFileSize(this, file.length())));
                    btnDelVoice.setVisibility(View.VISIBLE);
                }
                catch (Exception e)
                {
                    showToast(e.toString());
                    //清除上一次录音的数据
                    btnRecVoice.setTag(R.id.voiceUri, null);
                    // Clearing both tags here keeps send from posting a partial or stale recording
                    // after a failed stop.
                    btnRecVoice.setTag(R.id.voice, null);
                }
                catch (OutOfMemoryError e)
                {
                    //录音内容过大时处理异常
                    showToast(getString(R.string.warn_record_too_long));
                    //清除上一次录音的数据
                    btnRecVoice.setTag(R.id.voiceUri, null);
                    btnRecVoice.setTag(R.id.voice, null);
                }
                finally
                {
                    //刷新展示UI的时然后释放掉录音实例对象
                    btnRecVoice.setTag(null);
                }
            }
            else // preserve for safe
                deleteVoice(v);
    }

    /**
     * Resets the voice UI to its initial state. setChecked does not fire the click handler, so
     * this does not re-enter recordVoice. A playing clip is stopped by clicking the checked play
     * toggle, which runs togglePlay's release branch.
     */
    public void deleteVoice(View view)
    {
        btnRecVoice.setChecked(false);
        btnRecVoice.setTag(R.id.voiceUri, null);
        btnRecVoice.setTag(R.id.voice, null);

        btnRecVoice.setTag(null);
        btnRecVoice.setVisibility(View.VISIBLE);
        listener.elapsed = 0;

        if (btnPlayVoice instanceof ToggleButton)
        {
            btnPlayVoice.setVisibility(View.GONE);
            if (((ToggleButton) btnPlayVoice).isChecked())
                btnPlayVoice.performClick();
        }

        btnDelVoice.setVisibility(View.GONE);
    }

    /**
     * The player lives in the toggle's tag from start to release. Checking it plays the recorded
     * file, unchecking it releases the player, and an unchecked toggle without a player is only
     * logged.
     */
    public void togglePlay(View v)
    {
        if (v instanceof Checkable)
            if (((Checkable) v).isChecked())
                try
                {
                    assert v.getTag() == null;
                    assert btnRecVoice.getTag(R.id.voiceUri) instanceof File;
                    String path = btnRecVoice.getTag(R.id.voiceUri).toString();
                    MediaPlayer mPlayer = new MediaPlayer();
                    // The player is kept in the tag so that unchecking or a failure can release it.
                    v.setTag(mPlayer);
                    mPlayer.setDataSource(path);
                    mPlayer.setOnErrorListener(listener);
                    // prepare is synchronous, so any problem with the file surfaces here and is
                    // handled by the catch below, which releases the player.
                    mPlayer.prepare();
                    mPlayer.start();
                }
                catch (Exception e)
                {
                    showToast(e.toString());
                    if (v.getTag() instanceof MediaPlayer)
                        ((MediaPlayer) v.getTag()).release();
                    v.setTag(null);
                }
            else if (v.getTag() instanceof MediaPlayer)
                try
                {
                    MediaPlayer mPlayer = (MediaPlayer) v.getTag();
                    mPlayer.release();
                }
                finally
                {
                    v.setTag(null);
                }
            else // unsafe, preserve for safe
                log.warn(" 状态异常？倒不如说是初始化状态，但是初始化状态下一般是不会叫到这里的。 ");
    }

    /**
     * One object acts as the photo dialog listener, the recording timer, the description text
     * watcher and the player error listener, so all of them share the elapsed counter and the
     * cached unit strings.
     */
    private class Helper implements DialogInterface.OnClickListener, Runnable, TextWatcher, MediaPlayer.OnErrorListener
    {
        private String unitMinute = null;
        private String unitSecond = null;
        int elapsed = 0;
        final ArrayList<Static.Device> camera = new ArrayList<Static.Device>(1);

        private Helper()
        {
            // A single placeholder device with type 300, type-more 0 and not disabled, handed to
            // PhotoAct through MainMenuAct.staAssistLists when the webcam album is opened.
            Static.Device cam = new Static.Device();
            cam.setDeviceType(300);
            cam.setDeviceTypeMore(0);
            cam.setDisabled(0);
            camera.add(cam);
        }

        /**
         * Builds the elapsed seconds as text, adding minutes only from 60 upward: 75 gives "1" +
         * minute unit + "15" + second unit, and 42 gives "42" + second unit. The unit strings are
         * loaded once and cached.
         */
        final CharSequence formatElapse()
        {
            StringBuilder sb = new StringBuilder();
            if (elapsed >= 60)
            {
                if (unitMinute == null)
                    unitMinute = getString(R.string.unit_minute);
                sb.append(elapsed / 60).append(unitMinute);
            }
            if (unitSecond == null)
                unitSecond = getString(R.string.unit_second);
            sb.append(elapsed % 60).append(unitSecond);
            return sb;
        }

        @Override
        public void run()
        {
            // Only acts while the button still holds a Recorder, so after stopping or destroying,
            // a stale posted run does nothing.
            if (btnRecVoice.getTag() instanceof Recorder)
            {
                Recorder rec = (Recorder) btnRecVoice.getTag();
                long number = rec.length();
                btnRecVoice.setText(getString(R.string.item_hint_recorded, formatElapse(), Formatter.formatShortFileSize(mContext, number)));
                btnRecVoice.postInvalidate();
                // When the recorder reports that it has stopped, clicking the toggle runs the
                // normal stop path; otherwise the counter advances after display, so the first
                // tick shows zero seconds.
                if (rec.isStopped())
                    btnRecVoice.performClick();
                else
                {
                    //录音时长使用计数器
                    elapsed++;
                    btnRecVoice.postDelayed(this, 1000);
                }
            }
        }

        /**
         * Besides dialog clicks, onActivityResult calls this with a null dialog after a failed
         * pick, using 0, 1 or 2 to reopen the camera, the gallery or the webcam album for another
         * try.
         */
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Items 0, 1 and 2 follow the order of R.array.select_photo: camera, gallery, webcam
            // album.
            switch (which)
            {
            case 0:
                try
                {
                    tool.makePhoto();
                }
                catch (Exception e)
                {
                    log.warning("failed to take photo use camera", e);
                }
                break;
            case 1:
                try
                {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), URI_FROM_GALLARY);
                }
                catch (Exception e)
                {
                    log.warning("failed to pick photo from galary", e);
                }
                break;
            case 2:
                // The webcam album needs chosen organizations and a loaded, non-empty camera list,
                // which otherStateFinish2 fills after the organizations are picked.
                if (reIsNull())
                    showToast(getString(R.string.warn_need_org_with_camera));
                else if (orgCameras == null || orgCameras.isEmpty())
                    showToast(getString(R.string.warn_org_nocamera));
                else
                    try
                    {
                        // PhotoAct reads its device list and type map from these static
                        // MainMenuAct fields; the key "300-0" joins the device type and type-more
                        // values also passed as extras.
                        MainMenuAct.staAssistLists = camera;
                        MainMenuAct.deviceTypeMapAssist = new HashMap<>(1);
                        MainMenuAct.deviceTypeMapAssist.put("300-0", orgCameras);

                        Intent intent = new Intent(mContext, PhotoAct.class).putExtra(StaMainAct.TYPE, 1).putExtra("DeviceType", 300).putExtra("DeviceTypeMore", 0)
                                .putExtra(StaMainAct.RESULTTYPE, 2).putExtra(StaMainAct.SENSOR_TYPE, "监控相册").putExtra(StatisticsAct.ASSIST_PARAM, true)
                                .putIntegerArrayListExtra(Orgs, orgIds);
                        startActivityForResult(intent, URL_FROM_STATICS);
                    }
                    catch (Exception e)
                    {
                        log.warning("failed to pick photo from webcam", e);
                    }
                break;
            // The missing break is deliberate: an unknown selection falls through to the cancel
            // case so the dialog is still dismissed.
            default:
                log.warning("unknown selection %d for %s", which, dialog);
                // unknown selections also close the dialog
            case DialogInterface.BUTTON_NEGATIVE:
                try
                {
                    // Dismissing by id also works when the call comes from onActivityResult with a
                    // null dialog; if it fails, the given dialog is dismissed directly when there
                    // is one.
                    dismissDialog(R.array.select_photo);
                }
                catch (Exception e)
                {
                    log.warning(e.getLocalizedMessage(), e);
                    if (dialog != null)
                        dialog.dismiss();
                }
                break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Repeats the checks from send on every edit so the error icon follows the text live.
            if (TextUtils.isEmpty(s))
                contentText.setError(getString(R.string.warn_assist_content));
            else if (s.length() > MAX_CONTENT_LENGTH)
                contentText.setError(getString(R.string.warn_assist_toolong));
            else
                contentText.setError(null);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra)
        {
            log.warn("%s error %d %d", mp, what, extra);
            // Returning false means the listener does not claim to have handled the error; it is
            // only logged here.
            return false;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args)
    {
        if (id == R.array.select_photo)
        {
            try
            {
                // The same listener receives both the item index (0 to 2) and BUTTON_NEGATIVE from
                // the cancel button. If building fails, the superclass decides what dialog, if
                // any, to return.
                return new AlertDialog.Builder(this).setTitle(R.string.item_hint_add_photo).setItems(id, listener).setNegativeButton(R.string.cancel, listener).create();
            }
            catch (Exception e)
            {
                log.warning("failed create dialog for select photo", e);
            }
        }
        return super.onCreateDialog(id, args);
    }

    /**
     * Parses the GetOrgsCamer reply: Items holds organizations, each with a Camers object holding
     * its own Items array of cameras. Organizations without cameras are skipped, so two
     * organizations, one with two cameras and one with none, give a list of one Device holding two
     * cameras.
     */
    @Override
    protected void otherStateFinish2(JSONObject jsonData)
    {
        super.otherStateFinish2(jsonData);
        if (jsonData != null)
        {
            JSONArray items = jsonData.optJSONArray(Items);
            // Without an Items array the earlier orgCameras value is kept unchanged.
            if (items != null)
            {
                int totalCameraCount = 0;
                ArrayList<Static.Device> result = new ArrayList<Static.Device>();
                for (int i = 0, c = items.length(); i < c; i++)
                {
                    JSONObject org = items.optJSONObject(i);
                    if (org == null)
                        continue;

                    Static.Device device = new Static.Device();
                    device.setOrgID(org.optInt("OrgID"));
                    device.setOrgName(org.optString("Name"));
                    device.setParentOrgName(org.optString("ParentOrgName"));

                    JSONObject camerMap = org.optJSONObject("Camers");
                    if (camerMap == null)
                        continue;

                    JSONArray cameras = camerMap.optJSONArray("Items");
                    if (cameras == null)
                        continue;

                    final int cameraCount = cameras.length();
                    ArrayList<Static.Device> deviceList = new ArrayList<Static.Device>(cameraCount);
                    for (int j = 0; j < cameraCount; j++)
                    {
                        JSONObject camer = cameras.optJSONObject(j);
                        if (camer == null)
                            continue;

                        int deviceID = camer.optInt("DeviceID");
                        ++totalCameraCount;
                        Static.Device cam = new Static.Device();
                        cam.setDeviceID(deviceID);
                        cam.setDeviceName(camer.optString("DeviceName"));
                        deviceList.add(cam);
                    }
                    if (deviceList.size() > 0)
                    {
                        device.setStateArrayList(deviceList);
                        result.add(device);
                    }
                }
                // A total of zero stores null, so the webcam option shows the no-camera warning
                // instead of opening an empty album.
                if (totalCameraCount <= 0)
                    result = null;
                orgCameras = result;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The free slot is found once before the switch; null means all three slots are filled,
        // and each branch then hides the add button.
        View view = findEmptySlot();
        switch (requestCode)
        {
        case 1:
        case 17:
            // 选择机构的结果，否则为拍照的结果
            if (resultCode != RESULT_CANCELED && data != null && data.getComponent() != null)
            {
                String error = null;
                if (reIsNull())
                    error = getString(R.string.warn_assist_org);
                else
                {
                    // The camera list for the chosen organizations is requested right away; its
                    // reply goes to otherStateFinish2.
                    urlHashMap.put("OrgIDs", getOrgIDs());
                    urlHashMap.put("DeviceType", 300); // filter camera
                    urlHashMap.put("DeviceTypeMore", 0);

                    String url = "http://203.0.113.1:8003/AssistanceService.svc/GetOrgsCamer";
                    urlString = url;
                    getOtherData2(url, urlHashMap);
                }
                // A null error clears an earlier organization warning once a valid selection is
                // made.
                View textView = findViewById(R.id.TextViewRe);
                if (textView instanceof TextView)
                    ((TextView) textView).setError(error);
            }
            else if (resultCode == RESULT_OK)
            {
                if (view instanceof ViewGroup)
                    try
                    {
                        String path = tool.getFileName();
                        final long length = new File(path).length();
                        // A length of 0 means no file was written and nothing happens; a file over
                        // 2 MiB is rejected and the camera is opened again through onClick with
                        // item 0.
                        if (length >= 1)
                            if (length > maxFileSize)
                            {
                                showToast(getString(R.string.warn_camera_photo));// 2 MB is too large
                                listener.onClick(null, 0);
                            }
                            else
                            {
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                // RGB_565 uses 2 bytes per pixel instead of 4, so a 2000 x 1500
                                // photo takes 6,000,000 bytes rather than 12,000,000.
                                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                                opts.inInputShareable = true;
                                opts.inPurgeable = true;
                                log.info("decodeFile start.     length = " + Formatter.formatFileSize(mContext, length));
                                final Bitmap bm = BitmapFactory.decodeFile(path, opts);
                                assert bm != null;
                                log.info("toBase64String start. length = " + Formatter.formatFileSize(mContext, bm.getRowBytes() * bm.getHeight()));
                                final String b64 = toBase64String(bm);
                                log.info("toBase64String end.   length = " + Formatter.formatFileSize(mContext, b64.length()));
                                // The base64 JPEG in the photo tag is what send puts into
                                // FileContentList for this slot.
                                view.setTag(R.id.photo, b64);
                                assert view.getTag(R.id.thumb) instanceof ImageView;
                                ((ImageView) view.getTag(R.id.thumb)).setImageBitmap(bm);
                                // A String photoUri marks the slot as filled for findEmptySlot,
                                // and a null thumbUri marks it as a local photo for send.
                                view.setTag(R.id.photoUri, tool.getFileName()); // save file path
                                view.setTag(R.id.thumbUri, null);

                                view.setVisibility(View.VISIBLE);
                                // The add button is hidden once this photo filled the last free
                                // slot.
                                addImageView.setVisibility(findEmptySlot() != null ? View.VISIBLE : View.GONE);
                            }
                    }
                    catch (Exception e)
                    {
                        // Any failure while decoding or encoding shows a warning and reopens the
                        // camera for another try.
                        showToast(getString(R.string.warn_photo_compress));
                        log.warn("error compress " + tool.getFileName(), e);
                        listener.onClick(null, 0);
                    }
                else
                {
                    addImageView.setVisibility(View.GONE);
                    showToast(getString(R.string.warn_slot_full));
                }
            }
            break;
        case URL_FROM_STATICS:
            if (resultCode != RESULT_OK || data == null)
                break;

            // Webcam photos stay on the server: the photo tag is cleared so send posts only their
            // ImageUrl and ThumbnailUrl, and the thumbnail is loaded from the server with
            // pic_small shown meanwhile.
            if (view instanceof ViewGroup)
                try
                {
                    String uri = data.getStringExtra(ThumbURL);
                    view.setTag(R.id.photo, null);
                    assert view.getTag(R.id.thumb) instanceof ImageView;
                    ImageManager2.from(this).displayImage((ImageView) view.getTag(R.id.thumb), "http://203.0.113.1:8002" + uri, R.drawable.pic_small);
                    view.setTag(R.id.photoUri, data.getStringExtra(ImageURL));
                    view.setTag(R.id.thumbUri, uri);
                    view.setVisibility(View.VISIBLE);
                    addImageView.setVisibility(findEmptySlot() != null ? View.VISIBLE : View.GONE);
                }
                catch (Exception e)
                {
                    showToast(getString(R.string.warn_webcam_photo));
                    log.warn("error get " + data.getExtras(), e);
                    // Item 2 reopens the webcam album after a failure, going through the same
                    // organization and camera checks.
                    listener.onClick(null, 2);
                }
            else // perserv for safe
            {
                addImageView.setVisibility(View.GONE);
                showToast(getString(R.string.warn_slot_full));
            }
            break;
        case URI_FROM_GALLARY:
            if (resultCode != RESULT_OK || data == null)
                break;

            if (view instanceof ViewGroup)
            {
                try
                {
                    // The length comes from the content provider's descriptor; an unknown length
                    // of -1 passes the size check below.
                    AssetFileDescriptor afd = getContentResolver().openAssetFileDescriptor(data.getData(), "r");
                    try
                    {
                        final long length = afd.getLength();
                        if (length <= maxFileSize)
                        {
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inPreferredConfig = Bitmap.Config.RGB_565;
                            opts.inInputShareable = true;
                            opts.inPurgeable = true;
                            log.info("decodeFileDescriptor start. length = " + Formatter.formatFileSize(mContext, length));
                            final Bitmap bm = BitmapFactory.decodeFileDescriptor(afd.getFileDescriptor(), null, opts);
                            assert bm != null;
                            log.info("toBase64String start. length = " + Formatter.formatFileSize(mContext, bm.getRowBytes() * bm.getHeight()));
                            final String b64 = toBase64String(bm);
                            log.info("toBase64String end. length = " + Formatter.formatFileSize(mContext, b64.length()));
                            view.setTag(R.id.photo, b64);
                            Object v = view.getTag(R.id.thumb);
                            if (v instanceof ImageView)
                            {
                                ImageView thumb = (ImageView) v;
                                // Large bitmaps get a scaled copy for display. With a 3000 x 2000
                                // image in a 200 x 150 view, max = min(200/3000, 150/2000) =
                                // 0.0667, giving 200 x 133. Each bound is capped at 2048, or is
                                // 2048 when the view has no size yet. The base64 was already made
                                // from the full bitmap, so recycling it afterwards is fine.
                                if (bm.getWidth() >= 2048 || bm.getHeight() >= 2048)
                                {
                                    // get thumb size
                                    int w = thumb.getWidth();
                                    int h = thumb.getHeight();
                                    float tw = w > 0 ? Math.min(w, 2048) : 2048, th = h > 0 ? Math.min(h, 2048) : 2048;
                                    final float max = Math.min(tw / opts.outWidth, th / opts.outHeight);
                                    final int dw = (int) (opts.outWidth * max), dh = (int) (opts.outHeight * max);
                                    Bitmap thumbnail = Bitmap.createScaledBitmap(bm, dw, dh, false);
                                    bm.recycle();
                                    thumb.setImageBitmap(thumbnail);
                                }
                                else
                                    thumb.setImageBitmap(bm);
                            }
                        }
                        else
                        {
                            showToast(getString(R.string.warn_gallary_photo));
                            listener.onClick(null, 1);
                            // The finally block closes the descriptor before this break leaves the
                            // switch, so the slot's tags stay unset and the slot stays empty while
                            // the gallery reopens.
                            break;
                        }
                    }
                    finally
                    {
                        afd.close();
                    }
                    // The content URI string marks the slot as filled; the image data itself is
                    // already in the photo tag.
                    view.setTag(R.id.photoUri, data.getDataString());
                    view.setTag(R.id.thumbUri, null);
                    view.setVisibility(View.VISIBLE);
                    addImageView.setVisibility(findEmptySlot() != null ? View.VISIBLE : View.GONE);
                }
                catch (Exception e)
                {
                    showToast(getString(R.string.warn_photo_compress));
                    log.warn("error compress " + data.getData(), e);
                    listener.onClick(null, 1);
                }
            }
            else
            // preserve for safe
            {
                addImageView.setVisibility(View.GONE);
                showToast(getString(R.string.warn_slot_full));
            }
            break;
        }
    }

    /**
     * Compresses to JPEG at quality 40 and returns "base64," followed by the encoded bytes, the
     * form send puts into FileContentList. The buffer's starting size is taken from 100 rows of
     * the bitmap.
     */
    final String toBase64String(@NonNull Bitmap bm)
    {
        ByteArrayOutputStream bStream = new ByteArrayOutputStream(bm.getRowBytes() * 100);
        final boolean succeed = bm.compress(Bitmap.CompressFormat.JPEG, 40, bStream);
        assert succeed;
        return "base64," + Base64.encode(bStream.toByteArray());
    }

    /**
     * Reads the whole file in 10000-byte chunks and returns it in the same "base64," form. On an
     * I/O error or when memory runs out it shows a toast and returns null, which callers treat as
     * no recording.
     */
    final String toBase64String(@NonNull File voice)
    {
        String base64 = null;
        try
        {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream((int) voice.length());
            byte[] buff = new byte[10000];
            FileInputStream fis = new FileInputStream(voice);
            try
            {
                // The loop stops at the first read that returns 0 or -1, which is the end of the
                // file.
                for(int c; (c = fis.read(buff)) > 0;)
                    baos.write(buff, 0, c);
            }
            finally
            {
                fis.close();
            }
            base64 = "base64," + Base64.encode(baos.toByteArray());
        }
        catch (IOException e)
        {
            showToast(getString(R.string.warn_record_io));
        }
        catch(OutOfMemoryError e)
        {
            showToast(getString(R.string.warn_record_too_long));
        }
        return base64;
    }
}
