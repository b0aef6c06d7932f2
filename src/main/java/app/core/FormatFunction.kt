/*
 * Maps one argument to a display string, an image URL or a side effect, according to kind. The
 * outputs are bullet-prefixed names, image URLs under the local server's images300 folder, and
 * floats formatted with zero or one decimal.
 */
package app.core

import k7.y_2

// Small formatters and callbacks, selected by [kind].
class FormatFunction(
    val kind : Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0->{
                "• ${p1 as String}"
            }
            1->{
                "<font color='#FFFF00'>•</font> ${(p1 as String)}"
            }

            // Kinds 2, 9, 10 and 11 all build the same names image URL from an id string; kind 8
            // uses the titles folder instead.
            2->{
                "${AppConfig.buildServerUrl()}/images300/names/${p1 as String}.jpg"
            }

            3->{
                // %.0f rounds in the default locale, so 3.6f gives "4". Kinds 5 and 6 give one
                // decimal and a percent sign, so 12.34f gives "12.3%".
                String.format("%.0f", p1 as Float)
            }

            4->{
                (p1 as Float).toString()
            }


            5->{
                String.format("%.1f%%", p1 as Float)

            }
            6->{
                String.format("%.1f%%", p1 as Float)

            }

            7->{
                Unit
            }
            8->{
                "${AppConfig.buildServerUrl()}/images300/titles/${p1 as String}.jpg"
            }
            9->{
                "${AppConfig.buildServerUrl()}/images300/names/${p1 as String}.jpg"
            }
            10->{
                "${AppConfig.buildServerUrl()}/images300/names/${p1 as String}.jpg"
            }
            11->{
                "${AppConfig.buildServerUrl()}/images300/names/${p1 as String}.jpg"
            }

            12->{
                // Kind 12 sets the global secureEnabled flag, and kinds 7, 13 and 14 do nothing.
                // Any other kind returns the argument cast to y_2, or null if it is not one.
                AppConfig.secureEnabled = p1 as Boolean
                Unit
            }
            13->{
                Unit
            }
            14->{
                Unit
            }
            else->{
                p1 as? y_2
            }
        }
    }
}
