package app.tasks

import app.checksum.DynamicMessage

/** The Retrofit call, callback and response of a DynamicMessage reply (the settings requests). */
typealias Call2 = retrofit2.Call<DynamicMessage>
typealias Callback2 = retrofit2.Callback<DynamicMessage>
typealias Response2 = retrofit2.Response<DynamicMessage>
