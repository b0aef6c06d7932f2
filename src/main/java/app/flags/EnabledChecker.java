/*
 * A single-method contract for asking whether something is switched on; AlwaysEnabledChecker is
 * one implementation that always answers yes.
 */
package app.flags;

public interface EnabledChecker {
    boolean isEnabled();
}
