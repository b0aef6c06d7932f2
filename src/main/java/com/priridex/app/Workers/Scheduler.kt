package com.priridex.app.Workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.database.schema.SyncCallback
import app.network.ContentApi
import app.network.HttpClientFactory

/**
 * The periodic worker that HomeActivity's WorkManagerObserver schedules every 15 minutes: it asks
 * the server for its checksums of the likes and the watch history; SyncCallback(12) compares them
 * with the local boxes and asks for the kinds that differ.
 */
class Scheduler(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        HttpClientFactory.retrofit.create(ContentApi::class.java).syncStatistics().enqueue(SyncCallback(12))
        return Result.success()
    }
}
