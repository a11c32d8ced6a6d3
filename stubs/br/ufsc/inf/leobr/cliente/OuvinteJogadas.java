package br.ufsc.inf.leobr.cliente;

/**
 * Stand-in for the NetGames client library's listener: receives, on the connection's reading
 * thread, each move that the other player of the match sends.
 */
public interface OuvinteJogadas {

	void receberJogada(Jogada jogada);

}
