/*
 * Runs a picker screen where the user chooses targets from pages in a ViewPager: an organization
 * tree, friends in expandable groups, and contacts. initView reads the intent's type, result_type
 * and any preselected ids or names to pick a mode. It then loads tree data from a static cache,
 * from MainMenuAct, or over the network, and appends each page view to mList as that page's data
 * is ready. Selections live in orgIds/orgNames, contactNumbers/contactorNames and the
 * checkedFriends SparseArray; the tree view, the adapters and the title counter all read and
 * change these. The search box filters the visible page, and the submit button either opens an
 * execution screen (Sta mode) or returns the selections through setResult and closes.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Device;
import Static.PermissonUnit;
import Static.StaticPackage;
import Static.TreeFromJson;
import Static.User;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.sta.StaDetailAct;
import com.dalvenix.fruitfarm.sta.StaExeAct;
import com.dalvenix.fruitfarm.sta.StaExeMoreAct;
import com.dalvenix.fruitfarm.sta.StaExeOneAct;
import com.dalvenix.fruitfarm.sta.StaMainAct;
import com.dalvenix.fruitfarm.task.TaskNew;
import com.lanroza.agriculture.friends.ConfirmCompanyActivity;
import com.lanroza.agriculture.friends.ConfirmCompanyFilter;
import com.lanroza.agriculture.remote_assist.CreateSubject;
import com.lanroza.agriculture.user.SearchCompanyActivity;
import com.lanroza.agriculture.user.UserProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import net.DataAsyn;

import org.json.JSONException;

import tc.android.net.JavaURLEngine;
import tc.android.net.NetworkEngine;
import tc.android.util.JSONAdapter;
import tc.android.util.SimpleExpandableAdapter;

import unit.Data;
import unit.ViewPagerAdapter;
import unit.treeviewNew.TreeElement;
import unit.treeviewNew.TreeView;

/**
 * The activity is its own click, group-expand, group-collapse and child-click listener. It is also
 * the ResultTransformer for friend-list requests, so network replies come back through transform.
 */
public class FilterRec extends MainAct implements View.OnClickListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnChildClickListener, NetworkEngine.ResultTransformer<CharSequence> {
    /**
     * Keys for contact row maps (ID, CONTENT, TITLE, OldDeviceID, SORT_KEY) and for intent extras
     * (TYPE, TYPE_RE and the contact keys below).
     */
    public static final String ID = "id";
    public static final String CONTENT = "content";
    public static final String TITLE = "title";
    public static final String spitStr = "-";
    public static final String OldDeviceID = "OldDeviceID";
    public static final String TYPE = "type";
    public static final String TYPE_RE = "typeRe";
    public static final String SORT_KEY = "SORT_KEY";
    /**
     * Intent extra keys for the parallel contact name and number lists; staOp sends them back in
     * message mode.
     */
    public static String CONTACT_NAMES = "num_names";
    public static String CONTACT_NUMS = "num";
    //短信用的List
    public static ArrayList<TreeElement> RecArrayList;
    //附生的组织
    public static ArrayList<TreeElement> AssistArrayList;
    /**
     * Static hand-off list: initView resets it, and exeOp fills it with the tree's checked
     * elements just before starting the execution screen.
     */
    public static ArrayList<TreeElement> checkTreeElements;
    /**
     * 好友昵称
     */
    public static final String FRIEND_NAMES = "friend names";
    /**
     * 好友 id
     */
    public static final String FRIEND_IDS = "friend ids";
    /**
     * JSON key set on each friend object to hold its check state; transform, checkData and
     * onChildClick read and write it.
     */
    private static final String checked = "checked";
    @NonNull
    static final NetworkEngine mNetworkEngine = new JavaURLEngine();
    /**
     * JSON key on each friend group object recording whether it is expanded.
     */
    private static final String expanded = "expanded";
    static ArrayList<Device> tmpDevices;
    HashMap<String, Object> map;
    PermissonUnit permissonUnit;
    /**
     * True only in Sta mode (staType -1 or -2); it makes the tree and the search adapter run in
     * their sta variant.
     */
    boolean isFromExe;
    /**
     * Noun used in the title, the search hint and the "nothing selected" toast; initView and
     * getAssitData replace it per mode.
     */
    String subTitle = "组织";
    TreeFromJson treeFromJson;
    /**
     * Opaque value taken from the TYPE_RE extra and returned unchanged in the result intent.
     */
    String typeRe = "";
    /**
     * Pager adapter over mList, so calling notifyDataSetChanged after each append makes the new
     * page visible.
     */
    ViewPagerAdapter mAdapter;
    //var
    int contactCount;
    /**
     * Selected contact numbers and names, kept as parallel lists: the same index refers to the
     * same contact. When present they come straight from the intent; otherwise they start empty.
     */
    ArrayList<String> contactNumbers;
    ArrayList<String> contactorNames;
    /**
     * Selected organization ids and names. The same list objects go to orgTreeView.initData and
     * FilterSearchAdpter, and their sizes drive the title count, the select-all box and the submit
     * check.
     */
    ArrayList<Integer> orgIds;
    ArrayList<String> orgNames;
    //UI
    RadioGroup mGroup;
    RadioButton filterButton;
    RadioButton contButton;
    CheckBox contactBox;
    CheckBox orgBox;
    private CheckBox friendsBox;
    //选择显示的数据
    ArrayList<TreeElement> allTreeData;
    ArrayList<TreeElement> tmpOrgArrayList;
    ArrayList<HashMap<String, String>> contactList;
    ArrayList<HashMap<String, String>> tmpContactList;
    /**
     * Mode code from the result_type extra, defaulting to -1000. -1/-2 mean execution targets,
     * -3/-5 preloaded trees, -6 view-only users, -7 organization tree only, and -1000 with type 0
     * a view-only message tree.
     */
    int staType;
    /**
     * True when the TYPE extra is 0 (or absent); otherwise the screen works in the receiver modes.
     */
    boolean isFromOrg;
    boolean isFromTaskOrgFilter;
    FilterSearchAdpter adpter;
    MyAdapter contactAdapter;
    LinearLayout contactLayout;
    ListView contactListView;
    TreeView orgTreeView;
    ListView orgSearchListView;
    LinearLayout orgLayout;
    /**
     * Chosen in initView and read by staOp to pick the result destination. Modes that never set it
     * stay null, which staOp routes to its final else branch.
     */
    FilterType filterType;
    ImageButton searchButton;
    ImageView deleteSearchImageView;
    EditText contentText;
    TextView subButton;
    ArrayList<View> mList;
    ViewPager mPager;
    View contactView;
    View orgView;
    /**
     * Filters whichever page is showing every time the search text changes.
     */
    final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Page 0 is the tree, page 1 the friends adapter, and any other index the contact
            // list.
            int currentPage = mPager.getCurrentItem();
            if (s.length() > 0) {
                String tmpContentText = contentText.getText().toString();
                if (currentPage == 0) {
                    // A new list on each keystroke, so matches from earlier queries do not pile
                    // up.
                    tmpOrgArrayList = new ArrayList<>();
                    watcherTreeOp(allTreeData, tmpOrgArrayList, tmpContentText);
                } else if (currentPage == 1) {
                    // Friend filtering is left to the expandable adapter's own Filter.
                    adapter.getFilter().filter(tmpContentText);
                } else {
                    tmpContactList = new ArrayList<>();
                    watcherContractOp(tmpContactList, contactList, tmpContentText);
                }
                deleteSearchImageView.setVisibility(View.VISIBLE);
            } else {
                // An empty query restores the unfiltered view of the current page and hides the
                // clear button.
                if (currentPage == 0) {
                    orgSearchListView.setVisibility(View.GONE);
                    setTreeList(allTreeData, isFromExe);
                } else if (currentPage == 1) {
                    adapter.getFilter().filter("");
                } else {
                    setContactList(contactList);
                }
                deleteSearchImageView.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Name text fields that start empty.
     */
    String orgName = "";
    String pOrgName = "";
    String name = "";
    /**
     * Number of selectable tree items, set in initTreeData and shown in the page-0 hint.
     */
    private int orgCount;
    /**
     * Total friend children with a positive UserID, rebuilt in transform. It is volatile because
     * transform may run off the UI thread. Select-all for friends compares checkedFriends.size()
     * against it.
     */
    private volatile int friendCount;
    @NonNull
    final SimpleExpandableAdapter<JSONObject, FilterRec> adapter = new SimpleExpandableAdapter<>(this,
            JSONAdapter.mEmpty, R.layout.user_group, "OrgID", R.layout.user_item, "UserID");
    /**
     * 已经选中的好友
     */
    @NonNull
    private volatile SparseArray<String> checkedFriends = new SparseArray<>(0);
    /**
     * One listener instance serves both the search list and the tree's last-level taps in
     * view-only modes.
     */
    private final OnShowDetailListener showDetail = new OnShowDetailListener();

    @Override
    protected void UnLine() {
    }

    /**
     * Reads the extras, builds the pager and the org page, then branches on type and staType to
     * load data. The title is set last so it counts any preselected items.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.filter_detail);
        int type = mIntent.getIntExtra(TYPE, 0);
        typeRe = mIntent.getStringExtra(TYPE_RE);
        permissonUnit = new PermissonUnit(this);
        if (type == 0) {
            isFromOrg = true;
        } else {
            isFromOrg = false;
        }
        // The -1000 default is the value isShowOrgTreeOnly checks for.
        staType = mIntent.getIntExtra("result_type", -1000);
        titleTextView = (TextView) findViewById(R.id.textViewTitle);
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        deleteSearchImageView = (ImageView) findViewById(R.id.ImageButtonDelete);
        deleteSearchImageView.setOnClickListener(this);
        contentText = (EditText) findViewById(R.id.editTextSearchInfo);
        subButton = (TextView) findViewById(R.id.buttonSub);
        subButton.setOnClickListener(this);
        contentText.addTextChangedListener(mTextWatcher);
        // Preselected organizations; the NAMES extra is expected whenever IDS is present, kept in
        // the same order.
        if (mIntent.getIntegerArrayListExtra(StaMainAct.IDS) != null) {
            orgIds = mIntent.getIntegerArrayListExtra(StaMainAct.IDS);
            orgNames = mIntent.getStringArrayListExtra(StaMainAct.NAMES);
        } else {
            orgIds = new ArrayList<>();
            orgNames = new ArrayList<>();
        }
        if (mIntent.getStringArrayListExtra(CONTACT_NUMS) != null) {
            contactNumbers = mIntent.getStringArrayListExtra(CONTACT_NUMS);
            contactorNames = mIntent.getStringArrayListExtra(CONTACT_NAMES);
        } else {
            contactNumbers = new ArrayList<>();
            contactorNames = new ArrayList<>();
        }
        // Friend ids and names arrive as parallel lists. For example ids [7, 9] with names ["A",
        // "B"] become {7:"A", 9:"B"}. The assert only runs when assertions are enabled.
        if (mIntent.getStringArrayListExtra(FRIEND_NAMES) != null) {
            final ArrayList<String> names = mIntent.getStringArrayListExtra(FRIEND_NAMES);
            final ArrayList<Integer> ids = mIntent.getIntegerArrayListExtra(FRIEND_IDS);
            int size = ids.size();
            assert size == names.size();
            SparseArray<String> checked = new SparseArray<>(size);
            for (int index = 0; index < size; ++index) {
                checked.append(ids.get(index), names.get(index));
            }
            checkedFriends = checked;
        } else {
            checkedFriends = new SparseArray<>();
        }
        // Must run before the mode branches, which use mGroup and mPager. initFilter comes after
        // checkedFriends is replaced, so orgTreeView gets the filled map.
        initPageAndGroup();
        initFilter();
        // Cleared on each start so an earlier run's elements are not carried over.
        checkTreeElements = new ArrayList<>();
        subButton.setText("确定");
        if (isFromOrg) {
            orgTreeView.setFilterUser(false);
            // Execution-target mode uses the preloaded MainMenuAct.allSta tree in its sta variant
            // and opens StaExeMoreAct or StaExeOneAct on submit.
            if (staType == -1 || staType == -2) {
                filterType = FilterType.Sta;
                subTitle = "执行对象";
                isFromExe = true;
                initTreeView(MainMenuAct.allSta, isFromExe);
            } else if (staType == -3) {
                initTreeView(MainMenuAct.allTaskOrgTreeData);
            } else if (staType == -5) {
                initTreeView(MainMenuAct.allMsgOrgTreeData);
            } else if (staType == -6) {
                mGroup.setVisibility(View.GONE);
                findViewById(R.id.confirmCompany).setVisibility(View.VISIBLE);
                new ConfirmCompanyFilter(1) {

                    @Override
                    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                        final int count = results != null ? results.count : -1;
                        final View unread = findViewById(R.id.unread);
                        if (count > 0) {
                            unread.setVisibility(View.VISIBLE);
                            ((TextView) unread).setText("" + count);
                        } else
                            unread.setVisibility(View.INVISIBLE);
                    }
                }.filter("0");
                getAdminTotalData();
                orgTreeView.setLastLevelItemClickCallBack(showDetail);
                orgTreeView.isCheckable = false;
                orgLayout.setVisibility(View.GONE);
                orgBox.setVisibility(View.GONE);
            } else if (staType == -7) {//组织架构
                mGroup.setVisibility(View.GONE);
                getAdminOrgData();
                orgLayout.setVisibility(View.GONE);
                orgBox.setVisibility(View.GONE);
            } else if (isShowOrgTreeOnly()) {
                mGroup.setVisibility(View.GONE);
                getMsgData();
                orgTreeView.setLastLevelItemClickCallBack(showDetail);
                orgTreeView.isCheckable = false;
                orgLayout.setVisibility(View.GONE);
                orgBox.setVisibility(View.GONE);
            }
        } else {//消息短信
            subTitle = mResources.getString(R.string.recTitle);
            if (type == 2) {
                filterType = FilterType.MsgRec;
                // The network is only hit when the static cache is empty; otherwise the cached
                // tree is shown at once.
                if (RecArrayList == null || RecArrayList.size() < 1) {
                    getMsgData();
                } else {
                    initMsgTreeData(RecArrayList);
                }
            } else if (type == 3) {//关联人员
                filterType = FilterType.TaskRec;
                if (RecArrayList == null || RecArrayList.size() < 1) {
                    getTaskData();
                } else {
                    initTreeData(RecArrayList);
                    // The friends page is added only outside industry mode, matching stateFinish's
                    // network path otherwise.
                    if (!StaticPackage.IsIndustry)
                        initFriends();
                    mPager.setCurrentItem(0);
                }
            } else {
                getAssitData();
            }
        }
        setFTitle();
    }

    /**
     * Shorthand for the non-sta tree.
     */
    private void initTreeView(ArrayList<TreeElement> pAllTreeData) {
        initTreeView(pAllTreeData, false);
    }

    /**
     * Used in single-page modes: it stores the tree, builds page 0 and hides the tab bar, since
     * only the tree page exists.
     */
    private void initTreeView(ArrayList<TreeElement> pAllTreeData, boolean isFromSta) {
        allTreeData = pAllTreeData;
        initTreeData(allTreeData, isFromSta);
        mGroup.setVisibility(View.GONE);
    }

    /**
     * Inflates the org page and wires its tree, search list and select-all controls. The view
     * joins the pager only when initTreeData appends it.
     */
    private void initFilter() {
        orgView = mInflater.inflate(R.layout.filter_detail_org, null);
        final View emptyView = orgView.findViewById(android.R.id.empty);
        orgTreeView = (TreeView) orgView.findViewById(R.id.listViewTree);
        orgTreeView.checkedFriends = this.checkedFriends;
        orgTreeView.setEmptyView(emptyView);
        orgSearchListView = (ListView) orgView.findViewById(R.id.listViewSearch);
        orgBox = (CheckBox) orgView.findViewById(R.id.checkBoxAllSelOrg);
        orgBox.setOnClickListener(this);
        orgLayout = (LinearLayout) orgView.findViewById(R.id.LinearLayoutAllOrg);
        orgLayout.setOnClickListener(this);
    }

    /**
     * Called on a tab change. It shows a hint naming how many items the page has, syncs that
     * page's select-all box, then moves the pager. On page 0 the box is checked when orgIds has at
     * least as many entries as the tree, for example 5 ids against 5 elements.
     */
    void iniHintAndCheck(int pageIndex) {
        String s;
        if (pageIndex == 0) {
            s = "在" + orgCount + "个" + subTitle + "中搜索";
            // A null tree becomes an empty list so the search scan in watcherTreeOp has something
            // to iterate.
            if (allTreeData == null) {
                allTreeData = new ArrayList<>();
            } else if (allTreeData.size() > 0) {
                if (orgIds.size() >= allTreeData.size()) {
                    orgBox.setChecked(true);
                } else {
                    orgBox.setChecked(false);
                }
            }
        } else if (pageIndex == 1) {
            s = "在" + friendCount + "个好友中搜索";
            // For example, 4 checked friends with friendCount 4 ticks the box. friendsBox stays
            // null until initFriends has run.
            boolean allCheck = checkedFriends.size() == friendCount;
            if (friendsBox != null)
                friendsBox.setChecked(allCheck);
        } else {
            s = "在" + contactCount + "个联系人中搜索";
            // Contacts count as all selected when the number list is as long as the visible rows.
            if (contactListView != null && (contactNumbers.size() == contactListView.getCount())) {
                contactBox.setChecked(true);
            } else if (contactBox != null) {
                contactBox.setChecked(false);
            }
        }
        mPager.setCurrentItem(pageIndex);
        contentText.setHint(s);
    }

    /**
     * In industry mode every touch first tells the pager not to intercept, so the pager does not
     * take over gestures meant for the page content.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (StaticPackage.IsIndustry)
            mPager.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Links tabs and pages both ways. Checking a tab calls iniHintAndCheck, which moves the pager.
     * When a swipe settles, the matching tab is checked, which runs the same listener and
     * refreshes the hint.
     */
    private void initPageAndGroup() {
        mGroup = (RadioGroup) findViewById(R.id.RadioGroupFilter);
        final RadioButton tabOrgTree = (RadioButton) findViewById(R.id.RadioButtonFarm);
        final RadioButton tabFriends = (RadioButton) findViewById(R.id.RadioButtonFriends);
        final RadioButton tabContact = (RadioButton) findViewById(R.id.RadioButtonContract);
        mPager = (ViewPager) findViewById(R.id.set_pager);
        if (StaticPackage.IsIndustry) {
            mGroup.setVisibility(View.GONE);
        }
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.RadioButtonFarm) {
                    iniHintAndCheck(0);
                } else if (checkedId == R.id.RadioButtonFriends) {
                    iniHintAndCheck(1);
                } else if (checkedId == R.id.RadioButtonContract) {
                    iniHintAndCheck(2);
                }
            }
        });
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // State 0 is ViewPager's idle state, so tabs update only after a swipe finishes.
                if (arg0 == 0) {
                    switch (mPager.getCurrentItem()) {
                        case 0:
                            tabOrgTree.setChecked(true);
                            break;
                        case 1:
                            tabFriends.setChecked(true);
                            break;
                        case 2:
                            tabContact.setChecked(true);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Starts empty; pages are appended in load order, so a page's index depends on which data
        // arrived first.
        mList = new ArrayList<>(3);
        mAdapter = new ViewPagerAdapter(mList);
        mPager.setAdapter(mAdapter);
    }

    /**
     * Requests the organization tree through the inherited urlString/urlHashMap fields and
     * getOtherData, with user id and fixed function and operation codes.
     */
    private void getAdminOrgData() {
        urlString = "http://203.0.113.10:8003/BaseService.svc/GetOrgTree";
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 505);
        urlHashMap.put("OperateID", 10);
        getOtherData(urlString, urlHashMap);
    }

    /**
     * Same request shape as getAdminOrgData, but for the users tree endpoint.
     */
    private void getAdminTotalData() {
        urlString = "http://203.0.113.10:8003/BaseService.svc/GetOrgUsersTree";
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 505);
        urlHashMap.put("OperateID", 10);
        getOtherData(urlString, urlHashMap);
    }

    /**
     * Users tree with the message function and operation codes; it is also used for the read-only
     * -1000 mode.
     */
    private void getMsgData() {
        urlString = "http://203.0.113.10:8003/BaseService.svc/GetOrgUsersTree";
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 90);
        urlHashMap.put("OperateID", 80);
        getOtherData(urlString, urlHashMap);
    }

    //获取被关联人的数据
    private void getTaskData() {
        urlString = "http://203.0.113.10:8003/BaseService.svc/GetOrgUsersTree";
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 80);
        urlHashMap.put("OperateID", 90);
        getData(urlString, urlHashMap);
    }

    //获取附生组织
    private void getAssitData() {
        // A local map that shadows the inherited urlHashMap, so that shared field is left
        // unchanged.
        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 50);
        urlHashMap.put("OperateID", 150);
        subTitle = "种植园";
        if (AssistArrayList == null) {
            new DataAsyn(mContext) {
                @Override
                public void setData(org.json.JSONObject jsonObject) throws JSONException {
                    // allStaOrg is set to a new empty list right before the size check, so the
                    // parse branch runs whenever this callback fires.
                    MainMenuAct.allStaOrg = new ArrayList<>();
                    if (MainMenuAct.allStaOrg.size() == 0) {
                        TreeFromJson treeFromJson = new TreeFromJson(jsonObject, false);
                        AssistArrayList = treeFromJson.getAllTreeData();
                        initAssistData();
                    }
                }
            }.execute(urlHashMap, "http://203.0.113.10:8003/BaseService.svc/GetOrgTree");
        } else {
            initAssistData();
        }
    }

    void initAssistData() {
        orgTreeView.setFilterUser(false);
        initTreeView(AssistArrayList);
    }

    /**
     * Handles replies from getOtherData. The TreeFromJson flag is false only for -7, and only non
     * -7 trees are cached in RecArrayList.
     */
    @Override
    protected void otherStateFinish(org.json.JSONObject jsonObject) {
        treeFromJson = new TreeFromJson(jsonObject, staType != -7);
        allTreeData = treeFromJson.getAllTreeData();
        if (staType != -7)
            RecArrayList = allTreeData;
        initMsgTreeData(allTreeData);
    }

    /**
     * Handles the task-receiver reply: caches the tree, builds page 0, adds the friends page and
     * returns to page 0.
     */
    @Override
    protected void stateFinish(org.json.JSONObject jsonObject) {
        treeFromJson = new TreeFromJson(jsonObject);
        allTreeData = treeFromJson.getAllTreeData();
        RecArrayList = allTreeData;
        initTreeData(allTreeData);
        initFriends();
        mPager.setCurrentItem(0);
    }

    /**
     * Case-sensitive substring match on titles from allTreeData. The matches go into a new
     * FilterSearchAdpter that shares the selection lists, title and submit button. The search list
     * replaces the tree until the query is cleared.
     */
    void watcherTreeOp(ArrayList<TreeElement> trees, ArrayList<TreeElement> tmpList, String pFilterStr) {
        for (TreeElement obj : allTreeData) {
            if (obj.getTitle().contains(pFilterStr)) {
                tmpList.add(obj);
            }
        }
        adpter = new FilterSearchAdpter(mContext, tmpList, orgIds, orgNames, titleTextView);
        adpter.setOrgTreeView(orgTreeView);
        adpter.setSureButton(subButton);
        adpter.setFromSta(isFromExe);
        orgSearchListView.setAdapter(adpter);
        orgSearchListView.setVisibility(View.VISIBLE);
        orgTreeView.setVisibility(View.GONE);
        // In view-only modes search rows are not checkable, and a tap opens the user profile
        // instead.
        if (!orgTreeView.isCheckable) {
            adpter.isCheckable = false;
            orgSearchListView.setOnItemClickListener(showDetail);
        }
    }

    /**
     * Keeps contacts whose title or content contains the query and reuses the same map objects in
     * the result list. The contact list is then rebuilt over only those rows.
     */
    void watcherContractOp(ArrayList<HashMap<String, String>> pTmpContentList,
                           ArrayList<HashMap<String, String>> pContentList, String pFilterStr) {
        for (HashMap<String, String> map : pContentList) {
            String tmpTitle = map.get(TITLE).toString();
            String tmpContent = map.get(CONTENT).toString();
            if (tmpTitle.contains(pFilterStr) || tmpContent.contains(pFilterStr)) {
                map.put(TITLE, tmpTitle);
                map.put(CONTENT, tmpContent);
                map.put(ID, map.get(ID));
                map.put(OldDeviceID, map.get(OldDeviceID));
                pTmpContentList.add(map);
            }
        }
        setContactList(pTmpContentList);
    }

    /**
     * Select-all toggle for whichever page is showing. The title is refreshed after every change.
     */
    private void checkData() {
        if (mPager.getCurrentItem() == 0) {
            boolean isAllCheck;
            // The tree keeps its own all-check flag; flipping it selects or clears the whole tree.
            isAllCheck = !orgTreeView.isAllcheck();
            orgTreeView.allSel(isAllCheck);
            orgTreeView.setAllcheck(isAllCheck);
            orgTreeView.allCheckOp(orgBox);
        } else if (mPager.getCurrentItem() == 1) {
            // If every friend is checked, all are cleared. Otherwise every child is marked and
            // added. For example, 2 of 4 checked becomes all 4, each keyed by adapter child id and
            // mapped to its NickName.
            if (checkedFriends.size() == friendCount) {
                friendsBox.setChecked(false);
                checkedFriends.clear();
                for (int group = 0; group < adapter.getGroupCount(); ++group) {
                    for (int child = 0; child < adapter.getChildrenCount(group); ++child) {
                        adapter.getChild(group, child).put(FilterRec.checked, false);
                    }
                }
            } else {
                friendsBox.setChecked(true);
                for (int group = 0; group < adapter.getGroupCount(); ++group) {
                    for (int child = 0; child < adapter.getChildrenCount(group); ++child) {
                        adapter.getChild(group, child).put(FilterRec.checked, Boolean.valueOf(true));
                        String name = adapter.getChild(group, child).getString("NickName");
                        long id = adapter.getChildId(group, child);
                        checkedFriends.put((int) id, name);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            //联系人
            contactAdapter.setAllCheck(!contactAdapter.isAllCheck());
            contactAdapter.allSel();
            allCheckOp(contactBox, contactAdapter.isAllCheck());
        }
        setFTitle();
    }

    /**
     * Hides the contact select-all bar when there are no contacts, then appends the contact page.
     */
    void initContactData(ArrayList<HashMap<String, String>> pArrayList) {
        if (contactList.size() == 0) {
            contactLayout.setVisibility(View.GONE);
        }
        setContactList(pArrayList);
        mList.add(contactView);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A new adapter on every call; its constructor rebuilds row check states from contactNumbers.
     */
    void setContactList(ArrayList<HashMap<String, String>> pArrayList) {
        contactAdapter = new MyAdapter(mContext, 2, pArrayList);
        contactListView.setAdapter(contactAdapter);
    }

    void setTreeList(ArrayList<TreeElement> pTreeElements) {
        setTreeList(pTreeElements, false);
    }

    /**
     * An empty or null tree only shows a toast and is still passed on. Each build resets the
     * all-check flag and passes the sta flag to the tree.
     */
    private void setTreeList(ArrayList<TreeElement> pTreeElements, boolean isFromSta) {
        if (pTreeElements == null || pTreeElements.size() == 0) {
            showToast(mResources.getString(R.string.no_data));
        }
        orgTreeView.initData(mContext, pTreeElements, orgIds, orgNames, contactNumbers, titleTextView, subTitle, orgBox);
        orgTreeView.setAllcheck(false);
        orgTreeView.setVisibility(View.VISIBLE);
        orgTreeView.setSureButton(subButton);
        orgTreeView.setFromSta(isFromSta);
    }

    private void initTreeData(ArrayList<TreeElement> pAllTreeData) {
        initTreeData(pAllTreeData, false);
    }

    /**
     * Builds page 0 and appends it. orgCount is the tree's checkable count when users are
     * filtered, otherwise the element count. Sta modes subtract one, so 10 elements become 9.
     */
    private void initTreeData(ArrayList<TreeElement> pAllTreeData, boolean isFromSta) {
        setTreeList(pAllTreeData, isFromSta);
        allTreeData = pAllTreeData;
        mList.add(orgView);
        mAdapter.notifyDataSetChanged();
        if (orgTreeView.isFilterUser()) {
            orgCount = orgTreeView.getShowCheckCount();
        } else {
            orgCount = pAllTreeData.size();
        }
        if (staType == -1 || staType == -2) {
            orgCount--;
        }
        contentText.setHint("搜索组织");
    }

    /**
     * Builds page 0 for message and org-only modes. Read-only trees get the profile callback,
     * while checkable ones also get the friends page.
     */
    private void initMsgTreeData(ArrayList<TreeElement> pAllTreeData) {
        initTreeData(pAllTreeData);
        if (pAllTreeData == null || pAllTreeData.size() == 0) {
            showToast("正在加载数据，请稍候");
        }
        if (!orgTreeView.isCheckable) {
            orgTreeView.setLastLevelItemClickCallBack(showDetail);
        } else {
            initFriends();
        }
        mPager.setCurrentItem(0);
    }

    /**
     * Read-only trees hide the submit button and clear the search. Otherwise the title shows the
     * sum of the three selections; for example 2 organizations, 1 contact and 3 friends show 6. A
     * sum of 0 shows the choose prompt.
     */
    void setFTitle() {
        if (!orgTreeView.isCheckable) {
            titleTextView.setText(R.string.title_activity_org_tree);
            subButton.setVisibility(View.INVISIBLE);
            contentText.setText("");
        } else {
            int count = orgIds.size() + contactNumbers.size() + checkedFriends.size();
            if (count > 0) {
                titleTextView.setText("已选中" + count + "个" + subTitle);
            } else {
                titleTextView.setText("选择" + subTitle);
            }
        }
    }

    /**
     * More than one checked tree element opens the multi-target screen, otherwise the
     * single-target one. The checked elements travel through the static checkTreeElements. This
     * screen finishes and StaExeAct's instance is told to exit.
     */
    void exeOp(final Intent intent) {
        if (orgTreeView.getCheckElements().size() > 1) {
            intent.setClass(mContext, StaExeMoreAct.class);
        } else {
            intent.setClass(mContext, StaExeOneAct.class);
            intent.putExtra("isFromSta", false);
        }
        checkTreeElements = orgTreeView.getCheckElements();
        intent.putExtra(StaMainAct.TYPE, 1);
        intent.putExtra("DeviceType", -1);
        startActivity(intent);
        finish();
        StaExeAct.getInstance().exit();
    }

    /**
     * Outside Sta mode the friend map is flattened into parallel id and name lists in key order,
     * for example {7:"A", 9:"B"} becomes [7, 9] and ["A", "B"]. These go into the result with the
     * organizations. Org mode uses result code 2 and the rest code 1; message mode also adds the
     * contacts.
     */
    private void staOp() {
        final Intent intent = new Intent();
        if (filterType == FilterType.Sta) {
            exeOp(intent);
        } else {
            final int size = checkedFriends.size();
            final ArrayList<Integer> Ids = new ArrayList<>(size);
            final ArrayList<String> Names = new ArrayList<>(size);
            for (int index = 0; index < size; ++index) {
                Ids.add(checkedFriends.keyAt(index));
                Names.add(checkedFriends.valueAt(index));
            }
            intent.putIntegerArrayListExtra(FRIEND_IDS, Ids);
            intent.putStringArrayListExtra(FRIEND_NAMES, Names);
            intent.putIntegerArrayListExtra(StaMainAct.IDS, orgIds);
            intent.putStringArrayListExtra(StaMainAct.NAMES, orgNames);
            int state;
            if (filterType == FilterType.Org) {
                intent.setClass(mContext, StaDetailAct.class);
                state = 2;
            } else if (filterType == FilterType.MsgRec) {
                intent.setClass(mContext, MsgNew.class);
                state = 1;
                intent.putStringArrayListExtra(CONTACT_NAMES, contactorNames);
                intent.putStringArrayListExtra(CONTACT_NUMS, contactNumbers);
            } else if (filterType == FilterType.TaskRec) {
                intent.setClass(mContext, TaskNew.class);
                state = 1;
            } else {
                intent.setClass(mContext, CreateSubject.class);
                state = 1;
            }
            intent.putExtra(TYPE_RE, typeRe);
            setResult(state, intent);
            onBackPressed();
        }

    }

    /**
     * Mirrors a select-all state onto the given box.
     */
    void allCheckOp(CheckBox pBox, boolean isAllCheck) {
        pBox.setChecked(isAllCheck);
    }

    /**
     * Submit validates the selection first; the clear button empties the search; any select-all
     * bar or box on the three pages goes to checkData.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.buttonSub) {
            if (filterType == FilterType.MsgRec) {
                //消息短信
                if (orgIds.size() == 0 && contactNumbers.size() == 0
                        && checkedFriends.size() == 0) {
                    showToast("当前没有选中任何接收者或联系人");
                } else {
                    staOp();
                }
            } else if (orgIds.size() == 0 && checkedFriends.size() == 0) {
                showToast("当前没有选中任何" + subTitle);
            } else {
                staOp();
            }
        } else if (i == R.id.ImageButtonDelete) {
            contentText.setText("");
        } else if (i == R.id.LinearLayoutAllOrg
                || i == R.id.checkBoxAllSelOrg
                || i == R.id.LinearLayoutAllContract
                || i == R.id.checkBoxAllSelContract
                || i == R.id.layoutAllFriends
                || i == R.id.checkAllFriends) {
            checkData();
        }
    }

    /**
     * Shows the friends tab, starts the friend fetch, and appends the friends page. The layout is
     * inflated against mPager without attaching, so the ViewPagerAdapter controls when it is
     * added. Group and child events come back to this activity.
     */
    private void initFriends() {
        boolean chooseFriends = true;
        final View tabFriends = findViewById(R.id.RadioButtonFriends);
        if (!chooseFriends) {
            tabFriends.setVisibility(View.GONE);
        } else {
            tabFriends.setVisibility(View.VISIBLE);
            refreshList(null);
            final View friendsLayout = getLayoutInflater().inflate(R.layout.friend_group_list, mPager, false);
            final ExpandableListView list = (ExpandableListView) friendsLayout.findViewById(R.id.listFriendsGroup);
            list.setOnChildClickListener(this);
            list.setOnGroupExpandListener(this);
            list.setOnGroupCollapseListener(this);
            list.setGroupIndicator(null);
            list.setAdapter(adapter);
            friendsLayout.findViewById(R.id.layoutAllFriends).setOnClickListener(this);
            friendsBox = (CheckBox) friendsLayout.findViewById(R.id.checkAllFriends);
            friendsBox.setOnClickListener(this);
            mList.add(friendsLayout);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the friend list only while the adapter is empty, so repeated calls after a load do
     * nothing; the reply is parsed in transform. The View parameter lets it be called with null.
     */
    public void refreshList(@Nullable View v) {
        if (adapter.isEmpty()) {
            Map<String, Object> params = new ArrayMap<>(1);
            params.put("ContactUserID", User.UserID);
            mNetworkEngine.getAsync("http://203.0.113.10:8003/ContactsService.svc/GetFriendList", params, this);
        }
    }

    /**
     * Contact list rows with a letter header and a checkbox. checkStateList runs parallel to
     * mData, and check changes update the activity's contactNumbers and contactorNames.
     */
    public class MyAdapter extends BaseAdapter {
        HashSet<String> deleteList;
        String mTitle;
        String mContent;
        ArrayList<Boolean> checkStateList;
        //data
        List<HashMap<String, String>> mData;
        ArrayList<String> tmpDeleteList;
        boolean isAllCheck;
        int mType;
        int deviceId;
        ViewHolder holder = null;
        private final LayoutInflater _Inflater;
        private final Locale locale;

        /**
         * Every row starts unchecked, then any row whose "id" value equals an entry in
         * contactNumbers is checked. For example, numbers ["5"] with rows of id "3" and "5" check
         * only the second row.
         */
        public MyAdapter(Context mContext, int type, ArrayList<HashMap<String, String>> mData) {
            mType = type;
            locale = mContext.getResources().getConfiguration().locale;
            checkStateList = new ArrayList<>();
            _Inflater = LayoutInflater.from(mContext);
            this.mData = mData;
            for (int i = 0; i < mData.size(); i++) {
                checkStateList.add(false);
            }


            for (String num : contactNumbers) {
                for (int j = 0; j < mData.size(); j++) {
                    if (mData.get(j).get("id").toString().equals(num)) {
                        if (!checkStateList.get(j))
                            checkStateList.set(j, true);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mData.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Selecting all appends the ID and TITLE of every unchecked contactList entry and marks
         * it. Clearing empties both selection lists and unchecks every row.
         */
        void allSel() {
            if (isAllCheck) {
                for (int i = 0; i < contactList.size(); i++) {
                    if (!checkStateList.get(i)) {
                        HashMap<String, String> map = contactList.get(i);
                        contactNumbers.add(map.get(ID));
                        contactorNames.add(map.get(TITLE));
                        checkStateList.set(i, isAllCheck);
                    }
                }
            } else {
                contactNumbers.clear();
                contactorNames.clear();
                for (int i = 0; i < checkStateList.size(); i++) {
                    checkStateList.set(i, isAllCheck);
                }
            }
            notifyDataSetChanged();
        }

        //第一字母
        String alphaStr = "";
        //前面的字母
        String previewStr = "";

        /**
         * Reuses row views through a ViewHolder. It binds title and content, then shows a letter
         * header only when this row's initial differs from the previous row's: "Bob" after "Anna"
         * shows "B", "Ben" after "Bob" shows none. The first row always compares against a space.
         */
        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            if (arg1 == null) {
                holder = new ViewHolder();
                arg1 = _Inflater.inflate(R.layout.filter_contract_item, null);
                holder.title = (TextView) arg1.findViewById(R.id.textViewOrg);
                holder.content = (TextView) arg1.findViewById(R.id.textViewDevice);
                holder.alpha = (TextView) arg1.findViewById(R.id.textViewAlpha);
                holder.sel = (CheckBox) arg1.findViewById(R.id.checkBoxSel);
                holder.sel.setFocusable(false);
                holder.itemLinearLayout = (LinearLayout) arg1.findViewById(R.id.itemLinearLayout);
                arg1.setTag(holder);
            } else {
                holder = (ViewHolder) arg1.getTag();
            }
            mTitle = mData.get(arg0).get(TITLE);
            mContent = mData.get(arg0).get(CONTENT);
            holder.title.setText(mTitle);
            holder.content.setText(mContent);
            //显示字母信息
            alphaStr = getAlpha(mData.get(arg0).get(SORT_KEY));
            previewStr = arg0 - 1 >= 0 ? getAlpha(mData.get(arg0 - 1).get(SORT_KEY)) : " ";
            if (!previewStr.equals(alphaStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(alphaStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            // The row position is stored as the view id, and the title and content as tags, so
            // checkOp can find the row and its number without a lookup.
            holder.sel.setId(arg0);
            holder.sel.setTag(R.id.tag_first, mTitle);
            holder.sel.setTag(R.id.tag_second, mContent);
            holder.itemLinearLayout.setId(arg0);
            holder.itemLinearLayout.setTag(R.id.tag_first, mTitle);
            holder.itemLinearLayout.setTag(R.id.tag_second, mContent);
            holder.sel.setChecked(checkStateList.get(arg0));
            holder.itemLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkOp(v);
                }
            });
            holder.sel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    checkOp(arg0);
                }
            });
            return arg1;
        }

        //获取字母信息
        private String getAlpha(String str) {
            if (str == null) {
                return "#";
            }

            str = str.trim();
            if (str.length() == 0) {
                return "#";
            }

            String s = str.substring(0, 1);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            return pattern.matcher(s).matches() ? s.toUpperCase(locale) : "#";
        }

        public final class ViewHolder {
            public TextView title;
            public TextView content;
            public CheckBox sel;
            public TextView alpha;
            public LinearLayout itemLinearLayout;
        }

        /**
         * Toggles the row found by the view id. Checking appends the number and name unless the
         * name is already selected. Unchecking removes both at the name's index, which keeps the
         * two lists aligned. Select-all then holds only when the selection count equals the row
         * count.
         */
        void checkOp(View v) {
            int indexState = v.getId();
            boolean isCheck = checkStateList.get(indexState);
            String tmpNum = v.getTag(R.id.tag_second).toString();
            String tmpNumName = v.getTag(R.id.tag_first).toString();
            checkStateList.set(indexState, !isCheck);
            if (checkStateList.get(indexState)) {
                //如果列表中没有选中的，则添加
                if (!contactorNames.contains(tmpNumName)) {
                    contactNumbers.add(tmpNum);
                    contactorNames.add(tmpNumName);
                }
            } else {
                if (contactorNames.contains(tmpNumName)) {
                    int index = Data.getStringIndex(contactorNames, tmpNumName);
                    contactNumbers.remove(index);
                    contactorNames.remove(index);
                }
            }
            //全部同步
            isAllCheck = contactNumbers.size() == mData.size();
            allCheckOp(contactBox, isAllCheck);
            setFTitle();
            notifyDataSetChanged();
        }

        public boolean isAllCheck() {
            return isAllCheck;
        }

        public void setAllCheck(boolean isAllCheck) {
            this.isAllCheck = isAllCheck;
        }
    }

    /**
     * Message-organization view-only mode: type 0 together with the default -1000 result_type.
     */
    private boolean isShowOrgTreeOnly() {
        /**
         * 短信组织
         */
        return isFromOrg && staType == -1000;
    }

    /**
     * Parses the friend-list reply into (group, children) pairs and returns the raw text. A
     * missing Items with Status 115 retries through refreshList. An empty Items posts a
     * create-root-group request whose reply also comes back here.
     */
    @Override
    public CharSequence transform(@Nullable CharSequence response, String url){
        final ArrayList<Pair<JSONObject, JSONObject[]>> result = new ArrayList<>(0);
        try{
            if(response == null)
                response = "";
            else{
                final JSONObject json = JSON.parseObject(response.toString());
                final JSONArray groups = json.getJSONArray("Items");
                if(groups == null){
                    if(json.getIntValue("Status") == 115)
                        refreshList(null);
                }else if(groups.size() < 1){
                    Map<String, Object> params = new ArrayMap<>(1);
                    params.put("UserID", User.UserID);
                    mNetworkEngine.postAsync("http://203.0.113.10:8003/GroupService.svc/AddGroupRoot", params, this);
                }else{
                    result.ensureCapacity(groups.size());
                    // Reset before summing, so a repeated reply does not double the count.
                    friendCount = 0;
                    for(final Object item : groups){
                        if(item instanceof JSONObject){
                            final JSONObject group = (JSONObject)item;
                            final JSONArray users = group.getJSONObject("UserInfo").getJSONArray("Items");
                            final List<JSONObject> children = new ArrayList<>(users.size());
                            for(final Object user : users){
                                if(user instanceof JSONObject){
                                    final JSONObject child = (JSONObject)user;
                                    final Integer userID = child.getIntValue("UserID");
                                    // Only positive user ids are kept. A user is checked if
                                    // already in checkedFriends, or if its id appears in orgIds,
                                    // in which case it is also added to checkedFriends.
                                    if(userID > 0){
                                        if(checkedFriends.indexOfKey(userID) >= 0)
                                            child.put(checked, true);
                                        else if(orgIds.indexOf(userID) >= 0){
                                            child.put(checked, true);
                                            checkedFriends.put(userID, child.getString("NickName"));
                                        } else
                                            child.put(checked, false);
                                        children.add(child);
                                    }
                                }
                            }
                            final int cnt = children.size();
                            friendCount += cnt;
                            // The group label gets its child count, such as "(3)". Each group
                            // starts expanded with no group-level check key.
                            group.put("cnt", "(" + cnt + ')');
                            group.remove(checked);
                            group.put(expanded, true);
                            result.add(Pair.create(group, children.toArray(new JSONObject[cnt])));
                        }
                    }
                    // The adapter swap and group expansion run on the UI thread. Groups are
                    // expanded from last to first.
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run(){
                            adapter.swap(result);
                            final View v = findViewById(R.id.listFriendsGroup);
                            if(v instanceof ExpandableListView){
                                final ExpandableListView friendsList = (ExpandableListView)v;
                                for(int groupPos = adapter.getGroupCount() - 1; groupPos >= 0; --groupPos){
                                    friendsList.expandGroup(groupPos);
                                }
                            }
                        }
                    });
                }
            }
        }catch(Exception e){
            Log.e("FilterRec", url + '\n' + response, e);
            response = response + "";
        }
        return response;
    }

    /**
     * Toggles the tapped friend's flag and updates any checkable view stored under the
     * R.id.checked tag. It then adds or removes the friend in checkedFriends and syncs the
     * select-all box. Returning true marks the click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id){
        final JSONObject user = adapter.getChild(groupPosition, childPosition);
        boolean check = !user.getBooleanValue(checked);
        user.put(checked, check);
        final Object tag = v.getTag(R.id.checked);
        if(tag instanceof Checkable)
            ((Checkable)tag).setChecked(check);
        if(tag instanceof View){
            ((View)tag).setVisibility(View.VISIBLE);
        }
        final Integer userID = user.getIntValue("UserID");
        if(check){
            checkedFriends.put(userID, user.getString("NickName"));
        } else
            checkedFriends.remove(userID);
        friendsBox.setChecked(checkedFriends.size() == friendCount);
        setFTitle();
        return true;
    }

    /**
     * The expansion state is written back into the group JSON object.
     */
    @Override
    public void onGroupExpand(final int groupPosition){
        adapter.getGroup(groupPosition).put(expanded, true);
    }

    @Override
    public void onGroupCollapse(final int groupPosition){
        adapter.getGroup(groupPosition).put(expanded, false);
    }

    /**
     * Opens a user profile from a search-list row or a tree leaf in read-only modes.
     */
    private final class OnShowDetailListener implements AdapterView.OnItemClickListener, TreeView.LastLevelItemClickListener{
        OnShowDetailListener(){
        }

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id){
            // Search rows are read from the search adapter field, which watcherTreeOp replaces on
            // each query.
            getUserInfo(adpter.getItem(position));
        }

        @Override
        public void onLastLevelItemClick(final int position, final TreeView.TreeViewAdapter adapter){
            getUserInfo(adapter.getItem(position));
        }

        /**
         * Only rows of type 2 react. The parent chain is walked to the top element, whose id and
         * title are sent as the company, while the tapped row supplies the icon, nickname and user
         * id.
         */
        private void getUserInfo(final TreeElement item){
            if(item != null && (item.getRowType() == 2)){
                TreeElement root = item;
                while(root.getpElement() != null)
                    root = root.getpElement();
                startActivity(new Intent(FilterRec.this, UserProfileActivity.class)
                        .putExtra("CompanyID", root.getId())
                        .putExtra("CompanyName", root.getTitle())
                        .putExtra("HeadUrl", item.getIcon())
                        .putExtra("NickName", item.getTitle())
                        .putExtra("UserID", item.getId()));
            }
        }
    }

    /**
     * The single View parameter matches the signature Android uses for click handlers named in a
     * layout.
     */
    public void search(View v){
        startActivity(new Intent(this, SearchCompanyActivity.class));
    }

    public void confirmCompany(View v){
        startActivity(new Intent(this, ConfirmCompanyActivity.class));
    }

    /**
     * Destinations staOp can route a selection to. Sta opens an execution screen; the others
     * return a result.
     */
    public enum FilterType{
        Org,
        Sta,
        MsgRec,
        TaskRec,
        Assist,
        Employees
    }
}
