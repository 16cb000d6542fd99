/*
 * Holds one voting option as three strings fixed in the constructor; nothing is checked, so nulls
 * or any format pass through to the list rows and the intent extras.
 */
package br.com.landatra.votopopularenart.model;

/**
 * A group that can be voted for: its code (c01 to c40, also the name of its drawable), its name
 * and its city with its region, such as "Rio Grande - 6ª RT".
 */
public class Opcao {

	private String codigo;
	private String nome;
	private String cidade;

	public Opcao(String codigo, String nome, String cidade) {
		this.codigo = codigo;
		this.nome = nome;
		this.cidade = cidade;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getNome() {
		return nome;
	}

	public String getCidade() {
		return cidade;
	}
}
