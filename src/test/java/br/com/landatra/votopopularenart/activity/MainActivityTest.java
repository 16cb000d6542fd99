/*
 * Robolectric tests of MainActivity: without sign-in, from the menu, with a Facebook token, and
 * through a full vote in VotoActivity. prefs and texto are static so that LoginActivityTest reuses
 * them. prefs opens the file VotoActivity writes, so both sides see one store.
 */
package br.com.landatra.votopopularenart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.landatra.votopopularenart.R;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the name must match the app's file, or every read would return
        // its default.
        return RuntimeEnvironment.getApplication().getSharedPreferences("VotoPopularEnartPrefsFile", 0);
    }

    static String texto(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String texto(Activity tela, int id) {
        return texto(tela.getWindow().getDecorView(), id);
    }

    @Test
    public void semLoginMostraOsGruposEAbreOLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Tradicionalista, ajude a escolher o grupo mais popular do ENART 2017", texto(main, R.id.txtEntidade));
        ListView lista = (ListView) main.findViewById(R.id.listViewOpcoes);
        assertEquals(40, lista.getAdapter().getCount());
        // Position 39 is the last of the 40 options, and a null convertView forces a freshly
        // inflated row.
        View linha = lista.getAdapter().getView(39, null, lista);
        assertEquals("União Gaúcha J. Simões Lopes Neto", texto(linha, R.id.lista_opcao_personalizada_nome));
        assertEquals("Pelotas - 26ª RT", texto(linha, R.id.lista_opcao_personalizada_cidade));
        assertEquals(View.GONE, main.findViewById(R.id.imageView2Main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.txtApoio3Main).getVisibility());
        // Without a token, the activity opens the login screen as soon as it is created.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuAbreOLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the login intent started on create, so the next intent can only come from the
        // menu.
        shadowOf(main).clearNextStartedActivities();

        shadowOf(main).clickMenuItem(R.id.action_settings);

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void comLoginGuardaOPerfilEOsDadosDoFacebook() throws Exception {
        // Called before setting the token and the profile, because in the stub, initializing with
        // a new application context clears both.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        AccessToken.setCurrentAccessToken(new AccessToken(new JSONObject(
                "{id:'10', name:'Ana Souza', age_range:{min:21}, locale:'pt_BR'}")));
        Profile.setCurrentProfile(new Profile("10", "Ana Souza"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Ana Souza", prefs().getString("USER_LOGADO", null));
        assertEquals("10", prefs().getString("USER_CODIGO", null));
        // Name and id are stored at once, but age and locale are stored only after the main looper
        // runs the posted "me" request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("21", prefs().getString("USER_IDADE", null));
        assertEquals("pt_BR", prefs().getString("USER_LOCAL", null));

        // a failed "me" request answers with no object: nothing changes and nothing crashes
        AccessToken.setCurrentAccessToken(new AccessToken(null));
        // A second activity on the same application sees the stored values, and the check below
        // shows that the null answer left them as they were.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("21", prefs().getString("USER_IDADE", null));
    }

    @Test
    public void votoGuardaAEscolhaEAgradece() {
        ActivityController<MainActivity> controle = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controle.get();
        ListView lista = (ListView) main.findViewById(R.id.listViewOpcoes);
        // Position 6 is the seventh option, whose code is c07.
        lista.performItemClick(lista.getAdapter().getView(6, null, lista), 6, 6);
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals("CTG Coxilha de Ronda", it.getStringExtra("opcao"));
        assertEquals("c07", it.getStringExtra("codigo"));

        VotoActivity voto = Robolectric.buildActivity(VotoActivity.class, it).setup().get();
        assertEquals("CTG Coxilha de Ronda", texto(voto, R.id.txtOpcao));
        voto.findViewById(R.id.btnVotar).performClick();
        // Pressing the vote button finishes the screen, as votar does after committing.
        assertEquals(true, voto.isFinishing());
        // Resuming makes MainActivity read the vote, stored under "VOTOTradicionalista", and the
        // shared "idImagem" entry.
        controle.pause().resume();

        assertEquals("Tradicionalista, você escolheu CTG Coxilha de Ronda como mais popular do ENART 2017. Obrigado!",
                texto(main, R.id.txtEntidade));
        // The stored code "c07" is turned into the drawable of the same name.
        assertEquals(R.drawable.c07, shadowOf(((ImageView) main.findViewById(R.id.imageViewOpcao)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageView3Main).getVisibility());
        assertEquals(View.GONE, lista.getVisibility());

        // Beto has no voted flag of his own, so the list comes back even though "idImagem" is
        // still set.
        prefs().edit().putString("USER_LOGADO", "Beto").commit();
        controle.pause().resume();
        assertEquals(View.VISIBLE, lista.getVisibility());
    }
}
