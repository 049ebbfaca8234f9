package at.belverex.porschewrneustadt;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
