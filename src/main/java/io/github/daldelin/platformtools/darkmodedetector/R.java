package io.github.daldelin.platformtools.darkmodedetector;

public final class R {

    private R() {
    }

}
