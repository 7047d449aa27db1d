package app.web

/** The app's web helpers (openWebUrl) stand in the ad loader's CommonUtils. */
typealias WebUtils = app.adloader.util.CommonUtils
