// Stand-in name gesture.GestureHelper: androidx.core's GestureDetectorCompat (app/dispatch/MultiCallback
// kind 20). Plain alias of the real class.
package gesture

typealias GestureHelper = androidx.core.view.GestureDetectorCompat
