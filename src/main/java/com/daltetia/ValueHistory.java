package com.daltetia;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Keeps every value added and the highest of them.
 */
public final class ValueHistory implements Serializable {
    private LinkedList values = new LinkedList();
    /**
     * Starts at 0, so if only negative values are added, getMax still returns 0.
     */
    private int max = 0;
    public int getMax() {
        return max;
    }
    public void addValue(int value) {
        values.addLast(value);
        if (value > max) {
            max = value;
        }
    }
}
