package app.util;

import java.util.Random;

/** The app's shared source of random numbers. */
public final class RandomUtil {
    public static final Random random = new Random();

    private RandomUtil() {
    }
}
