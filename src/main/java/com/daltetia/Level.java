/*
 * Holds one level's layout and timing from the game's definition, together with the player's
 * progress, and is serializable so that both are saved. The setters fill in the definition.
 * updateFrom later copies a fresh definition into a saved level and leaves its state and scores as
 * they were. The star count comes from comparing a score against the star thresholds, and the best
 * score is read back from the recorded history.
 */
package com.daltetia;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * A level's definition from game.xml, with the player's state and scores, kept in the save.
 */
public final class Level implements Serializable {
	private int id;
	private int rows;
	private int columns;
	private int helpCount;
	private int imageCount;
	private int time;
	private String background;
	/**
	 * Thresholds for the second star and up, held as Integer in a raw list in the order they were
	 * added.
	 */
	private LinkedList starScores = new LinkedList();
	/**
	 * A new level starts locked until something sets another state.
	 */
	private LevelState state = LevelState.Locked;
	private ValueHistory scores = new ValueHistory();

	public Level(int id) {
		this.id = id;
	}

	public final void setRows(int rows) {
		this.rows = rows;
	}

	public final int getRows() {
		return rows;
	}

	public final void setColumns(int columns) {
		this.columns = columns;
	}

	public final int getColumns() {
		return columns;
	}

	public final void setHelpCount(int helpCount) {
		this.helpCount = helpCount;
	}

	public final int getHelpCount() {
		return helpCount;
	}

	/** The number of different pieces on the board. */
	public final void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	public final int getImageCount() {
		return imageCount;
	}

	public final void setBackground(String background) {
		this.background = background;
	}

	public final String getBackgroundName() {
		return background;
	}

	/** Seconds to clear the board. */
	public final void setTime(int time) {
		this.time = time;
	}

	public final int getTime() {
		return time;
	}

	/** Adds the score for the next star, from the second star up. */
	public final void addStarScore(int score) {
		starScores.addLast(score);
	}

	public final LevelState getState() {
		return state;
	}

	public final void setState(LevelState state) {
		this.state = state;
	}

	public final void setScore(int score) {
		// Each call adds another score to the history instead of replacing the last; getBestScore
		// reads the maximum back.
		scores.addValue(score);
	}

	public final int getBestScore() {
		return scores.getMax();
	}

	/** One star, plus one for each star score the score reaches. */
	public final int getStars(int score) {
		// Counting starts at one, so any score, even zero, earns a star. Each threshold is checked
		// on its own, so their order does not matter; with thresholds 100 and 200, a score of 150
		// gives 2 stars.
		int stars = 1;
		for (Object starScore : starScores) {
			if (score >= (Integer) starScore) {
				stars++;
			}
		}
		return stars;
	}

	/** Takes the other level's definition, keeping this level's state and scores. */
	public final void updateFrom(Level level) {
		id = level.id;
		rows = level.rows;
		columns = level.columns;
		helpCount = level.helpCount;
		imageCount = level.imageCount;
		time = level.time;
		background = level.background;
		// A copy of the list is taken, so later changes to the other level's thresholds do not
		// reach this one.
		starScores = new LinkedList(level.starScores);
	}
}
