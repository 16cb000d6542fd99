/*
 * Mutable holder of four strings, all null until their setters run; every field except nome has a
 * getter, and no value is checked.
 */
package br.com.landatra.votopopularenart.model;

/**
 * The Facebook user's data that the screens store in the preferences.
 */
public class Usuario {

	private String nome;
	private String idade;
	private String local;
	private String email;

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getIdade() {
		return idade;
	}

	public void setIdade(String idade) {
		this.idade = idade;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
