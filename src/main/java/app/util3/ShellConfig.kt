package app.util3

/** How the device-info reader runs shell commands: the shell, the line end and the command that ends it. */
object ShellConfig {
    const val command = "sh"
    const val newline = "\n"
    const val exit = "exit\n"
}
