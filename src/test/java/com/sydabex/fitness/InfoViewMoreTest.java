/*
 * For each fitness test screen listed by FitnessTestScreensTest.screens(), the test presses the
 * info button and builds InfoViewMore from the intent that was started. It then checks the
 * screen's title, description, help picture link and audio. MediaPlayer runs as a Robolectric
 * shadow, so its playing state can be read and no sound plays.
 */
package com.sydabex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydabex.fitness.fitnesstest.FitnessTestScreensTest;
import com.sydabex.fitness.lite.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class InfoViewMoreTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Info on every test screen: its title and text, its TestInfo help picture, and its audio while shown. */
	@Test
	public void infoShowsTheTestsTextLinkAndPlaysItsAudio() throws Exception {
		FitnessUser.choose("Male", 30);
		// The shadow player needs media info for each data source before it can prepare. A 60000
		// ms track with a preparation delay of 0 lets playback start at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every created player is recorded, and the newest one is taken as the info screen's
		// audio. This relies on InfoViewMore creating its player after the test screen's own.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		String assets = "file:///android_asset/";
		for (Object[] s : FitnessTestScreensTest.screens()) {
			@SuppressWarnings("unchecked")
			AbsActivity test = Robolectric.buildActivity((Class<AbsActivity>) s[0]).setup().get();
			test.findViewById(R.id.button_infomation).performClick();
			Intent intent = shadowOf(test).getNextStartedActivity();
			assertEquals(InfoViewMore.class.getName(), intent.getComponent().getClassName());

			// InfoViewMore is built with the very intent the test screen started, so it gets
			// whatever extras that screen put in.
			ActivityController<InfoViewMore> info = Robolectric.buildActivity(InfoViewMore.class, intent).setup();
			assertEquals(text(test, R.id.test_id), text(info.get(), R.id.webview_title));
			// The expected description is whatever the test screen's setInfomation returns.
			assertEquals(test.setInfomation(), text(info.get(), R.id.webview_description));
			String link = shadowOf((WebView) info.get().findViewById(R.id.webview)).getLastLoadedUrl();
			assertTrue(link, link.startsWith(assets + "picture/"));
			// The part of the link after the asset prefix is opened as an asset path; open throws,
			// failing the test, if the picture file is not packaged.
			info.get().getAssets().open(link.substring(assets.length())).close();
			MediaPlayer audio = players.get(players.size() - 1);
			assertTrue(s[0].toString(), audio.isPlaying());
			// Pausing and stopping the info screen must stop its audio.
			info.pause().stop();
			assertFalse(audio.isPlaying());
		}
	}
}
