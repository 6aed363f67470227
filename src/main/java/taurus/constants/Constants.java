/*
 * Holds three public static string keys, each equal to its own name.
 */
package taurus.constants;

public class Constants {
    public static String KEY_RATE = "KEY_RATE";
    public static String KEY_SHARE = "KEY_SHARE";
    public static String KEY_REVIEW = "KEY_REVIEW";

}
