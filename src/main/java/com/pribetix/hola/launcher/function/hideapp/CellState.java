package com.pribetix.hola.launcher.function.hideapp;

/**
 * Enum class of pattern cell state.
 * 
 */
public enum CellState {
	/**
	 * Initial state given to every PatternCell by its constructor.
	 */
	ENORMALSTATE,
	EPRESSSTATE,
	EERRORSTATE,
	ERIGHTSTATE
}
