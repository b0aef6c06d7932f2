/*
 * Holds a fixed array of Android package names as data only; nothing here queries the package
 * manager.
 */
package security

/** Packages of root managers, root cloaks and hooking frameworks that the splash refuses. */
object RootAppList {
    @JvmField
    val PACKAGES = arrayOf(
        "com.topjohnwu.magisk",
        "io.github.vvb2060.magisk",
        "io.github.huskydg.magisk",
        "me.weishu.kernelsu",
        "eu.chainfire.supersu",
        "com.noshufou.android.su",
        "com.noshufou.android.su.elite",
        "com.koushikdutta.superuser",
        "com.thirdparty.superuser",
        "com.yellowes.su",
        "com.kingroot.kinguser",
        "com.kingo.root",
        "com.smedialink.oneclickroot",
        "com.zhiqupk.root.global",
        "com.alephzain.framaroot",
        "de.robv.android.xposed.installer",
        "org.meowcat.edxposed.manager",
        "org.lsposed.manager",
        "com.saurik.substrate",
        "com.devadvance.rootcloak",
        "com.devadvance.rootcloakplus",
        "com.formyhm.hideroot",
        "com.amphoras.hidemyroot",
        "com.amphoras.hidemyrootadfree",
        "com.zachspong.temprootremovejb",
        "com.ramdroid.appquarantine",
    )
}
