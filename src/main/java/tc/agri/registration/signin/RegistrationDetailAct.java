/*
 * Lets the user pick a location on a Baidu map, either for a travel record (travel mode) or as
 * their own sign-in position. In travel mode the user can type with address suggestions, run a
 * forward geocode search, or tap the map for a reverse geocode. Outside travel mode the device
 * location is read once and nearby places are fetched over HTTP. Candidates appear in a sliding
 * drawer list, and each path ends in subLocation, which centers the map, records the pick in a
 * recent-address list in preferences (travel mode only) and one second later hands the location to
 * the next screen. The inner filter and the nearby-place task both overwrite the shared locations
 * and adapter fields, and onItemClick indexes into whichever list was set last.
 */
package tc.agri.registration.signin;

import Static.User;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dalvenix.fruitfarm.MainAct;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.SocketCon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tc.agri.registration.traval.Traval;
import tc.agri.registration.traval.TravalNewActivity;
import tc.android.util.DDNSUtil;
import tc.agriculture.R;

/**
 * Serves as the drawer list's click listener and as the geocoder's result listener; geocode
 * results arrive in onGetGeoCodeResult and onGetReverseGeoCodeResult.
 */
public class RegistrationDetailAct extends MainAct implements AdapterView.OnItemClickListener, OnGetGeoCoderResultListener {
    /**
     * Travel record passed in under the "Traval" extra; only read in travel mode.
     */
    Traval traval;
    /**
     * Taken from the "result_type" extra. It selects travel mode, which decides the zoom, whether
     * the geocoder, map taps and suggestions exist, whether picks are saved, and where subLocation
     * sends the result.
     */
    boolean isTraval;
    EditText locationEditText;
    LinearLayout seachLayout;
    TextView searchView;
    /**
     * Location already stored on the travel record; a latitude above zero is taken to mean it
     * holds a real position.
     */
    Location tLocation;
    /**
     * Filter that builds the merged list of recent and server addresses; the same items list backs
     * both the suggestion adapter and, through updateSlidingDrawer, the drawer list.
     */
    private final class Implementation extends Filter {

        /**
         * The maximum number of cached locations.
         */
        private static final int MAX_LOCATION_RECORDS = 10;

        /**
         * The URL of the setting server.
         */
        private static final String pUrl = "http://203.0.113.10:8003/TimeManageService.svc/";

        /**
         * Map keys for each address entry: name holds the place name, detail holds the address
         * text, and lat/lng hold the coordinates.
         */
        @NonNull
        private static final String name = "name";
        @NonNull
        private static final String detail = "address";
        @NonNull
        private static final String lat = "lat";
        @NonNull
        private static final String lng = "lng";

        /**
         * {@code from} of the adapter.
         */
        @NonNull
        private final String[] from = {name, detail};

        /**
         * {@code to} of the adapter.
         */
        @NonNull
        private final int[] to = {android.R.id.text1, android.R.id.text2};

        /**
         * Items of the adapter.
         */
        @NonNull
        private final List<Map<String, ?>> items;

        /**
         * The adapter.
         */
        @Nullable
        private volatile SimpleAdapter mAdapter;

        /**
         * The preferences.
         */
        @Nullable
        private volatile SharedPreferences mPref;

        /**
         * Initializes an instance of the implementation.
         */
        Implementation() {

            // Filled only in publishResults, in place, so the adapter built over this same list
            // sees each refresh.
            items = new ArrayList<Map<String, ?>>();

        }

        /**
         * Returns the adapter.
         *
         * @return the adapter.
         */
        @NonNull
        private SimpleAdapter adapter() {

            // Creates the adapter lazily, but the finally block runs on every call, so even a
            // cached adapter triggers a new asynchronous refresh of items.
            try {

                if (mAdapter != null) {

                    return mAdapter;

                }

                return mAdapter = new SimpleAdapter(mContext, items, R.layout.auto_complete_address_2line_dropdown_item, from, to);

            } finally {

                // The constraint text is ignored by performFiltering, so this simply starts a full
                // reload of recent and server addresses.
                filter("" + User.UserID);

            }

        }

        /**
         * Configures auto-completion of address for the specific view.
         *
         * @param view the view which needs auto-completion.
         */
        void setupAdressAutoComplete(final View view) {

            // Views that are not AutoCompleteTextView get no suggestions and no refresh;
            // locationEditText is declared only as EditText, so this depends on the layout.
            if (!(view instanceof AutoCompleteTextView)) {

                return;

            }

            final AutoCompleteTextView address = (AutoCompleteTextView) view;

            address.setAdapter(adapter());
            // Suggestions are requested from the shortest input the widget allows rather than
            // after several characters.
            address.setThreshold(0);
        }

        /**
         * Saves the specific location to local preferences.
         *
         * @param loc the location.
         * @return {@code true} if the setting has been saved successfully, {@code false} if the
         * setting has not been saved successfully.
         */
        boolean saveLocationToLocalPreferences(final Location loc) {

            // Outside travel mode, or for a null location, nothing is written and false is
            // returned.
            if (!isTraval || (loc == null)) {

                return false;

            }

            // Keeps a most-recent-first list: a matching entry is moved to the front with its
            // stored values kept rather than replaced by loc. For example, saving B into [A, B, C]
            // gives [B, A, C].
            final List<Map<String, ?>> localItems = getFromLocalPreferences();

            Map<String, ?> item;

            for (int index = 0; index < localItems.size(); ++index) {

                item = localItems.get(index);

                if (isSameAs(loc, item)) {

                    localItems.remove(index);
                    localItems.add(0, item);

                    return saveLocationToLocalPreferences(localItems);

                }

            }

            // A new location goes to the front; with ten entries already stored, the list reaches
            // eleven and the entry at index 10 is trimmed.
            localItems.add(0, toJSONmap(loc));

            if (localItems.size() > MAX_LOCATION_RECORDS) {

                // The tail is copied first because subList is a view backed by localItems and
                // would be changed by the removal.
                localItems.removeAll(new ArrayList<Map<String, ?>>(localItems.subList(MAX_LOCATION_RECORDS, localItems.size())));

            }

            return saveLocationToLocalPreferences(localItems);

        }

        /**
         * Matches on the place name first and falls back to the address; an empty string on the
         * location side never matches.
         */
        private boolean isSameAs(final Location loc, final Map<String, ?> item) {

            if ((loc == null) || (item == null)) {

                return false;

            }

            String location = "" + loc.getLocation();

            if ((location.length() > 0) && location.equals(item.get(name))) {

                return true;

            }

            String address = "" + loc.getAddress();

            return (address.length() > 0) && address.equals(item.get(detail));

        }

        /**
         * Runs on the filter's worker thread, which is why the blocking network read is done here.
         * Recent entries come first, then server entries not already present.
         */
        @NonNull
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            final FilterResults results = new FilterResults();

            final Collection<Map<String, ?>> items = new ArrayList<Map<String, ?>>();

            results.values = items;

            final Collection<Map<String, ?>> localItems = getFromLocalPreferences();
            final Collection<Map<String, ?>> serverItems = getFromServerSettings();

            // Map equality compares every key and value, so a server entry is dropped only when
            // name, address and both coordinates equal a recent one.
            serverItems.removeAll(localItems);

            items.addAll(localItems);
            items.addAll(serverItems);

            results.count = items.size();

            return results;

        }

        /**
         * Gets result from network.
         *
         * @return the result, which will never been {@code null}.
         */
        @NonNull
        private Collection<Map<String, ?>> getFromServerSettings() {

            // Any network or JSON failure is logged and the entries gathered up to that point are
            // returned, so the result is never null.
            final Collection<Map<String, ?>> items = new ArrayList<Map<String, ?>>();

            String res = null;

            try {

                // The user id is the only request parameter; the reply must be an object holding
                // an "Items" array.
                res = SocketCon.getData(pUrl, Collections.singletonMap("UserID", User.UserID));

                JSONArray Items = new JSONObject(res).getJSONArray("Items");
                JSONObject item;

                for (int index = 0; index < Items.length(); ++index) {

                    item = Items.optJSONObject(index);

                    if (item != null) {

                        // Entries that are not JSON objects are skipped, and missing coordinates
                        // fall back to fixed defaults.
                        ArrayMap<String, Object> address = new ArrayMap<String, Object>(4);

                        address.put(name, item.optString(name));
                        address.put(detail, toDetailString(item.optString("address")));
                        address.put(lat, item.optDouble(lat, 22.4));
                        address.put(lng, item.optDouble(lng, 108.3));

                        items.add(address);

                    }

                }

            } catch (final Exception e) {

                tc.android.util.Log.d(pUrl, res, e);

            }

            return items;

        }

        @NonNull
        private String toDetailString(String address) {
            // Concatenation turns a null argument into the text "null" and leaves any other string
            // unchanged.
            return "" + address;
        }

        /**
         * Reads a JSON array stored under the service URL as key; the default "[]" gives an empty
         * list. Each object is copied into an ArrayMap so it compares and prints like the server
         * entries, and a parse failure is logged with the items read so far returned.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        private List<Map<String, ?>> getFromLocalPreferences() {

            final List<Map<String, ?>> items = new ArrayList<Map<String, ?>>();

            String res = null;

            try {

                res = localPreferences().getString(pUrl, "[]");

                for (final Object item : JSON.parseArray(res)) {

                    if (item instanceof Map) {

                        items.add(new ArrayMap<String, Object>((Map<String, Object>) item));

                    }

                }

                return items;

            } catch (final Exception e) {

                Log.e("从本地获取最近用过的出差地址", res, e);

            }

            return items;

        }

        /**
         * Caches the activity's private preferences on first use; Activity.getPreferences uses a
         * file tied to this activity class.
         */
        @NonNull
        private SharedPreferences localPreferences() {

            final SharedPreferences pref;

            if (mPref != null) {

                pref = mPref;

            } else {

                pref = getPreferences(Context.MODE_PRIVATE);
                mPref = pref;

                assert pref != null;

            }

            return pref;

        }

        /**
         * Serializes the whole list and commits synchronously, returning whether the commit
         * succeeded.
         */
        private boolean saveLocationToLocalPreferences(@NonNull final List<Map<String, ?>> localItems) {

            final String json = JSON.toJSONString(localItems);

            return localPreferences().edit().putString(pUrl, json).commit();

        }

        /**
         * Runs on the UI thread. It clears and refills the shared items list rather than replacing
         * it, notifies the adapter if one exists, and then rebuilds the drawer from the same data.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {

            items.clear();

            if ((results != null) && (results.values instanceof Collection)) {

                items.addAll((Collection<? extends Map<String, ?>>) results.values);

            }

            if (mAdapter != null) {

                mAdapter.notifyDataSetChanged();

            }

            updateSlidingDrawer();

        }

        /**
         * Replaces the activity's locations list. NearLocationAsync writes the same fields, so
         * whichever result arrives last decides what the drawer shows and what onItemClick reads.
         */
        private void updateSlidingDrawer() {

            RegistrationDetailAct.this.locations = new ArrayList<Location>(items.size());

            for (final Map<String, ?> item : items) {

                if (item == null) {

                    continue;

                }

                // The map is wrapped in a JSONObject so toLocation can read it with defaults for
                // missing keys.
                RegistrationDetailAct.this.locations.add(toLocation(new JSONObject(item)));

            }

            // The drawer is opened only when there is at least one entry and the list view has
            // already been found.
            if(locations.size() > 0){
                adapter = new ListNearLocationAdapter(RegistrationDetailAct.this.mContext, locations);
                if (loctionListView != null) {
                    loctionListView.setAdapter(adapter);
                    mSlidingDrawer.setVisibility(View.VISIBLE);
                    mSlidingDrawer.open();
                }
            }

        }

        /**
         * Inverse of toJSONmap; missing coordinates fall back to fixed defaults and missing text
         * becomes an empty string.
         */
        @NonNull
        private Location toLocation(@NonNull final JSONObject item) {

            final Location location = new Location();

            location.setLat(item.optDouble(lat, 22.8));
            location.setLng(item.optDouble(lng, 108.3));
            location.setLocation(item.optString(name));
            location.setAddress(item.optString(detail));

            return location;

        }

        /**
         * Stores the same four keys toLocation reads, so a saved location reads back into the same
         * fields.
         */
        @NonNull
        private Map<String, ?> toJSONmap(@NonNull final Location loc) {

            final Map<String, Object> item = new ArrayMap<String, Object>(4);

            item.put(name, loc.getLocation());
            item.put(detail, loc.getAddress());
            item.put(lat, loc.getLat());
            item.put(lng, loc.getLng());

            return item;

        }

        /**
         * Its toString returns the address. Android filters turn a picked result into text with
         * toString by default, so choosing a suggestion puts its address into the field.
         */
        private class ArrayMap<K, V> extends android.support.v4.util.ArrayMap<K, V> {

            /**
             * Initializes an instance of the class.
             *
             * @param capacity the capacity.
             */
            ArrayMap(final int capacity) {
                super(capacity);
            }

            /**
             * Initializes an instance of the class.
             *
             * @param item the item.
             */
            ArrayMap(final Map<K, V> item) {

                // A null source gives an empty map instead of throwing.
                super(item != null ? item.size() : 0);

                if (item != null) {

                    putAll(item);

                }

            }

            @Override
            public String toString() {

                // The literal key matches detail, so this prints the address text.
                return String.valueOf(get("address"));

            }

        }

    }

    /**
     * Built with the activity, but it touches preferences and the context only when first used.
     */
    @NonNull
    private Implementation impl = new Implementation();

    // 定位相关
    LocationClient mClient;
    public MyLocationListenner myListener = new MyLocationListenner();

    MapView mMapView;
    BaiduMap mBaiduMap;
    /**
     * Index from the "result_type_1" extra, returned to TravalNewActivity under the "Traval"
     * extra.
     */
    int searchIndex;
    GeoCoder mSearch;

    ListView loctionListView;
    BitmapDescriptor mCurrentMarker;
    /**
     * Lets only the first device location recenter the map and start the nearby search; both
     * location listeners read and clear it.
     */
    boolean isFirstLoc = true;

    /**
     * Allows one reverse geocode per map tap; it is reopened only when that lookup fails, because
     * on success subLocation leaves the screen.
     */
    private boolean canOnClickMap = true;

    LatLng clickLatLng;
    LatLng searchLatLng;


    @Override
    protected void UnLine() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: the extras decide zoom and mode before the map and the travel-only
        // helpers are set up.
        setContentView(R.layout.registration_detail);
        isTraval = mIntent.getBooleanExtra("result_type", false);
        int travelType = mIntent.getIntExtra("TravelType", 7);
        seachLayout = (LinearLayout) findViewById(R.id.linearLayoutSearch);
        locationEditText = (EditText) findViewById(R.id.editTextLocation);
        searchView = (TextView) findViewById(R.id.textViewSearch);
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Travel mode opens closer, at level 17, than the personal location view at level 15.
        MapStatus ms = new MapStatus.Builder().zoom(isTraval ? 17 : 15).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        if (isTraval) {
            // The geocoder exists only in travel mode, and only travel mode wires map taps and the
            // search that use it.
            mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(this);
            searchIndex = mIntent.getIntExtra("result_type_1", 0);
            traval = (Traval) mIntent.getSerializableExtra("Traval");
            searchView.setVisibility(View.VISIBLE);
            tLocation = traval.getLocation();
            Log.e(TAG, "getLat:" + tLocation.getLat());
            Log.e(TAG, "address:" + tLocation.getAddress());
            // The stored address is prefilled only when the record has a positive latitude, the
            // same test setVal uses to skip device locating.
            if (tLocation.getLat() > 0) {
                locationEditText.setText(tLocation.getAddress());
            }
            addMapClick();
            seachLayout.setVisibility(View.VISIBLE);
            // Setting the adapter starts the first filter run, so recent and server addresses load
            // as soon as the screen opens and may open the drawer.
            impl.setupAdressAutoComplete(locationEditText);
        }
        setTitle(isTraval ? getTypeName(travelType) + "地点" : "我的位置");
        // The drawer and list are found after the filter starts, but filter results are posted to
        // the UI message queue, so they are assigned by the time publishResults runs.
        mSlidingDrawer = (SlidingDrawer) findViewById(R.id.drawer);
        loctionListView = (ListView) findViewById(R.id.listViewLocation);
        loctionListView.setOnItemClickListener(this);
        setListSelector(loctionListView);
    }


    private String getTypeName(int travelType) {
        // Travel type 7 in the extras is the default and matches TravalNewActivity.TravelType7,
        // which gives the first title wording.
        return travelType == TravalNewActivity.TravelType7 ? "出差" : "外出";
    }

    /**
     * A tap starts a reverse geocode for the tapped point and moves the marker there right away;
     * the address arrives later in onGetReverseGeoCodeResult.
     */
    void addMapClick() {
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi arg0) {
                return false;
            }

            @Override
            public void onMapClick(LatLng point) {
                if (canOnClickMap) {
                    canOnClickMap = false;
                    Log.e(TAG, "onMapClick");
                    clickLatLng = point;
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(clickLatLng));
                    if (clickLatLng == null) {
                    }
                    showLocation(clickLatLng.latitude, clickLatLng.longitude);
                }

            }
        });
    }

    /**
     * Empty input only shows a hint message. Otherwise a progress dialog is shown and a forward
     * geocode with no city is sent; onGetGeoCodeResult hides the dialog on both outcomes.
     */
    public void SearchLocation(View v) {
        if (locationEditText.getText().toString().trim().length() == 0) {
            showToast("请" + locationEditText.getHint().toString());
        } else {
            showDialog(LOCATION_SEARCH_STATE);
            mSearch.geocode(new GeoCodeOption().city("").address(locationEditText.getText().toString()));
        }
    }

    /**
     * Written by both the filter results and NearLocationAsync; onItemClick relies on locations
     * matching what the adapter shows.
     */
    ListNearLocationAdapter adapter;
    ArrayList<Location> locations;
    SlidingDrawer mSlidingDrawer;

    /**
     * On success the map moves to the found point and a nearby-place search starts around it,
     * carrying the geocoded address so it can head the list.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未能找到结果");
            hide();
        } else {
            String strInfo = String.format("纬度：%f 经度：%f",
                    result.getLocation().latitude, result.getLocation().longitude);
            Log.e(TAG, strInfo);
            searchLatLng = new LatLng(result.getLocation().latitude, result.getLocation().longitude);
            showLocation(searchLatLng.latitude, searchLatLng.longitude);
            // This location is listed first only if both coordinates are positive and the address
            // is non-empty; see onPostExecute.
            Location tmpBdLocation = new Location();
            tmpBdLocation.setAddress(result.getAddress());
            tmpBdLocation.setLat(searchLatLng.latitude);
            tmpBdLocation.setLng(searchLatLng.longitude);
            new NearLocationAsync().execute(tmpBdLocation);
            hide();

        }

    }

    /**
     * A failed lookup shows a message and reopens map taps; a successful one fills the field and
     * submits the point directly through subLocation without using the drawer.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        boolean isExis = true;
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("当前位置未知，请选择其他位置");
            canOnClickMap = true;
            isExis = false;
        }
        if (isExis) {
            String tmpLoationStr = result.getAddress();
            locationEditText.setText(tmpLoationStr);
            Location tmpLocation = new Location();
            tmpLocation.setLat(result.getLocation().latitude);
            tmpLocation.setLng(result.getLocation().longitude);
            tmpLocation.setAddress(tmpLoationStr);
            subLocation(tmpLocation);
        }
    }

    /**
     * Moves the my-location marker to the point with a fixed accuracy of 1000 and direction 0,
     * then animates the camera there; used for device locations, taps, searches and chosen items.
     */
    void showLocation(double lat, double lng) {
        LatLng ll = new LatLng(lat,
                lng);
        // 设置定位数据
        MyLocationData locData = new MyLocationData.Builder()
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .accuracy(1000)
                .direction(0).latitude(ll.latitude)
                .longitude(ll.longitude).build();
        mBaiduMap.setMyLocationData(locData);
        statusUpdate = MapStatusUpdateFactory
                .newLatLng(ll);
        mBaiduMap.animateMapStatus(statusUpdate);
    }

    MapStatusUpdate statusUpdate;

    @Override
    protected void setVal() {
        super.setVal();
        // A travel record that already has a position is shown as it is, and no device locating
        // starts, so isFirstLoc stays unused.
        if (isTraval && tLocation != null && tLocation.getLat() > 0) {
            showLocation(tLocation.getLat(), tLocation.getLng());
        } else {
            // 定位初始化
            LocationClientOption mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            // Coordinates are requested in bd09ll, the Baidu map's own system, so readings can go
            // straight to the map without conversion.
            mOption.setScanSpan(100);
            mOption.setIsNeedAddress(true);
            mOption.setIsNeedLocationDescribe(true);
            mOption.setNeedDeviceDirect(false);
            mOption.setLocationNotify(false);
            mOption.setIgnoreKillProcess(true);
            mOption.setIsNeedLocationDescribe(true);
            mOption.setIsNeedLocationPoiList(true);
            mOption.SetIgnoreCacheException(false);
            mOption.setOpenGps(true);
            mOption.setIsNeedAltitude(false);
            mClient = new LocationClient(mContext, mOption);
            mClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Only the first reading is acted on. In travel mode it only centers the map;
                    // otherwise it also starts the nearby search around that point.
                    if (isFirstLoc) {
                        isFirstLoc = false;
                        LatLng ll = new LatLng(location.getLatitude(),
                                location.getLongitude());
                        statusUpdate = MapStatusUpdateFactory
                                .newLatLng(ll);
                        mBaiduMap.animateMapStatus(statusUpdate);
                        showLocation(location.getLatitude(), location.getLongitude());
                        if (!isTraval) {
                            Location firstLocation = new Location();
                            firstLocation.setLat(location.getLatitude());
                            firstLocation.setLng(location.getLongitude());
                            firstLocation.setAddress(location.getAddrStr());
                            new NearLocationAsync().execute(firstLocation);
                        }
                    }
                }
            });
            // The client is started before a reading is requested.
            mClient.start();
            mClient.requestLocation();
        }

    }

    /**
     * A returned intent whose "Location" flag is true is passed on to RegistrationAct with the
     * same flag, and this screen closes.
     */
    @Override
    protected void ReflashOp(Intent data) throws ClassNotFoundException {
        super.ReflashOp(data);
        Log.e(TAG, "RegistrationDetailActReflashOp");
        if (data != null) {
            if (data.getBooleanExtra("Location", false)) {
                Intent intent = new Intent();
                intent.setClass(this.mContext, RegistrationAct.class);
                intent.putExtra("Location", true);
                reflashIntent(intent);
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    protected void onPause() {
        // The map view follows the activity lifecycle, pausing before and resuming after the
        // framework call.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    /**
     * Stops locating, disables the layer, destroys the map view and geocoder, and clears mMapView
     * so MyLocationListenner ignores late readings.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (null != mClient) {
            mClient.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        mMapView = null;
        super.onDestroy();
    }

    /**
     * Updates the marker using the reported radius as accuracy and recenters only on the first
     * reading, sharing isFirstLoc with the listener in setVal.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                statusUpdate = MapStatusUpdateFactory
                        .newLatLng(ll);
                mBaiduMap.animateMapStatus(statusUpdate);
            }

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Common end point for drawer picks and reverse geocode results. It centers the map, closes
     * the drawer and saves the pick (travel mode only), then moves on one second later so the map
     * animation runs first.
     */
    void subLocation(final Location pLocation) {
        showLocation(pLocation.getLat(), pLocation.getLng());
        mSlidingDrawer.close();

        impl.saveLocationToLocalPreferences(pLocation);

        Handler tmpHandler = new Handler();
        tmpHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                Intent intent = new Intent();
                intent.putExtra("Location", pLocation);
                // Travel mode returns the location and index to TravalNewActivity and closes;
                // otherwise RegistrationMarkAct is started for a result and this screen stays
                // open.
                if (isTraval) {
                    intent.setClass(RegistrationDetailAct.this.mContext, TravalNewActivity.class);
                    intent.putExtra("Traval", searchIndex);
                    reflashIntent(intent);
                    finish();
                } else {
                    // 非出差跳转
                    intent.setClass(RegistrationDetailAct.this.mContext, RegistrationMarkAct.class);
                    startActivityForResultByFlagToReflash(intent);
                }
            }
        }, 1000);
    }

    /**
     * The clicked position is highlighted and then used as an index into locations, which must
     * hold the same entries the adapter shows.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        adapter.setSelIndex(arg2);
        adapter.notifyDataSetChanged();
        Location tmpLocation = locations.get(arg2);
        subLocation(tmpLocation);
    }

    /**
     * Fetches places within 500 metres of the given location from the Baidu place search; the
     * reply is parsed on the UI thread in onPostExecute.
     */
    private class NearLocationAsync extends AsyncTask<Location, Integer, String> {
        Location currentLocation;

        public NearLocationAsync() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {

                JSONObject object = new JSONObject(result);

                final ArrayList<Location> found = new ArrayList<Location>();
                JSONArray array = object.getJSONArray("results");

                // The searched point heads the list only when it has positive coordinates and an
                // address; device readings and geocode results qualify, but a point without
                // address text does not.
                if (currentLocation.getLat() > 0 && currentLocation.getLng() > 0
                        && !TextUtils.isEmpty(currentLocation.getAddress())) {
                    found.add(currentLocation);
                }

                // getJSONObject and getDouble throw on missing fields, so one incomplete place
                // ends the parse and leaves the drawer unchanged.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    Location location = new Location();
                    location.setLat(jsonObject.getJSONObject("location").getDouble("lat"));
                    location.setLng(jsonObject.getJSONObject("location").getDouble("lng"));
                    location.setLocation(jsonObject.getString("name"));
                    location.setAddress(jsonObject.getString("address"));
                    found.add(location);

                }
                // An empty result keeps the previous list and adapter.
                if(found.size() > 0){
                    locations = found;
                    adapter = new ListNearLocationAdapter(mContext, locations);
                    loctionListView.setAdapter(adapter);
                    mSlidingDrawer.setVisibility(View.VISIBLE);
                    mSlidingDrawer.open();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Location... params) {
            String httpurl;
            String result = "";
            HttpURLConnection conn = null;
            InputStreamReader in = null;
            try {

                currentLocation = params[0];
                httpurl = "http://api.map.baidu.com/place/search?&query=%E9%93%B6%E8%A1%8C&location="
                        + params[0].getLat()
                        + ","
                        + params[0].getLng()
                        + "&radius=500&output=json&key=YOUR_BAIDU_API_KEY";
                URL url = new URL(DDNSUtil.fix(httpurl));
                conn = (HttpURLConnection) url.openConnection();
                in = new InputStreamReader(conn.getInputStream());
                BufferedReader buffer = new BufferedReader(in);
                String inputLine = null;
                while ((inputLine = buffer.readLine()) != null) {
                    result += inputLine;
                }
                in.close();
                conn.disconnect();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;

        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only on a second press.
        if (mSlidingDrawer.isOpened()) {
            mSlidingDrawer.close();
        } else {
            super.onBackPressed();
        }
    }
}
