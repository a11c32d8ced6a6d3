package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

/**
 * Stand-in for the NetGames client library's move type: a Serializable marker interface for
 * everything one program sends to the other.
 */
public interface Jogada extends Serializable {
}
