/*
 * Callbacks through which the client handler reports a started game, a relayed status and a closed
 * channel.
 */
package telsarex.tournament.network;

import telsarex.tournament.network.TournamentProtocol.Game;
import telsarex.tournament.network.TournamentProtocol.Status;

public interface TournamentListener {

    public void onJoin(Game game);

    public void onLeave();

    public void onStatus(Status status);
}
