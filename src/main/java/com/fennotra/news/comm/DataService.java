/*
 * A service that starts each incoming request Intent on a new worker thread. It also keeps a timer
 * that periodically starts the batched Volley request queue. onStartCommand creates the timer
 * once, caches the User-Agent string on the first non-null intent, and starts a BlcApiTask when
 * the BLC extra is true or an AsyncApiTask otherwise. onDestroy cancels the timer so that a later
 * start builds a new one.
 */
package com.fennotra.news.comm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.RequestQueue;
import com.fennotra.news.mixin.Utility;

import java.util.Timer;
import java.util.TimerTask;

public class DataService extends Service {

    /**
     * Static, so the User-Agent string is computed once per process and reused by later service
     * instances.
     */
    private static String uaHeader;
    Timer timer;
    private TimerTask loopTask;



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        loopTask = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // onDestroy clears both fields together, so this block runs on the first start after
        // creation and is skipped on repeated commands.
        if (loopTask == null || timer == null) {

            loopTask = new TimerTask() {

                @Override
                public void run() {

                    RequestQueue queue = VoxyVolley.getBatchedRequestQueue();

                    queue.start();

                }

            };

            if (timer != null) {

                timer.cancel();

                timer.purge();

                timer = null;

            }

            timer = new Timer();

            // flush the batched request queue every two minutes
            timer.schedule(loopTask, 2 * 60 * 1000, 2 * 60 * 1000);

        }

        // A null intent arrives when the system restarts this START_STICKY service; in that case
        // only the timer is restored.
        if (intent != null) {

            if (uaHeader == null) {

                uaHeader = Utility.getUAString(getApplicationContext());

            }

            if (intent.getBooleanExtra("BLC", false)) {

                BlcApiTask voxyDownloader = null;

                try {
                    voxyDownloader = new BlcApiTask(getApplicationContext(), intent, uaHeader);

                    voxyDownloader.start();
                } catch (Exception e) {
                    if (voxyDownloader != null) voxyDownloader.interrupt();
                }

            } else {

                AsyncApiTask voxyDownloader = null;

                try {
                    voxyDownloader = new AsyncApiTask(getApplicationContext(), intent);

                    voxyDownloader.start();
                } catch (Exception e) {
                    if (voxyDownloader != null) voxyDownloader.interrupt();
                }
            }

        }

        return Service.START_STICKY;

    }



}
