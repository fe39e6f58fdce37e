/*
 * Drives a trip search bar that shows a trip source and lets the user enter a destination. Source,
 * destination and a search state live in static fields shared by every instance and by static
 * callers. The state is 0 when idle, 1 while a destination is being entered and 2 once one is
 * applied. toggleSearch and submitSearch move between these states and report changes to the
 * notifier with fixed codes. init must run after the layout is inflated and before refreshTrip or
 * a submit, because it looks up the child views and stores the notifier.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.City;
import com.project.gottago.control.IconManager;

public class ActionModeBar extends RelativeLayout {
    /**
     * Static, so the search state and trip values outlive this view and are the same for every
     * instance.
     */
    private static int tripSearchState;
    private static String tripSource;
    private static String tripDestion;
    private Context context;
    private TextView sourceText;
    private TextView destionText;
    private EditText searchInput;
    private ImageView editButton;
    private ImageView searchButton;
    private ImageView clearButton;
    private RelativeLayout sourceRow;
    private Notifier listener;
    
    static {
        tripSearchState = 0;
        tripSource = null;
        tripDestion = null;
    }
    
    /**
     * Each of these sends its own fixed code with no payload.
     */
    final void onSearchOpened() {
        listener.onNotify(1880166407, null);
    }
    
    final void onSearchClosed() {
        listener.onNotify(1880166406, null);
    }
    
    private void applySearchState(int state, String destination) {
    }
    
    private void applyDestination(String destination) {
        setTripDestion(destination);
        // Applying a destination sets state 2, and clearing it with null sets state 0.
        setTripSearchState(destination == null?0:2);
    }
    
    /**
     * From state 0 this opens entry (state 1); from state 2 it clears the destination, returns to
     * 0 and notifies with a null destination; in state 1 it does nothing.
     */
    final void toggleSearch() {
        if (0 == tripSearchState) {
            setTripSearchState(1);
            applySearchState(1, null);
        } else if (2 == tripSearchState) {
            applySearchState(0, null);
            applyDestination(null);
            listener.onNotify(1880166404, null);
        }
    }
    
    final void submitSearch() {
        String destination = searchInput.getText().toString();
        // An empty input is treated the same as no destination.
        if (null != destination) {
            destination = destination.isEmpty()?null:destination;
        }
        
        // Submitting acts only while entering: an empty entry cancels back to 0, and a non-empty
        // one such as "Lake" becomes the applied destination (state 2) and is sent to the
        // notifier.
        if (1 == tripSearchState) {
            if (destination == null) {
                applySearchState(0, null);
                setTripSearchState(0);
            } else {
                applySearchState(2, destination);
                applyDestination(destination);
                listener.onNotify(1880166404, destination);
            }
        }
    }
    
    /**
     * Fills tripSource only while it is still null, trying the activity model's source filter
     * first and the current city second.
     */
    private void getDefaultTripSource() {
        City city = null;
        boolean needUpdate = false;
        
        if (null == tripSource) { // First preference
            city = AppModel.getInstance().getActivityModel().getSourceFilter();
            if (null != city) {
                tripSource = city.cityName;
            }
        }
        
        if (null == tripSource) { // Second preference
            city = AppModel.getInstance().getCityParser().getCurrentCity();
            Logger.log(4, "ActionModeBar getDefaultTripSource: " + city);
            if (null != city) {
                tripSource = city.cityName;
                needUpdate = true;
            }
        }
        
        // Only a source found through the current city is pushed back as the activity filter, so
        // the filter matches the shown source; a source taken from the filter itself needs no
        // update.
        if (needUpdate) { // Update filter
            AppModel.getInstance().getActivityModel().applyFilter(city);
        }
    }
    
    /**
     * Created during construction with this view, so one listener handles clicks on the source
     * group, the edit button and the clear button.
     */
    private View.OnClickListener clickListener = new ActionModeBarListener(this);
    public static String getTripDestion() {
        return tripDestion;
    }
    
    public static int getTripSearchSate() {
        return tripSearchState;
    }
    
    public static String getTripSource() {
        return tripSource;
    }
    
    /**
     * Empty strings are stored as null, so readers only have to test for null.
     */
    public static void setTripDestion(String destination) {
        if(null != destination)
            destination = destination.length()==0?null:destination;
        tripDestion = destination;
    }
    
    public static void setTripSearchState(int state) {
        tripSearchState = state;
    }
    
    public static void setTripSource(String source) {
        if(null != source)
            source = source.length()==0?null:source;
        tripSource = source;
    }
    
    /**
     * Retries the default lookup if no source was found before, then shows the source; sourceText
     * must already have been set by init.
     */
    public void refreshTrip() {
        if(null == tripSource) {
            getDefaultTripSource();
        }

        Logger.log(4, "ActionModeBar mTripSource" + tripSource);
        
        sourceText.setText(tripSource);
        applySearchState(tripSearchState, tripDestion);
    }
    
    public void init(Notifier listener) {
        this.listener = listener;
        getDefaultTripSource();
        
        ImageView sourceIcon = (ImageView)findViewById(R.id.im_edit);
        // Every icon here is built at size 16 with the same resource id.
        Drawable drawable = IconManager.getInstance().getIconForSize(GoogleMaterial.Icon.gmd_edit_location, 2131296483, 16);
        sourceIcon.setImageDrawable(drawable);

        sourceText = (TextView)findViewById(R.id.tv_source);
        RelativeLayout sourceGroup = (RelativeLayout)findViewById(R.id.rl_source);
        sourceGroup.setOnClickListener(clickListener);
        
        editButton = (ImageView)findViewById(R.id.im_editicon);
        editButton.setOnClickListener(clickListener);
        drawable = IconManager.getInstance().getIconForSize(GoogleMaterial.Icon.gmd_edit, 2131296483, 16);
        editButton.setImageDrawable(drawable);
        
        searchButton = (ImageView)findViewById(R.id.im_searchicon);
        drawable = IconManager.getInstance().getIconForSize(GoogleMaterial.Icon.gmd_search, 2131296483, 16);
        searchButton.setImageDrawable(drawable);
        
        destionText = (TextView)findViewById(R.id.tv_destion);
        sourceRow = (RelativeLayout)findViewById(R.id.edit_arrow);
        
        clearButton = (ImageView)findViewById(R.id.im_clear);
        clearButton.setOnClickListener(clickListener);
        
        searchInput = (EditText)findViewById(R.id.et_search);
    }
    
    /**
     * The constructors only keep the context; child views stay unset until init runs.
     */
    public ActionModeBar(Context context) {
        super(context);
        this.context = context;
    }
    
    public ActionModeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    public ActionModeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}
