/*
 * Names the six states an update process can be reported in.
 */
package app.update;

/**
 * 更新状态枚举
 */
public enum UpdateState {
    None,
    CheckingUpdate,
    Downloading,
    Installing,
    Ready,
    Failed
}
