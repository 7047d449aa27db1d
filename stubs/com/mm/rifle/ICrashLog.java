// Stand-in for the Rifle crash SDK: the logger it writes its own log lines through.
package com.mm.rifle;

public interface ICrashLog {
    void printError(String tag, Throwable throwable);
    void f(String tag, String message);
    void v(String tag, String message);
    void e(String tag, String message);
    void d(String tag, String message);
    void w(String tag, String message);
    void i(String tag, String message);
}
