/*
 * Declares an empty package-private class with no fields or methods at all.
 */
package cn.zenrevik.sing.ui.adapter;

class EmptyViewStub {
}
