/*
 * Static helpers that build strings. Some append to a caller's StringBuilder and return all of its
 * text, and others return a new builder so the caller can keep appending. It also has a
 * synchronized map factory, a warning logger and small arithmetic formulas.
 */
package app.util2;

import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class StringBuilderUtils {

    /**
     * A null argument appears as the text "null", e.g. ("a", null, "c") gives "anullc".
     */
    public static String concat3(String a, String b, String c) { return a + b + c; }

    /**
     * Mutates the caller's builder and returns all of its text, including earlier content.
     * Negative values come out unsigned, e.g. 255 gives "ff" and -1 gives "ffffffff".
     */
    public static String appendHex(int i, StringBuilder sb) {
        sb.append(Integer.toHexString(i));
        return sb.toString();
    }

    public static String concatWithInts(String prefix, int a, String sep, int b) {
        return new StringBuilder(prefix).append(a).append(sep).append(b).toString();
    }

    public static String concatWithLong(String prefix, long l, String suffix) {
        return new StringBuilder(prefix).append(l).append(suffix).toString();
    }

    /**
     * The fragment is rendered through its toString.
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concat(String a, String b) { return a + b; }

    public static String appendStrings3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    /**
     * This and the next four helpers mutate sb and return its whole text, e.g. sb "x=" with 5 and
     * ';' gives "x=5;".
     */
    public static String appendIntChar(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    public static String appendIntString(StringBuilder sb, int i, String s) {
        sb.append(i);
        sb.append(s);
        return sb.toString();
    }

    public static String appendLongString(StringBuilder sb, long l, String s) {
        sb.append(l);
        sb.append(s);
        return sb.toString();
    }

    public static String appendObjectString(StringBuilder sb, Object obj, String s) {
        sb.append(obj);
        sb.append(s);
        return sb.toString();
    }

    public static String appendBooleanChar(StringBuilder sb, boolean b, char c) {
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * A null s appends "null" to the new builder.
     */
    public static StringBuilder newBuilder(String s) { return new StringBuilder().append(s); }

    /**
     * These builders return the StringBuilder itself rather than a string, so callers can chain
     * further appends.
     */
    public static StringBuilder buildWithInt(String prefix, int i, String suffix) {
        return new StringBuilder(prefix).append(i).append(suffix);
    }

    public static StringBuilder buildWithTwoInts(String prefix, int a, String sep, int b, String suffix) {
        return new StringBuilder(prefix).append(a).append(sep).append(b).append(suffix);
    }

    public static StringBuilder buildWithLong(String prefix, long l, String suffix) {
        return new StringBuilder(prefix).append(l).append(suffix);
    }

    public static StringBuilder buildStrings3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder buildStrings5(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Three effects: src keeps i appended, dest gains all of src's text, and the returned builder
     * is new and holds only s. Example: src "a", i 1, dest "b", s "c" leaves src "a1" and dest
     * "ba1", and returns "c".
     */
    public static StringBuilder appendAndCopy(StringBuilder src, int i, StringBuilder dest, String s) {
        src.append(i);
        dest.append(src.toString());
        return new StringBuilder(s);
    }

    /**
     * Each call returns a new, unshared map; anyone iterating it must hold the map's own lock.
     */
    public static Map newSynchronizedMap() { return Collections.synchronizedMap(new HashMap()); }

    /**
     * A null cls throws NullPointerException; nested classes use the binary name, such as
     * "Outer$Inner".
     */
    public static void appendClassName(Class cls, StringBuilder sb, String s) {
        sb.append(cls.getName());
        sb.append(s);
    }

    /**
     * The tag is the third argument; the message is msg followed directly by count.
     */
    public static void logWarning(String msg, int count, String tag) {
        Log.w(tag, new StringBuilder(msg).append(count).toString());
    }

    public static void doNothing() { }

    public static void noOp() { }

    public static void skip() { }

    public static double sinScaleOffset(double angle, double scale, double offset) {
        // angle is in radians, as Math.sin requires.
        return Math.sin(angle) * scale + offset;
    }

    /**
     * Example: value 5, minVal 2, range 3, offset 1 gives (3 * 3) + 1 = 10.
     */
    public static float scaleOffset(float value, float minVal, float range, float offset) {
        return ((value - minVal) * range) + offset;
    }

    /**
     * The division truncates toward zero, e.g. 7, 3, 2, 1 gives 21 / 2 = 10, plus 1 = 11. value *
     * mult is computed in int first, so it can wrap before dividing, and div 0 throws
     * ArithmeticException.
     */
    public static int mulDivAdd(int value, int mult, int div, int offset) {
        return (value * mult) / div + offset;
    }

    public static void idle() { }
}
