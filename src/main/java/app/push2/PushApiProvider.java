/*
 * Exposes the shared PushApiSetup2 singleton as an interface constant.
 */
package app.push2;

public interface PushApiProvider {
    PushApiSetup2 pushApiInstance = PushApiSetup2.INSTANCE;
}
