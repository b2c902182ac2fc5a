package telsarex.tournament.game;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import telsarex.tournament.R;

/**
 * Loops the background music while started; GameActivity starts it on create and resume and
 * stops it on pause and destroy.
 */
public class BackgroundSoundService extends Service {
    public MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = MediaPlayer.create(this, R.raw.kevin_macleod_presenterator);
        player.setLooping(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // GameActivity starts the service again on every resume; this check keeps a repeated start
        // from restarting the track.
        if (!player.isPlaying()) {
            player.start();
        }
        // START_STICKY asks the system to recreate the service if it is killed, so the music comes
        // back.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stop comes before release; the player cannot be used after release.
        player.stop();
        player.release();
        super.onDestroy();
    }
}
