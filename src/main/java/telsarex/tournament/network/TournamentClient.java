/*
 * Manages one player's connection to the tournament server. join opens a Netty 3 NIO connection,
 * waits for it, and takes the TournamentClientHandler from the new pipeline. Later status and
 * leave calls go through that handler, using the id and name that join stored. The listener must
 * be set before join, because join hands it to the handler only once.
 */
package telsarex.tournament.network;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

import telsarex.tournament.network.TournamentProtocol.Player;
import telsarex.tournament.network.TournamentProtocol.Status;

public class TournamentClient {

    private ChannelFuture connectFuture;
    private TournamentClientHandler handler;
    private Channel channel;
    private ClientBootstrap bootstrap;
    /**
     * Set by join and reused by status and leave, so every message carries the same identity.
     */
    private String id;
    private String name;
    private TournamentListener tournamentListener;
    private final String host;
    private final int port;

    public TournamentClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public boolean isConnected() {
        return channel != null && channel.isConnected();
    }
    
    public void setTournamentListener(TournamentListener tournamentListener) {
        this.tournamentListener = tournamentListener;
    }

    public void join(String id, String name, long rank, long score) {
        this.id = id;
        this.name = name;
        // Each join builds a fresh bootstrap with its own boss and worker thread pools, which
        // leave releases.
        bootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(Executors.newCachedThreadPool(),
                Executors.newCachedThreadPool()));
        bootstrap.setPipelineFactory(new TournamentClientPipelineFactory());
        connectFuture = bootstrap.connect(new InetSocketAddress(host, port));
        channel = connectFuture.awaitUninterruptibly().getChannel();
        handler = channel.getPipeline().get(TournamentClientHandler.class);
        handler.setTournamentListener(tournamentListener);
        handler.join(id, name, rank, score);

    }

    /**
     * Must follow join, since it relies on the handler, id and name set there; the write is not
     * awaited.
     */
    public void status(long rank, long score, boolean finished) {
        handler.status(id, name, rank, score, finished);
    }

    /**
     * Sends a Leave with zero rank and score and waits for it, then closes the channel and frees
     * the executors, so the client is unusable until join runs again.
     */
    public void leave() {
        handler.leave(id, name, 0L, 0L);
        channel.close().awaitUninterruptibly();
        bootstrap.releaseExternalResources();
    }

    public static void main(String[] args) throws Exception {
        final TournamentClient client = new TournamentClient(System.getProperty("tournament.host", "tournament.example"), 9934);

        client.setTournamentListener(new TournamentListener() {

            @Override
            public void onJoin(TournamentProtocol.Game game) {
                System.out.println("joined: " + game.toString());
                for (Player p : game.getPlayerList()) {
                    System.out.println(p.getName());
                }
                
                // status does not wait on its write, so it can be called from inside this
                // callback.
                client.status(2, 3, false);
            }

            @Override
            public void onStatus(Status status) {
                System.out.println("status: " + status.getPlayer().getName());
                // leave blocks on the write and the close and then shuts down the thread pools, so
                // it runs on its own thread rather than on the thread delivering this callback.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        client.leave();
                    }
                }).start();
            }

            @Override
            public void onLeave() {
                System.out.println("left.");
            }
        });


        client.join("id", "test.user", 1, 2);

    }
}
