package model;

import java.io.Serializable;

/**
 * Carta do baralho, com nome unico e valor de 1 a 13
 */
public class Carta implements Serializable {

	private String nome;
	private int valor;

	public Carta(String nome, int valor) {
		this.nome = nome;
		this.valor = valor;
	}

	public String getNome() {
		return nome;
	}

	public int getValor() {
		return valor;
	}

}
