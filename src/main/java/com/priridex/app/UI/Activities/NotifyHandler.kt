/*
 * Turns a notification's JSON payload extra into a string map, routes the user to a screen from
 * it, and finishes itself on every path except a valid "title" request. With no token in AppConfig
 * it sends the user to splash, forwarding the raw payload when one parsed. With a token, type "1"
 * picks by "dest": "more" builds a Home-then-MoreTitleActivity back stack, "title" requests the
 * item by id through ApiService, and anything else restarts Home on a cleared task.
 */
package com.priridex.app.UI.Activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.TaskStackBuilder
import base.BaseActivity
import common.MessageToaster
import app.core.AppConfig
import handlers.PayloadTypeToken
import json.JsonCodec
import app.network.ApiService
import app.network.HttpClientFactory

class NotifyHandler : BaseActivity() {

    /**
     * Filled once in onCreate; it is empty when the payload is missing or unparsable, or when the
     * codec returns null.
     */
    lateinit var model: Map<String, String>

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val type = PayloadTypeToken().type
        // Any exception thrown while parsing gives an empty map, so a broken payload takes the
        // same path as an empty one.
        model = try {
            val payload = intent.getStringExtra("payload")
            JsonCodec().parse(payload, type) ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
        // With no usable payload, only a session without a token is sent to splash; with a token
        // this just closes.
        if (model.isEmpty()) {
            if (AppConfig.token.isEmpty()) {
                startActivity(Intent(this, splash::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            finish()
            return
        }
        // A parsed payload is forwarded unchanged under the same "payload" key, which splash reads
        // into its payload field.
        if (AppConfig.token.isEmpty()) {
            startActivity(Intent(this, splash::class.java).apply {
                putExtra("payload", getIntent().getStringExtra("payload"))
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            finish()
            return
        }

        // Only type "1" routes by dest; any other or missing type opens Home on a cleared task.
        if (model["type"] == "1") {
            when (model["dest"]) {
                "more" -> if (model["_endpoint"] == null) {
                    // No endpoint to list: Home opens alone, as for an unknown dest.
                    startActivity(Intent(this, HomeActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    })
                    finish()
                } else {
                    val intent = Intent(this, MoreTitleActivity::class.java).apply {
                        putExtra("title", model["_title"])
                        putExtra("endpoint", model["_endpoint"])
                    }
                    // Home, with its declared parents, sits beneath MoreTitleActivity, so Back
                    // from the list lands on Home instead of leaving the app.
                    TaskStackBuilder.create(this).apply {
                        addNextIntentWithParentStack(Intent(this@NotifyHandler, HomeActivity::class.java))
                        addNextIntent(intent)
                        startActivities()
                    }
                    finish()
                }
                "title" -> {
                    // A missing or non-numeric _id becomes -1 and fails the check, as does zero or
                    // a negative value: "abc" gives null, then -1, then a toast and finish.
                    val id = model["_id"]?.toLongOrNull() ?: -1L
                    if (id <= 0L) {
                        Toast.makeText(this, "Invalid title ID", Toast.LENGTH_SHORT).show()
                        finish()
                        return
                    }

                    val apiService = HttpClientFactory.retrofit.create(ApiService::class.java)
                    // MessageToaster handles the response; this branch does not call finish after
                    // enqueuing.
                    apiService.getItem(id).enqueue(MessageToaster(this, false))
                }
                else -> {
                    startActivity(Intent(this, HomeActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    })
                    finish()
                }
            }
        } else {
            startActivity(Intent(this, HomeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
            finish()
        }
    }

}
