package com.talvetra.quanquan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.prisatra.PrisaTraFlutterApi;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MessageCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Collections;

/**
 * The app's start in Robolectric (see README): boots the Application from the manifest, launches
 * LauncherActivity with the intent given by -Dstart.uri=... (a deeplink) or -Dstart.gotoStr=... (a push
 * extra), starts each activity it starts, and prints what was started and what reached the Flutter side.
 * Run: mvn -B -q test -Dtest=StartApp -Dstart.uri='quanquan://open?goto=home'
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @SuppressWarnings("unchecked")
    private static final MessageCodec<Object> CODEC = (MessageCodec<Object>) (MessageCodec<?>) PrisaTraFlutterApi.Companion.getCodec();

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        FlutterEngine engine = FlutterEngineCache.getInstance().get(FlutterEngineGroup.DEFAULT_ENGINE_ID);
        if (engine == null) {
            engine = new FlutterEngineGroup(app).createAndRunEngine(app, DartExecutor.DartEntrypoint.createDefault(), "/");
        }
        listenAsDart(engine.getDartExecutor());

        Intent intent = new Intent();
        String uri = System.getProperty("start.uri");
        String gotoStr = System.getProperty("start.gotoStr");
        if (uri != null && !uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        if (gotoStr != null) {
            intent.putExtra("gotoStr", gotoStr);
        }
        System.out.println("[start] launching LauncherActivity with " + intent + " extras=" + intent.getExtras());
        Activity current = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        for (int hop = 0; hop < 5; hop++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                break;
            }
            System.out.println("[start] " + current.getClass().getSimpleName() + " started " + next.getComponent().getClassName()
                    + " extras=" + next.getExtras() + (current.isFinishing() ? " and finished" : ""));
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("[start] " + type.getSimpleName() + " is running");
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The Dart side: prints every message and answers isFlutterEngineReady with [true]. */
    private static void listenAsDart(DartExecutor executor) {
        executor.setDartMessageHandler(null, (message, reply) -> {
            Object decoded;
            try {
                decoded = decode(message);
            } catch (RuntimeException e) {
                decoded = (message == null ? 0 : message.remaining()) + " bytes";
            }
            System.out.println("[flutter] message " + decoded);
            reply.reply(null);
        });
        executor.setDartMessageHandler("dev.flutter.pigeon.sdk_goto.PrisaTraFlutterApi.isFlutterEngineReady", (message, reply) -> {
            System.out.println("[flutter] isFlutterEngineReady -> [true]");
            reply.reply(CODEC.encodeMessage(Collections.singletonList(true)));
        });
        executor.setDartMessageHandler("dev.flutter.pigeon.sdk_goto.PrisaTraFlutterApi.pushGoto", (message, reply) -> {
            System.out.println("[flutter] pushGoto " + decode(message));
            reply.reply(CODEC.encodeMessage(Collections.singletonList(null)));
        });
    }

    private static Object decode(ByteBuffer message) {
        return message == null ? null : CODEC.decodeMessage(message);
    }
}
