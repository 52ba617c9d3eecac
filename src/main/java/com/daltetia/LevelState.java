/*
 * The stages a level moves through: locked, open to play, and finished.
 */
package com.daltetia;

public enum LevelState {
	Locked, Unlocked, Finished
}
