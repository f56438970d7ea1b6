// Stand-in for the Facebook SDK's crash handler (obfuscated package q3): passes uncaught exceptions on to the previous handler; b its lock, c the installed one (outside SDK not served; called members only).
package q3;

public final class a_2 implements Thread.UncaughtExceptionHandler {
    public static final Object b = new Object();
    public static volatile a_2 c;
    private final Thread.UncaughtExceptionHandler previous;

    public a_2(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (previous != null) previous.uncaughtException(t, e);
    }

    public static final class a_3 {
        public static void a() {
        }
    }
}
