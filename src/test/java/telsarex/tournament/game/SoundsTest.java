/*
 * Robolectric tests of the two sound paths GameActivity sets up: SoundService's sound pool for
 * effects, checked through ShadowSoundPool's record of playbacks, and BackgroundSoundService for
 * music, driven through a ServiceController with the same Intent the activity started it with.
 */
package telsarex.tournament.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.google.example.games.basegameutils.SoundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import telsarex.tournament.R;

/**
 * The sound effects that GameActivity loads, and the music service that it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

    @Test
    public void soundServicePlaysOnceAndLoopsOneAtATime() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        SoundService sounds = activity.soundService;
        ShadowSoundPool pool = shadowOf(sounds.soundPool);

        sounds.playSound(activity.laserSoundId, false, 1f);
        // A one-shot sound plays with loop 0 and is not kept in soundStreams, so there is no
        // stream to stop later.
        assertEquals(0, pool.getResourcePlaybacks(R.raw.laser).get(0).loop);
        assertTrue(sounds.soundStreams.isEmpty());

        sounds.playSound(activity.boomSoundId, true, 1f);
        // Playing a looping sound that is already playing starts no second playback: the pool
        // records just one, with loop -1, which loops endlessly.
        sounds.playSound(activity.boomSoundId, true, 1f);
        assertEquals(1, pool.getResourcePlaybacks(R.raw.boom).size());
        assertEquals(-1, pool.getResourcePlaybacks(R.raw.boom).get(0).loop);

        // stopSound drops the stream, so the next looping play starts a second playback.
        sounds.stopSound(activity.boomSoundId);
        assertFalse(sounds.soundStreams.containsKey(activity.boomSoundId));
        sounds.playSound(activity.boomSoundId, true, 1f);
        assertEquals(2, pool.getResourcePlaybacks(R.raw.boom).size());
    }

    @Test
    public void backgroundMusicPlaysWhileStartedAndStopsWhenDestroyed() {
        // Robolectric's MediaPlayer needs media info for a data source before it can prepare;
        // every source here reports 2000 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        Intent started = shadowOf(activity).getNextStartedService();

        ServiceController<BackgroundSoundService> controller =
                Robolectric.buildService(BackgroundSoundService.class, started).create().startCommand(0, 1);
        MediaPlayer player = controller.get().player;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        controller.destroy();
        // Destroying the service stops and releases the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
