/*
 * Plays sounds through a SoundPool of up to 10 streams on the music stream, scaling each play by
 * the device's current music volume. Only looping plays are recorded in soundStreams, so a second
 * play of a looping sound is skipped until stopSound ends that loop, while one-shot sounds can
 * overlap freely.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundService {
	private Activity activity;
	public SoundPool soundPool;
	public AudioManager audioManager;
	public Map<Integer, Integer> soundStreams = new HashMap<Integer, Integer>();
	
	public int boomSoundId;
	public int laserSoundId;

	public SoundService(Activity activity) {
		this.activity = activity;
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
	}
	
	public void playSound(int soundId, boolean loop, float soundVolume) {
		if (!soundStreams.containsKey(soundId)) {
			float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Fraction of the device's music volume times the caller's factor, e.g. 5 of 15 with
			// soundVolume 0.6 gives 0.2 for both channels.
			float volume = actualVolume / maxVolume * soundVolume;
			if (loop) {
				int streamId = soundPool.play(soundId, volume, volume, 1, -1, 1f);
				soundStreams.put(soundId, streamId);
			} else {
				soundPool.play(soundId, volume, volume, 1, 0, 1f);
			}
		}
	}

	public void stopSound(int soundId) {
		if (soundStreams.containsKey(soundId)) {
			// Setting the loop count to 0 lets the current pass finish instead of cutting the
			// sound off, and removing the entry lets the sound be looped again.
			soundPool.setLoop(soundStreams.get(soundId), 0);
			soundStreams.remove(soundId);
		}
	}
}
