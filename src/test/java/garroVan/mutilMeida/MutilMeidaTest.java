/*
 * Tests the two sound helpers on Robolectric's shadows. SoundManager's plays are read from its
 * SoundPool's shadow record, which is reached by reflection. MediaManager's player is taken from a
 * create listener and driven through play, pause, stop, completion and release. In both tests a
 * missing asset path must fail to load and SFXManager's crunch test path must load.
 */
package garroVan.mutilMeida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;

import com.sydabex.fitness.util.SFXManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MutilMeidaTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void soundManagerLoadsAnAssetAndPlaysIt() {
		SoundManager sounds = new SoundManager(context);
		assertFalse(sounds.addSound("none", "sfx/no such sound.mp3"));
		assertTrue(sounds.addSound("crunch", SFXManager.CRUNCH_TEST_PATH));
		sounds.setVolume(0.5f);
		sounds.play("crunch", 0);
		sounds.play("crunch", -2); // below -1: nothing is played
		// Reaches the private pool field and its shadow's playedSounds list by reflection; both
		// field names must match those classes.
		SoundPool pool = ReflectionHelpers.getField(sounds, "mSoundPool");
		List<Playback> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
		// Only the play with loop 0 was recorded.
		assertEquals(1, played.size());
		// The 0.5 from setVolume reached the play as its left volume.
		assertEquals(0.5f, played.get(0).leftVolume, 0f);
		assertEquals(0, played.get(0).loop);
	}

	@Test
	public void mediaManagerLoadsAnAssetPlaysItToTheEndAndReleasesIt() {
		// the shadow player knows no media by itself: every source lasts 500 ms
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(500, 0));
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Records each player as it is created, so the one made for "crunch" is the last in the
		// list.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		MediaManager media = new MediaManager(context);
		assertFalse(media.addSound("none", "sfx/no such sound.mp3"));
		assertTrue(media.addSound("crunch", SFXManager.CRUNCH_TEST_PATH));
		MediaPlayer player = players.get(players.size() - 1);
		// as on a device, a call in the wrong state puts the player in its error state
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		boolean[] completed = { false };
		// A one-element array lets the lambda set the flag.
		media.setOnCompletionListener("crunch", mp -> completed[0] = true);

		media.play("crunch", false);
		assertTrue(player.isPlaying());
		media.pause("crunch");
		assertFalse(player.isPlaying());
		media.play("crunch", false);
		// The play that follows is checked to start again from the stopped state.
		media.stop("crunch");
		assertFalse(player.isPlaying());
		media.play("crunch", false);
		assertTrue(player.isPlaying());
		// Advancing 600 ms passes the 500 ms length the provider gave, so the completion listener
		// fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(completed[0]);

		media.release("crunch");
		// After release the player's shadow reports its END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
