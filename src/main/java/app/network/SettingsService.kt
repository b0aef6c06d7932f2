package app.network

/** The start-up calls (preLoad, fetch) of ApiService, under the name the splash chain uses. */
typealias SettingsService = ApiService
