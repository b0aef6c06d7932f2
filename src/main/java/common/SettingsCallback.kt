package common

import app.checksum.OAuth
import app.core.AppConfig
import app.fragments.SettingsFragment
import com.priridex.app.AppUtils
import com.priridex.app.Classess.Database.BinKeyValue
import dialogs.MessageType

/**
 * Settings' actions after a login request. Kind 5: the content type was changed, so the returned
 * profile becomes the current one and is stored where the start reads it (BinKeyValue 1).
 */
class SettingsCallback(val fragment: SettingsFragment, val kind: Int) : (Any) -> Any {
    override fun invoke(result: Any): Any {
        when (kind) {
            5 -> {
                val profile = result as OAuth? ?: return Unit
                AppConfig.currentConfig = profile
                AppUtils.boxStore.boxFor(BinKeyValue::class.java).put(BinKeyValue(1, OAuth.ADAPTER.encode(profile)))
                fragment.toast.show(MessageType.SUCCESS, "\u062a\u063a\u06cc\u06cc\u0631\u0627\u062a \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f")
            }
        }
        return Unit
    }
}
