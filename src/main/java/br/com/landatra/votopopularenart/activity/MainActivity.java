/*
 * Shows a popular-vote screen for forty dance groups, or a thank-you view once the current user
 * has voted. The user is identified by the display name in the shared "VotoPopularEnartPrefsFile"
 * preferences. That name is also the key of the per-user voted flag and part of the key of the
 * chosen group. onCreate fills the option list, reads those preferences, sends the user to
 * LoginActivity when no Facebook token exists, and refreshes the stored profile data. Both
 * onCreate and onResume call montaTela, which switches between the clickable list and the result
 * view. A click on a row opens VotoActivity with the group's name and code.
 */
package br.com.landatra.votopopularenart.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.landatra.votopopularenart.R;
import br.com.landatra.votopopularenart.helper.AdapterOpcoesPersonalizado;
import br.com.landatra.votopopularenart.model.Opcao;
import br.com.landatra.votopopularenart.model.Usuario;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActionBarActivity {


	private TextView info;

	public static final short OPEN_NEW_ACTIVITY = 123;

	/**
	 * Display name shown in messages and used in preference keys; "Tradicionalista" is what is
	 * used when no name is saved.
	 */
	String logado = "Tradicionalista";
	String meuVoto;
	/**
	 * Facebook profile id; stays "0" unless a cached profile is found.
	 */
	String loginId = "0";
	Context context;
	CallbackManager callbackManager;
	ProgressDialog progressDialog;
	SharedPreferences settings;

	/**
	 * Filled once in onCreate and reused by each montaTela call that shows the list.
	 */
	List<Opcao> opcoes = new ArrayList<Opcao>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// getSupportActionBar() can return null, so the styling sits in a try and a missing bar
		// only logs.
		try {
			ActionBar bar = getSupportActionBar();
			ColorDrawable cor = new ColorDrawable(Color.parseColor("#f7f7f7"));
			bar.setBackgroundDrawable(cor);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setIcon(R.drawable.enart);
		} catch (NullPointerException e) {
			Log.d("setBackgroundDrawable", e.getMessage());
		}

		
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		
		// cria menu de opções
		opcoes.add(new Opcao("c01", "CCN Sentinela do Rio Grande", "Rio Grande - 6ª RT"));
		opcoes.add(new Opcao("c02", "CPF Piá do Sul", "Santa Maria - 13ª RT"));
		opcoes.add(new Opcao("c03", "CTG Aldeia dos Anjos", "Gravataí - 1ª RT"));
		opcoes.add(new Opcao("c04", "CTG Campo dos Bugres", "Caxias do Sul - 25ª RT"));
		opcoes.add(new Opcao("c05", "CTG Carreteiros do Sul", "Pelotas - 26ª RT"));
		opcoes.add(new Opcao("c06", "CTG Cel. Tomaz Luiz Osório", "Pelotas - 26ª RT"));
		opcoes.add(new Opcao("c07", "CTG Coxilha de Ronda", "Santiago - 10ª RT"));
		opcoes.add(new Opcao("c08", "CTG Estirpe Gaúcha", "Guaporé - 11ª RT"));
		opcoes.add(new Opcao("c09", "CTG Galpão Campeiro", "Erechim - 19ª RT"));
		opcoes.add(new Opcao("c10", "CTG Gildo de Freitas", "Porto Alegre - 1ª RT"));
		opcoes.add(new Opcao("c11", "CTG Giuseppe Garibaldi", "Encantado  - 24ª RT"));
		opcoes.add(new Opcao("c12", "CTG Guapos do Itapuí", "Campo Bom - 30ª RT"));
		opcoes.add(new Opcao("c13", "CTG Herdeiros da Tradição", "Caxias do Sul - 25ª RT"));
		opcoes.add(new Opcao("c14", "CTG Heróis Farroupilhas", "Caxias do Sul - 25ª RT"));
		opcoes.add(new Opcao("c15", "CTG Laço da Amizade", "Gravataí - 1ª RT"));
		opcoes.add(new Opcao("c16", "CTG Lalau Miranda", "Passo Fundo - 7ª RT"));
		opcoes.add(new Opcao("c17", "CTG Lanceiros de Santa Cruz", "Santa Cruz do Sul - 5ª RT"));
		opcoes.add(new Opcao("c18", "CTG M'Bororé", "Campo Bom - 30ª RT"));
		opcoes.add(new Opcao("c19", "CTG Mata Nativa", "Canoas - 12ª RT"));
		opcoes.add(new Opcao("c20", "CTG Patrulha do Oeste", "Uruguaiana - 4ª RT"));
		opcoes.add(new Opcao("c21", "CTG Pelego Branco", "Taquari - 15ª RT"));
		opcoes.add(new Opcao("c22", "CTG Rancho da Saudade", "Cachoeirinha - 1ª RT"));
		opcoes.add(new Opcao("c23", "CTG Rincão da Alegria", "Santa Cruz do Sul - 5ª RT"));
		opcoes.add(new Opcao("c24", "CTG Ronda Charrua", "Farroupilha - 25ª RT"));
		opcoes.add(new Opcao("c25", "CTG Sentinela da Querência", "Santa Maria - 13ª RT"));
		opcoes.add(new Opcao("c26", "CTG Sentinela da Querência", "Erechim - 19ª RT"));
		opcoes.add(new Opcao("c27", "CTG Tiarayú ", "Porto Alegre - 1ª RT"));
		opcoes.add(new Opcao("c28", "CTG Tropeiro Velho", "Panambi - 9ª RT"));
		opcoes.add(new Opcao("c29", "CTG Vaqueanos da Tradição", "Porto Alegre - 1ª RT"));
		opcoes.add(new Opcao("c30", "CTG Velha Cambona", "Portão - 15ª RT"));
		opcoes.add(new Opcao("c31", "DT Querência das Dores", "Santa Maria - 13ª RT"));
		opcoes.add(new Opcao("c32", "DTG Lenço Colorado", "Porto Alegre - 1ª RT"));
		opcoes.add(new Opcao("c33", "DTG Poncho Verde", "Panambi - 9ª RT"));
		opcoes.add(new Opcao("c34", "DTG Tropeiros do Ouro Negro", "Canoas - 12ª RT"));
		opcoes.add(new Opcao("c35", "GDF Os Farroupilhas", "Santo Ângelo - 3ª RT"));
		opcoes.add(new Opcao("c36", "Grupo Folclórico Chão Batido", "Ijuí - 9ª RT"));
		opcoes.add(new Opcao("c37", "Grupo Nativista Ibirapuitã", "Alegrete - 4ª RT"));
		opcoes.add(new Opcao("c38", "PTG Bocal de Prata", "Osório - 23ª RT"));
		opcoes.add(new Opcao("c39", "Soc. Gaúcha de Lomba Grande", "Novo Hamburgo - 30ª RT"));
		opcoes.add(new Opcao("c40", "União Gaúcha J. Simões Lopes Neto", "Pelotas - 26ª RT"));
	
    	
    	settings = getSharedPreferences("VotoPopularEnartPrefsFile", Context.MODE_PRIVATE); 
    	logado = settings.getString("USER_LOGADO", "Tradicionalista");
    	
    	// The chosen group is stored per name, e.g. logado "Tradicionalista" reads key
    	// "VOTOTradicionalista", falling back to "o seu grupo".
    	meuVoto = settings.getString("VOTO"+logado, "o seu grupo");

        //abre tela de login
        FacebookSdk.sdkInitialize(getApplicationContext(), new FacebookSdk.InitializeCallback() {

            @Override
            public void onInitialized() {

                // Without a token the login screen is opened. Otherwise a cached profile, if any,
                // overwrites logado and loginId, and the result is saved and shown. With no
                // profile the values already held are written back, e.g. "Tradicionalista" and "0"
                // on a first run.
                if (AccessToken.getCurrentAccessToken()== null) {
                    abrirTelaLogin();

                } else {
                    Profile profile = Profile.getCurrentProfile();
                    //colocar nome e id do usuário
                    if (profile != null){
                        logado = profile.getName();
                        loginId = profile.getId();
                    }
                    //save user preferences
                    SharedPreferences settings = getSharedPreferences("VotoPopularEnartPrefsFile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("USER_LOGADO", logado);
                    editor.putString("USER_CODIGO", loginId);
                    editor.commit();

                    info = (TextView)findViewById(R.id.txtEntidade);
                    info.setText(logado+", escolha o grupo mais popular do ENART 2017");

                }

            }

        });

        // Sent only when a token already exists at this point, separately from the initialization
        // callback above. Its result goes only to preferences and does not update the screen.
        if (AccessToken.getCurrentAccessToken() != null) {

            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            Log.v("LoginActivity Response ", response.toString());
                            // A failed request (network or permission) gives no object; nothing is saved.
                            if (object == null){ return; }

                            SharedPreferences settings = getSharedPreferences("VotoPopularEnartPrefsFile", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();

                            try {

                                Usuario u = new Usuario();
                                u.setNome(object.getString("name"));
                                // getJSONObject throws when age_range is absent, which skips the
                                // commit so nothing from this response is saved. email uses
                                // optString instead, so a missing email is stored as null without
                                // aborting.
                                u.setIdade(object.getJSONObject("age_range").getString("min"));
                                u.setLocal(object.getString("locale"));
                                u.setEmail(object.optString("email", null));
                                editor.putString("USER_IDADE", u.getIdade());
                                editor.putString("USER_LOCAL", u.getLocal());
                                editor.putString("USER_EMAIL", u.getEmail());
                                editor.putString("USER_LOGADO", object.getString("name"));
                                editor.putString("USER_CODIGO", object.getString("id"));
                                editor.commit();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
            Bundle parameters = new Bundle();
            // Every key read with getString or getJSONObject in onCompleted has to be requested
            // here.
            parameters.putString("fields", "name, id, email, age_range, gender, locale ");
            request.setParameters(parameters);
            request.executeAsync();

        }



        // The voted flag's key is the bare display name, so every session without a saved name
        // shares the "Tradicionalista" flag.
        boolean isVotado = settings.getBoolean(logado, false);
        boolean isVoto = true;
    	//gera layout personalizado optando por apenas uma imagem ou lista
    	if (isVotado){isVoto = false;}
        montaTela(isVoto);
    	
    	
    	
	  }  

	
@Override
protected void onResume() {
	// Also runs right after onCreate on first start, so the screen is built twice then. On
	// returning from another screen, it re-reads the user, vote and flag so that changes saved
	// meanwhile are shown.
	super.onResume();

	settings = getSharedPreferences("VotoPopularEnartPrefsFile", Context.MODE_PRIVATE);
	logado = settings.getString("USER_LOGADO", "Tradicionalista");
	meuVoto = settings.getString("VOTO"+logado, "o seu grupo");
	
	boolean isVotado = settings.getBoolean(logado, false);
	boolean isVoto = true;
	//gera layout personalizado optando por apenas uma imagem ou lista
	if (isVotado){isVoto = false;}
	montaTela(isVoto);
	
}
	
	
/**
 * isVoto true shows the option list and a call to vote. false hides the list and shows the chosen
 * group's text, its image and the sponsor views.
 */
private void montaTela(boolean isVoto) { 

	// visibilidade drives the image and sponsor views after the if: hidden while voting, shown
	// after a vote.
	int visibilidade = View.GONE;		
	if (isVoto){
		visibilidade = View.GONE;
		ListView listView = (ListView)findViewById(R.id.listViewOpcoes);
		listView.setVisibility(View.VISIBLE);
		//mensagem
		TextView mensagem = (TextView)findViewById(R.id.txtEntidade);
        mensagem.setText(logado+", ajude a escolher o grupo mais popular do ENART 2017");


	}else{            
		visibilidade = View.VISIBLE;
		ListView listView = (ListView)findViewById(R.id.listViewOpcoes);
		listView.setVisibility(View.GONE);
		info = (TextView)findViewById(R.id.txtEntidade);
        info.setText(logado+", você escolheu "+meuVoto+" como mais popular do ENART 2017. Obrigado!");

		//identifica a imagem a ser colocada
		ImageView img = (ImageView)findViewById(R.id.imageViewOpcao);
		int idImagem = R.drawable.ic_launcher;
		try {
			// Resolves the R.drawable field named by the "idImagem" preference through reflection.
			// A missing key reads "ic_launcher". A name with no matching field throws, the
			// exception is swallowed, and ic_launcher stays. This key is not per user, unlike the
			// vote text.
			idImagem = R.drawable.class.getField(settings.getString("idImagem", "ic_launcher")).getInt(null);
		}catch(Exception e){}
		img.setImageResource(idImagem);

	}

    ImageView imageViewOpcao = (ImageView)findViewById(R.id.imageViewOpcao);
    imageViewOpcao.setVisibility(visibilidade);
    ImageView imageViewRS = (ImageView)findViewById(R.id.imageView3Main);
    imageViewRS.setVisibility(visibilidade);
    ImageView imageViewEnart = (ImageView)findViewById(R.id.imageView2Main);
    imageViewEnart.setVisibility(visibilidade);
    TextView realizacao = (TextView)findViewById(R.id.txtRealizacaoMain);
    realizacao.setVisibility(visibilidade);
    TextView apoio = (TextView)findViewById(R.id.txtApoioMain);
    apoio.setVisibility(visibilidade);
    TextView apoio2 = (TextView)findViewById(R.id.txtApoio2Main);
    apoio2.setVisibility(visibilidade);
    TextView apoio3 = (TextView)findViewById(R.id.txtApoio3Main);
    apoio3.setVisibility(visibilidade);

    //carrega opções
    if (isVoto){
    	// The adapter is set only when voting; after a vote the hidden list keeps whatever adapter
    	// it already had.
    	carregaLista(opcoes);
    } 
    
    }



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		callbackManager.onActivityResult(requestCode, resultCode, data);

	}
	
	
	/**
	 * Abre a tela de votação quando a opção da lista é clicada
	 * @param opcao
	 * @param codigo
	 */
	private void abrirTelaVoto(String opcao, String codigo) { 
	    // The group's name and code travel as the "opcao" and "codigo" extras.
	    Intent it = new Intent(this,VotoActivity.class);    
	    it.putExtra("opcao", opcao);
	    it.putExtra("codigo", codigo);
	    startActivity(it);
		}
	
	
	/**
	 * Cria a lista personalizada com os dados das opções
	 * @param opcoes
	 */
	private void carregaLista(List<Opcao>opcoes) {

        ListView lview = (ListView) findViewById(R.id.listViewOpcoes);
        AdapterOpcoesPersonalizado adapter = new AdapterOpcoesPersonalizado(opcoes,MainActivity.this);
        lview.setAdapter(adapter);

        // Name and code are read back from the clicked row's TextViews rather than from the opcoes
        // list. If either view is missing, the exception is swallowed and the click does nothing.
        lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {

                try {
                    String opcao = ((TextView)view.findViewById(R.id.lista_opcao_personalizada_nome)).getText().toString();
                    String codigo = ((TextView)view.findViewById(R.id.lista_opcao_personalizada_codigo)).getText().toString();

                    abrirTelaVoto(opcao,codigo);
                } catch (Exception e) {
                }
            }

        });
    }

    /**
     * Starts LoginActivity on top of this screen. LoginActivity finishes itself after a successful
     * login, and onResume then rebuilds this screen.
     */
    private void abrirTelaLogin() {
        Intent it = new Intent(this,LoginActivity.class);
        startActivity(it);
    }

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		
		boolean retorno = true;
		
		int id = item.getItemId();
		// The settings item reopens the login screen and consumes the click; any other item goes
		// to the default handling.
		if (id == R.id.action_settings) {
            abrirTelaLogin();
		}else{
			retorno = super.onOptionsItemSelected(item);	
		}
		
		return retorno;
	}
	  
}
