/*
 * Runs the tournament server on Netty's NIO transport. Each accepted channel gets the client's
 * pipeline with its last handler replaced by a new TournamentServer, so both sides share one wire
 * format. Incoming envelopes are dispatched by the fields they carry, and every call into
 * TournamentState passes the channel the message came on. TournamentState's manager thread is
 * started once the port is bound.
 */
package telsarex.tournament.network;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;

import telsarex.tournament.network.TournamentProtocol.Envelope;

/**
 * Starts the tournament server: accepts players on the client's port with the client's codec and
 * hands their envelopes, and their closed channels, to TournamentState.
 */
public class TournamentServer extends SimpleChannelUpstreamHandler {

    public static void main(String[] args) {
        ServerBootstrap bootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(
                Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
        bootstrap.setPipelineFactory(new ChannelPipelineFactory() {

            public ChannelPipeline getPipeline() throws Exception {
                ChannelPipeline pipeline = new TournamentClientPipelineFactory().getPipeline();
                // Replacing under the same name keeps the decoders and encoders where they are and
                // swaps only the final handler.
                pipeline.replace("handler", "handler", new TournamentServer());
                return pipeline;
            }
        });
        // Listens on port 9934 on all interfaces; main then returns while Netty's boss and worker
        // threads keep serving.
        bootstrap.bind(new InetSocketAddress(9934));
        TournamentState.startManagerThread();
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
        Envelope envelope = (Envelope) e.getMessage();
        // The checks are independent, not else-if, so one envelope carrying join, status and leave
        // is handled in that order.
        if (envelope.hasJoin()) {
            TournamentState.join(e.getChannel(), envelope.getJoin());
        }
        if (envelope.hasStatus()) {
            TournamentState.status(e.getChannel(), envelope.getStatus());
        }
        if (envelope.hasLeave()) {
            TournamentState.leave(e.getChannel());
        }
    }

    @Override
    public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
        // A closed channel counts as a leave, so a dropped connection leaves the game too; an
        // explicit leave followed by the close calls leave twice for one channel.
        TournamentState.leave(e.getChannel());
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
        // Any exception closes the channel, which in turn fires channelClosed and so a leave.
        e.getChannel().close();
    }
}
