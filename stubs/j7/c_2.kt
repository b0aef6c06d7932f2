// Stand-in name j7.c_2: kotlin.time.DurationUnit under its R8 name (app/compat/CompatUtils duration
// helpers). Plain alias of the real enum; its TimeUnit is read as `a` (see app/compat/CompatUtilsLibraryNames.kt).
package j7

typealias c_2 = kotlin.time.DurationUnit
