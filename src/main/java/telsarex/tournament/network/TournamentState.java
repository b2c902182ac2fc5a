/*
 * Server-side matchmaking held in static fields. Joining players gather in one pending game, and
 * the manager thread, polling every second, starts it about three seconds after its first join by
 * sending each member a Game envelope listing all players. Each channel maps to its game's player
 * map, which all members share, so status reaches every member, sender included. The class lock
 * guards games, newGame and its creation time, while each game map's own monitor guards its
 * contents.
 */
package telsarex.tournament.network;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.jboss.netty.channel.Channel;

import telsarex.tournament.network.TournamentProtocol.Envelope;
import telsarex.tournament.network.TournamentProtocol.Game;
import telsarex.tournament.network.TournamentProtocol.Join;
import telsarex.tournament.network.TournamentProtocol.Player;
import telsarex.tournament.network.TournamentProtocol.Status;

/**
 * holds the tournament state
 */
public class TournamentState {

    private static final Logger logger = Logger.getLogger(TournamentState.class.getName());
    private static volatile boolean stopManagerThread = false;
    private static Thread managerThread;
    //active games
    private static Map<Channel, Map<Channel, Player>> games = new HashMap<Channel, Map<Channel, Player>>();
    //game currently matching
    private static Map<Channel, Player> newGame;
    private static long newGameCreateMillis;

    public static void join(Channel channel, Join join) {
        logger.info("join: " + join.getPlayer().getName());
        synchronized (TournamentState.class) {
            if (newGame == null) {
                newGame = new HashMap<Channel, Player>();
                // Only the first join of a game sets the timer, so later joins do not delay the
                // start.
                newGameCreateMillis = System.currentTimeMillis();
            }
            // Under the game's lock too, since status and leave use the game under that lock alone.
            synchronized (newGame) {
                newGame.put(channel, join.getPlayer());
            }
            games.put(channel, newGame);
        }
    }

    public static void status(Channel channel, Status status) {
        logger.info("status: " + status.getPlayer().getName());
        Map<Channel, Player> game;
        synchronized (TournamentState.class) {
            // Looked up under the class lock but iterated under the game lock only, so joins and
            // leaves elsewhere are not held up during the broadcast.
            game = games.get(channel);
        }
        if (game != null) {
            Envelope env = Envelope.newBuilder().setStatus(status).build();
            synchronized (game) {
                for (Channel ch : game.keySet()) {
                    ch.write(env);
                }
            }
        }
    }

    public static void leave(Channel channel) {
        Map<Channel, Player> game;
        synchronized (TournamentState.class) {
            game = games.get(channel);
            // The channel is removed from both maps, so a later status from it reaches no one.
            games.remove(channel);
        }
        if (game != null) {
            synchronized (game) {
                if (game.containsKey(channel)) {
                    logger.info("leave: " + game.get(channel).getName());
                }
                game.remove(channel);
            }
        }
    }

    public static void manageState() {
        Map<Channel, Player> game = null;
        synchronized (TournamentState.class) {
            if (newGame != null) {
                // Example: a first join at 10000 ms starts the game on the first poll after 13000
                // ms, so roughly 3 to 4 seconds later with the one-second poll.
                if (System.currentTimeMillis() > (newGameCreateMillis + 3000)) {
                    game = newGame;
                    // Clearing newGame makes the next join open a fresh game, while games still
                    // points at the detached map, so its players' status and leave keep working.
                    newGame = null;
                }
            }
        }
        if (game != null) {
            synchronized (game) {
                logger.info("started new game: " + game.toString());
                Envelope env = Envelope.newBuilder().setGame(Game.newBuilder().addAllPlayer(game.values())).build();
                for (Channel ch : game.keySet()) {
                    ch.write(env);
                }
            }
        }
    }

    public static void startManagerThread() {
        managerThread = new Thread(new Runnable() {

            public void run() {
                while (!stopManagerThread) {
                    try {
                        manageState();
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        logger.severe(ex.getMessage());
                    }
                }
            }
        });
        managerThread.start();
    }

    public static void stopManagerThread() {
        stopManagerThread = true;
        try {
            // Must follow startManagerThread, and may wait about one sleep period for the loop to
            // see the flag.
            managerThread.join();
        } catch (InterruptedException ex) {
            logger.severe(ex.getMessage());
        }
    }
}
