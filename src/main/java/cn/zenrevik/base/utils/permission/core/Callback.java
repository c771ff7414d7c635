/*
 * Receives the outcome of a permission request, each method tagged with the request code that
 * started it.
 */
package cn.zenrevik.base.utils.permission.core;

public interface Callback {
    /**
     * 权限被允许回调
     */
    void onSuccess(int requestCode);

    /**
     * 权限被拒绝回调
     *
     * @param deniedPerList 被拒绝的的权限
     */
    void onFail(int requestCode, String[] deniedPerList, int[] grantResults);

    void onCancel(int requestCode);
}
