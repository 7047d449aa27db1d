/*
 * Shows a plain native screen laid out edge to edge, whose button sends a map naming the
 * /home_page route over FusionBridge's sizeChannel.
 */
package com.talvetra.quanquan

import android.os.Bundle
import android.widget.Button
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.fusion.FusionBridge

class NormalNativeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_normal_native)
        // Edge to edge lets content draw under the system bars, so the root view is padded by the
        // bar insets to keep it visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        findViewById<Button>(R.id.btn_push).setOnClickListener {
            // Nothing is sent when FusionBridge.channelBridge or its sizeChannel is null.
            FusionBridge.channelBridge?.sizeChannel?.send(mapOf("name" to "/home_page","args" to null,"type" to 3))
        }
    }
}
