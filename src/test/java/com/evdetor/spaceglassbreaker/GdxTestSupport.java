/*
 * Lets tests run libGDX code on the headless backend. start() wraps the game's listener. On the
 * loop thread, its create() records that thread, installs the fake GL and a 540x960 Graphics
 * through initGl, puts a Keys in Gdx.input and runs the game's create, while the caller blocks on
 * a future until that is done. call, run, press and await hand work to the loop thread through
 * Gdx.app.postRunnable and block on the result, so tests read and change game state only between
 * frames. The static app and loop let stop() end the last application and wait for its thread.
 */
package com.evdetor.spaceglassbreaker;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs libGDX code in tests on the headless backend, with a 540x960 screen and a GL20 that does
 * nothing but reports shaders as compiled and linked (it stands in for the graphics driver).
 */
public final class GdxTestSupport {
    /**
     * Gdx.input while started: it keeps the input processor, as the backends do, and gives a key
     * pressed with press() as just pressed for one frame.
     */
    public static class Keys extends MockInput {
        private InputProcessor processor;
        /**
         * Key code set by press(); the wrapping render() writes -1 back after each frame.
         */
        private int justPressed = -1;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }

        @Override
        public boolean isKeyJustPressed(int key) {
            // Answers true for the one stored key only, so every other key reads as not pressed.
            return key == justPressed;
        }
    }

    private static HeadlessApplication app;
    private static Thread loop;

    private GdxTestSupport() {
    }

    /** Sets Gdx.gl and Gdx.graphics for code driven on the calling thread. */
    public static void initGl() {
        // Every GL call goes to this handler: int results are 1, boolean false, String empty, and
        // anything else, void included, null.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // args[1] is the queried parameter and args[2] the output buffer. For
                    // glGetShaderiv(s, GL_COMPILE_STATUS, buf) it writes 1 at index 0, so shader
                    // compile and program link checks succeed.
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                        ((IntBuffer) args[2]).put(0, 1);
                    }
                    Class<?> type = method.getReturnType();
                    // So glCreateShader and every other int-returning call give 1, never 0.
                    if (type == int.class) return 1;
                    if (type == boolean.class) return false;
                    if (type == String.class) return "";
                    return null;
                });
        // Captures the Graphics set before, so calls other than size and GL are passed on to it;
        // with none set they return null.
        final Graphics mock = Gdx.graphics;
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[]{Graphics.class},
                (proxy, method, args) -> {
                    // Width and height, back buffer included, are fixed at 540x960 whatever the
                    // backend reports.
                    switch (method.getName()) {
                        case "getWidth":
                        case "getBackBufferWidth":
                            return 540;
                        case "getHeight":
                        case "getBackBufferHeight":
                            return 960;
                        case "getGL20":
                            return Gdx.gl20;
                        default:
                            return mock == null ? null : method.invoke(mock, args);
                    }
                });
    }

    /** Starts the listener on a headless application and waits until its create() has run. */
    public static HeadlessApplication start(final ApplicationListener listener) {
        // Completed on the loop thread, so start() returns only after the game's create() has
        // finished, and rethrows its failure.
        final CompletableFuture<Void> created = new CompletableFuture<>();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        try {
            // A fresh temporary folder on each start, so preferences written in one test are not
            // read by the next.
            config.preferencesDirectory = Files.createTempDirectory("prefs").toString() + "/";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        app = new HeadlessApplication(new ApplicationListener() {
            @Override
            public void create() {
                // Remembered so stop() can join this thread.
                loop = Thread.currentThread();
                // Called inside create(), so Gdx.gl and Gdx.graphics are replaced before the
                // game's own create() loads shaders or asks for the screen size.
                initGl();
                Gdx.input = new Keys();
                try {
                    listener.create();
                    created.complete(null);
                } catch (Throwable t) {
                    // Any Throwable, assertion errors included, goes to the waiting caller instead
                    // of the loop thread.
                    created.completeExceptionally(t);
                }
            }

            @Override
            public void resize(int width, int height) {
                listener.resize(width, height);
            }

            @Override
            public void render() {
                // The pressed key is cleared after the game's render, so a key given by press() is
                // seen in exactly one frame.
                listener.render();
                ((Keys) Gdx.input).justPressed = -1;
            }

            @Override
            public void pause() {
                listener.pause();
            }

            @Override
            public void resume() {
                listener.resume();
            }

            @Override
            public void dispose() {
                listener.dispose();
            }
        }, config);
        // Blocks; a failure in create() is rethrown here, wrapped in a CompletionException.
        created.join();
        return app;
    }

    /** Runs the code on the libGDX thread and returns its result. */
    public static <T> T call(final Callable<T> code) {
        final CompletableFuture<T> result = new CompletableFuture<>();
        // postRunnable queues the code to run on the loop thread before the next frame.
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(code.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            // Gives up after 10 s; the TimeoutException is caught below and turned into an
            // IllegalStateException.
            return result.get(10, TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException e) {
            // Unwraps the cause, so an assertion failing inside the code fails the test as that
            // same AssertionError.
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses the key for the next frame. */
    public static void press(final int key) {
        // Set from the loop thread between frames, so the next render sees the key and then clears
        // it.
        run(() -> ((Keys) Gdx.input).justPressed = key);
    }

    /** Runs the code on the libGDX thread and waits for it. */
    public static void run(final Runnable code) {
        call(() -> {
            code.run();
            return null;
        });
    }

    /** Waits until the condition, checked on the libGDX thread, holds. */
    public static void await(float seconds, BooleanSupplier condition) {
        // The deadline counts from now. For example, 2 s allows about 100 checks 20 ms apart, less
        // each check's round trip.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!call(condition::getAsBoolean)) {
            // The deadline is checked only after a false answer, so a condition true on the first
            // check never times out.
            if (System.nanoTime() > end) throw new AssertionError("condition not met in " + seconds + " s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Ends the headless application started last. */
    public static void stop() {
        if (app != null) {
            app.exit();
            try {
                // Waits up to 5 s for the loop thread to end; an interrupt just stops the wait.
                loop.join(5000);
            } catch (InterruptedException ignored) {
            }
            // Cleared so a second stop() does nothing.
            app = null;
        }
    }
}
