/*
 * Draws a connection path across the puzzle board as a row of animated three-frame sprites, one
 * per interior link. The constructor loads straight, bend and end images and builds every rotated
 * and mirrored variant once, reusing one Matrix. drawPath clears earlier sprites, then walks the
 * links, choosing a piece by the direction from the previous link into the current one and on to
 * the next. Links one step outside the board take their size and position from the previous link,
 * and that change feeds the next step. Sprites stay stopped until the whole path is built, then
 * all start together.
 */
package com.daltetia;

import android.graphics.Matrix;

import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.input.InputEvent;
import com.velsavan.zengine2d.node.Node;
import com.velsavan.zengine2d.node.Sprite;

import java.util.Iterator;
import java.util.LinkedList;

public final class LinkPathScene extends Node {

	/**
	 * Field initializers run before the constructor body, so these three are already loaded when
	 * it rotates them.
	 */
	private Image lineImage1 = Image.load("flash/line1.png");
	private Image lineImage2 = Image.load("flash/line2.png");
	private Image lineImage3 = Image.load("flash/line3.png");
	private Image rotatedLine1;
	private Image rotatedLine2;
	private Image rotatedLine3;
	
	/**
	 * Default fields receive the same Image objects as their plain counterparts, so branches using
	 * either draw the same picture unless one of them is reassigned.
	 */
	private Image bendImage1;
	private Image bendImage2;
	private Image bendImage3;
	private Image bendDefault1;
	private Image bendDefault2;
	private Image bendDefault3;
	private Image endImage1;
	private Image endImage2;
	private Image endImage3;
	//ends rotated by 90 degrees
	private Image rotatedEnd1;
	private Image rotatedEnd2;
	private Image rotatedEnd3;
	//"bend" and "end" pictures flipped vertically
	private Image bendFlipV1;
	private Image bendFlipV2;
	private Image bendFlipV3;
	private Image bendFlipVDefault1;
	private Image bendFlipVDefault2;
	private Image bendFlipVDefault3;
	private Image endFlipV1;
	private Image endFlipV2;
	private Image endFlipV3;
	//rotated versions of those
	private Image rotatedEndFlipV1;
	private Image rotatedEndFlipV2;
	private Image rotatedEndFlipV3;
	//...and...pictures that are flipped horizontally
	private Image bendFlipH1;
	private Image bendFlipH2;
	private Image bendFlipH3;
	private Image bendFlipHDefault1;
	private Image bendFlipHDefault2;
	private Image bendFlipHDefault3;
	private Image endFlipH1;
	private Image endFlipH2;
	private Image endFlipH3;
	//rotated versions of those
	private Image rotatedEndFlipH1;
	private Image rotatedEndFlipH2;
	private Image rotatedEndFlipH3;
	//...and...pictures that are flipped horizontally AND vertically
	private Image bendFlipHV1;
	private Image bendFlipHV2;
	private Image bendFlipHV3;
	private Image bendFlipHVDefault1;
	private Image bendFlipHVDefault2;
	private Image bendFlipHVDefault3;
	private Image endFlipHV1;
	private Image endFlipHV2;
	private Image endFlipHV3;
	//rotated versions of those
	private Image rotatedEndFlipHV1;
	private Image rotatedEndFlipHV2;
	private Image rotatedEndFlipHV3;
	
	public LinkPathScene() {
		super(0, 95f);

		//rotate 90 degrees
		Matrix m = new Matrix();
		m.postRotate(90);
		
		// Rotated lines serve horizontal segments; the plain ones serve vertical segments.
		rotatedLine1 = lineImage1.transform(m);
		rotatedLine2 = lineImage2.transform(m);
		rotatedLine3 = lineImage3.transform(m);
		
		bendImage1 = Image.load("flash/cb1.png");
		bendImage2 = Image.load("flash/cb2.png");
		bendImage3 = Image.load("flash/cb3.png");
		bendDefault1 = bendImage1;
		bendDefault2 = bendImage2;
		bendDefault3 = bendImage3;
		
		endImage1 = Image.load("flash/cs1.png");
		endImage2 = Image.load("flash/cs2.png");
		endImage3 = Image.load("flash/cs3.png");
		
		//rotate ends
		rotatedEnd1 = endImage1.transform(m);
		rotatedEnd2 = endImage2.transform(m);
		rotatedEnd3 = endImage3.transform(m);
		
		//flip bends to get the rest...
		m.reset();
		// A -1 scale on y mirrors top to bottom; the already rotated ends are mirrored too, giving
		// rotated-then-flipped pieces, and the same pattern repeats for x and for both axes.
		m.setScale(1.0f, -1.0f);
		//...vertical flip
		bendFlipV1 = bendImage1.transform(m);
		bendFlipV2 = bendImage2.transform(m);
		bendFlipV3 = bendImage3.transform(m);
		bendFlipVDefault1 = bendFlipV1;
		bendFlipVDefault2 = bendFlipV2;
		bendFlipVDefault3 = bendFlipV3;
		
		endFlipV1 = endImage1.transform(m);
		endFlipV2 = endImage2.transform(m);
		endFlipV3 = endImage3.transform(m);
		
		rotatedEndFlipV1 = rotatedEnd1.transform(m);
		rotatedEndFlipV2 = rotatedEnd2.transform(m);
		rotatedEndFlipV3 = rotatedEnd3.transform(m);
		
		//...horizontal flip
		m.reset();
		m.setScale(-1.0f, 1.0f);
		bendFlipH1 = bendImage1.transform(m);
		bendFlipH2 = bendImage2.transform(m);
		bendFlipH3 = bendImage3.transform(m);
		bendFlipHDefault1 = bendFlipH1;
		bendFlipHDefault2 = bendFlipH2;
		bendFlipHDefault3 = bendFlipH3;
		
		endFlipH1 = endImage1.transform(m);
		endFlipH2 = endImage2.transform(m);
		endFlipH3 = endImage3.transform(m);
		
		rotatedEndFlipH1 = rotatedEnd1.transform(m);
		rotatedEndFlipH2 = rotatedEnd2.transform(m);
		rotatedEndFlipH3 = rotatedEnd3.transform(m);
		
		//...horizontal and vertical flip
		m.reset();
		m.setScale(-1.0f, -1.0f);
		bendFlipHV1 = bendImage1.transform(m);
		bendFlipHV2 = bendImage2.transform(m);
		bendFlipHV3 = bendImage3.transform(m);
		bendFlipHVDefault1 = bendFlipHV1;
		bendFlipHVDefault2 = bendFlipHV2;
		bendFlipHVDefault3 = bendFlipHV3;
		
		endFlipHV1 = endImage1.transform(m);
		endFlipHV2 = endImage2.transform(m);
		endFlipHV3 = endImage3.transform(m);
		
		rotatedEndFlipHV1 = rotatedEnd1.transform(m);
		rotatedEndFlipHV2 = rotatedEnd2.transform(m);
		rotatedEndFlipHV3 = rotatedEnd3.transform(m);
	}

	public void drawPath(LinkedList path){
		// Removes sprites from any earlier call, so each call rebuilds the whole path.
		removeAllChildren();
		
		//the link before the current one
		Link previous = (Link)(path.getFirst());
		LinkedList lines = new LinkedList();
		
		// Only links 1 to size-2 get a piece, since each depends on both neighbours: a path of 4
		// links yields pieces for indices 1 and 2, and the end links get none.
		for(int u=1; u<path.size()-1; u++){
			Link link = (Link)path.get(u);
			Link nextLink = (Link)path.get(u+1);

			Sprite line;
			
			// The incoming direction is tested by row first, so the column tests further down run
			// only when rows are equal; within each case the next link picks straight, one turn,
			// or otherwise the other turn.
			if(link.getRow() > previous.getRow()){
				//going down
				//next link continues down
				if(nextLink.getRow() > link.getRow()){
					// Columns -1 and cells[0].length lie one step left and right of the grid, as
					// rows -1 and cells.length lie above and below; such links take their geometry
					// from the previous link.
					if(link.getColumn()==PuzzleBoard.cells[0].length || link.getColumn()==-1){
						//outside the board: take the previous link's size and place it below
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX(), previous.getY()+previous.getBounds().height());
					}
					
					// Off-board straight pieces are placed from the previous link: the right-side
					// column gives x of previous plus 11.5 (19-7.5), the left-side column gives
					// previous right edge minus 19.
					if(link.getColumn()==PuzzleBoard.cells[0].length)
						line = new Sprite(
								previous.getX()+19-7.5f, 
								previous.getY()+previous.getBounds().height());
					else if(link.getColumn()==-1)
						line = new Sprite(
								previous.getX()+previous.getBounds().width()-19, 
								previous.getY()+previous.getBounds().height());
					else
						line = new Sprite(
								link.getX()+link.getBounds().width()/2f-3*5/4f, 
								link.getY());
					

					// The vertical segment is 7.5 by 70 (50+10*2); on board, 3*5/4f is integer 15
					// over 4f, so 3.75, half the width: a link at x 100 with width 70 gives x
					// 131.25, centring the segment.
					line.setSize(7.5f, 50+10*2);
					line.addFrame(lineImage1);
					line.addFrame(lineImage2);
					line.addFrame(lineImage3);
				}
				else if(nextLink.getColumn() > link.getColumn()){
					if(link.getRow()==PuzzleBoard.cells.length){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX(), previous.getY()+previous.getBounds().height());
						line = new Sprite(
								previous.getX() + previous.getBounds().width() - 39, 
								previous.getY() + previous.getBounds().height());
				
						line.addFrame(rotatedEndFlipH1);
						line.addFrame(rotatedEndFlipH2);
						line.addFrame(rotatedEndFlipH3);

						line.setSize(39, 19);
					}
					else if(link.getColumn()==-1){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX(), previous.getY()+previous.getBounds().height());
						line = new Sprite(
								previous.getX() + previous.getBounds().width() - 19, 
								previous.getY() + previous.getBounds().height());
						line.addFrame(endFlipHV1);
						line.addFrame(endFlipHV2);
						line.addFrame(endFlipHV3);
						line.setSize(19, 39);
					}
					else{
						line = new Sprite(link.getX()+link.getBounds().width()-39, link.getY());
						line.addFrame(bendFlipHVDefault1);
						line.addFrame(bendFlipHVDefault2);
						line.addFrame(bendFlipHVDefault3);
						line.setSize(39,39);
					}
				}else{
					// Any other next link takes the mirrored pieces: row cells.length or column
					// cells[0].length give end pieces, and on board the bend sits at the link's
					// top-left corner.
					if(link.getRow()==PuzzleBoard.cells.length){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX(), previous.getY()+previous.getBounds().height());
						line = new Sprite(
								previous.getX(), 
								previous.getY()+previous.getBounds().height());
						line.addFrame(rotatedEnd1);
						line.addFrame(rotatedEnd2);
						line.addFrame(rotatedEnd3);
						line.setSize(39, 19);
					}
					else if(link.getColumn() == PuzzleBoard.cells[0].length){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX(), previous.getY()+previous.getBounds().height());
						line = new Sprite(
								previous.getX(),
								previous.getY()+previous.getBounds().height());
						line.addFrame(endFlipV1);
						line.addFrame(endFlipV2);
						line.addFrame(endFlipV3);
						line.setSize(19, 39);
					}
					else{
						line = new Sprite(link.getX(), link.getY());
						line.addFrame(bendFlipVDefault1);
						line.addFrame(bendFlipVDefault2);
						line.addFrame(bendFlipVDefault3);
						line.setSize(39,39);
					}
				}
			}
			else if(link.getRow() < previous.getRow()){
				//going up
				if(nextLink.getRow() < link.getRow()){
					//next link continues up
					if(link.getColumn()==PuzzleBoard.cells[0].length || link.getColumn()==-1){
						//outside the board: take the previous link's size and place it above
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX(), previous.getY()-previous.getBounds().height());
					}
					
					// Moving up mirrors moving down: the off-board links sit one previous-link
					// height higher, with the same x offsets as the downward case.
					if(link.getColumn()==PuzzleBoard.cells[0].length)
						line = new Sprite(
								previous.getX()+19-7.5f, 
								previous.getY()-previous.getBounds().height());
					else if(link.getColumn()==-1)
						line = new Sprite(
								previous.getX()+previous.getBounds().width()-19, 
								previous.getY()-previous.getBounds().height());
					else
						line = new Sprite(
								link.getX()+link.getBounds().width()/2f-3*5/4f, 
								link.getY());
					

					line.setSize(7.5f, 50+10*2);
					line.addFrame(lineImage1);
					line.addFrame(lineImage2);
					line.addFrame(lineImage3);
				
				}
				else if(nextLink.getColumn() > link.getColumn()){
					// Row -1 is above the grid; its end piece is 39 by 19 and sits 19 above the
					// previous link, at its right edge minus 39.
					if(link.getRow()==-1){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX(), previous.getY()-previous.getBounds().height());
						line = new Sprite(
								previous.getX() + previous.getBounds().width() - 39, 
								previous.getY() - 19);
				
						line.addFrame(rotatedEndFlipHV1);
						line.addFrame(rotatedEndFlipHV2);
						line.addFrame(rotatedEndFlipHV3);

						line.setSize(39, 19);
					}
					else if(link.getColumn()==-1){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX(), previous.getY()-previous.getBounds().height());
						line = new Sprite(
								previous.getX() + previous.getBounds().width() - 19, 
								previous.getY() - 39);
						line.addFrame(endFlipH1);
						line.addFrame(endFlipH2);
						line.addFrame(endFlipH3);
						line.setSize(19, 39);
					}
					else{
						// On board, an upward turn anchors its bend at the link's bottom edge,
						// since the path enters from below.
						line = new Sprite(link.getX() + link.getBounds().width() - 39, link.getY() + link.getBounds().height() - 39);
						
						line.addFrame(bendFlipHDefault1);
						line.addFrame(bendFlipHDefault2);
						line.addFrame(bendFlipHDefault3);

						line.setSize(39,39);
					}
				}else{
					if(link.getRow()==-1){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX(), previous.getY()-previous.getBounds().height());
						line = new Sprite(
								previous.getX(), 
								previous.getY()-19);
						line.addFrame(rotatedEndFlipV1);
						line.addFrame(rotatedEndFlipV2);
						line.addFrame(rotatedEndFlipV3);
						line.setSize(39, 19);
					}
					else if(link.getColumn() == PuzzleBoard.cells[0].length){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX(), previous.getY()-previous.getBounds().height());
						line = new Sprite(
								previous.getX(),
								previous.getY()-39);
						line.addFrame(endImage1);
						line.addFrame(endImage2);
						line.addFrame(endImage3);
						line.setSize(19, 39);
					}
					else{
						line = new Sprite(link.getX(), link.getY()+link.getBounds().height()-39);
						line.addFrame(bendDefault1);
						line.addFrame(bendDefault2);
						line.addFrame(bendDefault3);
						line.setSize(39,39);
					}
				}
			}
			else if(link.getColumn() > previous.getColumn()){
				//going right
				//next link continues right
				if(nextLink.getColumn() > link.getColumn()){
					// Reached only when rows match; horizontal pieces treat rows cells.length and
					// -1 as the off-board case, mirroring the vertical branches.
					if(link.getRow()==PuzzleBoard.cells.length || link.getRow()==-1){
						//outside the board: take the previous link's size and place it to the right
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX()+previous.getBounds().width(), previous.getY());
					}
					if(link.getRow()==PuzzleBoard.cells.length)
						line = new Sprite(
								previous.getX()+previous.getBounds().width(), 
								previous.getY()+19-7.5f);
					else if(link.getRow()==-1)
						line = new Sprite(
								previous.getX()+previous.getBounds().width(), 
								previous.getY()+previous.getBounds().height()-19);
					else
						line = new Sprite(
								link.getX(), 
								link.getY() + link.getBounds().height()/2f - 3*5/4f);
				
					// Horizontal segments swap the size to 70 by 7.5 and use the rotated line
					// frames; the on-board y uses the same 3.75 centring offset.
					line.setSize(50+10*2, 7.5f);
					line.addFrame(rotatedLine1);
					line.addFrame(rotatedLine2);
					line.addFrame(rotatedLine3);
				}
				else if(nextLink.getRow() > link.getRow()){
					if(link.getColumn()==PuzzleBoard.cells[0].length){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX()+previous.getBounds().width(), previous.getY());
						line = new Sprite(
								previous.getX() + previous.getBounds().width() , 
								previous.getY() + previous.getBounds().height() - 39);
				
						line.addFrame(endImage1);
						line.addFrame(endImage2);
						line.addFrame(endImage3);

						line.setSize(19, 39);
					}
					else if(link.getRow()==-1){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX()+previous.getBounds().width(), previous.getY());
						line = new Sprite(
								previous.getX()+previous.getBounds().width(), 
								previous.getY()+previous.getBounds().height()-19);
						line.addFrame(rotatedEndFlipV1);
						line.addFrame(rotatedEndFlipV2);
						line.addFrame(rotatedEndFlipV3);
						line.setSize(39, 19);
					}
					else{
						// Turning down after moving right anchors the bend at the link's
						// bottom-left corner.
						line = new Sprite(link.getX(), link.getY()+link.getBounds().height()-39);
						line.addFrame(bendImage1);
						line.addFrame(bendImage2);
						line.addFrame(bendImage3);
						line.setSize(39,39);
					}
				}else{
					if(link.getColumn()==PuzzleBoard.cells[0].length){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX()+previous.getBounds().width(), previous.getY());
						line = new Sprite(
								previous.getX() + previous.getBounds().width(), 
								previous.getY());
						line.addFrame(endFlipV1);
						line.addFrame(endFlipV2);
						line.addFrame(endFlipV3);
						line.setSize(19, 39);
					}
					else if(link.getRow() == PuzzleBoard.cells.length){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX()+previous.getBounds().width(), previous.getY());
						line = new Sprite(
								previous.getX() + previous.getBounds().width(), 
								previous.getY());
						line.addFrame(rotatedEnd1);
						line.addFrame(rotatedEnd2);
						line.addFrame(rotatedEnd3);
						
						line.setSize(39, 19);
					}
					else{
						line = new Sprite(link.getX(), link.getY());
						line.addFrame(bendFlipV1);
						line.addFrame(bendFlipV2);
						line.addFrame(bendFlipV3);
						line.setSize(39,39);
					}
				}
			}
			else{
				//going left
				
				//next link continues left
				if(nextLink.getColumn() < link.getColumn()){
					// This branch also takes a link in the same row and column as previous, since
					// no test separates it from a move left.
					if(link.getRow()==PuzzleBoard.cells.length || link.getRow()==-1){
						//outside the board: take the previous link's size and place it to the left
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX()-previous.getBounds().width(), previous.getY());
					}
					
					// Off-board left pieces start one previous-link width to the left of previous.
					if(link.getRow()==PuzzleBoard.cells.length)
						line = new Sprite(
								previous.getX()-previous.getBounds().width(), 
								previous.getY()+19-7.5f);
					else if(link.getRow()==-1)
						line = new Sprite(
								previous.getX()-previous.getBounds().width(), 
								previous.getY()+previous.getBounds().height()-19);
					else
						line = new Sprite(
								link.getX(), link.getY() + link.getBounds().height()/2f - 3*5/4f);
				
					line.setSize(50+10*2, 7.5f);
					line.addFrame(rotatedLine1);
					line.addFrame(rotatedLine2);
					line.addFrame(rotatedLine3);
				}
				else if(nextLink.getRow() > link.getRow()){
					if(link.getColumn()==-1){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX()-previous.getBounds().width(), previous.getY());
						line = new Sprite(
								previous.getX() - 19, 
								previous.getY()+previous.getBounds().height()-39);
				
						line.addFrame(endFlipH1);
						line.addFrame(endFlipH2);
						line.addFrame(endFlipH3);

						line.setSize(19, 39);
					}
					else if(link.getRow()==-1){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX()-previous.getBounds().width(), previous.getY());
						line = new Sprite(
								previous.getX() - 39, 
								previous.getY()+previous.getBounds().height()-19);
						line.addFrame(rotatedEndFlipHV1);
						line.addFrame(rotatedEndFlipHV2);
						line.addFrame(rotatedEndFlipHV3);
						line.setSize(39, 19);
					}
					else{
						// On board, a downward turn after moving left anchors its bend at the
						// link's bottom-right corner.
						line = new Sprite(link.getX()+link.getBounds().width()-39, link.getY()+link.getBounds().height()-39);
						line.addFrame(bendFlipH1);
						line.addFrame(bendFlipH2);
						line.addFrame(bendFlipH3);
						line.setSize(39,39);
					}
				}else{
					if(link.getColumn()==-1){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX()-previous.getBounds().width(), previous.getY());
						line = new Sprite(
								previous.getX() - 19, 
								previous.getY());
						line.addFrame(endFlipHV1);
						line.addFrame(endFlipHV2);
						line.addFrame(endFlipHV3);
						line.setSize(19, 39);
					}
					else if(link.getRow() == PuzzleBoard.cells.length){
						link.setSize(previous.getBounds().width(),previous.getBounds().height());
						link.setPosition(previous.getX()-previous.getBounds().width(), previous.getY());
						line = new Sprite(
								previous.getX() - 39, 
								previous.getY());
						line.addFrame(rotatedEndFlipH1);
						line.addFrame(rotatedEndFlipH2);
						line.addFrame(rotatedEndFlipH3);
						
						line.setSize(39, 19);
					}
					else{
						line = new Sprite(link.getX()+link.getBounds().width()-39, link.getY());
						line.addFrame(bendFlipHV1);
						line.addFrame(bendFlipHV2);
						line.addFrame(bendFlipHV3);
						line.setSize(39,39);
					}
				}
			}

			addChild(line);
			// Stopped as soon as it is added, so no piece animates before the rest exist and all
			// later start in step.
			line.stop();
			lines.add(line);
			// Carries any off-board size and position set above into the next step's geometry.
			previous = link;
		}
		
		//start all pieces together once the whole path is built
		Iterator it = lines.iterator();
		while(it.hasNext())
			((Sprite)(it.next())).play();
	}

	
	/**
	 * Input reaching this node is ignored.
	 */
	@Override
	public final void onEvent(InputEvent event) {
		
	}
}
