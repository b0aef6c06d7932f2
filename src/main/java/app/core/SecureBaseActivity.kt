/*
 * After the normal create step, marks the activity's window FLAG_SECURE whenever the preload
 * reports the content as private.
 */
package app.core

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

abstract class SecureBaseActivity(val secure : Boolean) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activities built with secure false skip the flag entirely when the current config has
        // isWacher set.
        if(!secure && AppConfig.currentConfig!!.isWacher) return
        try {
            if(AppConfig.Predefinition.isPrivate) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        catch (s : Exception){
           window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
