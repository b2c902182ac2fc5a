package telsarex.tournament;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
