package com.pribetix.hola.launcher.function.hideapp;

/**
 * Cell in pattern lock view, defines coordination of a cell in canvas and 
 * displaying state (e.g., normal state, right state and error state)
 * 
 */
public class PatternCell {
	
	// Index of the cell, 0 by default
	public int index;
	// x coordinate in canvas
	public float x;
	// y coordinate in canvas
	public float y;
	// Display state. Defaultly, normal state
	public CellState state;
	// Owning pattern lock view
	final PatternLockView lockView;
	
	/**
	 * x and y are canvas coordinates. Index starts at 0 and state at normal.
	 */
	public PatternCell(PatternLockView lockView, float x, float y) {
		
		this.lockView = lockView;
		index = 0;
		state = CellState.ENORMALSTATE;
		this.x = x;
		this.y = y;
	}
}
