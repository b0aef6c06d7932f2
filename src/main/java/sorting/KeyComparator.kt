package sorting

import app.core.AppConfig

/**
 * Orders subtitle language keys: kind 2 puts the language the user picked
 * (AppConfig.selectedLanguage) first and the others in ascending code order.
 */
class KeyComparator(val kind: Int) : Comparator<Int> {
    override fun compare(a: Int, b: Int): Int {
        if (kind == 2 && a != b) {
            if (a == AppConfig.selectedLanguage) return -1
            if (b == AppConfig.selectedLanguage) return 1
        }
        return a.compareTo(b)
    }
}
