package com.daltetia;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * The saved game data
 */
public final class SaveData implements Serializable {

    /**
     * A new save starts at level index 0.
     */
    private int level = 0;

    /**
     * The levels with the player's state and scores; saved games know the list by this name.
     */
    private LinkedList moves = new LinkedList();

    public SaveData() {

    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int levelIndex) {
        level = levelIndex;
    }

    /**
     * Returns the live list, so changes by callers are kept in this save.
     */
    public LinkedList getLevels() {
        return moves;
    }
}
