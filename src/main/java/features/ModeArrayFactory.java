package features;

import java.util.function.IntFunction;

/** Array constructor for the stream of mode keys. */
public final class ModeArrayFactory implements IntFunction<String[]> {
    @Override
    public String[] apply(int size) {
        return new String[size];
    }
}
