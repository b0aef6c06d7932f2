package app.tasks

import app.checksum.DynamicMessage

/** The Retrofit call, callback and response of a DynamicMessage reply (the settings requests). */
typealias DynamicMessageCall = retrofit2.Call<DynamicMessage>
typealias DynamicMessageCallback = retrofit2.Callback<DynamicMessage>
typealias DynamicMessageResponse = retrofit2.Response<DynamicMessage>
