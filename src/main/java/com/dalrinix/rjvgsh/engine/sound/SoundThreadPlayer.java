/*
 * Player that plays queued channels on a background thread named SoundThread. resume stops any
 * existing worker, clears the queue and starts a new worker. pause stops the worker and clears the
 * queue. The worker sleeps 10 ms between checks of the volatile pending flag; once the flag is set
 * it drains the whole queue, playing at most maxConcurrent - 1 channels and discarding the rest.
 */
package com.dalrinix.rjvgsh.engine.sound;

public final class SoundThreadPlayer extends SoundPlayer implements Runnable {
    protected volatile Thread worker;
    private volatile boolean pending;
    private boolean stopRequested = false;

    /**
     * The thread is first asked to stop through the flag and given up to 100 ms, then interrupted
     * and given another 100 ms.
     */
    private void stopWorker() {
        if (worker != null) {
            stopRequested = true;
            try { worker.join(100); } catch (final InterruptedException e) { e.printStackTrace(); }
            worker.interrupt();
            try { worker.join(100); } catch (final InterruptedException e) {
            }
        }
        worker = null;
        queue.clear();
    }

    @Override
    public final void release() {
        pause();
        pool.release();
    }

   @Override
   public final void resume() {
        synchronized (this) {
            if (worker != null) stopWorker();
            queue.clear();
            stopRequested = false;
            worker = new Thread(this);
            worker.setName("SoundThread");
            worker.start();
        }
    }

    @Override
    public final void pause() {
        synchronized (this) {
            stopWorker();
        }
    }

    @Override
    public final void run() {
        int polledCount = 0;
        SoundChannel item = null;
        while (!stopRequested && !Thread.interrupted()) {
            if (pending) {
                pending = false;
                polledCount = 0;
                while ((item = (SoundChannel)queue.poll()) != null) {
                    // The count goes up before the comparison, so with maxConcurrent at 10 the
                    // first nine channels play and the tenth and later are polled without playing.
                    if (++polledCount < maxConcurrent) {
                        item.effect.play(pool);
                    }
                }
            } else try {
                Thread.sleep(10);
            } catch (final InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }
}
