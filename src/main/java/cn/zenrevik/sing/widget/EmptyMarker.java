/*
 * Declares an empty package-private class with no fields or methods of its own.
 */
package cn.zenrevik.sing.widget;

class EmptyMarker {
}
