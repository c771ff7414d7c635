/*
 * Holds the single QQShareHelper, created when this class is first loaded through getInstance.
 */
package cn.zenrevik.onekeyshare;

class QQShareHelperHolder {
   public static QQShareHelper instance = new QQShareHelper();
}
