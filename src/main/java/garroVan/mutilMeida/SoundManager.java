package garroVan.mutilMeida;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import garroVan.log.Log;

import java.util.TreeMap;

public class SoundManager {

	private Context mContext;
	private SoundPool mSoundPool;
	private TreeMap<String, Integer> nameToId; // Sound name -> SoundPool sound id
	private TreeMap<String, Integer> nameToStream = new TreeMap<String, Integer>(); // Sound name -> stream of its last play

	public static int MAX_STREAMS = 10;
	private float volume = 1;

	public SoundManager(Context context) {
		nameToId = new TreeMap<String, Integer>();
		mContext = context;
		// The pool plays at most MAX_STREAMS sounds at once. Changing MAX_STREAMS later does not
		// affect this pool.
		mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 1);
	}

	/**
	 * 
	 * @param name
	 * @param assetfilepath
	 * @return false if the asset could not be loaded.
	 */
	public boolean addSound(String name, String assetfilepath) {
		boolean ok = true;

		try {
			AssetFileDescriptor descriptor = mContext.getResources()
					.getAssets().openFd(assetfilepath);
			// load returns at once while the sample is decoded in the background. The returned id
			// is what play uses.
			int sound = mSoundPool.load(descriptor, 1);
			descriptor.close();
			nameToId.put(name, sound);

		} catch (Exception e) {
			e.printStackTrace();
			Log.i(this, "Could not open SoundFile" + assetfilepath);
			ok = false;
		}
		return ok;
	}

	/**
	 * 
	 * @param name
	 * @param loop
	 *            loop count passed to SoundPool; below -1 nothing is played.
	 */

	public void play(String name, int loop) {
		// SoundPool treats -1 as endless looping and 0 as playing once. Values below -1 play
		// nothing.
		if (loop > -2) {
			int IdSound = nameToId.get(name);
			// Priority 1 and rate 1, normal speed, with the current volume on both channels.
			nameToStream.put(name, mSoundPool.play(IdSound, volume, volume, 1, loop, 1));
		}
	}

	public void pause(String name) {
		// A name not played yet throws NullPointerException when the null lookup is unboxed.
		int IdStream = nameToStream.get(name);
		mSoundPool.pause(IdStream);
	}

	public void stop(String name, int loop) {
		int IdStream = nameToStream.get(name);
		mSoundPool.stop(IdStream);
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public float getVolume() {
		return volume;
	}

}
