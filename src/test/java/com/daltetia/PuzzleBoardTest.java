/*
 * Tests PuzzleBoard's static path search and pair finder on small boards built from letter rows.
 * Equal letters are one piece, X is an obstacle piece and '.' is an empty cell. path runs
 * findPath, checks that the result is an unbroken chain of neighbouring cells between the two
 * links, and returns it as text; assertBlocked checks the failing case. Both helpers first put a
 * spare Link in the list, to show that findPath clears it.
 */
package com.daltetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PuzzleBoardTest {

	@After
	public void clearBoard() {
		// cells is static, so clearing it keeps one test's board out of the next.
		PuzzleBoard.cells = null;
	}

	@Test
	public void straightPathsRunFromTheSmallerToTheLargerIndex() {
		board("A.AA",
				"....",
				"A...",
				"A...");
		assertEquals("0,0 0,1 0,2", path(0, 2, 0, 0));
		assertEquals("0,2 0,3", path(0, 3, 0, 2));
		assertEquals("0,0 1,0 2,0", path(2, 0, 0, 0));
		assertEquals("2,0 3,0", path(3, 0, 2, 0));
	}

	@Test
	public void oneTurnPathsRunFromOneToTwoThroughEitherCorner() {
		board("A..",
				"...",
				"..A");
		assertEquals("0,0 0,1 0,2 1,2 2,2", path(0, 0, 2, 2));
		// The path starts at the first argument and turns in that cell's row, at the second cell's
		// column. With that corner blocked, as below, it turns at the other corner.
		assertEquals("2,2 2,1 2,0 1,0 0,0", path(2, 2, 0, 0));
		board("AX.",
				"...",
				"..A");
		assertEquals("0,0 1,0 2,0 2,1 2,2", path(0, 0, 2, 2));
		board("A..",
				"...",
				".XA");
		assertEquals("2,2 1,2 0,2 0,1 0,0", path(2, 2, 0, 0));
	}

	@Test
	public void twoTurnPathsInsideTheBoardStartAtTheLargerRowOrColumn() {
		board(".....",
				"..XXA",
				".....",
				".....",
				".....",
				"..AXX");
		// Traced from 5,2: up column 2 to row 2, along that row to column 4, then up to 1,4. That
		// is two turns through the only open row.
		assertEquals("5,2 4,2 3,2 2,2 2,3 2,4 1,4", path(1, 4, 5, 2));
		board("....",
				"A..X",
				"XX.A",
				"....");
		assertEquals("2,3 2,2 1,2 1,1 1,0", path(1, 0, 2, 3));
	}

	@Test
	public void detoursAroundEachEdgeUseVirtualCellsJustOutsideTheBoard() {
		board("....",
				"....",
				"AXXX",
				".XXA");
		// Row 3 between the links is blocked, so the route drops to row 4, one past the last row,
		// and comes back up.
		assertEquals("3,3 4,3 4,2 4,1 4,0 3,0 2,0", path(2, 0, 3, 3));
		board(".XXA",
				"AXXX",
				"....",
				"....");
		assertEquals("1,0 0,0 -1,0 -1,1 -1,2 -1,3 0,3", path(1, 0, 0, 3));
		board(".A..",
				"XX..",
				"XX..",
				"AX..");
		assertEquals("0,1 0,0 0,-1 1,-1 2,-1 3,-1 3,0", path(3, 0, 0, 1));
		board("..A.",
				"..XX",
				"..XX",
				"..XA");
		assertEquals("3,3 3,4 2,4 1,4 0,4 0,3 0,2", path(0, 2, 3, 3));
		board("....",
				"..XA",
				"..X.",
				"A.XX");
		// This pair needs no outside cell: it goes up column 0, along row 0, then down to 1,3.
		assertEquals("3,0 2,0 1,0 0,0 0,1 0,2 0,3 1,3", path(3, 0, 1, 3));
		board("..A.",
				"XXX.",
				"A.XX",
				"....");
		assertEquals("0,2 0,1 0,0 0,-1 1,-1 2,-1 2,0", path(2, 0, 0, 2));
	}

	@Test
	public void blockedPathsReturnFalseAndLeaveTheListEmpty() {
		board("XXX",
				"AXA",
				"XXX");
		// 1,0 can only leave through outside cells, and reaching 1,2 that way takes four turns,
		// more than any path above uses.
		assertBlocked(1, 0, 1, 2);
		board("XXX",
				"XAX",
				"XXA");
		assertBlocked(1, 1, 2, 2);
		board("XXXXX",
				"XA..X",
				"XXXXX",
				"XXXAX",
				"XXXXX");
		assertBlocked(1, 1, 3, 3);
	}

	@Test
	public void connectablePairIsTheFirstJoinableMatchInRowOrder() {
		// In row order, the A pair is cut off by g and by the full rows above and below. The D at
		// 3,1 joins 4,2 through the empty 3,2 and is found first, ahead of the E pair in row 4.
		board("abcde",
				"fAgAh",
				"ijklm",
				"nD.op",
				"EqDrE");
		// A null list is accepted; only the result is reported.
		assertTrue(PuzzleBoard.findConnectablePair(null));
		LinkedList<Link> list = new LinkedList<>();
		list.add(new Link());
		assertTrue(PuzzleBoard.findConnectablePair(list));
		assertEquals(Arrays.asList(cell(3, 1), cell(4, 2)), list);
		cell(3, 1).setEnabled(false);
		// Disabling 3,1 empties it and leaves the E pair, which joins through row 5 just below the
		// board.
		assertTrue(PuzzleBoard.findConnectablePair(list));
		assertEquals(Arrays.asList(cell(4, 0), cell(4, 4)), list);
		cell(4, 4).setEnabled(false);
		assertFalse(PuzzleBoard.findConnectablePair(list));
		assertTrue(list.isEmpty());
		board("AA",
				"A.");
		assertTrue(PuzzleBoard.findConnectablePair(list));
		assertEquals("a match in the row ends the scan", Arrays.asList(cell(0, 0), cell(0, 1)),
				list);
	}

	/** Fills PuzzleBoard.cells from rows of piece letters, '.' being an empty cell. */
	private static void board(String... rows) {
		PuzzleBoard.cells = new Link[rows.length][rows[0].length()];
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length(); c++) {
				Link link = new Link();
				link.setRow(r);
				link.setColumn(c);
				link.setPieceName(String.valueOf(rows[r].charAt(c)));
				link.setEnabled(rows[r].charAt(c) != '.');
				PuzzleBoard.cells[r][c] = link;
			}
		}
	}

	private static Link cell(int row, int column) {
		return PuzzleBoard.cells[row][column];
	}

	/**
	 * Finds the path between two cells, checks it is a chain of adjacent cells from one link to
	 * the other through empty board cells or outside cells, and returns it as "row,column ...".
	 */
	private static String path(int r1, int c1, int r2, int c2) {
		Link a = cell(r1, c1);
		Link b = cell(r2, c2);
		LinkedList<Link> list = new LinkedList<>();
		list.add(new Link());
		assertTrue(PuzzleBoard.findPath(a, b, list));
		StringBuilder trace = new StringBuilder();
		for (Link link : list) {
			trace.append(trace.length() == 0 ? "" : " ").append(link.getRow()).append(',')
					.append(link.getColumn());
		}
		String text = trace.toString();
		assertTrue(text, list.getFirst() == a && list.getLast() == b
				|| list.getFirst() == b && list.getLast() == a);
		for (int i = 1; i < list.size(); i++) {
			Link prev = list.get(i - 1);
			Link link = list.get(i);
			assertEquals(text, 1, Math.abs(link.getRow() - prev.getRow())
					+ Math.abs(link.getColumn() - prev.getColumn()));
			int r = link.getRow();
			int c = link.getColumn();
			// Only cells inside the board and between the two ends are checked: they must be the
			// grid's own Link objects and empty. Cells at -1 or past the edge go unchecked.
			if (i < list.size() - 1 && r >= 0 && c >= 0 && r < PuzzleBoard.cells.length
					&& c < PuzzleBoard.cells[0].length) {
				assertSame(text, cell(r, c), link);
				assertFalse(text, link.isOccupied());
			}
		}
		return text;
	}

	private static void assertBlocked(int r1, int c1, int r2, int c2) {
		LinkedList<Link> list = new LinkedList<>();
		list.add(new Link());
		assertFalse(PuzzleBoard.findPath(cell(r1, c1), cell(r2, c2), list));
		assertTrue(list.isEmpty());
	}
}
