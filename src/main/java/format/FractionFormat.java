package format;

/** Fraction text of inch values. */
public final class FractionFormat {
    private FractionFormat() {
    }

    /**
     * Mixed number of the best fraction within 1e-4 with a denominator up to 1024, e.g. 1.1875 is
     * "1 3/16", 0.5 is "1/2" and 3.0 is "3". Callers keep only power-of-two denominators.
     */
    public static String toFraction(float value) {
        long whole = (long) Math.floor(value);
        double frac = value - whole;
        long h0 = 0, h1 = 1, k0 = 1, k1 = 0;
        long num = 0, den = 1;
        double x = frac;
        for (int i = 0; i < 40; i++) {
            long a = (long) Math.floor(x);
            long h2 = a * h1 + h0;
            long k2 = a * k1 + k0;
            if (k2 > 1024) {
                break;
            }
            h0 = h1;
            h1 = h2;
            k0 = k1;
            k1 = k2;
            num = h1;
            den = k1;
            double rest = x - a;
            if (Math.abs(frac - (double) num / den) < 1e-4 || rest < 1e-9) {
                break;
            }
            x = 1.0 / rest;
        }
        if (num >= den) {
            whole += num / den;
            num %= den;
        }
        if (num == 0) {
            return Long.toString(whole);
        }
        return (whole == 0 ? "" : whole + " ") + num + "/" + den;
    }
}
