/*
 * Hands out screen positions for new windows so they cascade: the first call centres a window of
 * the current maximum size, each later call steps 30 pixels right and down, and a step that would
 * push the window past the screen edge, less a 50-pixel margin, wraps to the top. One shared
 * instance, created lazily through a holder class, keeps the current point and the wrap column
 * between calls.
 */
package com.seldevo.lsw.lspb.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

public class ScreenPosition
{
	private static final int INCREMENT = 30;
	private static final int DEFAULT_MAX_SIZE = 500;

    private int maxX = DEFAULT_MAX_SIZE;
    private int maxY = DEFAULT_MAX_SIZE;
    private int windowMaxX = DEFAULT_MAX_SIZE;
    private int windowMaxY = DEFAULT_MAX_SIZE;
    private int startingX = 0;
    private Point currentPoint = null;
    public static final Dimension defaultDimension = new Dimension(DEFAULT_MAX_SIZE, DEFAULT_MAX_SIZE);

    private ScreenPosition()
    {
        Dimension screenSize = Toolkit. getDefaultToolkit().  getScreenSize();
        maxX = screenSize.width - 50;
        maxY = screenSize.height - 50;
        startingX = 0;
    }

    private static class SingletonScreenPosition
    {
        private static ScreenPosition instance = new ScreenPosition();
    }

    public static ScreenPosition getInstance()
    {
        return SingletonScreenPosition.instance;
    }

    public Point getNextPosition()
    {
        Point nextPosition = null;
        try
        {
            if( currentPoint != null)
            {
                currentPoint.translate( INCREMENT, INCREMENT);
                if( (currentPoint.x + windowMaxX > maxX) || (currentPoint.y + windowMaxY > maxY))
                {
                    // Each wrap restarts one step further right, and drops back to column 0 once
                    // that column itself would overflow.
                    currentPoint.setLocation( startingX, 0);
                    if( (startingX + windowMaxX) > maxX)
                    	startingX = 0;
                    else
                    	startingX += INCREMENT; 
                }
                // A copy is returned so callers cannot move the internal point.
                nextPosition = new Point(currentPoint);
            }
            else
            {
                // Example: a 1920x1080 screen gives limits of 1870x1030, so a 500x500 window
                // starts at (685, 265); the tenth call reaches y 535, 535+500 exceeds 1030, and
                // the point wraps to (0, 0).
                currentPoint = new Point((maxX - windowMaxX)/2,  (maxY - windowMaxY)/2);
                nextPosition = new Point(currentPoint);
            }
        }
        catch( Exception dontCare)
        {
            nextPosition = new Point(0, 0);
        }
        return nextPosition;
    }

    /**
     * Values of 500 or less are ignored, so the size used in bounds checks never falls below the
     * default.
     */
    public void setWindowHorizontalMax( int x)
    {
        if( x > DEFAULT_MAX_SIZE)
        {
            windowMaxX = x;
        }
    }

    public void setWindowVerticalMax( int y)
    {
        if( y > DEFAULT_MAX_SIZE)
        {
            windowMaxY = y;
        }
    }
}
