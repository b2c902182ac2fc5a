/*
 * Holds one round's settings as public fields: board complexity, tick count and a time value.
 */
package telsarex.tournament.game.model;

public class Round {
    public int boardComplexity;
    public int tickCount;
    public long time;

    public Round(int boardComplexity, int tickCount, long time) {
        this.boardComplexity = boardComplexity;
        this.tickCount = tickCount;
        this.time = time;
    }
}
