package kotlin.jvm.internal;

/** Helpers that R8 merged under this name (a Java file: Kotlin refuses classes in kotlin.*). */
public class l_2 {
}
