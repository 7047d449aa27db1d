package rules

import org.json.JSONArray

/** Reads "page_rules": [{"class_name": "...", "enabled": true}, ...]; entries without a class name are skipped. */
object PageRuleParser {
    @JvmStatic
    fun parse(array: JSONArray?): List<PageRule> {
        val rules = ArrayList<PageRule>()
        for (i in 0 until (array?.length() ?: 0)) {
            val item = array!!.optJSONObject(i) ?: continue
            val className = item.optString("class_name")
            if (className.isNotEmpty()) rules.add(PageRule(className, item.optBoolean("enabled", true)))
        }
        return rules
    }
}
