/*
 * Shows a logo centred on a white full-screen canvas and reveals it cell by cell. The logo is
 * split into a grid and each cell gets a random threshold. paint covers with white every cell
 * whose threshold is above the current brightness. The constructor starts a SplashAnimator, which
 * changes fadingIn and brightness directly and reads finishCallback through getCallback.
 */
package game.alchemistStone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas
{
	private Runnable finishCallback;	
	private Runnable animator;	
	private int canvasWidth, canvasHeight;
	private Image logoImage;
	private int gridCols, gridRows;
	private int[][]sparkGrid;
	boolean fadingIn;
	int brightness;

	public SplashCanvas(Runnable callback)
	{		
		this.canvasWidth = 0;
		this.canvasHeight = 0;
		this.logoImage = null;
		this.gridCols = GameConstants.logoGridCols;
		this.gridRows = GameConstants.logoGridRows;
		this.sparkGrid = new int[gridRows][gridCols];
		this.fadingIn = true;
		// Starting at 1 means cells with threshold 1 are uncovered from the first paint.
		this.brightness = 1;
		this.animator = new SplashAnimator( this );

		setFullScreenMode( true );		
		this.finishCallback = callback;

		for ( int col = gridCols-1; col >=0; --col )
		{			
			for ( int row = gridRows-1; row >= 0; --row )
			{			
				// Each cell gets a threshold drawn with bounds 1 and 15, the same range the
				// brightness moves through.
				sparkGrid[ row ][ col ] = ( ImageLoader.random( 1, 15 ) );
			}
		}
		this.logoImage = ImageLoader.loadImage( "/mlogo.png" );
		// The size is read once here, and paint uses these cached values.
		this.canvasWidth = getWidth();
		this.canvasHeight = getHeight();
		
		Thread thread = new Thread( animator );
		thread.start();
	}

	protected final void paint( Graphics g )
	{
		g.setColor( 255, 255, 255 );
		g.fillRect( 0, 0, canvasWidth, canvasHeight );

		int x = ( canvasWidth - logoImage.getWidth() ) / 2;
		int y = ( canvasHeight - logoImage.getHeight() ) / 2;

		g.drawImage( logoImage, x, y, 0 );
		
		// Cover the logo cells whose value is above the current brightness
		for ( int col = gridCols-1; col >= 0; --col )
		{			
			for ( int row = gridRows-1; row >= 0; --row )
			{			
				// Example: a cell with threshold 9 stays covered while brightness is 1 to 8, shows
				// from 9 to 15, and is covered again once the fade drops below 9. The extra pixel
				// in width and height closes gaps left by integer division.
				if ( sparkGrid[ row ][ col ] > brightness ) {
					g.fillRect( x + col * logoImage.getWidth() / gridCols,
							y + row * logoImage.getHeight() / gridRows,
							logoImage.getWidth() / gridCols + 1,
							logoImage.getHeight() / gridRows + 1 );
				}
			}
		}
	}

	static Runnable getCallback( SplashCanvas c ) {
		return c.finishCallback;
	}
}
