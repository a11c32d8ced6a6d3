package servidor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import br.ufsc.inf.leobr.cliente.Jogada;

/**
 * Plain stand-in for the NetGames game server, listening on this machine. It keeps the
 * connected nicknames, answers a request for a match of two (the requester takes position 1)
 * and relays each move to the other player of the match.
 */
public class ServidorNetGames {

	public static final int PORTA = 1599;
	public static final String PEDIDO_PARTIDA = "iniciarPartida";

	private final ServerSocket servidor;
	private final List<Conectado> conectados = new ArrayList<Conectado>();

	private static class Conectado {
		String nome;
		ObjectOutputStream saida;
		Conectado adversario;
	}

	public ServidorNetGames() throws IOException {
		servidor = new ServerSocket(PORTA);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Servidor na porta " + PORTA);
		new ServidorNetGames().atender();
	}

	/**
	 * Aceita conexoes ate o servidor ser fechado
	 */
	public void atender() {
		try {
			while (true) {
				Socket socket = servidor.accept();
				new Thread(() -> atenderJogador(socket)).start();
			}
		} catch (IOException e) {
			// servidor fechado
		}
	}

	public void fechar() throws IOException {
		servidor.close();
	}

	private void atenderJogador(Socket socket) {
		Conectado jogador = new Conectado();
		try (Socket s = socket) {
			jogador.saida = new ObjectOutputStream(s.getOutputStream());
			jogador.saida.flush();
			ObjectInputStream entrada = new ObjectInputStream(s.getInputStream());
			jogador.nome = (String) entrada.readObject();
			synchronized (this) {
				conectados.add(jogador);
			}
			enviar(jogador, Boolean.TRUE);
			while (true) {
				Object objeto = entrada.readObject();
				if (objeto instanceof Jogada) {
					Conectado adversario = jogador.adversario;
					if (adversario != null) {
						enviar(adversario, objeto);
					}
				} else {
					enviar(jogador, responderPartida(jogador));
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			// jogador desconectado
		} finally {
			synchronized (this) {
				conectados.remove(jogador);
				for (Conectado c : conectados) {
					if (c.adversario == jogador) {
						c.adversario = null;
					}
				}
			}
		}
	}

	private synchronized Object responderPartida(Conectado jogador) {
		for (Conectado outro : conectados) {
			if (outro != jogador) {
				jogador.adversario = outro;
				outro.adversario = jogador;
				return new String[] { jogador.nome, outro.nome };
			}
		}
		return "A partida precisa de dois jogadores conectados";
	}

	private void enviar(Conectado destino, Object objeto) {
		try {
			enviar(destino.saida, objeto);
		} catch (IOException e) {
			// o destino saiu; sua propria thread o esquece
		}
	}

	/**
	 * Envia um objeto sem guardar cache: o mesmo objeto pode voltar alterado.
	 * Serve ao servidor e ao cliente (ConexaoServidor).
	 */
	public static void enviar(ObjectOutputStream saida, Object objeto) throws IOException {
		synchronized (saida) {
			saida.writeObject(objeto);
			saida.reset();
			saida.flush();
		}
	}

}
