/*
 * Hosts the main tabbed screen, built from a bottom bar and a page manager that share one handler,
 * plus a chat listener that must restore saved state before any view is built and a map presenter
 * registered with the app model. Events from the base class arrive in onNotifyAdpater as integer
 * codes. Each one is either broadcast to the pages or turned into a launch of another screen, and
 * several launches use request codes that onActivityResult later matches. A tab change requested
 * while paused is held in pendingFocus and applied on the next resume. To leave, back must be
 * pressed twice within two seconds with no touch-down between the presses.
 */
package com.project.gottago.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.lib.thirdparty.photoselector.ui.PhotoSelectorActivity;
import com.lib.util.ImageFactory;
import com.project.gottago.R;
import com.project.gottago.app.chat.EasemobEventListener;
import com.project.gottago.app.chat.MapManager;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.AuthManager;
import com.project.gottago.control.GroupChatController;
import com.project.gottago.ui.widget.ActionModeBar;
import com.project.gottago.ui.widget.MainBottomBar;
import com.project.gottago.ui.widget.PageNavigator;
import com.project.gottago.ui.widget.UriPathResolver;
import com.umeng.analytics.MobclickAgent;
import com.base.common.util.DisplayUtils;
import com.common.base.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GottaGoActivity extends BaseActivity{
	 // members
	MapManager presenter;
	private EasemobEventListener chatListener;
    MainPageManager contentController;
	private MainBottomBar actionBar;
    /**
     * True after a back press has armed the exit. onResume and onDispatchTouchEventActionDown
     * clear it, so the next press starts over.
     */
    private boolean backPressArmed = false; 
    /**
     * Time in milliseconds of the press that last armed or re-armed the exit; onBackPressed
     * measures the gap to the next press from here.
     */
    private long lastBackPressTime = 0;
    /**
     * Index of the tab last applied by setFocusedItem; initComponents sets it to 1 at start.
     */
    private int focusedItem;
    /**
     * -1 means no tab change is waiting. Any other value is a tab requested while paused, which
     * onResume applies.
     */
    private int pendingFocus = -1;
    /**
     * Kept from onCreate so other code can read, through the getter below, the bundle this
     * activity was restored from.
     */
    private Bundle savedInstanceState;


    
    public Bundle getSavedInstanceState() {
		return savedInstanceState;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new GottaGoHandler(this);
	
	
    /**
     * The event's arg becomes the "index" extra and its Integer param the "position" extra.
     */
    private void openSharingDetails(int index, int id){
    		Intent intent = new Intent(this, SharingDetailsActivity.class);
    		intent.putExtra("index", index);
    		intent.putExtra("position", id);
    		startActivityForResult(intent, 0);
    }
    
    private void openTeamDetails(String teamId) {
    	Intent intent = new Intent(this, ExpeditionTeamDetails.class);
    	intent.putExtra("teamId", teamId);
    	startActivity(intent);
    }
    
    private void openTeamList(String destination){
         Intent intent = new Intent(this, ExpeditionTeamList.class);
         intent.putExtra("teamId", destination);
         startActivity(intent);
     }
    
    /**
     * Request code 126 is matched in onActivityResult, which reads the chosen location id and name
     * back and hands them to the activity page.
     */
    private void selectLocation(){
        Intent intent = new Intent(this, ProvinceListActivity.class);
        startActivityForResult(intent, 126);
    }
    private void openNewTeam(){
        Intent intent = new Intent(this, ExpeditionTeamNew.class);
        intent.putExtra("pageMode", ExpeditionTeamNew.PAGE_MODE_CREATE);
        startActivity(intent);
    }
    
    private void openDefaultTeamDetails(){
        Intent intent = new Intent(this, ExpeditionTeamDetails.class);
        startActivity(intent);
    }
    
    
    /**
     * Offers the friend list for selection. The result returns under request code 32750, and
     * onActivityResult creates a group from the selected names.
     */
    private void startGroupChat(){
    	   PageNavigator.openUserSelect(this, AppModel.getInstance().getUserModel().getFriendList().getUsernames(),
    			   null, "发起群聊", 32750);
    }
    
    /**
     * The picked photos return under request code 32639 and are forwarded to the publishing
     * screen.
     */
    private void pickPhotosFromAlbum()
    {
    	Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.putExtra("key_max", 9); // maximum number of selectable images
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
		startActivityForResult(intent, 32639);
    }
    
    /**
     * The camera result returns under request code 32655, either as a Uri or as a bitmap in the
     * "data" extra; onActivityResult handles both forms.
     */
    private void captureFromCamera()
    {
    	Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, 32655);
    }
    
    /**
     * Stores the screen size in portrait terms. On a 1920x1080 landscape display the swap gives
     * width 1080 and height 1920, so DisplayUtils gets the same values in either orientation.
     */
    private void configureScreenMetrics() {
        DisplayMetrics dm= new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (width > height){ // keep width as the shorter side
            int tem = width;
            width = height;
            height = tem;
        }
        DisplayUtils.setScreenMetrics(width, height, dm.density, dm.scaledDensity);
		Logger.log(4, dm.toString());

    }
	
	
	/**
	 * The bar and the page manager must exist before the chat listener attaches to them and before
	 * setFocusedItem, which drives both.
	 */
	private void initComponents() {
        actionBar = new MainBottomBar(this, this);
        contentController = new MainPageManager(this, this, handler);
 		chatListener.attach(contentController, actionBar);
 		
 		setFocusedItem(1);
	}
    
    private void closeActionBar(){
    	actionBar.toggleState();
    }
	
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
		// The listener writes its state into the bundle so that restoreState in the next onCreate
		// can rebuild it; if that restore fails, the screen finishes.
		if (chatListener != null){
			chatListener.saveState(outState);
		}
        super.onSaveInstanceState(outState);

    }
	
	/**
	 * While paused, the request is only remembered and a later onResume applies it. Otherwise the
	 * bar selects the tab silently, the page manager switches page, and any pending request is
	 * cleared.
	 */
	public void setFocusedItem(int n){
		if (mPaused){
			pendingFocus = n;
			Logger.log(4, "GottaGoActivity setFocusedItem from " + focusedItem + " to " + pendingFocus + " during pausing." );
			return;
		}
		pendingFocus = -1;
		actionBar.selectTabSilently(n);
		contentController.selectItem(n);
		focusedItem = n;
		Logger.log(4, "GottaGoActivity setFocusedItem to " + focusedItem);
	}
	
    
	public EasemobEventListener getChatListener(){
		return chatListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // Any exception during setup is logged rather than rethrown, so the screen can stay open
	    // with later members still null.
	    try {
    	super.onCreate(savedInstanceState);
    	this.savedInstanceState = savedInstanceState;
    	
 	    requestWindowFeature2(Window.FEATURE_NO_TITLE);
    	AuthManager.getInstance().initSdk(this);

        chatListener = new EasemobEventListener(this);
        // If restore fails, the screen finishes before setContentView and initComponents, leaving
        // contentController and actionBar null.
        boolean ret = chatListener.restoreState(savedInstanceState);
    	if (!ret){
    		Logger.log(1, "GottaGoActivity onCreate mEMListener failed, will be finish");
    		finish();
    	    return;
    	}

    	
        // Order matters here: the layout is set before initComponents builds the bar and pages,
        // and the map presenter is created after them and then registered with the app model
        // together with the screen size.
        setContentView(R.layout.activity_gottago);

        configureScreenMetrics();

		initComponents();
		
		MobclickAgent.updateOnlineConfig(this);
		
		AppModel.getInstance().getSharingManager().start();
		
		presenter = new MapManager(this, handler);
		presenter.onCreate();
    	AppModel.getInstance().setMapManager(presenter);
    	AppModel.getInstance().setDisplayMetrics(this.getScreenSize());

	    } catch (Exception e) {
	    	Logger.logError(e, "GottaGoActivity onCreate");
	    }
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
     	super.onCreateContextMenu(menu, v, menuInfo);
     	// The page manager is null when onCreate finished early, so menus are forwarded only when
     	// it exists.
     	if (contentController != null){
     		contentController.dispatchContextMenu(menu, v, menuInfo);
     	}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// When the current page handles the item, the base class never sees it.
		boolean ret = false;
     	if (contentController != null){
     		ret = contentController.dispatchMenuItem(item);
     	}
     	if (ret == true){
     		return true;
     	}
        return super.onContextItemSelected(item);
	}
	
	@Override
	public void onDestroy() {
		// Each part is released and then nulled, so later callbacks that check for null skip it.
		// The sharing manager started in onCreate is stopped here.
		try {
	    if (chatListener != null){
	    	chatListener.onDestroy();
			chatListener = null;
		}
		if (contentController != null){
			contentController.destroyAll();
			contentController = null;
		}
		if (presenter != null){
			presenter.onDestroy();
			presenter = null;
		}
		
		AppModel.getInstance().getSharingManager().stop();
		
        super.onDestroy();
		} catch (Exception e) {
	    Logger.logError(e, "GottaGoActivity onDestroy");
		}

	}
	
    @Override
	public void onLowMemory() {
		super.onLowMemory();
		// If onCreate bailed out early, contentController is null here.
		if (contentController != null){
			contentController.stopAll();
		}
	}
	
	@Override
	protected void onResume() {
		try {
		super.onResume();

		AuthManager.getInstance().initSdk(this);
		AppModel.getInstance().onResume();
		backPressArmed = false;
		contentController.resumeAll();
        chatListener.onResume();
        if (presenter != null){
            presenter.onResume();
        }
        if (pendingFocus != -1){
        	setFocusedItem(pendingFocus);
        }
		} catch (Exception e) {
		Logger.logError(e, "GottaGoActivity onResume");
		}
	}
	
	@Override
    protected void onPause() {
		// Presenter and pages are checked for null because onCreate may have returned before
		// creating them.
		try {
    	if (presenter != null){
    		presenter.onPause();
    	}
    	if (contentController != null){
    		contentController.pauseAll();
    	}
        
        super.onPause();
		} catch (Exception e) {
	    	Logger.logError(e, "GottaGoActivity onPause");
		}

    }
    
    @Override
    protected void onStop() {
		try {
		chatListener.onStop();
        AppModel.getInstance().onStart();
		
	        super.onStop();
		} catch (Exception e) {
	    	Logger.logError(e, "GottaGoActivity onStop");
		}

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// New intents reach the chat listener only while it exists; onDestroy sets it to null.
		if (chatListener != null){
			chatListener.onNewIntent(intent);
		}
	}
	
    @Override
    protected int getModuleType() {
    	return 1;
    }
    
	@Override
	protected int onNotifyAdpater(int event, int arg, Object param) {
		 int ret = 0;
		 switch(event){
		 	case 1879113735:
		 	case 1879113741:
		 	case 1879113743:
		 	case 1879113744:
		 	case 1879113747:
		 	case 1879113750:
		 	case 1879113755:
		 	case 1879113782:
		 		try{ 
		 		contentController.broadcastNotify(event, arg, param);
				}
		 		catch (Exception e) {
				    Logger.logError(e, "GottaGoActivity onNotifyAdpater");
				}
				break;

		 	case 1880162307:
		 	try{ 
				closeActionBar();
			}
		 	catch (Exception e) {
			    Logger.logError(e, "GottaGoActivity onNotifyAdpater");
			}
				break;
		 	// For both codes, param must be an Integer tab index.
		 	case 1880162305:
		 	case 1880162306:
		 	try{ 
				setFocusedItem((Integer)param);
			}
		 	catch (Exception e) {
			    Logger.logError(e, "GottaGoActivity onNotifyAdpater");
			}
			break;
		 	// arg carries the index and param the Integer id passed on to the details screen.
		 	case 1880174600:
		 		try{ 
		 			openSharingDetails(arg, (Integer)param);
				}
		 		catch (Exception e) {
				    Logger.logError(e, "GottaGoActivity onNotifyAdpater");
				}
				break;	 	
		    case 1880182797:
		    	try{
		  		openTeamList((String)param);
				}
		 		catch (Exception e) {
				    Logger.logError(e, "GottaGoActivity onNotifyAdpater");
				}
			
				break;
		 	case 1880182793:
		 		try{
				openDefaultTeamDetails();
				}
		 		catch (Exception e) {
				    Logger.logError(e, "GottaGoActivity onNotifyAdpater");
				}
			
				break;
		 	case 1880182796:
			    	try{
			    		openTeamDetails((String)param);
					}
			 		catch (Exception e) {
					    Logger.logError(e, "GottaGoActivity onNotifyAdpater");
					}
				break;
		 	case 1880166408:
		 		try{
		 			selectLocation();
				}
		 		catch (Exception e) {
				    Logger.logError(e, "GottaGoActivity onNotifyAdpater");
				}

		 		break;
		 	case 1880182792:
		 	try{
		 		openNewTeam();
				}
		 		catch (Exception e) {
				    Logger.logError(e, "GottaGoActivity onNotifyAdpater");
				}		
				break;
		 	case 1880170497:
		    try{		 		
		 		startGroupChat();
				}
		 		catch (Exception e) {
				    Logger.logError(e, "GottaGoActivity onNotifyAdpater");
				}				
				break;		 	
		 	case 1880174604:
			    try{		 		
			 	    captureFromCamera();
					}
			 		catch (Exception e) {
					    Logger.logError(e, "GottaGoActivity onNotifyAdpater");
					}		 	 	
		 	    break;
		 	case 1880174605:
			    try{		 		
			    	   pickPhotosFromAlbum();
					}
			 		catch (Exception e) {
					    Logger.logError(e, "GottaGoActivity onNotifyAdpater");
					}		                     
		 	    break;
			 	
		 	default:
		 		break;		 	
		 }
	     return ret;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		if (resultCode == Activity.RESULT_OK){
			try{ 
			
		    if (requestCode == 32639 && intent != null && intent.getExtras() != null)
		    {
				    // The picker returns the chosen photos; their paths go on.
				    List<String> paths = PublishSharingActivity.pathsOf(intent.getExtras().getSerializable("photos"));

				    // A missing or empty path list shows a toast instead of opening the publisher.
				    if (paths != null && !paths.isEmpty())
				    {
				    	
				    	Intent sintent = new Intent(this, PublishSharingActivity.class);
				    	Bundle extras = new Bundle();
				    	extras.putString("photoSource", "album");
				    	extras.putSerializable("photos", (Serializable) paths);
						sintent.putExtras(extras);
					    startActivity(sintent);
					    
				    }
				    else
				    {
				    	Toast.makeText(this, "haha", Toast.LENGTH_SHORT).show();
				    }
		    }
		    // The location name also becomes the trip source before the activity page receives
		    // both name and id; a missing id reads as -1.
		    if (requestCode == 126){
		        String locationName = null;
		        int locationId = intent.getIntExtra("locationId", -1);
		        locationName = intent.getStringExtra("locationSelected");
		        ActionModeBar.setTripSource(locationName);
		        ActivityMode tab = contentController.getActivityPage();
		        tab.setLocation(locationName, locationId);
		    }
			
			if (requestCode == 2139066255){
				// The "teamId" string is passed to the pages as the param of the notify call.
				String groupName = intent.getExtras().getString("teamId");
				
				contentController.notifyPage(1880182795, 0, groupName, 2);
			}
			if (requestCode == 32750 && intent != null && intent.getExtras() != null) {
				ArrayList<String> names = intent.getExtras().getStringArrayList("selectedUsers");
				// A missing name list only shows a toast; otherwise a group is created from the
				// selected user names.
				if (names == null){
					Toast.makeText(GottaGoActivity.this, "Wrong info..", Toast.LENGTH_SHORT).show();
					
				} else {
					GroupChatController g = new GroupChatController(this, this);
					g.createGroup(names);

				}
			}
			if (requestCode == 32655 && resultCode == RESULT_OK){
				Uri uri = intent.getData();  
				String imgPath = null;
				if (uri == null) {  
					// no uri returned, the bitmap comes in the extras
					Bundle bundle = intent.getExtras();  
				    if (bundle != null) {  
				        Bitmap photo = (Bitmap)bundle.get("data");
				        // generate a temp image file path and save the bitmap there
				        imgPath = AppModel.getInstance().getCacheManager().createTempPath("jpg");
				        ImageFactory.saveBitmap(photo, imgPath, -1);
				    }else  {  
				        // With neither a Uri nor extras there is no image, so the method returns
				        // without opening the publisher.
				        Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG).show();  
				        return;
				    }  
				} else{
					// A Uri is resolved to a file path, and a null result skips the publisher
					// below.
					imgPath = UriPathResolver.getPath(this, uri);
					Logger.log(4, "GottaGoActivity onActivityResult - activity_result_camara_with_data:" + "imgPath " + imgPath + "<----------- ");

				}
				Logger.log(4, "GottaGoActivity onActivityResult - " + "IMAGE_CAPTURE_REQUEST_CODE " + imgPath + "<----------- ");
				
				// open the publishing page with the captured photo
				if (imgPath != null){
			    	Intent sintent = new Intent(this, PublishSharingActivity.class);
			    	Bundle extras = new Bundle();
			    	extras.putString("photoSource", "camera");
			    	extras.putString("photoPath", imgPath);
					sintent.putExtras(extras);
				    startActivity(sintent);
				}
			}

			} catch (Exception e) {
		    	Logger.logException(e);
			}
		}
	}
	
    @Override
	protected String getTag() {
		return "GottaGoActivity ";
	}

	@Override
    protected boolean notifyNetworkError(int event, Object param) {
	 	// Only this one code is handled: it is rebroadcast to the pages with arg 2 and reported as
	 	// consumed. Every other code returns false.
	 	switch(event){
	    case 1879113735: 
			contentController.broadcastNotify(event, 2, param);  
			return true;

	    }
	 	return false;
	}

	@Override
	public void onBackPressed() {
		try {
	        if (backPressArmed == false){
		        lastBackPressTime =  System.currentTimeMillis();
		        backPressArmed = true;
		        mToastMgr.show(GottaGoActivity.this, R.string.app_exit_prompt, Toast.LENGTH_SHORT, true);
	        } else if (backPressArmed == true){
				long ts = System.currentTimeMillis();
                long diff = ts - lastBackPressTime;
                if (diff <= 2000){
        			        if (presenter != null){
        			        	presenter.stopLocation();
        			        }
    						super.onBackPressed();
    					}
                else {
                    if (diff > 10000){
    	        		mToastMgr.show(GottaGoActivity.this, R.string.app_exit_prompt, Toast.LENGTH_SHORT, true);
    			    }
                    lastBackPressTime = ts;
                }
	        }
		} catch (Exception e) {
			Logger.logError(e, "GottaGoActivity onBackPressed");
		}
	    
	}
	
	@Override
	protected void onDispatchTouchEventActionDown(){
        backPressArmed = false;
	}
}
