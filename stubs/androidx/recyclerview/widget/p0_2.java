// Thin stand-in under the name the release build gave to androidx RecyclerView.ViewHolder; it hands
// on to the real class (recyclerview 1.2.1).
package androidx.recyclerview.widget;

import android.view.View;

public abstract class p0_2 extends RecyclerView.ViewHolder {
    public p0_2(View itemView) {
        super(itemView);
    }
}
