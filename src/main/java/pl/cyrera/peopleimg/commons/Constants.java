/*
 * Holds two delay durations, three and five seconds, in milliseconds.
 */
package pl.cyrera.peopleimg.commons;

public class Constants {
    public static long TIME_BEFORE_ACTION_3_SEC_IN_MILIS = 3000;
    public static long TIME_BEFORE_ACTION_5_SEC_IN_MILIS = 5000;
}
