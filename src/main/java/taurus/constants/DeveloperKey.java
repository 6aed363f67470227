/*
 * Holds a single developer key string as a public constant.
 */
package taurus.constants;

public class DeveloperKey {
    public static final String KeyMobicore = "YOUR_MOBICORE_KEY";
}
