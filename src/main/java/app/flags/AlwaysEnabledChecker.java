/*
 * Implements EnabledChecker with no state, answering true to every isEnabled call.
 */
package app.flags;

public final class AlwaysEnabledChecker implements EnabledChecker {
    @Override // app.flags.EnabledChecker
    public final boolean isEnabled() {
        return true;
    }
}
