/*
 * Holds the current page name as a mutable static string, starting empty.
 */
package ai.solsavia.analyse.code;

public class CurrentPage {
    public static String name = "";
}
