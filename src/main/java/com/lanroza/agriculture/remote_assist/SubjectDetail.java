/*
 * Shows one remote-assistance request from the launching intent's extras: sender, time, crop
 * names, description, up to three photos, an optional voice clip and the reply list. It then
 * requests the report list and, once stateFinish runs, posts a procedure update in the background.
 * The intent in mIntent doubles as shared state: the reply, confirm and rating flows rewrite its
 * Status and ExpertID extras, and updateStatus reads them back. Confirming runs the confirm
 * dialog, then the score dialog, then a rating post whose answer decides whether the new status is
 * kept or falls back to 3. Helper is the one listener for list clicks, player callbacks and dialog
 * buttons, and the media player lives from onStart to onStop.
 */
package com.lanroza.agriculture.remote_assist;

import Static.User;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.sta.StatisticsAct;

import java.util.HashMap;

import net.SocketCon;

import org.json.JSONObject;

import tc.android.net.AsyncNetworkTask;
import tc.android.util.Log;

import unit.MyImageView;
import unit.img.download.ImageManager2;
import tc.android.util.DDNSUtil;

@Deprecated
public class SubjectDetail extends MainAct {

	/**
	 * Keeps the low 15 bits of the layout id and always sets bit 15, so the code fits in the 16
	 * bits that startActivityForResult allows; e.g. a layout id whose low 16 bits are 0x0123 gives
	 * 0x8123.
	 */
	public static final int RequestCode = (R.layout.remoteassist_subject_detail & 0x7fff) | (true ? 0x8000 : 0);

	private static final Log log = Log.getLogger("Agri.RA.detail");

	/**
	 * JSON text of the last stateFinish result, or null until then or when that result was null;
	 * showSta passes it to the statistics screen.
	 */
	private String assistParam = null;

	private final Helper listener = new Helper();

	private ToggleButton toggleDetail;

	/**
	 * Score dialog body. It is inflated once and then reused, so a rating and comment entered
	 * earlier are still there when the dialog opens again.
	 */
	private View rating;

	/**
	 * True when the viewer is user type 2 and not the sender. It gates the statistics view and,
	 * while Status is 1, the send button.
	 */
	private boolean ImPro;

	// 服务端新增回复的activityResult处理
	private ReplyAdapter adapter;

	@Override
	protected void initView(Bundle savedInstanceState) {

		setContentView(R.layout.remoteassist_subject_detail);

		toggleDetail = (ToggleButton) findViewById(R.id.toggleDetail);
		voice = findViewById(R.id.item_voice);
		detail = findViewById(R.id.item_details);

		((TextView) findViewById(R.id.title_main_text)).setText(R.string.remoteassist_detail_title);

		((TextView) findViewById(R.id.item_sender)).setText(mIntent.getStringExtra("SenderName"));
		View sta = findViewById(R.id.item_statistics);
		int senderId = mIntent.getIntExtra("Sender", 0);
		// Must be set before updateStatus below, which reads it for status 1.
		ImPro = senderId != User.UserID && User.UserType == 2;// 当登录为专家则统计可见
		sta.setVisibility(ImPro ? View.VISIBLE : View.INVISIBLE);

		updateStatus();
		((TextView) findViewById(R.id.item_sendTime)).setText(mIntent.getStringExtra("CreateTime"));

		String orgNames = mIntent.getStringExtra("OrgNames");
		Pair<String, String> text = make(orgNames);

		ToggleButton orgs = (ToggleButton) findViewById(R.id.itemlist);
		orgs.setTextOn(text.first);
		orgs.setTextOff(text.second);
		// setTextOn and setTextOff do not change the label already shown, so the current state's
		// text is set by hand.
		orgs.setText(orgs.isChecked() ? text.first : text.second);

		((TextView) findViewById(R.id.edit_descript)).setText(mIntent.getStringExtra("Describe"));

		initImages();

		// 显示现有的回复信息
		adapter = new ReplyAdapter(this);
		ListView replyList = (ListView) findViewById(R.id.reply_list);
		replyList.setAdapter(adapter);
		replyList.setOnItemClickListener(listener);
		// Loads the replies now; onActivityResult reloads them after a new reply is sent.
		adapter.reload();

		// Uses the inherited urlHashMap, which the confirm and rating flows later fill with more
		// fields for their own request; a missing id is sent as 0.
		urlHashMap.put("AssistanceID", mIntent.getIntExtra("AssistanceID", 0));
		urlString = "http://203.0.113.1:8003/AssistanceService.svc/GetAssistReportList";
		getData(urlString, urlHashMap);
	}

	/**
	 * Saves the result as text for showSta. It then posts the assistance id and the current user
	 * id to the procedure-update endpoint off the main thread; the reply string is not otherwise
	 * used here.
	 */
	@Override
	protected void stateFinish(JSONObject jsonObject) {
		super.stateFinish(jsonObject);
		assistParam = ((null == jsonObject) ? null : jsonObject.toString());

		final HashMap<String, Object> map = new HashMap<>(2);
		map.put("AssistanceID", mIntent.getIntExtra("AssistanceID", 0));
		map.put("UserID", User.UserID);
		AsyncNetworkTask.execute(new Runnable() {

			@Override
			public void run() {
				String rep = SocketCon.getData(
						"http://203.0.113.1:8003/AssistanceService.svc/UpdateAssistanceProcedure", map);
				assert "1".equals(rep);
			}
		});
	}

	/**
	 * Maps the Status extra to the label, its background, the send button and the confirm button.
	 * Status 1 shows send only when ImPro is set; 3 shows send to everyone and confirm only to the
	 * sender; 5 and 7 hide both. Any other value, including the default 0, leaves the views as the
	 * layout set them.
	 */
	private void updateStatus() {
		View confirmResolved = findViewById(R.id.remotrassist_confirmResolved);
		CheckedTextView status = (CheckedTextView) findViewById(R.id.item_status);
		View send = findViewById(R.id.menu_item_send);
		switch (mIntent.getIntExtra("Status", 0)) {
		case 1: // 待处理
			status.setText(R.string.remoteassist_state_waiting);
			status.setBackgroundResource(R.drawable.bg_task_state_gray);
			confirmResolved.setVisibility(View.GONE);
			send.setVisibility(ImPro ? View.VISIBLE : View.INVISIBLE);
			break;
		case 3: // 在线处理
			status.setText(R.string.remoteassist_state_ongoing);
			status.setBackgroundResource(R.drawable.bg_task_state_green);
			send.setVisibility(View.VISIBLE);
			boolean isMe = User.UserID == mIntent.getIntExtra("Sender", 0);
			confirmResolved.setVisibility(isMe ? View.VISIBLE : View.GONE);
			break;
		case 5: // 关闭问题
			status.setText(R.string.remoteassist_state_resolve);
			status.setBackgroundResource(R.drawable.bg_task_state_dark);
			confirmResolved.setVisibility(View.GONE);
			send.setVisibility(View.INVISIBLE);
			break;
		case 7:// 无法解决
			status.setText(R.string.remoteassist_state_notreso);
			status.setBackgroundResource(R.drawable.bg_task_state_dark);
			confirmResolved.setVisibility(View.GONE);
			send.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * One object serves the reply list, the media player and both dialogs' buttons, so every
	 * callback works on the activity's own fields.
	 */
	class Helper implements AdapterView.OnItemClickListener, //
			MediaPlayer.OnPreparedListener, // 准备就绪
			MediaPlayer.OnBufferingUpdateListener, // 更新缓冲
			MediaPlayer.OnErrorListener, // 错误回调
			MediaPlayer.OnCompletionListener, // 完成回调
			DialogInterface.OnClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Rows with an id of 0 or below open nothing; a positive id is narrowed to int and
			// passed as ExpertID.
			if (id > 0) {
				startActivity(new Intent(mContext, ExpertDetail.class).putExtra("ExpertID", (int) id));
			}
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			assert mp == mediaPlayer;
			assert voice != null;
			// A player stored in the voice tag marks the clip as ready; toggleDetail and
			// onCompletion test for it.
			voice.setTag(mediaPlayer);
			voice.setVisibility(View.VISIBLE);
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			assert mp == mediaPlayer;
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			assert mp == mediaPlayer;
			log.warn("%s.%s(%d) extra:%d", mp, "onError", what, extra);

			showToast(getString(R.string.warn_audio_download, ""));
			assert voice != null;
			// Clearing the tag stops toggleDetail from showing the voice row again. Returning
			// false makes MediaPlayer also call onCompletion, which then finds no player in the
			// tag and only logs.
			voice.setTag(null);
			voice.setVisibility(View.GONE);

			mediaPlayer.reset();
			return false;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			assert mp == mediaPlayer;
			// Only a player that reached onPrepared, and has not since failed or been released, is
			// in the tag.
			if (voice.getTag() instanceof MediaPlayer) {
				// Clicks the play button in code so its own click handling runs as if it were
				// tapped; if that throws, the player in the tag is stopped instead.
				try {
					// 模拟触发按钮
					voice.findViewById(R.id.button_play_rec).performClick();
					log.info("%s.%s() reset position to very start", mp, "onCompletion");
				} catch (Exception e) {
					// 停止, 以便再次播放
					MediaPlayer mp1 = (MediaPlayer) voice.getTag();
					mp1.stop();
					log.warn("%s play complete.", mp1);
				}
			} else {
				log.warn("%s play complete.", mp);
			}
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			assert dialog != null;
			// Positive and negative come from the confirm dialog, neutral from the score dialog.
			// The first two stage the expert id, assistance id and outcome in urlHashMap and set
			// Status to 5 or 7 before opening the score dialog; the screen only shows that status
			// after otherStateFinish runs.
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:// 技术专家回答解决了
				urlHashMap.put("ExpertID", mIntent.getIntExtra("ExpertID", 0));
				urlHashMap.put("AssistanceID", mIntent.getIntExtra("AssistanceID", 0));
				urlHashMap.put("StatusDes", "solved");
				mIntent.putExtra("Status", 5);
				showDialog(R.string.remoteassist_dlg_score);
				break;
			case DialogInterface.BUTTON_NEGATIVE:// 技术专家回答没解决
				urlHashMap.put("ExpertID", mIntent.getIntExtra("ExpertID", 0));
				urlHashMap.put("AssistanceID", mIntent.getIntExtra("AssistanceID", 0));
				urlHashMap.put("StatusDes", "nosolved");
				mIntent.putExtra("Status", 7);
				showDialog(R.string.remoteassist_dlg_score);
				break;
			case DialogInterface.BUTTON_NEUTRAL:// 评分后确认
				// Sends the grade and comment together with the fields staged earlier. Any
				// exception, such as a missing view, reopens the confirm dialog so the outcome can
				// be chosen again.
				try {
					assert rating != null;
					float grade = ((RatingBar) rating.findViewById(R.id.grade)).getRating();
					String comment = String.valueOf(((TextView) rating.findViewById(R.id.comment)).getText());
					urlHashMap.put("Grade", grade);
					urlHashMap.put("Comment", comment);
					urlString = "http://203.0.113.1:8003/AssistanceService.svc/EvaluaAssistance";
					getOtherData(urlString, urlHashMap);
				} catch (Exception e) {
					showToast(getString(R.string.warn_rating_confirm) + e);
					showDialog(R.string.remoteassist_dlg_comfirm);
				}
				break;
			}
			// Dismissed for every button, after any follow-up dialog has been requested.
			dialog.dismiss();
		}
	}

	/**
	 * Fills ExpertID only while it is below 1, so the first positive id given is kept and later
	 * ones are ignored.
	 */
	void updateExpertID(int id) {
		if (mIntent.getIntExtra("ExpertID", 0) < 1 && id > 0) {
			mIntent.putExtra("ExpertID", id);
		}
	}

	/**
	 * 初始化照片
	 */
	private void initImages() {
		ImageView[] photo = new ImageView[] { //
		(ImageView) findViewById(R.id.upload_photo1), //
				(ImageView) findViewById(R.id.upload_photo2),//
				(ImageView) findViewById(R.id.upload_photo3) };
		for (ImageView pho : photo) {
			assert pho != null;
		}

		String[] thumb; // 缩略图
		String thumbs = mIntent.getStringExtra("ThumbnailUrl");
		// Comma-separated list; an empty or missing extra gives no URLs. Thumbnails and full
		// images are paired by index.
		thumb = TextUtils.isEmpty(thumbs) ? new String[0] : TextUtils.split(thumbs, ",");
		assert thumb != null;

		String[] image; // 原图
		String images = mIntent.getStringExtra("ImageUrl");
		image = TextUtils.isEmpty(images) ? new String[0] : TextUtils.split(images, ",");
		assert image != null;

		assert thumb.length == image.length;
		final String ROOT = "http://203.0.113.1:8002";
		int iPho = 0, sPho = photo.length, iUrl = 0, sUrl = thumb.length;
		ImageManager2 imng = ImageManager2.from(mContext);
		// Walks the URLs and the three slots together, and a URL that throws is skipped without
		// using up a slot. E.g. two thumbnails fill slots 1 and 2 and the loop below hides slot 3;
		// five thumbnails fill all three slots and the rest are ignored.
		while (iUrl < sUrl && iPho < sPho) {
			try {
				assert !TextUtils.isEmpty(thumb[iUrl]);

				photo[iPho].setVisibility(View.VISIBLE);
				imng.displayImage(photo[iPho], ROOT + thumb[iUrl], R.drawable.pic_big);
				// Keeps the full-size URL on the view for the photo dialog in onCreateDialog.
				photo[iPho].setTag(R.id.photoUri, ROOT + image[iUrl]);

				iPho++;
			} catch (Exception e) {
				log.warn("%s, %s, %s", photo[iPho], thumb[iUrl], image[iUrl], e);
			}
			iUrl++;
		}

		for (; iPho < sPho; iPho++) {
			photo[iPho].setVisibility(View.GONE);
		}
	}

	/**
	 * 热点事件的问题简述
	 * 
	 * @param orgNames
	 *            作物列表, 逗号分隔
	 * @return Pair of { first/表格折叠; second/展开 }
	 */
	private Pair<String, String> make(String orgNames) {
		assert !TextUtils.isEmpty(orgNames);
		String[] orgName = TextUtils.split(orgNames, ",");
		Pair<String, String> pair;
		// With a single name, both labels are that text. E.g. "a,b,c" gives a first label
		// formatted from "a" and 3, and a second label with a, b and c on separate lines.
		if (orgName.length <= 1) {
			// orgNames 不包含分隔符
			pair = Pair.create(orgNames, orgNames);
		} else {
			// orgNames 的确包含分隔符
			pair = Pair.create(getString(R.string.remoteassist_item_summary, orgName[0], orgName.length),
					orgNames.replace(',', '\n'));
		}
		return pair;
	}

	public void Send(View v) {
		// The whole intent is passed along as extras; the reply screen's result comes back to
		// onActivityResult under ReplySubject.RequestCode.
		startActivityForResult(new Intent(this, ReplySubject.class).putExtras(mIntent), ReplySubject.RequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ReplySubject.RequestCode) {
			// A sent reply reloads the list, sets Status to 3, redraws the status views and
			// reports RESULT_OK to this screen's caller; other result codes change nothing.
			if (resultCode == RESULT_OK) {
				try {
					adapter.reload();
					setResult(RESULT_OK);
					mIntent.putExtra("Status", 3);
					updateStatus();
				} catch (Exception e) {
					log.warning("uncaught %s when reply returns %s", e, "");
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void showSta(View v) {
		// 统计
		startActivity(new Intent(this, StatisticsAct.class).putExtras(mIntent).putExtra(StatisticsAct.ASSIST_PARAM,
				this.assistParam));
	}

	/** 语音 */
	private View voice;
	/** 详细 */
	private View detail;

	/**
	 * When called from another view, this flips the toggle itself, so both paths leave the toggle
	 * in the same state. Details show while the toggle is unchecked, and the voice row shows only
	 * if a prepared player is in its tag.
	 */
	public void toggleDetail(View v) {
		assert voice != null;
		assert detail != null;
		assert toggleDetail != null;

		if (v != toggleDetail) {
			toggleDetail.toggle();
		}

		boolean isExpand = !toggleDetail.isChecked();
		detail.setVisibility(isExpand ? View.VISIBLE : View.GONE);
		voice.setVisibility((isExpand && voice.getTag() instanceof MediaPlayer) ? View.VISIBLE : View.GONE);
	}

	private MediaPlayer mediaPlayer;

	/**
	 * Releases the player and clears the voice tag, so onStart can build a fresh player and its
	 * assert holds.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			assert voice != null;
			voice.setTag(mediaPlayer = null);
		}
	}

	/**
	 * Builds a new player on every start when the intent has a voice path. The path is appended to
	 * the server root and passed through DDNSUtil.fix, then prepared asynchronously; the clip
	 * becomes playable only when onPrepared tags the voice view.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		assert mediaPlayer == null;

		String url = mIntent.getStringExtra("VoiceUrl");
		if (TextUtils.isEmpty(url)) {
			voice.setVisibility(View.GONE);
		} else {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			mediaPlayer.setOnPreparedListener(listener);
			// 如果需要可访问网络资源此回调作进度条
			mediaPlayer.setOnBufferingUpdateListener(listener);
			mediaPlayer.setOnErrorListener(listener);
			mediaPlayer.setOnCompletionListener(listener);

			try {
				mediaPlayer.setDataSource(DDNSUtil.fix("http://203.0.113.1:8002" + url));
				mediaPlayer.prepareAsync();
				// 设置按钮播放录音
				((Checkable) voice.findViewById(R.id.button_play_rec)).setChecked(false);
			} catch (Exception e) {
				// A failing source leaves the player reset and never tagged.
				log.warn("%s.%s(%s)", mediaPlayer, "setDataSource", url, e);
				mediaPlayer.reset();
			}
		}
	}

	public void togglePlay(View v) {
		// The view's checked state picks the action: checked starts playback, while unchecked
		// pauses and seeks to 0 so the next play begins at the start.
		if (mediaPlayer == null) {
			log.warn("mediaPlayer is null");
		} else {
			if (v instanceof Checkable) {
				boolean isPlay = ((Checkable) v).isChecked();
				if (isPlay) {
					mediaPlayer.start();
				} else {
					mediaPlayer.pause();
					mediaPlayer.seekTo(0);
				}
			}
		}
	}

	public void showPhoto(View v) {
		assert v != null && v.getTag() instanceof String;
		// The tapped photo's view id is used as the dialog id, which onCreateDialog matches
		// against the three slot ids.
		showDialog(v.getId());
	}

	/**
	 * 任务解决后,确认
	 */
	public void confirmResolved(View v) {
		showDialog(R.string.remoteassist_dlg_comfirm);
	}

	@Override
	protected Dialog onCreateDialog(int dialogId, Bundle args) {
		// Dialogs are keyed by the id passed to showDialog, and an unknown id returns null.
		// Activity keeps each created dialog by its id, so each body is built once per id.
		AlertDialog dlg = null;
		if (dialogId == R.string.remoteassist_dlg_comfirm) {
			dlg = new AlertDialog.Builder(this) //
					.setCustomTitle(View.inflate(mContext, R.layout.remoteassist_dlg_confirm_title, null))
					.setMessage(R.string.remoteassist_dlg_comfirm_msg) //
					.setPositiveButton(R.string.remoteassist_dlg_comfirm_ok, listener) //
					.setNegativeButton(R.string.remoteassist_dlg_comfirm_ng, listener) //
					.setCancelable(true)//
					.create();
			dlg.setCanceledOnTouchOutside(true);
		} else if (dialogId == R.string.remoteassist_dlg_score) {
			// 评分
			if (rating == null) {
				rating = View.inflate(mContext, R.layout.remoteassist_dlg_score_view, null);
				View ratingBar = rating.findViewById(R.id.grade);
				assert ratingBar instanceof RatingBar;
				((RatingBar) ratingBar).setRating(4);
			} else {
				// A view can have only one parent, so the reused body is detached from its earlier
				// dialog before setView adds it again.
				if (rating.getParent() instanceof ViewGroup) {
					((ViewGroup) rating.getParent()).removeView(rating);
				}
			}

			dlg = new AlertDialog.Builder(this) //
					.setCustomTitle(View.inflate(mContext, R.layout.remoteassist_dlg_score_title, null))
					.setMessage(R.string.remoteassist_dlg_score_msg)//
					.setView(rating)//
					.setNeutralButton(R.string.remoteassist_dlg_score_ok, listener) //
					.setCancelable(true)//
					.create();
			dlg.setCanceledOnTouchOutside(true);
		} else if (dialogId == R.id.upload_photo1 || dialogId == R.id.upload_photo2 || dialogId == R.id.upload_photo3) {
			MyImageView bigPhoto = new MyImageView(mContext);
			bigPhoto.setAdjustViewBounds(true);
			bigPhoto.setId(dialogId);

			ImageView photo = (ImageView) findViewById(dialogId);
			assert photo != null;
			// Reads the full-size URL that initImages stored on the slot.
			String url = photo.getTag(R.id.photoUri).toString();

			ImageManager2 imng = ImageManager2.from(mContext);
			imng.displayImage(bigPhoto, url, R.drawable.progress_large);

			dlg = new AlertDialog.Builder(this) //
					.setView(bigPhoto)//
					.setCancelable(true)//
					.create();
			dlg.setCanceledOnTouchOutside(true);
		}
		return dlg;
	}

	@Override
	protected void UnLine() {};

	@Override
	protected void otherStateFinish(JSONObject jsonObject) {
		super.otherStateFinish(jsonObject);
		// A Status of 115 in the rating reply shows the staged 5 or 7 and hands the updated extras
		// back with RESULT_FIRST_USER. Any other value shows the reply's StatusText and sets
		// Status back to 3.
		if (jsonObject.optInt("Status") == 115) {
			updateStatus();
			setResult(RESULT_FIRST_USER, new Intent().putExtras(mIntent));
		} else {
			showToast(jsonObject.optString("StatusText"));
			mIntent.putExtra("Status", 3);
		}
	}
}
