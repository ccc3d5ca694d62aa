/*
 * Shows a network error screen with one retry button. On creation it sets pageBaseUrl under
 * javascriptStorage to an empty string through PropertiesKit. The first tap on the button starts
 * MainActivity, and the back key closes this screen.
 */
package com.dravevel.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.dravevel.MainActivity
import com.dravevel.R
import com.dravevel.compatibility.Logger
import com.dravevel.kit.PropertiesKit

class NetworkErrorActivity : AppCompatActivity() {
    private lateinit var buttonErrorNetwork: Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_network_error)
        buttonErrorNetwork = findViewById(R.id.button_error_network)
        PropertiesKit.setProp(this, "javascriptStorage", "pageBaseUrl", "")

        // Inside the handler the listener swaps itself for an empty one before starting
        // MainActivity, so a quick second tap cannot launch it twice.
        buttonErrorNetwork.setOnClickListener { view ->
            Logger.i("NetworkErrorActivity", "刷新重试")
            // Further taps on the button do nothing
            buttonErrorNetwork.setOnClickListener { }
            startActivity(Intent(this@NetworkErrorActivity, MainActivity::class.java))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("NetworkErrorActivity", "on network error activity back")
            this@NetworkErrorActivity.finish()
        }
        // The back key still reaches super.onKeyDown after finish(), and its result is returned
        // unchanged, so this override never consumes the event itself.
        return super.onKeyDown(keyCode, event)
    }
}
