/*
 * Names the game states; GridManager sets GameOver and StageController checks Normal.
 */
package com.dalrinix.rjvgsh.balance;

public enum GameState
{
	GameOver,
	Normal,
	Pause,
	Retry,
	Finish,
	Next;
}
