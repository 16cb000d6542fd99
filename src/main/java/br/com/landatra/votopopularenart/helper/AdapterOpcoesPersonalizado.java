/*
 * Maps a list of Opcao objects onto ListView rows. The count and the items come straight from the
 * list, and each row is inflated once, reused when the ListView hands it back, and filled with
 * three of the option's fields.
 */
package br.com.landatra.votopopularenart.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.landatra.votopopularenart.R;
import br.com.landatra.votopopularenart.model.Opcao;

import java.util.List;

/**
 * Fills each row of the list of groups with the group's name, city and region, and code.
 */
public class AdapterOpcoesPersonalizado extends BaseAdapter {

	private final List<Opcao> opcoes;
	private final Activity act;

	public AdapterOpcoesPersonalizado(List<Opcao> opcoes, Activity act) {
		this.opcoes = opcoes;
		this.act = act;
	}

	@Override
	public int getCount() {
		return opcoes.size();
	}

	@Override
	public Object getItem(int position) {
		return opcoes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it identifies an option only while the list order stays
		// the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// attachToRoot is false because the ListView adds the row to itself.
			view = act.getLayoutInflater().inflate(R.layout.lista_opcao_personalizada, parent, false);
		}
		Opcao opcao = opcoes.get(position);
		((TextView) view.findViewById(R.id.lista_opcao_personalizada_nome)).setText(opcao.getNome());
		((TextView) view.findViewById(R.id.lista_opcao_personalizada_cidade)).setText(opcao.getCidade());
		((TextView) view.findViewById(R.id.lista_opcao_personalizada_codigo)).setText(opcao.getCodigo());
		return view;
	}
}
