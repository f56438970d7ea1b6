package androidx.arch.core.executor;

import java.util.concurrent.Executor;

/**
 * Runs each command at once on the calling thread; kind only records which caller made it.
 */
public final class a_2 implements Executor {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
