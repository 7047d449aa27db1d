// Stand-in for a class of the face-verification SDK's voice ("wish") verification, under the name the
// shrinker gave it: the two steps that its posted tasks (app.dispatch.TaskDispatcher) run. No voice
// verification runs here, so both steps do nothing.
package wishverify;

public class ConversationDataB {
    public void executePrimary() {
    }

    public static void executeSecondary(ConversationDataB target) {
    }
}
