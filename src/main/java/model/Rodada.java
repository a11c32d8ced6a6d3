/*
 * Records one round: the lances in the order they are added, the top card, the points each side
 * scored in the round and the winner. It computes nothing itself; MesaTest shows
 * calculaVencedorRodada filling these fields.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Rodada com os dois lances, a carta do topo, os pontos de cada lance e o
 * vencedor
 */
public class Rodada implements Serializable {

	private List<Lance> lances = new ArrayList<Lance>();
	private Carta cartaDoTopo;
	/**
	 * These are round points for the first and second lance, and they can be negative: MesaTest
	 * expects -12 and -15 for a top card of 3.
	 */
	private int placarA;
	private int placarB;
	private Jogador vencedorRodada;

	public void addLance(Lance lance) {
		this.lances.add(lance);
	}

	public List<Lance> getLances() {
		return lances;
	}

	public int getQuantidadeLances() {
		return lances.size();
	}

	public Carta getCartaDoTopo() {
		return cartaDoTopo;
	}

	public void setCartaDoTopo(Carta cartaDoTopo) {
		this.cartaDoTopo = cartaDoTopo;
	}

	public int getPlacarA() {
		return placarA;
	}

	public void setPlacarA(int placarA) {
		this.placarA = placarA;
	}

	public int getPlacarB() {
		return placarB;
	}

	public void setPlacarB(int placarB) {
		this.placarB = placarB;
	}

	public Jogador getVencedorRodada() {
		return vencedorRodada;
	}

	public void setVencedorRodada(Jogador vencedorRodada) {
		this.vencedorRodada = vencedorRodada;
	}

}
