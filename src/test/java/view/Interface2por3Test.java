/*
 * Checks that a Mesa handed to the window's actor is drawn. The hand panel should show Ana's cards
 * as buttons in the same order, and the labels should show the top card and both scores.
 */
package view;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import model.Carta;
import model.Jogador;
import model.Mesa;

public class Interface2por3Test {

	@Test
	public void mesaRecebidaApareceNaJanela() throws Exception {
		Interface2por3 janela = new Interface2por3();
		Jogador ana = new Jogador("Ana");
		Mesa mesa = new Mesa();
		mesa.setJogadores(Arrays.asList(ana, new Jogador("Bia")));
		mesa.criaJogadores();
		mesa.distribuirCartasJogadores();
		mesa.iniciarRodada(ana);
		// The test sets a start status, and below names the local player Ana, before handing the
		// Mesa over on the event thread.
		mesa.setStatus(Mesa.StatusMesa.INICAR_PARTIDA);
		mesa.setPlacarB(30);
		SwingUtilities.invokeAndWait(() -> {
			janela.atorJogador.criarJogadorAtual("Ana");
			janela.atorJogador.receberJogada(mesa);
		});

		List<String> mao = new ArrayList<String>();
		for (Carta carta : ana.getCartas()) {
			mao.add(carta.getNome());
		}
		List<String> botoes = new ArrayList<String>();
		for (Component botao : janela.painelMao.getComponents()) {
			botoes.add(((JButton) botao).getText());
		}
		assertEquals(mao, botoes);
		assertEquals("Carta do topo: " + mesa.getRodadaAtual().getCartaDoTopo().getNome(),
				janela.labelCartaTopo.getText());
		// Ana's score stays 0 and Bia's shows the 30 set above, so the labels follow the Mesa's
		// scores in player order.
		assertEquals("Ana: 0", janela.labelPlacar1.getText());
		assertEquals("Bia: 30", janela.labelPlacar2.getText());
	}

}
