/*
 * A board tile sprite that knows its row, column and piece. Two tiles match when their piece names
 * are equal, and a tile counts as occupied while its sprite is enabled. setScale only stores a
 * scale and a pivot; drawSelf applies them around the normal sprite drawing between save and
 * restore, so the scale never carries over to later draws.
 */
package com.daltetia;

import com.velsavan.zengine2d.node.Sprite;
import com.velsavan.zengine2d.render.RenderCanvas;

/**
 * A tile of the board, or a cell of a path outside it.
 */
public final class Link extends Sprite {
	private int row;
	private int column;
	private String pieceName;
	private float scaleX = 1f;
	private float scaleY = 1f;
	/**
	 * The pivot starts at 0,0, which has no effect while the scale is 1.
	 */
	private float pivotX;
	private float pivotY;

	public Link() {
		super(0, 0);
	}

	public final int getRow() {
		return row;
	}

	public final void setRow(int row) {
		this.row = row;
	}

	public final int getColumn() {
		return column;
	}

	public final void setColumn(int column) {
		this.column = column;
	}

	public final void setPieceName(String pieceName) {
		this.pieceName = pieceName;
	}

	/** Whether the other tile shows the same piece. */
	public final boolean matches(Link other) {
		// A tile with no piece name matches nothing, not even another tile without one.
		return pieceName != null && pieceName.equals(other.pieceName);
	}

	/** Whether the tile is still on the board. */
	public final boolean isOccupied() {
		return isEnabled();
	}

	/** Draws the tile scaled about the pivot. */
	public final void setScale(float sx, float sy, float px, float py) {
		scaleX = sx;
		scaleY = sy;
		pivotX = px;
		pivotY = py;
	}

	@Override
	protected final void drawSelf(RenderCanvas canvas) {
		canvas.save();
		canvas.scale(scaleX, scaleY, pivotX, pivotY);
		super.drawSelf(canvas);
		canvas.restore();
	}
}
