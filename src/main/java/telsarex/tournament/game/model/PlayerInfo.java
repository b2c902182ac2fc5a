package telsarex.tournament.game.model;

/**
 * One tournament or leaderboard entry. toString is built from the fields alone, so the same
 * players give the same text, and the same computer players, on every client.
 */
public class PlayerInfo {
    public String id;
    public String name;
    public int rank;
    public int score;
    public int fee;
    public int round;
    public boolean npc;
    public boolean done;

    public PlayerInfo(String id, String name, int rank, int score) {
        this.id = id;
        this.name = name;
        this.rank = rank;
        this.score = score;
    }

    /**
     * Every field goes in, in a fixed order. Tests compare two clients' player lists through this
     * text, so a new field must be added here too.
     */
    @Override
    public String toString() {
        return "PlayerInfo[id=" + id + ", name=" + name + ", rank=" + rank + ", score=" + score + ", fee=" + fee
                + ", round=" + round + ", npc=" + npc + ", done=" + done + "]";
    }
}
