// Stand-in for the Facebook SDK (sign-in is not rebuilt here): only what the app calls.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/** The "me" request: answers later on the main thread with the token's account's asked fields. */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing and makes no network call, unlike the SDK's executeAsync, which queries the
     * Graph API and returns the started task.
     */
    public void executeAsync() {
        final String[] fields = parameters.getString("fields", "id,name").trim().split("\\s*,\\s*");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = null;
                try {
                    // a token with no account data gets no answer: null, as for a failed request
                    me = token.account == null ? null : new JSONObject(token.account, fields);
                } catch (JSONException e) {
                    // no answer: the callback gets null, as for a failed request
                }
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
