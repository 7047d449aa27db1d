// Stand-in for the China Telecom account SDK's trace logger type, handed to CtAuth.init.
package cn.com.chinatelecom.account.api;

public interface TraceLogger {
}
