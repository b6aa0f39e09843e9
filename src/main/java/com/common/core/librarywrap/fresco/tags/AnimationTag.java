/*
 * Process-wide frame clock for the tag pulse: a singleton Observable that runs a Handler loop
 * while it has observers. Each frame writes the current frame number into DrawTag's shared static
 * status and notifies every observer. The loop starts on an addObserver while idle. It stops when
 * the last observer is removed or all observers are cleared.
 */
package com.common.core.librarywrap.fresco.tags;

import android.os.Handler;

import java.util.Observable;
import java.util.Observer;

public class AnimationTag extends Observable {
    private static final AnimationTag instance = new AnimationTag();
    private int status = 1;
    private boolean running = false;
    private final Handler handler = new Handler();

    public static AnimationTag getInstance() {
        return instance;
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        if (!running) {
            running = true;
            start();
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        if (countObservers() == 0) {
            stop();
        }
    }

    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        stop();
    }

    private void start() {
        handler.post(frameRunnable);
    }

    private void stop() {
        handler.removeCallbacks(restartRunnable);
        handler.removeCallbacks(frameRunnable);
        running = false;
    }

    public Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            handler.post(frameRunnable);
        }
    };

    public Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            DrawTag.setStatus(status);
            AnimationTag.this.setChanged();
            AnimationTag.this.notifyObservers();
            status++;
            // Status runs 1 to 7 and then wraps to 0. After frame 7 the loop waits 1000 ms instead
            // of 100 ms, and restartRunnable then posts frame 0. Because DrawTag reduces 7 modulo
            // 7, frames 7 and 0 both draw index 0.
            status %= (7 + 1);
            if (status!=0) {
                //外圈变大过程
                handler.postDelayed(frameRunnable, 100);
            } else {
                //外圈停留过程
                handler.postDelayed(restartRunnable, 1000);
            }
        }
    };
}
