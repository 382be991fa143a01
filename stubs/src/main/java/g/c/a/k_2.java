package g.c.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Stand-in for the VPN SDK's task type (the SDK is a device-level service, not rebuilt). */
public class k_2 {
    /** Runs in the calling thread. */
    public static final Executor i = Runnable::run;
    public Object result;
    public Exception error;
    private boolean done;
    private final List<Runnable> waiting = new ArrayList<>();

    public static k_2 a(Callable<?> callable, Executor executor) {
        k_2 task = new k_2();
        executor.execute(() -> task.finish(callable));
        return task;
    }

    /** Runs the continuation on the executor once this task is done. */
    public k_2 e(Continuation continuation, Executor executor, Object cancellationToken) {
        k_2 next = new k_2();
        Runnable run = () -> executor.execute(() -> next.finish(() -> continuation.then(this)));
        if (done) {
            run.run();
        } else {
            waiting.add(run);
        }
        return next;
    }

    private void finish(Callable<?> work) {
        try {
            result = work.call();
        } catch (Exception e) {
            error = e;
        }
        done = true;
        for (Runnable run : waiting) {
            run.run();
        }
        waiting.clear();
    }

    public interface Continuation {
        Object then(k_2 task) throws Exception;
    }
}
