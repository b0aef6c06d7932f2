package base

import androidx.appcompat.app.AppCompatActivity

/** Base of the screens that need no FLAG_SECURE handling (splash, NotifyHandler). */
open class BaseActivity : AppCompatActivity()
