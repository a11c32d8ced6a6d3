/*
 * Unit tests of Mesa's round scoring, end of match and dealing, with Ana and Bia set as the
 * players before each test. The rodada helper adds Ana's lance before Bia's, so placarA is Ana's
 * and placarB is Bia's.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class MesaTest {

	/**
	 * JUnit makes a new instance for each test, so every test starts from a fresh Mesa and fresh
	 * players.
	 */
	private Mesa mesa = new Mesa();
	private Jogador ana = new Jogador("Ana");
	private Jogador bia = new Jogador("Bia");

	@Before
	public void criarJogadores() {
		mesa.setJogadores(Arrays.asList(ana, bia));
		mesa.criaJogadores();
	}

	private Rodada rodada(int topo, int valorAna, int valorBia) {
		Rodada rodada = new Rodada();
		rodada.setCartaDoTopo(new Carta(topo + " de Copas", topo));
		rodada.addLance(lance(ana, new Carta(valorAna + " de Ouros", valorAna)));
		rodada.addLance(lance(bia, new Carta(valorBia + " de Paus", valorBia)));
		return rodada;
	}

	private static Lance lance(Jogador jogador, Carta carta) {
		Lance lance = new Lance();
		lance.setJogador(jogador);
		lance.setCarta(carta);
		return lance;
	}

	@Test
	public void cartaDoTopoDecideVencedorDaRodada() {
		// With top 4 and cards 4 and 5, Bia is expected to win. The round points are the top times
		// each card: 4×4=16 and 4×5=20.
		Rodada rodada = rodada(4, 4, 5);
		assertSame(bia, mesa.calculaVencedorRodada(rodada));
		assertEquals(16, rodada.getPlacarA());
		assertEquals(20, rodada.getPlacarB());

		// With top 3, Ana is expected to win and the same products are negated, -12 and -15.
		rodada = rodada(3, 4, 5);
		assertSame(ana, mesa.calculaVencedorRodada(rodada));
		assertEquals(-12, rodada.getPlacarA());
		assertEquals(-15, rodada.getPlacarB());

		// With top 2, the expected round points are Ana's match score halved, 150 to 75, and 0 for
		// Bia, so match scores must be set before the round is scored.
		mesa.setPlacarA(150);
		mesa.setPlacarB(90);
		rodada = rodada(2, 4, 5);
		assertSame(ana, mesa.calculaVencedorRodada(rodada));
		assertEquals(75, rodada.getPlacarA());
		assertEquals(0, rodada.getPlacarB());

		// Equal cards give a winner named Empate rather than null.
		assertEquals("Empate", mesa.calculaVencedorRodada(rodada(4, 5, 5)).getNome());
	}

	@Test
	public void placarComTopoDoisEPisoZero() {
		mesa.setPlacarA(150);
		mesa.setPlacarB(90);
		Rodada rodada = rodada(2, 4, 5);
		mesa.calculaVencedorRodada(rodada);
		// calculaVencedorRodada runs first because it fills the round points that
		// atualizarPlacarRodada then applies.
		mesa.atualizarPlacarRodada(rodada);
		assertEquals(75, mesa.getPlacarA());
		assertEquals(90, mesa.getPlacarB());

		// Ana's 10 plus -12 would be -2, which the test expects floored to 0, while Bia goes from
		// 90 to 90-15=75.
		mesa.setPlacarA(10);
		rodada = rodada(3, 4, 5);
		mesa.calculaVencedorRodada(rodada);
		mesa.atualizarPlacarRodada(rodada);
		assertEquals(0, mesa.getPlacarA());
		assertEquals(75, mesa.getPlacarB());
	}

	@Test
	public void fimDaPartidaPorPlacarOuMaoVazia() {
		mesa.distribuirCartasJogadores();
		assertFalse(mesa.acabouPartida());
		// Bia reaching 200 is expected to end the match by itself.
		mesa.setPlacarB(200);
		assertTrue(mesa.acabouPartida());
		mesa.setPlacarB(0);
		// Clearing Ana's live list is expected to end the match, since one empty hand suffices.
		ana.getCartas().clear();
		assertTrue(mesa.acabouPartida());
	}

	@Test
	public void distribuiCartasDistintasETiraOTopoDoBaralho() {
		mesa.distribuirCartasJogadores();
		Set<String> nomes = new HashSet<String>();
		for (Jogador jogador : mesa.getJogadores()) {
			assertEquals(5, jogador.getCartas().size());
			for (Carta carta : jogador.getCartas()) {
				nomes.add(carta.getNome());
			}
		}
		// Ten distinct names for ten cards means no card was dealt twice, and 52-10 leaves 42 in
		// the deck.
		assertEquals(10, nomes.size());
		assertEquals(42, mesa.getBaralho().getCartas().size());
		for (Carta carta : mesa.getBaralho().getCartas()) {
			assertFalse(nomes.contains(carta.getNome()));
		}

		// Index 13 of the remaining deck is expected to become the top card and leave the deck.
		Carta topo = mesa.getBaralho().getCartas().get(13);
		mesa.iniciarRodada(ana);
		assertSame(topo, mesa.getRodadaAtual().getCartaDoTopo());
		assertFalse(mesa.getBaralho().getCartas().contains(topo));
	}

}
