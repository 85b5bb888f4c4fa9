package garroVan.mutilMeida;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import garroVan.log.Log;

import java.util.ArrayList;
import java.util.TreeMap;

public class MediaManager {

	private Context mContext;

	private TreeMap<String, Integer> nameToId; // Sound name -> index in listMedia

	/**
	 * Loaded players; the index is the id stored in nameToId.
	 */
	private ArrayList<MediaPlayer> listMedia;

	public static int MAX_STREAMS = 10;
	/**
	 * Applied only when a sound is added. Changing it later leaves loaded players as they are.
	 */
	private float volume = 1;

	public MediaManager(Context context) {
		nameToId = new TreeMap<String, Integer>();
		mContext = context;
		listMedia = new ArrayList<MediaPlayer>();

	}

	/**
	 * 
	 * @param name
	 * @param assetfilepath
	 * @return false if the asset could not be loaded.
	 */
	public boolean addSound(String name, String assetfilepath) {
		// A repeated name maps to the newest player. The earlier player is released.
		boolean ok = true;

		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			AssetFileDescriptor descriptor = mContext.getAssets().openFd(
					assetfilepath);
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();

			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// prepare blocks until the player is ready, so play can start it directly.
			mediaPlayer.prepare();
			mediaPlayer.setVolume(volume, volume);
			if (nameToId.containsKey(name))
				release(name);
			listMedia.add(mediaPlayer);
			// The id is the index of the player just appended. Ids stay valid because players are
			// never removed.
			nameToId.put(name, listMedia.size() - 1);

		} catch (Exception e) {
			e.printStackTrace();
			Log.i(this, "Could not open SoundFile" + assetfilepath);
			mediaPlayer.release();
			ok = false;
		}
		return ok;
	}

	/**
	 * 
	 * @param name
	 * @param loop
	 *            true to loop, false to play once; only set when not playing.
	 */

	public void play(String name, boolean loop) {
		// An unknown name gives null from get, and unboxing it throws NullPointerException. The
		// same applies to the other methods.
		int IdSound = nameToId.get(name);
		MediaPlayer mp = listMedia.get(IdSound);
		// Looping is changed only while not playing, so a running sound keeps its mode. start is
		// called either way.
		if (mp != null && !mp.isPlaying()) {
			mp.setLooping(loop);
		}

		mp.start();

	}

	public void pause(String name) {
		int IdSound = nameToId.get(name);
		MediaPlayer mp = listMedia.get(IdSound);
		if (mp != null && mp.isPlaying())
			mp.pause();
	}

	public void stop(String name) {
		int IdSound = nameToId.get(name);
		MediaPlayer mp = listMedia.get(IdSound);
		if (mp != null && mp.isPlaying()) {
			mp.stop();
			// a stopped player must be prepared again before play can start it
			try {
				mp.prepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setOnCompletionListener(String name,
			MediaPlayer.OnCompletionListener listener) {
		int IdSound = nameToId.get(name);
		MediaPlayer mp = listMedia.get(IdSound);
		if (mp != null)
			mp.setOnCompletionListener(listener);
	}

	/**
	 * Frees the player and forgets the name, so it must be added again before it plays.
	 */
	public void release(String name) {
		int IdSound = nameToId.remove(name);
		MediaPlayer mp = listMedia.set(IdSound, null);
		if (mp != null)
			mp.release();
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(String playerName, float volume) {
		int IdSound = nameToId.get(playerName);
		MediaPlayer mp = listMedia.get(IdSound);
		if (mp != null)
			mp.setVolume(volume, volume);
	}

}
