/*
 * Plays the part of the device and the person for a run under Robolectric: starts the launcher
 * activity as the system would, starts each activity the app asks for, taps and types, lets the
 * app's background work and main thread run, and reads back what the screen shows.
 */
package com.cyvaza.stub;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.cytetia.core.http.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public class AppDriver {
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    /** The activities and services of the process running now; a new launch ends them first. */
    private static final List<ActivityController<? extends Activity>> sActivities = new ArrayList<>();
    private static final List<ServiceController<? extends Service>> sServices = new ArrayList<>();
    private final List<Intent> mOutside = new ArrayList<>();
    private int mToastsSeen;
    /** The real time up to which the main looper's clock has been moved on. */
    private long mClockAt = System.currentTimeMillis();

    /**
     * Static state that a new process starts without: Robolectric keeps the classes loaded from one
     * test to the next, so the app's singletons would otherwise outlive the Application they hold.
     */
    private static final String[] PROCESS_STATE = {
            "com.cyvaza.cytetia.core.sp.ContactsSp", "com.cyvaza.cytetia.core.sp.InstallSp",
            "com.cyvaza.cytetia.core.sp.LoginSp", "com.cyvaza.cytetia.core.sp.SettingsSp",
            "com.cyvaza.cytetia.core.sp.ShareConfigSp", "com.cyvaza.cytetia.core.sp.SystemConfigSp",
            "com.cyvaza.cytetia.core.sp.UserInfoSp", "com.cyvaza.cytetia.biz.ShareConfigBiz",
            "com.cyvaza.cytetia.biz.MessageBiz", "com.cyvaza.cytetia.biz.UserInfoBiz",
            "com.cyvaza.cytetia.biz.ReportBiz", "com.cyvaza.cytetia.helpers.ShareHelper",
            "com.cyvaza.cytetia.manager.GameMusicManager", "com.cyvaza.cytetia.manager.SoundPoolManager",
            "com.cyvaza.cytetia.common.dialog.ProgressDialogUtil", "com.cyvaza.cytetia.common.utils.ToastUtils",
            "com.cyvaza.cytetia.common.utils.ChannelUtils", "com.cyvaza.cytetia.biz.SystemConfigBiz",
            "com.cyvaza.cytetia.common.utils.DeviceUuidFactory", "com.cyvaza.cytetia.common.utils.NoDoubleClickUtils",
            "com.cyvaza.cytetia.ui.activitys.game.GameActivity", "com.cyvaza.cytetia.common.eventbus.Bus",
            "org.greenrobot.eventbus.EventBus"};

    /** Starts the stand-in servers and, as a new install would, the launcher activity. */
    public AppDriver launch() {
        StubServers.start();
        endProcess();
        for (String name : PROCESS_STATE) {
            try {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                        field.setAccessible(true);
                        field.set(null, field.getType().isPrimitive() ? Array.get(Array.newInstance(field.getType(), 1), 0) : null);
                    } else if (Modifier.isStatic(modifiers) && field.getType() == EventBus.class) {
                        // a bus held for good: a new process starts with no subscribers and no sticky events
                        field.setAccessible(true);
                        for (Field map : EventBus.class.getDeclaredFields()) {
                            if (Map.class.isAssignableFrom(map.getType()) && !Modifier.isStatic(map.getModifiers())) {
                                map.setAccessible(true);
                                ((Map<?, ?>) map.get(field.get(null))).clear();
                            }
                        }
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        bindableServices(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent);
        return settle();
    }

    /** The intents the app sent to other apps (a share sheet, a browser, a phone call), oldest first. */
    public List<Intent> outside() {
        return mOutside;
    }

    public Activity current() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    /** Taps the view whose text or id name is {@code label}, in the open dialog first. */
    public AppDriver tap(String label) {
        View view = find(label);
        if (view instanceof CompoundButton && !view.hasOnClickListeners()) {
            ((CompoundButton) view).toggle();
        } else {
            view.performClick();
        }
        return settle();
    }

    /** Types {@code text} into the EditText whose id name or hint is {@code label}. */
    public AppDriver type(String label, String text) {
        ((EditText) find(label)).setText(text);
        return settle();
    }

    public AppDriver back() {
        current().onBackPressed();
        return settle();
    }

    /** Runs the main thread and the app's requests until both are quiet, and follows new activities. */
    public AppDriver settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + Long.getLong("settle.ms", 8000);
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle()
                    || OkHttpUtils.getInstance().dispatcher().runningCallsCount() > 0;
            // the main looper's clock follows the real time that passed, so delayed tasks run when due
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - mClockAt)));
            mClockAt = now;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                start(next);
                busy = true;
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                startService(service);
                busy = true;
            }
            for (int i = mStack.size() - 1; i >= 0; i--) {
                if (mStack.get(i).get().isFinishing()) {
                    mStack.remove(i).pause().stop().destroy();
                    if (i == mStack.size() && i > 0) {
                        mStack.get(i - 1).restart().start().resume();
                    }
                    busy = true;
                }
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                break;
            }
            sleep(20);
        }
        return this;
    }

    /** What the screen shows: the texts of the visible views, buttons in brackets, then new toasts. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : showingDialogs()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        if (current() != null) {
            collect(current().getWindow().getDecorView(), texts);
        }
        if (ShadowToast.shownToastCount() > mToastsSeen) {
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast == null && ShadowToast.getLatestToast().getView() != null) {
                List<String> shown = new ArrayList<>();
                collect(ShadowToast.getLatestToast().getView(), shown);
                toast = String.join(" ", shown);
            }
            texts.add("toast: " + toast);
        }
        mToastsSeen = ShadowToast.shownToastCount();
        return texts;
    }

    public String screen() {
        Activity activity = current();
        StringBuilder out = new StringBuilder("== " + (activity == null ? "(none)" : activity.getClass().getSimpleName()) + "\n");
        for (String text : texts()) {
            out.append("  ").append(text).append('\n');
        }
        return out.toString();
    }

    /** Starts an activity as the system would, with CLEAR_TASK, CLEAR_TOP and singleTask honoured. */
    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            mOutside.add(intent);
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0);
            int flags = intent.getFlags();
            int existing = -1;
            for (int i = 0; i < mStack.size(); i++) {
                if (mStack.get(i).get().getClass() == type) {
                    existing = i;
                }
            }
            boolean reuse = existing >= 0 && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK);
            int keep = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 ? 0 : reuse ? existing + 1 : mStack.size();
            while (mStack.size() > keep) {
                ActivityController<? extends Activity> top = mStack.remove(mStack.size() - 1);
                top.get().finish();
                top.pause().stop().destroy();
            }
            if (reuse && keep > 0) {
                mStack.get(keep - 1).newIntent(intent).restart().start().resume();
                return;
            }
            if (!mStack.isEmpty()) {
                mStack.get(mStack.size() - 1).pause().stop();
            }
            mStack.add(Robolectric.buildActivity(type, intent).setup());
            sActivities.add(mStack.get(mStack.size() - 1));
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the activities and services that an earlier launch in this JVM left running. */
    private static void endProcess() {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = sActivities.get(i);
            if (!controller.get().isDestroyed()) {
                controller.get().finish();
                controller.pause().stop().destroy();
            }
        }
        for (ServiceController<? extends Service> controller : sServices) {
            controller.destroy();
        }
        sActivities.clear();
        sServices.clear();
    }

    /** Lets the app bind each of its services that gives a binder, as the system would. */
    private static void bindableServices(Application app) {
        try {
            for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.name);
                Intent intent = new Intent(app, type);
                ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
                sServices.add(controller);
                IBinder binder = controller.get().onBind(intent);
                if (binder != null) {
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
                }
            }
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates and starts a service the app asked for, as the system would. */
    private void startService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
            sServices.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view {@code label} names, in the open dialog first; of several, the first clickable one. */
    private View find(String label) {
        List<View> found = new ArrayList<>();
        for (Dialog dialog : showingDialogs()) {
            if (found.isEmpty()) {
                find(dialog.getWindow().getDecorView(), label, found);
            }
        }
        if (found.isEmpty()) {
            find(current().getWindow().getDecorView(), label, found);
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no view '" + label + "' on " + screen());
        }
        for (View view : found) {
            if (view.isClickable()) {
                return view;
            }
        }
        return found.get(0);
    }

    /** The dialogs of the activity in front still showing, newest first. */
    private List<Dialog> showingDialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == current() && !showing.contains(dialog)) {
                showing.add(0, dialog);
            }
        }
        return showing;
    }

    private static void find(View view, String label, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (label.equals(idName(view)) || (view instanceof TextView && (label.contentEquals(((TextView) view).getText())
                || (view instanceof EditText && ((TextView) view).getHint() != null && label.contentEquals(((TextView) view).getHint()))))) {
            found.add(clickable(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), label, found);
            }
        }
    }

    /** A text or an icon inside a clickable row is tapped through the row, as a finger would. */
    private static View clickable(View view) {
        View at = view;
        while (at != null && !at.isClickable() && !(at instanceof EditText)) {
            at = at.getParent() instanceof View ? (View) at.getParent() : null;
        }
        return at == null ? view : at;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString().trim();
            if (view instanceof EditText) {
                texts.add("<" + idName(view) + ": " + (shown.isEmpty() && text.getHint() != null ? "(" + text.getHint() + ")" : shown) + ">");
            } else if (!shown.isEmpty()) {
                texts.add(view.isClickable() || clickable(view) != view ? "[" + shown + "]" : shown);
            }
        } else if (view.isClickable() && !(view instanceof ViewGroup) && idName(view) != null) {
            texts.add("[#" + idName(view) + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
