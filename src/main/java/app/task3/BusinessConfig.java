/*
 * Base for business settings: subclasses supply the identifier, and realtime is on unless
 * overridden.
 */
package app.task3;

/**
 * 业务配置
 */
public abstract class BusinessConfig {
    /**
     * 获取业务标示
     */
    public abstract String getBusiness();


    /**
     * 是否启用实时(默认启用)
     */
    public boolean enableRealtime() {
        return true;
    }
}
