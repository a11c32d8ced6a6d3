package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Baralho de 52 cartas, valores de 1 a 13 em quatro naipes
 */
public class Baralho implements Serializable {

	private static final String[] NAIPES = { "Copas", "Espadas", "Ouros", "Paus" };

	private List<Carta> cartas = new ArrayList<Carta>();
	private Random aleatorio = new Random();

	/**
	 * Cria o baralho completo
	 */
	public Baralho() {
		for (String naipe : NAIPES) {
			for (int valor = 1; valor <= 13; valor++) {
				cartas.add(new Carta(valor + " de " + naipe, valor));
			}
		}
	}

	public List<Carta> getCartas() {
		return cartas;
	}

	/**
	 * Sorteia uma carta que ainda esta no baralho, sem retira-la
	 */
	public Carta getCartaAleatoria() {
		return cartas.get(aleatorio.nextInt(cartas.size()));
	}

	public void embaralharCartas() {
		Collections.shuffle(cartas, aleatorio);
	}

}
