package io.github.daldelin.platformtools.core;

public final class R {

    private R() {
    }

}
