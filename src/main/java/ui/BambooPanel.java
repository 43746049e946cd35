/*
 * Paints the puzzle board and forwards mouse presses and drags to the controller. Painting uses an
 * off-screen image: each repaint has ImageManager draw the whole board into it, copies it to the
 * screen, then draws the red cursor straight onto the screen graphics so the outline never lands
 * in the buffer. newMap swaps in a new buffer and its graphics, so it must run before the next
 * paint after a size change.
 */
package ui;

import controller.BambooController;

import img.ImageManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class BambooPanel extends JPanel{
	
		BambooController controller;	// コントローラ
	
		private ImageManager imageMaker;
		
	    private Graphics2D graphics;  // Graphics object for mapImage
	    
	    private BufferedImage mapImage;    // An image for the canvas
	    
	    public BambooPanel(BambooController controller) {
	    	this.controller = controller;
	    	makeMouseListener();
	    	imageMaker = new ImageManager(controller);
			// Sized from the controller's panel size and cleared to white, so any area the board
			// drawing leaves untouched shows as background.
			mapImage = new BufferedImage(controller.getPanelWidth(),controller.getPanelHeight(), BufferedImage.TYPE_INT_BGR);
			graphics = (Graphics2D)mapImage.getGraphics();
			graphics.setColor(Color.WHITE);
		    graphics.fillRect(0, 0, controller.getPanelWidth(),controller.getPanelHeight());
		}
		
	    public void drawCursor(Graphics2D g) {
	        g.setColor(Color.RED);
	        Stroke currentStroke = g.getStroke();
	    	// The old stroke is saved above and restored at the end, so the thicker line does not
	    	// carry over to later painting with the same graphics.
	    	g.setStroke( new BasicStroke(1.5f) );
	    	if (!controller.isRegion()) { // mode==normal
	    		int x = controller.getX();
	    		int y = controller.getY();
	            // Cursor coordinates are 1-based: x=3 with 24-pixel cells gives a box from pixel
	            // 48 to 72.
	            g.drawRect((x-1)*controller.getSizeOfCell(),
	    	                    (y-1)*controller.getSizeOfCell(),
	    	                     controller.getSizeOfCell(), controller.getSizeOfCell());
	    	}
	    	else if (controller.isRegion()) {
	    		// The anchor (getX0, getY0) can lie on either side of the cursor, so the corners
	    		// are normalized first.
	    		int minX = Math.min(controller.getX(), controller.getX0());
	    		int maxX = Math.max(controller.getX(), controller.getX0());
	    		int minY = Math.min(controller.getY(), controller.getY0());
	    		int maxY = Math.max(controller.getY(), controller.getY0());
	    		// vertical
	    		for (int i=minX-1; i<=maxX; i++) {
	    			// For columns 2 to 4 at 24 pixels, i runs 1 to 4, giving lines at 24, 48, 72
	    			// and 96, so every selected cell is boxed.
	    			g.drawLine( controller.getSizeOfCell()*(i),
	    					 	 controller.getSizeOfCell()*(minY-1),
	    					 	 controller.getSizeOfCell()*(i),
	    					 	 controller.getSizeOfCell()*(maxY) );
	    		}
	    		// horizontal
	    		for (int j=minY-1; j<=maxY; j++) {
	    			g.drawLine( controller.getSizeOfCell()*(minX-1),
	    				     	 controller.getSizeOfCell()*(j),
	    				     	 controller.getSizeOfCell()*(maxX),
	    				     	 controller.getSizeOfCell()*(j) );
	    	    }
	    	}
	        g.setStroke(currentStroke);
	    }
	    
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			// The board is redrawn into the buffer on every paint, so the buffer never shows stale
			// cells.
			imageMaker.drawBoard(graphics, 0,0, controller.getColumnCount(), controller.getRowCount());
			g.drawImage(mapImage, 0,0,null);
			drawCursor((Graphics2D)g);
		}
		
	    private void makeMouseListener() {
			addMouseListener( new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					// Pixel positions relative to this panel are passed unconverted.
					controller.mousePressed(e.getX(), e.getY());
				}
			});
			addMouseMotionListener( new MouseMotionAdapter() {
				public void mouseDragged(MouseEvent e) {
					controller.mouseDragged(e.getX(), e.getY());
				}
			});
		}
	    
		public void write(Graphics2D g, int oX, int oY, int dataWidth, int dataHeight) {
			imageMaker.write(g, oX, oY, dataWidth, dataHeight);
		}
		public void newMap(int size) {
			// Panelを新しいパズルのサイズに合わせる
			int length = size*controller.getSizeOfCell()+1;
			// The extra pixel leaves room for the last grid line: 10 cells of 24 pixels give 241,
			// so a line at 240 still fits. The panel is square, so size serves for both sides.
			this.setPreferredSize(new Dimension(length, length));
			// 設定したパズルサイズでイメージを作り直す
			mapImage = new BufferedImage(length,length, BufferedImage.TYPE_INT_BGR);
		    graphics = (Graphics2D)mapImage.getGraphics();
			graphics.setColor(Color.WHITE);
		    graphics.fillRect(0, 0, length, length);
		}
}
