package util;

/** Density and geometry helpers. */
public class DensityUtils {
}
