package game.alchemistStone;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

// the game's sounds, at the volume set in the menu (0 is silent)
public final class Sound implements PlayerListener {
	void play(int id) {
		int level = Effects.menuScreen.volume;
		// Returns before a player is created, so a silent setting costs nothing.
		if (level == 0)
			return;
		try {
			Player player = Manager.createPlayer(getClass().getResourceAsStream("/sound" + id + ".wav"), "audio/x-wav");
			player.realize();
			VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
			if (volume != null)
				volume.setLevel(level * 25);
			player.addPlayerListener(this);
			player.start();
		} catch (Exception e) {
			System.out.println("no sound " + id + ": " + e);
		}
	}

	// a sound played to its end gives its player back
	public void playerUpdate(Player player, String event, Object data) {
		if (END_OF_MEDIA.equals(event))
			player.close();
	}
}
