/*
 * Checks that BackgroundMusic's playing and paused flags follow play, pause, resume and end.
 * Playback runs on Robolectric's ShadowMediaPlayer, which plays no sound.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicTest {

	@Test
	public void pauseAndResumeFollowTheTrackFromTheAssets() {
		// bgm.wav (src/test/assets) lasts 0.1 s; the shadow player plays no sound and needs its length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		BackgroundMusic music = BackgroundMusic.getInstance(RuntimeEnvironment.getApplication());
		// play() before any track has been chosen does not start playback.
		music.play();
		assertFalse(music.isBackgroundMusicPlaying());

		music.playBackgroundMusic("bgm.wav", true);
		assertTrue(music.isBackgroundMusicPlaying());
		music.pauseBackgroundMusic();
		assertTrue(music.isPaused());
		// Pausing sets paused and clears playing; resuming reverses both.
		assertFalse(music.isBackgroundMusicPlaying());
		music.resumeBackgroundMusic();
		assertFalse(music.isPaused());
		assertTrue(music.isBackgroundMusicPlaying());
		music.end();
		// After end the track no longer counts as playing.
		assertFalse(music.isBackgroundMusicPlaying());
	}
}
