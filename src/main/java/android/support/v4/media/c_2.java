package android.support.v4.media;

/** Helpers that R8 merged under this name. */
public class c_2 {
}
