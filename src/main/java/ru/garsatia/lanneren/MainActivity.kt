/*
 * Sets the App composable as the whole window content when the activity is created; the activity
 * keeps no state of its own.
 */
package ru.garsatia.lanneren

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/** The launcher activity: hosts [App]. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { App() }
    }
}
