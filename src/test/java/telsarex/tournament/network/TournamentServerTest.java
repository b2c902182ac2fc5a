package telsarex.tournament.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import telsarex.tournament.network.TournamentProtocol.Game;
import telsarex.tournament.network.TournamentProtocol.Player;
import telsarex.tournament.network.TournamentProtocol.Status;

/**
 * The server as TournamentServer.main starts it on this machine, and real clients connecting to it.
 */
public class TournamentServerTest {
    private static boolean started;

    /** Starts the one server of this JVM; the app's tests reach it through the system class loader. */
    public static synchronized void startServer() {
        System.setProperty("tournament.host", "localhost");
        if (!started) {
            TournamentServer.main(new String[0]);
            started = true;
        }
    }

    @BeforeClass
    public static void setUp() {
        startServer();
    }

    @Test
    public void groupsJoinsRelaysStatusWithinAGameAndForgetsALeaver() throws Exception {
        Recorder a = join("a");
        Recorder b = join("b");
        assertEquals("[a, b]", names(a.games.poll(10, TimeUnit.SECONDS)));
        assertEquals("[a, b]", names(b.games.poll(10, TimeUnit.SECONDS)));

        Recorder c = join("c");
        Recorder d = join("d");
        d.client.leave();
        a.client.status(7, 1250, false);
        for (Recorder r : new Recorder[] { a, b }) {
            Player p = r.statuses.poll(10, TimeUnit.SECONDS).getPlayer();
            assertEquals("a", p.getName());
            assertEquals(1250, p.getScore());
        }
        assertEquals("[c]", names(c.games.poll(10, TimeUnit.SECONDS)));
        assertNull(c.statuses.poll(500, TimeUnit.MILLISECONDS));
        assertTrue(d.games.isEmpty());
        for (Recorder r : new Recorder[] { a, b, c }) {
            r.client.leave();
        }
    }

    @Test
    public void commandLineClientJoinsSendsStatusAndLeaves() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            TournamentClient.main(new String[0]);
            for (int i = 0; i < 100 && !printed.toString().contains("left."); i++) {
                Thread.sleep(100);
            }
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text, text.contains("joined: ") && text.contains("\ntest.user\n"));
        assertTrue(text, text.contains("status: test.user\n") && text.endsWith("left.\n"));
    }

    private static Recorder join(String name) {
        Recorder recorder = new Recorder();
        recorder.client.join(name + "-id", name, 1, 100);
        return recorder;
    }

    private static String names(Game game) {
        assertNotNull(game);
        List<String> names = new ArrayList<String>();
        for (Player p : game.getPlayerList()) {
            names.add(p.getName());
        }
        java.util.Collections.sort(names);
        return names.toString();
    }

    private static class Recorder implements TournamentListener {
        final TournamentClient client = new TournamentClient("localhost", 9934);
        final BlockingQueue<Game> games = new LinkedBlockingQueue<Game>();
        final BlockingQueue<Status> statuses = new LinkedBlockingQueue<Status>();

        Recorder() {
            client.setTournamentListener(this);
        }

        public void onJoin(Game game) {
            games.add(game);
        }

        public void onStatus(Status status) {
            statuses.add(status);
        }

        public void onLeave() {
        }
    }
}
