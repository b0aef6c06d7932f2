/*
 * Runs the sign-in screen and the steps that complete a user's profile. onCreate builds the Google
 * sign-in client and result launcher, the loading dialog, the toaster and the device fields, and
 * sets click listeners on the two auth layouts. Once profile holds a signed-in user,
 * checkUserState picks the next step: the birth date picker, a content-type request, or
 * saveProfileAndTrack, which stores the profile, subscribes to topics and fetches settings. The
 * alias properties and methods forward to the same fields and calls, so helpers using any of those
 * names share one state.
 */
package com.priridex.app.UI.Activities

import messages.MessageToaster

import app.data.TaggedHolder as GetBirthDate
import ui.LoadingDialog

import app.ui.dialogs.PickerConfig
import app.ui.dialogs.DialogActionHandler as PickerConfirmAction

import app.network.HttpClientFactory
import app.network.ApiService

import callbacks.AuthResponseCallback

import actions.SuspendAction
import actions.OneArgAction

import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts

import app.checksum.OAuth

import calendar.PersianDate

import com.priridex.app.AppUtils
import com.priridex.app.AppHelpers
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import auth.GoogleSignInCallback
import com.priridex.app.Classess.Database.BinKeyValue

import app.ui.handlers.AuthClickListener
import app.ui.handlers.AuthSuccessAction
import app.ui.handlers.AuthButtonsBuilder

import dates.PersianDateValue
import dialogs.FancyDialog
import hosts.AuthHost
import app.core.AppConfig

import androidx.appcompat.app.AppCompatActivity

import com.priridex.app.R

class AuthActivity : AppCompatActivity() {
    lateinit var googleSignInClient: GoogleSignInClient
    lateinit var toaster: MessageToaster
    lateinit var osVersion: String
    lateinit var deviceModel: String
    lateinit var deviceManufacturer: String
    lateinit var tAuthLayout: ConstraintLayout
    lateinit var gAuthLayout: ConstraintLayout
    /**
     * Stays null until a caller sets it, directly or through an alias. checkUserState,
     * sendAuthRequest and saveProfileAndTrack read it with !!, so it must be set before any of
     * them runs.
     */
    var profile: OAuth? = null
    lateinit var loadingDialog: LoadingDialog
    /**
     * Decides whether sendAuthRequest shows loadingDialog; it starts true.
     */
    var showLoading = true
    lateinit var signInLauncher: ActivityResultLauncher<Intent>

    // The names the callers use (DispatchHandler, MultiCallback, app.data.TaggedHolder, the auth
    // handlers, dialogs and callbacks) for the members above.
    var toast: MessageToaster
        get() = toaster
        set(value) { toaster = value }
    val Loading: LoadingDialog get() = loadingDialog
    /**
     * animating, isActive, secure and standalone all read and write showLoading, so setting any
     * one of them changes all four.
     */
    var animating: Boolean
        get() = showLoading
        set(value) { showLoading = value }
    var isActive: Boolean
        get() = showLoading
        set(value) { showLoading = value }
    var secure: Boolean
        get() = showLoading
        set(value) { showLoading = value }
    var standalone: Boolean
        get() = showLoading
        set(value) { showLoading = value }
    /**
     * authResponse, user, authData and config are four names for profile; assigning any of them
     * replaces the profile the flow reads.
     */
    var authResponse: OAuth?
        get() = profile
        set(value) { profile = value }
    var user: OAuth?
        get() = profile
        set(value) { profile = value }
    var authData: OAuth?
        get() = profile
        set(value) { profile = value }
    var config: OAuth?
        get() = profile
        set(value) { profile = value }
    val manufacturer: String get() = deviceManufacturer
    val model: String get() = deviceModel
    val androidVersion: String get() = osVersion
    val googleSignInLauncher: ActivityResultLauncher<Intent> get() = signInLauncher
    val TAuth: ConstraintLayout get() = tAuthLayout
    /**
     * completeLogin, proceed and onAuthSuccess all run checkUserState. showAuth and authenticate
     * call sendAuthRequest, and launch calls showBirthDatePicker, each passing its arguments
     * unchanged.
     */
    fun completeLogin() = checkUserState()
    fun proceed() = checkUserState()
    fun showAuth(host: AuthHost, onSuccess: OneArgAction) = sendAuthRequest(host, onSuccess)
    fun authenticate(host: AuthHost, onSuccess: OneArgAction) = sendAuthRequest(host, onSuccess)
    fun launch(host: AuthHost, currentTsSeconds: Long?, onSelected: SuspendAction) =
        showBirthDatePicker(host, currentTsSeconds, onSelected)

    /** After the content type was chosen: the session is complete now (checkUserState saves it). */
    fun onAuthSuccess() = checkUserState()

    fun showBirthDatePicker(
        host: AuthHost,
        currentTsSeconds: Long?,
        onSelected: SuspendAction
    ) {
        val minCalendar = PersianDateValue(15)
        // The minimum date and the initial selection both start two years before the date their
        // PersianDateValue holds, and defaultYear below takes the minimum's year.
        minCalendar.setDate(minCalendar.data.year - 2, minCalendar.data.month, minCalendar.data.day)

        val selectedCalendar = PersianDateValue(15)
        selectedCalendar.setDate(selectedCalendar.data.year - 2, selectedCalendar.data.month, selectedCalendar.data.day)

        // A stored birth date arrives in seconds and replaces the initial selection after
        // conversion to milliseconds, e.g. 1000 s becomes 1,000,000 ms.
        if (currentTsSeconds != null) {
            val millis = currentTsSeconds * 1000L
            selectedCalendar.data = PersianDate(millis)
        }

        val config = PickerConfig(this)

        config.title = "تاریخ تولد"
        config.text = "لطفا تاریخ تولد خود را به دقت انتخاب کنید"
        config.subtitle = "دخیره سازی تاریخ تولد"
        config.showToday = false
        config.minYear = 1320
        config.defaultYear = minCalendar.data.year
        config.mode = 2
        val selectedMillis = selectedCalendar.data.millis
        config.selected.data = PersianDate(selectedMillis)
        // GetBirthDate receives this activity and onSelected, so the chosen date reaches the
        // caller's action through it.
        config.onResult = GetBirthDate(this, onSelected, 16, false)

        val fragmentManager = host.fragmentManager
        val dialog = FancyDialog()
        // The title falls back to "Select Date" only when config.title is null. When the dialog's
        // primary view is bound, a PickerConfirmAction built with config and this dialog handles
        // it.
        FancyDialog.setup(dialog, config.title ?: "Select Date", config.text, onPrimaryViewBound = { PickerConfirmAction(0, config, dialog)(it) })
        dialog.show(fragmentManager, "FancyDialog")
    }

    /**
     * Needs a profile with non-null id and carry. The loading dialog appears only when showLoading
     * is true. The content-types call then runs asynchronously, and its reply goes to
     * AuthResponseCallback together with host and onSuccess.
     */
    fun sendAuthRequest(host: AuthHost, onSuccess: OneArgAction) {
        if (showLoading) loadingDialog.show()
        val service = HttpClientFactory.retrofit.create(ApiService::class.java)
        val call = service.getContentTypes(profile?.id!!, profile?.carry!!)
        call.enqueue(AuthResponseCallback(this, host, onSuccess, 20))
    }

    /**
     * Requires profile and its birth flag to be non-null. If birth is false, the picker opens with
     * AuthSuccessAction(this, 0). If birth is true and contentType is 0, content types are
     * requested with AuthButtonsBuilder. If birth is true and contentType is, say, 2, the flow
     * goes straight to saveProfileAndTrack. In the first two cases a PersianDateValue built on
     * this activity is passed as the host.
     */
    fun checkUserState() {
        if (!profile?.birth!!) {
            showBirthDatePicker(PersianDateValue(this), null, AuthSuccessAction(this, 0))
        } else {
            if (profile?.contentType == 0) {
                sendAuthRequest(PersianDateValue(this), AuthButtonsBuilder(this, 0))
            } else {
                saveProfileAndTrack()
            }
        }
    }

    fun saveProfileAndTrack() {
        // The profile is encoded with OAuth.ADAPTER and stored as bytes in a BinKeyValue built
        // with 1.
        AppUtils.boxStore.boxFor(BinKeyValue::class.java)
            .put(BinKeyValue(1, OAuth.ADAPTER.encode(profile!!)))
        // The app reads the session from here (login gates); at the next start it is read back from the box.
        AppConfig.currentConfig = profile
        // Each contentType from 1 to 5 subscribes to every topic up to its own number, e.g. 3
        // gives g1, g2, g3. Values above 5 call none, but settings are still fetched below.
        if (profile!!.contentType > 0) {
            when (profile!!.contentType) {
                1 -> {
                    AppHelpers.subscribeToTopic("g1")
                }
                2 -> {
                    AppHelpers.subscribeToTopic("g1")
                    AppHelpers.subscribeToTopic("g2")
                }
                3 -> {
                    AppHelpers.subscribeToTopic("g1")
                    AppHelpers.subscribeToTopic("g2")
                    AppHelpers.subscribeToTopic("g3")
                }
                4 -> {
                    AppHelpers.subscribeToTopic("g1")
                    AppHelpers.subscribeToTopic("g2")
                    AppHelpers.subscribeToTopic("g3")
                    AppHelpers.subscribeToTopic("g4")
                }
                5 -> {
                    AppHelpers.subscribeToTopic("g1")
                    AppHelpers.subscribeToTopic("g2")
                    AppHelpers.subscribeToTopic("g3")
                    AppHelpers.subscribeToTopic("g4")
                    AppHelpers.subscribeToTopic("g5")
                }
            }
        }
        // Settings are fetched after the subscriptions for any contentType, with
        // AuthSuccessAction(this, 1) passed as the action.
        AppConfig.fetchSettings(this, AuthSuccessAction(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below can find gAuth and tAuth.
        setContentView(R.layout.activity_auth)

        // Requests the email and an ID token for the web client id held in the string resources.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.default_web_client_id))
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)

        // registerForActivityResult must run while the activity is being created, before it is
        // started, so the launcher is registered here; sign-in results go to GoogleSignInCallback.
        signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GoogleSignInCallback(this, 8))

        loadingDialog = LoadingDialog(this).apply { setup() }

        toaster = MessageToaster(this)

        deviceManufacturer = Build.MANUFACTURER
        deviceModel = Build.MODEL
        (if (deviceModel.startsWith(deviceManufacturer)) {
            deviceModel
        } else {
            "$deviceManufacturer $deviceModel"
        }).let { it.replaceFirstChar { c -> c.uppercase() } }

        osVersion = Build.VERSION.RELEASE

        gAuthLayout = findViewById(R.id.gAuth)
        tAuthLayout = findViewById(R.id.tAuth)

        // gAuth gets an AuthClickListener built with 1 and tAuth one built with 0; each listener
        // also receives this activity.
        gAuthLayout.setOnClickListener(AuthClickListener(this, 1))
        tAuthLayout.setOnClickListener(AuthClickListener(this, 0))
    }

    companion object {
        const val defaultIndex = 0
    }
}
