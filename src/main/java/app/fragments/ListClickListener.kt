/*
 * Handles two kinds of click on a ListFragment, chosen by mode: 0 restarts loading from the first
 * page, and any other value opens AuthActivity for sign-in.
 */
package app.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.priridex.app.UI.Activities.AuthActivity

class ListClickListener(private val owner: ListFragment, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                if (owner.items.size > 0) {
                    owner.items.clear()
                    owner.adapter.notifyDataSetChanged()
                }

                // Page goes back to 1, so the reload asks for the first page again.
                owner.page = 1
                owner.setLoading(true)
                owner.loadFirstPage()
            }
            else -> {
                val intent = Intent(owner.getContext(), AuthActivity::class.java)

                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // and a null context also takes this branch.
                if (owner.getContext() !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                ContextCompat.startActivity(owner.requireContext(), intent, null)
            }
        }
    }

}
