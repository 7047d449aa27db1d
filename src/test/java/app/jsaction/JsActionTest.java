package app.jsaction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.context.AppContext;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsActionTest {
    @Test
    public void actionsAreMatchedByPrefixAndASetResultIsStored() throws Exception {
        AppContext.sContext = RuntimeEnvironment.getApplication();
        ArrayList actions = JsAction.parseActions(new JSONObject()
                .put("name", "none;js://wappay('https://pay.example/a', 'x');loc:setResult('','k','v')"));
        assertEquals(2, actions.size());
        JsAction pay = (JsAction) actions.get(0);
        assertEquals(2, pay.actionType);
        assertArrayEquals(new String[]{"https://pay.example/a", "x"}, pay.args);
        JsAction result = (JsAction) actions.get(1);
        assertEquals(5, result.actionType);
        JsAction.execute(result);
        assertEquals("v", RuntimeEnvironment.getApplication()
                .getSharedPreferences("js_action_result", Context.MODE_PRIVATE).getString("k", null));
    }
}
