package rede;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import br.ufsc.inf.leobr.cliente.ConexaoServidor;
import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvinteJogadas;

import model.Jogador;

import view.AtorJogador;

/**
 * Liga o AtorJogador ao servidor de jogo: conecta, inicia a partida, envia as
 * jogadas e entrega as que chegam na thread da interface
 */
public class AtorNetGames implements OuvinteJogadas {

	private AtorJogador atorJogador;
	private ConexaoServidor conexao = new ConexaoServidor(this);
	private List<Jogador> jogadores = new ArrayList<Jogador>();

	public AtorNetGames(AtorJogador atorJogador) {
		this.atorJogador = atorJogador;
	}

	/**
	 * Conecta ao servidor com o apelido dado
	 * 
	 * @param nome
	 * @param servidor
	 * @return false, com uma mensagem ao jogador, se o servidor nao foi alcancado
	 */
	public boolean conectar(String nome, String servidor) {
		try {
			conexao.conectar(servidor, nome);
			return true;
		} catch (IOException e) {
			atorJogador.exibeMensagem("Não foi possível conectar ao servidor "
					+ servidor + ": " + e.getMessage());
			return false;
		}
	}

	public void desconectar() {
		conexao.desconectar();
	}

	/**
	 * Pede a partida ao servidor. Os jogadores ficam pela ordem de posicao; se
	 * a partida nao comecou a lista fica vazia e o jogador sabe o motivo
	 */
	public void iniciarPartida() {
		jogadores = new ArrayList<Jogador>();
		try {
			for (String nome : conexao.pedirPartida()) {
				jogadores.add(new Jogador(nome));
			}
		} catch (IOException e) {
			atorJogador.exibeMensagem("A partida não pôde começar: "
					+ e.getMessage());
		}
	}

	public List<Jogador> getJogadores() {
		return jogadores;
	}

	public void enviarJogada(Jogada jogada) {
		try {
			conexao.enviarJogada(jogada);
		} catch (IOException e) {
			atorJogador.exibeMensagem("A jogada não foi enviada: "
					+ e.getMessage());
		}
	}

	/**
	 * Jogada do outro programa, entregue na thread da interface
	 */
	@Override
	public void receberJogada(Jogada jogada) {
		SwingUtilities.invokeLater(() -> atorJogador.receberJogada(jogada));
	}

}
