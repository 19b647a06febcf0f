/*
 * Runs the splash fade on its own thread: steps the owner's brightness up to 15 every 50 ms,
 * pauses, steps it back down to 0 while repainting each step, then runs the owner's callback if
 * one is set.
 */
package game.alchemistStone;

final class SplashAnimator implements Runnable
{
	private SplashCanvas owner;

	SplashAnimator( SplashCanvas o ) { this.owner = o; }
	public final void run()
	{
		while ( true )
		{
			if ( owner.brightness == 15 ) {
				ImageLoader.sleep( 1200L );
				owner.fadingIn = false;
			} else if ( owner.brightness == 0 ) {
				owner.fadingIn = true;
			}
			if ( owner.fadingIn ) ++owner.brightness;
			else --owner.brightness;

			owner.repaint();

			// Breaking before the sleep makes the repaint at 0 the last frame.
			if ( owner.brightness == 0 )
				break;

			try {
				Thread.sleep( 50 );
			} catch ( InterruptedException e ) {
				e.printStackTrace();
			}
		}

		if ( SplashCanvas.getCallback( owner ) != null )
			SplashCanvas.getCallback( owner ).run();
	}
}
