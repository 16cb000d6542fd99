/*
 * Robolectric tests of LoginActivity against the stubbed Facebook sign-in. entrar presses the
 * login button and answers the intent that the press started. The tests then check the screen
 * text, the requested permissions, and the values stored in the preferences file, which they read
 * through MainActivityTest's helpers.
 */
package br.com.landatra.votopopularenart.activity;

import static br.com.landatra.votopopularenart.activity.MainActivityTest.prefs;
import static br.com.landatra.votopopularenart.activity.MainActivityTest.texto;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import br.com.landatra.votopopularenart.R;

import com.facebook.FacebookSdk;
import com.facebook.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Clicks the login button and answers the sign-in it starts, as Facebook would. */
    static Intent entrar(LoginActivity login, int resultCode, Intent resposta) {
        login.findViewById(R.id.login_button).performClick();
        // Takes the intent the button started for result, which carries the permissions extra.
        Intent pedido = shadowOf(login).getNextStartedActivityForResult().intent;
        // Delivers the answer through the activity's onActivityResult, under the request code the
        // intent was started with.
        shadowOf(login).receiveResult(pedido, resultCode, resposta);
        return pedido;
    }

    @Test
    public void mostraUltimoAcessoEPedeAsPermissoes() {
        prefs().edit().putString("USER_LOGADO", "Ana").commit();
        // Must come before setCurrentProfile, because in the stub, initializing with a new
        // application context clears the token and the profile.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        Profile.setCurrentProfile(new Profile("7", "Ana Lima"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals("Último acesso como: Ana", texto(login, R.id.txtInfoLogado));
        // The label shows the name stored before launch, while the stored user has already been
        // replaced by the profile's name.
        assertEquals("Ana Lima", prefs().getString("USER_LOGADO", null));
        Intent pedido = entrar(login, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new String[] {"email", "public_profile"}, pedido.getStringArrayExtra("permissions"));
    }

    @Test
    public void entrarGuardaOsDadosEVoltaAoInicio() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent it = shadowOf(main.get()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, it).setup().get();

        entrar(login, Activity.RESULT_OK, new Intent().putExtra("account",
                "{id:'10', name:'Ana Souza', email:'ana@example.com', age_range:{min:21}, locale:'pt_BR'}"));
        // Runs the posted Graph request, so age, locale and email reach the preferences.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(login.isFinishing());
        assertEquals("Ana Souza", prefs().getString("USER_LOGADO", null));
        assertEquals("10", prefs().getString("USER_CODIGO", null));
        // "21" comes from age_range.min in the account JSON.
        assertEquals("21", prefs().getString("USER_IDADE", null));
        assertEquals("pt_BR", prefs().getString("USER_LOCAL", null));
        assertEquals("ana@example.com", prefs().getString("USER_EMAIL", null));
        // Pausing and resuming makes MainActivity redraw its greeting from the stored user.
        main.pause().resume();
        assertEquals("Ana Souza, ajude a escolher o grupo mais popular do ENART 2017", texto(main.get(), R.id.txtEntidade));
    }

    @Test
    public void cancelamentoEFalhaAparecemNaTela() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        entrar(login, Activity.RESULT_CANCELED, null);
        assertEquals("Login foi cancelado.", texto(login, R.id.info));
        // An "error" extra wins over the cancelled result code, so this answer reaches onError,
        // not onCancel.
        entrar(login, Activity.RESULT_CANCELED, new Intent().putExtra("error", "sem rede"));
        assertEquals("Falha no Login. Motivo: sem rede", texto(login, R.id.info));
    }
}
