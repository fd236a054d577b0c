package android.support.v4.media;

/** Helpers that R8 merged under this name. */
public class c_2 {

    /** Stand-in for an engine internal reached only through dead branches: takes its argument, does nothing. */
    public static void u(Object value) {
    }
}
