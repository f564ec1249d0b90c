/*
 * Activity screen that edits a text body, attachments and two recipient lists: receivers (side RE)
 * and copies (side CC). Each side keeps parallel id and name lists and shows them as chip views in
 * a container, whose plain tag holds the collapse state. Friends come first from the launching
 * intent. Full selections come back from the FilterRec picker on request code 1, where recOp
 * replaces the lists and redraws the chips. Each chip's delete button removes its entry.
 * Containers with more than two chips get a trailing summary line and move NONE → HIDE ↔ SHOW
 * through controlOp. Text returned on request code 2 is appended to the content field, and voice
 * input starts once record-audio permission is held.
 */
package com.dalvenix.fruitfarm;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalvenix.fruitfarm.msg.FilterRec;
import com.dalvenix.fruitfarm.sta.StaMainAct;
import com.dalvenix.fruitfarm.task.DrugNew;
import com.dalvenix.fruitfarm.task.FertilizerNew;
import com.dalvenix.fruitfarm.task.PestsNew;

import java.util.ArrayList;
import java.util.List;

import unit.Convertor;
import unit.KedaUnit;
import unit.attach.AttachmentsUnit;

public class SendAct extends MainAct implements View.OnClickListener {


    /**
     * Values of sendState, read in initView from the "result_type_1" extra; an absent extra yields
     * STATE_NEW.
     */
    public static final int STATE_NEW = 0;
    public static final int STATE_RESEND = 1;
    public static final int STATE_UPDATE = 2;

    /**
     * Values of a container's plain tag (getTag(), separate from its keyed tags): NONE before any
     * collapse, HIDE when collapsed behind a summary line, SHOW when expanded.
     */
    protected static final String SHOW = "SHOW";
    protected static final String HIDE = "HIDE";
    protected static final String NONE = "NONE";

    /**
     * Side markers stored under R.id.tag_first on containers and clickable views, sent to
     * FilterRec as "typeRe" and read back in recOp; any value other than RE is handled as the copy
     * side.
     */
    public static final String RE = "0";
    public static final String CC = "1";

    @Nullable
    protected TextView sendTextView, addAttachTextView;
    @Nullable
    protected EditText contentText;

    protected TableRow timeErrorRow;
    @Nullable
    protected ImageView addImageView;

    protected TextView timeTextView;

    protected TextView mTextRE;
    @Nullable
    protected ViewGroup mContainerRE;
    /**
     * Layout params of the receiver label, captured once so setReHeight can change its height in
     * place.
     */
    @Nullable
    private LinearLayout.LayoutParams paramsRE;
    protected TextView mTextCC;
    @Nullable
    protected ViewGroup mContainerCC;
    @Nullable
    private LinearLayout.LayoutParams paramsCC;

    @Nullable
    protected LinearLayout attachLayout;

    protected int sendState = STATE_NEW;

    // 接收者名称
    protected ArrayList<Integer> orgIds = new ArrayList<Integer>();
    /**
     * Parallel lists: orgNames.get(i) names orgIds.get(i), and every add and remove in this class
     * touches both at the same index.
     */
    protected ArrayList<String> orgNames = new ArrayList<String>();
    /**
     * Kind codes stored under R.id.tag_second on each chip's delete button; deleteClickListener
     * chooses which parallel lists to edit by them.
     */
    private final int TAG_ORG = 1;
    /**
     * Phone contacts exist only on the receiver side; the number string is what a contact chip
     * carries as its id, and contactNames pairs with it by index.
     */
    protected ArrayList<String> contactNames = new ArrayList<String>();
    protected ArrayList<String> contactNums = new ArrayList<String>();
    private final int TAG_NUM = 2;

    //好友
    protected ArrayList<Integer> friendsIds = new ArrayList<Integer>();
    /**
     * Receiver friends, parallel like the org lists and first filled from the launching intent by
     * initFriends.
     */
    protected ArrayList<String> friendsNames = new ArrayList<String>();
    private final int TAG_FRI = 3;

    /**
     * Copy-side counterparts of the org and friend lists; the copy side has no contacts.
     */
    protected ArrayList<Integer> orgIdsCC = new ArrayList<Integer>();
    protected ArrayList<String> orgNamesCC = new ArrayList<String>();

    // 好友
    protected ArrayList<Integer> friendsIdsCC = new ArrayList<Integer>();
    protected ArrayList<String> friendsNamesCC = new ArrayList<String>();

    // 附件
    protected AttachmentsUnit attachmentsUnit;
    /**
     * Sent to FilterRec as "type"; when it equals the MsgRec ordinal the contact lists are sent
     * too.
     */
    protected int type;


    /**
     * 语音
     */
    private KedaUnit kedaUnit;

    /**
     * 录音权限
     */
    private static final int requestPermissionCode = 100;

    /**
     * 用逗号连接所有列表的元素
     */
    protected final static <E> String toString(@Nullable List<E>... pArrayList) {
        // Appends every element of every list followed by a comma, then drops the last comma, so
        // ([1,2],[3]) gives "1,2,3"; with no elements nothing is appended and the result stays
        // empty. A null element is appended by StringBuilder as "null".
        String str = "";
        if (pArrayList != null && pArrayList.length >= 1) {
            String temp = "";
            StringBuilder stringBuilder = new StringBuilder();
            for (List<E> arrayList : pArrayList) {
                for (E i : arrayList) {
                    stringBuilder.append(i).append(",");
                }
            }
            temp = stringBuilder.toString();
            // A comma is present exactly when at least one element was appended, so the trailing
            // cut never runs on an empty builder.
            if (temp.contains(",")) {
                temp = stringBuilder.substring(0, stringBuilder.length() - 1);
                if (null != temp)
                    str = temp;
            }
        }
        return str;
    }

    /**
     * 初始化人员（变更）
     */
    protected final void initFriends() {

        // Appends to the receiver friend lists without clearing them; initREs clears them before
        // calling this.
        Intent intent = getIntent();
        // 人员列表
        ArrayList<Integer> friendsIdsA = intent.getIntegerArrayListExtra("friend ids");
        // When no integer list is stored under "friend ids", a single long id is tried instead,
        // and only an id above zero is added.
        if (null == friendsIdsA) {
            long friendId = intent.getLongExtra("friend ids", 0L);
            if (friendId > 0) {
                String friendName = intent.getStringExtra("friend names");
                friendsIds.add((int) friendId);
                // A null or blank name falls back to "u" plus the id, e.g. id 42 with name " "
                // becomes "u42".
                friendsNames.add(null == friendName || friendName.trim().length() < 1 ? "u" + friendId : friendName);
            }
        } else {
            // The name list must be present and at least as long as the id list, since each name
            // is fetched by the id's index.
            ArrayList<String> friendsNamesA = intent.getStringArrayListExtra("friend names");
            int size = friendsIdsA.size();
            if (size >= 1) {
                friendsIds.ensureCapacity(friendsIds.size() + size);
                friendsNames.ensureCapacity(friendsNames.size() + size);
                for (int index = 0; index < size; index++) {
                    Integer friendId = friendsIdsA.get(index);
                    // Null and non-positive ids are skipped together with their names, keeping
                    // both lists aligned.
                    if (friendId != null && friendId > 0) {
                        friendsIds.add(friendId);
                        String friendName = friendsNamesA.get(index);
                        friendsNames.add(null == friendName || friendName.trim().length() < 1 ? "u" + friendId : friendName);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Chooses new, resend or update mode for the screen.
        sendState = mIntent.getIntExtra("result_type_1", STATE_NEW);
    }

    @Override
    protected void initOtherView() {
        // The attachment helper is created before it is handed the layout and add view it manages.
        attachmentsUnit = new AttachmentsUnit(this);
        addAttachTextView = (TextView) findViewById(R.id.textViewAddAppendix);
        attachLayout = (LinearLayout) findViewById(R.id.LinearLayoutAppendix);
        attachmentsUnit.setAttachLayout(attachLayout);
        attachmentsUnit.setAddAttachView(addAttachTextView);

        // Receiver lists are reset and reloaded from the intent here; setVal draws them later.
        initREs();


        timeErrorRow = (TableRow) findViewById(R.id.tableRowTimeError);
        timeTextView = (TextView) findViewById(R.id.textViewStartError);

        sendTextView = (TextView) findViewById(R.id.textViewSend);
        contentText = (EditText) findViewById(R.id.editTextContent);

        // The receiver block is optional in the layout; when present, the container, add icon and
        // row all get tag_first RE so reOpClick, addRec and controlOp can tell which side a view
        // belongs to.
        View view = findViewById(R.id.LinearLayoutcontainer);
        if (null != view) {
            mContainerRE = (ViewGroup) view;
            View vX = findViewById(R.id.imageViewAdd);
            vX.setTag(R.id.tag_first, RE);
            addImageView = (ImageView) vX;

            // Starts uncollapsed; reflashRec reads this plain tag, so it must be set before any
            // chip is deleted.
            view.setTag(NONE);
            view.setTag(R.id.tag_first,RE);// 接收
            view.setOnClickListener(reClickListener);

            vX = findViewById(R.id.linearLayoutRe);
            vX.setTag(R.id.tag_first, RE);
            vX.setOnClickListener(reClickListener);

            vX = findViewById(R.id.TextViewRe);
            // The label's params object is kept and later mutated by setReHeight.
            paramsRE = (LinearLayout.LayoutParams) vX.getLayoutParams();
            mTextRE = (TextView) vX;
        }

        // The copy block is wired the same way, and initCCs runs only when it exists.
        view = findViewById(R.id.LinearLayoutcontainerC);
        if (null != view) {
            mContainerCC = (ViewGroup) view;
            View vX = findViewById(R.id.linearLayoutReC);
            vX.setTag(R.id.tag_first, CC); // 副本
            vX.setOnClickListener(reClickListener);

            vX = findViewById(R.id.imageViewAddC);
            vX.setTag(R.id.tag_first, CC); // 副本
            view.setTag(R.id.tag_first,CC);// 抄送
            view.setOnClickListener(reClickListener);
            initCCs();

            view.setTag(NONE);

            vX = findViewById(R.id.TextViewReC);
            paramsCC = (LinearLayout.LayoutParams) vX.getLayoutParams();
            mTextCC = (TextView) vX;
        }

        // Voice input writes its text into the content field.
        kedaUnit = new KedaUnit(mContext, contentText);
    }

    @Override
    protected void setVal() {
        // Redraws receiver chips from orgs, then friends, and then the copy side; contacts are not
        // drawn here. Relies on the containers found in initOtherView.
        ViewGroup container = mContainerRE;
        if (null != container) {
            container.removeAllViews();
            addRecOp(container, TAG_ORG, orgIds, orgNames);
            addRecOp(container, TAG_FRI, friendsIds, friendsNames);

            // With more than two chips, taps in the content field may collapse an expanded list,
            // and controlOp collapses this one behind a summary line.
            if (container.getChildCount() > 2) {
                if (null != contentText)
                    contentText.setOnTouchListener(contrainListener);
                controlOp(container);
            }

            // The copy side is redrawn only inside the receiver branch, so it is skipped when the
            // layout has no receiver container.
            container = mContainerCC;
            if (null != container) {
                container.removeAllViews();
                addRecOp(container, TAG_ORG, orgIdsCC, orgNamesCC);
                addRecOp(container, TAG_FRI, friendsIdsCC, friendsNamesCC);

                if (container.getChildCount() > 2) {
                    if (null != contentText)
                        contentText.setOnTouchListener(contrainListener);
                    controlOp(container);
                }
            }

        }

    }

    protected void initView() {
    }

    /**
     * Public click handlers taking a View forward to protected hooks that subclasses can override.
     */
    public void Send(View v) {
        send();
    }

    protected void send() {
    }

    public void Add(View v) {
        add();
    }

    /**
     * The drug, pests and fertilizer screens are started with 2, which onActivityResult routes to
     * resOp to append their returned text.
     */
    public void Drug(View v) {
        Intent intent = new Intent(mContext, DrugNew.class);
        startActivityForResultByFlag(intent, 2);
    }

    public void Pests(View v) {
        Intent intent = new Intent(mContext, PestsNew.class);
        startActivityForResultByFlag(intent, 2);
    }

    public void Fertilizer(View v) {
        Intent intent = new Intent(mContext, FertilizerNew.class);
        startActivityForResultByFlag(intent, 2);
    }

    public void Voice(View v) {
        voice();
    }

    /**
     * Shared by containers and rows of both sides; reOpClick reads the view's tag_first to pick
     * the side.
     */
    View.OnClickListener reClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reOpClick(v);
        }
    };


    void reOpClick(View v) {
        // An empty list on the clicked side opens the picker. Otherwise the show-more listener is
        // installed on that side's container and label, so their later clicks toggle collapse
        // through controlOp.
        if (reIsNull(v)) {
            add(v);
        } else if (RE.equals(v.getTag(R.id.tag_first))) {
            if (null != mContainerRE)
                mContainerRE.setOnClickListener(showMoreREListener);
            mTextRE.setOnClickListener(showMoreREListener);
        } else {
            if (null != mContainerCC) {
                mContainerCC.setOnClickListener(showMoreCCListener);
                mTextCC.setOnClickListener(showMoreCCListener);
            }
        }
    }

    /**
     * With no view, the receiver side is opened.
     */
    protected void add() {
        addOp(RE);
    }

    protected void add(View v) {
        // String.valueOf turns a missing tag into "null", which is handled as the copy side.
        String recType = String.valueOf(v.getTag(R.id.tag_first));
        if (RE.equals(recType)) {
            addOp(RE);
        } else {
            addOp(CC);
        }
    }

    protected void addOp(String pReType) {
        if (RE.equals(pReType)) {
            addOp(orgIds, orgNames, RE);
        } else {
            addOp(orgIdsCC, orgNamesCC, CC);
        }
    }

    /**
     * Sends the side's current orgs and friends so FilterRec starts from them. recOp reads the new
     * selection back under the same keys for request code 1.
     */
    protected void addOp(ArrayList<Integer> pIds, ArrayList<String> pNames, String pReType) {
        Intent intent = new Intent(mContext, FilterRec.class);
        intent.putExtra("type", type);
        intent.putExtra("typeRe", pReType);
        // 当前组织
        intent.putStringArrayListExtra(StaMainAct.NAMES, pNames);
        intent.putIntegerArrayListExtra(StaMainAct.IDS, pIds);
        // 当前好友
        if (RE.equals(pReType)) {
            intent.putIntegerArrayListExtra("friend ids", friendsIds);
            intent.putStringArrayListExtra("friend names", friendsNames);
        } else {
            intent.putIntegerArrayListExtra("friend ids", friendsIdsCC);
            intent.putStringArrayListExtra("friend names", friendsNamesCC);
        }
        // 哪些型的功能需要传号码
        if (type == FilterRec.FilterType.MsgRec.ordinal()) {
            intent.putStringArrayListExtra(FilterRec.CONTACT_NAMES, contactNames);
            intent.putStringArrayListExtra(FilterRec.CONTACT_NUMS, contactNums);
        }

        startActivityForResult(intent, 1);
        // The receiver container is reset only when the receiver side was opened.
        if (RE.equals(pReType) && null != mContainerRE) {
            mContainerRE.setTag(NONE);
        }

        // The receiver label height is set to the msgHight dimension whichever side was opened.
        setReHeight((int) mResources.getDimension(R.dimen.msgHight));
    }

    private void setReHeight(int pHeight) {
        // Mutates the shared params object and assigns it again so the label is laid out anew.
        paramsRE.height = pHeight;
        mTextRE.setLayoutParams(paramsRE);
    }

    private void voice() {
        //判断是否有录音权限
        if (ContextCompat.checkSelfPermission(SendAct.this,Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED){
            // 请求录音权限
            ActivityCompat.requestPermissions(SendAct.this,new String[]{Manifest.permission.RECORD_AUDIO},requestPermissionCode );
        }else {
            kedaUnit.voice();
        }
    }

    /**
     * Voice input started without the permission resumes here. Only a granted first result starts
     * it, and a denial does nothing beyond the superclass call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case requestPermissionCode: {
                // 判断录音权限是否已授予
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    kedaUnit.voice();
                }
            }
        }
    }

    /**
     * Draws one chip per non-null id, showing the id itself when the name is null; the name list
     * must be at least as long as the id list.
     */
    private void addRecOp(ViewGroup pGroup, int pType, ArrayList<Integer> pTmpIds, ArrayList<String> pTmpNames) {
        for (int i = 0; i < pTmpIds.size(); i++) {
            Integer pId = pTmpIds.get(i);
            if(null != pId) {
                String pName = pTmpNames.get(i);
                addRec(pGroup, pId, null == pName ? "" + pId : pName, pType);
            }
        }
    }

    /**
     * Draws chips like the four-argument addRecOp but shows null names as empty text. It then
     * collapses the group through controlOp when it holds more than two chips.
     */
    @Deprecated
    private void addRecOp(TextView pTextView, ViewGroup pGroup, ArrayList<Integer> pTmpIds, ArrayList<String> pTmpNames, int pType) {
        if (pTmpIds.size() > 0) {
            for (int i = 0; i < pTmpIds.size(); i++) {
                Object pId = pTmpIds.get(i);
                if(null != pId) {
                    String pName = pTmpNames.get(i);
                    addRec(pGroup, pId, null == pName ? "" : pName, pType);
                }
            }
        }

        if (pGroup.getChildCount() > 2) {
            if (null != contentText)
                contentText.setOnTouchListener(contrainListener);
            controlOp(pGroup);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pTextView.getLayoutParams();
        pTextView.setLayoutParams(params);
    }

    /**
     * @param pTag   The id of the data
     * @param pName  The name of the data
     */
    private void addRec(ViewGroup pGroup, Object pTag, String pName, int pType) {
        // Inflates a chip without attaching it, then adds it to pGroup. Its delete button carries
        // what deleteClickListener needs: the id, the kind code, the group's side and the chip
        // view itself. pGroup must have tag_first set, or toString throws.
        ViewGroup newView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.msg_new_item, mContainerRE, false);
        TextView listitem_textView_go = (TextView) newView.findViewById(R.id.TextViewTitle);
        listitem_textView_go.setText(pName);
        View vX = newView.findViewById(R.id.ImageButtonDelete);
        vX.setTag(R.id.tag_first, pTag);
        vX.setTag(R.id.tag_second, pType);
        vX.setTag(R.id.tag_thrid, pGroup.getTag(R.id.tag_first).toString());
        vX.setTag(R.id.tag_fourth, newView);
        vX.setOnClickListener(deleteClickListener);
        pGroup.addView(newView);
    }

    private final View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Org and friend ids are converted back with Convertor.tryInt before lookup, while
            // contact ids are matched as strings. An id not found leaves the lists unchanged, but
            // the chip is still removed.
            String id = String.valueOf(v.getTag(R.id.tag_first));
            int pType = Convertor.tryInt(v.getTag(R.id.tag_second));
            // Any side tag other than RE edits the copy lists.
            boolean recType = RE.equals(v.getTag(R.id.tag_thrid));
            View view = (View) v.getTag(R.id.tag_fourth);
            if (pType == TAG_ORG) {
                if (recType) {
                    int pos = orgIds.indexOf(Convertor.tryInt(id));
                    if (pos >= 0) {
                        orgIds.remove(pos);
                        orgNames.remove(pos);
                    }
                    if(null != mContainerRE) {
                        delete(mContainerRE,view);
                    }
                } else {
                    if (null != mContainerCC) {
                        ViewGroup CCcontainer = mContainerCC;
                        int pos = orgIdsCC.indexOf(Convertor.tryInt(id));
                        if (pos >= 0) {
                            orgIdsCC.remove(pos);
                            orgNamesCC.remove(pos);
                        }
                        delete(CCcontainer,view);
                    }
                }
            } else if (pType == TAG_FRI) {
                if (recType) {
                    int pos = friendsIds.indexOf(Convertor.tryInt(id));
                    if (pos >= 0) {
                        friendsIds.remove(pos);
                        friendsNames.remove(pos);
                    }
                    if(null != mContainerRE) {
                        delete(mContainerRE,view);
                    }
                } else {
                    if (null != mContainerCC) {
                        ViewGroup CCcontainer = mContainerCC;
                        int pos = friendsIdsCC.indexOf(Convertor.tryInt(id));
                        if (pos >= 0) {
                            friendsIdsCC.remove(pos);
                            friendsNamesCC.remove(pos);
                        }
                        delete(CCcontainer,view);
                    }
                }
            } else {
                // Remaining kind TAG_NUM: contacts live only on the receiver side.
                int pos = contactNums.indexOf(id);
                if (pos >= 0) {
                    contactNums.remove(pos);
                    contactNames.remove(pos);
                }
                if(null != mContainerRE) {
                    delete(mContainerRE,view);
                }
            }

        }
    };

    /**
     * Maps a list position to a child index on the assumption that contact chips come before org
     * chips; org position 1 with 2 contacts removes child 3. Empties the group when both pIds and
     * contacts are empty.
     */
    @Deprecated
    private void deleteOp(int pos, boolean isOrg, ViewGroup pGroup, ArrayList<Integer> pIds, ArrayList<String> pNames) {
        if (pos > -1) {
            if (isOrg) {
                pIds.remove(pos);
                pNames.remove(pos);
                pos += contactNums.size();
            } else {
                contactNums.remove(pos);
                contactNames.remove(pos);
            }
            pGroup.removeViewAt(pos);

        }
        reflashRec(pGroup);
        if (pIds.size() == 0 && contactNums.size() == 0) {
            pGroup.removeAllViews();
        }
    }

    /**
     * Removes the chip and re-collapses the group when it is in HIDE, so the summary count
     * follows. Once every list on that side is empty, it also clears the leftover summary view.
     */
    void delete(ViewGroup pGroup, @Nullable View v){
        pGroup.removeView(v);
        reflashRec(pGroup);
        if (pGroup == mContainerRE) {
            if (orgIds.size() < 1 && friendsIds.size() < 1 && contactNums.size() < 1) {
                pGroup.removeAllViews();
            }
        } else if(pGroup == mContainerCC) {
            if (orgIdsCC.size() < 1 && friendsIdsCC.size() < 1) {
                pGroup.removeAllViews();
            }
        }
    }

    private static void reflashRec(ViewGroup pGroup) {
        // Only HIDE triggers a redraw; the plain tag must be non-null here.
        if (pGroup.getTag().equals(HIDE)) {
            hideAll(pGroup);
        }
    }

    protected boolean reIsNull() {
        return null != mContainerRE ? reIsNull(mContainerRE) : true;
    }

    protected boolean reIsNull(ViewGroup pGroup) {
        return 0 == pGroup.getChildCount();
    }

    /**
     * Picks the container by the view's tag_first; a missing container counts as empty.
     */
    protected boolean reIsNull(View pView) {
        return RE.equals(pView.getTag(R.id.tag_first)) ? null != mContainerRE ? reIsNull(mContainerRE) : true : null != mContainerCC ? reIsNull(mContainerCC) : true;
    }

    /**
     * Expects the last child to be the summary TextView added by controlOp. With more than three
     * children, chips 0 and 1 stay, the rest are hidden and the hidden count is written: 5 chips
     * plus the summary gives itemCount 5, chips 2–4 go, and the summary says 3 others. With
     * exactly three children the summary is removed and both chips are shown. The tag becomes HIDE
     * in every case.
     */
    private static void hideAll(ViewGroup pGroup) {
        int itemCount = pGroup.getChildCount();
        if (itemCount > 3) {
            itemCount -= 1;
            View v;
            pGroup.getChildAt(0).setVisibility(View.VISIBLE);
            pGroup.getChildAt(1).setVisibility(View.VISIBLE);
            for (int i = 2; i < itemCount; i++) {
                v = pGroup.getChildAt(i);
                v.setVisibility(View.GONE);
            }

            TextView textView = (TextView) pGroup.getChildAt(itemCount);
            textView.setText("以及其他" + (itemCount - 2) + "位接收者......");
            pGroup.getChildAt(itemCount).setVisibility(View.VISIBLE);

        } else if (itemCount == 3) {
            pGroup.removeViewAt(itemCount - 1);
            showAll(pGroup);
        }
        pGroup.setTag(HIDE);
    }

    /**
     * Shared by the summary line and, once reOpClick installs it, by the receiver container and
     * label.
     */
    View.OnClickListener showMoreREListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != mContainerRE) {
                controlOp(mContainerRE);
            }
        }
    };

    View.OnClickListener showMoreCCListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != mContainerCC) {
                controlOp(mContainerCC);
            }
        }
    };

    /**
     * From NONE with more than two children, appends a summary TextView wired to this side's
     * show-more listener and collapses. From HIDE, shows all chips, hides the summary and moves to
     * SHOW. From SHOW, collapses again. NONE with two or fewer children changes nothing.
     */
    void controlOp(ViewGroup pGroup) {
        if (NONE.equals(pGroup.getTag())) {
            if (pGroup.getChildCount() > 2) {
                TextView textView = new TextView(mContext);
                if (RE.equals(pGroup.getTag(R.id.tag_first))) {
                    textView.setOnClickListener(showMoreREListener);
                } else {
                    textView.setOnClickListener(showMoreCCListener);
                }

                pGroup.addView(textView);
                hideAll(pGroup);
            }
        } else if (HIDE.equals(pGroup.getTag())) {
            // 显示全部
            showAll(pGroup);
            pGroup.setTag(SHOW);
            if (pGroup.getChildCount() > 2) {
                pGroup.getChildAt(pGroup.getChildCount() - 1).setVisibility(View.GONE);
            }
        } else if (isContainerShow(pGroup)) {
            hideAll(pGroup);
        }
    }

    /**
     * Set on the content field once a list has more than two chips; returning false lets the field
     * still handle the touch normally.
     */
    private final View.OnTouchListener contrainListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // When the receiver list is expanded, it and an expanded copy list are collapsed.
                if (isContainerShow(mContainerRE)) { // 如果显示，那么隐藏起来
                    if (null != mContainerRE)
                        controlOp(mContainerRE);
                    if (null != mContainerCC && isContainerShow(mContainerCC))
                        controlOp(mContainerCC);
                }
            }
            return false;
        }
    };


    private static void showAll(ViewGroup pGroup) {
        View v;
        for (int i = 0; i < pGroup.getChildCount(); i++) {
            v = pGroup.getChildAt(i);
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null group counts as not shown.
     */
    static boolean isContainerShow(@Nullable ViewGroup pGroup) {
        return null != pGroup ? SHOW.equals(pGroup.getTag()) : false;
    }

    @Override
    protected void UnLine() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results without data are ignored, and resultCode is not checked.
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            switch (requestCode) {
                case 1:
                    recOp(data);
                    break;
                case 2:
                    resOp(data);
            }
        }

    }

    private void resOp(Intent data) {
        // Appends and moves the cursor to the end; a missing "value" extra is appended by string
        // concatenation as "null".
        String val = data.getStringExtra("value");
        if (null != contentText) {
            contentText.setText(contentText.getText().toString() + val);
            contentText.setSelection(contentText.getText().length());
        }
    }

    /**
     * Empties the group's chips and both of its parallel lists.
     */
    @Deprecated
    private static void recOpInit(ViewGroup pGroup, ArrayList<Integer> pIds, ArrayList<String> pNames) {
        if (pGroup.getChildCount() > 0)
            pGroup.removeAllViews();
        pIds.clear();
        pNames.clear();
    }

    protected void recOp(Intent data) {
        // Replaces, not merges, the chosen side with the picker's selection; "typeRe" echoes the
        // side addOp sent.
        boolean isRE = RE.equals(data.getStringExtra("typeRe"));

        try {
            ArrayList<Integer> tmpDeviceIds = data.getIntegerArrayListExtra(StaMainAct.IDS);
            ArrayList<String> tmpNames = data.getStringArrayListExtra(StaMainAct.NAMES);
            ArrayList<Integer> tmpFriendIDs = data.getIntegerArrayListExtra("friend ids");
            ArrayList<String> tmpFriendNames = data.getStringArrayListExtra("friend names");

            // Removes from the friend lists each entry whose id equals a returned org id. Missing
            // lists touched here throw, and the catch below empties that side.
            for (int item : tmpDeviceIds) {
                for (int i = 0; i < tmpFriendIDs.size(); i++) {
                    if (item == tmpFriendIDs.get(i)) {
                        tmpFriendIDs.remove(i);
                        tmpFriendNames.remove(i);
                    }
                }
            }

            if (isRE && null != mContainerRE) {
                ViewGroup container = mContainerRE;
                container.removeAllViews();
                ArrayList<String> tmpNumsList = data.getStringArrayListExtra(FilterRec.CONTACT_NUMS);
                ArrayList<String> tmpNumNames = data.getStringArrayListExtra(FilterRec.CONTACT_NAMES);

                // Contacts are drawn first, then orgs, then friends; contact lists are read only
                // for the receiver side.
                reset(container, TAG_NUM, contactNums, tmpNumsList, contactNames, tmpNumNames);
                reset(container, TAG_ORG, orgIds, tmpDeviceIds, orgNames, tmpNames);
                reset(container, TAG_FRI, friendsIds, tmpFriendIDs, friendsNames, tmpFriendNames);

                // addOp set the receiver tag to NONE before starting the picker, so controlOp
                // begins a fresh collapse here.
                if (container.getChildCount() > 2) {
                    if (null != contentText)
                        contentText.setOnTouchListener(contrainListener);
                    controlOp(container);
                }

            } else if (!isRE && null != mContainerCC) {
                ViewGroup container = mContainerCC;
                container.removeAllViews();
                // The copy side resets its own tag here, since addOp resets only the receiver's.
                container.setTag(NONE);

                reset(container, TAG_ORG, orgIdsCC, tmpDeviceIds, orgNamesCC, tmpNames);
                reset(container, TAG_FRI, friendsIdsCC, tmpFriendIDs, friendsNamesCC, tmpFriendNames);

                if (container.getChildCount() > 2) {
                    if (null != contentText)
                        contentText.setOnTouchListener(contrainListener);
                    controlOp(container);
                }

            }

        } catch (Exception e) {
            // On any failure the side is left fully empty, with lists cleared, chips removed and
            // the collapse state back at NONE, rather than half-filled.
            if (isRE) {
                orgIds.clear();
                orgNames.clear();
                friendsIds.clear();
                friendsNames.clear();
                contactNums.clear();
                contactNames.clear();
                if(null!=mContainerRE) {
                    ViewGroup container = mContainerRE;
                    container.removeAllViews();
                    container.setTag(NONE);
                }

            } else {
                orgIdsCC.clear();
                orgNamesCC.clear();
                friendsIdsCC.clear();
                friendsNamesCC.clear();
                if(null!=mContainerCC) {
                    ViewGroup container = mContainerCC;
                    container.removeAllViews();
                    container.setTag(NONE);
                }
            }
        }
    }

    /**
     * Replaces the destination lists with the non-null source ids and draws one chip each. A
     * missing name list or null name falls back to the id text: ids [7,null,9] with names
     * ["A","B",null] give ids [7,9] and names ["A","9"]. A null source list leaves both
     * destination lists empty.
     */
    private <E> void reset(ViewGroup pGroup, int pFlag, ArrayList<E> pDstIds, @Nullable ArrayList<E> pSrcIds, ArrayList<String> pDstNames, @Nullable ArrayList<String> pSrcNames) {
        pDstIds.clear();
        pDstNames.clear();

        if(null != pSrcIds) {
            int size = pSrcIds.size();
            pDstIds.ensureCapacity(size);
            pDstNames.ensureCapacity(size);
            for (int index = 0; index < size; index++) {
                E pId = pSrcIds.get(index);
                if(null != pId){
                    pDstIds.add(pId);
                    String pName = null != pSrcNames ? pSrcNames.get(index) : null;
                    pDstNames.add(null != pName ? pName : "" + pId);
                    addRec(pGroup, pId, null != pName ? pName : "" + pId, pFlag);
                }
            }
        }
    }


    /**
     * Draws each side's org chips through the five-argument addRecOp when that side's org list is
     * non-empty.
     */
    @Deprecated
    private void setAllReData() {
        if (null != orgIds && orgIds.size() > 0) {
            setREData();
        }
        if (null != orgIdsCC && orgIdsCC.size() > 0) {
            setReCData();
        }
    }

    /**
     * Clearing first keeps repeated calls from duplicating intent friends; contacts are left as
     * they are.
     */
    protected void initREs() {
        orgIds.clear();
        orgNames.clear();
        friendsIds.clear();
        friendsNames.clear();
        initFriends();
    }

    /**
     * Draws receiver org chips beside the receiver label.
     */
    @Deprecated
    private void setREData() {
        addRecOp(mTextRE, mContainerRE, orgIds, orgNames, TAG_ORG);
    }

    /**
     * Empties the copy lists; initOtherView calls it only when the copy container exists.
     */
    protected void initCCs() {
        orgIdsCC.clear();
        orgNamesCC.clear();
        friendsIdsCC.clear();
        friendsNamesCC.clear();
    }

    @Deprecated
    private void setReCData() {
        addRecOp(mTextCC, mContainerCC, orgIdsCC, orgNamesCC, TAG_ORG);
    }


}
