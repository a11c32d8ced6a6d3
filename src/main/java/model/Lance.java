package model;

import br.ufsc.inf.leobr.cliente.Jogada;

/**
 * Carta jogada por um jogador, enviada ao outro programa
 */
public class Lance implements Jogada {

	private Carta carta;
	private Jogador jogador;

	public Carta getCarta() {
		return carta;
	}

	public void setCarta(Carta carta) {
		this.carta = carta;
	}

	public Jogador getJogador() {
		return jogador;
	}

	public void setJogador(Jogador jogador) {
		this.jogador = jogador;
	}

}
