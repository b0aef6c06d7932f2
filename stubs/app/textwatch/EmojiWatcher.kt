// Stand-in: emoji2's package-private EditText watcher and editable factory, as app/data/TaggedHolder
// kind 1 installs them (factory singleton with lock and the DynamicLayout watcher class).
package app.textwatch

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class EmojiWatcher(@JvmField val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}

class WatchingEditableFactory : Editable.Factory() {
    companion object {
        @JvmField val lock = Any()
        @JvmField var instance: WatchingEditableFactory? = null
        @JvmField var watcherClass: Class<*>? = null
    }
}
