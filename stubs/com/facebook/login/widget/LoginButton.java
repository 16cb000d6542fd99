// Stand-in for the Facebook SDK (sign-in is not rebuilt here): only what the app calls.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

/** A click starts the sign-in for result, asking for the read permissions given. */
public class LoginButton extends Button {

    private String[] permissions = {};

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed label: the SDK's button switches to a log-out label and action while someone is
        // signed in.
        setText("Entrar com Facebook");
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(callback);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent login = new Intent(CallbackManager.LOGIN).putExtra("permissions", permissions);
                ((Activity) getContext()).startActivityForResult(login, CallbackManager.REQUEST_CODE);
            }
        });
    }
}
