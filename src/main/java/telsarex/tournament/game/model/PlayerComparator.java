/*
 * Orders players for the ranking: higher score comes first, and on equal score the lower rank
 * value comes first.
 */
package telsarex.tournament.game.model;

import java.util.Comparator;

public class PlayerComparator implements Comparator<PlayerInfo> {

    @Override
    public int compare(PlayerInfo lhs, PlayerInfo rhs) {

        int result = -Integer.compare(lhs.score, rhs.score);

        if(result==0) {
            result = Integer.compare(lhs.rank, rhs.rank);
        }

        return result;
    }
}
