package app.im.convert

/** The host app's account service, as the host registers it for the MK pages. */
interface AccountService
