/*
 * Unit tests, run under Robolectric, that pin down how single launcher views, drawables and
 * helpers behave, mostly by building the object directly and recording what it does through
 * overridden callbacks or dynamic proxies. The wallpaper zoom and lifecycle tests instead start
 * the whole launcher through Harness.startLauncher. ZoomRecorder keeps static state shared by
 * every test, so the test that reads it clears it first. The EGL test installs EGLContext.handler
 * before it constructs EglHelper, because that constructor already makes EGL calls.
 */
package com.android.launcher3;

import static android.view.accessibility.AccessibilityNodeInfo.*;
import static javax.microedition.khronos.egl.EGL10.*;
import static org.junit.Assert.*;
import static projekt.launcher.Harness.*;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.*;
import android.view.View;
import android.view.accessibility.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.egl.*;
import javax.microedition.khronos.opengles.GL;

import me.weltavik.floatingactionbutton.LabeledFloatingActionButton;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * Registering ZoomRecorder for the whole class sends every WallpaperManager zoom call in these
 * tests to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ViewsAndWidgetsTest.ZoomRecorder.class)
public class ViewsAndWidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ComponentName app = new ComponentName("com.example", "com.example.Main");

    /** The platform's window session drops the zoom here: record it. */
    @Implements(WallpaperManager.class)
    public static class ZoomRecorder extends ShadowWallpaperManager {
        /**
         * Tokens and zoom levels alternate: even indices hold a window token and odd ones the
         * zoom. So get(0) is the first token and the last element is the last zoom. The list is
         * static, so it outlives each test.
         */
        static final List<Object> zooms = new ArrayList<>();

        @Implementation
        protected void setWallpaperZoomOut(IBinder token, float zoom) {
            zooms.add(token);
            zooms.add(zoom);
        }
    }

    @Test
    public void labeledFabTakesItsLabelAndHidesTheLabelViewWithIt() {
        // The attribute set carries fabLabel, which the constructor must copy into the label
        // field.
        LabeledFloatingActionButton fab = new LabeledFloatingActionButton(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.fabLabel, "Add tab").build());
        assertEquals("Add tab", fab.label);
        TextView label = new TextView(context);
        // The label view is reached through the R.id.fab_label tag, so hiding the button must hide
        // whatever view that tag holds.
        fab.setTag(R.id.fab_label, label);
        fab.setVisibility(View.GONE);
        assertEquals(View.GONE, label.getVisibility());
        assertEquals(View.GONE, fab.getVisibility());
    }

    @Test
    public void roundedRectRebuildsItsPathOnlyAfterTheRectChanges() {
        List<String> drawn = new ArrayList<>();
        RectF bounds = new RectF();
        // Records only translations and path draws. Each path draw logs the path's bounds followed
        // by the paint alpha, so the list shows both where the path was built and whether alpha
        // reached the paint.
        Canvas canvas = new Canvas() {
            public void translate(float dx, float dy) { drawn.add("move " + dx); }
            public void drawPath(Path path, Paint paint) {
                path.computeBounds(bounds, true);
                drawn.add(bounds.toShortString() + paint.getAlpha());
            }
        };
        RoundedRectDrawable drawable = new RoundedRectDrawable();
        // Logs invalidations, so the list shows exactly when the drawable asks for a redraw.
        Drawable.Callback callback = new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) { drawn.add("invalidate"); }
            public void scheduleDrawable(Drawable who, Runnable what, long when) { }
            public void unscheduleDrawable(Drawable who, Runnable what) { }
        };
        drawable.setCallback(callback);
        drawable.setBounds(0, 0, 100, 50);
        drawable.horizontalOffset = 10;
        drawable.setAlpha(128);
        // First draw: the canvas moves by minus horizontalOffset and the path is built from the
        // bounds shifted right by 10, giving [10,0]-[110,50]. Then the canvas moves back by 10.
        drawable.draw(canvas);
        // Same rect: the cached path is drawn as built, with no new frame asked for.
        drawable.setRect(0, 0, 100, 50);
        drawable.horizontalOffset = 0;
        // The offset is now 0, so the moves are -0.0 and 0.0. The path still spans
        // [10,0]-[110,50], because it was built with the old offset and is rebuilt only when the
        // rect changes.
        drawable.draw(canvas);
        // A different rect logs one invalidate at once, and the next draw builds [0,20]-[100,50].
        drawable.setRect(0, 20, 100, 50);
        drawable.draw(canvas);
        drawable.setColorFilter(null);
        // With alpha 0 the last draw logs nothing at all, not even the moves, so the expected list
        // ends after the third draw.
        drawable.setAlpha(0);
        drawable.draw(canvas);
        assertEquals(Arrays.asList("move -10.0", "[10.0,0.0][110.0,50.0]128", "move 10.0", "move -0.0",
                "[10.0,0.0][110.0,50.0]128", "move 0.0", "invalidate", "move -0.0", "[0.0,20.0][100.0,50.0]128", "move 0.0"), drawn);
        // Passing null to setColorFilter still leaves a non-null filter on the paint.
        assertNotNull(drawable.paint.getColorFilter());
    }

    @Test
    public void nodeProviderRoutesPlatformQueriesToItsCompat() {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        // The provider field is a platform AccessibilityNodeProvider. Each platform query goes to
        // the matching compat method, a returned NodeInfoCompat is unwrapped to the node it wraps,
        // and null stays null.
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider) new NodeProviderCompat() {
            public NodeInfoCompat createNodeInfo(int id) { return id == 1 ? new NodeInfoCompat(node) : null; }
            public NodeInfoCompat findFocusNode(int focus) {
                return focus == FOCUS_INPUT ? new NodeInfoCompat(node) : null;
            }
            public boolean performAction(int id, int action, Bundle arguments) {
                return id == 1 && action == ACTION_CLICK;
            }
        }.provider;
        assertSame(node, provider.createAccessibilityNodeInfo(1));
        assertNull(provider.createAccessibilityNodeInfo(2));
        assertSame(node, provider.findFocus(FOCUS_INPUT));
        assertNull(provider.findFocus(FOCUS_ACCESSIBILITY));
        // performAction passes the id, action and arguments through and returns the compat's
        // answer.
        assertTrue(provider.performAction(1, ACTION_CLICK, null));
    }

    @Test
    public void decodeResultsAreEqualOnlyWithSameDrawableAndSampling() {
        Drawable drawable = new ColorDrawable(0xFF00FF00);
        // Equality compares the drawable by identity together with the sampling flag. The same
        // ColorDrawable twice is equal and hashes equally, while a second drawable of the same
        // color is not equal.
        DecodeResult sampled = new DecodeResult(drawable, true);
        assertEquals(sampled, new DecodeResult(drawable, true));
        assertEquals(sampled.hashCode(), new DecodeResult(drawable, true).hashCode());
        assertNotEquals(sampled, new DecodeResult(drawable, false));
        assertNotEquals(sampled, new DecodeResult(new ColorDrawable(0xFF00FF00), true));
    }

    @Test
    public void componentFilterNeedsComponentAndUserAndItemDumpNamesComponent() {
        AppItemInfo item = new AppItemInfo();
        item.componentName = app;
        item.title = "Mail";
        // The filter matches only when the component is in its set and the item's user is the
        // filter's user. Each failure is checked on its own: first another component, then user
        // 10.
        ComponentFilter filter = new UserComponentFilter(new HashSet<>(Set.of(app)), item.user);
        assertTrue(filter.matches(item, item.getTargetComponent()));
        assertFalse(filter.matches(item, new ComponentName("com.example", "com.example.Other")));
        item.user = UserHandle.of(10);
        assertFalse(filter.matches(item, app));
        // toString starts with the default id of -1 and type 0, and ends with the title, user and
        // component in that order.
        String dump = item.toString();
        assertTrue(dump, dump.startsWith("AppItemInfo(id=-1 type=0"));
        assertTrue(dump, dump.endsWith("title=Mail user=" + item.user + " componentName=" + app + ")"));
    }

    @Test
    public void allAppsPanelIsAnimatingFromTheStart() {
        // A null AttributeSet is enough to build the panel. animateOpen(false) must mark the
        // controller animating at once, before any frame runs.
        AllAppsContainer panel = new AllAppsContainer(context, null);
        panel.animateOpen(false);
        assertTrue(panel.controller.animating);
    }

    @Test
    public void windowAnimationZoomsTheWallpaperBehindItsView() {
        // The shadow's list is static, so earlier tests may have left entries in it.
        ZoomRecorder.zooms.clear();
        ProjektLauncher launcher = startLauncher();
        View workspace = launcher.findViewById(R.id.workspace);
        // A 100 ms animation followed by a 200 ms clock advance runs to its end, so the last zoom
        // recorded is 1.
        new AnimationOwner(launcher, workspace).start(100);
        idle(200);
        // The zoom is set for the window the workspace is attached to, so that window's token is
        // the first entry recorded.
        assertSame(Objects.requireNonNull(workspace.getWindowToken()), ZoomRecorder.zooms.get(0));
        assertEquals(1f, ZoomRecorder.zooms.get(ZoomRecorder.zooms.size() - 1));
    }

    @Test
    public void delegateDrivesTheLaunchersLifecycle() {
        ProjektLauncher launcher = startLauncher();
        LauncherDelegate delegate = new LauncherDelegate(launcher);
        List<String> events = new ArrayList<>();
        // The proxy records the name of each lifecycle callback. events.add always returns true
        // and the lambda returns null either way, which suits the interface's void methods.
        launcher.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
                (p, m, a) -> events.add(m.getName()) ? null : null));
        // Starting an activity through the launcher marks it force-invisible; the null view and
        // options are accepted here.
        launcher.startActivitySafely(null, new Intent().setComponent(app), null);
        assertTrue(launcher.isForceInvisible());
        // The delegate's pause and resume must reach the registered lifecycle callbacks in that
        // order, and resuming clears the force-invisible flag.
        delegate.onPause();
        delegate.onResume();
        assertEquals(Arrays.asList("onActivityPaused", "onActivityResumed"), events);
        assertFalse(launcher.isForceInvisible());
    }

    @Test
    public void eglHelperKeepsOneContextPerThreadAndBindsNewSurfaces() throws Exception {
        Map<String, List<Object[]>> calls = new HashMap<>();
        // Answers EGL calls by method name and records every call's arguments under that name.
        // eglChooseConfig fills slot 0 of the caller's config array, any other boolean call
        // reports success, and every remaining call returns null.
        EGLContext.handler = (p, m, a) -> {
            calls.computeIfAbsent(m.getName(), k -> new ArrayList<>()).add(a);
            switch (m.getName()) {
                case "eglGetDisplay": return new EGLDisplay() { };
                case "eglChooseConfig": ((EGLConfig[]) a[2])[0] = new EGLConfig() { }; return true;
                case "eglCreateContext": return new EGLContext() { public GL getGL() { return null; } };
                case "eglCreatePbufferSurface": return new EGLSurface() { };
                default: return m.getReturnType() == boolean.class ? true : null;
            }
        };
        // The constructor already gets the display, initializes it once and chooses a config, so
        // the handler must be in place before this line.
        EglHelper helper = new EglHelper();
        Object[] choose = calls.get("eglChooseConfig").get(0);
        assertSame(helper.display, choose[0]);
        // The requested config attributes, in this exact order, ending with EGL_NONE.
        assertArrayEquals(new int[] {EGL_BUFFER_SIZE, 32, EGL_ALPHA_SIZE, 8, EGL_BLUE_SIZE, 8,
                EGL_GREEN_SIZE, 8, EGL_RED_SIZE, 8, EGL_RENDERABLE_TYPE, 4,
                EGL_SURFACE_TYPE, EGL_PBUFFER_BIT, EGL_NONE}, (int[]) choose[1]);
        assertEquals(1, calls.get("eglInitialize").size());

        // The first surface on a thread creates that thread's context and the second reuses it, so
        // eglCreateContext runs once for both surfaces.
        EGLSurface first = helper.createPbufferSurface(64, 32);
        EGLSurface second = helper.createPbufferSurface(8, 8);
        Object[] created = calls.get("eglCreateContext").get(0);
        // The context is created without sharing, since EGL_NO_CONTEXT is passed as the share
        // context.
        assertArrayEquals(new Object[] {helper.display, helper.configs[0], EGL_NO_CONTEXT}, Arrays.copyOf(created, 3));
        assertArrayEquals(new int[] {0x3098, 2, EGL_NONE}, (int[]) created[3]);
        // Pbuffer attributes give width then height: 64 by 32 for the first surface.
        assertArrayEquals(new int[] {EGL_WIDTH, 64, EGL_HEIGHT, 32, EGL_NONE},
                (int[]) calls.get("eglCreatePbufferSurface").get(0)[2]);
        EGLContext context = helper.threadContext.get();
        // releaseCurrent unbinds to no surface and no context but destroys nothing, as the
        // following asserts check.
        helper.releaseCurrent();
        assertEquals(1, calls.get("eglCreateContext").size());
        List<Object[]> current = calls.get("eglMakeCurrent");
        // Each new surface is made current at once, as both draw and read surface, with the
        // thread's own context.
        assertArrayEquals(new Object[] {helper.display, first, first, context}, current.get(0));
        assertArrayEquals(new Object[] {helper.display, second, second, context}, current.get(1));
        assertArrayEquals(new Object[] {helper.display, EGL_NO_SURFACE, EGL_NO_SURFACE,
                EGL_NO_CONTEXT}, current.get(2));
        assertFalse(calls.containsKey("eglDestroyContext") || calls.containsKey("eglDestroySurface"));
        // Repeated calls from one thread return the same state object.
        assertSame(helper.getCurrentState(), helper.getCurrentState());

        AtomicReference<EglThreadState> otherState = new AtomicReference<>();
        // The second thread has no context yet, so its first surface creates a second context, and
        // its state is a separate object.
        Thread other = new Thread(() -> {
            helper.createPbufferSurface(1, 1);
            otherState.set(helper.getCurrentState());
        });
        other.start();
        // join waits at most 5 seconds; if the thread hangs, otherState stays null and
        // requireNonNull fails.
        other.join(5000);
        assertEquals(2, calls.get("eglCreateContext").size());
        // Index 3 is the other thread's makeCurrent, coming after this thread's two surface binds
        // and its release.
        assertNotSame(context, calls.get("eglMakeCurrent").get(3)[3]);
        assertNotSame(helper.getCurrentState(), Objects.requireNonNull(otherState.get()));
    }
}
