package statusbar

/** Owner of a system-chrome style request; the parsed style goes to the consumer passed with it. */
interface SystemChromeStyleParser
