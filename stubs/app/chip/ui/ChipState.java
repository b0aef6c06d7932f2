// Stand-in: the text state of Material's ChipDrawable (private there) as app/chip/ui reads it from Chip.e: whether the
// close icon shows, whether the drawable draws the text itself (Material's chips leave it to the TextView), the text.
package app.chip.ui;

public final class ChipState {
    public boolean closeIconVisible;
    public boolean drawText;
    public CharSequence text;
}
