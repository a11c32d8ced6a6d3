/*
 * Mesa holds the state of a two-player card table: the deck, both players and their hands, the top
 * card, the current round, the match scores and the finished rounds. It implements Jogada, so a
 * Mesa can be passed around as a move object. A match needs this call order: setJogadores, then
 * criaJogadores, then embaralhar and distribuirCartasJogadores, then iniciarRodada. After that,
 * addLance records plays until calculaVencedorRodada scores the round's first two plays.
 * atualizarPlacarRodada then folds those points into the match scores, which acabouPartida checks.
 */
package model;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.ArrayList;
import java.util.List;

public class Mesa implements Jogada {

	public enum StatusMesa {
		INICAR_PARTIDA, INICIAR_RODADA;
	}

	private Jogador jogadorVencedor;
	private Jogador jogador1;
	private Jogador jogador2;
	private List<Jogador> jogadores;
	private Baralho baralho = new Baralho();
	private Jogador jogadorDaVez;
	private Carta cartaTopo;
	/**
	 * Starts as an empty Rodada so addLance works before the first iniciarRodada; each
	 * iniciarRodada replaces it with a fresh round.
	 */
	private Rodada rodadaAtual = new Rodada();
	private StatusMesa status;
	/**
	 * Match totals are built from each round's placarA and placarB by atualizarPlacarRodada, which
	 * never leaves them below zero.
	 */
	private int placarA;
	private int placarB;
	private List<Rodada> rodadas = new ArrayList<Rodada>();

	/**
	 * Cria a mesa com os placares zerados
	 * */
	public Mesa() {

		this.placarA = 0;
		this.placarB = 0;
	}

	/**
	 * Vai pegar a lista de jogadores para inicar o jogo
	 * 
	 * */
	public void criaJogadores() {
		// Needs setJogadores first with at least two players; ids 1 and 2 follow the list order.
		jogador1 = jogadores.get(0);
		jogador1.setId(1);
		jogador2 = jogadores.get(1);
		jogador2.setId(2);
	}

	public List<Jogador> getJogadores() {
		return jogadores;
	}

	public void setJogadores(List<Jogador> jogadores) {
		this.jogadores = jogadores;
	}

	public List<Rodada> getRodadas() {
		return rodadas;
	}

	public void setRodadas(List<Rodada> rodadas) {
		this.rodadas = rodadas;
	}

	/**
	 * Metodo verifica se um dos jogadores atingiu a pontuacao minima ou se
	 * algum jogador acabou com suas cartas
	 * 
	 * @return
	 */
	public boolean acabouPartida() {
		boolean retorno = false;
		// The match ends at 200 points for either score or when either hand is empty, so both
		// hands must already be dealt.
		if (this.placarA >= 200 || this.placarB >= 200
				|| this.jogador1.getCartas().isEmpty()
				|| this.jogador2.getCartas().isEmpty()) {
			retorno = true;
		}
		return retorno;
	}

	public void addLance(Lance lance) {
		this.rodadaAtual.addLance(lance);
	}

	public void addRodada(Rodada rodada) {
		this.rodadas.add(rodada);
	}

	public void iniciarRodada(Jogador jogadorDaVez) {
		Rodada rodada = new Rodada();
		criarCartaTopo();
		rodada.setCartaDoTopo(getCartaTopo());
		setRodadaAtual(rodada);
		setJogadorDaVez(jogadorDaVez);
	}

	/**
	 * Retorna o vencedor da rodada atual
	 * 
	 * @return
	 */
	public Jogador getVencedorRodada() {
		return this.rodadaAtual.getVencedorRodada();
	}

	/**
	 * @return the jogador1
	 */
	public Jogador getJogador1() {
		return jogador1;
	}

	/**
	 * @param jogador1
	 *            the jogador1 to set
	 */
	public void setJogador1(Jogador jogador1) {
		this.jogador1 = jogador1;
	}

	/**
	 * @return the jogador2
	 */
	public Jogador getJogador2() {
		return jogador2;
	}

	/**
	 * @param jogador2
	 *            the jogador2 to set
	 */
	public void setJogador2(Jogador jogador2) {
		this.jogador2 = jogador2;
	}

	/**
	 * Remove a carta do jogador selecionado
	 */
	public void removeCartaDeJogador(Lance lance) {
		// Matches by name only, so any lance whose player name differs from jogador1's is applied
		// to jogador2.
		if (lance.getJogador().getNome().equals(getJogador1().getNome())) {
			removeCartaJogador(jogador1, lance);
		} else {
			removeCartaJogador(jogador2, lance);
		}
	}

	/**
	 * Metodo que remove a carta jogas
	 * 
	 * @param jogador
	 * @param lance
	 */
	public void removeCartaJogador(Jogador jogador, Lance lance) {
		for (int i = 0; i < jogador.getCartas().size(); i++) {
			Carta atual = jogador.getCartas().get(i);
			// Cards are compared by name, not by identity.
			if (atual.getNome().equals(lance.getCarta().getNome())) {
				jogador.getCartas().remove(i);
			}
		}
	}

	/**
	 * Distribui cinco cartas para cada jogadores
	 */
	public void distribuirCartasJogadores() {
		List<Carta> listaDeCartasJogadorA = distribuirCartas();
		jogador1.setCartas(listaDeCartasJogadorA);

		List<Carta> listaDeCartasJogadorB = distribuirCartas();
		jogador2.setCartas(listaDeCartasJogadorB);
	}

	public List<Carta> distribuirCartas() {
		List<Carta> listaDeCartas = new ArrayList<Carta>();
		// Each drawn card is removed from the deck list, so the second hand and the top card
		// cannot receive it again.
		for (int b = 0; b < 5; b++) {
			Carta carta = baralho.getCartaAleatoria();
			listaDeCartas.add(carta);
			baralho.getCartas().remove(carta);
		}
		return listaDeCartas;
	}

	/**
	 * Retira uma carta do baralho e a define como carta do topo
	 */
	public void criarCartaTopo() {
		// Takes whatever card sits at index 13 of the current deck list, so the deck must still
		// hold at least 14 cards.
		Carta cartaTopo = baralho.getCartas().get(13);
		baralho.getCartas().remove(cartaTopo);
		this.setCartaTopo(cartaTopo);
	}

	public void embaralhar() {
		baralho.embaralharCartas();
	}

	public void atualizarPlacarRodada(Rodada rodada) {
		int maiorPontuacao = getMaiorPontuacao();
		// With a top card of 2, the leader's total is replaced rather than added to. Example:
		// A=120, B=80 gives a round placarA of 60, so A becomes 60 and B stays 80; on a tie both
		// totals are replaced.
		if (rodada.getCartaDoTopo().getValor() == 2) {
			if (maiorPontuacao == getPlacarA()) {
				setPlacarA(rodada.getPlacarA());
			}
			if (maiorPontuacao == getPlacarB()) {
				setPlacarB(rodada.getPlacarB());
			}
		} else {
			setPlacarA(getPlacarA() + rodada.getPlacarA());
			setPlacarB(getPlacarB() + rodada.getPlacarB());
		}
		// Negative round points from a top card that is a multiple of 3 can push a total below
		// zero; it is reset to 0.
		if (getPlacarA() <= 0) {
			setPlacarA(0);
		}
		if (getPlacarB() <= 0) {
			setPlacarB(0);
		}
	}

	public int getMaiorPontuacao() {
		if (placarA > placarB) {
			return placarA;
		}
		// On a tie it returns placarB, which equals placarA, so callers comparing against both
		// scores match both.
		return placarB;
	}

	public boolean ehMultiploTres(Carta cartaTopo) {
		if (cartaTopo.getValor() % 3 == 0) {
			return true;
		}
		return false;
	}

	public Jogador calculaVencedorRodada(Rodada rodada) {
		// Needs at least two lances; the first lance's player is scored in placarA, the second in
		// placarB.
		Jogador jogador1Rodada = rodada.getLances().get(0).getJogador();
		Jogador jogador2Rodada = rodada.getLances().get(1).getJogador();
		Carta carta1 = rodada.getLances().get(0).getCarta();
		Carta carta2 = rodada.getLances().get(1).getCarta();

		boolean topoEhMultiploTres = ehMultiploTres(rodada.getCartaDoTopo());
		// A top card of 2 ignores both played cards and sets half of the current leading match
		// score for the leader(s), using integer division (e.g. 75 gives 37).
		if (rodada.getCartaDoTopo().getValor() == 2) {
			int maiorPontuacao = getMaiorPontuacao();
			int novaPontuacao = maiorPontuacao / 2;
			if (maiorPontuacao == getPlacarA()) {
				rodada.setPlacarA(novaPontuacao);
			}
			if (maiorPontuacao == getPlacarB()) {
				rodada.setPlacarB(novaPontuacao);
			}
		} else {
			// Example: top 4 with cards 5 and 7 gives 20 and 28, so the second player wins; top 3
			// gives -15 and -21, so the first player wins.
			int produtoJ1 = rodada.getCartaDoTopo().getValor()
					* carta1.getValor();
			int produtoJ2 = rodada.getCartaDoTopo().getValor()
					* carta2.getValor();

			if (topoEhMultiploTres) {
				rodada.setPlacarA(produtoJ1 * (-1));
				rodada.setPlacarB(produtoJ2 * (-1));
			} else {
				rodada.setPlacarA(produtoJ1);
				rodada.setPlacarB(produtoJ2);
			}
		}
		if (rodada.getPlacarB() > rodada.getPlacarA()) {
			rodada.setVencedorRodada(jogador2Rodada);
			return jogador2Rodada;
		} else if (rodada.getPlacarA() > rodada.getPlacarB()) {
			rodada.setVencedorRodada(jogador1Rodada);
			return jogador1Rodada;
		} else {
			// A tie yields a new Jogador named "Empate", which acts as a marker rather than a real
			// player.
			Jogador jogador = new Jogador("Empate");
			rodada.setVencedorRodada(jogador);
			return jogador;
		}

	}

	public Baralho getBaralho() {
		return baralho;
	}

	public void setBaralho(Baralho baralho) {
		this.baralho = baralho;
	}

	public Jogador getJogadorDaVez() {
		return jogadorDaVez;
	}

	public void setJogadorDaVez(Jogador jogadorDaVez) {
		this.jogadorDaVez = jogadorDaVez;
	}

	public Rodada getRodadaAtual() {
		return rodadaAtual;
	}

	public void setRodadaAtual(Rodada rodadaAtual) {
		this.rodadaAtual = rodadaAtual;
	}

	public StatusMesa getStatus() {
		return status;
	}

	public void setStatus(StatusMesa status) {
		this.status = status;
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

	public Jogador getJogadorVencedor() {
		return jogadorVencedor;
	}

	public void setJogadorVencedor(Jogador jogadorVencedor) {
		this.jogadorVencedor = jogadorVencedor;
	}

	public Carta getCartaTopo() {
		return cartaTopo;
	}

	public void setCartaTopo(Carta cartaTopo) {
		this.cartaTopo = cartaTopo;
	}

}
