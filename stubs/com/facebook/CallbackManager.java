// Stand-in for the Facebook SDK (sign-in is not rebuilt here): only what the app calls.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the sign-in's answer to the registered callback. The sign-in (started by LoginButton with
 * the action LOGIN) answers with the extra "account", the account's data as JSON, or "error".
 */
public class CallbackManager {

    public static final String LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 1001;

    private FacebookCallback<LoginResult> callback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void register(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Unlike the SDK's manager, which reads a parcelled login result, this one reads plain extras
     * and serves only REQUEST_CODE.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return false;
        }
        String error = data == null ? null : data.getStringExtra("error");
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
        } else {
            try {
                AccessToken token = new AccessToken(new JSONObject(data.getStringExtra("account")));
                AccessToken.setCurrentAccessToken(token);
                Profile.setCurrentProfile(new Profile(token.account.getString("id"), token.account.getString("name")));
                callback.onSuccess(new LoginResult(token));
            } catch (JSONException e) {
                callback.onError(new FacebookException(e.getMessage()));
            }
        }
        return true;
    }
}
