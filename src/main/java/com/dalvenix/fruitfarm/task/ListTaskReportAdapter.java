/*
 * Binds task feedback reports to list rows. createViewFromResource inflates or reuses a row and
 * caches its views in an ExpandableListHolder, then setVal fills that holder from the Task at the
 * given position. A row shows a date header only when its feedback date differs from the previous
 * row's. It also shows a status ribbon from stateOp, expandable feedback text, a map link, a photo
 * grid, per-category operation counts and the replies. Operation lists and replies that are still
 * null on a Task are fetched asynchronously, and are drawn only if the holder still shows the same
 * row when the result arrives. Clicks open reply, photo, map or operation screens using the Task
 * stored in the clicked view's tag.
 */
package com.dalvenix.fruitfarm.task;

import Static.Task;
import Static.TaskOperation;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.sta.BigPhotoAct;

import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONException;
import org.json.JSONObject;

import unit.Date;
import unit.ExpTextViewUtils;
import unit.TextUtils;
import unit.img.download.GridImageAdapter;

public class ListTaskReportAdapter extends ListMainTaskReportAdapter implements View.OnClickListener {
    int bgRes;
    int type;
    /**
     * Overwritten by every setVal call, so it holds only the row bound last; async callbacks use
     * their own task parameter instead of this field.
     */
    Task task;
    /**
     * Its isFeedback* flags decide which operation categories setVal loads and shows. While it is
     * null, setVal skips those sections entirely.
     */
    Task infoTask;
    String[] recNames;
    String date;
    String preDate;
    boolean isMoreLines;
    ColorStateList dateList;
    Drawable drawableFinish;
    Drawable drawableReject;
    Drawable drawableStop;
    boolean isGet;
    SimpleAdapter adapter;
    HashMap<String, Object> map;
    /**
     * Indexed by adapter position, in step with contentArrayList. createViewFromResource pads both
     * lists with nulls and stores each bound row's arrow and content views, so
     * contentClickListener can find them through the view id setVal assigned.
     */
    ArrayList<ImageView> expArrayList;
    ArrayList<TextView> contentArrayList;
    GridImageAdapter imgAdpter;
    String recTitle = "";
    String state = "";

    /**
     * Caches a row's views so a recycled convertView is rebound without new lookups. index records
     * the position last bound to the holder, which the async operation callbacks compare against
     * to drop stale results.
     */
    public class ExpandableListHolder extends ListMainTaskReportAdapter.ExpandableListHolder {
        public int index;
        public LinearLayout bgReplyLayout;
        public ImageView myFlag;
        public ImageView expend;
        public LinearLayout expLayout,stateLayout;
        public ImageView stateImageView;
        public TextView content, date, divider, stateTextView, title, location;
        public ViewGroup replyLayout;
        public RelativeLayout fertilizesLayout,spraysRelativeLayout,
                forageRelativeLayout,vaccineRelativeLayout;
        public TextView fertilizesTotalTextView,spraysTotalTextView,
                forageTotalTextView,vaccineTotalTextView;
        public GridView pho;
        public Button sub;
    }

    public ListTaskReportAdapter(Context mContext, boolean isShowSub, ArrayList<Task> data, int type, int resource) {
        super(mContext, isShowSub,data, type, resource);
        initData(mContext, isShowSub,data, type);
    }

    /**
     * Each status drawable is given bounds equal to its minimum width and height. Both view lists
     * start empty and grow as rows are bound.
     */
    private void initData(Context mContext, boolean isShowSub,ArrayList<Task> data, int type) {
        this.type=type;
        isSub=isShowSub;
        drawableFinish = mResources.getDrawable(R.drawable.ic_task_statistics_done);
        drawableFinish.setBounds(0, 0, drawableFinish.getMinimumWidth(), drawableFinish.getMinimumHeight());
        drawableReject = mResources.getDrawable(R.drawable.ic_task_statistics_reject);
        drawableReject.setBounds(0, 0, drawableReject.getMinimumWidth(), drawableReject.getMinimumHeight());
        drawableStop = mResources.getDrawable(R.drawable.ic_task_statistics_stop);
        drawableStop.setBounds(0, 0, drawableStop.getMinimumWidth(), drawableStop.getMinimumHeight());

        expArrayList = new ArrayList<ImageView>();
        contentArrayList = new ArrayList<TextView>();
    }

    /**
     * Runs once per freshly inflated row; recycled rows reuse the filled holder and skip these
     * lookups.
     */
    protected void initView(View convertView, ExpandableListHolder holder) {
        holder.fertilizesLayout = (RelativeLayout) convertView.findViewById(R.id.fertilizesRelativeLayout);
        holder.fertilizesTotalTextView = (TextView) convertView.findViewById(R.id.fertilizesTotalTextView);

        holder.spraysRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.spraysRelativeLayout);
        holder.spraysTotalTextView = (TextView) convertView.findViewById(R.id.spraysTotalTextView);

        holder.forageRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.forageRelativeLayout);
        holder.forageTotalTextView = (TextView) convertView.findViewById(R.id.forageTotalTextView);

        holder.vaccineRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.vaccineRelativeLayout);
        holder.vaccineTotalTextView = (TextView) convertView.findViewById(R.id.vaccineTotalTextView);

        // All four operation layouts share this adapter's onClick, which tells them apart by view
        // id.
        holder.fertilizesLayout.setOnClickListener(this);
        holder.spraysRelativeLayout.setOnClickListener(this);
        holder.forageRelativeLayout.setOnClickListener(this);
        holder.vaccineRelativeLayout.setOnClickListener(this);

        holder.stateLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayoutState);
        holder.stateImageView = (ImageView) convertView.findViewById(R.id.imageViewState);
        holder.stateTextView = (TextView) convertView.findViewById(R.id.textViewState);
        holder.bgReplyLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayoutBg);
        holder.myFlag = (ImageView) convertView.findViewById(R.id.imageViewFlag);
        holder.expend = (ImageView) convertView.findViewById(R.id.imageViewExp);
        holder.expLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayoutExp);
        holder.titleDate = (TextView) convertView.findViewById(R.id.textViewTitleDate);
        holder.content = (TextView) convertView.findViewById(R.id.textViewContent);
        holder.title = (TextView) convertView.findViewById(R.id.textViewTitle);
        holder.date = (TextView) convertView.findViewById(R.id.textViewDate);
        holder.location = (TextView) convertView.findViewById(R.id.textViewLocation);
        holder.pho = (GridView) convertView.findViewById(R.id.gridViewPho);
        holder.pho.setOnItemClickListener(phoClickListener);
        holder.divider = (TextView) convertView.findViewById(R.id.textViewDivider);
        holder.sub = (Button) convertView.findViewById(R.id.buttonSub);
        holder.sub.setOnClickListener(subClickListener);

        // Row setup shows the reply button and divider only when isSub is set and isC is not.
        // stateOp may change this again for each row's status.
        if (isSub&&!isC) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.sub.setVisibility(View.VISIBLE);
        }
        holder.replyLayout = (ViewGroup) convertView.findViewById(R.id.ListViewReply);
        super.initView(convertView, holder);
    }

    /**
     * setVal stores the row's Task as the button tag, so the reply screen receives that row's
     * task, exec and record ids.
     */
    View.OnClickListener subClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Task tmpTask = (Task) v.getTag();
            showReply(tmpTask);
        }
    };
    private void showReply(Task tmpTask){
        Intent intent = new Intent(mContext, TaskReply.class);
        intent.putExtra("result_type", TaskReply.REPLY);
        intent.putExtra("TaskID", tmpTask.getTaskID());
        intent.putExtra("TaskExecID", tmpTask.getTaskExecID());
        intent.putExtra("TaskRecordID", tmpTask.getTaskRecordID());
        mContext.startActivity(intent);
    }
    /**
     * setVal sets each grid's id to the row's TaskRecordID, so grid_index carries that record id
     * and phoIndex the position of the tapped photo.
     */
    AdapterView.OnItemClickListener phoClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            Intent intent = new Intent(mContext, BigPhotoAct.class);
            intent.putExtra("type", type);
            intent.putExtra("grid_index", arg0.getId());
            intent.putExtra("phoIndex", arg2);
            intent.putExtra("result_type", true);
            mContext.startActivity(intent);
        }
    };
    /**
     * 控制内容的Ellipsize和文字缩小箭头
     */
    View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setVal sets the content and arrow ids to the adapter position, and that id is used
            // as the index into expArrayList and contentArrayList. A content tag of "0" means
            // collapsed and "1" means expanded. setVal resets the tag to 0 on every bind. The arrow only
            // flips when it is visible, which happens for text over 30 characters.
            int position = v.getId();
            TextView content = contentArrayList.get(position);
            if (expArrayList.get(position).getVisibility() == View.VISIBLE) {
                if (content.getTag().toString().equals("0")) {
                    content.setTag(1);
                    expArrayList.get(position).setImageResource(R.drawable.arrow_up);
                } else {
                    content.setTag(0);
                    expArrayList.get(position).setImageResource(R.drawable.arrow_down);
                }
            }
            // The text view is toggled through ExpTextViewUtils on every click, whether or not the
            // arrow image changed.
            ExpTextViewUtils.expandTextView(contentArrayList.get(position), mResources);
        }
    };

    View.OnClickListener locationClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row's Task, set in setVal. For example, lat 30.5, lng 114.3 and
            // address Orchard open geo:30.5,114.3?q=Orchard.
            Task tmpTask = (Task) v.getTag();
            double lat = tmpTask.getLat();
            double lng = tmpTask.getLng();
            // Uri.encode escapes the address so spaces or symbols in it cannot break the query
            // part of the geo URI.
            Uri mUri = Uri.parse("geo:"+lat+","+lng+"?q="+Uri.encode(tmpTask.getFeedbackAddress()));
            Intent intent = new Intent(Intent.ACTION_VIEW,mUri);
            mContext.startActivity(intent);
        }
    };
    /**
     * Some row layouts lack textViewTitleDate, and findViewById then returns null. Header handling
     * runs only when the lookup found it.
     */
    boolean isExiTitle(ExpandableListHolder holder){
        return holder.titleDate != null;
    }
    /**
     * Called at the start of every bind, before any other view is filled. It is empty here, and
     * subclasses override it for per-row styling.
     */
    protected void setMoreVal(Task task, ExpandableListHolder holder, int position) {

    }

     /**
      * A non-empty list shows the layout with the count and a fixed suffix, e.g. 3 entries gives
      * "3条记录". An empty list hides it. The list must be non-null, so callers reach this only after
      * it is loaded.
      */
     static final void setFertilizes(Task task, ExpandableListHolder holder) {
        if (task.getFertilizesList().size() > 0) {
            holder.fertilizesTotalTextView.setText(task.getFertilizesList().size()+"条记录");
            holder.fertilizesLayout.setVisibility(View.VISIBLE);
        } else {
            holder.fertilizesLayout.setVisibility(View.GONE);
        }
    }
     /**
      * Same pattern as setFertilizes, applied to the sprays list and layout.
      */
     static final void setSprays(Task task, ExpandableListHolder holder) {
        if (task.getSpraysList().size() > 0) {
            holder.spraysTotalTextView.setText(task.getSpraysList().size()+"条记录");
            holder.spraysRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.spraysRelativeLayout.setVisibility(View.GONE);
        }
    }
     /**
      * Same pattern as setFertilizes, applied to the forage list and layout.
      */
     static final void setForage(Task task, ExpandableListHolder holder) {
        if (task.getForageList().size() > 0) {
            holder.forageTotalTextView.setText(task.getForageList().size()+"条记录");
            holder.forageRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.forageRelativeLayout.setVisibility(View.GONE);
        }
    }
     /**
      * Same pattern as setFertilizes, applied to the vaccine list and layout.
      */
     static final void setVaccine(Task task, ExpandableListHolder holder) {
        if (task.getVaccineList().size() > 0) {
            holder.vaccineTotalTextView.setText(task.getVaccineList().size()+"条记录");
            holder.vaccineRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.vaccineRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one row. The row's Task goes into the shared task field first, then setMoreVal lets
     * subclasses style the row, and the operation sections run before the header, state, text,
     * location, photos and replies.
     */
    private void setVal(ExpandableListHolder holder, final int position) throws JSONException {
        task = (Task) mDatas.get(position);
        setMoreVal(task, holder, position);
        if(infoTask!=null) {
            // index is set before any async load starts. Each callback then compares it with the
            // position it was created for, and skips the update if the recycled holder now shows
            // another row.
            holder.index = position;
            // The operation layouts carry this Task so onClick can open its lists.
            holder.fertilizesLayout.setTag(task);
            holder.spraysRelativeLayout.setTag(task);
            holder.forageRelativeLayout.setTag(task);
            holder.vaccineRelativeLayout.setTag(task);

            if ((infoTask.isFeedbackFertilizes())) {
                // A null list means it is not loaded yet, so a request starts and its callback
                // fills the holder only if the holder still shows this position. A loaded list,
                // even an empty one, is shown at once.
                if (task.getFertilizesList()==null){
                    TaskOperation.getTaskOperationFertilizes(mContext,infoTask,task,new TaskOperation.CallBack() {
                        @Override
                        public void exe(Task task) {
                            if (holder.index == position) setFertilizes(task,holder);
                        }
                    });
                }else{
                    setFertilizes(task,holder);
                }
            }
            if ((infoTask.isFeedbackSprays())) {
                if (task.getSpraysList()==null){
                    TaskOperation.getTaskOperationSprays(mContext,infoTask,task,new TaskOperation.CallBack() {
                        @Override
                        public void exe(Task task) {
                            if (holder.index == position) setSprays(task,holder);
                        }
                    });
                }else{
                    setSprays(task,holder);
                }
            }
            if ((infoTask.isFeedbackForage())) {
                if (task.getForageList()==null){
                    TaskOperation.getTaskOperationForage(mContext,infoTask,task,new TaskOperation.CallBack() {
                        @Override
                        public void exe(Task task) {
                            if (holder.index == position) setForage(task,holder);
                        }
                    });
                }else{
                    setForage(task,holder);
                }
            }
            if ((infoTask.isFeedbackVaccine())) {
                if (task.getVaccineList()==null){
                    TaskOperation.getTaskOperationVaccine(mContext,infoTask,task,new TaskOperation.CallBack() {
                        @Override
                        public void exe(Task task) {
                            if (holder.index == position) setVaccine(task,holder);
                        }
                    });
                }else{
                    setVaccine(task,holder);
                }
            }
        }

        date = task.getFeedbackDate();
        // The first row compares against an empty string, so it shows a header unless its own date
        // is empty. E.g. dates A, A, B give headers on rows 0 and 2 only. date must be non-null
        // for the equals call below.
        preDate=position-1 >=0? ((Task) mDatas.get(position - 1)).getFeedbackDate() : "";


        if(isExiTitle(holder)){
            if (!date.equals(preDate)) {
                holder.titleDate.setText(date);
                holder.titleDate.setVisibility(View.VISIBLE);
            } else {
                holder.titleDate.setVisibility(View.GONE);
            }
        }

        // Status is applied before the text, so stateOp sets the ribbon and reply button for this
        // row before the later fields.
        stateOp(holder, task.getTaskStatus());
        // The content and arrow ids become the position, which contentClickListener uses as its
        // index into the view lists.
        holder.content.setId(position);
        holder.expend.setId(position);
        if (task.getFeedbackInfo().equals("")) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(task.getFeedbackInfo());
            // Each bind restarts collapsed: at most two lines and tag 0, which
            // contentClickListener reads as collapsed.
            holder.content.setMaxLines(2);
            holder.content.setOnClickListener(contentClickListener);
            holder.content.setTag(0);
            holder.expend.setTag(0);
            holder.expend.setOnClickListener(contentClickListener);
        }
        // Only a positive latitude counts as a location. Zero or a negative value hides the link.
        if (task.getLat() > 0) {
            holder.location.setText(task.getFeedbackAddress());
            TextUtils.setUnlineByHtml(holder.location);
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setTag(task);
            holder.location.setOnClickListener(locationClickListener);
        } else {
            holder.location.setVisibility(View.GONE);
        }
        // The arrow shows only for feedback longer than 30 characters, e.g. 31 characters shows it
        // and 30 hides it.
        if(task.getFeedbackInfo().length()>30){
            holder.expend.setVisibility(View.VISIBLE);
        }else{
            holder.expend.setVisibility(View.GONE);
        }
        // An empty nickname hides the title instead of showing a blank line.
        if (task.getNickName().equals("")) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(task.getNickName());
        }
        holder.date.setText(task.getFeedbackTime());
        holder.sub.setTag(task);

        // The grid id is the TaskRecordID, which phoClickListener reads back as grid_index.
        holder.pho.setId(task.getTaskRecordID());
        if (task.getFeedbackPhotos() != null) {
            // A new GridImageAdapter is built on every bind from this task's photos, so a recycled
            // grid never keeps the previous row's images.
            imgAdpter = new GridImageAdapter(mContext, task.getFeedbackPhotos());

            if (task.getFeedbackPhotos() != null) {
                holder.pho.setVisibility(View.VISIBLE);
            }
            holder.pho.setAdapter(imgAdpter);
            holder.pho.setOnItemClickListener(phoClickListener);
        } else {
            holder.pho.setVisibility(View.GONE);
        }


        // Reply views are rebuilt on every bind. A recycled row still holds the previous row's
        // replies, which are removed before controlReply adds this row's.
        if (holder.replyLayout.getChildCount() == 0) {
            if (isGet) {
                controlReply(task,holder);
            } else {
                controlReply(task,holder);
            }
        } else {
            holder.replyLayout.removeAllViews();
            controlReply(task,holder);
        }
    }
    /**
     * Null replies mean they are not fetched yet. A DataAsyn request posts the TaskRecordID,
     * stores the Items array on the Task, and draws it only if the sub button's tag is still this
     * same Task, so a recycled row is never filled with another row's replies. Later binds reuse
     * the stored array without a request.
     */
    private void controlReply(final Task taskTmp, final ExpandableListHolder holder) throws JSONException {
        if(taskTmp.getReplies()==null) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("TaskRecordID", taskTmp.getTaskRecordID());
            new DataAsyn(mContext) {
                @Override
                public void setData(JSONObject jsonObject) throws JSONException {
                    Log.e(TAG,jsonObject.toString());
                    taskTmp.setReplies(jsonObject.getJSONArray("Items"));
                    if (holder.sub.getTag() == taskTmp) {
                        controlReplyOp(taskTmp,holder);
                    }
                }
            }.execute(map, "http://203.0.113.10:8003/UserTaskReceiveService.svc/GetTaskRecordReply");
        }else{
            controlReplyOp(taskTmp,holder);
        }
    }
    /**
     * Appends one inflated item per reply entry with its NickName, its FeedbackTime formatted
     * without seconds, and its FeedbackInfo; callers clear the layout first. A missing key throws
     * JSONException, which createViewFromResource catches and logs when replies were already
     * loaded.
     */
    private void controlReplyOp(final Task taskTmp,ExpandableListHolder holder) throws JSONException {
        if (taskTmp.getReplies().length() > 0) {
            JSONObject jsonObject;
            for (int i = 0; i < taskTmp.getReplies().length(); i++) {
                jsonObject = taskTmp.getReplies().getJSONObject(i);
                initReText(jsonObject.getString("NickName"),
                        Date.getDateTimeFormatNoSec(jsonObject.getString("FeedbackTime")),
                        jsonObject.getString("FeedbackInfo"),holder);
            }
            holder.replyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.replyLayout.removeAllViews();
            holder.replyLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Scratch references reused by every initReText call; after a call they point at the reply
     * item inflated last.
     */
    View replyView,replyItem;
    TextView titleView, dateView, contentView;
    TextView dateTextView, userTextView, replyContent;

    protected void initReText(String title, String date, String content,ExpandableListHolder holder) {
        // Inflated with no parent, then attached by addView at the end, so items appear in the
        // order the replies are iterated.
        replyItem = mInflater.inflate(R.layout.task_send_report_item_2, null);
        titleView = (TextView) replyItem.findViewById(R.id.textViewUser);
        dateView = (TextView) replyItem.findViewById(R.id.textViewDate);
        contentView = (TextView) replyItem.findViewById(R.id.textViewReply);
        titleView.setText(title);
        dateView.setText(date);
        contentView.setText(content);
        holder.replyLayout.addView(replyItem);
    }
    /**
     * A null convertView gets a new holder filled by initView. Otherwise the holder is read from
     * the view's tag. Binding runs only when mDatas is non-null, and a JSONException during
     * binding is logged without failing the row.
     */
    @Override
    public View createViewFromResource(final int position, View convertView, ViewGroup parent, int resource) {
        View view;
        ExpandableListHolder holder;
        if (convertView == null) {
            view = mInflater.inflate(resource, parent, false);
            holder = new ExpandableListHolder();
            initView(view, holder);
        } else {
            view = convertView;
            holder = (ExpandableListHolder) view.getTag();
        }
        if(mDatas!=null) {
            try {
                setVal(holder, position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Pads both lists with nulls up to position, so set can store this row's views. E.g.
            // with size 2 and position 4 the loop adds three nulls, giving size 5, and set fills
            // index 4.
            while (expArrayList.size() <= position) {
                expArrayList.add(null);
                contentArrayList.add(null);
            }
            expArrayList.set(position, holder.expend);
            contentArrayList.set(position, holder.content);
        }
        return view;

    }

    /**
     * Maps a status code to a ribbon background, icon and label. Codes 42, 50, 34 and 40 each have
     * their own set. Any other code hides the ribbon and leaves the reply button as it was.
     */
    protected void stateOp(ExpandableListHolder holder, int state) {
        String stateStr = "";
        int bgState=0,imgState=0;
        boolean isChange = false;
        if (state == 42) {
            bgState=R.drawable.bg_reply_ribbon_cyan;
            imgState=R.drawable.ic_reply_done;
            stateStr = "任务已"+ mResources.getString(R.string.taskFinish);
            isChange = true;
        } else if (state == 50) {
            bgState=R.drawable.bg_reply_ribbon_yellow;
            imgState=R.drawable.ic_reply_reject;
            stateStr = "驳回任务";
            isChange = true;
        } else if (state == 34) {
            bgState=R.drawable.bg_reply_ribbon_dark;
            imgState=R.drawable.ic_reply_stop;
            stateStr = "任务已"+ mResources.getString(R.string.taskStop);
            isChange = true;
        }else if (state == 40) {
            bgState=R.drawable.bg_reply_ribbon_cyan;
            imgState=R.drawable.ic_reply_pending;
            stateStr = "任务"+ mResources.getString(R.string.taskWaiting);
            isChange = true;
        }
        // Each recognized code shows the ribbon. Codes 42, 50 and 34 always hide the reply button
        // and divider, and code 40 shows them only when isSub is set and isC is not.
        if (isChange) {
            holder.stateLayout.setBackgroundResource(bgState);
            holder.stateImageView.setImageResource(imgState);
            holder.stateTextView.setText(stateStr);
            holder.stateLayout.setVisibility(View.VISIBLE);
            if (state == 42||state == 50
                    ||state == 34) {
                holder.divider.setVisibility(View.GONE);
                holder.sub.setVisibility(View.GONE);
            }else if(isSub&&!isC) {
                holder.divider.setVisibility(View.VISIBLE);
                holder.sub.setVisibility(View.VISIBLE);
            }else{
                holder.divider.setVisibility(View.GONE);
                holder.sub.setVisibility(View.GONE);
            }
            holder.stateLayout.setVisibility(View.VISIBLE);
            // Rows with a recognized status get an 18sp bold date header. Others are reset to 16sp
            // regular below, so a recycled row does not keep the previous row's style.
            if (isExiTitle(holder)) {
                holder.titleDate.setTextSize(18f);
                holder.titleDate.getPaint().setFakeBoldText(true);
            }
        } else {
            if (isExiTitle(holder)) {
                holder.titleDate.setTextSize(16f);
                holder.titleDate.getPaint().setFakeBoldText(false);
            }
            holder.stateLayout.setVisibility(View.VISIBLE);
            holder.stateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adjusts only the date header and state layout: codes 42, 50 and 34 give 18sp bold, and any
     * other code gives 16sp regular with the state layout visible. titleDate must be non-null
     * here, since nothing checks it.
     */
    protected void textSpOp(ExpandableListHolder holder, int state) {
        String stateStr = "";
        int color = 0;
        boolean isChange = false;
        if (state == 42) {
            color = R.drawable.ic_task_statistics_done;
            stateStr = mResources.getString(R.string.taskFinish);
            isChange = true;
        } else if (state == 50) {
            color = R.drawable.ic_task_statistics_reject;
            isChange = true;
        } else if (state == 34) {
            color = R.drawable.ic_task_statistics_stop;
            stateStr = mResources.getString(R.string.taskStop);
            isChange = true;
        }
        if (isChange) {
            holder.titleDate.setTextSize(18f);
            holder.titleDate.getPaint().setFakeBoldText(true);
        } else {
            holder.titleDate.setTextSize(16f);
            holder.titleDate.getPaint().setFakeBoldText(false);
            holder.stateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches by view id. Each operation layout's tag is the Task set in setVal, and the
     * matching list is passed to the TaskOperation screen for that category.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fertilizesRelativeLayout) {//施肥执行结果
            Task tmpTaskFer = (Task) v.getTag();
            TaskOperation.toFertilize(mContext,tmpTaskFer.getFertilizesList());
        } else if (i == R.id.spraysRelativeLayout) {//喷洒执行结果
            Task tmpTaskSpr = (Task) v.getTag();
            TaskOperation.toSprays(mContext,tmpTaskSpr.getSpraysList());
        } else if (i == R.id.forageRelativeLayout) {//饲料执行结果
            Task tmpTaskSpr = (Task) v.getTag();
            TaskOperation.toForage(mContext,tmpTaskSpr.getForageList());
        } else if (i == R.id.vaccineRelativeLayout) {//疫苗执行结果
            Task tmpTaskSpr = (Task) v.getTag();
            TaskOperation.toVaccine(mContext,tmpTaskSpr.getVaccineList());
        }
    }
    public Task getInfoTask() {
        return infoTask;
    }

    /**
     * Rows bound while this is null skip the operation sections entirely, and a new value affects
     * only rows bound afterwards.
     */
    public void setInfoTask(Task infoTask) {
        this.infoTask = infoTask;
    }
}
