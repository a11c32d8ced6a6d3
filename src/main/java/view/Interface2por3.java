/*
 * Builds the Swing game window and redraws it from state that AtorJogador hands in. The three top
 * buttons route to AtorJogador's connect, start and disconnect, and each card in the hand becomes
 * a button that tries to play that card. recebeMesa and recebeLance refresh the hand, top card,
 * turn and scores. atualizarVisibilidadeTela switches between a disconnected mode, which hides and
 * clears the table, and a connected one. The package-private fields let tests in the same package
 * read labels, the hand panel and atorJogador.
 */
package view;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import model.Carta;
import model.Jogador;
import model.Lance;
import model.Mesa;

/**
 * Janela do jogo: conexao, mao do jogador, carta do topo, vez, ultimo lance,
 * placar e vencedor da rodada
 */
public class Interface2por3 extends JFrame {

	/**
	 * Field initializers run before the constructor body, so the actor exists before the button
	 * listeners below call it.
	 */
	AtorJogador atorJogador = new AtorJogador(this);
	private JButton botaoConectar = new JButton("Conectar");
	private JButton botaoIniciar = new JButton("Iniciar partida");
	private JButton botaoDesconectar = new JButton("Desconectar");
	private JPanel painelMesa = new JPanel(new GridLayout(0, 1));
	JPanel painelMao = new JPanel();
	JLabel labelPlacar1 = new JLabel();
	JLabel labelPlacar2 = new JLabel();
	JLabel labelCartaTopo = new JLabel();
	JLabel labelJogadorDaVez = new JLabel();
	JLabel labelUltimoLance = new JLabel();
	JLabel labelVencedorRodada = new JLabel();

	public Interface2por3() {
		super("2 por 3");
		JPanel botoes = new JPanel();
		botoes.add(botaoConectar);
		botoes.add(botaoIniciar);
		botoes.add(botaoDesconectar);
		botaoConectar.addActionListener(e -> conectar());
		botaoIniciar.addActionListener(e -> atorJogador.iniciarPartida());
		botaoDesconectar.addActionListener(e -> atorJogador.desconectar());
		painelMesa.add(labelPlacar1);
		painelMesa.add(labelPlacar2);
		painelMesa.add(labelCartaTopo);
		painelMesa.add(labelJogadorDaVez);
		painelMesa.add(labelUltimoLance);
		painelMesa.add(labelVencedorRodada);
		painelMesa.add(painelMao);
		add(botoes, BorderLayout.NORTH);
		add(painelMesa, BorderLayout.CENTER);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(700, 400);
		// Starting in mode 1 leaves only Conectar enabled and the table hidden until a connection
		// succeeds.
		atualizarVisibilidadeTela(1);
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> new Interface2por3().setVisible(true));
	}

	private void conectar() {
		String nome = JOptionPane.showInputDialog(this, "Apelido:");
		String servidor = JOptionPane.showInputDialog(this, "Servidor:",
				"localhost");
		// A cancelled dialog returns null, so cancelling either prompt skips the connection; on a
		// false result the window stays disconnected.
		if (nome != null && servidor != null
				&& atorJogador.conectar(nome, servidor)) {
			atualizarVisibilidadeTela(2);
		}
	}

	/**
	 * Joga a carta clicada, se for a vez do jogador
	 */
	private void jogar(Carta carta) {
		// AtorJogadorTest shows efetuarJogada returning false when it is not this player's turn.
		if (!atorJogador.efetuarJogada(carta)) {
			exibeMensagem("Não é a sua vez de jogar");
		}
	}

	public void limpaTodosCampos() {
		painelMao.removeAll();
		// removeAll does not redraw a panel that is already visible, so revalidate and repaint
		// follow.
		painelMao.revalidate();
		painelMao.repaint();
		labelPlacar1.setText("");
		labelPlacar2.setText("");
		labelCartaTopo.setText("");
		labelJogadorDaVez.setText("");
		labelUltimoLance.setText("");
		labelVencedorRodada.setText("");
	}

	public void recebeMesa(Mesa mesa) {
		atualizaMao(mesa);
		labelCartaTopo.setText("Carta do topo: "
				+ mesa.getRodadaAtual().getCartaDoTopo().getNome());
		atualizaJogadorDaVez(mesa);
		atualizaPlacar(mesa);
	}

	/**
	 * Mostra a mao do jogador local, procurado na mesa pelo nome
	 */
	private void atualizaMao(Mesa mesa) {
		painelMao.removeAll();
		for (Jogador jogador : mesa.getJogadores()) {
			// The hand is matched by name, not by object: a Mesa read off the connection holds new
			// Jogador objects. Each button's lambda captures its own carta.
			if (jogador.getNome().equals(atorJogador.getJogadorAtual().getNome())) {
				for (Carta carta : jogador.getCartas()) {
					JButton botao = new JButton(carta.getNome());
					botao.addActionListener(e -> jogar(carta));
					painelMao.add(botao);
				}
			}
		}
		painelMao.revalidate();
		painelMao.repaint();
	}

	public void atualizaJogadorDaVez(Mesa mesa) {
		labelJogadorDaVez.setText("Vez de: " + mesa.getJogadorDaVez().getNome());
	}

	public void recebeLance(Lance lance) {
		labelUltimoLance.setText("Último lance: " + lance.getJogador().getNome()
				+ " jogou " + lance.getCarta().getNome());
		// The hand is rebuilt from the actor's current Mesa rather than from the lance.
		atualizaMao(atorJogador.getMesa());
	}

	public void atualizaPlacar(Mesa mesa) {
		labelPlacar1.setText(mesa.getJogador1().getNome() + ": "
				+ mesa.getPlacarA());
		labelPlacar2.setText(mesa.getJogador2().getNome() + ": "
				+ mesa.getPlacarB());
	}

	public void atualizaLabelVencedorRodada(String nome) {
		labelVencedorRodada.setText("Vencedor da rodada: " + nome);
	}

	public void exibeMensagem(String mensagem) {
		JOptionPane.showMessageDialog(this, mensagem);
	}

	/**
	 * Modo 1: desconectado, nada da partida aparece. Modo 2: conectado.
	 */
	public void atualizarVisibilidadeTela(int modo) {
		// Any mode other than 1 counts as connected, for example 2 or 3.
		boolean conectado = modo != 1;
		botaoConectar.setEnabled(!conectado);
		botaoIniciar.setEnabled(conectado);
		botaoDesconectar.setEnabled(conectado);
		painelMesa.setVisible(conectado);
		// Clearing on disconnect keeps old cards and scores from showing after the next
		// connection.
		if (!conectado) {
			limpaTodosCampos();
		}
	}

}
