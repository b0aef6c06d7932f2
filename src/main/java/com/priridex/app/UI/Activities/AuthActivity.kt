package com.priridex.app.UI.Activities

import helpers.MessageToaster

import ui.GetBirthDate
import ui.LoadingDialog

import app.ui.dialogs.PickerConfig
import datepicker.PickerConfirmAction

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
import androidx.fragment.app.X_2

import app.checksum.OAuth

import calendar.PersianDate

import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.crashlytics.internal.concurrency.a_2
import com.priridex.app.Classess.Database.BinKeyValue

import app.ui.handlers.AuthClickListener
import app.ui.handlers.AuthSuccessAction
import app.ui.handlers.AuthButtonsBuilder

import dates.PersianDateValue
import dialogs.FancyDialog
import hosts.AuthHost
import app.core.AppConfig

import h.j_2

import i7.m_2

class AuthActivity : j_2() {
    lateinit var googleSignInClient: GoogleSignInClient
    lateinit var appHelper: MessageToaster
    lateinit var osVersion: String
    lateinit var deviceModel: String
    lateinit var deviceManufacturer: String
    lateinit var tAuthLayout: ConstraintLayout
    lateinit var gAuthLayout: ConstraintLayout
    var profile: OAuth? = null
    lateinit var loadingDialog: LoadingDialog
    var showLoading = true
    lateinit var signInLauncher: ActivityResultLauncher<Intent>

    fun showBirthDatePicker(
        host: AuthHost,
        currentTsSeconds: Long?,
        onSelected: SuspendAction
    ) {
        // Both dates start two years before the value PersianDateValue(15) begins with;
        // minCalendar only supplies defaultYear.
        val minCalendar = PersianDateValue(15)
        minCalendar.setDate(minCalendar.data.year - 2, minCalendar.data.month, minCalendar.data.day)

        val selectedCalendar = PersianDateValue(15)
        selectedCalendar.setDate(selectedCalendar.data.year - 2, selectedCalendar.data.month, selectedCalendar.data.day)

        if (currentTsSeconds != null) {
            // The timestamp arrives in seconds; e.g. 1_700_000_000 becomes 1_700_000_000_000 ms.
            // When it is null, the two-years-back default stays selected.
            val millis = currentTsSeconds * 1000L
            selectedCalendar.data = PersianDate(millis)
        }

        val config = PickerConfig(this)

        config.title = "تاریخ تولد"
        config.text = "لطفا تاریخ تولد خود را به دقت انتخاب کنید"
        config.subtitle = "دخیره سازی تاریخ تولد"
        config.showToday = false
        config.maxYear = 1320
        config.defaultYear = minCalendar.data.year
        config.mode = 2
        val selectedMillis = selectedCalendar.data.millis
        config.selected.data = PersianDate(selectedMillis)
        config.onResult = GetBirthDate(this, onSelected, 16, false)

        val fragmentManager = host.fragmentManager
        val dialog = FancyDialog()
        dialog.setup(config.title ?: "Select Date", config.text, 0, 0f, null, null, PickerConfirmAction(0, config, dialog))
        dialog.show(fragmentManager, "FancyDialog")
    }

    /**
     * Requires profile, profile.id and profile.carry to be non-null; the !! calls throw
     * NullPointerException otherwise. The loading dialog is shown only while showLoading is true.
     */
    fun sendAuthRequest(host: AuthHost, onSuccess: OneArgAction) {
        if (showLoading) loadingDialog.show()
        val service = HttpClientFactory.retrofit.create(ApiService::class.java)
        val call = service.getContentTypes(profile?.id!!, profile?.carry!!)
        call.enqueue(AuthResponseCallback(this, host, onSuccess, 20))
    }

    /**
     * Throws if profile or profile.birth is null. Birth date is collected first; only then is
     * contentType 0 sent to the server, and any other contentType is saved directly.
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
        // The encoded profile is always stored under key 1.
        d_2.boxStore.boxFor(BinKeyValue::class.java)
            .put(BinKeyValue(1, OAuth.ADAPTER.encode(profile!!)))
        // Each contentType from 1 to 5 calls e_2.I for every tag up to its own number, e.g. 3
        // gives g1, g2, g3. Values above 5 call none, but settings are still fetched below.
        if (profile!!.contentType > 0) {
            when (profile!!.contentType) {
                1 -> {
                    e_2.I("g1")
                }
                2 -> {
                    e_2.I("g1")
                    e_2.I("g2")
                }
                3 -> {
                    e_2.I("g1")
                    e_2.I("g2")
                    e_2.I("g3")
                }
                4 -> {
                    e_2.I("g1")
                    e_2.I("g2")
                    e_2.I("g3")
                    e_2.I("g4")
                }
                5 -> {
                    e_2.I("g1")
                    e_2.I("g2")
                    e_2.I("g3")
                    e_2.I("g4")
                    e_2.I("g5")
                }
            }
        }
        AppConfig.fetchSettings(this, AuthSuccessAction(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558428)

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(2131951782))
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)

        signInLauncher = registerForActivityResult(X_2(4), a_2(this, 8))

        loadingDialog = LoadingDialog(this).apply { setup() }

        appHelper = MessageToaster(this)

        deviceManufacturer = Build.MANUFACTURER
        deviceModel = Build.MODEL
        (if (deviceModel.startsWith(deviceManufacturer)) {
            deviceModel
        } else {
            deviceManufacturer
        }).let { m_2.L(it) }

        osVersion = Build.VERSION.RELEASE

        gAuthLayout = findViewById(2131361976)
        tAuthLayout = findViewById(2131361981)

        gAuthLayout.setOnClickListener(AuthClickListener(this, 1))
        tAuthLayout.setOnClickListener(AuthClickListener(this, 0))
    }

    companion object {
        const val defaultIndex = 0
    }
}
