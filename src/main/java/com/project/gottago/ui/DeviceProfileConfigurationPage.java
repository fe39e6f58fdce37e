/*
 * Shows and edits one device's profile, identified by the "deviceID" extra. Each resume asks the
 * method helper for the profile, and the answer arrives through onNotifyAdpater, which stores it
 * and fills the rows; that handler also closes the page or removes the device for other ids. Name,
 * remark and address edits go to GeneralTextEditPage and come back through onActivityResult, which
 * updates the in-memory profile, the data store and the row. Avatar changes go through the camera
 * or gallery, then ClipSquareImageActivity, then an upload of the clipped path.
 */
package com.project.gottago.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.activity.DeviceInfoResp;
import com.project.gottago.model.activity.DeviceListParam;
import com.project.gottago.model.activity.DevicePortraitUploadParam;
import com.project.gottago.model.activity.DeviceUpdate;
import com.project.gottago.ui.widget.GeneralSimpleListEntry;
import com.project.gottago.ui.widget.UriPathResolver;

public class DeviceProfileConfigurationPage extends BaseActivity {

    private Context context;
    com.project.gottago.ui.widget.DeviceActionMenu headerView;
    
    private LayoutInflater inflater;
    private BaseActivity activity;
    private Notifier notifier;
    RelativeLayout avatarRow;
    private ImageView avatarView;
    private TextView previousPageLabel;
    private TextView currentPageLabel;
    private String deviceId;
    private GeneralSimpleListEntry avatarEntry;
    private GeneralSimpleListEntry nameEntry;
    private GeneralSimpleListEntry accountEntry;
    private GeneralSimpleListEntry phoneEntry;
    private GeneralSimpleListEntry deviceIconEntry;
    private GeneralSimpleListEntry deviceTypeEntry;
    private GeneralSimpleListEntry remarkEntry;
    private GeneralSimpleListEntry addressEntry;
    private GeneralSimpleListEntry notifyEntry;
    private GeneralSimpleListEntry shareEntry;
    private GeneralSimpleListEntry lockEntry;
    
    private com.project.gottago.model.activity.UserInfo deviceInfo = new com.project.gottago.model.activity.UserInfo();
    /**
     * Set false in onCreate and turned true only after a name edit returns.
     */
    Boolean dirty;
    Boolean flag;
    UriPathResolver imagePicker;
    private View.OnClickListener clickListener;

    public DeviceProfileConfigurationPage() {
        super();
        flag = Boolean.valueOf(false);
        // Created here so that every view registered in onCreate shares this one listener
        // instance.
        clickListener = new DeviceProfileMenuClickListener(this);
    }

    @Override
    protected int getModuleType() {
    	return 22;
    }

    @Override
    protected String getTag() {
        return "DeviceProfileConfigurationPage ";
    }

    /**
     * The negative button is handled by DeviceProfileConfirmListener and the positive one by
     * DeviceProfileStorageListener; both receive this page.
     */
    final void showAvatarDialog() {
        (new AlertDialog.Builder(context)).setTitle("\u5934\u50CF\u9009\u62E9").setNegativeButton("\u76F8\u518C\u9009\u53D6", new DeviceProfileConfirmListener(this)).setPositiveButton("\u76F8\u673A\u62CD\u7167", new DeviceProfileStorageListener(this)).show();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        context = this;
        activity = this;
        notifier = this;
        inflater = LayoutInflater.from(this);
        dirty = Boolean.valueOf(false);
        // Resolver built with the page context; its request codes are the ones the camera and
        // gallery results are matched on.
        imagePicker = new UriPathResolver(context);
        requestWindowFeature2(1);
        setContentView(R.layout.device_profile_page);
        ((RelativeLayout)findViewById(R.id.btn_cancel)).setOnClickListener(clickListener);
        findViewById(R.id.device_profile_more).setOnClickListener(clickListener);
        avatarRow = (RelativeLayout)findViewById(R.id.profile_item_avatar);
        avatarRow.setOnClickListener(clickListener);
        avatarView = (ImageView)findViewById(R.id.profile_item_image);
        avatarView.setOnClickListener(clickListener);
        headerView = (com.project.gottago.ui.widget.DeviceActionMenu)inflater.inflate(R.layout.main_header, null);
        headerView.bindButtons(notifier);
        // Wrap-content on both axes, pinned to the parent's right edge (rule 11 with TRUE as -1)
        // and placed below the top bar (rule 3, BELOW).
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(11, -1);
        params.setMargins(0, 0, (int)getResources().getDimension(R.dimen.header_layout_margin_right), 0);
        params.addRule(3, R.id.flip_window_top_layout);
        headerView.setLayoutParams(params);
        previousPageLabel = (TextView)findViewById(R.id.flip_window_top_layout_name);
        // Both labels come from the caller's intent extras; a missing extra gives null.
        previousPageLabel.setText(getIntent().getStringExtra("previousPageName"));
        currentPageLabel = (TextView)findViewById(R.id.flip_window_body_title_name);
        currentPageLabel.setText(getIntent().getStringExtra("currentPageName"));
        // Read once here and used for the profile fetch, the edit results, the upload and the
        // removal request.
        deviceId = getIntent().getStringExtra("deviceID");
        avatarEntry = (GeneralSimpleListEntry)findViewById(R.id.pr_avatar);
        avatarEntry.setOnClickListener(clickListener);

        nameEntry = (GeneralSimpleListEntry)findViewById(R.id.pr_device_name);
        nameEntry.setOnClickListener(clickListener);
        accountEntry = (GeneralSimpleListEntry)findViewById(R.id.pr_account);
        accountEntry.setOnClickListener(clickListener);
        phoneEntry = (GeneralSimpleListEntry)findViewById(R.id.pr_phone);
        phoneEntry.setOnClickListener(clickListener);
        deviceIconEntry = (GeneralSimpleListEntry)findViewById(R.id.pr_device_icon);
        deviceIconEntry.setOnClickListener(clickListener);
        deviceTypeEntry = (GeneralSimpleListEntry)findViewById(R.id.pr_device_type);
        deviceTypeEntry.setOnClickListener(clickListener);
        remarkEntry = (GeneralSimpleListEntry)findViewById(R.id.pr_remark);
        remarkEntry.setOnClickListener(clickListener);
        addressEntry = (GeneralSimpleListEntry)findViewById(R.id.pr_address);
        addressEntry.setOnClickListener(clickListener);
        notifyEntry = (GeneralSimpleListEntry)findViewById(R.id.pr_notify);
        notifyEntry.setOnClickListener(clickListener);
        shareEntry = (GeneralSimpleListEntry)findViewById(R.id.pr_share);
        shareEntry.setOnClickListener(clickListener);
        lockEntry = (GeneralSimpleListEntry)findViewById(R.id.pr_lock);
        lockEntry.setOnClickListener(clickListener);
    }

    @Override
    protected int onNotifyAdpater(int notifyId, int status, Object data)
    {
        switch(notifyId) {
        // Each id is compared as a raw number; any other id is ignored, and the method always
        // returns 0.
        case 1879113758:
            finish();
            break;

        // Stores the fetched profile in place of the empty one the page starts with.
        case 1879113759:
            // data must be a DeviceInfoResp; if its device field is null, bindDeviceInfo leaves
            // the rows as they are.
            deviceInfo = ((DeviceInfoResp)data).device;
            bindDeviceInfo(deviceInfo);
            break;

        case 1880178698:
            // Only reports the action as unimplemented through the base class.
            onNonImplementFunction("DeviceProfileConfigurationPage ","UserNotificationIdDefine.USER_MANAGEMENT_MODE_SHARE_DEVICE");
        	break;
   
        case 1880178699:
            // Sends a one-device list built from this page's id.
            DeviceListParam deviceRequest = new DeviceListParam();
            deviceRequest.addDevice(deviceId);
            mMethodHelper.removeDevices(deviceRequest);
        	break;
        }
    	  
        return 0;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the return from an edit or clip page, so the profile is
        // fetched again each time with the current user's token.
        mMethodHelper.getDeviceProfile(AppModel.getInstance().getUserModel().user.token, deviceId);
    }

    /**
     * A null profile changes nothing. The rows map the fields as they stand: name shows citizenId,
     * account shows userId, phone shows birthday, remark shows signature and address shows region.
     */
    private void bindDeviceInfo(com.project.gottago.model.activity.UserInfo deviceProfile) {
        if(deviceProfile != null)
        {
            avatarEntry.setValueIcon(deviceProfile.getAvatar());
            
              nameEntry.setValue(deviceProfile.citizenId);
              accountEntry.setValue(deviceProfile.userId);
              phoneEntry.setValue(deviceProfile.birthday);
            // The icon and type rows always show fixed drawables, decoded again on each bind.
            deviceIconEntry.setValueIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_gottago_qrcode));
            deviceTypeEntry.setValueIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.device_lamp_smart_master));
            remarkEntry.setValue(deviceProfile.signature);
            addressEntry.setValue(deviceProfile.region);
            // The notify row follows online and the share row follows enabled, both using the
            // on/off notify strings; the lock row follows verified.
            if(deviceProfile.online)
                notifyEntry.setValue(getResources().getString(R.string.pr_notify_on));
            else
                notifyEntry.setValue(getResources().getString(R.string.pr_notify_off));
            if(deviceProfile.enabled)
                shareEntry.setValue(getResources().getString(R.string.pr_notify_on));
            else
                shareEntry.setValue(getResources().getString(R.string.pr_notify_off));
            if(deviceProfile.verified)
                lockEntry.setValue(getResources().getString(R.string.pr_lock_on));
            else
                lockEntry.setValue(getResources().getString(R.string.pr_lock_off));
        }
    }

    /**
     * Request code 1 is matched in onActivityResult; all three edit methods send the name string
     * as the previous page label.
     */
    final void editPreviousPageName()
    {
        Intent intent = new Intent(context, GeneralTextEditPage.class);
        intent.putExtra("previousPageName", getResources().getString(R.string.pr_name));
        intent.putExtra("currentPageName", getResources().getString(R.string.pr_page_edit_name));
        startActivityForResult(intent, 1);
    }

    final void editRemark()
    {
        Intent intent = new Intent(context, GeneralTextEditPage.class);
        intent.putExtra("previousPageName", getResources().getString(R.string.pr_name));
        intent.putExtra("currentPageName", getResources().getString(R.string.pr_page_edit_remark));
        startActivityForResult(intent, 2);
    }

    final void editAddress()
    {
        Intent intent = new Intent(context, GeneralTextEditPage.class);
        intent.putExtra("previousPageName", getResources().getString(R.string.pr_name));
        intent.putExtra("currentPageName", getResources().getString(R.string.pr_page_edit_address));
        startActivityForResult(intent, 3);
    }
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The device id comes from the page's extra, so a result arriving before the profile loads
		// still updates this device.
		DeviceUpdate deviceUpdated = new DeviceUpdate();
		deviceUpdated.deviceId = deviceId;
  		
		// A result with no intent does nothing, not even the log at the end.
		if ( data != null )
		{
  			String strMsg;
  			switch ( requestCode ) {
  			case 1:
  				strMsg = data.getExtras().getString("resultString");
  				// Only the name edit sets dirty; it stores the text as citizenId locally and as
  				// nickName in the update.
  				deviceInfo.citizenId = strMsg;
  				deviceUpdated.nickName = strMsg;
  				AppModel.getInstance().getDataStore().updateProfile ( deviceUpdated );

  				nameEntry.setValue(strMsg);
  				dirty = true;
  				break;
  			// Code 2 is the remark, kept as signature and shown in the remark row.
  			case 2:
  				strMsg = data.getExtras().getString("resultString");
  				deviceInfo.signature = strMsg;
  				deviceUpdated.signature = strMsg;
  				AppModel.getInstance().getDataStore().updateProfile ( deviceUpdated );

  				remarkEntry.setValue(strMsg);
  				break;
  			// Code 3 is the address, kept as region and shown in the address row.
  			case 3:
  				strMsg = data.getExtras().getString("resultString");
  				deviceInfo.region = strMsg;
  				deviceUpdated.location = strMsg;
  				AppModel.getInstance().getDataStore().updateProfile ( deviceUpdated );

  				addressEntry.setValue(strMsg);
  				break;
  			case 8:   // 头像截图
  	            strMsg = data.getExtras().getString("resultString");
  	            if (strMsg != null )
  	            {
  	                DevicePortraitUploadParam paramBinding = new DevicePortraitUploadParam ();
  	                // Takes the token from the user held by the base class, along with the clipped
  	                // path and this page's device.
  	                paramBinding.token = mUser.user.token;
  	                paramBinding.imagePath = strMsg;
  	                paramBinding.deviceId = deviceId;

  	                mMethodHelper.uploadDevicePortrait(paramBinding);
  	            }
  				break;
  			// Camera results are acted on only when resultCode is RESULT_OK; otherwise strMsg is
  			// set to null and the case ends.
  			case UriPathResolver.REQUEST_CAMERA:
  				if ( resultCode == RESULT_OK ) {
  	                try {
  						Uri uri = data.getData();
  						// Without a URI, the bitmap in the "data" extra is read and the case ends
  						// with no clip; with neither a URI nor extras, a toast is shown and the
  						// method returns.
  						if (uri == null ) {
  							   Bundle cameraExtra = data.getExtras();
  			                   if (cameraExtra != null)
  			                   {
  			                       Bitmap bitmap = (Bitmap) cameraExtra.get ("data");
  			                       strMsg = null;
  			                       break;
  			                   }
  			                   Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG).show();
  			                   return;
  						}
  			            // Both the camera and gallery branches resolve the URI to a file path and
  			            // start the clipper with code 8, so their result lands in the case above.
  			            String noticeString = UriPathResolver.getPath(context, uri);
  			            Logger.log(4, "DeviceProfileConfigurationPage onActivityResult - activity_result_camara_with_data:imgPath " + noticeString + "<----------- ");
  			            if (noticeString != null)
  			            {
  						    // 截图
  				            Intent intent =  new Intent (context, ClipSquareImageActivity.class);
  				            intent.putExtra("imgPath",noticeString);
  						    startActivityForResult (intent, 8);
  			            }
  					} catch (Exception e) {
  		                Logger.logException(e);
  					}
  				}
  				strMsg = null;
  				break;
  			case UriPathResolver.REQUEST_STORAGE:
  				// Gallery results need RESULT_OK and a non-null URI; a path that cannot be
  				// resolved starts nothing.
  				if ( resultCode == RESULT_OK ) {
  	                try {
  						Uri uri = data.getData();
  						if (uri != null) {
  			                String noticeString2 = UriPathResolver.getPath(context, uri);
  			                Logger.log(4, "DeviceProfileConfigurationPage onActivityResult - activity_result_cropimage_with_data:imgPath/Uri " + noticeString2 + " : " + uri + "<----------- ");
  			                if (noticeString2 != null)
  			                {
  		                        // 截图
  		                        Intent intent =  new Intent (context, ClipSquareImageActivity.class);
  		                        intent.putExtra("imgPath",noticeString2);
  		                        startActivityForResult (intent, 8);
  			                }
  						}
  					} catch (Exception e) {
  		                Logger.logException(e);
  					}
  				}
  				strMsg = null;
  				break;
  			default:
  				strMsg = null;
  				break;
  			}
  			// strMsg holds the edited text for codes 1, 2 and 3 and the clip path for code 8;
  			// other codes log null.
  			Logger.log(4, "DeviceProfileConfigurationPage onActivityResult:data/requestCode/resultCode " + strMsg + "-" + requestCode + "-" + resultCode + "<----------- ");
		}
	}
}
