package br.ufsc.inf.leobr.cliente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import servidor.ServidorNetGames;

/**
 * Stand-in for the NetGames client library's connection: talks to the stand-in server
 * (servidor.ServidorNetGames) over TCP with Java serialization. It connects under a nickname,
 * asks for a match of two and sends moves; the moves of the other player reach the listener.
 */
public class ConexaoServidor {

	private final OuvinteJogadas ouvinte;
	private final BlockingQueue<Object> respostas = new LinkedBlockingQueue<Object>();
	private Socket socket;
	private ObjectOutputStream saida;

	public ConexaoServidor(OuvinteJogadas ouvinte) {
		this.ouvinte = ouvinte;
	}

	public void conectar(String servidor, String nome) throws IOException {
		socket = new Socket(servidor, ServidorNetGames.PORTA);
		saida = new ObjectOutputStream(socket.getOutputStream());
		enviar(nome);
		Thread leitor = new Thread(this::ler);
		leitor.setDaemon(true);
		leitor.start();
		if (!Boolean.TRUE.equals(resposta())) {
			throw new IOException("o servidor não aceitou a conexão");
		}
	}

	/**
	 * Pede ao servidor uma partida de dois e espera a resposta
	 * 
	 * @return os apelidos dos jogadores pela ordem de posicao, quem pediu primeiro
	 * @throws IOException com o motivo quando o servidor recusa ou a conexao cai
	 */
	public String[] pedirPartida() throws IOException {
		enviar(ServidorNetGames.PEDIDO_PARTIDA);
		Object resposta = resposta();
		if (resposta instanceof String[]) {
			return (String[]) resposta;
		}
		throw new IOException((String) resposta);
	}

	public void enviarJogada(Jogada jogada) throws IOException {
		enviar(jogada);
	}

	public void desconectar() {
		try {
			socket.close();
		} catch (IOException e) {
			// a conexao ja estava fechada
		}
	}

	private Object resposta() throws IOException {
		try {
			return respostas.take();
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}

	private void enviar(Object objeto) throws IOException {
		ServidorNetGames.enviar(saida, objeto);
	}

	private void ler() {
		try {
			ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
			while (true) {
				Object objeto = entrada.readObject();
				if (objeto instanceof Jogada) {
					ouvinte.receberJogada((Jogada) objeto);
				} else {
					respostas.add(objeto);
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			respostas.add("Conexão com o servidor encerrada");
		}
	}

}
