/*
 * Shows a dialog inflated from a chosen layout, fills optional title and description views, and
 * passes the root view or primary button to caller-supplied hooks. One of the setup methods must
 * run before the view is created, since onCreateView reads the fields they set. Title, text,
 * layout, autoWidth and widthFraction are saved to the Bundle and restored in onCreate. The three
 * hooks are not saved and survive a configuration change only because retainInstance keeps the
 * same fragment object. onStart then sizes the window to a fraction of the screen width.
 */
package dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.priridex.app.R

class CustomDialogFragment : DialogFragment() {
    /**
     * These are Bundle keys for the saved fields; dynamic_width_key holds widthFraction.
     */
    private val titleKey = "title_key"
    private val textKey = "text_key"
    private val layoutKey = "layout_key"
    private val autoWidthKey = "auto_width_key"
    private val dynamicWidthKey = "dynamic_width_key"

    var title: String? = null
    var text: String? = null
    var layoutRes: Int = R.layout.dialog_layout
    var autoWidth: Boolean = false
    /**
     * Fraction of the screen width used in onStart: 0.8 on a 1080-pixel-wide screen gives 864
     * pixels.
     */
    var widthFraction: Float = 0.8f

    /** The instance form its callers use: [onClick] is bound to the primary button. */
    fun setup(title: String, text: String? = null, onClick: (Any?) -> Any?) =
        setup(this, title, text, onPrimaryViewBound = { onClick(it) })

    // Lambdas to customize behavior inline
    private var onPrimaryViewBound: ((View) -> Unit)? = null
    private var onContentBound: ((View) -> Unit)? = null
    private var onDismissCallback: ((View) -> Unit)? = null

    companion object {
        /**
         * Overwrites every field, so omitted hooks become null and autoWidth is reset to false
         * even if it was set before.
         */
        fun setup(
            fragment: CustomDialogFragment,
            title: String,
            text: String? = null,
            layoutRes: Int = R.layout.dialog_layout,
            widthFraction: Float = 0.8f,
            onContentBound: ((View) -> Unit)? = null,
            onDismissCallback: ((View) -> Unit)? = null,
            onPrimaryViewBound: ((View) -> Unit)?
        ) {
            fragment.onDismissCallback = onDismissCallback
            fragment.onContentBound = onContentBound
            fragment.onPrimaryViewBound = onPrimaryViewBound
            fragment.title = title
            fragment.text = text
            fragment.layoutRes = layoutRes
            fragment.autoWidth = false
            fragment.widthFraction = widthFraction
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save dialog state (title, text, etc.) into the Bundle
        outState.putString(titleKey, title)
        outState.putString(textKey, text)
        outState.putInt(layoutKey, layoutRes)
        outState.putBoolean(autoWidthKey, autoWidth)
        outState.putFloat(dynamicWidthKey, widthFraction)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retain the dialog fragment across configuration changes (screen rotation)
        retainInstance = true
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(titleKey)
            text = savedInstanceState.getString(textKey)
            layoutRes = savedInstanceState.getInt(layoutKey)
            autoWidth = savedInstanceState.getBoolean(autoWidthKey)
            widthFraction = savedInstanceState.getFloat(dynamicWidthKey)
        }
    }

    /**
     * With autoWidth set, the computed size is not passed back through window.attributes, so the
     * window keeps its own measured size.
     */
    override fun onStart() {
        super.onStart()
        // Set the dialog's dynamic width on start
        dialog?.window?.let { window ->
            val screenWidth = (resources.displayMetrics.widthPixels * widthFraction).toInt()
            val params: WindowManager.LayoutParams = window.attributes
            params.width = screenWidth
            params.height = WindowManager.LayoutParams.WRAP_CONTENT

            // If auto width is set, we can let it be dynamically measured
            if (!autoWidth) {
                window.attributes = params
            }
        }
    }

    /**
     * A null title or text hides its view with GONE, while an empty string still shows it. The
     * primary button is looked up only when that hook is set. onContentBound runs last, after
     * title and text are filled, so it can override them.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Customize the dialog window
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        val view: View = inflater.inflate(layoutRes, container, false)

        // Bind text views
        val customTitle = view.findViewById<TextView>(R.id.customDialogTitle)
        val customDescription = view.findViewById<TextView>(R.id.customDialogDescription)

        // Set title and description
        title?.let { customTitle.text = it } ?: kotlin.run { customTitle.visibility = View.GONE }
        text?.let { customDescription.text = it } ?: kotlin.run { customDescription.visibility = View.GONE }

        // Handle primary button and bind lambda for custom behavior
        onPrimaryViewBound?.let { bind ->
            val primaryBtn = view.findViewById<View>(R.id.customDialogPrimaryBtn)
            bind(primaryBtn)
        }

        // Execute content bound lambda if provided
        onContentBound?.invoke(view)

        view.viewTreeObserver.addOnGlobalLayoutListener(SuppressedGlobalLayout(view, this@CustomDialogFragment))

        return view
    }

    /**
     * The dismiss hook runs only while a view exists and receives the root view.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Invoke the dismiss callback if provided
        view?.let { v -> onDismissCallback?.invoke(v) }
    }
}
