package telsarex.tournament.game.model;

import java.util.Comparator;

/**
 * Orders players by score, highest first; equal scores fall back to rank, lowest rank first.
 */
public class PlayerComparator implements Comparator<PlayerInfo> {

    @Override
    public int compare(PlayerInfo lhs, PlayerInfo rhs) {

        // Negating the comparison makes higher scores sort earlier.
        int result = - (new Integer(lhs.score).compareTo(rhs.score));

        if(result==0) {
            result = new Integer(lhs.rank).compareTo(rhs.rank);
        }

        return result;
    }
}
