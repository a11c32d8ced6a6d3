package view;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.List;

import model.Carta;
import model.Jogador;
import model.Lance;
import model.Mesa;

import rede.AtorNetGames;

/**
 * Links the screen, the network layer and the table. Each move is sent to the peer and then
 * applied locally through receberJogada.
 */
public class AtorJogador {

	/**
	 * Atributo para auxiliar nos metodos
	 */
	private Mesa mesa;
	private AtorNetGames rede = new AtorNetGames(this);
	private Jogador jogadorAtual;
	private Interface2por3 interfaceMesa;
	private boolean conectado;
	
	/**
	 * Construtor da classe
	 * 
	 * @param interfaceMesa
	 *            = interface da mesa do jogo
	 */
	public AtorJogador(Interface2por3 interfaceMesa) {
		
		this.mesa = new Mesa();
		this.interfaceMesa = interfaceMesa;
	}
	
	/**
	 * Cria o jogador atual, o user, a propria maquina
	 * @param apelido
	 */
	public void criarJogadorAtual(String apelido) {
		this.jogadorAtual = new Jogador(apelido);
	}
	
	/**
	 * Limpa todos os campos da interface do jogo
	 */
	public void limparTodosCampos(){
		interfaceMesa.limpaTodosCampos();
	}
	
	/**
	 * Método responsével por conectar o user com nick name no servidor
	 * @param nome
	 * @param servidor
	 * @return
	 */
	public boolean conectar(String nome, String servidor){
		// The local player is created only after a successful connection, so jogadorAtual stays
		// null otherwise.
		boolean retorno = rede.conectar(nome, servidor);
		this.conectado = retorno;
		if(retorno){
			criarJogadorAtual(nome);			
		}
		return retorno;
	}
	
	/**
	 * Método responsável por desconectar do servidor de jogo
	 */
	public void desconectar(){
		// Does nothing when not connected, so a second call has no effect.
		if(conectado){			
			rede.desconectar();
			atualizarVisibilidadeTela(1);
			conectado = false;
		}
	}
	
	/**
	 * Vai iniciar a partida entre os clientes
	 */
	public void iniciarPartida() {
		rede.iniciarPartida();
		List<Jogador> jogadores = rede.getJogadores();
		// Setup happens only with exactly two players; otherwise the table is left untouched.
		if (jogadores.size() == 2) {
			this.mesa.setJogadores(jogadores);
			this.mesa.criaJogadores();
			this.iniciarNovaPartida();
		}
	}  

	/**
	 * Inicia o jogo
	 */
	public void iniciarNovaPartida() {
		this.mesa.embaralhar();
		this.mesa.distribuirCartasJogadores();
		this.mesa.setStatus(Mesa.StatusMesa.INICAR_PARTIDA);
		// The player who starts the match takes the first turn.
		this.mesa.setJogadorDaVez(this.jogadorAtual);
		this.mesa.iniciarRodada(this.jogadorAtual);
		// The table is sent to the peer and then passed through receberJogada, so both sides run
		// the same handling.
		enviarJogada(this.mesa);
		receberJogada(this.mesa);		
	}
	
	
	/**
	 * TODA JOGADA QUE ESTA CHEGANDO PELA INTERFACE SAI ATRAVES DESTE METODO
	 * 
	 * @param jogada
	 */
	public void enviarJogada(Jogada jogada) {
		this.rede.enviarJogada(jogada);
	}
	
	/**
	 * Define o atual jogador na mesa no inicio da rodada
	 */
	protected void setJogadorAtualIniciarPartida(Mesa mesa) {
		// Only at match start is the local player rebound, by name, to the instance inside the
		// received table. Later turns and hands then use that table's objects.
		if(mesa.getStatus().equals(Mesa.StatusMesa.INICAR_PARTIDA)){
			for(Jogador jog :  mesa.getJogadores()){
				if(jog.getNome().equals(this.jogadorAtual.getNome())){
					this.jogadorAtual = jog;
				}
			}
		}		
	}
	
	/**
	 * NESTE METODO QUE VAI RECEBE AS JOGADAS TANTO DO CLIENTE QUANTO DO HOST
	 * POR MEIO DA REDE DE COMPUTADORES
	 * 
	 * [EFETUA OS TRATAMENTOS DAS AÇÕES CONFORME CADA SITUAÇÃO]
	 * 
	 * @param jogada
	 */
	public void receberJogada(Jogada jogada) {
		Lance lance = null;
		if (jogada instanceof Mesa) {			
			// The received table replaces the local one entirely.
			mesa = (Mesa) jogada;			
			setJogadorAtualIniciarPartida(mesa);
			interfaceMesa.recebeMesa(mesa);
		} else if (jogada instanceof Lance) {
			lance = (Lance) jogada;
			// The turn passes to whichever player did not make this lance, compared by name.
			if (getMesa().getJogador1().getNome().equals(lance.getJogador().getNome())) {
				mesa.setJogadorDaVez(getMesa().getJogador2());
			} else {
				mesa.setJogadorDaVez(getMesa().getJogador1());
			}
			
			interfaceMesa.atualizaJogadorDaVez(mesa);
			mesa.removeCartaDeJogador(lance);
			interfaceMesa.recebeLance(lance);
			// The lance is recorded only after its card has left the hand. The round is checked
			// last, once two lances exist.
			mesa.addLance(lance);
			verificaFimRodada();
		} 
	}

	/**
	 * Verifica se existe dois lances na rodada
	 * 
	 * @return
	 */
	public boolean chegouFimDaRodada() {
		return (mesa.getRodadaAtual() != null && mesa.getRodadaAtual()
				.getQuantidadeLances() == 2);
	}

	/**
	 * Obtem o vencedor da rodada atual e adiciona a rodada na mesa.
	 * 
	 * @return
	 */
	public Jogador atualizaVencedorNaMesaAoFinalDaRodada() {
		Jogador jog = mesa.getRodadaAtual().getVencedorRodada();
		mesa.addRodada(mesa.getRodadaAtual());
		return jog;
	}

	/**
	 * Verifica se o jogador eh diferente de empate e entao ele eh o atual
	 * jogador da vez. Se empatar, o jogador que estava jogando continua
	 * 
	 * @param jog
	 * @return
	 */
	public Jogador setJogadorDaVez(Jogador jog) {
		Jogador jogadorTemp = null;
		// Returns the given player unless it is the "Empate" placeholder, in which case the
		// current turn holder is kept. The table itself is not changed.
		if (!jog.getNome().equals("Empate")) {
			jogadorTemp = jog;
		} else {
			jogadorTemp = mesa.getJogadorDaVez();
		}
		return jogadorTemp;
	}

	/**
	 * 
	 * Método responsável por verificar o final da rodada
	 * 
	 * 
	 * Verifica se houve final da rodada, atualiza os registros do placar
	 * interface e inicia a proxima rodada ou finaliza o jogo
	 * 
	 * @return
	 */
	public boolean verificaFimRodada() {
		if (chegouFimDaRodada()) {
			mesa.calculaVencedorRodada(mesa.getRodadaAtual());
			mesa.atualizarPlacarRodada(mesa.getRodadaAtual());
			interfaceMesa.atualizaPlacar(mesa);
			interfaceMesa.atualizaLabelVencedorRodada(mesa.getRodadaAtual()
					.getVencedorRodada().getNome());
			atualizaVencedorNaMesaAoFinalDaRodada();
			mesa.iniciarRodada(mesa.getJogadorDaVez());
			// The status is changed before sending, so the receiving side does not rebind its
			// local player as it does at match start.
			mesa.setStatus(Mesa.StatusMesa.INICIAR_RODADA);
			interfaceMesa.recebeMesa(mesa);
			rede.enviarJogada(mesa);
			receberJogada(mesa);
			// Checked after the table has been sent, so the peer also receives the final round.
			verificaFimPartida();
			return true;
		}
		return false;
	}

	/**
	 * Verifica se existe um jogador que atingiu 200 pontos ou ficou sem
	 * cartas e finaliza a partida caso tenha.
	 * 
	 * @return
	 */
	private boolean verificaFimPartida() {
		if (mesa.acabouPartida()) {

			if (mesa.getPlacarA() > mesa.getPlacarB()) {
				interfaceMesa.exibeMensagem("O vencedor foi "
						+ mesa.getJogador1().getNome() + "\n Placar jogador : "
						+ mesa.getJogador1().getNome() + " = "
						+ mesa.getPlacarA() + "\n Placar jogador : "
						+ mesa.getJogador2().getNome() + " = "
						+ mesa.getPlacarB());

				mesa.setJogadorVencedor(mesa.getJogador1());
			} else if (mesa.getPlacarB() > mesa.getPlacarA()) {
				interfaceMesa.exibeMensagem("O vencedor foi "
						+ mesa.getJogador2().getNome() + "\n Placar jogador : "
						+ mesa.getJogador1().getNome() + " = "
						+ mesa.getPlacarA() + "\n Placar jogador : "
						+ mesa.getJogador2().getNome() + " = "
						+ mesa.getPlacarB());
				mesa.setJogadorVencedor(mesa.getJogador2());
			} else {
				// On a tie no jogadorVencedor is set.
				interfaceMesa.exibeMensagem("A partida terminou empatada");
			}
			this.limparTodosCampos();
			// Ends the whole process once the result is shown, so nothing after this runs.
			System.exit(0);
		}
		return false;
	}
	
	
	
	/**
	 * Verifica se eh a vez do jogador atual e se ele esta conectado.
	 * 
	 * @return
	 */
	public boolean tratarExecucaoJogada() {		
		if (ehJogadorDaVez(this.jogadorAtual) && isConectado()) {
			return true;
		}		
		return false;
	}
	
	/**
	 * Verifica se eh a vez de jogar do jogador da maquina
	 * 
	 * @param jogador
	 * @return
	 */
	public boolean ehJogadorDaVez(Jogador jogador) {
		// Compares by name and requires the table to have a turn holder.
		return jogador.getNome().equals(mesa.getJogadorDaVez().getNome());
	}
	
	/**
	 * Método responsável por validar a jogada e executá-la
	 * @param carta
	 */
	public boolean efetuarJogada(Carta carta) {
		boolean retorno = false;		
		if (tratarExecucaoJogada()) {
			Lance lance = new Lance();
			lance.setCarta(carta);
			lance.setJogador(this.getJogadorAtual());
			retorno = true;
			// Sent first and then applied locally, so both sides process the same lance in the
			// same way.
			rede.enviarJogada(lance);
			this.receberJogada(lance);		
		}
		return retorno;
	}

	public void atualizarVisibilidadeTela(int mode) {
		interfaceMesa.atualizarVisibilidadeTela(mode);
	}

	public Jogador getJogadorAtual() {
		return jogadorAtual;
	}

	public void setJogadorAtual(Jogador jogadorAtual) {
		this.jogadorAtual = jogadorAtual;
	}

	public Mesa getMesa() {
		return mesa;
	}

	public void setMesa(Mesa mesa) {
		this.mesa = mesa;
	}

	public AtorNetGames getRede() {
		return rede;
	}

	public void setRede(AtorNetGames rede) {
		this.rede = rede;
	}

	/**
	 * Exibe uma mensagem para usuário
	 * @param mensagem
	 */
	public void exibeMensagem(String mensagem) {
		this.interfaceMesa.exibeMensagem(mensagem);
	}

	public boolean isConectado() {
		return conectado;
	}

	public void setConectado(boolean conectado) {
		this.conectado = conectado;
	}

	
	
}
