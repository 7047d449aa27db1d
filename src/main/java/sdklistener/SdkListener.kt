package sdklistener

import managerlistener.ManagerListenerApi

/** A hub observer that takes the config manager's callbacks. */
interface SdkListener : ManagerListenerApi
