/*
 * Integration tests of AtorJogador over a real socket. One test starts the local ServidorNetGames,
 * connects two windows that capture messages instead of showing dialogs, starts a match, plays one
 * round and checks that both programs agree. The other checks that connecting with no server fails
 * with one message. Work on Swing state runs on the event thread through invokeAndWait, and
 * effects that cross the connection are awaited by polling.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.Test;

import model.Carta;
import model.Mesa;
import model.Rodada;
import servidor.ServidorNetGames;

public class AtorJogadorTest {

	/**
	 * Janela que guarda as mensagens em vez de abrir um dialogo
	 */
	static class JanelaDeTeste extends Interface2por3 {
		/**
		 * Captured messages let a test count the errors that were reported.
		 */
		List<String> mensagens = new ArrayList<String>();

		@Override
		public void exibeMensagem(String mensagem) {
			mensagens.add(mensagem);
		}
	}

	private static boolean naTela(BooleanSupplier condicao) throws Exception {
		boolean[] resultado = new boolean[1];
		// A one-element array carries the result out of the lambda, which can only capture
		// effectively final locals.
		SwingUtilities.invokeAndWait(() -> resultado[0] = condicao.getAsBoolean());
		return resultado[0];
	}

	private static void esperar(BooleanSupplier condicao) throws Exception {
		// Polls up to 100 times, 50 ms apart (about 5 seconds), then asserts once more so that a
		// timeout fails the test.
		for (int i = 0; i < 100 && !naTela(condicao); i++) {
			Thread.sleep(50);
		}
		assertTrue(naTela(condicao));
	}

	private static List<String> nomes(List<Carta> cartas) {
		List<String> nomes = new ArrayList<String>();
		for (Carta carta : cartas) {
			nomes.add(carta.getNome());
		}
		return nomes;
	}

	@Test
	public void partidaERodadaEntreDoisJogadores() throws Exception {
		ServidorNetGames servidor = new ServidorNetGames();
		// atender blocks in accept, so it runs on its own thread until fechar closes the server
		// socket.
		new Thread(servidor::atender).start();
		JanelaDeTeste janelaAna = new JanelaDeTeste();
		AtorJogador ana = janelaAna.atorJogador;
		AtorJogador bia = new JanelaDeTeste().atorJogador;
		try {
			assertTrue(ana.conectar("Ana", "localhost"));
			SwingUtilities.invokeAndWait(ana::iniciarPartida);
			// With only Ana connected, the server answers that the match needs two players, so no
			// first player is set and exactly one message is recorded.
			assertNull(ana.getMesa().getJogador1());
			assertEquals(1, janelaAna.mensagens.size());

			assertTrue(bia.conectar("Bia", "localhost"));
			// Ana asks again and takes position 1. Bia's program learns of the match only from
			// what arrives over the connection, hence the wait.
			SwingUtilities.invokeAndWait(ana::iniciarPartida);
			esperar(() -> bia.getMesa().getJogador1() != null);
			Mesa mesaAna = ana.getMesa();
			Mesa mesaBia = bia.getMesa();
			// The two programs' copies must match card for card: the deck order and both hands.
			assertEquals(nomes(mesaAna.getBaralho().getCartas()), nomes(mesaBia.getBaralho().getCartas()));
			assertEquals(nomes(mesaAna.getJogador1().getCartas()), nomes(mesaBia.getJogador1().getCartas()));
			assertEquals(nomes(mesaAna.getJogador2().getCartas()), nomes(mesaBia.getJogador2().getCartas()));
			assertEquals("Ana", mesaBia.getJogadorDaVez().getNome());

			Carta cartaBia = mesaBia.getJogador2().getCartas().get(0);
			// Ana holds the first turn, so Bia's card is refused before Ana plays.
			assertFalse(naTela(() -> bia.efetuarJogada(cartaBia)));
			Carta cartaAna = mesaAna.getJogador1().getCartas().get(0);
			assertTrue(naTela(() -> ana.efetuarJogada(cartaAna)));
			// Bia's copy drops to 4 cards only after Ana's lance arrives.
			esperar(() -> mesaBia.getJogador1().getCartas().size() == 4);
			assertFalse(nomes(mesaBia.getJogador1().getCartas()).contains(cartaAna.getNome()));
			assertFalse(nomes(mesaAna.getJogador1().getCartas()).contains(cartaAna.getNome()));

			Carta topo = mesaBia.getRodadaAtual().getCartaDoTopo();
			// Bia's lance is the second one, completing the round.
			assertTrue(naTela(() -> bia.efetuarJogada(cartaBia)));
			esperar(() -> ana.getMesa().getRodadas().size() == 1 && bia.getMesa().getRodadas().size() == 1);
			for (AtorJogador ator : Arrays.asList(ana, bia)) {
				Mesa mesa = ator.getMesa();
				Rodada rodada = mesa.getRodadas().get(0);
				assertEquals(0, mesa.getRodadaAtual().getQuantidadeLances());
				assertNotEquals(topo.getNome(), mesa.getRodadaAtual().getCartaDoTopo().getNome());
				// Both match scores started at 0, so they are expected to equal the round points
				// floored at 0.
				assertEquals(Math.max(0, rodada.getPlacarA()), mesa.getPlacarA());
				assertEquals(Math.max(0, rodada.getPlacarB()), mesa.getPlacarB());
				// Ana is expected to lead the next round whichever card won.
				assertEquals("Ana", mesa.getJogadorDaVez().getNome());
			}
		} finally {
			// This runs even when an assertion fails, so both clients disconnect and the server
			// port is freed for the next test.
			SwingUtilities.invokeAndWait(() -> {
				ana.desconectar();
				bia.desconectar();
			});
			servidor.fechar();
		}
	}

	@Test
	public void conectarSemServidor() {
		JanelaDeTeste janela = new JanelaDeTeste();
		// With no server listening, the socket connect fails and one message is recorded.
		assertFalse(janela.atorJogador.conectar("Ana", "localhost"));
		assertEquals(1, janela.mensagens.size());
	}

}
