package app.task

/** A sign-in task with the reporter its result line goes to. */
class AuthTask2(@JvmField var reporter: Any?)
