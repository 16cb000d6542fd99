/*
 * Lets the user log in with Facebook and stores who logged in in the "VotoPopularEnartPrefsFile"
 * preferences, which MainActivity reads. onCreate shows the last saved name, saves any cached
 * profile, and registers a login callback on the button. The login result reaches that callback
 * through onActivityResult and callbackManager. On success the callback starts an asynchronous
 * Graph "me" request that saves name, id, age, locale and email, and then closes the screen
 * without waiting for it.
 */
package br.com.landatra.votopopularenart.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.TextView;

import br.com.landatra.votopopularenart.R;
import br.com.landatra.votopopularenart.model.Usuario;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends ActionBarActivity {


    /**
     * Login results pass through this one instance: onActivityResult feeds it and registerCallback
     * listens on it, so both must use this field.
     */
    private CallbackManager callbackManager;
    private TextView info;
    TextView infoLogado;

    LoginButton loginButton;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// The SDK is initialized before CallbackManager, Profile and the login button are used
		// below.
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();

        //carrega layout
		info = (TextView)findViewById(R.id.info);
        infoLogado = (TextView)findViewById(R.id.txtInfoLogado);

		loginButton = (LoginButton)findViewById(R.id.login_button);

        //recupera o último usuário logado no App
        SharedPreferences settings = getSharedPreferences("VotoPopularEnartPrefsFile", Context.MODE_PRIVATE);
        // Shows the name saved by an earlier login, or "-" when USER_LOGADO was never written.
        infoLogado.setText("Último acesso como: "+settings.getString("USER_LOGADO", "-"));


        //lista de permissões que poderemos requirir da conta do usuário
		loginButton.setReadPermissions("email", "public_profile");

        //save user preferences
        SharedPreferences.Editor editor = settings.edit();
        // getCurrentProfile() is null when no profile is cached, and then the saved name and id
        // are left unchanged.
        Profile profile = Profile.getCurrentProfile();
        if (profile != null){
            editor.putString("USER_LOGADO", profile.getName());
            editor.putString("USER_CODIGO", profile.getId());
            editor.commit();
        }

        //registra callback para receber resultado da requisição
		loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {

                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                Log.v("LoginActivity Response ", response.toString());
                                // A failed request (network or permission) gives no object; nothing is saved.
                                if (object == null){ return; }
                                // Every put comes before the single commit at the end. If any
                                // getString or getJSONObject throws, for example because email was
                                // not granted, the catch skips the commit and nothing from this
                                // response is stored. The label may already show the new name by
                                // then.
                                try {
                                    //complete info gathered
                                    String nome = object.getString("name");
                                    infoLogado.setText("Último acesso como: "+nome);
                                    SharedPreferences settings = getSharedPreferences("VotoPopularEnartPrefsFile", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("USER_LOGADO", nome);
                                    editor.putString("USER_CODIGO", object.getString("id"));
                                    Usuario u = new Usuario();
                                    u.setNome(object.getString("name"));
                                    // Only the lower bound of age_range is kept, as a string.
                                    u.setIdade(object.getJSONObject("age_range").getString("min"));
                                    u.setLocal(object.getString("locale"));
                                    u.setEmail(object.getString("email"));
                                    editor.putString("USER_IDADE", u.getIdade());
                                    editor.putString("USER_LOCAL", u.getLocal());
                                    editor.putString("USER_EMAIL", u.getEmail());
                                    editor.commit();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Each key read in onCompleted must be listed here, because a key missing from the
                // response makes its getString throw.
                parameters.putString("fields", "name, id, email, age_range, locale");
                request.setParameters(parameters);
                // executeAsync returns at once, so abrirTelaMain below runs before onCompleted and
                // does not wait for these preferences.
                request.executeAsync();

                abrirTelaMain();

			}
			@Override
			public void onCancel() {
				info.setText("Login foi cancelado.");                        
			}
			@Override
			public void onError(FacebookException e) {
				info.setText("Falha no Login. Motivo: " + e.getMessage());		
			}
		});
	  }

	 

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Passes the login screen's result to callbackManager, which dispatches it to the
      // FacebookCallback registered in onCreate; super is not called.
      callbackManager.onActivityResult(requestCode, resultCode, data);
  }
  
  /**
   * Starts no activity. It re-initializes the SDK and, in the callback, saves the current
   * profile's name and id when both a token and a profile exist. It then closes this screen,
   * returning to the screen that opened it.
   */
  private void abrirTelaMain() { 
	  
	  FacebookSdk.sdkInitialize(getApplicationContext(), new FacebookSdk.InitializeCallback() {

            @Override
            public void onInitialized() {

                if (AccessToken.getCurrentAccessToken() != null){
                    Profile profile = Profile.getCurrentProfile();
                    if (profile != null) {
                        String logado = profile.getName();

                        SharedPreferences settings = getSharedPreferences("VotoPopularEnartPrefsFile", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("USER_LOGADO", logado);
                        editor.putString("USER_CODIGO", profile.getId());
                        editor.commit();
                    }
                }

            }

        });
	  
		// finish() runs right after scheduling initialization, not inside onInitialized, so the
		// screen may close before that callback saves anything.
		finish();		

	  }
  

}
