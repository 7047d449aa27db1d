// Stand-in for Flutter's FlutterEngineGroup: creates engines that run a Dart entrypoint.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.List;

public class FlutterEngineGroup {
    /** Id under which the first engine of a group is cached: the engine that the fusion containers show. */
    public static final String DEFAULT_ENGINE_ID = "flutter_engine_group_default";

    private final Context context;
    private final List<FlutterEngine> activeEngines = new ArrayList<>();

    public FlutterEngineGroup(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint entrypoint, String initialRoute) {
        FlutterEngine engine = new FlutterEngine(context == null ? this.context : context);
        engine.getDartExecutor().executeDartEntrypoint(entrypoint == null ? DartExecutor.DartEntrypoint.createDefault() : entrypoint);
        activeEngines.add(engine);
        if (FlutterEngineCache.getInstance().get(DEFAULT_ENGINE_ID) == null) {
            FlutterEngineCache.getInstance().put(DEFAULT_ENGINE_ID, engine);
        }
        return engine;
    }
}
