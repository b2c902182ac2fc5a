/*
 * Builds the Netty channel pipeline that the client uses and that TournamentServer reuses with its
 * own handler. Inbound bytes are split into frames by their varint32 length prefix and each frame
 * is parsed as one Envelope. Outbound messages are serialized and given their length prefix.
 */
package telsarex.tournament.network;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.protobuf.ProtobufDecoder;
import org.jboss.netty.handler.codec.protobuf.ProtobufEncoder;
import org.jboss.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import org.jboss.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;

import telsarex.tournament.network.TournamentProtocol.Envelope;

/**
 * Frames each Envelope with its varint32 length; every channel gets a handler of its own.
 */
public class TournamentClientPipelineFactory implements ChannelPipelineFactory {

    public ChannelPipeline getPipeline() throws Exception {
        ChannelPipeline pipeline = Channels.pipeline();
        pipeline.addLast("frameDecoder", new ProtobufVarint32FrameDecoder());
        // The decoder is given the Envelope prototype to know what to parse, so every frame on the
        // wire must hold exactly one Envelope.
        pipeline.addLast("protobufDecoder", new ProtobufDecoder(Envelope.getDefaultInstance()));
        pipeline.addLast("frameEncoder", new ProtobufVarint32LengthFieldPrepender());
        pipeline.addLast("protobufEncoder", new ProtobufEncoder());
        // TournamentServer swaps this entry by the name "handler", so renaming it would leave the
        // client handler in the server's pipeline.
        pipeline.addLast("handler", new TournamentClientHandler());
        return pipeline;
    }
}
