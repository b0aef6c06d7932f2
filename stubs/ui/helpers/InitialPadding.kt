// Stand-in: Material's ViewUtils.RelativePadding (the padding a view had when the insets listener
// was set up), as ui/helpers/InsetsListener and PaddingApplier read it.
package ui.helpers

class InitialPadding(
    @JvmField var left: Int,
    @JvmField var top: Int,
    @JvmField var right: Int,
    @JvmField var bottom: Int
)
