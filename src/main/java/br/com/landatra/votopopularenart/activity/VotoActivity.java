/*
 * Shows the name of the group picked on the previous screen and, when the vote button is pressed,
 * writes the vote into the app's private preferences file and closes, so the calling screen finds
 * the vote when it resumes.
 */
package br.com.landatra.votopopularenart.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import br.com.landatra.votopopularenart.R;

/**
 * Voting screen for the group that MainActivity hands on in the extras "opcao" (its name) and
 * "codigo" (its code). Votar stores the vote for the stored user, which MainActivity reads back.
 */
public class VotoActivity extends ActionBarActivity {

	/**
	 * Both are set from the intent extras in onCreate, and are null when the caller leaves an
	 * extra out.
	 */
	String opcao;
	String codigo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voto);

		opcao = getIntent().getStringExtra("opcao");
		codigo = getIntent().getStringExtra("codigo");
		((TextView)findViewById(R.id.txtOpcao)).setText(opcao);
	}

	/**
	 * Called by the Votar button: stores the group's name under "VOTO" plus the user, the voted
	 * flag under the user's name and the group's code as the image to show, then closes.
	 */
	public void votar(View view) {
		SharedPreferences settings = getSharedPreferences("VotoPopularEnartPrefsFile", Context.MODE_PRIVATE);
		// Without a stored user the keys become "VOTOTradicionalista" and "Tradicionalista".
		String logado = settings.getString("USER_LOGADO", "Tradicionalista");
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("VOTO"+logado, opcao);
		editor.putBoolean(logado, true);
		editor.putString("idImagem", codigo);
		// commit writes synchronously, so the values are stored before finish returns to the
		// caller.
		editor.commit();
		finish();
	}
}
