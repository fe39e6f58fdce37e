/*
 * Shows the sign-in screen: a user name and password form, a submit button, forgot-password and
 * register buttons, and three social login buttons, each wired to its own listener class that
 * receives this activity. Social logins go through login, which shows a progress dialog only when
 * the auth manager accepts the request, and every outcome is reported to the single loginListener.
 * onCreate initialises the auth SDK before attaching listeners, and onResume fills an empty user
 * name field from the stored user's phone number.
 */
package com.project.gottago.ui;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.common.base.util.Logger;
import com.lib.bb.daiqi.BadgedIconButton;
import com.rey.material.widget.Button;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.AuthManager;
import com.project.gottago.login.LoginCallback;

public class LoginActivity extends BaseActivity {
	
	private Toolbar toolbar;
	TextInputLayout userNameLayout;
	TextInputLayout passwordLayout;
	private Button loginButton;
	private Button forgotPasswordButton;
	private Button registerButton;
    /**
     * One callback instance receives the results of every platform login started from this screen.
     */
    private LoginCallback loginListener = new LoginListener(this);

	private BadgedIconButton socialLoginButtonA;
	private BadgedIconButton socialLoginButtonB;
	private BadgedIconButton socialLoginButtonC;

	/**
	 * Shared by the network error path below and by code holding this activity.
	 */
	final void showLoginError() {
		mToastMgr.show(this, R.string.toast_login_error, Toast.LENGTH_SHORT,	false);
	}

	/**
	 * No dialog is shown when loginPlatform returns false. Exceptions are only logged, so a failed
	 * call leaves the screen unchanged.
	 */
	final void login(String platform) {
		try {
			boolean ret = AuthManager.getInstance().loginPlatform(platform, loginListener);
			if (ret == true){
				showProgressDialog();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	private void initToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar_login);
		setSupportActionBar(toolbar);
		// The navigation icon gets a close listener, and the two action bar calls make that icon
		// show as up.
		toolbar.setNavigationOnClickListener(new LoginCloseListener(this));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	private void initViews() {
		userNameLayout = (TextInputLayout) findViewById(R.id.userNameLayout);
		passwordLayout = (TextInputLayout) findViewById(R.id.passwordLayout);
        loginButton = (Button) findViewById(R.id.loginButton);
        forgotPasswordButton = (Button) findViewById(R.id.forgotPasswordButton);
        registerButton = (Button) findViewById(R.id.registerButton);
        socialLoginButtonA = (BadgedIconButton) findViewById(R.id.socialLoginButtonA);
        socialLoginButtonB = (BadgedIconButton) findViewById(R.id.socialLoginButtonB);
        socialLoginButtonC = (BadgedIconButton) findViewById(R.id.socialLoginButtonC);
	}
	
	private void initListeners() {
		// mMethodHelper is taken from the app model's data store before any listener is attached.
		mMethodHelper = AppModel.getInstance().getDataStore();
		// The register button opens registration, the forgot-password button the password reset.
		forgotPasswordButton.setOnClickListener(new LoginOpenListener(this));
		registerButton.setOnClickListener(new RegisterOpenListener(this));
		loginButton.setOnClickListener(new LoginSubmitListener(this));
		socialLoginButtonB.setOnClickListener(new QqLoginListener(this));
		socialLoginButtonC.setOnClickListener(new WechatLoginListener(this));
        socialLoginButtonA.setOnClickListener(new WeiboLoginListener(this));
	}
	
	/**
	 * The SDK is initialised before getAuthorizedPlatforms is queried, and onCreate calls this
	 * before initListeners.
	 */
	private void registerLoginListener() {
		AuthManager.getInstance().initSdk(this);
        AuthManager.getInstance().getAuthorizedPlatforms(false);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initToolbar();
		initViews();
		registerLoginListener();
		
        initListeners();
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only an empty field is filled with the stored phone number, so text the user already
		// typed is kept.
		String mUserText = userNameLayout.getEditText().getText().toString();
		Logger.log(4,	"LoginActivity onResume mName " + mUser.user.phoneNumber
						+ " mUserText: " + mUserText);
		if (mUserText == null || mUserText.isEmpty()) {
			userNameLayout.getEditText().setText(mUser.user.phoneNumber);
		}
	}

	@Override
	protected int getContentLoaderTimeout()
    {
   	return 0;
    }
	
	@Override
	protected String getTag() {
		return "LoginActivity ";
	}

	@Override
	protected int getModuleType() {
		return 6;
	}
	
	@Override
	protected View getContentView() {
		return findViewById(R.id.loginLayout);
	}
	

	@Override
    protected boolean notifyNetworkError(int event, Object param) {
	 	switch(event){
	    // These failures show the login error in place of the shared toast while this screen is in front.
	    case 1879113729:
	    case 1879113732: 
	 	case 1879113734:
	 		// The three codes return true even while paused, so they are consumed without showing
	 		// anything.
	 		if (!mPaused) showLoginError();
		    	return true;
	 }
	 return false;
	}
}
