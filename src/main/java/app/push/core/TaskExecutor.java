/*
 * Executor subtype that adds no methods and serves only as a distinct type.
 */
package app.push.core;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
