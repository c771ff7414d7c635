/*
 * Package-private set of three scroll states: UP, DOWN and NORMAL.
 */
package cn.zenrevik.sing.widget;

enum ScrollDirection {
    UP, DOWN, NORMAL;
}
