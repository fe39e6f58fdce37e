/*
 * Walks the user through registering or resetting a password in three steps. The steps array holds
 * the phone row, the code input and the password input in that order; nextStep reveals the next
 * one and, on the last, swaps next for submit. Sending the code, stepping and submitting go to
 * separate listeners built with this activity, and the server's code is kept from the
 * verifyPhoneNumber reply.
 */
package com.project.gottago.ui;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.project.gottago.R;
import com.project.gottago.model.activity.VerifyPhoneNumber;

/**
 * Registers an account ("Register" true) or resets its password (false), in steps: the phone
 * number, the code sent to it, the password. It is module type 7, which the app model closes
 * after the login that follows.
 */
public class RegisterActivity extends BaseActivity {
    TextInputLayout accountInput;
    TextInputLayout passwordInput;
    TextInputLayout codeInput;
    boolean registerMode;
    /**
     * The code the server sent for the number, from the verifyPhoneNumber reply.
     */
    String verificationCode;
    /**
     * Index into steps; it starts on the phone row and only grows.
     */
    private int step = 0;
    private View[] steps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Without the extra the page registers.
        registerMode = getIntent().getBooleanExtra("Register", true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_register);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(registerMode ? R.string.register_title : R.string.reset_password_title);
        toolbar.setNavigationOnClickListener(new RegisterCloseListener(this));
        accountInput = (TextInputLayout) findViewById(R.id.register_account);
        codeInput = (TextInputLayout) findViewById(R.id.register_code);
        passwordInput = (TextInputLayout) findViewById(R.id.register_password);
        // This order is the step order nextStep follows.
        steps = new View[] {findViewById(R.id.register_step_phone), codeInput, passwordInput};
        findViewById(R.id.register_send_code).setOnClickListener(new RegisterSendCodeListener(this));
        findViewById(R.id.register_next).setOnClickListener(new RegisterStepListener(this));
        findViewById(R.id.register_submit).setOnClickListener(new RegisterSubmitListener(this));
    }

    void showMessage(int stringRes) {
        mToastMgr.show(this, stringRes, Toast.LENGTH_SHORT, false);
    }

    /**
     * Shows the next step's inputs; the last step shows the submit button instead of next.
     */
    void nextStep() {
        // With three steps: from 0 the code input shows; from 1 the password shows and the buttons
        // swap; later calls change nothing.
        if (step < steps.length - 1) {
            step++;
            steps[step].setVisibility(View.VISIBLE);
        }
        if (step == steps.length - 1) {
            findViewById(R.id.register_next).setVisibility(View.GONE);
            findViewById(R.id.register_submit).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int onNotifyAdpater(int what, int arg, Object obj) {
        // Kept only when both the code and the payload type match; other notifications are
        // ignored.
        if (what == 1879113728 && obj instanceof VerifyPhoneNumber)
            verificationCode = ((VerifyPhoneNumber) obj).checkCode;
        return 0;
    }

    @Override
    protected int getModuleType() {
        return 7;
    }

    @Override
    protected String getTag() {
        return "RegisterActivity ";
    }
}
