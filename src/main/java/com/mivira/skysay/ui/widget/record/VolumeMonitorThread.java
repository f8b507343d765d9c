/*
 * Polls RecordButton's recorder every 200 ms while running is true and posts the amplitude as a
 * level from 0 to 3 to RecordButton's handler. While paused, it sleeps in 200 ms steps and
 * rechecks the flag. It loops until interrupted.
 */
package com.mivira.skysay.ui.widget.record;

import com.mivira.skysay.utils.log.LogUtil;

class VolumeMonitorThread extends Thread {

    final RecordButton recordButton;
    private volatile boolean running = true;

    VolumeMonitorThread(RecordButton button) {
        recordButton = button;
    }

    /**
     * Polling stops before the next amplitude read; running is volatile, so the change is seen
     * without locking.
     */
    public void pause() {
        running = false;
    }

    public synchronized void resumeMonitor() {
        running = true;
        notify();
    }

    @Override
    public void run() {
        int f;
        try {
            for (;;) {
                synchronized (this) {
                    while (running) {
                        // Update the volume indicator
                        synchronized (this) {
                            if (recordButton.recorder == null || !running) {
                                // This breaks only the inner polling loop. The thread then idles
                                // 200 ms and re-enters polling if running is still true.
                                break;
                            }
                            int amplitude = recordButton.recorder.getMaxAmplitude();
                            if (amplitude != 0) {
                                // f is ten times the base-10 logarithm of the amplitude. Example:
                                // 100 gives 20, so level 0; 1000 gives 30, so level 1; 5000 gives
                                // 36, so level 2; 10000 gives 40, so level 3. An amplitude of 0 is
                                // skipped because its logarithm is not finite.
                                f = (int) (10 * Math.log(amplitude) / Math.log(10));
                                LogUtil.d("RecordButton", "f : " + f);
                                if (f < 25) {
                                    recordButton.handler.sendEmptyMessage(0);
                                } else if (f < 35) {
                                    recordButton.handler.sendEmptyMessage(1);
                                } else if (f < 40) {
                                    recordButton.handler.sendEmptyMessage(2);
                                } else {
                                    recordButton.handler.sendEmptyMessage(3);
                                }
                            }
                        }

                        // Let cpu sleep for 200ms
                        Thread.sleep(200);
                    }
                }

                // Idle while paused
                Thread.sleep(200);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
