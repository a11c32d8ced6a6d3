/*
 * Holds a player's name, an id and the hand of cards, with no rules of its own.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Jogador da partida e as cartas da sua mao
 */
public class Jogador implements Serializable {

	private String nome;
	private int id;
	private List<Carta> cartas = new ArrayList<Carta>();

	public Jogador(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Returns the live list itself, so a caller that clears or removes from it changes this
	 * player's hand.
	 */
	public List<Carta> getCartas() {
		return cartas;
	}

	public void setCartas(List<Carta> cartas) {
		this.cartas = cartas;
	}

}
