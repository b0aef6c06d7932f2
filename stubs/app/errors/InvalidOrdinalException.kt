// Stand-in name app.errors.InvalidOrdinalException: Retrofit's HttpException (a non-2xx response), as
// app/tasks/TaskContinuationBridge fails with it. Plain alias of the real class.
package app.errors

typealias InvalidOrdinalException = retrofit2.HttpException
