/*
 * Drives the app inside Robolectric as a user and a device would: run() starts BackendStandIn on
 * port 8089 and the host parts, launches the launcher activity, then plays action lines through
 * act() and prints describe() after each. Activities live on an explicit stack with a parallel
 * list of result requests; start() pushes, and settle() idles the main looper, runs started
 * services and calls followStartedActivities(), which starts what the top asked for and pops
 * finished activities. Views are found by id name or text, in the showing dialog first. Intents
 * for other apps are logged, and one awaiting a result waits for answer().
 */
package com.rensatia.adv.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.BackendStandIn;

/**
 * The program's start in its host: launches the manifest's launcher activity in Robolectric, follows each
 * activity the app starts, plays a user's actions and prints what the screen shows after each step.
 * Actions, one a line: {@code type <id-name> <text>}, {@code click <id-name or text>},
 * {@code longclick <id-name or text>}, {@code enter <id-name>}, {@code scroll <id-name>}, {@code back},
 * {@code tab <index or text>}, {@code wait <ms>}; lines starting with # are skipped. The other apps' and the device's
 * part: {@code answer <file>}, {@code link <uri>}, {@code push <json>}, {@code open notification},
 * {@code contact <name> <phone> <e-mail>}, {@code scan <text>}, {@code network off|on}.
 */
public class AppStart {

    /**
     * Every trace line goes here: starts, finishes, services, handed-off intents, notifications
     * and the printed screens.
     */
    public final PrintStream out;
    /**
     * Bottom first; current() is its last entry. It runs in step with requests: entry i there is
     * the request that started activity i, or null, so both lists are pushed and removed at the
     * same index.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    /**
     * Each intent that left the app, as printed, in order.
     */
    public final List<String> handedOff = new ArrayList<>();
    /**
     * Activities stopped because an opaque one covered them; when the cover finishes, only these
     * are restarted before they resume.
     */
    private final Set<Activity> stopped = new HashSet<>();
    /**
     * Set by print() to the text it printed last.
     */
    public String lastScreen = "";
    /** The services the app started, each running once as on Android, and each intent they were started with. */
    public final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Its size gives each onStartCommand its start id, counting across all services: the third
     * start in a run gets id 3.
     */
    public final List<Intent> startedServices = new ArrayList<>();
    /** The last intent handed to another app that waits for its answer, and the activity that waits. */
    public ShadowActivity.IntentForResult waiting;
    public Activity waitingActivity;
    /** The notification that the last pushed message posted. */
    public Notification notification;
    /** The network that {@code network off} dropped, for {@code network on} to bring back. */
    private NetworkInfo dropped;
    /** The pages that the web views loaded, by address. */
    private final Map<String, String> pages = new HashMap<>();

    public AppStart(PrintStream out) {
        this.out = out;
    }

    /** Starts the backend stand-in on its default port unless one already runs there. */
    public static void startStandIns() {
        try {
            BackendStandIn.start(8089);
        } catch (RuntimeException alreadyRunning) {
            // a stand-in from an earlier run in this JVM still answers
        }
    }

    /**
     * The host's part at the process start: creates the manifest's content providers, and gives each service of
     * the manifest that hands out a binder to whoever binds it, as Android does.
     */
    @SuppressWarnings("unchecked")
    public static void startHostParts() throws Exception {
        // as on Android, the app's external files folder (.../Android/data/<package>) lies in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The app's own package info, asked for its providers and services, drives both loops
        // below.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES);
        // providers is null when the manifest declares none, hence the check.
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                // Created with its own ProviderInfo, so the resolver finds the provider under the
                // authorities the manifest gives it.
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        }
        for (ServiceInfo service : info.services) {
            ComponentName name = new ComponentName(app, service.name);
            // This instance is built and created only to ask onBind for a binder;
            // runStartedServices builds its own instances later.
            IBinder binder = Robolectric.buildService((Class<? extends Service>) Class.forName(service.name)).create().get()
                    .onBind(new Intent().setComponent(name));
            // Services whose onBind returns null register nothing.
            if (binder != null) {
                // each service's own binder for an intent naming it; other intents get the last one, as before
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, binder);
                shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
            }
        }
        deviceParts(app);
        // the host's native graphics keep the JNI constants of their first call: it is made here, on the main thread,
        // as the app's image loaders on other threads can't set them up
        File png = File.createTempFile("host", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 1x1 image is enough: the point is that encoding and decoding run once on this
            // thread.
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileInputStream in = new FileInputStream(png)) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        }
    }

    /**
     * The device's parts that the app waits for: external storage mounted with room to spare, a media player that
     * plays each source it can open (a minute long), the address book, the gallery, and the usual other apps
     * installed.
     */
    public static void deviceParts(Application app) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The external files folder reports 100000 blocks in total, free and available, so
        // free-space checks pass.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100000, 100000, 100000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Every source is 60000 ms long and is prepared with no delay.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
            // The source's string is read from the shadow's data source by reflection and checked
            // by opens().
            if (!opens(ReflectionHelpers.getField(source, "dataSource"))) {
                // as on a device, a source that can't be opened ends in an error (I/O) as soon as it is played
                // (the host's player runs the events after the position where it starts)
                info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
            return info;
        });
        // Registered under DeviceGallery.AUTHORITY; answer() hands out its uris for the files it
        // returns.
        Robolectric.buildContentProvider(DeviceGallery.class).create(DeviceGallery.AUTHORITY);
        // people is static and would keep earlier runs' entries, so it is emptied before the
        // provider is created under the contacts authority.
        DeviceContacts.people.clear();
        Robolectric.buildContentProvider(DeviceContacts.class).create("com.android.contacts");
        // each app: its name, the action it takes, then the data schemes or types it takes
        String[][] apps = {{"browser", Intent.ACTION_VIEW, "http", "https"}, {"dialer", Intent.ACTION_DIAL, "tel"},
                {"messages", Intent.ACTION_VIEW, "sms", "smsto"}, {"messages", Intent.ACTION_SENDTO, "sms", "smsto"},
                {"mail", Intent.ACTION_SENDTO, "mailto"}, {"mail", Intent.ACTION_SEND, "*/*"},
                {"camera", MediaStore.ACTION_IMAGE_CAPTURE}, {"camera", MediaStore.ACTION_VIDEO_CAPTURE},
                {"gallery", Intent.ACTION_GET_CONTENT, "image/*", "video/*"}, {"gallery", Intent.ACTION_PICK, "image/*", "video/*"},
                {"documents", Intent.ACTION_VIEW, "application/pdf"}};
        for (String[] other : apps) {
            ComponentName name = new ComponentName("device." + other[0], "device." + other[0] + ".Main");
            IntentFilter filter = new IntentFilter(other[1]);
            // Implicit activity intents carry CATEGORY_DEFAULT, so a filter without it would match
            // none of them.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            for (int i = 2; i < other.length; i++) {
                if (other[i].contains("/")) {
                    filter.addDataType(other[i]);
                } else {
                    filter.addDataScheme(other[i]);
                }
            }
            // addActivityIfNotPresent keeps a name that comes twice, such as mail or gallery, as
            // one activity holding several filters.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
        }
    }

    /** Whether a player opens this source: a file that exists, content that the resolver opens, an address that answers. */
    public static boolean opens(String source) {
        Uri uri = Uri.parse(source);
        try {
            // A one-byte Range request: any status below 400 counts as opening, so 200 or 206
            // passes and 404 fails; a refused connection ends in the IOException catch.
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                connection.setRequestProperty("Range", "bytes=0-0");
                try {
                    return connection.getResponseCode() < 400;
                } finally {
                    connection.disconnect();
                }
            }
            if ("content".equals(uri.getScheme())) {
                // A uri the resolver can't open throws FileNotFoundException, an IOException, and
                // gives false; an opened stream is closed at once.
                RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri).close();
                return true;
            }
            // && binds tighter than ||: any other scheme counts as opening, while a plain path or
            // a file uri must exist; /sdcard/a.mp3 opens only if that file is there.
            return uri.getScheme() != null && !"file".equals(uri.getScheme()) || new File(uri.getPath()).exists();
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs each service the app started, as Android does: created once while it runs, then onStartCommand with the intent. */
    @SuppressWarnings("unchecked")
    public void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Each getNextStartedService call removes one recorded startService intent, so the loop
        // ends once the queue is drained.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            try {
                // A service that called stopSelf is built and created again, as Android would; a
                // running one just gets the next command.
                if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, service);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            startedServices.add(intent);
            out.println("== service " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
            // withIntent hands the intent over first; flags are always 0 and the start id is the
            // running count.
            service.withIntent(intent).startCommand(0, startedServices.size());
        }
    }

    /**
     * Null on an empty stack; act, findNow and the tab action use it without a check, so they need
     * a launched activity.
     */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Launches the activity that the manifest names for MAIN/LAUNCHER, as the home screen would. */
    public void launch(Intent extra) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Only the first resolved launcher is used; an empty result throws.
        String launcher = found.get(0).activityInfo.name;
        // A given intent keeps its own action, data and extras but is always aimed at the launcher
        // class.
        Intent intent = extra != null ? extra : main;
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), launcher));
        start(intent, null);
        // Three seconds let the launcher's startup work, and any screen it moves on to, settle
        // before the first print.
        settle(3000);
    }

    @SuppressWarnings("unchecked")
    public void start(Intent intent, ShadowActivity.IntentForResult request) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The current top is paused before the new activity is built, as Android pauses the
            // old screen first.
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null) {
                below.pause();
            }
            // CLEAR_TASK destroys every activity, the just-paused one included, so nothing is left
            // below the new one to stop.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                clearStack();
                below = null;
            }
            out.println("== start " + type.getSimpleName());
            // Pushed before the activity so that both lists keep the same index for it; null means
            // nobody waits for its result.
            requests.add(request);
            // setup() creates, starts, resumes and makes the new activity visible before the one
            // below is stopped.
            ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
            stack.add(next);
            // as on Android, the screen below a see-through one is only paused
            TypedArray theme = next.get().getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
            // windowIsTranslucent is false when the theme lacks it; under a translucent activity
            // the one below stays paused and is not added to stopped.
            if (below != null && !theme.getBoolean(0, false)) {
                below.stop();
                stopped.add(below.get());
            }
            // The styled attributes are read once, so they are recycled right away.
            theme.recycle();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Tears down every activity not yet destroyed, in stack order, and empties stack and requests
     * together.
     */
    public void clearStack() {
        for (ActivityController<? extends Activity> c : stack) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        stack.clear();
        requests.clear();
    }

    /** Runs the main looper and background work until the screen stops changing or the time is up. */
    public void settle(long millis) {
        // The deadline moves: a round that starts or finishes an activity pushes it at least 1.5 s
        // ahead, so settle(2500) with a change at 2.2 s runs until about 3.7 s.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each round runs what is due, starts queued services, advances the looper's clock 200
            // ms for delayed posts, then follows activity changes; the real 50 ms sleep lets
            // background threads make progress.
            ShadowLooper.idleMainLooper();
            runStartedServices();
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idleFor(java.time.Duration.ofMillis(200));
            if (followStartedActivities()) {
                end = Math.max(end, System.currentTimeMillis() + 1500);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the settling at once.
                return;
            }
        }
    }

    /** Starts what the top activity asked for and pops finished activities; true when anything changed. */
    public boolean followStartedActivities() {
        boolean changed = false;
        Activity top = current();
        if (top == null) {
            return false;
        }
        ShadowActivity shadow = shadowOf(top);
        // Taking the next started activity removes it from the top's queue, so one start is
        // handled per call and settle calls again for the next; a request code below 0 means a
        // plain start, and then no request is kept.
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        Intent next = forResult != null ? forResult.intent : null;
        if (next != null) {
            ComponentName target = next.getComponent();
            // An intent with no component is resolved, but it is kept in the app only when the
            // first match lies in the app's own package.
            if (target == null) {
                List<ResolveInfo> own = top.getPackageManager().queryIntentActivities(next, 0);
                if (!own.isEmpty() && top.getPackageName().equals(own.get(0).activityInfo.packageName)) {
                    target = new ComponentName(top, own.get(0).activityInfo.name);
                    next.setComponent(target);
                }
            }
            // Only intents for this package become activities on the stack; everything else,
            // permission requests included, goes to otherApp.
            if (target != null && top.getPackageName().equals(target.getPackageName())) {
                start(next, forResult.requestCode >= 0 ? forResult : null);
            } else {
                String handed = "intent handed to another app: " + next.getAction() + " " + next.getDataString()
                        + (next.getExtras() != null ? " " + next.getExtras() : "");
                handedOff.add(handed);
                out.println("== " + handed);
                otherApp(top, forResult);
            }
            changed = true;
        }
        // Walking from the top down keeps removals at index i from shifting entries still to be
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                ActivityController<? extends Activity> done = stack.remove(i);
                ShadowActivity.IntentForResult request = requests.remove(i);
                out.println("== finish " + a.getClass().getSimpleName());
                if (!a.isDestroyed()) {
                    done.pause().stop().destroy();
                }
                // The result goes to the activity just below the finished one; the bottom one, at
                // index 0, has nobody to answer.
                if (request != null && i > 0) {
                    ShadowActivity finished = shadowOf(a);
                    shadowOf(stack.get(i - 1).get()).receiveResult(request.intent, finished.getResultCode(), finished.getResultIntent());
                }
                // Only a finished top brings the one below back: with stack [A, B] and B
                // finishing, i = 1 equals the new size, so A resumes, restarted first if it had
                // been stopped; a finish in the middle leaves the top alone.
                if (i == stack.size() && i > 0) {
                    // restart() starts the activity again too
                    ActivityController<? extends Activity> back = stack.get(i - 1);
                    if (stopped.remove(back.get())) {
                        back.restart();
                    }
                    back.resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    /**
     * The other app's part for an intent handed to it: the system's permission dialog grants what is asked, as when
     * the user allows, and hands the result to the activity; another intent that waits for a result waits for answer.
     */
    public void otherApp(Activity top, ShadowActivity.IntentForResult request) {
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        // Anything but a permission request stays with its other app; with a request code it
        // becomes the one answer() replies to, replacing any earlier one.
        if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction())) {
            if (request.requestCode >= 0) {
                waiting = request;
                waitingActivity = top;
            }
            return;
        }
        String[] asked = request.intent.getStringArrayExtra(names);
        // the activity that asked, which may be below the top one, waits for the answer
        Activity asker = top;
        for (ActivityController<? extends Activity> c : stack) {
            // mHasCurrentPermissionsRequest is Activity's private flag, read by reflection; the
            // last activity in stack order that has it wins, otherwise the top one is the asker.
            asker = ReflectionHelpers.<Boolean>getField(c.get(), "mHasCurrentPermissionsRequest") ? c.get() : asker;
        }
        shadowOf(top.getApplication()).grantPermissions(asked);
        out.println("== permissions granted: " + Arrays.toString(asked));
        Intent result = new Intent().putExtra(names, asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]);
        // Activity's hidden dispatch method carries the answer to onRequestPermissionsResult with
        // the original request code.
        ReflectionHelpers.callInstanceMethod(Activity.class, asker, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, result));
    }

    /**
     * The other app's answer, RESULT_OK, to the intent that waits for one: a camera writes the file to the intent's
     * EXTRA_OUTPUT, a gallery or a document pick returns the file's content uri (the device's gallery provider).
     */
    public void answer(File file) {
        // A waiting request must exist, or this line throws.
        Intent asked = waiting.intent;
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // A file uri is opened straight for writing; any other output uri goes through the
            // content provider registered for it.
            try (OutputStream to = new ParcelFileDescriptor.AutoCloseOutputStream("file".equals(output.getScheme())
                    ? ParcelFileDescriptor.open(new File(output.getPath()), ParcelFileDescriptor.parseMode("w"))
                    : ShadowContentResolver.getProvider(output).openFile(output, "w"))) {
                Files.copy(file.toPath(), to);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        out.println("== " + asked.getAction() + " answered with " + file);
        // With EXTRA_OUTPUT the result carries no data, as a camera's does; otherwise its data is
        // the file's uri in DeviceGallery.
        shadowOf(waitingActivity).receiveResult(asked, Activity.RESULT_OK,
                output != null ? null : new Intent().setData(DeviceGallery.uriOf(file)));
        // Cleared, so each request is answered once.
        waiting = null;
    }

    /** A VIEW link that another app (a browser) hands over: starts the activity whose intent filter takes it. */
    public void link(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        // BROWSABLE and the package limit matches to this app's link filters; only the first match
        // is started, without a result request.
        start(view.setComponent(new ComponentName(app, app.getPackageManager().queryIntentActivities(view, 0).get(0).activityInfo.name)), null);
    }

    /** The device's connection: off drops every network, on brings the dropped one back; each change is broadcast. */
    public void network(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            // A second off keeps the first dropped network, since the active one is already null;
            // so off, off, on brings the original back.
            dropped = connectivity.getActiveNetworkInfo() != null ? connectivity.getActiveNetworkInfo() : dropped;
            shadowOf(connectivity).setActiveNetworkInfo(null);
        } else if (dropped != null) {
            shadowOf(connectivity).setActiveNetworkInfo(dropped);
        }
        // Both changes are broadcast, so registered receivers read the new state.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Play services' part: hands an FCM data message with this body to the manifest's messaging service, and prints
     * the notification that the app posts.
     */
    @SuppressWarnings("unchecked")
    public void push(String body) {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The notifications from before let the loop below pick only new ones; the last new one
        // becomes notification for open notification.
        List<Notification> before = shadowOf(manager).getAllNotifications();
        try {
            // The first service that filters MESSAGING_EVENT is built fresh for each push and gets
            // a data message whose only key is body.
            String name = app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
            ((FirebaseMessagingService) Robolectric.buildService((Class<? extends Service>) Class.forName(name)).create().get())
                    .onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("body", body).build());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            if (!before.contains(shown)) {
                notification = shown;
                out.println("== notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                        + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    /** Plays one action line; returns false for a line it does not know. */
    public boolean act(String line) {
        // At most three parts: type ui_add_ibos_edittext ibo2 gives type, the id name and ibo2,
        // and a third part keeps its inner spaces.
        String[] parts = line.trim().split("\\s+", 3);
        // Blank and # lines count as known but do nothing; run uses the same test to skip printing
        // them.
        if (parts[0].isEmpty() || parts[0].startsWith("#")) {
            return true;
        }
        out.println("> " + line.trim());
        // all that follows the action's word, for the actions whose argument may hold spaces
        String rest = line.trim().substring(parts[0].length()).trim();
        switch (parts[0]) {
            case "type":
                ((EditText) need(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "click":
            case "longclick": {
                // words that no view shows whole may be a link in a text
                View view = findNow(rest);
                View[] at = new View[1];
                // at receives the text view that holds the link, which onClick gets as its view.
                ClickableSpan link = parts[0].equals("click") && view == null ? link(rest, at) : null;
                if (link != null) {
                    link.onClick(at[0]);
                } else {
                    press(view != null ? view : need(rest), parts[0].equals("longclick"));
                }
                break;
            }
            case "enter": {
                // the keyboard's action key: its key-down and key-up reach the field's key and editor listeners
                View view = need(parts[1]);
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                break;
            }
            case "back":
                // A showing dialog takes back first, as on a device; a finish it causes in the
                // activity is popped by the next settle.
                if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                    ShadowDialog.getLatestDialog().onBackPressed();
                } else {
                    current().onBackPressed();
                }
                break;
            case "tab": {
                TabHost host = current().findViewById(android.R.id.tabhost);
                // A bare number selects that tab index directly, tab 4 being the fifth tab; other
                // text is looked up in the tab widget and tapped.
                if (rest.matches("\\d+")) {
                    host.setCurrentTab(Integer.parseInt(rest));
                } else {
                    View tab = findIn(host.getTabWidget(), rest);
                    tab.performClick();
                }
                break;
            }
            case "answer":
                answer(new File(rest));
                break;
            case "link":
                link(parts[1]);
                break;
            case "push":
                push(rest);
                break;
            case "open":
                // a tap on the notification that the last pushed message posted
                start(shadowOf(notification.contentIntent).getSavedIntent(), null);
                break;
            case "contact": {
                // The last two words are the phone and the e-mail, all words before them the name;
                // fewer than two words throw.
                String[] person = rest.split("\\s+");
                int n = person.length;
                DeviceContacts.people.add(new String[] {String.join(" ", Arrays.copyOf(person, n - 2)), person[n - 2], person[n - 1]});
                break;
            }
            case "scan":
                // the camera reads this text as a QR code for the scanner on screen
                ((ZXingScannerView.ResultHandler) current()).handleResult(
                        new Result(rest, null, null, BarcodeFormat.QR_CODE));
                break;
            case "network":
                // Any word but on turns the network off.
                network(parts[1].equals("on"));
                break;
            case "scroll": {
                // a finger scrolls that scroll view or list to its end
                View view = need(parts[1]);
                if (view instanceof ScrollView) {
                    ((ScrollView) view).fullScroll(View.FOCUS_DOWN);
                } else {
                    // Anything else must be a list or recycler view, scrolled to its last row by
                    // position.
                    scroll((ViewGroup) view, rows((ViewGroup) view) - 1);
                }
                break;
            }
            case "wait":
                // wait settles for the given time only and skips the usual settle below.
                settle(Long.parseLong(parts[1]));
                return true;
            default:
                return false;
        }
        // Every other action is followed by 2.5 s of settling, so its effects, activity changes
        // included, are in place before the next line.
        settle(2500);
        return true;
    }

    /** The link (a clickable span) in a text of the open dialog or the top activity that shows these words. */
    private ClickableSpan link(String words, View[] at) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ClickableSpan link = dialog != null && dialog.isShowing() && dialog.getWindow() != null
                ? link(dialog.getWindow().getDecorView(), words, at) : null;
        // A showing dialog's links come first; the top activity is searched only when the dialog
        // has none.
        return link != null ? link : link(current().getWindow().getDecorView(), words, at);
    }

    /**
     * Depth-first over shown views for a link whose covered words equal the given ones, ignoring
     * case and surrounding spaces; the first match in tree order wins and its view goes to at[0].
     */
    private static ClickableSpan link(View view, String words, View[] at) {
        if (!view.isShown()) {
            return null;
        }
        for (ClickableSpan span : links(view)) {
            if (words.equalsIgnoreCase(words(view, span).trim())) {
                at[0] = view;
                return span;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ClickableSpan link = link(((ViewGroup) view).getChildAt(i), words, at);
            if (link != null) {
                return link;
            }
        }
        return null;
    }

    /** The links in a view's text, if it is a text. */
    private static ClickableSpan[] links(View view) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // Views that are not text views, and texts without spans, give an empty array.
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0];
    }

    /** The words of a text that a link of it covers. */
    private static String words(View view, ClickableSpan link) {
        Spanned text = (Spanned) ((TextView) view).getText();
        return text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
    }

    /**
     * Like find it waits about 10 s, then fails with the whole screen description, so the error
     * shows what was there.
     */
    private View need(String what) {
        View view = find(what);
        if (view == null) {
            throw new IllegalStateException("no view " + what + " on " + describe());
        }
        return view;
    }

    /**
     * Taps or long-presses the view as a finger does: a list row that takes no touch itself answers through its
     * list's item listeners, with its position and id.
     */
    public void press(View view, boolean longPress) {
        // a scroll view that holds the view below (or above) what it shows scrolls it into view first
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        View row = view;
        // For a long press the touch climbs to the first ancestor that takes long clicks, stopping
        // at a direct child of a list, which is its row.
        while (longPress && !row.isLongClickable() && row.getParent() instanceof View && !(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        // A row that takes no touch itself goes through its list: performItemClick for a tap, the
        // long-click listener for a long press, which the list must have set.
        if (!(longPress ? row.isLongClickable() : row.isClickable()) && row.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) row.getParent();
            int pos = list.getPositionForView(row);
            if (longPress) {
                list.getOnItemLongClickListener().onItemLongClick(list, row, pos, list.getItemIdAtPosition(pos));
            } else {
                list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
            }
        } else if (longPress) {
            row.performLongClick();
        } else {
            // For a tap row is still the view itself.
            view.performClick();
        }
    }

    /**
     * A view of the open dialog or the top activity, by id name or by its text (a list's row scrolled into view),
     * waiting a while for it to show.
     */
    public View find(String what) {
        View view = findNow(what);
        // Up to 20 retries of 500 ms settling each, so a missing view costs at least 10 s before
        // null.
        for (int i = 0; view == null && i < 20; i++) {
            settle(500);
            view = findNow(what);
        }
        return view;
    }

    public View findNow(String what) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog's view hides one with the same name in the activity behind it; only the
        // activity's lists are scrolled through.
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View v = findIn(dialog.getWindow().getDecorView(), what);
            if (v != null) {
                return v;
            }
        }
        View root = current().getWindow().getDecorView();
        View view = findIn(root, what);
        return view != null ? view : scrolledTo(root, what);
    }

    /**
     * As a finger scrolls: each list on screen (a list view or a recycler view) shows its rows a few at a time until a
     * row shows the text; a list where none does goes back to where it was.
     */
    private View scrolledTo(View root, String what) {
        List<ViewGroup> lists = new ArrayList<>();
        lists(root, lists);
        for (ViewGroup list : lists) {
            boolean recycler = list instanceof RecyclerView;
            // Where each list stands now, so it can be scrolled back when no row matches.
            int first = recycler ? (list.getChildCount() == 0 ? 0 : ((RecyclerView) list).getChildAdapterPosition(list.getChildAt(0)))
                    : ((AbsListView) list).getFirstVisiblePosition();
            // a recycler view brings a row below into view at its bottom, a list view puts it at its top
            for (int pos = 0; pos < rows(list); pos += recycler ? 1 : Math.max(1, list.getChildCount() - 1)) {
                scroll(list, pos);
                View row = findByText(list, what);
                if (row != null) {
                    return row;
                }
            }
            // Scrolling back keeps a failed search from leaving lists moved.
            scroll(list, first);
        }
        return null;
    }

    /**
     * Collects the shown lists in tree order, lists inside lists included; hidden subtrees are
     * skipped.
     */
    private static void lists(View view, List<ViewGroup> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof AbsListView || view instanceof RecyclerView) {
            found.add((ViewGroup) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private static int rows(ViewGroup list) {
        if (list instanceof AbsListView) {
            return ((AbsListView) list).getCount();
        }
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Brings the row at this position into view, and lays the list out again. */
    private static void scroll(ViewGroup list, int pos) {
        if (list instanceof AbsListView) {
            ((AbsListView) list).setSelection(pos);
        } else {
            ((RecyclerView) list).scrollToPosition(pos);
        }
        // Measuring and laying out at the list's current size creates the rows for the new
        // position at once, before findByText looks, without a looper pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    public View findIn(View root, String what) {
        // getIdentifier gives 0 for an unknown name, so the name is tried as an app id, then as a
        // framework id such as tabhost; with neither, or a view not shown, the string is matched
        // as text.
        int id = root.getResources().getIdentifier(what, "id", root.getContext().getPackageName());
        if (id == 0) {
            id = root.getResources().getIdentifier(what, "id", "android");
        }
        if (id != 0) {
            View byId = root.findViewById(id);
            if (byId != null && byId.isShown()) {
                return byId;
            }
        }
        return findByText(root, what);
    }

    /** The view showing this text that a finger taps (it, the control it stands on, or its list row), else the first. */
    public View findByText(View view, String text) {
        List<View> found = new ArrayList<>();
        findByText(view, text, found);
        // A view that takes touch beats the first plain match: with a label and a button both
        // reading OK, the button is picked.
        for (View v : found) {
            if (takesTouch(v)) {
                return v;
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** Whether a touch on this view stops there: it takes clicks or long clicks, or it is a list's row. */
    private static boolean takesTouch(View v) {
        return v.isClickable() || v.isLongClickable() || v.getParent() instanceof AbsListView;
    }

    private void findByText(View view, String text, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        // The whole text must match, ignoring case and surrounding spaces.
        if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
            View clickable = view;
            // the touch goes to the first view up that takes it, or to the list row
            while (!takesTouch(clickable) && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            // When no view up the tree takes touch, the text view itself is kept.
            found.add(takesTouch(clickable) ? clickable : view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findByText(group.getChildAt(i), text, found);
            }
        }
    }

    /** The visible texts and controls of the top screen, its open dialog and the last toast. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        Activity top = current();
        if (top == null) {
            return "(no activity)";
        }
        sb.append("[screen ").append(top.getClass().getSimpleName()).append("]\n");
        list(top.getWindow().getDecorView(), sb, "  ");
        // Only the latest dialog is listed, and only while it shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            sb.append("[dialog]\n");
            list(dialog.getWindow().getDecorView(), sb, "  ");
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            // a toast with its own view shows that view's texts
            String text = ShadowToast.getTextOfLatestToast();
            // A toast with text shows that text; one without text shows its own view's texts.
            sb.append("[toast] ").append(text == null && toast.getView() != null ? texts(toast.getView()) : text).append('\n');
        }
        return sb.toString();
    }

    /** The texts of a view that lies in no window (a toast's own view), in order. */
    public String texts(View view) {
        // Uses the view's own visibility, since isShown is false for a view in no window.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            // Texts are joined by single spaces, skipping empty ones: Tap, an empty view and Share
            // give Tap Share.
            sb.append(sb.length() > 0 && !text.isEmpty() ? " " : "").append(text);
        }
        return sb.toString();
    }

    public void list(View view, StringBuilder sb, String indent) {
        if (!view.isShown()) {
            return;
        }
        // Only app resource ids, whose top byte is 0x7f, get a name; framework and generated ids
        // print none.
        String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        // EditText comes first because it is a TextView too, and CompoundButton before TextView so
        // toggles show their [x] state.
        if (view instanceof EditText) {
            EditText e = (EditText) view;
            sb.append(indent).append("input ").append(name).append(": \"").append(e.getText()).append("\"")
                    .append(e.getHint() != null ? " (" + e.getHint() + ")" : "").append('\n');
        } else if (view instanceof CompoundButton) {
            sb.append(indent).append(((Checkable) view).isChecked() ? "[x] " : "[ ] ").append(((TextView) view).getText())
                    .append(name.isEmpty() ? "" : "  #" + name).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A clickable text view prints as a button, followed by each link its text holds.
            sb.append(indent).append(view.isClickable() ? "button " : "").append(((TextView) view).getText())
                    .append(name.isEmpty() ? "" : "  #" + name);
            for (ClickableSpan link : links(view)) {
                sb.append("  [link ").append(words(view, link)).append(']');
            }
            sb.append('\n');
        } else if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            if (url != null) {
                // Each address is fetched once per AppStart and kept in pages, so later
                // descriptions don't load it again.
                sb.append(indent).append("web page ").append(url).append(" (").append(pages.computeIfAbsent(url, AppStart::fetch)).append(")\n");
            }
        } else if (view.isClickable() && !name.isEmpty() && !(view instanceof ViewGroup)) {
            sb.append(indent).append("control #").append(name).append(view.isSelected() ? " (selected)" : "").append('\n');
        }
        // Children stay at the same indent, so the output lists views flat in tree order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                list(group.getChildAt(i), sb, indent);
            }
        }
    }

    /** What the device's web view gets for an address: the answer's status and its page's title. */
    private static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            // Error statuses read the error stream, so a 404 page's title still shows.
            String page = new String((code < 400 ? connection.getInputStream() : connection.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
            connection.disconnect();
            // The pattern keeps only the text inside title, giving e.g. 200 Welcome; a page
            // without a title comes back whole.
            return code + " " + page.replaceAll("(?s).*<title>(.*)</title>.*", "$1");
        } catch (IOException | RuntimeException e) {
            // Failures come back as text, so describing a screen never throws from here.
            return "not loaded: " + e;
        }
    }

    public void print() {
        lastScreen = describe();
        out.print(lastScreen);
    }

    /** Runs the start: the launcher, then each action of the file named by -Dactions, printing after each step. */
    public void run(String actionsFile) throws Exception {
        startStandIns();
        startHostParts();
        launch(null);
        print();
        if (actionsFile != null && !actionsFile.isEmpty()) {
            for (String line : Files.readAllLines(Paths.get(actionsFile))) {
                // An unknown action is reported and the run goes on with the next line, printing
                // no screen for it.
                if (!act(line)) {
                    out.println("unknown action: " + line);
                    continue;
                }
                // Blank and # lines were accepted by act but did nothing, so no screen is printed
                // for them.
                if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                    print();
                }
            }
        }
    }
}
