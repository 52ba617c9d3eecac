package com.daltetia;

import android.graphics.RectF;

import com.velsavan.zengine2d.GameEngine;
import com.velsavan.zengine2d.Scene;
import com.velsavan.zengine2d.TouchListener;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.render.RenderCanvas;

import java.util.LinkedList;

/**
 * The scene of puzzle gaming
 */
public final class PuzzleScene extends Scene {

    long startTime;

    long elapsedTime;

    int pieceCount;

    boolean solved; // whether the board is solved


    // stuff for game control
    Link selectedPiece = null; //The tile selected first

    Link lastSelected = null; //Last link tile selected

    boolean boardChanged = true; //Board changed

    LinkedList path = new LinkedList();

    int score = 0;

    int selectedIndex = -1; //The index of the last selection

    private TouchListener touchListener =
        new BoardClickListener(this);

    private LinkedList pieceSequence = new LinkedList();

    private String[] pieceNames;

    public PuzzleScene() {
        // Places the scene 93 units down; x is always 0 for a Scene.
        super(93.0F);
    }

    /**
     * Cells come from the shared pool PuzzleBoard.cellPool, which only grows: an 8x10 grid with
     * 50 cached cells adds 30 new ones.
     */
    public void startLevel(Level lvl) {
        int  rows = lvl.getRows();
        int cols = lvl.getColumns();
        if (PuzzleBoard.cellPool.size() < rows * cols) {
            int i, j;
            for (i = 0, j = rows * cols - PuzzleBoard.cellPool.size(); i < j; i++) {
                PuzzleBoard.cellPool.add(new Link());
            }
        }

        // Old cells are detached before the pooled ones are added again below.
        removeAllChildren();

        //Initialization data
        selectedPiece = null;
        lastSelected = null;
        boardChanged = true;
        score = 0;
        elapsedTime = 0;
        selectedIndex = -1;
        solved = false;



        //Center the game view
        RectF frame = getBounds();
        float w = frame.width();
        float h = frame.height();
        // Cells are 70x70 units and the grid is centred: 6 columns in a 480-wide frame gives
        // padLeft = (480 - 420) / 2 = 30.
        float padLeft = (w - cols * 70) / 2f;
        float padTop = (h - rows * 70) / 2f;

        //The piece name of every cell, in order
        int pieces = lvl.getImageCount();
        int numPieces = rows * cols;
        pieceSequence.clear();

        // The asset list under "piece" is read once and kept for later levels.
        if (pieceNames == null) {
            pieceNames = GameEngine.listAssets("piece");
        }

        // Each name fills two cells, so at most half the cells (rounded down) can get distinct
        // names.
        if (pieces > numPieces / 2) {
            pieces = numPieces / 2;
        }

        LinkedList tempPieces = new LinkedList();
        int i = 0;
        // When no more names exist than are needed, all are used, so fewer than pieces names may
        // appear.
        if (pieceNames .length <= pieces) {

            //All piece names are used
            for (String pieceId : pieceNames) {
                tempPieces.add(pieceId);
            }
        }
        else {
            for (; i < pieces; i++) {

                int rand;

                // Redraws until an unused name comes up; this ends because pieceNames has more
                // entries than pieces.
                do {
                    rand = (int)(Math.random() * pieceNames.length);
                } while (tempPieces.contains(pieceNames[rand]));

                tempPieces.add(pieceNames[rand]);
            }
        }

        i = 0;
        //Determine the sequence
        while (i < numPieces) {
            if (i <= numPieces - tempPieces.size() * 2) {

                for (String pieceId : (LinkedList<String>) tempPieces) {
                    pieceSequence.addLast(pieceId);
                }

                i += tempPieces.size() * 2;
            }
            else {

                LinkedList tempArr = new LinkedList();

                //Cells still unfilled take pieces drawn at random from the chosen ones
                for (int j = 0, k = (numPieces - i) / 2; j < k; j++) {
                    int rand;

                    //Make sure each piece is drawn only once
                    do {
                        rand = (int) (Math.random() * tempPieces.size());
                    } while (tempArr.contains(tempPieces.get(rand)));

                    tempArr.add(tempPieces.get(rand));
                }

                pieceSequence.addAll(tempArr);
                i = numPieces;
            }
        }

        //Build the board
        PuzzleBoard.cells = new Link[rows][cols];
        for (i = 0; i < rows; i++ ) {
            for (int j = 0; j < cols; j++) {
                // Pool cells are taken in row-major order, matching the pair indexing of
                // pieceSequence.
                Link piece = (Link) PuzzleBoard.cellPool.get(i * cols + j);
                piece.setPosition(padLeft + (j * 70), padTop + (i * 70));
                piece.setSize(70.0F, 70.0F);

                // Resets any enlargement left on a pooled cell from an earlier selection.
                piece.setScale(1.0f, 1.0f, piece.getBounds().centerX(), piece.getBounds().centerY());
                // Each consecutive two cells share one piece name
                piece.setImage(Image.load("piece/" + pieceSequence.get((i * cols + j) / 2)));

                piece.setRow(i);

                piece.setColumn(j);

                piece.setTouchListener(touchListener);

                // The stored name matches the image, so pairs are matched by name.
                piece.setPieceName((String) pieceSequence.get((i * cols + j) / 2));
                piece.setEnabled(true);
                addChild(piece);

                PuzzleBoard.cells[i][j] = piece;
            }
        }

        //Shuffle the board
        PuzzleBoard.shuffle();
    }

    /**
     * Removes a matched pair. It clears the selection, hands the connecting path to the parent for
     * drawing, disables both cells and places explosions at their centres.
     */
    public void removePair(Link p1, Link p2) {
        //Unselect the tile selected first
        if (selectedPiece != null) {
            selectedPiece.setScale(1.0f, 1.0f, selectedPiece.getBounds().centerX(), selectedPiece.getBounds().centerY());
            selectedPiece = null;
        }
        selectedIndex = -1;

        // The parent must be a GameScene, or the cast throws.
        GameScene gameScene = (GameScene) getParent();

        //Get the path
        PuzzleBoard.findPath(p1, p2, path);
        gameScene.setLinks(path);


        //Both tiles leave the board
        p1.setEnabled(false);
        // Disabled cells fail containsPoint, so they no longer take touches.
        p2.setEnabled(false);
        gameScene.positionExplosions(p1.getBounds().centerX(), p1.getBounds().centerY(),
                p2.getBounds().centerX(), p2.getBounds().centerY());

        // An empty board ends the level and turns rendering back on.
        if (PuzzleBoard.isEmptyBoard()) {
            boardChanged = true;
            gameScene.finishLevel(score); //Level passed: record the score
            GameEngine.setRenderEnabled(true);
        }

        if (!PuzzleBoard.findConnectablePair(null)) {
            // Reshuffles when no remaining pair can be connected.
            PuzzleBoard.shuffle();
        }
    }

    @Override
    public void onUpdate(RenderCanvas canvas) {

    }

}
