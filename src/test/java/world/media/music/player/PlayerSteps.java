/*
 * Gathers the steps the player tests take in place of the user and the phone. start() resets the
 * app's static state, and other steps send sensor readings, touches and back presses. settle()
 * advances the main looper in 100 ms steps and hands each started or stopped service intent to a
 * service instance kept in services. Intents reach StreamService only inside settle(), so tests
 * call it after any action that should reach the service.
 */
package world.media.music.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.music.ui.AppSettings;
import app.music.ui.Song;
import phone.ListTaps;
import phone.Phone;

/** What the user and the phone do around the player in the tests: touches, ripples, services. */
final class PlayerSteps {
    /**
     * Running service controllers by class name. An entry is created on a service's first start
     * intent and removed when it is stopped.
     */
    static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Rising start id passed to each startCommand call.
     */
    static int startId;

    /** Clears the app's static state, puts three songs on the phone (10, 20 and 30 s) and starts the app. */
    static MainActivity start() throws Exception {
        // Static fields outlive each activity and test, so each one is set back to its starting
        // value before the app starts.
        MainActivity.currentSongIndex = 0;
        MainActivity.playStatus = "";
        AppSettings.playQueue = new ArrayList<>();
        AppSettings.currentMode = AppSettings.modeLine;
        StreamService.mediaPlayer = null;
        StreamService.state = StreamService.PlayerState.Retrieving;
        StreamService.track = new Song();
        StreamService.showNotification = false;
        CallReceiver.wasPlayingBeforeCall = false;
        services.clear();
        Phone.putSongs(Arrays.asList(
                new String[]{"Amber", "Ann", "Amber Album", "10000", "Music/amber.mp3"},
                new String[]{"Birch", "Bo", "Birch Album", "20000", "Music/birch.mp3"},
                new String[]{"Cedar", "Cy", "Cedar Album", "30000", "Music/cedar.mp3"}));
        // Gives the phone an accelerometer, so getDefaultSensor finds one for shake().
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return Phone.start();
    }

    static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Sends one accelerometer reading to the registered listeners, with 9.8 on z for gravity, then
     * waits 300 ms. Whether it counts depends on the reading before it.
     */
    static void shake(float x, float y) {
        Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{x, y, 9.8f}).build());
        settle(300);
    }

    /**
     * Builds one single-pointer event, dispatches it through the view's normal touch path, then
     * recycles it.
     */
    static void touch(View view, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger moving steadily from (300, 300) by dx, dy in the given time, then lifted. */
    static void fling(View view, float dx, float dy, long millis) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, 300, 300);
        // Moves in 10 ms steps, and the last step is the UP only when millis is a multiple of 10.
        // For example, 100 ms gives nine MOVEs and an UP at t + 100.
        for (long step = 10; step <= millis; step += 10) {
            float part = (float) step / millis;
            touch(view, t, t + step, step == millis ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    300 + dx * part, 300 + dy * part);
        }
        // Waits out the fling plus 300 ms, so its effect, such as a song change, is done.
        settle(millis + 300);
    }

    /** Taps a list row, lets its ripple run (as the screen draws it) and the app react. */
    static void tapRow(RecyclerView list, int index) {
        ListTaps.tapAndRipple(list, index);
        settle(300);
    }

    static void ripple(View view) {
        ListTaps.ripple(view);
        settle(300);
    }

    static void openSection(MainActivity main, int position) {
        // Rows of the navigation drawer's list are the app's sections, counted from 0.
        tapRow(main.navigationDrawerFragment.recyclerView, position);
    }

    static void pressBack(MainActivity main) {
        // Both DOWN and UP are sent, since the activity may act on either one.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(300);
    }

    /** Lets time pass on the phone: the main looper runs and started services get their intents. */
    static void settle(long millis) {
        // Intents sent before the call are delivered first, then time moves on in 100 ms steps.
        // millis is rounded up to a whole step, and settle(0) only delivers intents.
        runServices();
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            runServices();
        }
    }

    /** Delivers each intent the app started or stopped to its service, as the phone would. */
    @SuppressWarnings("unchecked")
    static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                // Any service other than StreamService is taken to be NotificationService.
                Class<? extends Service> type = name.equals(StreamService.class.getName())
                        ? StreamService.class : NotificationService.class;
                // Created once, so later intents for the same class go to the same instance.
                services.put(name, service = Robolectric.buildService(type, intent).create());
            }
            service.withIntent(intent).startCommand(0, ++startId);
            // Runs what the service posted to the main thread before the next intent is delivered.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Stopped services are destroyed and dropped, so a later start builds a new one.
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
    }

    /**
     * False when the service has no player, for example after an exit.
     */
    static boolean playing() {
        return StreamService.mediaPlayer != null && StreamService.mediaPlayer.isPlaying();
    }

    /**
     * The resource id the drawable was created from, to compare with R.drawable values.
     */
    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static List<String> rows(MainActivity main, int listId) {
        return Phone.rows((RecyclerView) main.findViewById(listId));
    }
}
