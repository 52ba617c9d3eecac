/*
 * Finds connecting paths between two cells of a static grid of Link objects. A path may be a
 * straight line, a path with one turn, or a path with two turns, and it may pass through virtual
 * cells one step outside the board while allowEdge is set. Every method reads the shared static
 * cells array, and the searches expect each Link's row and column to match its array slot; shuffle
 * swaps Links at random and keeps those values in step. findPath tries a straight line when the
 * two cells are aligned, then the two corners, then the horizontal and the vertical two-turn
 * detours, and stops at the first that succeeds. Each search clears the caller's list before
 * filling it with the Links crossed, endpoints included. findConnectablePair runs findPath over
 * matching occupied cells until one pair connects, and isEmptyBoard reports whether any occupied
 * cell remains.
 */
package com.daltetia;

import java.util.LinkedList;

/**
 * <p>Description: Connect identical squares with a path of at most two turns</p>
 */
public final class PuzzleBoard {
    public static LinkedList cellPool = new LinkedList();
    /**
     * Grid indexed as cells[row][column], read by every method without a null check, so it must be
     * assigned before any call. shuffle and the detour searches take the column count from
     * cells[0].length, so rows are expected to share one length. The searches look up neighbours
     * by getRow/getColumn, so each Link's row and column must equal its slot.
     */
    public static Link[][] cells = null;
    /**
     * When true, the detour searches append new Link objects with row -1 or cells.length, or
     * column -1 or cells[0].length. These objects are never stored in cells and only appear in the
     * returned path.
     */
    private static boolean allowEdge = true;//may a path run around the outside of the board?

    /**
     * check for empty board
     */
    public static final boolean isEmptyBoard() {
        // found starts true, so a grid with no rows, or with only empty rows, counts as empty. The
        // first occupied cell clears found, and the breaks at both loop levels stop the scan
        // there.
        boolean found = true;
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (cells[i][j].isOccupied()) {
                    found = false;
                    break;
                }
            }
            if (!found) break;
        }
        return found;
    }
    
    /**
     * find link path between two given links, path stored in linked list.
     * The path types accepted are:<br>
     *     horizontal line(0 turn),<br>
     *     vertical line(0 turn),<br>
     *     1 turn,<br>
     *     2 turns (optionally around the board edge)
     *     
     * @param one link A
     * @param two link B
     * @param path receives the links on the path between link A&B
     * @return  return true if valid link path can be found
     */
    public static final boolean findPath(Link one, Link two, LinkedList path) {
        // The searches are tried from cheapest to most involved, and the first success is kept, so
        // a straight connection wins over any turning one.
        boolean succeeded = false;
        //0 turn horizontal
        if (one.getRow() == two.getRow()) {
            // findHorizontalPath orders its cells from the smaller column to the larger, so a
            // straight result may begin at two rather than at one. The same holds for rows in the
            // vertical case.
            succeeded = findHorizontalPath(one, two, path);
        }
        //0 turn vertical
        else if (one.getColumn() == two.getColumn()) {
            succeeded = findVerticalPath(one, two, path);
        }
        // This point is reached when the cells are not aligned or when the straight line is
        // blocked. The list is cleared so that the one-turn legs start from nothing.
        if (!succeeded) {
            path.clear();
            //one turn
            Link corner = cells[one.getRow()][two.getColumn()];
            if (!corner.isOccupied()) {
                LinkedList temp = new LinkedList();
                // The horizontal result runs from the smaller column to the larger. The two copies
                // below orient it so that path starts at one and ends at the corner.
                if (findHorizontalPath(one, corner, temp)) {
                    if (temp.getFirst() == one) {
                        for (int i = 0; i < temp.size(); i++) {
                            path.addLast(temp.get(i));
                        }
                    }
                    else {
                        for (int i = temp.size() - 1; i >= 0; i--) {
                            path.addLast(temp.get(i));
                        }
                    }
                    // temp is reused because findVerticalPath clears it first. The leg runs from
                    // the smaller row to the larger, so the corner sits at one end. The copy from
                    // index 1 and the copy starting at size-2 both skip the corner, which path
                    // already holds, and both finish at two. If this leg fails, path keeps the
                    // first leg but succeeded stays false, and findOneTurnPath clears it.
                    if (findVerticalPath(two, corner, temp)) {
                        if (temp.getLast() == two) {
                            for (int i = 1; i < temp.size(); i++) {
                                path.addLast(temp.get(i));
                            }
                        }
                        else {
                            for (int i = temp.size() - 2; i >= 0; i--) {
                                path.addLast(temp.get(i));
                            }
                        }
                        succeeded = true;
                    }
                }
            }
            if (!succeeded) {
                //one turn through the other corner, then 2 turns
                succeeded = findOneTurnPath(one, two, path);
                if (!succeeded) {
                    // Horizontal detours are tried before vertical ones, so when both exist the
                    // horizontal shape is returned.
                    succeeded = findHorizontalDetourPath(one, two, path);
                    if (!succeeded) {
                        succeeded = findVerticalDetourPath(one, two, path);
                    }
                }
            }
        }
        else {
            // A straight line was found, so path already holds it.
            succeeded = true;
        }
        return succeeded;
    }

    /**
     * find a pair of link in current board which can be connected
     * if param path is not null, fill the path array with the 2 link,
     * else linked list would not be filled and could be null.
     *
     * @param path output linked list
     * @return if one path exsists, return true
     */
    public static final boolean findConnectablePair(LinkedList path) {
        // A null path is allowed when the caller only needs the yes or no answer.
        if (path != null) {
            path.clear();
        }
        // Each findPath result lands in this scratch list and is discarded. path only ever
        // receives the two endpoints.
        LinkedList temp = new LinkedList();
        boolean found = false;
        // Cells are scanned in row-major order, and each occupied cell is paired only with cells
        // after it: the rest of its row, then every later row. Each unordered pair is therefore
        // tested once, and the first connectable pair in that order is returned.
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (cells[i][j].isOccupied()) {
                    //scan the rest of this row
                    for (int j1 = j + 1; j1 < cells[i].length; j1++) {
                        if (cells[i][j1].isOccupied()) {
                            //find link with same type
                            if (cells[i][j].matches(cells[i][j1])) {
                                //if valid path can be found
                                if (findPath(cells[i][j], cells[i][j1], temp)) {
                                    // The earlier cell in scan order is added first, so path ends
                                    // with exactly two Links.
                                    if (path != null) {
                                        path.add(cells[i][j]);
                                        path.add(cells[i][j1]);
                                    }
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Leaves the column loop once the same-row scan found a pair, so the later
                    // rows are not scanned.
                    if (found) {
                        break;
                    }
                    //scan the following rows
                    for (int i1 = i + 1; i1 < cells.length; i1++) {
                        for (int j1 = 0; j1 < cells[i1].length; j1++) {
                            if (cells[i1][j1].isOccupied()) {
                                //find link with same type
                                if (cells[i][j].matches(cells[i1][j1])) {
                                    //if valid path can be found
                                    if (findPath(cells[i][j], cells[i1][j1], temp)) {
                                        if (path != null) {
                                            path.add(cells[i][j]);
                                            path.add(cells[i1][j1]);
                                        }
                                        found = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (found) {
                            break;
                        }
                    }
                    // found must be passed up through each loop level, since a break only leaves
                    // the innermost loop.
                    if (found) {
                        break;
                    }
                }
            }
            if (found) {
                break;
            }
        }
        return found;
    }

    /**
     * shuffle the link array
     */
    public static final void shuffle() {
        // The grid needs at least two cells, because the redraw loop below only exits once a slot
        // other than (i, j) is drawn.
        int rows = cells.length;
        int columns = cells[0].length;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // Math.random() returns a value in [0, 1), so the truncated product lies in
                // 0..rows-1. With rows = 6, a draw of 0.9999 gives 5.
                int dstRow = (int) (Math.random() * rows);
                int dstColumn = (int) (Math.random() * columns);
                // The destination is redrawn until it differs from the current slot. Empty cells
                // are swapped as well, and a cell moved earlier may be picked again.
                while (dstRow == i && dstColumn == j) {
                    dstRow = (int) (Math.random() * rows);
                    dstColumn = (int) (Math.random() * columns);
                }
                // The current coordinates are saved first, because setPosition on the next lines
                // overwrites them.
                float x1 = cells[i][j].getX();
                float y1 = cells[i][j].getY();
                Link l2 = cells[dstRow][dstColumn];
                float x2 = l2.getX();
                float y2 = l2.getY();
                cells[i][j].setPosition(x2, y2);
                l2.setPosition(x1, y1);
                //swap row & column data in Link class
                l2.setRow(i);
                l2.setColumn(j);
                cells[i][j].setRow(dstRow);
                cells[i][j].setColumn(dstColumn);
                // The array swap comes last, after l2 has been read from the destination slot.
                Link temp = cells[i][j];
                cells[i][j] = cells[dstRow][dstColumn];
                cells[dstRow][dstColumn] = temp;
            }
        }
    }

    /**
     * find a vertical path between two links in the same column with no
     * occupied link between them. If found, the path holds the links from
     * the one with the smaller row to the one with the larger row.
     *
     * @param one link A
     * @param two link B
     * @param path linked list receiving the links on the path
     * @return if 1 vertical line exsists, return true
     */
    private static boolean findVerticalPath(Link one, Link two, LinkedList path) {
        // The list is cleared before any check, so it is empty whenever false is returned.
        path.clear();
        // The cells must share a column and differ in row. Only the cells strictly between them
        // are checked for occupancy, not the two endpoints.
        if (one.getColumn() == two.getColumn() && one.getRow() != two.getRow()) {
            //make one always down one
            if (one.getRow() < two.getRow()) {
                Link temp = one;
                one = two;
                two = temp;
            }
            boolean succeeded = true;
            //check for vertical path
            int column = two.getColumn();
            path.addLast(two);
            // Example: rows 2 and 5 check rows 3 and 4, giving four entries. Rows that differ by 1
            // skip the loop, so the path is just [two, one].
            for (int i = two.getRow() + 1; i < one.getRow(); i++) {
                if (!cells[i][column].isOccupied()) {
                    path.addLast(cells[i][column]);
                }
                else {
                    // A blocked cell discards the partial list, so the caller never sees half a
                    // line.
                    path.clear();
                    succeeded = false;
                    break;
                }
            }
            if (succeeded) {
                path.addLast(one);
            }
            return succeeded;
        }
        else {
            return false;
        }
    }

    /**
     * description as the same as vertical. search for horizontal path
     */
    private static boolean findHorizontalPath(Link one, Link two, LinkedList path) {
        path.clear();
        // Mirrors findVerticalPath: same row and distinct columns are required, and the result
        // runs from the smaller column to the larger.
        if (one.getRow() == two.getRow() && one.getColumn() != two.getColumn()) {
            //make one always right one
            if (one.getColumn() < two.getColumn()) {
                Link temp = one;
                one = two;
                two = temp;
            }
            boolean succeeded = true;
            //check for horizontal path
            int row = two.getRow();
            path.addLast(two);
            // Only the cells strictly between the two columns are checked. Adjacent columns give
            // the two-entry path [two, one].
            for (int i = two.getColumn() + 1; i < one.getColumn(); i++) {
                if (!cells[row][i].isOccupied()) {
                    path.addLast(cells[row][i]);
                }
                else {
                    path.clear();
                    succeeded = false;
                    break;
                }
            }
            if (succeeded) {
                path.addLast(one);
            }
            return succeeded;
        }
        else {
            return false;
        }
    }

    /**
     * find 1 turn path through the corner at second's row and first's column
     * @param first link 1
     * @param second link 2
     * @param path the path linkedlist will receive the search result
     * @return true if 1 turn path exsists
     */
    private static boolean findOneTurnPath(Link first, Link second, LinkedList path) {
        boolean succeeded = false;
        path.clear();
        // The turn cell sits at second's row and first's column, the corner findPath does not try
        // itself. Example: first at (2,1) and second at (4,3) give turn (4,1). The vertical leg is
        // (2,1),(3,1),(4,1) and the horizontal leg adds (4,2),(4,3).
        Link turn = cells[second.getRow()][first.getColumn()];
        if (!turn.isOccupied()) {
            LinkedList temp = new LinkedList();
            // The vertical leg runs from the smaller row to the larger. The copies below turn it
            // so that path begins at first and ends at the turn cell.
            if (findVerticalPath(first, turn, temp)) {
                if (temp.getFirst() == first) {
                    for (int i = 0; i < temp.size(); i++) {
                        path.addLast(temp.get(i));
                    }
                }
                else {
                    for (int i = temp.size() - 1; i >= 0; i--) {
                        path.addLast(temp.get(i));
                    }
                }
                // As in findPath, the turn cell is skipped because it is already in path. If this
                // leg fails, path keeps the vertical leg and false is returned; the detour
                // searches called next clear it.
                if (findHorizontalPath(second, turn, temp)) {
                    if (temp.getLast() == second) {
                        for (int i = 1; i < temp.size(); i++) {
                            path.addLast(temp.get(i));
                        }
                    }
                    else {
                        for (int i = temp.size() - 2; i >= 0; i--) {
                            path.addLast(temp.get(i));
                        }
                    }
                    succeeded = true;
                }
            }
        }
        return succeeded;
    }
    
    //2 turns path made of two vertical lines joined by a horizontal one,
    //which may run around the board edge when allowEdge is set
    private static boolean findVerticalDetourPath(Link first, Link second, LinkedList path) {
        // Builds two-turn paths of the shape column, row, column. The connecting row is searched
        // first between the two rows, then below the lower cell, then above the upper one, and
        // each search ends at the first row where a horizontal bar is clear.
        path.clear();
        LinkedList list1 = new LinkedList();
        LinkedList temp = new LinkedList();
        LinkedList list2 = new LinkedList();
        //always let first be the one with the larger row
        if (first.getRow() <= second.getRow()) {
            Link temp2 = first;
            first = second;
            second = temp2;
        }
        boolean succeeded = false;
        boolean firstBlocked = false;
        boolean secondBlocked = false;
        // list1Indexes holds the row of each cell in list1, so list1Indexes.indexOf(row) marks how
        // far list1 leads from first to that row.
        LinkedList list1Indexes = new LinkedList();
        int c1 = first.getColumn();
        int c2 = second.getColumn();
        // With equal rows this block is skipped and both flags stay false, so only the searches
        // outside the two rows run.
        if (second.getRow() != first.getRow()) {
            //search between the two rows for a detour
            for (int i = first.getRow() - 1; i > second.getRow(); i--){
                Link cell = cells[i][c1];
                if (cell.isOccupied()) {
                    firstBlocked = true;
                    break;
                }
                else {
                    list1.add(cell);//Link
                    list1Indexes.add(i);//row index
                }
            }
            // Walks second's column downward. Every empty cell joins list2, and any row also
            // reached by list1 is a candidate for the horizontal bar.
            for (int i = second.getRow() + 1; i < first.getRow(); i++){
                Link cell = cells[i][c2];
                if (cell.isOccupied()) {
                    secondBlocked = true;
                    break;
                }
                else {
                    list2.addLast(cell);
                    if (list1Indexes.contains(i)){
                        // When first and second share a column, findHorizontalPath returns false,
                        // so no bar is formed.
                        if (findHorizontalPath(cell, cells[i][c1], temp)) {
                            // The path is assembled as first, then list1 entries 0..indexOf(i),
                            // which end at cells[i][c1], then the bar without that cell, then
                            // list2 from size-2, because its last entry is cell, then second.
                            // Example: first at (3,0) and second at (1,2), with (2,0), (2,1) and
                            // (2,2) empty, give (3,0),(2,0),(2,1),(2,2),(1,2).
                            path.addLast(first);
                            for (int j = 0; j <= list1Indexes.indexOf(i); j++) {
                                path.addLast(list1.get(j));
                            }
                            if (temp.getLast() == cell) {
                                for (int j = 1; j < temp.size(); j++) {
                                    path.addLast(temp.get(j));
                                }
                            }
                            else {
                                for (int j = temp.size() - 2; j >= 0; j--) {
                                    path.addLast(temp.get(j));
                                }
                            }
                            for (int j = list2.size() - 2; j >= 0; j--) {
                                path.add(list2.get(j));
                            }
                            path.addLast(second);
                            succeeded = true;
                            break;
                        }
                    }
                }
            }
        }
        //can not find path yet, search beyond the two rows
        if (!succeeded && (!firstBlocked || !secondBlocked)) {
            if (!secondBlocked) {
                // list2 is kept on purpose. Unless secondBlocked, it holds every cell of second's
                // column between the rows, which the return leg needs.
                list1.clear();
                temp.clear();
                list1Indexes.clear();
                boolean blocked = false;
                //search past first along its column for link(s)
                for (int i = first.getRow() + 1; i < cells.length; i++) {
                    Link cell = cells[i][c1];
                    if (cell.isOccupied()) {
                        blocked = true;
                        break;
                    }
                    else {
                        list1.addLast(cell);
                        list1Indexes.add(i);
                    }
                }
                // When everything below first is empty, one virtual cell one row past the bottom
                // edge is appended, so the bar may run outside the board.
                if (allowEdge && !blocked) {
                    Link cell = new Link();//edge
                    cell.setRow(cells.length);
                    cell.setColumn(c1);
                    list1.addLast(cell);
                    list1Indexes.add(cells.length);
                }
                //search along second's column for link(s)
                if (list1Indexes.size() > 0) {
                    // Starts at first's row so that list2 carries on from the cells gathered
                    // between the rows. With equal rows, that first cell is second itself and is
                    // skipped.
                    for (int i = first.getRow(); i < cells.length; i++) {
                        if (cells[i][c2] != second) {
                            if (cells[i][c2].isOccupied()) {
                                secondBlocked = true;
                                list1.clear();
                                list1Indexes.clear();
                                break;
                            }
                            else {
                                list2.addLast(cells[i][c2]);
                                // The candidate rows all lie below first's row, because list1
                                // began at first.getRow() + 1.
                                if (list1Indexes.contains(i)){
                                    if (findHorizontalPath(cells[i][c2], cells[i][c1], temp)) {
                                        path.addLast(first);
                                        for (int j = 0; j <= list1Indexes.indexOf(i); j++) {
                                            path.addLast(list1.get(j));
                                        }
                                        if (temp.getLast() == cells[i][c2]) { 
                                            for (int j = 1; j < temp.size(); j++) {
                                                path.addLast(temp.get(j));
                                            }
                                        }
                                        else {
                                            for (int j = temp.size() - 2; j >= 0; j--) {
                                                path.addLast(temp.get(j));
                                            }
                                        }
                                        for (int j = list2.size() - 2; j >= 0; j--) {
                                            path.add(list2.get(j));
                                        }
                                        path.addLast(second);
                                        succeeded = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // This edge route is used when no bar inside the board connected and both
                    // columns are clear to the bottom. Example with 4 rows: first at (2,3) and
                    // second at (2,0), with (3,3) and (3,0) empty, give
                    // (2,3),(3,3),(4,3),(4,2),(4,1),(4,0),(3,0),(2,0).
                    if (allowEdge && !succeeded && !secondBlocked
                            && list1Indexes.contains(cells.length)) {
                        path.addLast(first);
                        for (int j = 0; j < list1.size(); j++) {
                            path.addLast(list1.get(j));
                        }
                        // Virtual cells along row cells.length run from the column next to c1 to
                        // c2 inclusive. first's own edge cell is already in list1.
                        if (first.getColumn() > second.getColumn()) {
                            for (int j = c1 - 1; j >= c2; j--) {
                                Link cell = new Link();//edge
                                cell.setRow(cells.length);
                                cell.setColumn(j);
                                path.addLast(cell);
                            }
                        }
                        else {
                            for (int j = c1 + 1; j <= c2; j++) {
                                Link cell = new Link();//edge
                                cell.setRow(cells.length);
                                cell.setColumn(j);
                                path.addLast(cell);
                            }
                        }
                        // list2 is walked back in full from second's column at the bottom row,
                        // because no cell of it was added yet on this route.
                        for (int j = list2.size() - 1; j >= 0; j--) {
                            path.add(list2.get(j));
                        }
                        path.addLast(second);
                        succeeded = true;
                    }
                }
            }
            // Since firstBlocked is false, first's column is clear between the rows. This scan
            // therefore starts at second's row and moves toward row 0, skipping first when the rows
            // are equal.
            if (!succeeded && !firstBlocked) {
                temp.clear();
                list2.clear();
                // The search past first may have replaced list1, so it is built again.
                list1.clear();
                list1Indexes.clear();
                // No occupancy check is needed here, because firstBlocked is false, which means
                // the first scan found these cells empty. With equal rows this loop does nothing.
                for (int i = first.getRow() - 1; i > second.getRow(); i--) {
                    list1.addLast(cells[i][c1]);
                    list1Indexes.add(i);
                }
                //search first's column from second's row towards row 0 for link(s)
                for (int i = second.getRow(); i >= 0; i--) {
                    if (cells[i][c1] != first) {
                        if (cells[i][c1].isOccupied()) {
                            firstBlocked = true;
                            break;
                        }
                        else {
                            list1.addLast(cells[i][c1]);
                            list1Indexes.add(i);
                        }
                    }
                }
                // When first's column is empty up to row 0, a virtual cell at row -1 lets the bar
                // run above the board.
                if (allowEdge && !firstBlocked) {
                    Link cell = new Link();//edge
                    cell.setRow(-1);
                    cell.setColumn(c1);
                    list1.addLast(cell);
                    list1Indexes.add(-1);
                }
                //search along second's column towards row 0 for link(s)
                if (list1Indexes.size() > 0) {
                    // The scan after first's row may have set secondBlocked, but this direction is
                    // checked independently.
                    secondBlocked = false;
                    // list2 was cleared, so it holds only second's column above second. Reading it
                    // from size-2 down walks back toward second.
                    for (int i = second.getRow() - 1; i >= 0; i--) {
                        if (cells[i][c2].isOccupied()) {
                            secondBlocked = true;
                            succeeded = false;
                            break;
                        }
                        else {
                            list2.addLast(cells[i][c2]);
                            if (list1Indexes.contains(i)){
                                if (findHorizontalPath(cells[i][c2], cells[i][c1], temp)) {
                                    // Same assembly as the earlier searches: first, first's column
                                    // up to row i, the bar without its c1 end, then second's
                                    // column back down, then second.
                                    path.addLast(first);
                                    for (int j = 0; j <= list1Indexes.indexOf(i); j++) {
                                        path.addLast(list1.get(j));
                                    }
                                    if (temp.getLast() == cells[i][c2]) { 
                                        for (int j = 1; j < temp.size(); j++) {
                                            path.addLast(temp.get(j));
                                        }
                                    }
                                    else {
                                        for (int j = temp.size() - 2; j >= 0; j--) {
                                            path.addLast(temp.get(j));
                                        }
                                    }
                                    for (int j = list2.size() - 2; j >= 0; j--) {
                                        path.add(list2.get(j));
                                    }
                                    path.addLast(second);
                                    succeeded = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Edge route over the top. It needs both columns clear up to row 0, and list1
                    // then ends with the row -1 cell, so it is copied in full before the virtual
                    // row.
                    if (allowEdge && !succeeded && !secondBlocked && list1Indexes.contains(-1)) {
                        path.addLast(first);
                        for (int j = 0; j < list1.size(); j++) {
                            path.addLast(list1.get(j));
                        }
                        // Virtual cells along row -1 run from the column next to c1 to c2
                        // inclusive.
                        if (first.getColumn() > second.getColumn()) {
                            for (int j = c1 - 1; j >= c2; j--) {
                                Link cell = new Link();//edge
                                cell.setRow(-1);
                                cell.setColumn(j);
                                path.addLast(cell);
                            }
                        }
                        else {
                            for (int j = c1 + 1; j <= c2; j++) {
                                Link cell = new Link();//edge
                                cell.setRow(-1);
                                cell.setColumn(j);
                                path.addLast(cell);
                            }
                        }
                        for (int j = list2.size() - 1; j >= 0; j--) {
                            path.add(list2.get(j));
                        }
                        path.addLast(second);
                        succeeded = true;
                    }
                }
            }
        }
        return succeeded;
    }
    
    //same as findVerticalDetourPath with rows and columns exchanged
    private static boolean findHorizontalDetourPath(Link first, Link second, LinkedList path) {
        // Builds two-turn paths of the shape row, column, row. The connecting column is searched
        // between the two columns, then right of first, then left of second, with the roles of
        // rows and columns exchanged throughout.
        path.clear();
        LinkedList list1 = new LinkedList();
        LinkedList temp = new LinkedList();
        LinkedList list2 = new LinkedList();
        //always let first be the one with the larger column
        if (first.getColumn() <= second.getColumn()) {
            Link temp2 = first;
            first = second;
            second = temp2;
        }
        boolean succeeded = false;
        boolean firstBlocked = false;
        boolean secondBlocked = false;
        LinkedList list1Indexes = new LinkedList();
        int r1 = first.getRow();
        int r2 = second.getRow();
        // With equal columns, the search between the columns is skipped and only the searches
        // beyond them run.
        if (second.getColumn() != first.getColumn()) {
            //search between the two columns for a detour
            for (int i = first.getColumn() - 1; i > second.getColumn(); i--){
                Link cell = cells[r1][i];
                if (cell.isOccupied()) {
                    firstBlocked = true;
                    break;
                }
                else {
                    list1.addLast(cell);//Link
                    list1Indexes.add(i);//column index
                }
            }
            // Walks second's row rightward. Each column also reached by list1 is tried as the
            // vertical bar.
            for (int i = second.getColumn() + 1; i < first.getColumn(); i++){
                Link cell = cells[r2][i];
                if (cell.isOccupied()) {
                    secondBlocked = true;
                    break;
                }
                else {
                    list2.addLast(cell);
                    if (list1Indexes.contains(i)){
                        if (findVerticalPath(cell, cells[r1][i], temp)) {
                            // The path runs first, first's row up to column i, the bar without
                            // cells[r1][i], then second's row back through list2, then second.
                            path.addLast(first);
                            for (int j = 0; j <= list1Indexes.indexOf(i); j++) {
                                path.addLast(list1.get(j));
                            }
                            if (temp.getLast() == cell) {
                                for (int j = 1; j < temp.size(); j++) {
                                    path.addLast(temp.get(j));
                                }
                            }
                            else {
                                for (int j = temp.size() - 2; j >= 0; j--) {
                                    path.addLast(temp.get(j));
                                }
                            }
                            for (int j = list2.size() - 2; j >= 0; j--) {
                                path.add(list2.get(j));
                            }
                            path.addLast(second);
                            succeeded = true;
                            break;
                        }
                    }
                }
            }
        }
        //can not find path yet, search beyond the two columns
        if (!succeeded && (!firstBlocked || !secondBlocked)) {
            // The search right of first needs second's row clear between the columns, which a
            // false secondBlocked shows.
            if (!secondBlocked) {
                list1.clear();
                temp.clear();
                list1Indexes.clear();
                boolean blocked = false;
                //search right for link(s)
                for (int i = first.getColumn() + 1; i < cells[0].length; i++) {
                    Link cell = cells[r1][i];
                    if (cell.isOccupied()) {
                        blocked = true;
                        break;
                    }
                    else {
                        list1.addLast(cell);
                        list1Indexes.add(i);
                    }
                }
                if (allowEdge && !blocked) {
                    Link cell = new Link();//edge
                    cell.setRow(r1);
                    // The cell uses cells[r1].length while list1Indexes records cells[0].length.
                    // These match only on a rectangular board.
                    cell.setColumn(cells[r1].length);
                    list1.addLast(cell);
                    list1Indexes.add(cells[0].length);
                }
                //search along second's row for link(s)
                if (list1Indexes.size() > 0) {
                    // Starts at first's column so that list2 continues the cells between the
                    // columns. With equal columns, the cell at that column is second and is
                    // skipped.
                    for (int i = first.getColumn(); i < cells[0].length; i++) {
                        if (cells[r2][i] != second) {
                            if (cells[r2][i].isOccupied()) {
                                secondBlocked = true;
                                list1.clear();
                                list1Indexes.clear();
                                break;
                            }
                            else {
                                list2.addLast(cells[r2][i]);
                                if (list1Indexes.contains(i)){
                                    // The candidate columns all lie right of first, because list1
                                    // began at first.getColumn() + 1.
                                    if (findVerticalPath(cells[r2][i], cells[r1][i], temp)) {
                                        path.addLast(first);
                                        for (int j = 0; j <= list1Indexes.indexOf(i); j++) {
                                            path.addLast(list1.get(j));
                                        }
                                        if (temp.getLast() == cells[r2][i]) { 
                                            for (int j = 1; j < temp.size(); j++) {
                                                path.addLast(temp.get(j));
                                            }
                                        }
                                        else {
                                            for (int j = temp.size() - 2; j >= 0; j--) {
                                                path.addLast(temp.get(j));
                                            }
                                        }
                                        for (int j = list2.size() - 2; j >= 0; j--) {
                                            path.add(list2.get(j));
                                        }
                                        path.addLast(second);
                                        succeeded = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The edge route uses the virtual column cells[0].length. Both rows must be
                    // clear to the right edge.
                    if (allowEdge && !succeeded && !secondBlocked
                            && list1Indexes.contains(cells[0].length)) {
                        path.addLast(first);
                        for (int j = 0; j < list1.size(); j++) {
                            path.addLast(list1.get(j));
                        }
                        // Virtual cells in that column run from the row next to r1 to r2
                        // inclusive, then second's row is walked back in full.
                        if (first.getRow() > second.getRow()) {
                            for (int j = r1 - 1; j >= r2; j--) {
                                Link cell = new Link();//edge
                                cell.setRow(j);
                                cell.setColumn(cells[0].length);
                                path.addLast(cell);
                            }
                        }
                        else {
                            for (int j = r1 + 1; j <= r2; j++) {
                                Link cell = new Link();//edge
                                cell.setRow(j);
                                cell.setColumn(cells[0].length);
                                path.addLast(cell);
                            }
                        }
                        for (int j = list2.size() - 1; j >= 0; j--) {
                            path.add(list2.get(j));
                        }
                        path.addLast(second);
                        succeeded = true;
                    }
                }
            }
            // Searching left of second needs first's row clear between the columns, which a false
            // firstBlocked shows.
            if (!succeeded && !firstBlocked) {
                temp.clear();
                list2.clear();
                // The search past first may have replaced list1, so it is built again.
                list1.clear();
                list1Indexes.clear();
                // These cells were found empty by the first scan, so list1 is rebuilt without an
                // occupancy check.
                for (int i = first.getColumn() - 1; i > second.getColumn(); i--) {
                    list1.addLast(cells[r1][i]);
                    list1Indexes.add(i);
                }
                //search left for link(s)
                for (int i = second.getColumn(); i >= 0; i--) {
                    if (cells[r1][i] != first) {
                        if (cells[r1][i].isOccupied()) {
                            firstBlocked = true;
                            break;
                        }
                        else {
                            list1.addLast(cells[r1][i]);
                            list1Indexes.add(i);
                        }
                    }
                }
                // When first's row is empty to column 0, a virtual cell at column -1 lets the bar
                // run left of the board.
                if (allowEdge && !firstBlocked) {
                    Link cell = new Link();//edge
                    cell.setRow(r1);
                    cell.setColumn(-1);
                    list1.addLast(cell);
                    list1Indexes.add(-1);
                }
                //search left along second's row for link(s)
                if (list1Indexes.size() > 0) {
                    // The scan right of first may have set secondBlocked, but the leftward
                    // direction is checked on its own.
                    secondBlocked = false;
                    for (int i = second.getColumn() - 1; i >= 0; i--) {
                        if (cells[r2][i].isOccupied()) {
                            secondBlocked = true;
                            succeeded = false;
                            break;
                        }
                        else {
                            list2.addLast(cells[r2][i]);
                            if (list1Indexes.contains(i)){
                                // list2 holds only second's row left of second, so reading it from
                                // size-2 down leads back to second.
                                if (findVerticalPath(cells[r2][i], cells[r1][i], temp)) {
                                    path.addLast(first);
                                    for (int j = 0; j <= list1Indexes.indexOf(i); j++) {
                                        path.addLast(list1.get(j));
                                    }
                                    if (temp.getLast() == cells[r2][i]) { 
                                        for (int j = 1; j < temp.size(); j++) {
                                            path.addLast(temp.get(j));
                                        }
                                    }
                                    else {
                                        for (int j = temp.size() - 2; j >= 0; j--) {
                                            path.addLast(temp.get(j));
                                        }
                                    }
                                    for (int j = list2.size() - 2; j >= 0; j--) {
                                        path.add(list2.get(j));
                                    }
                                    path.addLast(second);
                                    succeeded = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Edge route along column -1. Both rows must be clear to column 0, and the
                    // virtual cells run from the row next to r1 to r2 inclusive before list2 is
                    // walked back in full.
                    if (allowEdge && !succeeded && !secondBlocked && list1Indexes.contains(-1)) {
                        path.addLast(first);
                        for (int j = 0; j < list1.size(); j++) {
                            path.addLast(list1.get(j));
                        }
                        if (first.getRow() > second.getRow()) {
                            for (int j = r1 - 1; j >= r2; j--) {
                                Link cell = new Link();//edge
                                cell.setRow(j);
                                cell.setColumn(-1);
                                path.addLast(cell);
                            }
                        }
                        else {
                            for (int j = r1 + 1; j <= r2; j++) {
                                Link cell = new Link();//edge
                                cell.setRow(j);
                                cell.setColumn(-1);
                                path.addLast(cell);
                            }
                        }
                        for (int j = list2.size() - 1; j >= 0; j--) {
                            path.add(list2.get(j));
                        }
                        path.addLast(second);
                        succeeded = true;
                    }
                }
            }
        }
        return succeeded;
    }
}
