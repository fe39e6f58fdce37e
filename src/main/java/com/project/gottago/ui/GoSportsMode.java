/*
 * Hosts the map screen for the sports mode: it shows the user's own position, markers for the
 * members of the current team, a member avatar list, push-to-talk controls and the recording of a
 * GPS track. The host must call initialize first; it creates loginState, binds the views,
 * registers listeners and sets up the map, and onLogin repeats the view and listener setup later.
 * Location flows in through onUpdate, which feeds the own-location layer, the stats texts and,
 * while tracking is on, the track store and the drawn polyline segments. Team events arrive
 * through the team listener methods and update markers, the member list, the badge and snackbars,
 * while push-to-talk results become messages for pttMessageHandler. refresh, onHide, onResume and
 * onPause forward lifecycle calls to mapView, guarded by the paused and resumed flags.
 */
package com.project.gottago.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.lib.bb.daiqi.BadgedIconButton;
import com.widget.badge.BadgeView;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.project.gottago.R;
import com.project.gottago.app.chat.MapCallback;
import com.project.gottago.app.chat.MapManager;
import com.project.gottago.control.AccountListener;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.ExpeditionTeamModel;
import com.project.gottago.control.Fleet;
import com.project.gottago.control.MemberPosition;
import com.project.gottago.control.NavigationDataModel;
import com.project.gottago.control.PttListener;
import com.project.gottago.control.PttModel;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.control.TeamListener;
import com.project.gottago.control.TeamMember;
import com.project.gottago.control.TrackMode;
import com.project.gottago.model.track.TrackPoint;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.model.cache.LoadStatus;
import com.project.gottago.model.cache.ResourceCallback;
import com.project.gottago.ui.widget.MyImageViewEx;
import com.project.gottago.ui.widget.PageNavigator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view is its own listener for clicks, map touches, map status changes, geocoding, POI, route
 * and suggestion searches, push-to-talk, account and team events, and resource loads; several
 * further listeners are helper objects built around this instance.
 */
public class GoSportsMode extends RelativeLayout implements View.OnClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapTouchListener, OnGetGeoCoderResultListener, OnGetPoiSearchResultListener, OnGetRoutePlanResultListener, OnGetSuggestionResultListener, MapCallback, PttListener, AccountListener, TeamListener, ResourceCallback, OfflineDelegate {

    private RelativeLayout rootView;
    private TextView startText = null;
    private TextView endText = null;
    private ListView poiListView = null;
    /**
     * initControls resets it to false; the PTT press and release handlers write it to the log.
     */
    boolean pttEnabled;
    /**
     * Route endpoints: setStartAndEnd fills both from the current location and a POI, and a
     * single-hit POI search with viaSearchIndex 0 or 1 replaces one of them.
     */
    private MemberPosition startPosition = new MemberPosition(), endPosition = new MemberPosition();
    /**
     * Via points of the route as MemberPosition entries; entry i pairs with viaTextViews[i] and is
     * filled by a POI search with viaSearchIndex i + 2.
     */
    ArrayList viaPositions;
    TextView[] viaTextViews;
    RelativeLayout[] viaLayouts;
    private EditText searchInput = null;
    private Boolean arriveEnabled = false;
    private TextView arriveLabel;
    TextView arriveButton;
    private DrivingRouteResult drivingRouteResult;
    private int viaIndexA = 0, viaIndexB = 0;
    private RelativeLayout popupAnchor;
    private PopupWindow poiPopup;
    /**
     * POIs of the last multi-hit search with searchType 5, shown in poiPopup.
     */
    private List poiList;
    /**
     * Page of POI results; reset to 0 when a searchType 1 search succeeds.
     */
    private int searchPage = 0;
    /**
     * Track state, created together by startTracking: a non-null recordedTrack is part of the
     * onUpdate guard, trackPoints holds at most the two latest points, and trackOverlays collects
     * every segment polyline so removeTrackOverlays can take them off the map.
     */
    private ArrayList recordedTrack, trackPoints, trackOverlays = null;
    /**
     * startMarker marks where tracking began; endMarker is removed when a new track starts.
     */
    private Marker startMarker, endMarker;
    private AvatarAdapter memberAdapter;
    /**
     * selectedUserId is compared with and set to fleet ids: it takes the id of a clicked view's
     * Fleet tag and is cleared when that fleet is deleted.
     */
    private String selectedUserId = null, selectedMemberId = null;
    /**
     * Members of the joined fleet shown in the avatar list, as a copy without the user's own
     * entry.
     */
    private ArrayList memberList;
    /**
     * Which field a single-hit POI search fills: 0 the start, 1 the end, and any n of 2 or more
     * the via point n - 2.
     */
    int viaSearchIndex;
    /**
     * mapStatusIndex appears in the status change log; mapStartTarget and mapEndTarget record the
     * map centre when a status change starts and when it finishes.
     */
    int mapStatusIndex;
    LatLng mapStartTarget;
    LatLng mapEndTarget;
    /**
     * Per-second task built in init; showMapUi schedules it on timer while timerState is -1.
     */
    private TimerTask locationTimerTask;
    private LinearLayoutManager memberLayoutManager;
    /**
     * Team model taken from the user model in init when the user is logged in; it stays null after
     * a logged-out start.
     */
    ExpeditionTeamModel teamModel;
    /**
     * Created in init; the code here sets its target user, advances or resets it, asks it to
     * animate and reads its currentLocation.
     */
    MapFollower mapFollower;
    /**
     * Holds loggedIn; initialize creates it before init, which reads it, and onLogout sets
     * loggedIn to false directly.
     */
    private LoginStateTracker loginState;
    /**
     * City from the last successful reverse geocode, stored through setmCity.
     */
    private String city;
    private PoiResult poiResult;
    SuggestionResult suggestionResult;
    LayoutInflater inflater;
    Context context;
    private Activity activity;
    private Notifier notifier;
    private View avatarView;
    private MapView mapView;
    BaiduMap baiduMap;
    private BadgedIconButton btnTrack = null;
    private BadgedIconButton btnSlide = null;
    private LinearLayout fleetInfoLayout = null;
    private BadgedIconButton btnMemberAction = null;
    private TextView teamNameText = null;
    private TextView speedText = null;
    private TextView distanceText = null;
    private TextView satelliteText = null;
    private TextView extraText = null;
    private MyImageViewEx avatarImage = null;
    private RecyclerView memberRecycler = null;
    private LinearLayout bottomLayout = null;
    private BadgedIconButton btnStart = null;
    private BadgedIconButton btnTeam = null;
    private BadgedIconButton btnLocate = null;
    private BadgedIconButton btnMapMode = null;
    private BadgedIconButton btnCenter = null;
    private BadgedIconButton btnExtraA = null;
    private BadgedIconButton btnExtraB = null;
    private BadgedIconButton btnExtraC = null;
    private BadgedIconButton btnPoi = null;
    private BadgedIconButton btnExtraD = null;
    private FloatingActionButton pttButton = null;
    private FloatingActionButton gpsButton = null;
    private com.rey.material.app.BottomSheetDialog dialog = null;
    private LinearLayout topPanel = null;
    private LinearLayout middlePanel = null;
    /**
     * True between startTracking and stopTracking; startTrack uses it to choose which of the two
     * to run.
     */
    boolean tracking = false;
    /**
     * Id returned by openTrack; appended points, closeTrack and the track detail page all refer to
     * it.
     */
    private String trackId = null;
    /**
     * -1 until the location timer has been scheduled; showMapUi, onClick and map drag moves set it
     * to 0.
     */
    int timerState = -1;
    /**
     * Seconds without a touch after which the location timer hides the map controls.
     */
    static int timeoutLimit = 10;
    /**
     * Set by onUpdate: the last location came with satellites in view.
     */
    boolean gpsLocked = false;
    /**
     * Map type last passed to setMapMode; initMap replaces this starting value with the satellite
     * type, and showMapModeDialog reads it to preselect an item.
     */
    private int mapMode = 2;
    private boolean followEnabled = true;
    private boolean avatarVisible = true;
    GeoCoder geoCoder = null;
    private boolean searching = false;
    private ImageViewResourceClient avatarClient = null;
    boolean routeSearching = false;
    OverlayManager overlayManager = null;
    private boolean routeShown = false;
    private LinearLayout panelA = null;
    private LinearLayout panelB = null;
    private LinearLayout panelC = null;
    /**
     * paused and resumed make onPause, onHide, onResume and refresh forward to mapView once per
     * state change instead of on every call.
     */
    private Boolean paused = false;
    private Boolean resumed = false;
    /**
     * hidden and shown follow refresh and onHide; shown must be true for hideMapUI to act.
     */
    private Boolean hidden = false;
    private Boolean shown = false;
    /**
     * Filled from the navigation model's bearing in onUpdate and passed to MyLocationData as the
     * accuracy.
     */
    private float accuracy = 0.0F;
    /**
     * Last own location from onUpdate; followUser treats a latitude of 0 as no fix yet.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    private SuggestionAdapter suggestionAdapter = null;
    /**
     * Per-user caches created in init: userMarkers maps a user id to its marker overlay,
     * userBadges and userViews map the trimmed id to the marker icon and the inflated view behind
     * it, and userLocations is keyed by user id.
     */
    private HashMap userMarkers = null;
    private HashMap userBadges = null;
    private HashMap userViews = null;
    private HashMap userLocations = null;
    /**
     * Own-location icon built from the avatar in onLoaded the first time it is null; onLogout
     * clears it so the next load builds it again.
     */
    private BitmapDescriptor myLocationIcon = null;
    private Overlay locationOverlay = null;
    /**
     * Selects how onGetPoiResult uses a result: 1 keeps the whole result, 5 fills a route point or
     * lists the hits; initialize sets it to 0.
     */
    public int searchType = 0;
    private int selectedIndex = 0;
    /**
     * The click listeners and the PTT message handler are helper objects that each receive this
     * view.
     */
    public View.OnClickListener viaClickListener = new GoSportsViaPointClickListener(this);
    public View.OnClickListener poiClickListener = new GoSportsPlaceholderClickListener(this);
    private Handler pttMessageHandler = new GoSportsPttMessageHandler(this);
    /**
     * Grows by 0.0001 each time refreshTrack runs with a live track.
     */
    double distanceStep = 0.0;

    public GoSportsMode(Context context) {
        super(context);
    }

    public GoSportsMode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoSportsMode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Detaches the adapter and hides the avatar list; updateMemberList builds a fresh adapter when
     * a fleet is joined again.
     */
    private void clearMemberList() {
        memberAdapter = null;
        memberRecycler.setAdapter(memberAdapter);
        memberRecycler.setVisibility(GONE);
        needsRefresh = true;
        Logger.log(5, "GoSportsMode clearMemberList ");
    }

    /**
     * Collapses the controls when the view is shown and they are not hidden yet: the member list
     * and bottom bar go, the two FABs get the large bottom margin, and the list and bar bottom
     * margins switch to fab_margin. mapUiHidden makes repeated calls no-ops, and showMapUi
     * reverses each step with fab_margin_normal.
     */
    final void hideMapUI() {
        if (shown && !mapUiHidden) {
            Logger.log(5, "GoSportsMode hideMapUI ");
            // The host is notified before the layout changes; showMapUi sends the same
            // notification.
            notifier.onNotify(1880162307, 0, null);
            // One LayoutParams variable is reused for each view; setLayoutParams is called after
            // each change so that view lays itself out again.
            RelativeLayout.LayoutParams pttParam;

            memberRecycler.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);

            pttParam = (RelativeLayout.LayoutParams) pttButton
                    .getLayoutParams();
            pttParam.setMargins(0, 0, 0, (int) context.getResources()
                    .getDimension(R.dimen.fab_margin_large));
            pttButton.setLayoutParams(pttParam);

            pttParam = (RelativeLayout.LayoutParams) gpsButton
                    .getLayoutParams();
            pttParam.setMargins(0, 0, 0, (int) context.getResources()
                    .getDimension(R.dimen.fab_margin_large));
            gpsButton.setLayoutParams(pttParam);

            pttParam = (RelativeLayout.LayoutParams) memberRecycler
                    .getLayoutParams();
            pttParam.setMargins(
                    (int) context.getResources().getDimension(
                            R.dimen.fab_margin_small), 0, 0, (int) context
                            .getResources().getDimension(R.dimen.fab_margin));
            memberRecycler.setLayoutParams(pttParam);

            pttParam = (RelativeLayout.LayoutParams) bottomLayout
                    .getLayoutParams();
            pttParam.setMargins(0, 0, (int) context.getResources()
                    .getDimension(R.dimen.fab_margin_small), (int) context
                    .getResources().getDimension(R.dimen.fab_margin));
            bottomLayout.setLayoutParams(pttParam);

            mapUiHidden = true;
        }
    }

    /**
     * Restores the controls if hideMapUI collapsed them and refreshes the avatar list, then,
     * whatever the hidden state was, makes sure the location timer runs and sets timerState to 0.
     */
    private void showMapUi() {

        if (mapUiHidden) {
            Logger.log(5, "GoSportsMode showMapUi ");
            notifier.onNotify(1880162307, 0, null);
            RelativeLayout.LayoutParams pttParam;

            memberRecycler.setVisibility(VISIBLE);
            bottomLayout.setVisibility(VISIBLE);

            pttParam = (RelativeLayout.LayoutParams) pttButton
                    .getLayoutParams();
            pttParam.setMargins(0, 0, 0, (int) context.getResources()
                    .getDimension(R.dimen.fab_margin_normal));
            pttButton.setLayoutParams(pttParam);

            pttParam = (RelativeLayout.LayoutParams) gpsButton
                    .getLayoutParams();
            pttParam.setMargins(0, 0, 0, (int) context.getResources()
                    .getDimension(R.dimen.fab_margin_normal));
            gpsButton.setLayoutParams(pttParam);

            pttParam = (RelativeLayout.LayoutParams) memberRecycler
                    .getLayoutParams();
            pttParam.setMargins(
                    (int) context.getResources().getDimension(
                            R.dimen.fab_margin_small), 0, 0, (int) context
                            .getResources().getDimension(
                                    R.dimen.fab_margin_normal));
            memberRecycler.setLayoutParams(pttParam);

            pttParam = (RelativeLayout.LayoutParams) bottomLayout
                    .getLayoutParams();
            pttParam.setMargins(0, 0, (int) context.getResources()
                    .getDimension(R.dimen.fab_margin_small), (int) context
                    .getResources().getDimension(R.dimen.fab_margin_normal));
            bottomLayout.setLayoutParams(pttParam);

            mapUiHidden = false;
            // The list was GONE while hidden, so its items are rebound to the current member data.
            if (memberAdapter != null)
                memberAdapter.notifyDataSetChanged();
        }

        // The -1 check keeps the task from being scheduled twice, which java.util.Timer rejects
        // with an IllegalStateException; the first run is immediate and later ones follow every
        // 1000 ms.
        if (timerState == -1)
            timer.schedule(locationTimerTask, 0, 1000);
        timerState = 0;
    }

    /**
     * Animates the map back to a rotation of 0 degrees.
     */
    final void resetMapRotation() {
        rotateMap(0.0f);
    }

    /**
     * Zooms the map so the online members with a location and the followed location fit, with the
     * followed location kept at the centre. Offline members and members without a location are
     * skipped. Without a current member list it only shows a snackbar saying the user is not in a
     * team.
     */
    private void fitAllMembers() {
        double maxX = 0;
        double maxY = 0;
        // Running extremes for latitude (X) and longitude (Y); the minimums start at 90 and 180,
        // the upper ends of the latitude and longitude ranges.
        double minX = 90;
        double minY = 180;

        LatLng center;
        LatLng flag = mapFollower.currentLocation();
        ArrayList<TeamMember> members = teamModel.getCurrentMembers();
        if (members != null) {
            for (TeamMember m : members) {
                // Offline members are left out of the bounds.
                if (!m.isStatusOn())
                    continue;
                LatLng current = m.getLocation();
                if (current != null) {
                    if (current.latitude >= maxX)
                        maxX = current.latitude;
                    if (current.longitude >= maxY)
                        maxY = current.longitude;
                    if (current.latitude <= minX)
                        minX = current.latitude;
                    if (current.longitude <= minY)
                        minY = current.longitude;
                }
            }
            // The followed location, if any, is included even when no online member has a
            // location.
            if (flag != null && flag.latitude >= maxX)
                maxX = flag.latitude;
            if (flag != null && flag.longitude >= maxY)
                maxY = flag.longitude;
            if (flag != null && flag.latitude <= minX)
                minX = flag.latitude;
            if (flag != null && flag.longitude <= minY)
                minY = flag.longitude;
            center = mapFollower.currentLocation();
            if (center == null)
                center = flag;
            // Mirror the farther corner around the center so the center stays in the middle
            if (center != null) {
                double xDiff = maxX - center.latitude;
                double yDiff = maxY - center.longitude;
                double maxDiff2 = xDiff * xDiff + yDiff * yDiff;

                xDiff = minX - center.latitude;
                yDiff = minY - center.longitude;
                double minDiff2 = xDiff * xDiff + yDiff * yDiff;
                // Example: with the centre at (30, 120) and members at (30.1, 120.2) and (29.95,
                // 119.9), the max corner lies at squared distance 0.05 and the min corner at
                // 0.0125, so the min corner becomes (29.9, 119.8); padding of 0.04 and 0.08 then
                // gives bounds from (29.86, 119.72) to (30.14, 120.28).
                if (maxDiff2 >= minDiff2) {
                    minX = center.latitude - (maxX - center.latitude);
                    minY = center.longitude - (maxY - center.longitude);
                } else {
                    maxX = center.latitude - minX + center.latitude;
                    maxY = center.longitude + center.longitude - minY;
                }
            }
            // 20% padding on each side
            double xMargin = 0.2 * (maxX - minX);
            double yMargin = 0.2 * (maxY - minY);
            zoomToBounds(baiduMap, maxX + xMargin, maxY + yMargin, minX - xMargin, minY - yMargin);

        } else {
            // The action has an empty handler; tapping it just dismisses the snackbar, as a
            // Snackbar action click does.
            Snackbar.make(this, "当前未加入组队。", Snackbar.LENGTH_SHORT)
                    .setAction("好的", new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
    }

    /**
     * Set in initMap and attached to the slide animation in onClick.
     */
    private Animation.AnimationListener animationListener;
    /**
     * Shows the buttons for one of three states: logged out shows locate and map mode, logged in
     * outside a fleet adds start and team, and inside a fleet also adds center; the extra and POI
     * buttons stay hidden in each. It then registers this view as each button's click listener
     * again and refreshes the team badge.
     */
    private void updateButtonVisibility() {
        if (loginState.loggedIn) {
            if (teamModel != null && teamModel.isInFleet()) {
                btnStart.setVisibility(VISIBLE);
                btnTeam.setVisibility(VISIBLE);
                btnLocate.setVisibility(VISIBLE);
                btnMapMode.setVisibility(VISIBLE);
                btnCenter.setVisibility(VISIBLE);
                btnExtraA.setVisibility(GONE);
                btnExtraB.setVisibility(GONE);
                btnPoi.setVisibility(GONE);
                btnExtraC.setVisibility(GONE);
                btnExtraD.setVisibility(GONE);
            } else {
                btnStart.setVisibility(VISIBLE);
                btnTeam.setVisibility(VISIBLE);
                btnLocate.setVisibility(VISIBLE);
                btnMapMode.setVisibility(VISIBLE);
                btnCenter.setVisibility(GONE);
                btnExtraA.setVisibility(GONE);
                btnExtraB.setVisibility(GONE);
                btnPoi.setVisibility(GONE);
                btnExtraC.setVisibility(GONE);
                btnExtraD.setVisibility(GONE);
            }
        } else {
            btnStart.setVisibility(GONE);
            btnTeam.setVisibility(GONE);
            btnLocate.setVisibility(VISIBLE);
            btnMapMode.setVisibility(VISIBLE);
            btnCenter.setVisibility(GONE);
            btnExtraA.setVisibility(GONE);
            btnExtraB.setVisibility(GONE);
            btnPoi.setVisibility(GONE);
            btnExtraC.setVisibility(GONE);
            btnExtraD.setVisibility(GONE);
        }
        btnStart.setOnClickListener(this);
        btnTeam.setOnClickListener(this);
        btnCenter.setOnClickListener(this);
        btnMapMode.setOnClickListener(this);
        btnExtraA.setOnClickListener(this);
        btnLocate.setOnClickListener(this);
        btnExtraB.setOnClickListener(this);
        btnPoi.setOnClickListener(this);
        btnExtraC.setOnClickListener(this);
        btnExtraD.setOnClickListener(this);
        updateBadge();
    }

    /**
     * Rebuilds the current map status with the new rotation, keeping its other settings, and
     * animates to it.
     */
    private void rotateMap(float rotate) {
        MapStatus mMapStatus = baiduMap.getMapStatus();
        mMapStatus = new MapStatus.Builder(mMapStatus).rotate(rotate).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.animateMapStatus(mMapStatusUpdate);
    }


    /**
     * Returning false reports the item as not handled.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Offers normal and satellite map types, preselecting satellite when that is the current mode;
     * with no builder given, MapModeDialogBuilder applies the choice. The activity must be a
     * support FragmentActivity for the cast to hold.
     */
    private void showMapModeDialog(int requestCode, Dialog.Builder builder) {
        if (builder == null)
            builder = new MapModeDialogBuilder(this, requestCode);

        ((SimpleDialog.Builder) builder)
                .items(
                        new String[]{
                                getResources().getString(
                                        R.string.map_mode_normal),
                                getResources().getString(
                                        R.string.map_mode_satellite)},
                        getMapMode() == BaiduMap.MAP_TYPE_SATELLITE ? 1
                                : 0)
                .title(getResources().getString(R.string.map_mode_title))
                .positiveAction(getResources().getString(R.string.ok))
                .negativeAction(getResources().getString(R.string.cancel));
        DialogFragment fragment = DialogFragment
                .newInstance(builder);
        fragment.show(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager(), null);
    }

    /**
     * Offers four track modes with the first, trekking, preselected; TrackModeDialogBuilder maps
     * the chosen label back to a TrackMode. requestCode goes to the builder's constructor.
     */
    private void showTrackModeDialog(int requestCode, Dialog.Builder builder) {
        if (builder == null)
            builder = new TrackModeDialogBuilder(this, requestCode);

        ((SimpleDialog.Builder) builder)
                .items(new String[]{
                                getResources().getString(
                                        R.string.track_mode_trekking),
                                getResources().getString(
                                        R.string.track_mode_cycling),
                                getResources().getString(
                                        R.string.track_mode_running),
                                getResources().getString(
                                        R.string.track_mode_driving)}, 0)
                .title(getResources().getString(R.string.track_mode_title))
                .positiveAction(getResources().getString(R.string.ok))
                .negativeAction(getResources().getString(R.string.cancel));
        DialogFragment fragment = DialogFragment
                .newInstance(builder);
        fragment.show(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager(), null);
    }

    /**
     * X values are latitudes and Y values longitudes; the two corners form a bounds box that the
     * map animates to fit.
     */
    public static void zoomToBounds(BaiduMap baiduMap, double maxX,
                                    double maxY, double minX, double minY) {

        LatLng latLng1 = new LatLng(maxX, maxY);
        LatLng latLng2 = new LatLng(minX, minY);

        baiduMap.animateMapStatus(MapStatusUpdateFactory
                .newLatLngBounds(new LatLngBounds.Builder().include(latLng1)
                        .include(latLng2).build()));
    }

    static int defaultLogLevel = 5;

    /**
     * Called from onUpdate for each location while tracking; the first point draws nothing and
     * each later point adds a segment from the previous point.
     */
    private void refreshTrack(LatLng myLocation) {
        if (trackPoints != null) {
            distanceStep += 0.0001;

            // Keep only the last two points; each new segment becomes its own polyline
            if (trackPoints.size() == 0) {
                trackPoints.add(0, myLocation);
                Logger.log(3, "GoSportsMode refreshTrack 1:"
                        + myLocation.latitude + ":" + myLocation.longitude);
            } else if (trackPoints.size() == 1) {
                trackPoints.add(1, myLocation);
                Logger.log(3, "GoSportsMode refreshTrack 2:"
                        + ((LatLng) (trackPoints.get(0))).latitude + ":"
                        + ((LatLng) (trackPoints.get(0))).longitude + ":"
                        + ((LatLng) (trackPoints.get(1))).latitude + ":"
                        + ((LatLng) (trackPoints.get(1))).longitude + ":"
                        + trackPoints.size());
            } else if (trackPoints.size() == 2) {
                trackPoints.remove(0);
                trackPoints.add(1, myLocation);
                Logger.log(3, "GoSportsMode refreshTrack 2:"
                        + ((LatLng) (trackPoints.get(0))).latitude + ":"
                        + ((LatLng) (trackPoints.get(0))).longitude + ":" + trackPoints.size());
            }
            // Example: locations A, B, C give [A] with no line, then [A, B] drawn as one polyline,
            // then [B, C] drawn as another, so the path is built from two-point segments.
            if (trackPoints.size() >= 2) {
                int color = context.getResources().getColor(R.color.blue5);
                // Colour resource blue5 and width 6; each segment is its own overlay, kept in
                // trackOverlays for later removal.
                OverlayOptions ooPolyline = new PolylineOptions().color(color).width(6).points(trackPoints);
                Overlay mPolyline = baiduMap.addOverlay(ooPolyline);
                trackOverlays.add(mPolyline);
                Logger.log(3, "GoSportsMode my Location:" + myLocation.latitude + ":" + myLocation.longitude);
            }
        }
    }

    /**
     * Needs a current location from the navigation model; without one it only shows a snackbar
     * asking the user to check that GPS is on. Otherwise it creates fresh track lists, switches
     * the GPS button icon to stop, drops a green start marker on the location, removes the
     * previous end marker and opens a track in the chosen mode for the user's id.
     */
    private void startTracking(TrackMode mode) {
        LatLng myLocation = AppModel.getInstance().getNavigationModel()
                .getLocation();
        if (myLocation != null) {
            recordedTrack = new ArrayList();
            trackPoints = new ArrayList();
            trackOverlays = new ArrayList();
            tracking = true;
            gpsButton.setImageResource(R.drawable.ic_stop_white_48dp);

            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_trip_origin_green_24dp);
            // zIndex 9 matches the member markers; anchor 0.5, 0.5 centres the icon on the point.
            OverlayOptions option = new MarkerOptions().position(myLocation)
                    .zIndex(9).icon(bitmap).anchor(0.5f, 0.5f);
            startMarker = (Marker) (baiduMap.addOverlay(option));
            if (endMarker != null)
                endMarker.remove();

            // The returned id ties the later appendTrackPoint and closeTrack calls to this track.
            trackId = ((AppModel.getInstance().getUserModel()
                    .getTrackControl().openTrack(mode, ((AppModel
                    .getInstance().getUserModel()).getUserId()))));

        } else {
            Snackbar.make(this, "无法获取您现在的位置。请确认GPS是否已经打开。", Snackbar.LENGTH_SHORT)
                    .setAction("好的", new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
    }

    /**
     * Clears the selection first when it holds this fleet's id, then removes the fleet from the
     * team model; a null fleet is ignored.
     */
    private void handleFleetDeleted(Fleet fleet) {
        if (fleet != null) {
            if (selectedUserId != null
                    && selectedUserId.equals(fleet.getFleetId()))
                selectedUserId = null;
            teamModel.deleteFleet(fleet.getFleetId());
        }
    }


    private int getMapMode() {
        return mapMode;
    }

    /**
     * Takes the user's marker off the map and drops the cached badge and view so the next update
     * rebuilds them; the entry in userMarkers stays.
     */
    private void removeUserOverlay(final String userId) {
        if (userMarkers.get(userId) != null)
            ((Overlay) userMarkers.get(userId)).remove();
        if (userBadges.get(userId) != null)
            userBadges.remove(userId);
        if (userViews.get(userId) != null)
            userViews.remove(userId);
    }

    /**
     * Removes markers and stored positions for each member id of the fleet; an unknown fleet id
     * does nothing.
     */
    private void removeFleetOverlays(String fleetId) {
        Fleet fleet = teamModel.getFleetById(fleetId);
        if (fleet != null) {
            ArrayList<String> memberIds = fleet.getMemberIds();
            for (String memberId : memberIds) {
                removeUserOverlay(memberId);
                userLocations.remove(memberId);
            }
        }
    }

    /**
     * Redraws one member's marker at the member's latest location. Nothing happens while the view
     * is not resumed, for a null id, for the user's own id, or when the member or its location is
     * unknown. The badge icon and the view behind it are cached under the trimmed id, while
     * userMarkers uses the id as given.
     */
    private void updateUserOverMap(final String userId) {
        if (resumed && userId != null
                && !userId.equals(AppModel.getInstance().getUserModel().getUserId())) {
            TeamMember member;

            String memberId = userId;
            member = teamModel.findMember(memberId);
            if (member != null) {
                LatLng flag = member.getLocation();
                if (flag != null) {
                    BitmapDescriptor bitmap = (BitmapDescriptor) userBadges
                            .get(memberId.trim());
                    if (bitmap == null) {
                        // First time for this user: inflate the badge layout, start the portrait
                        // load into its image and give it a white 1dp border.
                        View v = (View) userViews.get(memberId.trim());
                        if (v == null) {
                            v = View.inflate(context, R.layout.map_marker_badge,
                                    null);
                            MyImageViewEx img = (MyImageViewEx) v
                                    .findViewById(R.id.image);
                            String url = member.getUser().getPortraitUrl();
                            if (member.getUser() == null
                                    || member.getUser().getPortraitUrl() == null) {
                                Logger.log(3,
                                        "GoSportsMode updateUserOverMap : null user portrait URL"
                                                + userId);
                            }
                            ImageViewResourceClient client = new ImageViewResourceClient(
                                    url, img);
                            member.getUser().loadPortrait(client);
                            img.setBorderColor(Color.WHITE);
                            img.setBorderWidthDP(1.0f);
                            userViews.put(memberId.trim(), v);
                        }
                        // fromView turns the view into an icon as the view is at this moment; the
                        // descriptor is then reused for this user's later updates.
                        bitmap = BitmapDescriptorFactory.fromView(v);
                        userBadges.put(memberId.trim(), bitmap);
                    }
                    OverlayOptions option = new MarkerOptions().position(flag)
                            .zIndex(9).icon(bitmap);
                    // The old marker is removed before the new one is added, so the user keeps a
                    // single marker.
                    if (userMarkers.get(userId) != null)
                        ((Overlay) userMarkers.get(userId)).remove();
                    Marker userMarker = (Marker) (baiduMap.addOverlay(option));
                    // The userId extra lets a marker click tell which user the marker shows.
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    userMarker.setExtraInfo(bundle);
                    userMarkers.put(userId, userMarker);

                }
            }
        }
    }
    /**
     * Wires this view into the app model and sets up per-user state; initialize and onLogin both
     * call it. When logged in it advances the map follower, takes the team model, refreshes
     * buttons and starts loading the user's photo with this view as the callback, which ends in
     * onLoaded. On every call it builds a new location timer task and sets tracking to false.
     */
    private void init() {
        AppModel.getInstance().getUserModel()
                .addListener((AccountListener) this);
        // Refreshed first, because the branch below reads loggedIn.
        if (loginState != null)
            loginState.refreshLoginState();
        // Fresh maps on each call; the caches from earlier calls are dropped.
        userMarkers = new HashMap<String, Overlay>();
        userBadges = new HashMap<String, BitmapDescriptor>();
        userViews = new HashMap<String, View>();
        mapFollower = new MapFollower(this);
        userLocations = new HashMap<String, LatLng>();

        // Registers this view as the map manager's callback when a manager exists.
        MapManager mgr = AppModel.getInstance().getMapManager();
        if (mgr != null)
            mgr.setCallback(this);
        if (loginState.loggedIn) {
            if (mapFollower != null)
                mapFollower.advanceTarget();
            teamModel = AppModel.getInstance().getUserModel().getTeamModel();
            if (teamModel != null) {
                // Team events for the UI are sent to this view.
                teamModel.setUiConsumer(this);
                updateButtonVisibility();
            }
            ImageViewResourceClient client;
            client = new ImageViewResourceClient(AppModel.getInstance().getUserModel()
                    .getPhotoUrl(), GoSportsMode.this);
            AppModel.getInstance().getCacheManager()
                    .load(AppModel.getInstance().getUserModel()
                            .getPhotoUrl(), client);
            LoadStatus loadStatus = LoadStatus.LOADED;
        } else
            mapFollower.reset();
        locationTimerTask = new GoSportsLocationTimerTask(this);
        tracking = false;
    }

    /**
     * Builds the avatar list for a fleet from a copy of its members without the user's own entry,
     * with a fresh layout manager and an adapter given the selected, normal and small avatar
     * sizes, then shows the list. A null team model or an unknown fleet leaves the list as it was.
     */
    private void updateMemberList(String fleetId) {
        if (teamModel != null) {
            Fleet fleet = teamModel.getFleetById(fleetId);
            if (fleet != null) {
                // Cloning keeps the removal below off the fleet's own member list.
                memberList = (ArrayList) fleet.getMembers().clone();
                memberList.remove(fleet.findMemberById(AppModel.getInstance()
                        .getUserModel().getUserId()));
                memberLayoutManager = new LinearLayoutManager(context);
                memberRecycler.setLayoutManager(memberLayoutManager);
                memberAdapter = new AvatarAdapter(this, memberList,
                        (int) getResources().getDimension(
                                R.dimen.widget_size_avatar_selected),
                        (int) getResources().getDimension(
                                R.dimen.widget_size_avatar),
                        (int) getResources().getDimension(
                                R.dimen.widget_size_avatar_small));
                memberRecycler.setAdapter(memberAdapter);
                memberRecycler.setVisibility(VISIBLE);
                Logger.log(5, "GoSportsMode updateMemberList ");
            }
        }
    }

    private void reloadMembers() {

    }

    /**
     * Makes the map follow the user's own id; nothing happens before onUpdate has stored a
     * non-zero latitude.
     */
    private void followUser() {
        if (latitude != 0) {
            if (mapFollower != null) {
                mapFollower
                        .setTargetUser(AppModel.getInstance().getUserModel().getUserId());
                mapFollower.animateToLocation();
            }
        }

    }

    /**
     * Sets up the map: zoom controls hidden, own-location layer on, touch events to this view,
     * zoom level 16 and the satellite type. The location layer starts in NORMAL mode with the
     * default icon until onLoaded supplies the avatar. The fleet info bar is shown only when
     * logged in and in a fleet, and the GPS button stays hidden until initControls.
     */
    private void initMap() {
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapTouchListener(this);
        baiduMap.setMapStatus(MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().zoom(16).build()));
        setMapMode(BaiduMap.MAP_TYPE_SATELLITE);

        // 定位初始化
        Logger.log(4, "location start");
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        if (loginState.loggedIn && teamModel != null) {
            if (!teamModel.isInFleet()) {
                fleetInfoLayout.setVisibility(GONE);
            } else {
                fleetInfoLayout.setVisibility(VISIBLE);
            }
        } else
            fleetInfoLayout.setVisibility(GONE);

        fleetInfoLayout.setOnClickListener(this);
        btnSlide.setOnClickListener(this);
        animationListener = new GoSportsAnimationListener(this);

        updateButtonVisibility();
        gpsButton.setVisibility(GONE);
    }

    /**
     * Sets up controls that need a logged-in user: marker clicks, the fleet bar and avatar, the
     * GPS button, and the push-to-talk button's touch and click handlers. initMapAndUi and onLogin
     * call it.
     */
    private void initControls() {
        baiduMap.setOnMarkerClickListener(new GoSportsMarkerClickListener(this));

        if (loginState.loggedIn && teamModel != null) {
            if (!teamModel.isInFleet()) {
                fleetInfoLayout.setVisibility(GONE);
            } else {
                fleetInfoLayout.setVisibility(VISIBLE);
            }
        } else
            fleetInfoLayout.setVisibility(GONE);

        fleetInfoLayout.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        updateButtonVisibility();
        pttEnabled = false;
        gpsButton.setVisibility(VISIBLE);
        gpsButton.setOnClickListener(new GoSportsGpsClickListener(this));

        pttButton.setOnTouchListener(new GoSportsTouchListener(this));
        pttButton.setOnClickListener(new GoSportsPttClickListener(this));
    }

    @Override
    public void prepareContextMenu(ContextMenu menu, View v,
                                   ContextMenu.ContextMenuInfo menuInfo) {
    }

    /**
     * Map setup runs in every case; controls follow only for a logged-in user, and onLogin adds
     * them later otherwise.
     */
    private void initMapAndUi() {
        initMap();
        if (loginState.loggedIn)
            initControls();
    }

    /**
     * Binds the view fields from the layout; the other setup methods dereference these fields, so
     * it must run before them. The member list starts hidden until a fleet is joined.
     */
    private void findViews() {

        mapView = (MapView) findViewById(R.id.mapView);
        panelC = (LinearLayout) findViewById(R.id.panelC);
        btnTrack = (BadgedIconButton) findViewById(R.id.testButton1);
        btnSlide = (BadgedIconButton)findViewById(R.id.btn_slide);
        fleetInfoLayout = (LinearLayout) findViewById(R.id.fleetInfoLayout);
        btnMemberAction = (BadgedIconButton) findViewById(R.id.btnMemberMgr);
        teamNameText = (TextView) findViewById(R.id.teamNameText);
        speedText = (TextView) findViewById(R.id.speedText);
        // distanceText is bound to the accuracyText view and shows the navigation distance in
        // onUpdate.
        distanceText = (TextView) findViewById(R.id.accuracyText);
        satelliteText = (TextView) findViewById(R.id.satelliteText);
        extraText = (TextView) findViewById(R.id.extraText);

        avatarImage = (MyImageViewEx) findViewById(R.id.btnAvatar);
        memberRecycler = (RecyclerView) findViewById(R.id.memberRecycler);
        memberRecycler.setVisibility(GONE);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        btnStart = (BadgedIconButton) findViewById(R.id.btnStart);
        btnTeam = (BadgedIconButton) findViewById(R.id.btnTeam);
        btnLocate = (BadgedIconButton) findViewById(R.id.btnLocate);
        btnMapMode = (BadgedIconButton) findViewById(R.id.btnMapMode);
        btnCenter = (BadgedIconButton) findViewById(R.id.btnCenter);
        btnExtraA = (BadgedIconButton) findViewById(R.id.btnExtraA);
        btnExtraB = (BadgedIconButton) findViewById(R.id.btnExtraB);
        btnExtraC = (BadgedIconButton) findViewById(R.id.btnExtraC);
        btnPoi = (BadgedIconButton) findViewById(R.id.btnPoi);
        btnExtraD = (BadgedIconButton) findViewById(R.id.btnExtraD);

        btnTeam.setBadgeStyle(BadgeView.POSITION_TOP_RIGHT, 2131296371);
        pttButton = (FloatingActionButton) findViewById(R.id.fabPtt);
        gpsButton = (FloatingActionButton) findViewById(R.id.fabGps);
    }

    /**
     * A logged-out user is sent to login; inside a fleet speaking starts and the outcome returns
     * through onStartSpeakingResult; otherwise nothing happens.
     */
    final void onPttButtonPressed() {
        if (!AppModel.getInstance().getUserModel().isLoggedIn())
            context.startActivity(new Intent(context, LoginActivity.class));
        else if (AppModel.getInstance().getUserModel().getTeamModel().isInFleet()) {
            Logger.log(4, "GoSportsMode onPttButtonPressed " + pttEnabled);
            PttModel.getInstance().startSpeaking();
        }
    }

    /**
     * The type is applied to the map before it is stored for getMapMode.
     */
    final void setMapMode(int mode) {
        baiduMap.setMapType(mode);
        mapMode = mode;
    }

    /**
     * The GPS button: ends the track being recorded, or asks for the mode of a new one.
     */
    final void startTrack() {
        if (tracking)
            stopTracking();
        else
            showTrackModeDialog(2131624374, null);
    }

    /**
     * Every mode reaches startTracking through the default branch.
     */
    final void setTrackMode(TrackMode mode) {
        switch (mode) {
            default:
                startTracking(mode);
                break;
        }
    }

    /**
     * Stops speaking without the login and fleet checks that the press side makes.
     */
    final void onPttButtonReleased() {
        Logger.log(4, "GoSportsMode onPttButtonReleased " + pttEnabled);
        PttModel.getInstance().stopSpeaking();
    }

    /**
     * Asks the host to show details for the current fleet id; does nothing outside a fleet.
     */
    private void notifyFleetDetail() {
        if (AppModel.getInstance().getUserModel().getTeamModel().isInFleet())
            notifier.onNotify(
                    1880182796,
                    0,
                    AppModel.getInstance().getUserModel().getTeamModel()
                            .getCurrentFleetId());
    }

    /**
     * Writes the fleet count as the team button's badge text, so a count of 3 shows 3; with zero
     * fleets or no login the previous text is left as it is.
     */
    private void updateBadge() {
        if (loginState.loggedIn) {
            if (teamModel != null && teamModel.getFleetCount() > 0) {
                btnTeam.setBadgeText(teamModel.getFleetCount()
                        + "");
            }
        }
    }

    /**
     * Empties the team badge; it acts only when a team model exists.
     */
    private void clearBadge() {
        if (teamModel != null) {
            btnTeam.setBadgeText(null);
        }
    }

    /**
     * Ends recording: drops the point lists, puts the mic icon back on the GPS button, closes the
     * track, clears its overlays from the map and opens the detail page for the same trackId.
     * startTracking must have run first, since removeTrackOverlays uses its start marker and
     * overlay list.
     */
    final void stopTracking() {
        recordedTrack = null;
        trackPoints = null;
        tracking = false;
        gpsButton.setImageResource(R.drawable.ic_mic_white_48dp);

        AppModel.getInstance().getUserModel().getTrackControl()
                .closeTrack(trackId);
        removeTrackOverlays();
        PageNavigator.openTrackDetail(context, trackId);
    }

    /**
     * The overlay list itself is not emptied; startTracking replaces it for the next track.
     */
    private void removeTrackOverlays() {
        startMarker.remove();
        for (Overlay o : (ArrayList<Overlay>) trackOverlays)
            o.remove();
    }

    /**
     * With no fleets it shows a snackbar saying there is no team to choose; otherwise it asks the
     * host to show the team view with the current fleet id and clears the badge.
     */
    private void onTeamButtonClicked() {
        if (teamModel.getFleetCount() <= 0) {
            Snackbar.make(this, "没有可选择的组队！", Snackbar.LENGTH_SHORT)
                    .setAction("好的", new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        } else {
            notifier.onNotify(
                    1880182797,
                    0,
                    AppModel.getInstance().getUserModel().getTeamModel()
                            .getCurrentFleetId());
            clearBadge();
        }
    }

    /**
     * Handles each location update and does nothing without a location. Otherwise it updates the
     * own-location layer, the altitude, distance and satellite texts, gpsLocked and the map
     * follower, and while tracking it stores a track point and draws the new segment.
     */
    @Override
    public void onUpdate() {
        LatLng flag = ((AppModel.getInstance().getNavigationModel()
                .getLocation()));
        if (flag != null) {
            accuracy = ((AppModel.getInstance().getNavigationModel()
                    .getBearing()));
            latitude = flag.latitude;
            longitude = flag.longitude;
            // The direction is fixed at 200 on every update.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(accuracy).direction((float) 200)
                    .latitude(latitude).longitude(longitude).build();
            baiduMap.setMyLocationData(locData);

            if (myLocationIcon == null && loginState.loggedIn) {
            }

            float height = ((AppModel.getInstance().getNavigationModel()
                    .getAltitude()));
            double distance = (AppModel.getInstance().getNavigationModel()
                    .getDistance());
            int satellites = (AppModel.getInstance().getNavigationModel()
                    .getSatellites());
            // Both formats keep at most one decimal, so 12.34 shows as 12.3 and 7.0 as 7.
            DecimalFormat df = new DecimalFormat("#.#");
            DecimalFormat df2 = new DecimalFormat("#.#");

            // speedText shows the altitude.
            speedText.setText(df.format(height));

            // Double.MIN_VALUE marks an unknown distance; it is shown as N/A and 0 is stored in
            // the track point instead.
            if (distance == Double.MIN_VALUE) {
                distanceText.setText("N/A");
                distance = 0;
            } else
                distanceText.setText(df2.format(distance));
            satelliteText.setText(satellites + "");
            gpsLocked = satellites > 0;

            // Each fix also moves the map to the followed target.
            if (mapFollower != null)
                mapFollower.animateToLocation();

            if (this.tracking && recordedTrack != null) {
                // The track point fields are filled crosswise: altitude holds the distance, latitude
                // holds the altitude, and longitude holds the speed. Readers of the recorded track
                // must use the same mapping.
                TrackPoint pos = new TrackPoint(true);
                pos.timestamp = System.currentTimeMillis();
                pos.location.altitude = distance;
                pos.location.location = flag;
                pos.coordinate.latitude = height;
                pos.coordinate.longitude = AppModel.getInstance()
                        .getNavigationModel().getSpeed();
                AppModel.getInstance().getUserModel().getTrackControl()
                        .appendTrackPoint(trackId, pos);
                refreshTrack(flag);
            }
        }
    }

    /**
     * Slides a view left by its own full width, from 0 to -1 times its width, over 300 ms with
     * deceleration; the slide button starts it 500 ms late.
     */
    public Animation getTranslateAnimation() {
        Animation mAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mAnimation.setInterpolator(new DecelerateInterpolator());
        mAnimation.setDuration(300);
        return mAnimation;
    }

    /**
     * The result travels as a message with errorCode in arg1, so pttMessageHandler does the UI
     * work rather than this callback.
     */
    @Override
    public void onStartSpeakingResult(int errorCode) {
        Message message = Message.obtain(pttMessageHandler,
                1879441412, errorCode, 0);
        pttMessageHandler.sendMessage(message);
    }

    public String getmCity() {
        return city;
    }

    /**
     * clear removes every overlay, track segments and markers included, then the member markers
     * are drawn again from the team model.
     */
    public void clearMap() {
        baiduMap.clear();
        addMemberOverlays();
    }

    /**
     * Entry point from the host, where order matters: loginState must exist before init reads it,
     * and findViews must bind the views before init and initMapAndUi use them. An exception is
     * logged and the rest of the setup is skipped.
     */
    @Override
    public void initialize(Activity activity, ViewGroup layout,
                           Notifier notifier, Handler handler) {
        try {

            rootView = this;
            context = activity;
            this.activity = activity;
            this.notifier = notifier;
            inflater = LayoutInflater.from(context);
            searchType = 0;
            loginState = new LoginStateTracker(this);
            findViews();
            init();
            initMapAndUi();
        } catch (Exception ne) {
            Logger.log(ne, "GoSportsMode onCreate");
        }
    }

    /**
     * Same path as onStartSpeakingResult under its own message id.
     */
    @Override
    public void onStopSpeakingResult(int errorCode) {
        Message message = Message.obtain(pttMessageHandler,
                1879441413, errorCode, 0);
        pttMessageHandler.sendMessage(message);
    }

    @Override
    public void onFleetsRefreshed() {
        updateBadge();
    }

    /**
     * After login the views are bound again and init and initControls run again; initMap is not
     * repeated.
     */
    @Override
    public void onLogin() {

        Logger.log(4, "GoSportsMode onUserLogin");
        findViews();
        init();
        initControls();
    }

    /**
     * Removes the custom location configuration, drops the avatar icon so it is rebuilt after the
     * next login, marks the user logged out, clears the member list and shows the logged-out
     * buttons with the GPS button hidden.
     */
    @Override
    public void onLogout() {
        baiduMap.setMyLocationConfigeration(null);
        myLocationIcon = null;
        loginState.loggedIn = false;
        clearMemberList();
        updateButtonVisibility();
        gpsButton.setVisibility(GONE);
    }

    @Override
    public void onFailed() {

    }

    /**
     * A created fleet is shown as if it had been joined.
     */
    @Override
    public void onFleetCreated(String fleetId) {
        onFleetJoined(fleetId);
        updateBadge();
    }

    /**
     * Shows the arrival label and sets the arrival button to a non-clickable state.
     */
    public void showArrivePanel() {
        arriveEnabled = false;
        arriveLabel.setVisibility(View.VISIBLE);
        arriveButton.setText("到");
        arriveButton.setTextColor(getResources().getColor(R.color.white));
        arriveButton.setClickable(false);
    }

    /**
     * Names the owner and the fleet when both are known and falls back to a general invitation
     * text otherwise; the badge is then refreshed.
     */
    @Override
    public void onInvitationReceived(String fleetId) {

        String inviterName = null;
        String fleetName = null;
        Fleet fleet = teamModel.getFleetById(fleetId);
        if (fleet != null) {

            TeamMember inviter = fleet.findMemberById(fleet.getOwnerId());
            if (inviter != null && inviter.getUser() != null) {
                inviterName = inviter.getUser().getNick();
                fleetName = fleet.getFleetName();
            }
        }
        Snackbar.make(
                this,
                inviterName != null && fleetName != null ? inviterName + "邀请您加入组队 - "
                        + fleetName : "收到新的组队邀请。",
                Snackbar.LENGTH_SHORT).setAction("好的", new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }).show();
        updateBadge();
        Logger.log(4, "GoSportsMode onReceivedTeamInvitation");
    }

    /**
     * Only events for the current fleet show a snackbar; a missing operator name becomes empty and
     * missing user or team names become ??.
     */
    @Override
    public void onMemberStatusChanged(String fleetId, String userId,
                                      String operatorId) {
        if (teamModel.isInFleet()
                && teamModel.getCurrentFleetId().equals(fleetId)) {
            Fleet fleet = teamModel.getFleetById(fleetId);
            String operatorName = null;
            String userName = null;
            String teamName = null;
            if (fleet != null) {
                TeamMember operator = fleet.findMemberById(operatorId);
                TeamMember user = fleet.findMemberById(userId);
                teamName = fleet.getFleetName();
                if (operator != null && operator.getUser() != null)
                    operatorName = operator.getUser().getNick();
                if (user != null && user.getUser() != null)
                    userName = user.getUser().getNick();
            }
            if (operatorName == null)
                operatorName = "";
            if (userName == null)
                userName = "??";
            if (teamName == null)
                teamName = "??";
            Snackbar.make(
                    this,
                    userName + "被" + operatorName + "邀请加入组队 " + teamName + "。",
                    Snackbar.LENGTH_SHORT).setAction("好的", new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            }).show();
        }
    }

    /**
     * Releases the map: PTT stops reporting here, the location layer is turned off and mapView is
     * destroyed and set to null, so the other lifecycle methods must not be called afterwards.
     */
    @Override
    public void onDestroy() {
        Logger.log(1, "NavMode onDestroy");
        PttModel.getInstance().setListener((PttListener) null);
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
    }

    /**
     * Acts only for the current fleet: its member markers are removed, the fleet bar, PTT button
     * and center button are hidden, the avatar list is cleared and PTT stops listening.
     */
    @Override
    public void onFleetQuit(String fleetId) {
        Logger.log(3, "GoSportsMode onQuitTeam:" + fleetId + ":" + teamModel.getCurrentFleetId());
        if (fleetId.equals(teamModel.getCurrentFleetId())) {
            removeFleetOverlays(fleetId);
            fleetInfoLayout.setVisibility(GONE);
            pttButton.setVisibility(GONE);
            btnCenter.setVisibility(GONE);
            clearMemberList();
            PttModel.getInstance().tryStopListening();
        }
    }

    /**
     * Pauses the map once and detaches the PTT listener; the flag keeps a second pause from
     * reaching mapView.
     */
    @Override
    public void onPause() {
        Logger.log(1, "NavMode onPause");
        if (!paused) {
            mapView.onPause();
            PttModel.getInstance().setListener((PttListener) null);
            paused = true;
            resumed = false;
        }
    }

    /**
     * java.util.Timer runs the task on its own background thread, so the task must hand view work
     * back to the UI thread.
     */
    private final Timer timer = new Timer();
    Handler timerHandler = new GoSportsTimerHandler(this);

    /**
     * Sends a bare message carrying only the timeout id.
     */
    @Override
    public void onSpeakingTimeout() {
        Message message = Message.obtain(pttMessageHandler,
                1879441414);
        pttMessageHandler.sendMessage(message);
    }

    /**
     * Set by hideMapUI and cleared by showMapUi; onTouch reads it to decide whether a drag brings
     * the controls back.
     */
    private boolean mapUiHidden = false;
    private boolean needsRefresh = true;

    /**
     * Receives the user's photo requested in init. It sets the avatar button and, the first time
     * since start or logout, builds the own-location icon from the map_marker_avatar layout and
     * makes it the location layer's marker with direction turned off. Values that are not bitmaps
     * are ignored.
     */
    @Override
    public void onLoaded(Object value) {
        if (value instanceof Bitmap) {
            Logger.log(4,
                    "GoSportsMode  Avatar loaded");
            Bitmap avatar = (Bitmap) value;
            if (avatar != null)
                avatarImage.setImageBitmap(avatar);
            if (myLocationIcon == null) {
                avatarView = View.inflate(context,
                        R.layout.map_marker_avatar, null);
                MyImageViewEx img = (MyImageViewEx) avatarView
                        .findViewById(R.id.image);
                img.setImageBitmap(avatar);
                img.setBorderColor(Color.WHITE);
                img.setBorderWidthDP(1.0f);
                myLocationIcon = BitmapDescriptorFactory.fromView(avatarView);
                baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, false, myLocationIcon));
            }
        }
    }

    /**
     * Only the badge reacts to member changes here.
     */
    @Override
    public void onFleetMembersChanged(String fleetId) {
        updateBadge();
    }

    /**
     * Names the owner, the invited ids as printed by Arrays.toString, such as [3, 7], and the
     * fleet; without both names a general text is used.
     */
    @Override
    public void onFleetInvited(String fleetId, int[] userIds) {

        String inviterName = null;
        String fleetName = null;
        Fleet fleet = teamModel.getFleetById(fleetId);
        if (fleet != null) {

            TeamMember inviter = fleet.findMemberById(fleet.getOwnerId());
            if (inviter != null && inviter.getUser() != null) {
                inviterName = inviter.getUser().getNick();
                fleetName = fleet.getFleetName();
            }
        }
        Snackbar.make(
                this,
                inviterName != null && fleetName != null ? inviterName + "邀请"
                        + Arrays.toString(userIds) + "加入组队 - " + fleetName : "队长邀请更多人加入了组队。",
                Snackbar.LENGTH_SHORT).setAction("好的", new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * The snackbar is skipped when newLeaderNick equals the user's own id, with TextUtils.equals
     * also handling nulls. The fleet bar, PTT and center buttons are hidden and PTT stops
     * listening when leaderId equals the current fleet id.
     */
    @Override
    public void onFleetDisbanded(String fleetId, String newLeaderId,
                                 String newLeaderNick, String leaderId) {
        String message = "组队 " + fleetId + " 被" + newLeaderId + "解散。";
        if (!TextUtils.equals(newLeaderNick, AppModel.getInstance().getUserModel()
                .getUserId())) {
            Snackbar.make(this, message, Snackbar.LENGTH_SHORT)
                    .setAction("好的", new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }

        if (leaderId.equals(teamModel.getCurrentFleetId())) {
            fleetInfoLayout.setVisibility(GONE);
            pttButton.setVisibility(GONE);
            btnCenter.setVisibility(GONE);
            PttModel.getInstance().tryStopListening();
        }

        updateBadge();
    }

    /**
     * Only the markers and stored positions are removed; the fleet UI is left as it is.
     */
    @Override
    public void onFleetLeft(String fleetId) {
        if (fleetId.equals(teamModel.getCurrentFleetId())) {
            removeFleetOverlays(fleetId);
        }
    }

    /**
     * Shows the fleet name, the fleet bar, PTT and center buttons, builds the avatar list and
     * calls showMapUi, which also starts the location timer the first time. The fleet must exist
     * in the team model.
     */
    @Override
    public void onFleetJoined(String fleetId) {
        String teamNick = null;
        if (teamModel != null) {
            Fleet fleet = teamModel.getFleetById(fleetId);
            teamNick = fleet.getFleetName();
        }
        teamNameText.setText(teamNick);
        fleetInfoLayout.setVisibility(VISIBLE);
        pttButton.setVisibility(VISIBLE);
        btnCenter.setVisibility(VISIBLE);
        updateMemberList(fleetId);
        showMapUi();
        Logger.log(4,
                "GoSportsMode  onJoinTeam " + fleetId);
    }

    /**
     * Resumes the map once and makes this view the PTT listener.
     */
    @Override
    public void onResume() {
        Logger.log(1, "NavMode onResume");

        if (!resumed) {
            mapView.onResume();
            PttModel.getInstance().setListener(this);
            resumed = true;
            paused = false;
        }
    }

    /**
     * The start is the map's current location data, labelled as the current position; the end is
     * the POI, with an address made of its city followed by its address.
     */
    public void setStartAndEnd(PoiInfo poi) {
        startPosition.location = new LatLng(baiduMap.getLocationData().latitude,
                baiduMap.getLocationData().longitude);
        startPosition.address = "当前位置";

        endPosition.location = poi.location;
        endPosition.address = poi.city + poi.address;
    }

    public void setmCity(String city) {
        this.city = city;
    }

    /**
     * Adds a marker for each member of the current fleet that has a location, loading the portrait
     * into the badge view. Unlike updateUserOverMap it does not skip the user's own id and sets no
     * zIndex or userId extra. An error is logged and ends the loop.
     */
    public void addMemberOverlays() {
        try {
            if (teamModel.isInFleet()) {
                int k = 0;
                for (TeamMember m : (ArrayList<TeamMember>) teamModel.getCurrentMembers()) {
                    k++;
                    LatLng flag = m.getLocation();
                    RemoteUser u = m.getUser();
                    if (flag != null) {
                        View v = View.inflate(context, R.layout.map_marker_badge,
                                null);
                        MyImageViewEx img = (MyImageViewEx) v
                                .findViewById(R.id.image);
                        u.loadPortrait(new ImageViewResourceClient(u.getPortraitUrl(), img));
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(v);
                        OverlayOptions option = new MarkerOptions().position(flag).icon(
                                bitmap);
                        // Kept by user id, so the member's next location update replaces it.
                        userMarkers.put(u.getUserId(), baiduMap.addOverlay(option));
                    }
                }
            }
        } catch (Exception ne) {
            Logger.log(ne);
        }
    }

    /**
     * Called when the view is shown: resumes the map once, becomes the PTT listener, prompts for
     * GPS if it is off, then marks the view shown and brings the controls back.
     */
    @Override
    public void refresh() {
        Logger.log(4, "NavMode onShow:");
        if (!resumed) {
            mapView.onResume();
            PttModel.getInstance().setListener(this);
            NavigationDataModel.promptGpsIfDisabled(context);
            resumed = true;
            paused = false;
        }
        shown = true;
        hidden = false;
        showMapUi();
    }

    /**
     * Pauses the map once and marks the view hidden; it still calls showMapUi, so the controls are
     * restored, and hideMapUI stays inactive until refresh sets shown again.
     */
    @Override
    public void onHide() {
        Logger.log(4, "NavMode onHide:");
        if (!paused) {
            mapView.onPause();
            PttModel.getInstance().setListener((PttListener) null);
            paused = true;
            resumed = false;
        }
        hidden = true;
        shown = false;
        showMapUi();
    }

    @Override
    public int onNotify(int id, Object object) {
        return 0;
    }

    /**
     * The snackbar appears only for the current fleet, but the user's marker and stored position
     * are removed for any fleet.
     */
    @Override
    public void onMemberRemoved(String fleetId, String userId) {
        if (teamModel.isInFleet() && teamModel.getCurrentFleetId().equals(fleetId)) {
            Fleet fleet = teamModel.getFleetById(fleetId);
            String teamName = null;
            String userName = null;
            if (fleet != null) {
                TeamMember m = fleet.findMemberById(userId);
                teamName = fleet.getFleetName();
                if (m != null && m.getUser() != null)
                    userName = m.getUser().getNick();
            }
            if (userName == null)
                userName = "？？";
            Snackbar.make(
                    this,
                    userName + " 被队长" + "移出当前组队。 ",
                    Snackbar.LENGTH_SHORT).setAction("好的", new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            }).show();
        }
        removeUserOverlay(userId);
        userLocations.remove(userId);
    }

    /**
     * userInfo is used as the id of the member to redraw; events for other fleets are ignored.
     */
    @Override
    public void onMemberLocationUpdated(String fleetId, String userInfo) {
        if (teamModel.isInFleet() && teamModel.getCurrentFleetId().equals(fleetId)) {
            updateUserOverMap(userInfo);
            if (mapFollower != null) {
                mapFollower.animateToLocation();
            }
        }
    }

    @Override
    public void onMemberInfoLoaded(String fleetId) {
        if (teamModel.isInFleet() && teamModel.getCurrentFleetId().equals(fleetId)) {
            reloadMembers();
        }
    }

    /**
     * Announces the member going online or offline and refreshes the avatar list; unknown members
     * are ignored.
     */
    @Override
    public void onMemberStatusUpdated(String userId) {
        TeamMember member = teamModel.findMember(userId);
        Logger.log(4,
                "GoSportsMode User " + userId
                        + " onTeamMemberActivateStatusChange.");
        if (member != null) {
            if (member.isStatusOn()) {
                Snackbar.make(this,
                        member.getUser().getNick() + "上线了。",
                        Snackbar.LENGTH_SHORT)
                        .setAction("好的", new OnClickListener() {

                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                memberAdapter.notifyDataSetChanged();
            } else {
                Snackbar.make(this, member.getUser().getNick()
                        + "掉线了。", Snackbar.LENGTH_SHORT)
                        .setAction("好的", new OnClickListener() {

                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                memberAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLowMemory() {

    }

    /**
     * Dispatches host notifications by id: two ids stop PTT listening, one pauses mapView, and the
     * other handled ids clear and redraw the map, one of them only when object is non-null and one
     * after also stopping PTT. Unknown ids are ignored, and 0 is returned in each case.
     */
    @Override
    public int onNotify(int id, int msg, Object object) {
        Logger.log(4, "NavigationActivity:" + id);
        switch (id) {
            case 1879113769:
            case 1879113772:
                Logger.log(4, "NavigationActivity: DISBAND_FLEET tryStopListening");
                PttModel.getInstance().tryStopListening();
                break;
            case 1879113773:
                clearMap();
                break;
            case 1879113774:
                if (object != null)
                    clearMap();
                break;
            case 1879375877:
                // Errors from redrawing are logged here instead of reaching the caller.
                try {
                    clearMap();
                } catch (Exception ne) {
                    Logger.log(ne);
                }
                break;
            case 1879375879:
                PttModel.getInstance().tryStopListening();
                clearMap();
                break;
            case 1879375880:
                Logger.log(4, "FLEET_INVITATION return: " + object);
                clearMap();
                break;
            case 1879375881:
                clearMap();
                break;
            case 1879375882:
                clearMap();
                break;
            case 1880182786:
                mapView.onPause();
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Remembers the map centre when a status change starts.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus status) {
        mapStartTarget = status.target;
        Logger.log(1, "onMapStatusChangeStart: " + mapStartTarget);
    }

    @Override
    public void onMapStatusChange(MapStatus status) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        mapEndTarget = status.target;
        Logger.log(1,
                "onMapStatusChangeFinish: " + mapEndTarget + ":" + mapStatusIndex);
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }

    @Override
    public void onMapClick(LatLng point) {

    }

    /**
     * Down and up are only logged; a drag sets timerState to 0 while the controls are visible and
     * brings them back when they are hidden.
     */
    @Override
    public void onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.log(5, "ACTION_DOWN");
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            Logger.log(5, "ACTION_UP");
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!mapUiHidden)
                timerState = 0;
            else {
                showMapUi();
            }
            Logger.log(5, "ACTION_MOVE");
        }
    }

    /**
     * Central click handler: each click refreshes the login state and sets timerState to 0 before
     * dispatch. Numeric cases are literal view ids used as they are, and several ids do nothing.
     */
    @Override
    public void onClick(View view) {
        Logger.log(4, "GoSportsMode onClick " + view.getId());
        loginState.refreshLoginState();
        timerState = 0;
        // Without login only the locate and map mode buttons work
        if (!loginState.loggedIn && view.getId() != R.id.btnLocate
                && view.getId() != R.id.btnMapMode) {
            PageNavigator.openLogin(context);
        } else {
            switch (view.getId()) {
                case 2131493421:
                case 2131493422:
                case 2131493423:
                case 2131493426:
                case 2131493855:
                case R.id.btnExtraA:
                case R.id.btnExtraB:
                case R.id.btnExtraC:
                case R.id.btnPoi:
                case R.id.btnExtraD:
                case R.id.fabPtt:
                    break;
                case 2131493424:
                    if (mapFollower != null)
                        mapFollower.advanceTarget();
                    break;
                case 2131493464:
                case 2131493857:
                    // A click on a view tagged with a Fleet selects that fleet id; clicking the
                    // already selected fleet changes nothing.
                    if (view.getTag() instanceof Fleet) {
                        Fleet tag = (Fleet) view.getTag();
                        if (selectedUserId != null
                                && selectedUserId.equals(tag.getFleetId()))
                            break;
                        selectedUserId = tag.getFleetId();
                    }
                    break;
                case R.id.btnAvatar:
                    followUser();
                    break;
                case 2131493863:
                    if (view.getTag() instanceof Fleet)
                        handleFleetDeleted((Fleet) view.getTag());
                    break;
                case R.id.fleetInfoLayout:
                    notifyFleetDetail();
                    break;
                case R.id.btnStart:
                    notifier.onNotify(1880182792, 0, null);
                    break;
                case R.id.btnTeam:
                    onTeamButtonClicked();
                    break;
                case R.id.btnMapMode:
                    showMapModeDialog(2131624374, null);
                    break;
                case R.id.btnCenter:
                    fitAllMembers();
                    break;
                // One AnimationSet moves the bottom bar and the slide button together, starting
                // 500 ms after the click, and animationListener receives its events.
                case R.id.btn_slide: {
                    AnimationSet set = new AnimationSet(true);
                    Animation translateAnimation = getTranslateAnimation();
                    translateAnimation.setStartOffset(500);
                    set.addAnimation(translateAnimation);
                    set.setAnimationListener(animationListener);
                    bottomLayout.startAnimation(set);
                    view.startAnimation(set);
                    break;
                }
                // Any other MyImageViewEx whose tag is a String is taken as a user id for the map
                // to follow.
                default:
                    if (view instanceof MyImageViewEx) {
                        Object tag = view.getTag();
                        if (tag instanceof String && mapFollower != null) {
                            mapFollower.setTargetUser((String) tag);
                            mapFollower.animateToLocation();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Only failures are reported, with a toast; a successful result is not used.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * A successful reverse geocode stores the city for getmCity.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        } else {
            setmCity(result.getAddressDetail().city);
        }
    }

    /**
     * Handles POI results by searchType: not found shows a toast; on success type 1 stores the
     * result and resets the page, and type 5 fills a route point from a single hit, reports no
     * hits, or lists several hits in poiPopup. An ambiguous keyword lists the cities where results
     * exist; other errors are ignored.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {

        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(context, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (searchType == 1) {
                {

                    searchPage = 0;
                    poiResult = result;
                }
            } else if (searchType == 5) {
                if (result.getTotalPoiNum() == 1) {
                    List<PoiInfo> poiList1 = result.getAllPoi();
                    Logger.log(4,
                            "onGetPoiResult viasearch: :" + viaSearchIndex
                                    + ";" + poiList1.get(0).name + "location:"
                                    + poiList1.get(0).location.latitude + ":"
                                    + poiList1.get(0).location.longitude);
                    if (viaSearchIndex == 0) {
                        startText.setText(poiList1.get(0).name);
                        startPosition.location = poiList1.get(0).location;
                        startPosition.address = poiList1.get(0).address;
                    } else if (viaSearchIndex == 1) {
                        endText.setText(poiList1.get(0).name);
                        endPosition.location = poiList1.get(0).location;
                        endPosition.address = poiList1.get(0).address;
                    } else {
                        // Example: viaSearchIndex 3 writes viaTextViews[1] and
                        // viaPositions.get(1).
                        viaTextViews[viaSearchIndex - 2]
                                .setText(poiList1.get(0).name);
                        ((MemberPosition) viaPositions.get(viaSearchIndex - 2)).location = poiList1
                                .get(0).location;
                        ((MemberPosition) viaPositions.get(viaSearchIndex - 2)).address = poiList1
                                .get(0).address;
                        Logger.log(
                                4,
                                "get Poi: "
                                        + ((MemberPosition) viaPositions
                                        .get(viaSearchIndex - 2)).address
                                        + ":"
                                        + ((MemberPosition) viaPositions
                                        .get(viaSearchIndex - 2)).location);
                    }

                } else if (result.getTotalPoiNum() == 0) {
                    Toast.makeText(context, "没有找到相关地址", Toast.LENGTH_SHORT).show();
                } else {
                    poiList = result.getAllPoi();
                    poiPopup.showAtLocation(popupAnchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    Logger.log(4,
                            "onGetPoiResult viasearch: poinum:"
                                    + result.getTotalPoiNum());

                }
            }

            // A successful result returns here whatever the searchType.
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            // Each city is followed by a comma, so the message keeps a comma before its closing
            // words.
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(context, strInfo, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores usable suggestions and refreshes suggestionAdapter; null results are ignored.
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        if (result != null && result.getAllSuggestions() != null) {
            suggestionResult = result;
            suggestionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context,
                    result.getName() + ": " + result.getAddress(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A failure shows a toast; an ambiguous address is logged and the result dropped, and a
     * success is kept in drivingRouteResult.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            Logger.log(4, "onGetDrivingRouteResult: ambiguous");
            return;

        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            Logger.log(4, "onGetDrivingRouteResult: no error "
                    + result.getRouteLines().size());
            drivingRouteResult = result;
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }
}
