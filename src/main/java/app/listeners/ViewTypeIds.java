/*
 * Hands out int ids during static initialization by adding a running counter to 0x2000000. The 22
 * VIEW_TYPE constants take offsets 0 through 21, and the four tag keys take 22 through 25, in
 * declaration order.
 */
package app.listeners;

/** Sequential ids starting at 0x2000000. */
public final class ViewTypeIds {
    /**
     * This must stay declared before the constants. Static initializers run in textual order, and
     * if this = 0 ran after them, it would reset the counter and later nextId calls would repeat
     * values.
     */
    public static int counter = 0;

    /**
     * Returns the value from before the increment and adds no offset, so once the class is
     * initialized, calls return 26, then 27, with no 0x2000000 added.
     */
    public static int nextId() {
        int current = counter;
        counter = current + 1;
        return current;
    }

    /**
     * The first call sees counter 0 and gives 0x2000000; by VIEW_TYPE_22 the result is 0x2000015.
     */
    public static final int VIEW_TYPE_1 = 0x2000000+nextId();
    public static final int VIEW_TYPE_2 = 0x2000000+nextId();
    public static final int VIEW_TYPE_3 = 0x2000000+nextId();
    public static final int VIEW_TYPE_4 = 0x2000000+nextId();
    public static final int VIEW_TYPE_5 = 0x2000000+nextId();
    public static final int VIEW_TYPE_6 = 0x2000000+nextId();
    public static final int VIEW_TYPE_7 = 0x2000000+nextId();
    public static final int VIEW_TYPE_8 = 0x2000000+nextId();
    public static final int VIEW_TYPE_9 = 0x2000000+nextId();
    public static final int VIEW_TYPE_10 = 0x2000000+nextId();
    public static final int VIEW_TYPE_11 = 0x2000000+nextId();
    public static final int VIEW_TYPE_12 = 0x2000000+nextId();
    public static final int VIEW_TYPE_13 = 0x2000000+nextId();
    public static final int VIEW_TYPE_14 = 0x2000000+nextId();
    public static final int VIEW_TYPE_15 = 0x2000000+nextId();
    public static final int VIEW_TYPE_16 = 0x2000000+nextId();
    public static final int VIEW_TYPE_17 = 0x2000000+nextId();
    public static final int VIEW_TYPE_18 = 0x2000000+nextId();
    public static final int VIEW_TYPE_19 = 0x2000000+nextId();
    public static final int VIEW_TYPE_20 = 0x2000000+nextId();
    public static final int VIEW_TYPE_21 = 0x2000000+nextId();
    public static final int VIEW_TYPE_22 = 0x2000000+nextId();

    /** Tag keys under which animated views carry their animation's tag. */
    public static final int SCALE_TAG = 0x2000000+nextId();
    public static final int MARQUEE_TAG = 0x2000000+nextId();
    public static final int SHINE_TAG = 0x2000000+nextId();
    public static final int RIPPLE_TAG = 0x2000000+nextId();
}
