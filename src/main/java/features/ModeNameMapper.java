package features;

import java.util.function.Function;

import modes.Mode;

/** Maps a Mode to its usage-count key. */
public final class ModeNameMapper implements Function<Mode, String> {
    @Override
    public String apply(Mode mode) {
        return mode.key;
    }
}
