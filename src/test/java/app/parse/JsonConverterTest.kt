package app.parse

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonConverterTest {
    @Test
    fun unwrapsNestedJsonNarrowingNumbers() {
        val map = JsonConverter.toMap(JSONObject("""{"i":5,"l":3000000000,"f":0.5,"d":0.1,"n":null,"a":[1,{"s":"x"}]}"""))
        assertEquals(mapOf("i" to 5, "l" to 3000000000L, "f" to 0.5f, "d" to 0.1, "n" to null, "a" to listOf(1, mapOf("s" to "x"))), map)
    }
}
