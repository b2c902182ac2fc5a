/*
 * Tests the real server on port 9934 through TournamentClient connections, and TournamentState
 * directly through proxy channels. Each Recorder is a client whose listener queues every Game and
 * Status it gets, so tests poll the queues with timeouts instead of sleeping. startServer is
 * shared with GameActivityTest, which reaches this same class through the system class loader; the
 * static flag and the synchronized method keep two callers from both starting a server.
 */
package telsarex.tournament.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.jboss.netty.channel.Channel;
import org.junit.BeforeClass;
import org.junit.Test;

import telsarex.tournament.network.TournamentProtocol.Envelope;
import telsarex.tournament.network.TournamentProtocol.Game;
import telsarex.tournament.network.TournamentProtocol.Join;
import telsarex.tournament.network.TournamentProtocol.Player;
import telsarex.tournament.network.TournamentProtocol.Status;

/**
 * The server as TournamentServer.main starts it on this machine, and real clients connecting to it.
 */
public class TournamentServerTest {
    private static boolean started;

    /** Starts the one server of this JVM; the app's tests reach it through the system class loader. */
    public static synchronized void startServer() {
        // The host property is set on every call, even when the server already runs, so each
        // caller's app looks on localhost.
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
        // The two joiners form a game and both receive its player list; names are sorted because
        // list order is not checked.
        assertEquals("[a, b]", names(a.games.poll(10, TimeUnit.SECONDS)));
        assertEquals("[a, b]", names(b.games.poll(10, TimeUnit.SECONDS)));

        // c and d join after the game of a and b has formed, and d leaves at once.
        Recorder c = join("c");
        Recorder d = join("d");
        d.client.leave();
        a.client.status(7, 1250, false);
        for (Recorder r : new Recorder[] { a, b }) {
            Player p = r.statuses.poll(10, TimeUnit.SECONDS).getPlayer();
            assertEquals("a", p.getName());
            assertEquals(1250, p.getScore());
        }
        // c's game holds c alone, and a's status reaches a and b but never c, so statuses stay
        // within one game.
        assertEquals("[c]", names(c.games.poll(10, TimeUnit.SECONDS)));
        assertNull(c.statuses.poll(500, TimeUnit.MILLISECONDS));
        // d left before any game was formed for it, so it got none.
        assertTrue(d.games.isEmpty());
        for (Recorder r : new Recorder[] { a, b, c }) {
            r.client.leave();
        }
    }

    @Test
    public void aJoinWhileAStatusIsSentToTheMatchingGameLosesNeither() throws Exception {
        // sending tells the test the status write has begun; release holds that write until the
        // join is waiting.
        final CountDownLatch sending = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        final BlockingQueue<Game> games = new LinkedBlockingQueue<Game>();
        // All three proxy channels share this handler: hashCode and equals go by identity so
        // channels work as hash keys, Game envelopes are queued, and the first other write, the
        // status, blocks until release.
        InvocationHandler handler = new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                if (method.getName().equals("hashCode")) {
                    return System.identityHashCode(proxy);
                }
                if (method.getName().equals("equals")) {
                    return proxy == args[0];
                }
                if (method.getName().equals("write") && ((Envelope) args[0]).hasGame()) {
                    games.add(((Envelope) args[0]).getGame());
                } else if (method.getName().equals("write") && sending.getCount() > 0) {
                    sending.countDown();
                    release.await();
                }
                return method.getName().equals("toString") ? "channel" : null;
            }
        };
        final Channel[] channels = new Channel[3];
        for (int i = 0; i < channels.length; i++) {
            channels[i] = (Channel) Proxy.newProxyInstance(Channel.class.getClassLoader(),
                    new Class<?>[] { Channel.class }, handler);
        }
        final Player player = Player.newBuilder().setId("p").setName("p").setRank(1).setScore(1).setFinished(false).build();
        final Join join = Join.newBuilder().setPlayer(player).build();
        // Two joins of one player put channels 0 and 1 together.
        TournamentState.join(channels[0], join);
        TournamentState.join(channels[1], join);
        final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        Thread sender = new Thread(new Runnable() {
            public void run() {
                try {
                    // The status from channel 0 blocks inside its write to a channel until the
                    // test lets it go.
                    TournamentState.status(channels[0], Status.newBuilder().setPlayer(player).build());
                } catch (Throwable t) {
                    failure.set(t);
                }
            }
        });
        sender.start();
        sending.await();
        Thread joiner = new Thread(new Runnable() {
            public void run() {
                TournamentState.join(channels[2], join);
            }
        });
        joiner.start();
        // Waits until the joiner is blocked waiting for a monitor, held out while the status is
        // being sent, or has ended.
        while (joiner.isAlive() && joiner.getState() != Thread.State.BLOCKED) {
            Thread.sleep(10);
        }
        release.countDown();
        sender.join();
        joiner.join();
        assertNull(failure.get());
        // The first Game written to any channel lists all three, so the join made during the send
        // joined the same game and neither message was lost.
        assertEquals(3, games.poll(10, TimeUnit.SECONDS).getPlayerCount());
        // Every proxy channel leaves so the server's shared state is clear for other tests.
        for (Channel channel : channels) {
            TournamentState.leave(channel);
        }
    }

    @Test
    public void commandLineClientJoinsSendsStatusAndLeaves() throws Exception {
        // System.out is swapped to capture the command-line client's output and put back even if
        // the client fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            TournamentClient.main(new String[0]);
            // Waits up to ten seconds for the client to print that it left.
            for (int i = 0; i < 100 && !printed.toString().contains("left."); i++) {
                Thread.sleep(100);
            }
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        // The client joins as test.user, sees itself in the game, gets its own status back, and
        // left. is the last thing printed.
        assertTrue(text, text.contains("joined: ") && text.contains("\ntest.user\n"));
        assertTrue(text, text.contains("status: test.user\n") && text.endsWith("left.\n"));
    }

    private static Recorder join(String name) {
        Recorder recorder = new Recorder();
        // Every Recorder joins with rank 1 and score 100, under an id of its name plus -id.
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
        /**
         * Each Recorder opens its own connection to the local server.
         */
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
