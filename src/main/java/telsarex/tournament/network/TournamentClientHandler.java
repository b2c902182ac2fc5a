/*
 * Client-side Netty 3 handler that turns join, status and leave calls into Envelope messages
 * written on its channel. It turns incoming Envelopes and the channel's close into
 * TournamentListener callbacks. The channel is captured when the open event passes through, so the
 * send methods work only after that. Any exception closes the channel, which then reports onLeave.
 */
package telsarex.tournament.network;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelState;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

import telsarex.tournament.network.TournamentProtocol.Envelope;
import telsarex.tournament.network.TournamentProtocol.Join;
import telsarex.tournament.network.TournamentProtocol.Leave;
import telsarex.tournament.network.TournamentProtocol.Player;
import telsarex.tournament.network.TournamentProtocol.Status;

/**
 * Handles a client-side channel.
 */
public class TournamentClientHandler extends SimpleChannelUpstreamHandler {

    private static final Logger logger = Logger.getLogger(
            TournamentClientHandler.class.getName());
    /**
     * Written in channelOpen on the Netty side and read by whichever thread calls join, status or
     * leave, hence volatile.
     */
    private volatile Channel channel;
    /**
     * While null, incoming messages and the close are dropped without any callback.
     */
    private TournamentListener tournamentListener;

    public void setTournamentListener(TournamentListener tournamentListener) {
        this.tournamentListener = tournamentListener;
    }

    public void join(String id, String name, long rank, long score) {
        Envelope request =
                Envelope.newBuilder().setJoin(
                Join.newBuilder().setPlayer(
                Player.newBuilder().setId(id).setName(name).setRank(rank).setScore(score).setFinished(
                false))).build();

        // Waits until the join request has been written before returning to the caller.
        channel.write(request).awaitUninterruptibly();
    }

    public void status(String id, String name, long rank, long score, boolean finished) {
        Envelope request =
                Envelope.newBuilder().setStatus(
                Status.newBuilder().setPlayer(
                Player.newBuilder().setId(id).setName(name).setRank(rank).setScore(score).setFinished(finished))).build();

        // Not awaited, so status can be sent from a listener callback.
        channel.write(request);
    }

    public void leave(String id, String name, long rank, long score) {
        Envelope request =
                Envelope.newBuilder().setLeave(
                Leave.newBuilder().setPlayer(
                Player.newBuilder().setId(id).setName(name).setRank(rank).setScore(score).setFinished(
                false))).build();

        channel.write(request).awaitUninterruptibly();
    }

    @Override
    public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
        // Every state change, such as open, bound or connected and their reversal, is logged
        // before normal dispatch.
        if (e instanceof ChannelStateEvent) {
            logger.info(e.toString());
            if (((ChannelStateEvent) e).getState() == ChannelState.OPEN) {
                // A false OPEN value means the channel closed, whether by leave, the server or an
                // exception, and every such close reports onLeave once a listener is set.
                if (tournamentListener != null && Boolean.FALSE.equals(((ChannelStateEvent) e).getValue())) {
                    tournamentListener.onLeave();
                }
            }
        }
        // Passing the event on is what lets SimpleChannelUpstreamHandler call channelOpen and
        // messageReceived; without it, channel would stay null.
        super.handleUpstream(ctx, e);
    }

    @Override
    public void channelOpen(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        channel = e.getChannel();
        super.channelOpen(ctx, e);
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
        // The pipeline is expected to deliver decoded Envelope objects; anything else fails this
        // cast.
        Envelope envelope = (Envelope) e.getMessage();
        if (envelope != null && tournamentListener != null) {
            // The two checks are independent, so an envelope carrying both a game and a status
            // fires onJoin and then onStatus.
            if (envelope.hasGame()) {
                tournamentListener.onJoin(envelope.getGame());
            }

            if (envelope.hasStatus()) {
                tournamentListener.onStatus(envelope.getStatus());
            }
        }
    }

    @Override
    public void exceptionCaught(
            ChannelHandlerContext ctx, ExceptionEvent e) {
        logger.log(
                Level.WARNING,
                "Unexpected exception from downstream.",
                e.getCause());
        // The close produces a closed OPEN event, which handleUpstream turns into onLeave.
        e.getChannel().close();
    }
}
